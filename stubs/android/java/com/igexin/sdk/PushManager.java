/*
 * Stand-in for the Getui push SDK, which no registry serves here: no push server is reached.
 * initialize() makes a client id for this run (kept in memory); getClientid() returns it, or null
 * before initialize().
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

import java.util.UUID;

public class PushManager {

    private static final PushManager sInstance = new PushManager();

    private String mClientId;

    public static PushManager getInstance() {
        return sInstance;
    }

    public void initialize(Context context, Class<? extends Service> serviceClass) {
        if (mClientId == null) {
            mClientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /**
     * 没有推送服务器，不会有消息送到这个 service
     */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
    }

    public String getClientid(Context context) {
        return mClientId;
    }
}
