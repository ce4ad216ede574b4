/*
 * First step of password recovery: the user enters a phone number and asks the server to send a
 * verification code. An optional "TEL" extra pre-fills the field, and a text watcher enables the
 * send button only while the field holds text. clickSend checks the number before sendCode posts
 * it. On status 1 the code-entry screen starts with request code 0; if it returns result code 1,
 * this screen passes result 1 to its own caller and finishes, so a completed recovery closes the
 * whole chain.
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

/**
 * 找回密码页面，输入手机号码
 */

public class FindPwdEnterTelActivity extends BaseSwipBackAppCompatActivity {

    private static final String TAG = FindPwdEnterTelActivity.class.getSimpleName();

    @BindView(R.id.tv_title)
    TextView mtv_title;
    @BindView(R.id.et_tel)
    EditText et_tel;
    @BindView(R.id.btn_send)
    Button btn_send;

    /**
     * Holds the trimmed number from clickSend; this value, not the raw field text, goes to the
     * code-entry screen.
     */
    private String mTel;
    private boolean isEmptyTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd_enter_tel);
        ButterKnife.bind(this);
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        // Clears the logged-in flag on entry, as the reset screen also does.
        LoginCacheUtil.saveHasLogin(this,false);
        String mtel= getIntent().getStringExtra("TEL");
        // This runs before initEvent adds the text watcher, so setText does not reach the watcher;
        // the flag and button are updated directly instead.
        if (!TextUtils.isEmpty(mtel)){
            mTel=mtel;
            et_tel.setText(mTel);
            isEmptyTel=false;
            updateBtnSend();
        }
    }

    private void initView() {
        mtv_title.setText(R.string.find_password);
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

        et_tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Decided on the raw text, so spaces alone enable the button even though clickSend
                // trims them away.
                if (TextUtils.isEmpty(s.toString())) {
                    isEmptyTel = true;
                } else {
                    isEmptyTel = false;
                }

                updateBtnSend();
            }
        });
    }

    private void updateBtnSend() {
        if (isEmptyTel) {
            btn_send.setEnabled(false);
        } else {
            btn_send.setEnabled(true);
        }
    }
    //隐藏键盘
    private void hidekeyboard(){
        // The keyboard is hidden only when the phone field has focus.
        if (et_tel.isFocused()){
            InputMethodManager imm=(InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    @OnClick(R.id.btn_send)
    public void clickSend() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        hidekeyboard();

        // Trimmed before checking: "   " counts as empty and gets the enter-number prompt, while a
        // number with surrounding spaces is validated and sent without them.
        mTel = et_tel.getText().toString().trim();
        if (TextUtils.isEmpty(mTel)) {
            ToastUtil.showBottomToast(this, "请输入手机号码");
        } else if (!Utils.isMobileNO(mTel)) {
            ToastUtil.showBottomToast(this, "请输入正确的手机号码");
        } else {
            sendCode();
        }


    }

    private void sendCode() {
        Map<String, String> map = new HashMap<>();
        map.put("user_phone", mTel);
        map.put("type", "1");
        showLoadingDialog();
        HttpRequestUtils.sentVFCode(RequestUtils.getSign(map), new Observer<ResultModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResultModel resultModel) {
                dissmissLoadingDialog();
                //处理结果
                if(resultModel.getStatus() == 1){
                    String success = resultModel.getMsg().getSuccess();
                    ToastUtil.showBottomToast(FindPwdEnterTelActivity.this,success);
                    //跳转到输入验证码界面
                    pushEnterCodeActivity();

                }else {
                    String error = resultModel.getMsg().getError();
                    ToastUtil.showBottomToast(FindPwdEnterTelActivity.this,error);
                }

            }

            @Override
            public void onError(Throwable e) {
                dissmissLoadingDialog();
                ToastUtil.showBottomToast(FindPwdEnterTelActivity.this,getResources().getString(R.string.network_error));
            }

            @Override
            public void onComplete() {
                dissmissLoadingDialog();
            }
        });
    }

    private void pushEnterCodeActivity() {
        Intent i = new Intent(this, FindPwdEnterCodeActivity.class);
        i.putExtra("TEL",mTel);
        // Request code 0 is the value onActivityResult matches.
        startActivityForResult(i,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request code 0 and result code 1 are required; any other result leaves this screen
        // open for another try.
        if(requestCode==0&&resultCode==1){
            setResult(1);
            finish();
        }
    }
}
