/*
 * Stand-in for the Getui push SDK, which no registry serves here: its push service, which does
 * nothing and allows no binding.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
