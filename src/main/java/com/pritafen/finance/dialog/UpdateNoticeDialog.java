/*
 * Shows an update notice and, for a mandatory update, downloads and launches the APK installer
 * from inside the dialog. The caller fills code, describe and updateInfo through the setters or
 * setVolleyError before show(), because onCreateDialog reads them. onCreateDialog parses
 * updateInfo, builds the views, adds one row per tip and wires the buttons. "Update now" either
 * runs an OkHttp download tagged with TAG or hands the URL to ApkDownLoadUtils. When the dialog is
 * dismissed during a mandatory update, onDismiss cancels that tagged download and finishes the
 * host activity.
 */
package com.pritafen.finance.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pritafen.finance.R;
import com.pritafen.finance.activity.app.MyApplication;
import com.pritafen.finance.download.volley.OldVersionException;
import com.pritafen.finance.download.volley.UnkonwStatusException;
import com.pritafen.finance.model.login.UpdateInfo;
import com.pritafen.finance.utils.ApkDownLoadUtils;
import com.pritafen.finance.utils.ConfigUtils;
import com.pritafen.finance.utils.LogUtil;
import com.pritafen.finance.utils.ToastUtil;
import com.pritafen.finance.utils.Utils;
import com.pritafen.finance.view.circleprogress.DonutProgress;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 更新提示以及下载APK
 */

public class UpdateNoticeDialog extends DialogFragment {
    /**
     * Also the OkHttp request tag set in downloadAPK, so onDismiss can cancel exactly that
     * download with cancelTag.
     */
    public static final String TAG = "UpdateNoticeDialog";

    private TextView tvDissmissDialog, tvUpdateNow, tvUpdateNextTime, tvCancelDownload;

    //下载进度条
    private DonutProgress downloadProgress;
    private TextView tv_version;

    //升级信息
    private LinearLayout infoContainer;

    // 是否完全升级
    private boolean mustUpdate = false;

    /**
     * Filled by initData from the parsed updateInfo JSON; the version label shows "null" if
     * parsing failed.
     */
    private String lastVersion;
    /**
     * True only from the start of downloadAPK until either OkHttp callback runs; onDismiss checks
     * it to decide whether to cancel the request.
     */
    private boolean isDownloading = false;
    /**
     * JSON text that initData turns into an UpdateInfo with Gson, giving the version, URL, tip
     * list and file size.
     */
    private String updateInfo;
    private String describe;
    private String downloadURL;
    private String code;
    /**
     * apk文件大小
     */
    private float apkSize = -2.3253916E07F;

    // 提示下载和下载
    private View downloadView, noticeView;

    private VolleyError mVolleyError;

    /**
     * Each entry becomes one TextView row in infoContainer; a null list becomes empty, so no rows
     * are added.
     */
    private List<String> updateTips;
    /**
     * Stays null when the font asset fails to load, and fillInfoContainer then keeps the default
     * typeface.
     */
    private Typeface mTypeface;

