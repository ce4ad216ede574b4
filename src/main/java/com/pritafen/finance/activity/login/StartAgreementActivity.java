/*
 * Shows either the user agreement or the privacy policy from one bundled HTML asset. The section
 * is picked by an int extra, and the title is set to match.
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
 * 启动协议弹窗打开的协议页面，index 1：用户协议，2：隐私政策
 */
public class StartAgreementActivity extends BaseSwipBackAppCompatActivity {

    @BindView(R.id.tv_title)
    TextView mtv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses AgreementActivity's layout, so the title, web view and back button ids are shared
        // with that screen.
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        BridgeWebView webView = findViewById(R.id.webview_agreement_text);
        // Only index 2 selects the privacy section. A missing extra defaults to 1, and any other
        // value such as 3 also falls back to the user agreement.
        if (getIntent().getIntExtra("index", 1) == 2) {
            mtv_title.setText("隐私政策");
            webView.loadUrl("file:///android_asset/agreement.html#privacy");
        } else {
            mtv_title.setText("用户协议");
            webView.loadUrl("file:///android_asset/agreement.html#agreement");
        }
        //返回
        Button btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
