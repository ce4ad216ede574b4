/*
 * Screen that asks the server for a phone verification code as soon as it opens and lets the user
 * ask again after a countdown. onCreate copies the phone number and type from the launching
 * intent's extras into paramMap, starts the countdown and sends the first request; the resend link
 * reuses the same map. The shared CountDownTimer disables the resend link while it runs and
 * enables it when it finishes, and onDestroy cancels it. Server replies are only logged.
 */
package com.pritafen.finance.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pritafen.finance.R;
import com.pritafen.finance.model.ResultModel;
import com.pritafen.finance.model.ResultUserModel;
import com.pritafen.finance.utils.ConfigUtils;
import com.pritafen.finance.utils.LogUtil;
import com.pritafen.finance.utils.network.HttpRequestUtils;
import com.pritafen.finance.utils.network.RequestUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AuthorizeCodeActivity extends AppCompatActivity {
    private TextView mGetCodeTv;
    private EditText mEditText;
    private TextView textViewHelp;
    private Button mButton;
    /**
     * Request parameters built once in onCreate and reused unchanged for every resend; the map
     * stays empty when the intent carries no extras.
     */
    private Map paramMap;
    // 定义倒计时的内部类
    private CountDownTimer timer = new CountDownTimer(ConfigUtils.PHONE_AUTH_CODE_INTERVAL, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds left, e.g. 59400 ms remaining shows 59; the
            // link is disabled on every tick so a new request cannot be made mid-countdown.
            mGetCodeTv.setText("重新发送(" + millisUntilFinished / 1000 + ")>");
            mGetCodeTv.setEnabled(false);
            mGetCodeTv.setTextColor(ContextCompat.getColor(AuthorizeCodeActivity.this, R.color.color777777));
        }

        @Override
        public void onFinish() {
            // When the countdown ends the link shows the plain resend label, becomes clickable
            // again and switches back to black text.
            mGetCodeTv.setText("重新发送>");
            mGetCodeTv.setEnabled(true);
            mGetCodeTv.setTextColor(ContextCompat.getColor(AuthorizeCodeActivity.this, R.color.colorblack));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize_code);
        mGetCodeTv = findViewById(R.id.textView_getCode);
        mEditText = findViewById(R.id.editText_code);
        mButton = findViewById(R.id.button_finish);
        textViewHelp = findViewById(R.id.textview_help);
        paramMap = new HashMap();
        textViewHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AuthorizeCodeActivity.this, HelpActivity.class);
                startActivity(intent);
            }
        });

        // Started before the first request so the resend link is locked while that request is in
        // flight.
        timer.start();

        Bundle bundle = getIntent().getExtras();
        // With no extras, paramMap stays empty and sendCode below still runs with it.
        if (bundle != null) {
            paramMap.put("user_phone", bundle.getString("userPhone"));
            paramMap.put("type", bundle.getString("type"));
        }
        LogUtil.d("手机号和type"+paramMap);
        sendCode(paramMap);

        mGetCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //倒计时
                timer.start();
                //请求验证码
                sendCode(paramMap);
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /***
     *
     * 发送验证码
     * */
    private void sendCode(Map map) {
        // The map passes through RequestUtils.getSign before sending; status 1 counts as success,
        // and either way the outcome is only written to the log, with no message shown to the
        // user.
        HttpRequestUtils.sentVFCode(RequestUtils.getSign(map), new Observer<ResultModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResultModel resultModel) {
                if (resultModel.getStatus() == 1) {
                    LogUtil.d("11111111=======");
                } else {
                    LogUtil.d(resultModel.toString());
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

    /***
     *
     * 验证码登录注册
     *
     * remainingTimes为剩余验证码机会
     * */
    private void codeLoginRegister(String phone, String string_vcode, int remainingTimes) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("phone_captcha", string_vcode);
        stringMap.put("user_phone", phone);
        HttpRequestUtils.userLoginRegister(RequestUtils.getSign(stringMap), new Observer<ResultUserModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResultUserModel resultModel) {
                if (resultModel.getStatus() == 1) {
                    LogUtil.d("LoginSuccess========" + resultModel.getData());
                } else {
                    if (remainingTimes >= 0) {
                        Toast.makeText(getApplicationContext(), "手机验证码不正确，还有" + remainingTimes + "次机会", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "手机验证码错误次数已经超过三次，请重新获取", Toast.LENGTH_SHORT).show();
                    }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer no longer updates views of the destroyed activity.
        timer.cancel();
    }
}
