package com.pritafen.finance.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast提示框工具类,防止重复弹出Toast
 */
public class ToastUtil {
    /**
     * One Toast is shared by all methods here. Later calls change its text instead of queuing a
     * new toast, so quick repeats show only the newest message.
     */
    private static Toast toast;

    /**
     * 显示非重复的吐司
     *
     * @param context 上下文
     * @param msgText 吐司提示内容
     */
    public static void showNonRedundantToast(Context context, String msgText) {
        if (toast == null) {
            // Made on the application context, so the shared toast holds no screen.
            toast = Toast.makeText(
                    context.getApplicationContext(),
                    msgText,
                    Toast.LENGTH_SHORT
            );
        } else {
            toast.setText(msgText);
        }
        toast.show();
    }

    /**
     * 显示文字吐司
     *
     * @param context 上下文
     * @param notice  吐司提示内容
     */
    public static void showBottomToast(Context context, String notice) {
        showNonRedundantToast(context, notice);
    }

    /**
     * 显示非重复的资源字符串吐司
     *
     * @param context     上下文
     * @param msgResIdInt 吐司提示内容的字符串资源id
     */
    public static void showNonResIdToast(Context context, int msgResIdInt) {
        if (toast == null) {
            toast = Toast.makeText(
                    context.getApplicationContext(),
                    msgResIdInt,
                    Toast.LENGTH_SHORT
            );
        } else {
            // Shares the same Toast as the text methods, so a resource message replaces any text
            // shown.
            toast.setText(msgResIdInt);
        }
        toast.show();
    }

    /**
     * 显示资源字符串吐司
     *
     * @param context 上下文
     * @param msgId   吐司提示内容的字符串资源id
     */
    public static void showBottomToast(Context context, int msgId) {
        showNonResIdToast(context, msgId);
    }
}
