/*
 * Turns Volley errors into user feedback. getMessage picks a display string by error type. The
 * handleError overloads decide among an update dialog, a toast and silence, and they differ only
 * in how an unknown status code is reported. An OldVersionException opens UpdateNoticeDialog only
 * when the activity is an AppCompatActivity, since the support fragment manager is needed;
 * otherwise nothing is shown.
 */
package com.pritafen.finance.download.volley;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pritafen.finance.BuildConfig;
import com.pritafen.finance.R;
import com.pritafen.finance.dialog.UpdateNoticeDialog;
import com.pritafen.finance.utils.LogUtil;
import com.pritafen.finance.utils.ToastUtil;
import com.pritafen.finance.utils.Utils;

import java.util.Map;

public class VolleyErrorHelper {
    private static final String TAG = "VolleyErrorHelper";

    /**
     * Returns appropriate message which is to be displayed to the user
     * against the specified error object.
     */
    public static String getMessage(Object error, Context context) {

        LogUtil.e(TAG, "error:" + error.toString());
        if (error instanceof TimeoutError) {
            return context.getResources().getString(
                    R.string.network_error);
        }
        if (isServerProblem(error)) {
            return handleServerError(error, context);
        } else if (isNetworkProblem(error)) {
            return Utils
                    .getString(
                    R.string.network_error);
        } else if (isNoConnectionProblem(error)) {
            return context.getResources().getString(
                    R.string.network_error);
        } else if (isLoginTimeOutProblem(error)) {
            return "登录超时，请重新登录！";
        } else if (isUnkonwStatusProblem(error)) {
            if (BuildConfig.DEBUG) {
                return error.toString();
            }
            return context.getResources().getString(
                    R.string.network_error);
        } else {
            return context.getResources().getString(
                    R.string.network_error);
        }
    }

    /**
     * Unknown status codes and login timeouts produce no toast here; only the remaining types are
     * toasted through getMessage.
     */
    public static void handleError(VolleyError error, Activity activity) {
        LogUtil.e(TAG, error.toString());
        if (isOldVersionProblem(error)) {
            if (activity instanceof AppCompatActivity) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                UpdateNoticeDialog updateNoticeDialog = new UpdateNoticeDialog();
                updateNoticeDialog.setVolleyError(error);
                updateNoticeDialog.show(appCompatActivity.getSupportFragmentManager(), "UpdateNoticeDialog");
            }
        } else if (isUnkonwStatusProblem(error)) {
            // 未知状态码不提示
        } else if (isLoginTimeOutProblem(error)) {
            // 登录超时不提示
        } else {
            ToastUtil.showBottomToast(activity, getMessage(error, activity));
        }
    }

    /**
     * Same as the two-argument form, except that an unknown status shows noticeStr, and shows
     * nothing when noticeStr is null or empty.
     */
    public static void handleError(VolleyError error, Activity activity, String noticeStr) {
        LogUtil.e(TAG, error.toString());
        if (isOldVersionProblem(error)) {
            if (activity instanceof AppCompatActivity) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                UpdateNoticeDialog updateNoticeDialog = new UpdateNoticeDialog();
                updateNoticeDialog.setVolleyError(error);
                updateNoticeDialog.show(appCompatActivity.getSupportFragmentManager(), "UpdateNoticeDialog");
            }
        } else if (isUnkonwStatusProblem(error)) {
            if (!TextUtils.isEmpty(noticeStr)) {
                ToastUtil.showBottomToast(activity, noticeStr);
            }
        } else if (isLoginTimeOutProblem(error)) {
            // 登录超时不提示
        } else {
            ToastUtil.showBottomToast(activity, getMessage(error, activity));
        }
    }

    /**
     * Same as the two-argument form, except that an unknown status always shows the string
     * resource resId.
     */
    public static void handleError(VolleyError error, Activity activity, int resId) {
        LogUtil.e(TAG, error.toString());
        if (isOldVersionProblem(error)) {
            if (activity instanceof AppCompatActivity) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                UpdateNoticeDialog updateNoticeDialog = new UpdateNoticeDialog();
                updateNoticeDialog.setVolleyError(error);
                updateNoticeDialog.show(appCompatActivity.getSupportFragmentManager(), "UpdateNoticeDialog");
            }
        } else if (isUnkonwStatusProblem(error)) {
            ToastUtil.showBottomToast(activity, resId);
        } else if (isLoginTimeOutProblem(error)) {
            // 登录超时不提示
        } else {
            ToastUtil.showBottomToast(activity, getMessage(error, activity));
        }

    }

    /**
     * 通知更新但是不提示其他信息
     */
    public static void handleErrorWithoutToast(VolleyError error, Activity activity) {
        LogUtil.e(TAG, error.toString());
        if (isOldVersionProblem(error)) {
            if (activity instanceof AppCompatActivity) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                UpdateNoticeDialog updateNoticeDialog = new UpdateNoticeDialog();
                updateNoticeDialog.setVolleyError(error);
                updateNoticeDialog.show(appCompatActivity.getSupportFragmentManager(), "UpdateNoticeDialog");
            }
        }

    }

    /**
     * Determines whether the error is related to network
     */
    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError);
    }

    /**
     * Determines whether the error is related to NoConnectionError
     */
    private static boolean isNoConnectionProblem(Object error) {
        return (error instanceof NoConnectionError);
    }

    /**
     * Determines whether the error is related to server
     */
    private static boolean isServerProblem(Object error) {
        // AuthFailureError counts as a server problem, so its message can also come from the
        // response body.
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    /**
     * 是否是登录超时异常
     */
    public static boolean isLoginTimeOutProblem(Object error) {
        return (error instanceof LoginTimeOutException);
    }

    /**
     * 是否是未知的返回码
     */
    public static boolean isUnkonwStatusProblem(Object error) {
        return (error instanceof UnkonwStatusException);
    }

    /**
     * 是否是过老的版本需要升级
     */
    public static boolean isOldVersionProblem(Object error) {
        return (error instanceof OldVersionException);
    }


    /**
     * Handles the server error, tries to determine whether to show a stock message or to
     * show a message retrieved from the server.
     */
    private static String handleServerError(Object err, Context context) {
        VolleyError error = (VolleyError) err;

        NetworkResponse response = error.networkResponse;

        if (response != null) {
            switch (response.statusCode) {
                case 404:
                case 422:
                case 401:
                    try {
                        // server might return error like this { "error": "Some error occured" }
                        // Use "Gson" to parse the result
                        Map<String, String> result = new Gson().fromJson(new String(response.data),
                                new TypeToken<Map<String, String>>() {
                                }.getType());

                        if (result != null && result.containsKey("error")) {
                            return result.get("error");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
            return context.getResources().getString(
                    R.string.network_error);
        } else {
            return context.getResources().getString(
                    R.string.network_error);
        }
    }
}
