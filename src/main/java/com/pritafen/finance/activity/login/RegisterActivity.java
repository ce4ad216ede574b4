/*
 * Runs the phone-number sign-up screen: the user enters a phone number, asks for an SMS code, then
 * enters and confirms a password and submits. Text watchers keep four emptiness flags, and two
 * update methods turn those flags plus the countdown flag into the enabled state of the code and
 * register buttons. Asking for a code is a chain of two requests: the phone is checked on the
 * server, and only on status 1 is a code sent, which starts a countdown that locks the code
 * button. Registering validates the inputs locally, then posts them and, on success, caches the
 * returned user data and login state before closing with result code 1.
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

/**
 * Function: 注册界面
 */
public class RegisterActivity extends BaseSwipBackAppCompatActivity {

    private static final String TAG = RegisterActivity.class.getSimpleName();

    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    TextView btnCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPwd;
    @BindView(R.id.et_invitation_code)
    EditText etInvitationCode;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.btn_agree)
    TextView tvAgreement;

    /**
     * The last phone number read from the input; it is what both the code request and the register
     * request send.
     */
    private String mTel;
    /**
     * Each isEmpty flag mirrors whether its field is blank and is written only by that field's
     * text watcher, except isEmptyTel, which initData also sets when it pre-fills the phone.
     */
    private boolean isEmptyTel;
    private boolean isEmptyCode;
    private boolean isEmptyPwd;
    private boolean isEmptyConfirmPwd;
    /**
     * True while the code countdown is running; while it is true, updateBtnSend keeps the code
     * button disabled even if a phone is entered.
     */
    private boolean isTimeStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // initData runs before initEvent adds the watchers, so its setText on the phone field
        // fires no watcher; that is why initData sets the flag and refreshes the button by hand.
        initData();
        initView();
        initInputNumber();
        initEvent();
    }

    private void initData() {
        isTimeStart=false;
        // Opening this screen clears the cached logged-in flag; only a successful registration
        // sets it back to true.
        LoginCacheUtil.saveHasLogin(this, false);

        // A phone number passed in under the "TEL" extra pre-fills the field and enables the code
        // button right away.
        String tel = getIntent().getStringExtra("TEL");
        if (!TextUtils.isEmpty(tel)){
            mTel = tel;
            etTel.setText(mTel);
            isEmptyTel=false;
            updateBtnSend();
        }
    }

    private void initView() {
        TextView mtv_title = findViewById(R.id.tv_title);
            mtv_title.setText(R.string.login_register);
            mtv_title.setVisibility(View.INVISIBLE);
            Button btn_back = findViewById(R.id.btn_back);
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
    }

    /**
     * 设置自动弹出输入键盘
     */
    private void initInputNumber() {
        // Focuses the phone field at once, but shows the keyboard only after a 500 ms delay on a
        // Timer thread; the task cancels its own Timer after its single run.
        etTel.requestFocus();
       final InputMethodManager inputManager = (InputMethodManager) etTel.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        Timer timer =new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                inputManager.showSoftInput(etTel, 0);
                timer.cancel();
            }
        }, 500);
    }


    private void initEvent() {
        etTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    isEmptyTel = false;
                } else {
                    isEmptyTel = true;
                }
                updateBtnSend();
                updateBtnRegister();
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    isEmptyCode = false;
                } else {
                    isEmptyCode = true;
                }
                updateBtnRegister();
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires each time the text length becomes exactly 12, such as on typing the
                // twelfth character; lengths above 12 show no toast here, and checkPwd rejects
                // them later.
                if (s.length() == 12) {
                    ToastUtil.showBottomToast(RegisterActivity.this, Utils.getString(R.string.canNotMoreThanTwelve));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    isEmptyPwd= false;
                } else {
                    isEmptyPwd = true;
                }
                updateBtnRegister();
            }
        });
        etConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 12) {
                    ToastUtil.showBottomToast(RegisterActivity.this, Utils.getString(R.string.canNotMoreThanTwelve));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    isEmptyConfirmPwd= false;
                } else {
                    isEmptyConfirmPwd = true;
                }
                updateBtnRegister();
            }
        });
    }

    /**
     * 更新获取验证码Button的状态
     */
    private void updateBtnSend() {
        // The code button is usable only when a phone is entered and no countdown is running.
        if (isEmptyTel || isTimeStart) {
            btnCode.setEnabled(false);
            btnCode.setTextColor(getResources().getColor(R.color.color_gray));
        } else {
            btnCode.setEnabled(true);
            btnCode.setTextColor(getResources().getColor(R.color.color9d734b));
        }
    }

    /**
     * 更新注册Button的状态
     */
    private void updateBtnRegister() {
        // Register is enabled only when all four watched fields are non-empty; the invitation-code
        // field has no watcher and never affects it.
        if (!isEmptyTel && !isEmptyCode && !isEmptyPwd && !isEmptyConfirmPwd) {
            btnRegister.setEnabled(true);
        } else {
            btnRegister.setEnabled(false);
        }
    }



    /**
     * 点击获取验证码按钮
     */
    @OnClick(R.id.btn_code)
    public void clickGetCode(){
        // The input is trimmed before checks, so a number surrounded by spaces passes; the server
        // check starts only after both the emptiness and the format tests pass.
        mTel = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(mTel)){
            ToastUtil.showBottomToast(this,"请输入手机号码");
        }else if (!Utils.isMobileNO(mTel)){
            ToastUtil.showBottomToast(this,"请输入正确的手机号码");
        }else {
           checkPhoneIsExist();
        }
    }

    /**
     * 检查当前手机号码是否已经注册
     */
    private void checkPhoneIsExist(){
        showLoadingDialog();
        // The map is final because the callback below reuses it: it is extended with "type" and
        // passed on to sendCode.
        final Map paramMap = new HashMap();//参数集
        paramMap.put("user_phone", mTel);
        HttpRequestUtils.checkIsRegister(RequestUtils.getSign(paramMap), new Observer<ResultModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResultModel resultModel) {
                dissmissLoadingDialog();
                // Status 1 is the only path that goes on to send a code; any other status shows
                // the server's error text and stops.
                if (resultModel.getStatus() == 1) {
                    paramMap.put("type","0");
                    sendCode(paramMap);
                } else {

                        LogUtil.d("fanhui===="+resultModel.toString());

                        String msg = resultModel.getMsg().getError();
                        ToastUtil.showBottomToast(RegisterActivity.this, msg);


                }
            }

            @Override
            public void onError(Throwable e) {
                dissmissLoadingDialog();
                ToastUtil.showBottomToast(RegisterActivity.this, getResources().getString(R.string.network_error));
            }

            @Override
            public void onComplete() {
                dissmissLoadingDialog();
            }
        });
    }

    /**
     * 发送验证码到手机，并开始倒计时
     * @param paramMap  参数集
     */
    private void sendCode(Map paramMap){
        showLoadingDialog();
        HttpRequestUtils.sentVFCode(RequestUtils.getSign(paramMap), new Observer<ResultModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResultModel resultModel) {
                dissmissLoadingDialog();
                // On success the cursor moves to the code field, and the button is disabled at
                // once rather than waiting for the first countdown tick.
                if (resultModel.getStatus() == 1){
                    String msg = resultModel.getMsg().getSuccess();
                    ToastUtil.showBottomToast(RegisterActivity.this, msg);
                    etCode.setFocusableInTouchMode(true);
                    etCode.requestFocus();
                    btnCode.setEnabled(false);
                    // mTimer is set to null in onDestroy, so a response that arrives after the
                    // screen is gone does not start the countdown.
                    if (mTimer != null) {
                        mTimer.start();
                    }
                }else {
                    String msg = resultModel.getMsg().getError();
                    ToastUtil.showBottomToast(RegisterActivity.this, msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                dissmissLoadingDialog();
                ToastUtil.showBottomToast(RegisterActivity.this, getResources().getString(R.string.network_error));
            }

            @Override
            public void onComplete() {
                dissmissLoadingDialog();
            }
        });
    }

    /**
     * Ticks once per second for ConfigUtils.PHONE_AUTH_CODE_INTERVAL ms, showing whole seconds
     * left by integer division: 59,999 ms left gives 59 seconds.
     */
    private CountDownTimer mTimer=new CountDownTimer(ConfigUtils.PHONE_AUTH_CODE_INTERVAL, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnCode.setText("剩余"+(millisUntilFinished / 1000)+"秒");
            // Set on every tick, so the code button stays disabled even if the phone watcher
            // re-enables it mid-countdown by calling updateBtnSend.
            isTimeStart=true;
            updateBtnSend();
        }

        @Override
        public void onFinish() {
            // Restores the button label and clears the flag, so a non-empty phone field makes the
            // code button usable again.
            btnCode.setText(getResources().getString(R.string.register_send_code));
            isTimeStart=false;
            updateBtnSend();
        }
    };


    /**
     * 隐藏键盘
     */
    private void hidekeyboard() {
        // Hides the keyboard only when the invitation-code field has focus, so getCurrentFocus
        // here is that field and its window token is used.
        if (etInvitationCode.isFocused()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 注册用户并登录
     */
    @OnClick(R.id.btn_register)
    public void clickRegister() {
        if (Utils.isFastDoubleClick()){
            return;//防止连续点击
        }
        hidekeyboard();
        checkPwd();
    }

    /**
     * 验证密码
     */
    private void checkPwd() {
        // Checks run in a fixed order, and only the first failure is reported: phone present,
        // phone format, code present, password length, confirmation length, then equality.
        mTel = etTel.getText().toString().trim();
        String code = etCode.getText().toString();
        String password = etPassword.getText().toString();
        String confirm = etConfirmPwd.getText().toString();
        if (TextUtils.isEmpty(mTel)) {
            ToastUtil.showBottomToast(this,"请输入手机号码");
        } else if (!Utils.isMobileNO(mTel)) {
            ToastUtil.showBottomToast(this,"请输入正确的手机号码");
        } else if (TextUtils.isEmpty(code)){
            ToastUtil.showBottomToast(this,"请输入验证码");
        } else if (password.length() < 6 || password.length() > 12 ) {
            ToastUtil.showBottomToast(this,"密码长度有误，请重新输入");
            etPassword.setError("密码必须由6-12个字符组成");
        }else if(confirm.length() < 6 || confirm.length() > 12) {
            etConfirmPwd.setError("密码必须由6-12个字符组成");
            ToastUtil.showBottomToast(this,"密码长度有误，请重新输入");
        }else if(!password.equals(confirm)) {
            // A mismatch sets only the field error and shows no toast, unlike the length checks
            // above.
            etConfirmPwd.setError("密码两次输入不一致，请重新输入");
        } else {
            registerAccount();
        }
    }

    /**
     * 注册用户并登录
     */
    private void registerAccount() {
        showLoadingDialog();
        Map paramMap = new HashMap();//参数集
        paramMap.put("user_phone", mTel);
        // The code is trimmed but the password is sent exactly as typed.
        paramMap.put("phone_captcha",etCode.getText().toString().trim());
        paramMap.put("user_password", etPassword.getText().toString());
        HttpRequestUtils.register(RequestUtils.getSign(paramMap), new Observer<ResultUserModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResultUserModel resultModel) {
                dissmissLoadingDialog();
                if (resultModel.getStatus() == 1) {
                    String msg = resultModel.getMsg().getSuccess();
                    ToastUtil.showBottomToast(RegisterActivity.this, msg);
                    // Stores the returned user data and the phone (the password is not kept), then
                    // sets the logged-in flag.
                    LoginCacheUtil.saveLoginInfo(RegisterActivity.this, resultModel.getData());
                    LoginCacheUtil.saveLoginAccount(RegisterActivity.this,mTel,etPassword.getText().toString());
                    // The logged-in flag is set only after the user data and account have been
                    // written.
                    LoginCacheUtil.saveHasLogin(RegisterActivity.this, true);

                    Intent intent = new Intent();
                    // Result code 1 tells the caller that registration succeeded and the user is
                    // now logged in.
                    setResult(1, intent);
                    finish();
                } else {
                    String msg = resultModel.getMsg().getError();
                    ToastUtil.showBottomToast(RegisterActivity.this, msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                dissmissLoadingDialog();
                ToastUtil.showBottomToast(RegisterActivity.this, getResources().getString(R.string.network_error));
            }

            @Override
            public void onComplete() {
                dissmissLoadingDialog();
            }
        });
    }


    /**
     * 注册协议
     */
    @OnClick(R.id.btn_agree)
     public void clickRegisterAgreement(){
        if (Utils.isFastDoubleClick()){return;}//防止连续点击
        // The agreement screen is given its title through the "TITLE" extra.
        Intent intent=new Intent(this, AgreementActivity.class);
        intent.putExtra("TITLE", getString(R.string.agreement_text));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen started with request code 0 that returns result 1 closes this screen too.
        if (requestCode == 0 && resultCode == 1){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown prevents ticks from touching views after the screen is destroyed;
        // setting it to null makes late server responses skip mTimer.start().
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
