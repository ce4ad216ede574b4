/*
 * Phone-number screen for logging in with a verification code. It prefills the cached phone,
 * enables the send button only while the field is non-empty, checks the number, and posts a signed
 * user_phone map with type "2" through HttpRequestUtils.sentVFCode. On status 1 it shows the
 * server's success text and opens LoginEnterCodeActivity with the number as TEL. That screen and
 * the password login are both opened with request code 0, and a result of 1 from either finishes
 * this one.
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
import com.pritafen.finance.model.ResultModel;
import com.pritafen.finance.utils.LoginCacheUtil;
import com.pritafen.finance.utils.ToastUtil;
import com.pritafen.finance.utils.Utils;
import com.pritafen.finance.utils.network.HttpRequestUtils;
import com.pritafen.finance.utils.network.RequestUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class LoginDefaultActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = "LoginDefaultActivity";
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.btn_send)
    Button btnSend;

    private String mTel;
    /**
     * Starts false and is changed only by initData and the watcher, so the send button stays
     * enabled until the field is seen empty.
     */
    private boolean isEmptyTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_default);
        ButterKnife.bind(this);
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        // Clears the logged-in flag each time this screen is created.
        LoginCacheUtil.saveHasLogin(this, false);
        String[] accounts = LoginCacheUtil.loadLoginAccount(this);
        // Only index 0, the phone, is read from the cached account; the password is not used here.
        // The watcher is not attached yet, so the flag is set by hand.
        if (accounts.length > 0) {
            mTel = accounts[0];
            etTel.setText(mTel);
            isEmptyTel = false;
            updateSendBtnState();
        }
    }

    private void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("");
        Button btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginDefaultActivity.this.finish();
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
                if (TextUtils.isEmpty(s.toString())) {
                    isEmptyTel = true;
                } else {
                    isEmptyTel = false;
                }
                updateSendBtnState();
            }
        });
    }

    private void updateSendBtnState() {
        if (isEmptyTel) {
            btnSend.setEnabled(false);
        } else {
            btnSend.setEnabled(true);
        }
    }

    private void hidekeyboard() {
        // Hides the keyboard only when the phone field has focus, using that field's window token.
        if (etTel.isFocused()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(LoginDefaultActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @OnClick(R.id.btn_send)
    public void clickSendBtn() {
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
        // The trimmed text is kept in mTel, which sendRequest sends and pushEnterCode later passes
        // on.
        mTel = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(mTel)) {
            ToastUtil.showBottomToast(this, "请输入手机号码");
        } else if (!Utils.isMobileNO(mTel)) {
            ToastUtil.showBottomToast(this, "请输入正确的手机号码");
        } else {
            sendRequest();
        }
    }

    private void sendRequest() {
        //拼接请求参数
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_phone", mTel);
        map.put("type", "2");
        // Shown after the map is built; whichever of onNext, onError or onComplete runs dismisses
        // it.
        showLoadingDialog();
        //发起网络请求
        HttpRequestUtils.sentVFCode(
                RequestUtils.getSign(map),
                new Observer<ResultModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResultModel resultModel) {
                        dissmissLoadingDialog();
                        // Only status 1 moves on to code entry. Any other status shows the
                        // server's error text and stays here, so the number can be corrected.
                        if (resultModel.getStatus() == 1) {
                            String success = resultModel.getMsg().getSuccess();
                            ToastUtil.showBottomToast(LoginDefaultActivity.this, success);
                            pushEnterCode();
                        } else {
                            String error = resultModel.getMsg().getError();
                            ToastUtil.showBottomToast(LoginDefaultActivity.this, error);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissLoadingDialog();
                        // Transport failures show the shared network_error string.
                        ToastUtil.showBottomToast(LoginDefaultActivity.this, getResources().getString(R.string.network_error));
                    }

                    @Override
                    public void onComplete() {
                        dissmissLoadingDialog();
                    }
                });
    }

    private void pushEnterCode() {
        Intent intent = new Intent(LoginDefaultActivity.this, LoginEnterCodeActivity.class);
        intent.putExtra("TEL", mTel);
        // Request code 0 lets onActivityResult close this screen when the code screen returns 1.
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.btn_nav_right)
    public void clickHelpBtn() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(LoginDefaultActivity.this, HelpActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_pwdLogin)
    public void clickPwdLoginBtn() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(LoginDefaultActivity.this, LoginActivity.class);
        // LoginActivity returns 1 after a successful password login, and onActivityResult turns
        // that into finishing this screen. Its code-login link finishes with no result, which
        // leaves this screen open.
        startActivityForResult(intent, 0);
    }

    /**
     * 回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // Any other result, including the RESULT_CANCELED of a back press, keeps this screen
            // open. Unlike LoginActivity, it finishes without setting a result of its own.
            if (resultCode == 1) {
                finish();
            }
        }
    }
}
