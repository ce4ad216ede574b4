/*
 * Static helpers shared by screens: a timestamp, the app version, a double-click guard,
 * dp-to-pixel conversion, long values in the private "Utils" preferences file, mobile number
 * checks and masking, and a call dialog. The click guard keeps its last accepted time in one
 * static field, so every caller in the process shares a single 500 ms window. The preference
 * helpers all open the same file through getPreferences.
 */
package com.pritafen.finance.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.pritafen.finance.dialog.CallPhoneDialog;
import com.pritafen.finance.utils.base.BaseAppContext;
import com.pritafen.finance.utils.baseUtils.RegexUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 常用工具方法
 */
public class Utils {

    private static final String PREFERENCE_NAME = "Utils";
    /**
     * 两次点击的最小间隔（毫秒），间隔更短的点击视为连续点击
     */
    private static final long FAST_CLICK_INTERVAL = 500;
    /**
     * Tests reset this field by reflection under this exact name, so renaming it breaks them.
     */
    private static long lastClickTime = -FAST_CLICK_INTERVAL;

    /**
     * 当前时间，例如 2024-01-01 12:00:00.000
     */
    public static String getCurrentTime() {
        // A new formatter is built on every call, in the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
    }

    /**
     * 应用版本名，取不到时返回空串
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 防止连续点击：距上一次（未被拦下的）点击不足 FAST_CLICK_INTERVAL 时返回 true
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.uptimeMillis();
        // Rejected calls leave lastClickTime alone. With taps at 1000, 1300 and 1600 ms, the first
        // passes, the second is rejected (300 < 500) and the third passes, because 1600 - 1000
        // reaches 500.
        if (time - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static String getString(int resId) {
        return BaseAppContext.getInstance().getString(resId);
    }

    /**
     * dp 转 px
     */
    public static int getDip(int dp, Context context) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 没有保存过时返回 -1
     */
    public static long getLong(Context context, String key) {
        return getPreferences(context).getLong(key, -1);
    }

    public static void putLong(Context context, String key, long value) {
        // apply writes to disk in the background, but getLong sees the new value at once.
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void removeSharedPreferenceByKey(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 中国大陆手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobiles) {
        return RegexUtils.isMobileExact(mobiles);
    }

    /**
     * 隐藏手机号中间四位，例如 138****0000
     */
    public static String getStarMobile(String mobile) {
        // Keeps the first three characters and everything from index 7 on. Input shorter than
        // seven characters throws StringIndexOutOfBoundsException, and null throws
        // NullPointerException.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * 弹出确认框，确认后拨打 phoneNumber
     */
    public static void callUp(Context context, String phoneNumber) {
        CallPhoneDialog dialog = new CallPhoneDialog(context);
        dialog.setPhoneNumber(phoneNumber);
        dialog.show();
    }
}
