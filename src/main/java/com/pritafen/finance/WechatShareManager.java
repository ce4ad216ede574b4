/*
 * Sends a webpage card to a WeChat chat through the WeChat open SDK. A single process-wide
 * instance is created lazily from the application context; it registers the app id once and keeps
 * that API handle for reuse. Callers build a ShareContentWebpage, either directly or through
 * getShareContentWebpag, and pass it to shareByWebchat. That method copies the title, description,
 * link and a decoded thumbnail into one send request.
 */
package com.pritafen.finance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享：把网页（标题、描述、链接、缩略图）发给微信好友
 */
public class WechatShareManager {

    /**
     * 分享方式：网页
     */
    public static final int WECHAT_SHARE_WAY_WEBPAGE = 3;

    private static WechatShareManager mInstance;
    private Context mContext;
    private IWXAPI mWXApi;

    private WechatShareManager(Context context) {
        // The application context is kept instead of the caller's, so this static singleton does
        // not hold an Activity alive.
        mContext = context.getApplicationContext();
        mWXApi = WXAPIFactory.createWXAPI(mContext, LuciferApplication.WX_APP_ID, true);
        // Registration happens once per process, because this constructor runs only on the first
        // getInstance call.
        mWXApi.registerApp(LuciferApplication.WX_APP_ID);
    }

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static WechatShareManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WechatShareManager(context);
        }
        return mInstance;
    }

    /**
     * 分享内容
     */
    public abstract static class ShareContent {
        final String title;
        final String content;
        final String url;
        final int pictureResource;

        ShareContent(String title, String content, String url, int pictureResource) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.pictureResource = pictureResource;
        }
    }

    /**
     * 网页类型的分享内容
     */
    public static class ShareContentWebpage extends ShareContent {
        public ShareContentWebpage(String title, String content, String url, int pictureResource) {
            super(title, content, url, pictureResource);
        }
    }

    /**
     * @param thumbRes 缩略图的 drawable 资源
     */
    public ShareContent getShareContentWebpag(String title, String content, String url, int thumbRes) {
        return new ShareContentWebpage(title, content, url, thumbRes);
    }

    /**
     * 分享到微信会话
     *
     * @param type 分享方式，目前只有 WECHAT_SHARE_WAY_WEBPAGE
     */
    public void shareByWebchat(ShareContentWebpage shareContent, int type) {
        // Any other share way returns silently and sends nothing.
        if (type != WECHAT_SHARE_WAY_WEBPAGE) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareContent.title;
        msg.description = shareContent.content;
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), shareContent.pictureResource);
        // decodeResource gives null for a resource that is not a decodable image, and the message
        // is then sent without a thumbnail.
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp gives each request its own transaction id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);
    }
}
