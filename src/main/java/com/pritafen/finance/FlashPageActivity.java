/*
 * Splash screen that picks the first screen from two flags in the "config" preferences. On a first
 * launch without agreement it shows StartAgreementDialog and registers itself as the dialog's
 * listener, so the dialog can close it through finishCurrentActivity. On a first launch with
 * agreement it opens LaunchActivity after a one-second Timer delay. On later launches it asks the
 * server through HttpRequestUtils.switchWeb and opens HomePageActivity when the returned version
 * is "1", or SpecialColumnActivity otherwise. onDestroy cancels the Timer if one was made.
 */
package com.pritafen.finance;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.pritafen.finance.Base.BaseSwipBackAppCompatActivity;
import com.pritafen.finance.H5.HomePageActivity;
import com.pritafen.finance.activity.article.SpecialColumnActivity;
import com.pritafen.finance.dialog.StartAgreementDialog;
import com.pritafen.finance.model.ResultModel;
import com.pritafen.finance.model.VersionModel;
import com.pritafen.finance.utils.LogUtil;
import com.pritafen.finance.utils.network.HttpRequestUtils;
import com.pritafen.finance.utils.network.RequestUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 闪屏页
 */

public class FlashPageActivity extends BaseSwipBackAppCompatActivity implements StartAgreementDialog.FinishCurrentActivityListener {

    /**
     * Created only in the agreed first-launch branch and null in every other path, which is why
     * onDestroy checks it before cancelling.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_page);
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);

        // A missing key reads as true and as false for isAgree, so a fresh install takes the
        // agreement-dialog branch; this class only reads these keys.
        boolean isFirst = sp.getBoolean("isFirst", true); //默认是true表示第一次登陆
        boolean isAgree = sp.getBoolean("isAgree", false);
        LogUtil.d("FlashPageActivity===" + isAgree);
        // This flag is set when a launch only brings an existing task to the front; this screen
        // then closes, and nothing below runs.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        if (isFirst) {   //第一次进入应用 ，以前都没有看过协议
            if (!isAgree) {//若是没点同意 ，就弹出应用协议
                StartAgreementDialog agreementDialog = new StartAgreementDialog(this);
                agreementDialog.show();
                // The listener is set after show(); until it is set, the dialog has no way to
                // close this activity.
                agreementDialog.setFinishCurrentActivityListener(this);
            } else {
                // Waits one second before opening LaunchActivity. The task runs on the Timer's own
                // thread, which onDestroy cancels.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {  //若已同意就进入引导页
                        startActivity(new Intent(FlashPageActivity.this, LaunchActivity.class));
                        finish();
                    }
                }, 1000);
            }
        } else {
            /**
             * version 1：首页正常
             * 其他：特殊栏目页
             */
            HttpRequestUtils.switchWeb(RequestUtils.getNoDataSign(), new Observer<ResultModel<VersionModel>>() {

                @Override
                public void onSubscribe(Disposable d) {

                }


                @Override
                public void onNext(ResultModel<VersionModel> result) {
                    VersionModel model = result.getData();
                    LogUtil.d("cuowuxinsi===" + result.toString());
                    // Only this branch calls finish(); the SpecialColumnActivity branch and
                    // onError leave this screen on the back stack beneath the new page.
                    if (model.getVersion().equals("1")) { //首页正常
                        Intent i = new Intent(getApplicationContext(), HomePageActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        Intent i = new Intent(getApplicationContext(), SpecialColumnActivity.class);
                        startActivity(i);
                    }
                }

                @Override
                public void onError(Throwable e) {

                    // With no version to read it is not "1", so the special column page opens.
                    LogUtil.d("cuowuxinsi===" + e.toString());
                    Intent i = new Intent(getApplicationContext(), SpecialColumnActivity.class);
                    startActivity(i);
                }

                @Override
                public void onComplete() {

                }
            });

        }
    }

    //对话框中了解协议，回调,销毁当前页面
    @Override
    public void finishCurrentActivity() {
        // Reached through StartAgreementDialog.FinishCurrentActivityListener once the dialog has
        // been registered in onCreate.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
