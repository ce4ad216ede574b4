/*
 * Final step after the code screen. It receives the "TEL" and "CODE" extras, asks for a password
 * twice, and posts the phone and password to codeRegister. The confirm button is enabled only
 * while both fields hold text. On click, both lengths are checked against 6 to 12 and the two
 * entries compared before any request is sent. A status-1 reply caches the user data, phone and
 * password, marks the user logged in and finishes with result 1, which LoginEnterCodeActivity
 * passes on.
 */
package com.pritafen.finance.activity.login;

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

public class LoginSetPasswordActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = LoginSetPasswordActivity.class.getSimpleName();
    @BindView(R.id.et_password)
    EditText et_Password;
    @BindView(R.id.et_confirm_password)
    EditText et_confirm_Password;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    /**
     * Phone number and code come from the extras set by LoginEnterCodeActivity.pushEnterPassword.
     */
    private String mTel;
    private String mCode;

    /**
     * Emptiness flags for the two fields. Each is written only by its own watcher, and
     * updateBtnConfirm reads them together.
     */
    private boolean isEmptyPwd;
    private boolean isEmptyConfirmPwd;
    /**
     * Captured in checkPwd and read again by codeRegister, both when the request is built and when
     * the account is saved.
     */
    private String mPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_set_password);
        ButterKnife.bind(this);

        initData();
        initView();
        initEvent();
    }

    private void initData() {
        // The logged-in flag is cleared here and set to true only after a successful register
        // reply.
        LoginCacheUtil.saveHasLogin(this, false);
        mTel = getIntent().getStringExtra("TEL");
        mCode = getIntent().getStringExtra("CODE");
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
        btnHelp.setVisibility(View.VISIBLE);
        TextView tv_notice = findViewById(R.id.tv_notice);
        // The phone number fills the format placeholder of the notice string.
        tv_notice.setText(String.format(getResources().getString(R.string.login_set_password_notice),mTel));
    }

    private void initEvent() {
        et_Password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires whenever a change leaves exactly 12 characters, for example when the 12th
                // character is typed; other lengths show nothing.
                if (s.length() == 12) {
                    ToastUtil.showBottomToast(LoginSetPasswordActivity.this, Utils.getString(R.string.canNotMoreThanTwelve));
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
                    ToastUtil.showBottomToast(LoginSetPasswordActivity.this, Utils.getString(R.string.canNotMoreThanTwelve));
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
        // Both fields must be non-empty, and clearing either one disables the button again.
        if (!isEmptyPwd && !isEmptyConfirmPwd) {
            btn_confirm.setEnabled(true);
        } else {
            btn_confirm.setEnabled(false);
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hidekeyboard() {
        // Hides the keyboard only when the confirm field is the one with focus.
        if (et_confirm_Password.isFocused()) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 响应确定按钮
     * 需要判断密码和密码确认是否一样
     */
    @OnClick(R.id.btn_confirm)
    public void clickConfirm() {
        // Fast repeated clicks are ignored before any check runs.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        hidekeyboard();
        checkPwd();
    }

    private void checkPwd() {
        // Checks run in order: password length, confirm length, then equality, and only the first
        // failure is reported. For example, "abc12" (5 chars) stops at the first branch. "abc123"
        // and "abc124" pass both length checks but fail on equality, which sets a field error and
        // shows no toast.
        mPassword = et_Password.getText().toString();
        final String confirmPassword = et_confirm_Password.getText().toString();
        //判断密码是否均在6-12位内
        if (mPassword.length() < 6 || mPassword.length() > 12) {
            ToastUtil.showBottomToast(LoginSetPasswordActivity.this, "密码长度有误，请重新输入");
            et_Password.setError("密码必须由6-12个字符组成");
        } else if (confirmPassword.length() < 6 || confirmPassword.length() > 12) {
            et_confirm_Password.setError("密码必须由6-12个字符组成");
            ToastUtil.showBottomToast(LoginSetPasswordActivity.this, "密码长度有误，请重新输入");
        } else if (!mPassword.equals(confirmPassword)) {
            et_confirm_Password.setError("密码两次输入不一致，请重新输入");
        } else {
            // Reached only when both entries are 6 to 12 characters long and identical.
            codeRegister();
        }
    }

    private void codeRegister() {
        showLoadingDialog();
        Map<String, String> signMap = new HashMap<>();
        // Phone and password are the values signed and sent to codeRegister.
        signMap.put("user_phone", mTel);
        signMap.put("user_password", mPassword);
        HttpRequestUtils.codeRegister(RequestUtils.getSign(signMap), new Observer<ResultUserModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResultUserModel resultUserModel) {
                dissmissLoadingDialog();
                if (resultUserModel.getStatus() == 1) {
                    LogUtil.d("LoginSuccess========" + resultUserModel.getData());
                    LoginCacheUtil.saveLoginInfo(LoginSetPasswordActivity.this, resultUserModel.getData());
                    // Unlike the code-login path, this path stores the password with the account.
                    LoginCacheUtil.saveLoginAccount(LoginSetPasswordActivity.this, mTel, mPassword);
                    LoginCacheUtil.saveHasLogin(LoginSetPasswordActivity.this, true);
                    Intent intent = new Intent();
                    // Result 1 is what LoginEnterCodeActivity.onActivityResult waits for before
                    // finishing itself.
                    setResult(1, intent);
                    finish();
                } else {
                    String msg = resultUserModel.getMsg().getError();
                    ToastUtil.showBottomToast(LoginSetPasswordActivity.this, msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                dissmissLoadingDialog();
                ToastUtil.showBottomToast(LoginSetPasswordActivity.this, getResources().getString(R.string.network_error));
            }

            @Override
            public void onComplete() {
                // Dismissal also happens here, so every terminal path closes the dialog.
                dissmissLoadingDialog();
            }
        });
    }

    @OnClick(R.id.btn_nav_right)
    public void clickHelpBtn() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(LoginSetPasswordActivity.this, HelpActivity.class);
        startActivity(intent);
    }
}
