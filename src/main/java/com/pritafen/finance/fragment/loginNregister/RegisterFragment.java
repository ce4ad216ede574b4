/*
 * Handles sign-up. The code link checks the phone with RegexUtils.isMobileExact and asks whether
 * the number is already registered. Only on status 1 does it add type "0" and request a
 * verification code; status -1 shows that the number is taken. The register button requires the
 * two password fields to match exactly, then sends the password, captcha and phone. Both flows
 * write into the one paramMap, so keys from the code step stay there for the register call.
 */
package com.pritafen.finance.fragment.loginNregister;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pritafen.finance.Base.BaseFragment;
import com.pritafen.finance.R;
import com.pritafen.finance.model.ResultModel;
import com.pritafen.finance.model.ResultUserModel;
import com.pritafen.finance.utils.baseUtils.RegexUtils;
import com.pritafen.finance.utils.network.HttpRequestUtils;
import com.pritafen.finance.utils.network.RequestUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RegisterFragment extends BaseFragment {

    private TextView textViewGetCode;
    private TextView textViewAgreement;

    private Button buttonRegister;

    private EditText editTextPhone;
    private EditText editTextPsw;
    private EditText editTextCode;
    private EditText editTextPswAgain;

    /**
     * Created once in initView and shared by both click handlers and the request methods; it is
     * never cleared, so after a code was sent it still holds "type" = "0" when the register
     * request is signed.
     */
    private Map paramMap;

    @Override
    protected int getContentView() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView() {

        editTextPhone = getView(R.id.editText_phoneNum);
        editTextPsw = getView(R.id.editText_psw);
        editTextCode = getView(R.id.editText_code);
        editTextPswAgain = getView(R.id.editText_pswAgain);

        textViewGetCode = getView(R.id.textView_sentVFcode);
        textViewAgreement = getView(R.id.textView_agreement);

        buttonRegister = getView(R.id.button_register);

        paramMap = new HashMap();

        textViewGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A number that fails the exact-mobile check stops here with a toast, and no
                // request is made.
                if (editTextPhone.getText() != null && RegexUtils.isMobileExact(editTextPhone.getText().toString().trim())) {
                    paramMap.put("user_phone", editTextPhone.getText().toString().trim());
                    checkIsExisted(paramMap);
                } else {
                    Toast.makeText(getContext(), "请输入正确手机号！", Toast.LENGTH_SHORT).show();
                }
            }
        });


        buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The compare uses the raw text, so "abc " and "abc" differ, and the untrimmed
                // password is what gets sent.
                if (editTextPsw.getText().toString().equals(editTextPswAgain.getText().toString())) {

                    paramMap.put("user_password", editTextPsw.getText().toString());
                    paramMap.put("phone_captcha", editTextCode.getText().toString().trim());
                    // The phone is written again here because the user may have edited it after
                    // requesting the code.
                    paramMap.put("user_phone", editTextPhone.getText().toString().trim());
                    userRegister(paramMap);
                } else {
                    Toast.makeText(getContext(), "密码两次输入不一致，请重新输入！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The map is changed in place, so adding "type" here changes paramMap for later requests too.
     */
    private void checkIsExisted(Map map) {

        HttpRequestUtils.checkIsRegister(RequestUtils.getSign(map), new Observer<ResultModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultModel resultModel) {
                // Only status 1 goes on to send a code; -1 shows the toast, and any other status
                // is ignored.
                if (resultModel.getStatus() == 1) {
                    map.put("type", "0");
                    sendCode(map);
                } else if (resultModel.getStatus() == -1) {
                    Toast.makeText(getActivity(), "手机号已注册。", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Signs the same map, which now carries the phone and type "0"; the answer's status is not
     * acted on.
     */
    private void sendCode(Map map) {
        HttpRequestUtils.sentVFCode(RequestUtils.getSign(map), new Observer<ResultModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultModel resultModel) {
                if (resultModel.getStatus() == 1) {
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void userRegister(Map map) {
        // Neither the register answer nor an error is handled here, so the screen shows no result.
        HttpRequestUtils.register(RequestUtils.getSign(map), new Observer<ResultUserModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultUserModel resultModel) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
