/*
 * Shows one article in a JavaScript-enabled web view. The address is the share_url string extra
 * when present, otherwise the title_url of the serialized ArticleModel under "model", so the
 * caller must supply one of the two.
 */
package com.pritafen.finance.activity.article;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.pritafen.finance.R;
import com.pritafen.finance.model.article.ArticleModel;

public class ArticleDetailActivity extends AppCompatActivity {


    private BridgeWebView mBridgeWebView;
    private ArticleModel mArticleModel;
    private ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);

        initView();
    }

    private void initView(){
        mImageView = findViewById(R.id.imageview_aricle_back);
        mBridgeWebView = findViewById(R.id.webview_article);
        // With only share_url sent, this is null, which is harmless because the else branch below
        // is then not taken.
        mArticleModel = (ArticleModel) getIntent().getExtras().getSerializable("model");

        mBridgeWebView.getSettings().setJavaScriptEnabled(true);
        WebSettings mWebSettings = mBridgeWebView.getSettings();

        mWebSettings.setSupportMultipleWindows(false);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setDomStorageEnabled(true);
        // A cached copy is used when one exists, even if stale, and the network only otherwise.
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // share_url takes priority; SpecialDetailActivity sets it after its article-detail
        // request.
        if (getIntent().getStringExtra("share_url") != null){
            mBridgeWebView.loadUrl(getIntent().getStringExtra("share_url"));
        }else {
            mBridgeWebView.loadUrl(mArticleModel.getTitle_url());
        }
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
