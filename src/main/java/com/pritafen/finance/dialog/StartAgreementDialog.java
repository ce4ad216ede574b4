/*
 * Shows the startup notice with two tappable agreement titles and two choices. Agreeing stores
 * isAgree as true in the private config preferences, starts LaunchActivity, dismisses, and asks
 * the host through FinishCurrentActivityListener to finish itself. Declining kills the app's own
 * process. Each title opens StartAgreementActivity with an index extra of 1 or 2 naming which
 * document to show.
 */
package com.pritafen.finance.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.pritafen.finance.LaunchActivity;
import com.pritafen.finance.R;
import com.pritafen.finance.activity.login.StartAgreementActivity;
import com.pritafen.finance.utils.Utils;

public class StartAgreementDialog extends Dialog {

    public static final String TAG = "StartAgreementDialog";

    private TextView tv_content;
    private TextView tv_agree;
    private TextView tv_not_agree;
    private Context context;
    private FinishCurrentActivityListener finishCurrentActivityListener;

    public void setFinishCurrentActivityListener(FinishCurrentActivityListener finishCurrentActivityListener) {
        this.finishCurrentActivityListener = finishCurrentActivityListener;
    }

    public StartAgreementDialog(Context context) {
        super(context, R.style.style_start_agreement);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_start_agreement_notice);
        findViewById(R.id.root_dialog_start_agreement_notice);


        findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick())
                    return;
                // commit() writes synchronously, so the flag is stored before LaunchActivity is
                // started.
                SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
                //存入数据
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("isAgree", true);
                editor.commit();
                //启动进入应用
                Intent intent = new Intent(context, LaunchActivity.class);
                context.startActivity(intent);
                dismiss();
                if(finishCurrentActivityListener != null){
                    finishCurrentActivityListener.finishCurrentActivity();
                }

            }
        });
        findViewById(R.id.tv_not_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Declining ends the app by killing its own process rather than finishing the host
                // activity.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        //隐私协议开始其代码
        tv_content = findViewById(R.id.tv_content);
        SpannableString sps = new SpannableString("感谢您信任并使用示例云理财。依据最新法律要求，我们更新了《示例云理财用户协议》及《示例云理财隐私政策》，特向您推送本提示。请您仔细阅读并充分理解我们对您个人信息处理原则。\n\n如您点击“同意”，即表示您已阅读并同意更新后的协议及政策。示例云理财将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4779AF"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#4779AF"));

        // Text inserted at either edge of an exclusive-exclusive span is not colored.
        sps.setSpan(foregroundColorSpan, 28, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sps.setSpan(foregroundColorSpan2, 40, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(sps);

        // The same ranges get click spans, index 1 for the user agreement title and 2 for the
        // privacy policy title.
        sps.setSpan(new MyClickText(context, 1), 28, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sps.setSpan(new MyClickText(context, 2), 40, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Set again because the TextView holds its own copy from the earlier call, which lacks the
        // click spans.
        tv_content.setText(sps);
        //需要加上这句话，否则点击跳转失败
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        //隐私协议结束代码


    }

    //点击字的设置
    private class MyClickText extends ClickableSpan {
        /**
         * Which agreement this span opens, passed on as the index extra.
         */
        private int index;
        private Context mContext;

        public MyClickText(Context context, int index) {
            this.index = index;
            mContext = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#4779AF"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            //跳转协议界面
            Intent intent = new Intent(mContext, StartAgreementActivity.class);
            intent.putExtra("index", index);
            mContext.startActivity(intent);
        }
    }

    /**
     * 点击进入APP后，会自动关闭当前的Activity
     */
    public interface FinishCurrentActivityListener{
        /**
         * Called only on agree, after LaunchActivity is started and the dialog is dismissed.
         */
        void finishCurrentActivity();
    }
}
