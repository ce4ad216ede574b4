/*
 * Stand-in for the Getui push SDK, which no registry serves here: the base of the app's service
 * for push events. No push server is reached, so no event comes; nothing to override.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GTIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
