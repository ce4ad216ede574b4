/*
 * Screen that loads the bundled agreement HTML asset into a BridgeWebView, jumping to its
 * agreement anchor, under a title passed in by the launching intent; the back button closes it.
 */
package com.pritafen.finance.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.pritafen.finance.Base.BaseSwipBackAppCompatActivity;
import com.pritafen.finance.R;

/**
 * 注册协议页面，标题由 "TITLE" 传入
 */
public class AgreementActivity extends BaseSwipBackAppCompatActivity {

    @BindView(R.id.tv_title)
    TextView mtv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        // A missing TITLE extra gives null, which leaves the title text empty.
        mtv_title.setText(getIntent().getStringExtra("TITLE"));
        BridgeWebView webView = findViewById(R.id.webview_agreement_text);
        // The fragment after # scrolls the page to the agreement section of the shared asset file.
        webView.loadUrl("file:///android_asset/agreement.html#agreement");
        //返回
        Button btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish returns to the screen that launched this one.
                finish();
            }
        });
    }
}
