/*
 * Stand-in for the jsbridge library's BridgeWebView, which no registry serves here: a WebView
 * whose page calls native handlers registered by name.
 *
 * Message URL (made by the injected window.WebViewJavascriptBridge.callHandler):
 *   bridge://call/ + encodeURIComponent(JSON {"handlerName": name, "data": string, "callbackId": string})
 * BridgeWebViewClient.shouldOverrideUrlLoading catches it and returns true. The handler's answer
 * goes back through
 *   loadUrl("javascript:WebViewJavascriptBridge._reply(" + JSON string of callbackId + ", "
 *           + JSON string of the answer, or null + ")")
 * A message without callbackId gets no answer; one whose name has no handler goes to the default
 * handler, or is dropped when none is set.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String SCHEME = "bridge://call/";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private BridgeHandler mDefaultHandler;

    public BridgeWebView(Context context) {
        super(context);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        mHandlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    /**
     * 处理一条页面消息：交给对应的 handler，并把回答送回页面
     */
    void dispatch(String url) {
        JSONObject message;
        try {
            message = new JSONObject(URLDecoder.decode(url.substring(SCHEME.length()), "UTF-8"));
        } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
            return;
        }
        BridgeHandler handler = mHandlers.get(message.optString("handlerName"));
        if (handler == null) {
            handler = mDefaultHandler;
        }
        if (handler == null) {
            return;
        }
        final String callbackId = message.isNull("callbackId") ? null : message.optString("callbackId");
        String data = message.isNull("data") ? null : message.optString("data");
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                if (callbackId == null) {
                    return;
                }
                final String js = "javascript:WebViewJavascriptBridge._reply(" + JSONObject.quote(callbackId)
                        + ", " + (answer == null ? "null" : JSONObject.quote(answer)) + ")";
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    loadUrl(js);
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            loadUrl(js);
                        }
                    });
                }
            }
        });
    }
}
