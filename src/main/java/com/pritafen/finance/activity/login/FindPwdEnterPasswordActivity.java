/*
 * Lets the user set a new password after the phone and captcha steps, then resets it on the server
 * and signs the user in. onCreate reads the phone number and code from the "TEL" and "CODE"
 * extras. Two text watchers keep the confirm button enabled only while both fields hold text. A
 * confirm tap runs checkPwd, which calls resetPassword only when both entries are 6 to 12
 * characters long and equal. On status 1 the reply's user data and the phone/password pair are
 * cached, the logged-in flag is set, and result code 1 is returned before finishing.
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
import com.pritafen.finance.utils.LoginCacheUtil;
import com.pritafen.finance.utils.ToastUtil;
import com.pritafen.finance.utils.Utils;
import com.pritafen.finance.utils.network.HttpRequestUtils;
import com.pritafen.finance.utils.network.RequestUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

//重置密码页面
public class FindPwdEnterPasswordActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = FindPwdEnterPasswordActivity.class.getSimpleName();

    @BindView(R.id.et_password)
    EditText et_Password;
    @BindView(R.id.et_confirm_password)
    EditText et_confirm_Password;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    /**
     * Taken from the launching intent and sent unchanged as user_phone and phone_captcha.
     */
    private String mTel;
    private String mCode;
    /**
     * Assigned by checkPwd from the first field and reused after a successful reset to cache the
     * account, so it must be set before resetPassword runs.
     */
    private String mPassword;

    /**
     * Both flags start false and change only in afterTextChanged, so the button keeps its layout
     * state until the user edits a field.
     */
    private boolean isEmptyPwd;
    private boolean isEmptyConfirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd_enter_password);
        ButterKnife.bind(this);
        initData();
        initView();
        initEvent();
    }


    private void initData() {
        // Clears the logged-in flag on entry; only a successful reset sets it back to true.
        LoginCacheUtil.saveHasLogin(this,false);
        mTel=getIntent().getStringExtra("TEL");
        mCode=getIntent().getStringExtra("CODE");
    }

    private void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.set_new_password);
        //返回
        Button btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initEvent() {

        et_Password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires when the text reaches exactly 12 characters; the text is not cut, so
                // longer input is rejected later by checkPwd.
                if (s.length() == 12) {
                    ToastUtil.showBottomToast(FindPwdEnterPasswordActivity.this, Utils.getString(R.string.canNotMoreThanTwelve));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    isEmptyPwd = true;
                } else {
                    isEmptyPwd = false;
                }
                updateBtnConfirm();
            }
        });

        et_confirm_Password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 12) {
                    ToastUtil.showBottomToast(FindPwdEnterPasswordActivity.this, Utils.getString(R.string.canNotMoreThanTwelve));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    isEmptyConfirmPwd = true;
                } else {
                    isEmptyConfirmPwd = false;
                }
                updateBtnConfirm();
            }
        });

    }

    private void updateBtnConfirm() {
        // Either empty field disables confirm; length and match are checked only on tap.
        if (isEmptyPwd || isEmptyConfirmPwd) {
            btn_confirm.setEnabled(false);
        } else {
            btn_confirm.setEnabled(true);
        }
    }

    //隐藏键盘
    private void hidekeyboard(){
        // The keyboard is hidden only when the confirm field has focus; with focus in the first
        // field it stays open.
        if (et_confirm_Password.isFocused()){
            InputMethodManager imm=(InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @OnClick(R.id.btn_confirm)
    public void clickConfirm() {
        // Drops taps that Utils.isFastDoubleClick reports as too close together, so a double tap
        // does not send two reset requests.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        hidekeyboard();
        checkPwd();
    }


    private void checkPwd() {
        mPassword = et_Password.getText().toString();
        String confirmPwd = et_confirm_Password.getText().toString();
        //判断密码长度
        if (mPassword.length() < 6 || mPassword.length() > 12) {
            ToastUtil.showBottomToast(this,"密码长度有误，请重新输入");
            et_Password.setError("密码必须由6-12个字符组成");
        } else {
            if (confirmPwd.length() < 6 || confirmPwd.length() > 12) {
                et_confirm_Password.setError("密码必须由6-12个字符组成");
                ToastUtil.showBottomToast(this,"密码长度有误，请重新输入");
            } else {
                // Exact, case-sensitive comparison with no trimming, so a trailing space makes the
                // entries differ.
                if (!mPassword.equals(confirmPwd)) {
                    et_confirm_Password.setError("密码两次输入不一致，请重新输入");
                } else {
                    resetPassword();
                }
            }
        }
    }

    private void resetPassword() {
        Map<String, String> map = new HashMap<>();
        map.put("user_phone", mTel);
        map.put("phone_captcha", mCode);
        map.put("user_password", mPassword);

        // The dialog is closed in onNext, onError and onComplete, so every way the call ends hides
        // it.
        showLoadingDialog();
        HttpRequestUtils.resetPassword(RequestUtils.getSign(map), new Observer<ResultUserModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResultUserModel resultModel) {
                dissmissLoadingDialog();
                //处理结果
                if(resultModel.getStatus() == 1){
                    String success = resultModel.getMsg().getSuccess();
                    ToastUtil.showBottomToast(FindPwdEnterPasswordActivity.this,success);
                    LoginCacheUtil.saveLoginInfo(FindPwdEnterPasswordActivity.this,resultModel.getData());
                    //保存登录账号
                    LoginCacheUtil.saveLoginAccount(FindPwdEnterPasswordActivity.this,mTel,mPassword);
                    LoginCacheUtil.saveHasLogin(FindPwdEnterPasswordActivity.this,true);
                    //忘记密码界面完成后，返回到密码登录界面，并直接登录应用
                    Intent i = new Intent();
                    // Result code 1 signals success to the starting screen; the attached intent
                    // carries no data.
                    setResult(1,i);
                    finish();
                }else {
                    String error = resultModel.getMsg().getError();
                    ToastUtil.showBottomToast(FindPwdEnterPasswordActivity.this,error);
                }
            }

            @Override
            public void onError(Throwable e) {
                dissmissLoadingDialog();
                ToastUtil.showBottomToast(FindPwdEnterPasswordActivity.this,getResources().getString(R.string.network_error));
            }

            @Override
            public void onComplete() {
                dissmissLoadingDialog();
            }
        });


    }


}
