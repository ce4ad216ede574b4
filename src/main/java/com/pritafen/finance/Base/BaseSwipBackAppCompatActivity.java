/*
 * Registers each activity with the ActivityUtils singleton in onCreate and removes it in
 * onDestroy, logging the tracked count and heap figures both times. getResources resets the
 * configuration to defaults. Outside debug builds it reports resume, pause and page start and end
 * to MobclickAgent under a page name that subclasses can set. It also holds a loading dialog the
 * way BaseFragment does, and addFragment adds a fragment with a commit that tolerates lost state.
 */
package com.pritafen.finance.Base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pritafen.finance.BuildConfig;
import com.pritafen.finance.LoadingDialog;
import com.pritafen.finance.R;
import com.pritafen.finance.utils.ActivityUtils;
import com.pritafen.finance.utils.LogUtil;
import com.pritafen.finance.view.swipeback.base.SwipBackAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

public class BaseSwipBackAppCompatActivity extends SwipBackAppCompatActivity {

    private LoadingDialog loadingDialog;
    protected boolean clearToast = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so the field is non-null and dissmissLoadingDialog has a dialog to close
        // even if showLoadingDialog never ran.
        loadingDialog = new LoadingDialog(this, R.style.CustomDialog);
        ActivityUtils.getInstance().addActivity(this);
        LogUtil.i("BASE", "add size:" + ActivityUtils.getInstance().size());
        printMEM();
    }

    protected void addFragment(int containViewId, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 把Fragment添加到containViewId所代表的布局中
        transaction.add(containViewId, fragment);
        // commit() would throw IllegalStateException after onSaveInstanceState; this variant goes
        // through, at the cost that the add can be lost when state is restored.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A default Configuration has fontScale 1.0, so the system font size setting no longer
        // scales sp text; this is reapplied on every getResources call.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());//禁止更改手机字体大小，避免影响界面布局
        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics run only when DEBUG is false, so debug builds send no session data.
        if (BuildConfig.DEBUG != true) {
            MobclickAgent.onResume(this);
        }
        if (BuildConfig.DEBUG != true) {
            // onPause ends the page under the same getStatPageName value, so start and end pair up
            // unless setStatPageName changes in between.
            MobclickAgent.onPageStart(getStatPageName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (BuildConfig.DEBUG != true) {
            MobclickAgent.onPause(this);
        }
        if (BuildConfig.DEBUG != true) {
            MobclickAgent.onPageEnd(getStatPageName());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        dissmissLoadingDialog();
        // Mirrors addActivity in onCreate, so the logged count drops back by one.
        ActivityUtils.getInstance().removeActivity(this);
        LogUtil.i("BASE", "remove size:" + ActivityUtils.getInstance().size());
        super.onDestroy();
       printMEM();
    }

    private void printMEM() {
        // Divides twice by 1024 to get MiB; for example 268435456 bytes gives 256.
        int max = (int) Runtime.getRuntime().maxMemory() / 1024 / 1024;
        long total = (int) Runtime.getRuntime().totalMemory() / 1024 / 1024;
        long free = (int) Runtime.getRuntime().freeMemory() / 1024 / 1024;
        LogUtil.i("MEM", "M:" + max + "," + total + "," + free);
    }

    /**
     * Stays null until setStatPageName is called; getStatPageName then falls back to the class
     * name.
     */
    private String mPageName;

    /**
     * 用于页面切换时统计log {@link MobclickAgent#onPageStart(String)}/
     * {@link MobclickAgent#onPageEnd(String)}会根据此参数进行统计打点。
     * 如果不设置，会使用类的全称进行统计打点。
     */
    protected void setStatPageName(String pageName) {
        this.mPageName = pageName;
    }

    private String getStatPageName() {
        // TextUtils.isEmpty is true for null and for "", so an unset name in com.x.MainActivity
        // reports "com.x.MainActivity".
        return TextUtils.isEmpty(mPageName) ? this.getClass().getName() : mPageName;
    }

    public void showLoadingDialog() {
        // Replaces the dialog created in onCreate, so only the newest one is tracked.
        loadingDialog = new LoadingDialog(this, R.style.CustomDialog);
        loadingDialog.show();
    }

    public void dissmissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
