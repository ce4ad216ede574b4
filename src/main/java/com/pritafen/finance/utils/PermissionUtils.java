/*
 * Wraps Android's runtime-permission checks and requests for an Activity or Fragment, and reports
 * results through PermissionsResultCallback, whose one method receives the request code and the
 * permissions that are held. A request first checks each permission. If all are held, the callback
 * fires at once; otherwise only the missing ones are requested, sometimes after a confirm dialog
 * whose text comes from getPermissionsRationale. The host must forward its
 * onRequestPermissionsResult to the matching overload here, which either reports the granted set
 * or offers the app's system settings page through openPermissionsSetting. The static rationaleStr
 * is shared state that every Activity or Fragment request overwrites.
 */
package com.pritafen.finance.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

/**
 * 此工具类是对系统权限机制的封装，可以直接使用
 */

public class PermissionUtils {
    /**
     * Holds the rationale text passed to the latest Activity or Fragment request; every such call
     * replaces it, so it is shared by all callers.
     */
    private static String rationaleStr;


    /**
     * 判断是否拥有权限
     *
     * @param permissions 必选
     * @return 是否全部已授权
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Starts true, so an empty permissions array counts as all held; the loop returns false at
        // the first denied permission, and any RuntimeException thrown by the check also gives
        // false.
        boolean permissionGranted = true;
        try {
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = ActivityCompat.checkSelfPermission(context, permissions[i])
                        == PackageManager.PERMISSION_GRANTED;
                Log.e("PER", "checkSelfPermission: " + permissions[i] + "," + granted);
                if (!granted) {
                    return false;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            permissionGranted = false;
        }
        return permissionGranted;
    }

    /**
     * 申请权限
     *
     * @param activity        当前activity
     * @param rationale       描述信息
     * @param requestCode     请求码
     * @param permissions     要请求的权限
     * @param callback        回调接口
     */
    public static void requestPermissions(final Activity activity, String rationale,
                                          final int requestCode,
                                          final String[] permissions,
                                          final PermissionUtils.PermissionsResultCallback callback) {
        // Replaces the shared rationale; the dialog below builds its message from
        // getPermissionsRationale, not from this argument.
        rationaleStr = rationale;

        // Splits the input so that only missing permissions are requested and only held ones are
        // reported. Example: with CAMERA held and READ_CONTACTS not, granted = [CAMERA],
        // notGranted = [READ_CONTACTS], and permissionGranted ends false.
        List<String> permissionGrantedList = new ArrayList<>();
        List<String> permissionNotGrantedList = new ArrayList<>();

        boolean permissionGranted = true;
        try {
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = ActivityCompat.checkSelfPermission(activity, permissions[i])
                        == PackageManager.PERMISSION_GRANTED;
                if (granted) {
                    permissionGrantedList.add(permissions[i]);
                } else {
                    permissionNotGrantedList.add(permissions[i]);
                }
                // AND-accumulates, so one denial makes the whole request count as not granted; an
                // empty array leaves it true.
                permissionGranted &= granted;
                Log.e("PER", "checkSelfPermission: " + permissions[i] + "," + granted);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            // If any check throws, the request is dropped and the app's details settings page is
            // opened for result under the same requestCode; the callback is not called on this
            // path.
            openPermissionsSetting(activity, requestCode);
            return;
        }
        if (!permissionGranted) {
            Log.e("PER", "PERMISSION_DENIED!");
            // OR-accumulates over every requested permission, held or not, so one permission for
            // which the system advises a rationale is enough to show the dialog first.
            boolean showRequestPermissionRationale = false;
            for (int i = 0; i < permissions.length; i++) {
                boolean show =
                        ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                showRequestPermissionRationale |= show;
                Log.e("PER", "shouldShowRequestPermissionRationale: " + permissions[i] + "," + show);
            }
            if (showRequestPermissionRationale) {
                Log.e("PER", "shouldShowRequestPermissionRationale true");
                // The message names only the missing permissions; setCancelable(false) blocks
                // back-press and outside-touch dismissal, so the user must press one of the two
                // buttons.
                new AlertDialog.Builder(activity).setMessage(getPermissionsRationale(permissionNotGrantedList.toArray(new String[permissionNotGrantedList.size()])))
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.e("PER", "show rationale OK");
                                // Confirming sends the missing permissions to the system; the
                                // answer arrives in the host's onRequestPermissionsResult, which
                                // should be passed on to the matching overload below.
                                ActivityCompat.requestPermissions(activity,
                                        permissionNotGrantedList.toArray(new String[permissionNotGrantedList.size()]),
                                        requestCode);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.e("PER", "show rationale Cancel");
                        // Cancelling skips the system request and reports only the permissions
                        // already held, so callers must compare the returned array with what they
                        // asked for to tell partial success from full.
                        if (callback != null) {
                            callback.onPermissionGranted(requestCode,
                                    permissionGrantedList.toArray(new String[permissionGrantedList.size()]));
                        }
                    }
                }).setCancelable(false).create().show();
            } else {
                Log.e("PER", "shouldShowRequestPermissionRationale false");
                // With no rationale advised, the missing permissions are requested straight away.
                ActivityCompat.requestPermissions(activity,
                        permissionNotGrantedList.toArray(new String[permissionNotGrantedList.size()]),
                        requestCode);
            }
        } else {
            Log.e("PER", "PERMISSION_GRANTED!");
            // All held: the callback runs synchronously, before this method returns, with every
            // permission passed in.
            if (callback != null) {
                callback.onPermissionGranted(requestCode,
                        permissionGrantedList.toArray(new String[permissionGrantedList.size()]));
            }
        }
    }
    /**
     * 申请权限
     * @param fragment        当前fragment
     * @param rationale       描述信息
     * @param requestCode     请求码
     * @param permissions     要请求的权限
     * @param callback        回调接口
     */
    public static void requestPermissions(final Fragment fragment, String rationale,
                                          final int requestCode,
                                          final String[] permissions,
                                          final PermissionUtils.PermissionsResultCallback callback) {
        // Same flow as the Activity overload, but checks and dialogs use the Fragment's host
        // Activity, while requests and the settings page go through the Fragment itself;
        // getActivity() must be non-null, so the Fragment has to be attached.
        rationaleStr = rationale;

        List<String> permissionGrantedList = new ArrayList<>();
        List<String> permissionNotGrantedList = new ArrayList<>();

        boolean permissionGranted = true;
        try {
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = ActivityCompat.checkSelfPermission(fragment.getActivity(), permissions[i])
                        == PackageManager.PERMISSION_GRANTED;
                if (granted) {
                    permissionGrantedList.add(permissions[i]);
                } else {
                    permissionNotGrantedList.add(permissions[i]);
                }
                permissionGranted &= granted;
                Log.e("PER", "checkSelfPermission: " + permissions[i] + "," + granted);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            openPermissionsSetting(fragment, requestCode);
            return;
        }
        if (!permissionGranted) {
            Log.e("PER", "PERMISSION_DENIED!");
            boolean showRequestPermissionRationale = false;
            for (int i = 0; i < permissions.length; i++) {
                boolean show =
                        ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), permissions[i]);
                showRequestPermissionRationale |= show;
                Log.e("PER", "shouldShowRequestPermissionRationale: " + permissions[i] + "," + show);
            }
            if (showRequestPermissionRationale) {
                Log.e("PER", "shouldShowRequestPermissionRationale true");
                new AlertDialog.Builder(fragment.getActivity()).setMessage(getPermissionsRationale(permissionNotGrantedList.toArray(new String[permissionNotGrantedList.size()])))
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.e("PER", "show rationale OK");
                                // Requesting through the Fragment routes the answer to the
                                // Fragment's onRequestPermissionsResult instead of the Activity's.
                                fragment.requestPermissions(permissionNotGrantedList.toArray(new String[permissionNotGrantedList.size()]),
                                        requestCode);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.e("PER", "show rationale Cancel");
                        if (callback != null) {
                            callback.onPermissionGranted(requestCode,
                                    permissionGrantedList.toArray(new String[permissionGrantedList.size()]));
                        }
                    }
                }).setCancelable(false).create().show();
            } else {
                Log.e("PER", "shouldShowRequestPermissionRationale false");
                fragment.requestPermissions(
                        permissionNotGrantedList.toArray(new String[permissionNotGrantedList.size()]),
                        requestCode);
            }
        } else {
            Log.e("PER", "PERMISSION_GRANTED!");
            if (callback != null) {
                callback.onPermissionGranted(requestCode,
                        permissionGrantedList.toArray(new String[permissionGrantedList.size()]));
            }
        }
    }

    /**
     * 申请权限
     * @param context         当前上下文
     * @param rationale       描述信息
     * @param permissions     要请求的权限
     * @param callback          回调接口
     */
    public static void requestPermissions(final Context context, String rationale,
                                          final String[] permissions,
                                          final PermissionUtils.PermissionsResultCallback callback) {
        // Unlike the other overloads, this runs no check and no system request; it shows the given
        // text and lets the user either open the app's settings page or dismiss the dialog.
        new AlertDialog.Builder(context).setMessage(rationale)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.e("PER", "show setting OK");
                        // Uses plain startActivity, because a Context has no result channel.
                        openPermissionsSetting(context);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).create().show();
    }

    /**
     * 使用此方法处理onRequestPermissionsResult的回调
     * @param requestCode 请求码
     * @param permissions 请求的权限
     * @param grantResults 权限应答
     * @param activity 当前activity
     * @param callback 回调接口
     */
    public static void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults,
                                                  final Activity activity,
                                                  final PermissionUtils.PermissionsResultCallback callback) {
        // Rebuilds the held and missing lists from the system's answer instead of checking again.
        // Example: permissions [CAMERA, READ_CONTACTS] with grantResults [GRANTED, DENIED] give
        // granted [CAMERA] and missing [READ_CONTACTS], which leads to the settings dialog.
        List<String> permissionGrantedList = new ArrayList<>();
        List<String> permissionNotGrantedList = new ArrayList<>();

        boolean permissionGranted = true;
        // Iterates over grantResults, so an empty answer leaves permissionGranted true and the
        // callback receives an empty array.
        for (int i = 0; i < grantResults.length; i++) {
            Log.e("PER", "onRequestPermissionsResult: " + permissions[i] + ", " + grantResults[i]);
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                permissionGrantedList.add(permissions[i]);
            } else {
                permissionNotGrantedList.add(permissions[i]);
            }
            permissionGranted &= granted;
        }

        if (permissionGranted) {
            if (callback != null) {
                callback.onPermissionGranted(requestCode,
                        permissionGrantedList.toArray(new String[permissionGrantedList.size()]));
            }
        } else {
            // On any denial, the user is offered the app's settings page, opened for result with
            // the same requestCode so the host can check again when it returns, for example with
            // hasPermissions.
            new AlertDialog.Builder(activity).setMessage(
                    getPermissionsRationale(permissionNotGrantedList.toArray(new String[permissionNotGrantedList.size()])))
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.e("PER", "show setting OK");
                            openPermissionsSetting(activity, requestCode);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining reports only the permissions granted in this round, which
                            // may be an empty array.
                            if (callback != null) {
                                callback.onPermissionGranted(requestCode,
                                        permissionGrantedList.toArray(new String[permissionGrantedList.size()]));
                            }

                        }
                    }).setCancelable(false).create().show();
        }
    }

    /**
     * 使用此方法处理onRequestPermissionsResult的回调
     *
     * @param requestCode 请求码
     * @param permissions 请求的权限
     * @param grantResults 权限应答
     * @param fragment 当前fragment
     * @param callback 回调接口
     */
    public static void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults,
                                                  final Fragment fragment,
                                                  final PermissionUtils.PermissionsResultCallback callback) {
        // Fragment counterpart of the Activity handler; the dialog is built on the host Activity,
        // and the settings page is started from the Fragment so that the Fragment's
        // onActivityResult receives requestCode.
        List<String> permissionGrantedList = new ArrayList<>();
        List<String> permissionNotGrantedList = new ArrayList<>();

        boolean permissionGranted = true;
        for (int i = 0; i < grantResults.length; i++) {
            Log.e("PER", "onRequestPermissionsResult: " + permissions[i] + ", " + grantResults[i]);
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                permissionGrantedList.add(permissions[i]);
            } else {
                permissionNotGrantedList.add(permissions[i]);
            }
            permissionGranted &= granted;
        }

        if (permissionGranted) {
            if (callback != null) {
                callback.onPermissionGranted(requestCode,
                        permissionGrantedList.toArray(new String[permissionGrantedList.size()]));
            }
        } else {
            new AlertDialog.Builder(fragment.getActivity()).setMessage(
                    getPermissionsRationale(permissionNotGrantedList.toArray(new String[permissionNotGrantedList.size()])))
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.e("PER", "show setting OK");
                            openPermissionsSetting(fragment, requestCode);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callback != null) {
                                callback.onPermissionGranted(requestCode,
                                        permissionGrantedList.toArray(new String[permissionGrantedList.size()]));
                            }

                        }
                    }).setCancelable(false).create().show();
        }
    }

    /**
     * Targets the system's application details screen for this app, identified by its package
     * name; no result comes back to the caller.
     */
    public static void openPermissionsSetting(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION_APPLICATION_DETAILS_SETTINGS);
        Log.e("PER", "getPackageName(): " + context.getPackageName());
        // Uri.fromParts builds a "package:" URI carrying the app's package name, the data form
        // this settings action reads.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }
    /**
     * For-result variant: the Activity's onActivityResult sees requestCode when the user comes
     * back from settings, which is when grants may have changed.
     */
    public static void openPermissionsSetting(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(ACTION_APPLICATION_DETAILS_SETTINGS);
        Log.e("PER", "getPackageName(): " + activity.getPackageName());
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Starting from the Fragment delivers the result to the Fragment's onActivityResult; the
     * Fragment must be attached because getActivity() supplies the package name.
     */
    public static void openPermissionsSetting(Fragment fragment, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(ACTION_APPLICATION_DETAILS_SETTINGS);
        Log.e("PER", "getPackageName(): " + fragment.getActivity().getPackageName());
        Uri uri = Uri.fromParts("package", fragment.getActivity().getPackageName(), null);
        intent.setData(uri);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 根据权限组名获取描述字符串
     *
     * @param permissions 权限组
     * @return 权限描述字符串
     */
    private static String getPermissionsRationale(String[] permissions) {
        // Returns null for a null or empty array.
        String rationale = null;
        if (permissions == null || permissions.length == 0) {
            return rationale;
        }

        // Builds one sentence from a fixed prefix plus one label per permission, joined by the
        // enumeration comma. Example: [CAMERA, READ_CONTACTS] yields the prefix, the camera label,
        // the comma, then the contacts label. Fine and coarse location share one label, as do read
        // and write storage, so asking for both of a pair repeats that label.
        rationale = "需要获取手机";
        for (int i = 0; i < permissions.length; i++) {

            // The separator goes before every element after the first, including elements that
            // match none of the labels below.
            if (i > 0) {
                rationale += "、";
            }
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i]) ||
                    Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i])) {
                rationale += "定位权限";
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) ||
                    Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                rationale += "存储空间权限";
            } else if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                rationale += "访问手机信息权限";
            } else if (Manifest.permission.READ_CONTACTS.equals(permissions[i])) {
                rationale += "访问通讯录权限";
            } else if (Manifest.permission.CAMERA.equals(permissions[i])) {
                rationale += "拍照权限";
            }
        }


        return rationale;
    }

    /**
     * The one result channel for every request path. It is called with the permissions held at
     * that point, which can be fewer than were requested when the user cancels a dialog.
     */
    public interface PermissionsResultCallback {
        void onPermissionGranted(int requestCode, String[] permissions);
    }
}
