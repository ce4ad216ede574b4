/*
 * Stand-in for the Umeng analytics SDK, which no registry serves here: page and session events
 * that do nothing; no statistics are sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
