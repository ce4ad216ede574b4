/*
 * Stand-in for the jsbridge library's BridgeWebViewClient, which no registry serves here: puts
 * window.WebViewJavascriptBridge into each loaded page and hands the page's message URLs (format
 * in BridgeWebView) to the BridgeWebView; other URLs load as usual.
 */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    /**
     * callHandler(name, data, callback) 通过隐藏 iframe 打开消息 URL；_reply(id, data) 调用对应回调。
     * 注入后在 document 上发出 WebViewJavascriptBridgeReady 事件。
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var n=0,cbs={};window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='cb_'+(++n);if(cb)cbs[id]=cb;"
            + "var m={handlerName:name,data:typeof data==='string'?data:JSON.stringify(data),callbackId:id};"
            + "var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='" + BridgeWebView.SCHEME + "'+encodeURIComponent(JSON.stringify(m));"
            + "document.documentElement.appendChild(f);"
            + "setTimeout(function(){f.parentNode.removeChild(f);},0);},"
            + "_reply:function(id,data){var cb=cbs[id];delete cbs[id];if(cb)cb(data);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})()";

    private final BridgeWebView mWebView;

    public BridgeWebViewClient(BridgeWebView webView) {
        mWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(BridgeWebView.SCHEME)) {
            mWebView.dispatch(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.loadUrl("javascript:" + BRIDGE_JS);
    }
}
