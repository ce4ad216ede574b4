/*
 * Shows a bundled agreement page in a web view and closes when the back image is tapped; onCreate
 * must set the layout before initView, or both findViewById calls return null.
 */
package com.pritafen.finance.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.pritafen.finance.R;

public class PrivacyNAgreementActivity extends AppCompatActivity {

    private ImageView imageView;
    private BridgeWebView bridgeWebView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_nagreement);

        initView();
    }

    private void initView() {
        imageView = findViewById(R.id.imageview_agreement_back);
        bridgeWebView = findViewById(R.id.webview_agreement);

        bridgeWebView.setDefaultHandler(new DefaultHandler());
        bridgeWebView.setWebChromeClient(new WebChromeClient());
        // The page is read from the app's assets folder, so showing it needs no network.
        bridgeWebView.loadUrl("file:///android_asset/agreement.html");
        // Tapping the back image ends this activity and returns to whichever screen started it.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
