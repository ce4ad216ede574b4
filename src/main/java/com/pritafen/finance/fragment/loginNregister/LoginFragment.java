/*
 * Handles password login. The login button reads the trimmed phone and password into fields, and
 * loginRequest signs them as username and password. An answer with status 1 leads to a second
 * request for the user's info with the returned user code. The two text links post TAG_LOGIN_JUMP
 * on RxBus with "0" or "2" and do not log in.
 */
package com.pritafen.finance.fragment.loginNregister;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pritafen.finance.Base.BaseFragment;
import com.pritafen.finance.R;
import com.pritafen.finance.model.ResultListModel;
import com.pritafen.finance.model.ResultUserModel;
import com.pritafen.finance.model.User;
import com.pritafen.finance.utils.LogUtil;
import com.pritafen.finance.utils.network.HttpRequestUtils;
import com.pritafen.finance.utils.network.RequestUtils;
import com.pritafen.finance.utils.rxbus.RxBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends BaseFragment {

    private TextView textViewVFcode;
    private TextView textViewRegister;

    private Button buttonLogin;

    private EditText editTextPhone;
    private EditText editTextPSW;

    /**
     * The login button fills these just before loginRequest runs, and loginRequest reads them;
     * they hold the values typed at the last click, not the live field contents.
     */
    private String phone;
    private String psw;

    @Override
    protected int getContentView() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView() {

        textViewVFcode = getView(R.id.textView_vfCodeLogin);
        textViewRegister = getView(R.id.textView_register);

        editTextPhone = getView(R.id.editText_phoneNum);
        editTextPSW = getView(R.id.editText_psw);
        buttonLogin = getView(R.id.button_login);

        textViewVFcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RxBus.getInstance().post("TAG_LOGIN_JUMP","0");
            }
        });

        textViewRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RxBus.getInstance().post("TAG_LOGIN_JUMP","2");

            }
        });

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both inputs are trimmed, so leading or trailing spaces in the password are not
                // sent.
                phone = editTextPhone.getText().toString().trim();
                LogUtil.d("phone------------",phone);
                psw = editTextPSW.getText().toString().trim();

                loginRequest();
            }
        });

    }

    /**
     * The map passed to getSign holds only username and password, both strings taken from the
     * fields.
     */
    private void loginRequest(){
        Map<String, Object> signatureMap = new HashMap<>();
        signatureMap.put("username", phone);
        signatureMap.put("password", psw);

        HttpRequestUtils.login(RequestUtils.getSign(signatureMap), new Observer<ResultUserModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultUserModel resultUserModel) {
                // The data check guards only the log line; the status below decides success.
                if (resultUserModel.getData() != null) {
                    LogUtil.d("返回",resultUserModel.getData().getUser_code());
                }
                if (resultUserModel.getStatus() == 1){
                    LogUtil.d("登陆成功==========","11111");
                    // On success, the user code from the answer is the only value carried into the
                    // next request.
                    userInfoRequest(resultUserModel.getData().getUser_code());
                }else {
                    LogUtil.d("登陆失败==========","2222");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing failures are only logged, with nothing shown to the user.
                LogUtil.d("登陆失败==========",e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    private void userInfoRequest(String code){
        // No parameters are signed here, so the no-data signature is used and the code is passed
        // on its own; the answer's message is only logged.
        HttpRequestUtils.getUserInfo(RequestUtils.getNoDataSign(),code, new Observer<ResultListModel<User>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultListModel resultListModel) {
                LogUtil.d("Tobininfo======="+resultListModel.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
