/*
 * Shows a phone number and, on confirm, starts a direct call if CALL_PHONE is already granted,
 * otherwise requests that permission instead of calling. Confirm closes the dialog in either case;
 * cancel just closes it.
 */
package com.pritafen.finance.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pritafen.finance.R;
import com.pritafen.finance.utils.PermissionUtils;
import com.pritafen.finance.utils.Utils;

public class CallPhoneDialog extends Dialog {

    private TextView tvNumber;
    private TextView desc;
    private Context activity;
    private String phoneNumber;
    private String description;

    public CallPhoneDialog(Context activity) {
        super(activity, R.style.inputDialogStyle);
        this.activity = activity;
    }

    public CallPhoneDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call_phone);
        findViewById(R.id.root_dialog_call_phone);

        findViewById(R.id.tv_confirm_call_phone_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While Utils.isFastDoubleClick() reports true the tap is dropped and the dialog
                // stays open.
                if (Utils.isFastDoubleClick())
                    return;
                // Any exception from the permission check, the request or starting the call is
                // printed and swallowed, so the dismiss below still runs.
                try {
                    if (PermissionUtils.hasPermissions(activity, new String[]{Manifest.permission.CALL_PHONE})){
                        // ACTION_CALL dials without a further user step, which is why it sits
                        // behind the permission check; the number is appended as is to the tel:
                        // scheme.
                        Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNumber));
                        activity.startActivity(intent);
                    }else{
                        //未授权，请求权限
                        PermissionUtils.requestPermissions(activity,"需要手机电话权限",new String[]{Manifest.permission.CALL_PHONE},null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel_call_phone_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // onCreate runs once per dialog instance, so setPhoneNumber must be called before the
        // first show; later changes do not reach the view.
        tvNumber = findViewById(R.id.tv_phone_number_dialog);
        tvNumber.setText(phoneNumber);
        if (desc != null) {
            desc.setText(description);
        }
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
