/*
 * Drives the second login step. The phone number arrives as the "TEL" extra, the user types a
 * verification code, and the complete button posts the phone and code to the login-or-register
 * endpoint. On entry the keyboard is raised after a short delay, and a countdown keeps the resend
 * link disabled until it ends; a successful resend starts the countdown again. A successful reply
 * either caches the account and finishes with result 1, or, when the user id comes back as "0",
 * opens LoginSetPasswordActivity. When that screen succeeds, its result 1 is passed back up the
 * same way.
 */
package com.pritafen.finance.activity.login;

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
import com.pritafen.finance.model.ResultUserModel;
import com.pritafen.finance.utils.ConfigUtils;
import com.pritafen.finance.utils.LogUtil;
import com.pritafen.finance.utils.LoginCacheUtil;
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

public class LoginEnterCodeActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = LoginEnterCodeActivity.class.getSimpleName();
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendAgain;
    @BindView(R.id.btn_complete)
    Button btnComplete;

    /**
     * Phone number from the "TEL" extra. It is sent as user_phone in both requests and forwarded
     * to the password screen.
     */
    private String mTel;

    /**
     * Mirrors whether the code field is empty. Only the text watcher writes it, so it stays false
     * until the first edit.
     */
    private boolean isEmptyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_enter_code);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates, and every init step after it relies on the bound fields.
        ButterKnife.bind(this);

        initData();
        initView();
        initInputNumber();
        initEvent();
    }

    private void initData() {
        // Clears the logged-in flag on entry; only a successful login reply sets it back to true.
        LoginCacheUtil.saveHasLogin(this, false);
        mTel = getIntent().getStringExtra("TEL");
    }

    private void initView() {
        TextView mTitle = findViewById(R.id.tv_title);
        mTitle.setText("");
        Button btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button btnHelp = findViewById(R.id.btn_nav_right);
        // Makes the help button visible; its click reaches clickHelpBtn through the binding.
        btnHelp.setVisibility(View.VISIBLE);
    }

    // 延时弹出键盘并开始倒计时
    private void initInputNumber() {
        // Focus comes first so the delayed showSoftInput call has a focused target.
        etCode.requestFocus();
        final InputMethodManager inputManager = (InputMethodManager) etCode.getContext().getSystemService(INPUT_METHOD_SERVICE);
        final Timer timer = new Timer();
        // Runs once after 500 ms on the Timer's own thread, giving the window time before the
        // keyboard is requested. Cancelling the Timer inside run ends that thread after its single
        // task.
        timer.schedule(new TimerTask() {
            public void run() {
                inputManager.showSoftInput(etCode, 0);
                timer.cancel();
            }
        }, 500);

		/* Start counter */
        mTimer.start();
    }

    private void initEvent() {
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only empty versus non-empty matters, so any text enables the button; a single
                // space counts as non-empty for TextUtils.isEmpty.
                if (TextUtils.isEmpty(s.toString())) {

                    isEmptyCode = true;
                } else {
                    isEmptyCode = false;
                }
                updateCompleteBtnState();
            }
        });
    }

    /**
     * Maps isEmptyCode directly onto the complete button's enabled state.
     */
    private void updateCompleteBtnState() {
        if (!isEmptyCode) {
            btnComplete.setEnabled(true);
        } else {
            btnComplete.setEnabled(false);
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hidekeyboard() {
        // Hides the keyboard only while the code field holds focus; the window token comes from
        // the view that currently has focus.
        if (etCode.isFocused()) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Counts down from ConfigUtils.PHONE_AUTH_CODE_INTERVAL in one-second ticks. It is built as a
     * field so that both initInputNumber and a successful resend can start the same instance.
     */
    private CountDownTimer mTimer = new CountDownTimer(ConfigUtils.PHONE_AUTH_CODE_INTERVAL, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: with 59500 ms left, the label shows the resend
            // text followed by "(59)".
            tvSendAgain
                    .setText(getResources().getText(R.string.btn_send_again)
                            + "(" + millisUntilFinished / 1000 + ")");
            tvSendAgain.setTextColor(getResources().getColor(R.color.color_gray));
            // Keeps the resend link disabled for as long as ticks keep arriving.
            tvSendAgain.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tvSendAgain.setText(getResources().getString(
                    R.string.btn_send_again));
            tvSendAgain.setTextColor(getResources().getColor(R.color.color9d734b));
            // Resending becomes possible again only here, where the label is reset and recoloured.
            tvSendAgain.setEnabled(true);

        }
    };

    @OnClick(R.id.tv_send_code)
    public void clickSendAgain() {
        // The phone number and a "type" value of "2" are sent; the map goes through
        // RequestUtils.getSign before the request is made.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("user_phone", mTel);
        paramMap.put("type", "2");

        showLoadingDialog();
        HttpRequestUtils.sentVFCode(RequestUtils.getSign(paramMap), new Observer<ResultModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResultModel resultModel) {
                dissmissLoadingDialog();
                // Status 1 is the only success value checked: the success message is shown and the
                // countdown restarts. Any other status shows the error message and leaves the link
                // enabled.
                if (resultModel.getStatus() == 1) {
                    String msg = resultModel.getMsg().getSuccess();
                    ToastUtil.showBottomToast(LoginEnterCodeActivity.this, msg);
                    // mTimer becomes null in onDestroy, so a reply that arrives after that skips
                    // the restart.
                    if (mTimer != null) {
                        mTimer.start();
                    }
                } else {
                    String msg = resultModel.getMsg().getError();
                    ToastUtil.showBottomToast(LoginEnterCodeActivity.this, msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                dissmissLoadingDialog();
                ToastUtil.showBottomToast(LoginEnterCodeActivity.this, getResources().getString(R.string.network_error));
            }

            @Override
            public void onComplete() {
                // onNext, onError and onComplete all dismiss the loading dialog, so it closes on
                // every terminal path.
                dissmissLoadingDialog();
            }
        });
    }

    /**
     * 响应完成按钮
     * 根据接口返回情况跳转到不同的页面
     */
    @OnClick(R.id.btn_complete)
    public void clickCompleteBtn() {
        // Returns early when Utils reports a click too close to the previous one, on top of the
        // binding's own debouncing.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        hidekeyboard();

        judgeContent();
    }

    /**
     * 验证码为空时进行提醒
     * 否则发起登录注册请求
     */
    private void judgeContent() {
        // The text is checked again here because the button's enabled state is only refreshed by
        // the watcher after an edit.
        String mCode = etCode.getText().toString();
        if (TextUtils.isEmpty(mCode)) {
            ToastUtil.showBottomToast(this, "请输入验证码");
        } else {
            completeRequest();
        }
    }

    private void completeRequest() {

        showLoadingDialog();
        Map<String, String> signMap = new HashMap<>();
        // Phone and typed code are signed together and sent to userLoginRegister.
        signMap.put("user_phone", mTel);
        signMap.put("phone_captcha", etCode.getText().toString());
        HttpRequestUtils.userLoginRegister(RequestUtils.getSign(signMap), new Observer<ResultUserModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResultUserModel resultUserModel) {
                dissmissLoadingDialog();
                if (resultUserModel.getStatus() == 1) {
                    LogUtil.d("LoginSuccess========" + resultUserModel.getData());
                    // A user id of "0" sends the flow to the password screen, carrying the phone
                    // and code. Any other id is cached and marked as logged in.
                    if (resultUserModel.getData().getUser_id().equals("0")) {
                        pushEnterPassword();
                    } else {
                        LoginCacheUtil.saveLoginInfo(LoginEnterCodeActivity.this, resultUserModel.getData());
                        // The account is saved with an empty password, since this path never asks
                        // for one.
                        LoginCacheUtil.saveLoginAccount(LoginEnterCodeActivity.this, mTel, "");
                        LoginCacheUtil.saveHasLogin(LoginEnterCodeActivity.this, true);
                        Intent intent = new Intent();
                        // Result code 1 tells the caller that login finished; onActivityResult
                        // relays the same code when it comes from the password screen.
                        setResult(1, intent);
                        finish();
                    }
                } else {
                    String msg = resultUserModel.getMsg().getError();
                    ToastUtil.showBottomToast(LoginEnterCodeActivity.this, msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                dissmissLoadingDialog();
                ToastUtil.showBottomToast(LoginEnterCodeActivity.this, getResources().getString(R.string.network_error));
            }

            @Override
            public void onComplete() {
                dissmissLoadingDialog();
            }
        });
    }

    private void pushEnterPassword() {
        Intent intent = new Intent(LoginEnterCodeActivity.this, LoginSetPasswordActivity.class);
        intent.putExtra("TEL", mTel);
        intent.putExtra("CODE", etCode.getText().toString());
        // Request code 0 pairs with the check in onActivityResult.
        startActivityForResult(intent,0);
    }

    @OnClick(R.id.btn_nav_right)
    public void clickHelpBtn(){
        if (Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(LoginEnterCodeActivity.this, HelpActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the password screen's success (request 0, result 1) closes this screen too, so the
        // caller sees result 1 from either path. Backing out of the password screen leaves this
        // one open.
        if(requestCode == 0 && resultCode ==1){
            setResult(1);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching views after destroy. Setting the field to null is
        // what the resend callback's null check relies on.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