    /**
     * initData must run before initView and fillInfoContainer, because the version label, the tip
     * rows and the typeface all come from the fields it fills.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.style_loading_dialog_check_update);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_check_update, null);

        //初始化数据
        initData();

        //初始化View
        initView(view);

        fillInfoContainer();

        //监听View事件
        initEvent();

        builder.setView(view);
        builder.setCancelable(false);

        return builder.create();
    }

    /**
     * Only the exact string "001" makes the update mandatory; null or any other code leaves
     * mustUpdate false.
     */
    public void setCode(String code) {
        this.code = code;
        mustUpdate = "001".equals(code);
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    /**
     * Only the two status exceptions change state. OldVersionException sets the text but leaves
     * code and mustUpdate as they were, so the update stays optional unless setCode was called. An
     * UnkonwStatusException with code "001" sets mustUpdate to true.
     */
    public void setVolleyError(VolleyError volleyError) {
        if (volleyError instanceof OldVersionException) {
            this.updateInfo = ((OldVersionException) volleyError).getData();
            this.describe = ((OldVersionException) volleyError).getDescribe();
        } else if (volleyError instanceof UnkonwStatusException) {
            this.updateInfo = ((UnkonwStatusException) volleyError).getData();
            this.describe = ((UnkonwStatusException) volleyError).getDescribe();
            this.code = ((UnkonwStatusException) volleyError).getCode();
            if (code.equals("001")) {
                mustUpdate = true;
            } else {
                mustUpdate = false;
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Any failure is caught and printed, and fields already set stay set. The font loads
        // first, so a missing font asset leaves the version, URL and tips null. A null updateInfo
        // makes Gson return null, and the first getter call then throws into the same catch.
        Gson gson = new Gson();
        try {
            mTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LantingXihei.ttf");


            // 获取更新信息需要的内容
            UpdateInfo updateBean = gson.fromJson(updateInfo, UpdateInfo.class);
            lastVersion = updateBean.getLastVersion();
            downloadURL = updateBean.getUrl();
            updateTips = updateBean.getUpdateList();
            apkSize = updateBean.getAppFileSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初化view
     *
     * @param view 传入根view
     */
    private void initView(View view) {
        // Finds the two panels and the buttons, then hides "next time" when the code is "001", so
        // a mandatory update offers only quit or update.
        noticeView = view.findViewById(R.id.container_update_description);
        downloadView = view.findViewById(R.id.container_download);

        // 退出应用程序
        tvDissmissDialog = view.findViewById(R.id.tv_cancel);
        // 马上升级
        tvUpdateNow = view.findViewById(R.id.tv_ok);
        // 暂不升级
        tvUpdateNextTime = view.findViewById(R.id.tv_delay);
        // 取消下载
        tvCancelDownload = view.findViewById(R.id.tv_cancel_download);
        downloadProgress = view.findViewById(R.id.progressview_dialog_update);
        downloadProgress.setMax(100);
        downloadProgress.setStartingDegree(-90);
        tv_version = view.findViewById(R.id.tv_version_code);
        infoContainer = view.findViewById(R.id.ll_update_info_container);
        infoContainer.setGravity(Gravity.CENTER);

        tv_version.setText("最新版本:" + lastVersion);
        if (!TextUtils.isEmpty(code)) {
            // 强制更新级别代码：001
            if ("001".equals(code)) {
                tvUpdateNextTime.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * 设置按钮的相应事件
     */
    private void initEvent() {

        // With mustUpdate set, this dismiss reaches onDismiss, which finishes the host activity.
        tvDissmissDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A mandatory update keeps the dialog open and switches it to the download panel.
                // An optional one passes the URL and notification titles to ApkDownLoadUtils and
                // closes at once. Any exception thrown while starting shows a failure toast and
                // dismisses.
                ToastUtil.showBottomToast(MyApplication.getInstance(), "开始下载");
                try {
                    if (mustUpdate) {
                        downloadAPK();
                        //下载自定义
                        LogUtil.i(TAG, "自定义下载");
                    } else {
                        //下载系统自带下载管理
                        LogUtil.i(TAG, "系统自带下载");
                        new ApkDownLoadUtils(getActivity().getApplicationContext(),
                                downloadURL, Utils.getString(R.string.new_version) + lastVersion, "版本升级,新版本下载中").execute();
                        //下载更新需要消失
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showBottomToast(MyApplication.getInstance(), "下载失败...");
                    // 取消下载
                    dismiss();
                }
            }
        });

        tvUpdateNextTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvCancelDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * Swaps the notice panel for the download panel, leaves only the cancel-download button, marks
     * the download as running and starts an async OkHttp GET into ConfigUtils' APK folder and file
     * name. Both callbacks clear isDownloading and dismiss, so for a mandatory update the activity
     * finishes whether the install launch succeeded or not.
     */
    private void downloadAPK() throws Exception {
        noticeView.setVisibility(View.INVISIBLE);
        tvUpdateNow.setVisibility(View.INVISIBLE);
        downloadView.setVisibility(View.VISIBLE);
        tvCancelDownload.setVisibility(View.VISIBLE);
        tvUpdateNextTime.setVisibility(View.INVISIBLE);
        isDownloading = true;
        OkHttpUtils
                .get()
                .url(downloadURL)
                .addHeader("Content-Encoding", "identity")
                .tag(TAG)
                .build()
                .execute(new FileCallBack(ConfigUtils.FILE_APK_CUSTOMER_DOWNLOAD, ConfigUtils.APK_NAME)
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e(TAG, "下载失败:" + e.toString());
                        ToastUtil.showBottomToast(MyApplication.getInstance(), "下载失败...");
                        isDownloading = false;
                        dismiss();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        try {
                            if (response != null) {
                                // getActivity() runs inside the try, so any failure while starting
                                // the installer ends in the same failure toast.
                                boolean installsuccess = install(getActivity(), response.getAbsolutePath());
                                if (installsuccess) {
                                    LogUtil.i(TAG, "安装成功,file:" + response.getAbsolutePath());
                                } else {
                                    LogUtil.e(TAG, "安装失败,file:" + response.getAbsolutePath());
                                    ToastUtil.showBottomToast(MyApplication.getInstance(), "安装失败...");
                                }
                            } else {
                                LogUtil.e(TAG, "下载失败:file==null");
                                ToastUtil.showBottomToast(MyApplication.getInstance(), "下载失败...");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showBottomToast(MyApplication.getInstance(), "下载失败...");
                        }
                        isDownloading = false;
                        dismiss();
                    }

                });
    }

    /**
     * Adds a full-width row per tip: 14sp black text, the custom typeface when it loaded, and
     * small top and bottom padding.
     */
    private void fillInfoContainer() {

        if (updateTips == null) {
            updateTips = new ArrayList<>();
        }
        for (int index = 0; index < updateTips.size(); index++) {
            TextView textView = new TextView(getActivity());
            textView.setText(updateTips.get(index));
            textView.setLayoutParams(new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (mTypeface != null) {
                textView.setTypeface(mTypeface);
            }
            textView.setTextColor(getActivity().getResources().getColor(R.color.colorblack));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setPadding(0, Utils.getDip(1, getContext()), 0, Utils.getDip(1, getContext()));
            infoContainer.addView(textView);
        }

    }

    /**
     * A mandatory update cannot be skipped: closing the dialog by any button or callback cancels a
     * running download and finishes the host activity. An optional update only closes the dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mustUpdate) {
            if (isDownloading) {
                OkHttpUtils.getInstance().cancelTag(TAG);
            }
            dismissAllowingStateLoss();
            // 如果是强制更新，那么直接结束activity
            getActivity().finish();
        } else {
            dismissAllowingStateLoss();

        }
    }

    /**
     * @return 是否安装完成
     */
    public boolean install(Context context, String filePath) throws Exception {
        Intent i = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        if (file.length() > 0 && file.exists() && file.isFile()) {
            LogUtil.i(TAG, "文件路径:" + filePath);
            Uri uri;
            uri = Uri.parse("file://" + filePath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName(), new File(filePath));
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            i.setDataAndType(uri, "application/vnd.android.package-archive");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            return true;
        }
        return false;

    }

    @FunctionalInterface
    interface ProgressListener {
        void update(long bytesRead, long contentLength, boolean done);
    }
}
