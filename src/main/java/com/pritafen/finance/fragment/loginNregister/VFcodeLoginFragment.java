/*
 * Starts code login. The button sends the trimmed phone, with no format check, to the registration
 * check, and on any answer opens AuthorizeCodeActivity with the phone and a type chosen from that
 * answer. The text link posts TAG_LOGIN_JUMP "1" on RxBus.
 */
package com.pritafen.finance.fragment.loginNregister;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pritafen.finance.Base.BaseFragment;
import com.pritafen.finance.R;
import com.pritafen.finance.activity.login.AuthorizeCodeActivity;
import com.pritafen.finance.model.ResultModel;
import com.pritafen.finance.utils.network.HttpRequestUtils;
import com.pritafen.finance.utils.network.RequestUtils;
import com.pritafen.finance.utils.rxbus.RxBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class VFcodeLoginFragment extends BaseFragment {

    private TextView mTextView;
    private EditText mEditText;

    private Button vfCodeloginbutton;

    @Override
    protected int getContentView() {
        return R.layout.fragment_vfcode_login;
    }

    @Override
    protected void initView() {

        mTextView = getView(R.id.textView_pswLogin);
        mEditText = getView(R.id.editText_phoneNum);

        vfCodeloginbutton = getView(R.id.button_vfcodeLogin);

        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RxBus.getInstance().post("TAG_LOGIN_JUMP","1");
            }
        });

        vfCodeloginbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Effectively final, so the observer below can put it into the intent.
                String phone = mEditText.getText().toString().trim();
                Map<String, Object> signatureMap = new HashMap<>();
                signatureMap.put("user_phone", phone);

                // Only user_phone is signed; the answer decides which type the next screen gets.
                HttpRequestUtils.checkIsRegister(RequestUtils.getSign(signatureMap), new Observer<ResultModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultModel resultModel) {
                        Intent intent =new Intent();
                        intent.setClass(getActivity(), AuthorizeCodeActivity.class);
                        intent.putExtra("userPhone",phone);
                        // Status 1 gives type "0", the same value the sign-up screen sends with
                        // its code request after status 1; every other status, including -1, gives
                        // "2".
                        if (resultModel.getStatus() == 1) {
                            intent.putExtra("type","0");

                        } else {
                            intent.putExtra("type","2");
                        }
                        // The screen opens on every answer, whatever its status; on a network
                        // error onError does nothing, so nothing opens.
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });

    }
}
