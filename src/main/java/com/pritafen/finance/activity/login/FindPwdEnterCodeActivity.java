/*
 * Second step of password recovery: the user types the verification code sent to the phone number
 * passed in as the TEL extra. onCreate binds views, masks the number for the notice text, focuses
 * the code field, opens the keyboard and starts the resend countdown. Typing toggles the complete
 * button, and a resend calls the server and restarts the countdown on success. Completing hands
 * the number and code to FindPwdEnterPasswordActivity, and a result of 1 from that screen is
 * passed back as this one closes.
 */
package com.pritafen.finance.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritafen.finance.Base.BaseSwipBackAppCompatActivity;
import com.pritafen.finance.R;
import com.pritafen.finance.model.ResultModel;
import com.pritafen.finance.utils.ConfigUtils;
import com.pritafen.finance.utils.ToastUtil;
import com.pritafen.finance.utils.Utils;
import com.pritafen.finance.utils.network.HttpRequestUtils;
import com.pritafen.finance.utils.network.RequestUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FindPwdEnterCodeActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = FindPwdEnterCodeActivity.class.getSimpleName();

    @BindView(R.id.tv_title)
    TextView mtv_title;
    @BindView(R.id.et_code) //验证码输入框此
    EditText et_code;
    @BindView(R.id.tv_tip)
    TextView mtv_tip;
    @BindView(R.id.btn_send_code)
    TextView tv_send;
    @BindView(R.id.btn_complete)
    Button btn_complete;

    /**
     * mTel is the raw number from the intent, mixTel its starred form for display, and mCode the
     * trimmed code read when complete is pressed.
     */
    private String mTel;
    private String mixTel;
    private String mCode;

    /**
     * Starts false, and updateBtnComplete only runs after an edit, so until then the complete
     * button keeps the enabled state the layout gives it.
     */
    private boolean isEmptyCode;//验证码是否为空
    // 定义倒计时的内部类

    private CountDownTimer mTimer = new CountDownTimer(ConfigUtils.PHONE_AUTH_CODE_INTERVAL, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_send.setText(getResources().getText(R.string.btn_send_again) + "(" + millisUntilFinished / 1000 + ")");
            tv_send.setTextColor(getResources().getColor(R.color.color_gray));
            tv_send.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tv_send.setText(getResources().getString(R.string.btn_send_again));
            tv_send.setTextColor(getResources().getColor(R.color.color9d734b));
            tv_send.setEnabled(true);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd_enter_code);
        ButterKnife.bind(this);
        initData();
        initView();
        initInputNumber();
        initEvent();
    }

    private void initData() {
        mTel = getIntent().getStringExtra("TEL");
        // Only an 11-digit number is masked; for any other length mixTel stays null when initView
        // formats the notice.
        if (mTel.length() == 11) {
            mixTel = Utils.getStarMobile(mTel);
        }
    }

    private void initView() {
        //标题
        mtv_title.setText(R.string.input_find_password_code);

        // The notice's format placeholder is filled with the masked number, which is why initData
        // runs before initView.
        mtv_tip.setText(String.format(getString(R.string.has_send_code_notice), mixTel));

        Button btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 键盘
     */
    private void initInputNumber() {

        et_code.requestFocus();
        final InputMethodManager inputManager =
                (InputMethodManager) et_code.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        // A one-shot java.util.Timer shows the keyboard after 500 ms on its own background thread,
        // then cancels itself so that thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                inputManager.showSoftInput(et_code, 0);
                timer.cancel();
            }
        }, 500);


        // The countdown starts on opening, so resend stays locked for the first interval even
        // though this screen has sent nothing yet.
        mTimer.start();
    }

    private void initEvent() {
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any non-empty text, even only spaces, counts as a code here; trimming happens
                // later in clickComplete.
                if (TextUtils.isEmpty(s.toString())) {
                    isEmptyCode = true;
                } else {
                    isEmptyCode = false;
                }

                updateBtnComplete();
            }
        });
    }

    /**
     * 可以点击完成按钮
     */
    private void updateBtnComplete() {

        if ((!isEmptyCode)) {
            btn_complete.setEnabled(true);
        } else {
            btn_complete.setEnabled(false);
        }
    }

    /**
     * 键盘隐藏
     */
    private void hidekeyboard() {
        // Runs only while et_code has focus, so getCurrentFocus is expected to return a view whose
        // window token can be used.
        if (et_code.isFocused()) {
            InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(FindPwdEnterCodeActivity.this.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 重新发送验证码
     */
    @OnClick(R.id.btn_send_code)
    public void clickSendAgain() {
        sendCode();
    }

    /**
     * 新获取验证码
     */
    private void sendCode() {
        // Type "1" is sent together with the stored number, and the map goes through
        // RequestUtils.getSign before the request.
        Map paramMap = new HashMap();
        paramMap.put("user_phone", mTel);
        paramMap.put("type", "1");

        showLoadingDialog();

        HttpRequestUtils.sentVFCode(RequestUtils.getSign(paramMap), new Observer<ResultModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResultModel resultModel) {
                // Each callback dismisses the loading dialog, since a request ends either in
                // onNext followed by onComplete or in onError alone.
                dissmissLoadingDialog();
                if (resultModel.getStatus() == 1) {
                    String msg = resultModel.getMsg().getSuccess();
                    ToastUtil.showBottomToast(FindPwdEnterCodeActivity.this, msg);
                    //从新计时
                    if (mTimer != null) {
                        // mTimer is null after onDestroy, so a reply that arrives later does not
                        // restart the countdown.
                        mTimer.start();
                    }
                } else {
                    String msg = resultModel.getMsg().getError();
                    ToastUtil.showBottomToast(FindPwdEnterCodeActivity.this, msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                dissmissLoadingDialog();
                ToastUtil.showBottomToast(FindPwdEnterCodeActivity.this, getResources().getString(R.string.network_error));
            }

            @Override
            public void onComplete() {
                dissmissLoadingDialog();
            }
        });
    }

    /**
     * 点击完成按钮
     */
    @OnClick(R.id.btn_complete)
    public void clickComplete() {

        // Guards against repeated taps on top of the debouncing listener that the binder installs.
        if (Utils.isFastDoubleClick()) {
            return;
        }

        //隐藏键盘
        hidekeyboard();

        mCode = et_code.getText().toString().trim();

        // A code of only spaces trims to empty and gets the prompt instead of moving on.
        if (TextUtils.isEmpty(mCode)) {
            ToastUtil.showBottomToast(this, "请输入验证码");
        } else {
            pushEnterPasswordActivity();
        }
    }

    /**
     * 跳转到修改密码界面
     */
    private void pushEnterPasswordActivity() {
        Intent intent = new Intent(this, FindPwdEnterPasswordActivity.class);
        intent.putExtra("TEL", mTel);
        intent.putExtra("CODE", mCode);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches startActivityForResult above; result 1 from the password screen
        // is forwarded to this screen's caller and this step closes, so the recovery flow unwinds.
        if (requestCode == 0 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancel stops further ticks on destroyed views, and nulling makes the null check in
        // sendCode's success callback skip the restart.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
