/*
 * Password login screen: it prefills the phone and password cached by LoginCacheUtil, keeps the
 * login button enabled only while both fields are non-empty, checks the input on click, and posts
 * a signed username/password map through HttpRequestUtils.login. A response with status 1 caches
 * the user data, the account and the logged-in flag, then finishes with result code 1 for the
 * caller. The forget-password and register screens are started with request code 0, and a result
 * of 1 from either is passed back the same way.
 */
package com.pritafen.finance.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.pritafen.finance.model.ResultUserModel;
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

public class LoginActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = "LoginActivity";
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;

    private String mTel;
    private String mPassword;
    /**
     * Both flags start false and are set only by initData and the text watchers, so the login
     * button stays enabled until a watcher sees an empty field.
     */
    private boolean isEmptyTel;
    private boolean isEmptyPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        // Clears the logged-in flag each time this screen is created; loginRequest sets it to true
        // again, and only after a successful login.
        LoginCacheUtil.saveHasLogin(this, false);
        String[] accounts = LoginCacheUtil.loadLoginAccount(this);
        // A non-empty array is read as the phone at index 0 and the password at index 1. The
        // watchers are added later in initEvent, so these setText calls never reach them, and the
        // flags are set by hand here.
        if (accounts.length > 0) {
            mTel = accounts[0];
            mPassword = accounts[1];
            etTel.setText(mTel);
            etPassword.setText(mPassword);
            isEmptyTel = false;
            isEmptyPwd = false;
            updateLoginBtnState();
        }
    }

    private void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("");
        Button btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.finish();
            }
        });
        Button btn_right = findViewById(R.id.btn_nav_right);
        btn_right.setVisibility(View.VISIBLE);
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
                // An empty field sets its flag and disables the login button. Any character, even
                // a space, enables it again, because this check runs on the untrimmed text.
                if (TextUtils.isEmpty(s.toString())) {
                    isEmptyTel = true;
                } else {
                    isEmptyTel = false;
                }
                updateLoginBtnState();
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    isEmptyPwd = true;
                } else {
                    isEmptyPwd = false;
                }
                updateLoginBtnState();
            }
        });
    }

    private void updateLoginBtnState() {
        if (isEmptyTel || isEmptyPwd) {
            btnLogin.setEnabled(false);
        } else {
            btnLogin.setEnabled(true);
        }
    }

    private void hidekeyboard() {
        // The keyboard is hidden only when the password field has focus; getCurrentFocus then
        // returns that field, whose window token is used.
        if (etPassword.isFocused()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(LoginActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @OnClick(R.id.btn_login)
    public void clickLoginBtn() {
        // Returns early when Utils.isFastDoubleClick reports this click as coming too soon after
        // the previous one.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        hidekeyboard();
        judgeContent();
    }

    /**
     * 检查输入内容的规范性
     */
    private void judgeContent() {
        // The phone is trimmed but the password is not, so spaces count toward the password
        // length.
        mTel = etTel.getText().toString().trim();
        mPassword = etPassword.getText().toString();
        if (TextUtils.isEmpty(mTel)) {
            ToastUtil.showBottomToast(this, "请输入手机号码");
        } else if (!Utils.isMobileNO(mTel)) {
            ToastUtil.showBottomToast(this, "请输入正确的手机号码");
        } else if (mPassword.length() < 6 || mPassword.length() > 12) {
            ToastUtil.showBottomToast(this, "密码长度有误，请重新输入");
            etPassword.setError("密码必须由6-12个字符组成");
        } else {
            loginRequest();
        }
    }

    private void loginRequest() {
        // The dialog is dismissed by whichever of onNext, onError or onComplete runs.
        showLoadingDialog();
        //拼接请求参数
        Map<String, Object> map = new HashMap<String, Object>();
        // Sends the values captured by judgeContent, not the live field text.
        map.put("username", mTel);
        map.put("password", mPassword);
        //发起网络请求
        HttpRequestUtils.login(
                RequestUtils.getSign(map),
                new Observer<ResultUserModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResultUserModel resultUserModel) {
                        dissmissLoadingDialog();
                        // getData is null-checked only for this log line; the success branch
                        // passes it to saveLoginInfo as it is.
                        if (resultUserModel.getData() != null) {
                            LogUtil.d("返回" + resultUserModel.getData().getUser_code());
                        }
                        // Status 1 means success: the user data, the account pair and the
                        // logged-in flag are cached, and result code 1 tells the caller that login
                        // finished.
                        if (resultUserModel.getStatus() == 1) {
                            LogUtil.d("登陆成功==========" + resultUserModel.toString());
                            //保存登录信息
                            LoginCacheUtil.saveLoginInfo(LoginActivity.this, resultUserModel.getData());
                            //保存登录账号
                            LoginCacheUtil.saveLoginAccount(LoginActivity.this, mTel, mPassword);
                            //保存已经登录标识
                            LoginCacheUtil.saveHasLogin(LoginActivity.this, true);
                            Intent data = new Intent();
                            setResult(1, data);
                            finish();
                        } else {
                            LogUtil.d("登陆失败==========2222");
                            // Any other status shows the server's error text from getMsg.
                            String error = resultUserModel.getMsg().getError();
                            ToastUtil.showBottomToast(LoginActivity.this, error);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissLoadingDialog();
                        // Transport failures show the shared network_error string instead of
                        // server text.
                        LogUtil.d("登陆失败==========" + e.toString());
                        ToastUtil.showBottomToast(LoginActivity.this, getResources().getString(R.string.network_error));
                    }

                    @Override
                    public void onComplete() {
                        dissmissLoadingDialog();
                    }
                });
    }

    @OnClick(R.id.btn_nav_right)
    public void clickHelpBtn() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(LoginActivity.this, HelpActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_vfCodeLogin)
    public void clickCodeLoginBtn() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        // Finishes without setting a result, so the caller gets RESULT_CANCELED (0).
        // LoginDefaultActivity opens this screen with request code 0 and reacts only to 1, so it
        // stays open.
        finish();
    }

    /**
     * 忘记密码点击事件
     */
    @OnClick(R.id.tv_forget_password)
    public void clickForgetPassword() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(LoginActivity.this, FindPwdEnterTelActivity.class);
        // mTel holds the value from initData or the last judgeContent, not the current field text.
        // It is passed as TEL only when Utils.isMobileNO accepts it.
        if (Utils.isMobileNO(mTel)) {
            intent.putExtra("TEL", mTel);
        }
        startActivityForResult(intent, 0);
    }

    /**
     * 快速注册点击事件
     */
    @OnClick(R.id.btn_register_soon)
    public void clickRegisterSoon() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        // Uses the same TEL rule as clickForgetPassword.
        if (Utils.isMobileNO(mTel)) {
            intent.putExtra("TEL", mTel);
        }
        startActivityForResult(intent, 0);
    }

    /**
     * 回调方法
     * 可能包括注册后相应处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // A result of 1 from the forget-password or register screen is passed back as 1 and
            // this screen finishes, so a chain of screens opened with request code 0 closes
            // together.
            if (resultCode == 1) {
                setResult(1);
                finish();
            }
        }
    }

}
