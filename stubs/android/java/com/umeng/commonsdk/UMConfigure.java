/*
 * Stand-in for the Umeng analytics SDK, which no registry serves here: set-up calls that do
 * nothing; no statistics are sent anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
