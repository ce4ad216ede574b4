/*
 * Confirmation dialog with either a cancel/ok pair or one single button, chosen by whichever of
 * setConfirmButton or setSingleButton ran last, with the pair as default. Setters only store
 * strings; the show listener copies them into the views on every show, so they must be set before
 * show(). Each button dismisses and then reports true for ok or single, false for cancel.
 */
package com.pritafen.finance.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pritafen.finance.R;

public class BaseConfirmDialog extends Dialog{

    private TextView tv_title;
    private TextView tv_info;
    private TextView tv_cancel;
    private TextView tv_ok;
    private TextView tv_single;
    private View v_two;

    private String mTitle,mInfo,mCancel,mOk;
    private boolean isSingle;
    private OnConfirmClickListener mListener;

    public interface OnConfirmClickListener{
        void onConfirmClick(boolean ok);
    }

    public BaseConfirmDialog(Context context) {
        super(context,R.style.inputDialogStyle);
    }

    /**
     * Lets callers pick another theme; the one-argument form uses inputDialogStyle.
     */
    public BaseConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public void setOnConfirmClickListener(OnConfirmClickListener listener){
        this.mListener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base_confirm);

        tv_title=findViewById(R.id.tv_confirm_title);
        tv_title.getPaint().setFakeBoldText(true);
        tv_info=findViewById(R.id.tv_confirm_info);
        tv_cancel=findViewById(R.id.tv_confirm_cancel);
        tv_ok=findViewById(R.id.tv_confirm_ok);
        v_two=findViewById(R.id.id_two);
        tv_single=findViewById(R.id.tv_confirm_single);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener!=null)
                    mListener.onConfirmClick(false);
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener!=null)
                    mListener.onConfirmClick(true);
            }
        });

        tv_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener!=null)
                    mListener.onConfirmClick(true);
            }
        });
        
        // Null or empty texts leave the current view text in place, except the title, which is
        // only null-checked, so an empty string blanks it. A skipped value keeps whatever an
        // earlier show wrote, since views are not reset between shows.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if(mTitle!=null)
                    tv_title.setText(mTitle);

                if(mInfo!=null&&!mInfo.equals(""))
                    tv_info.setText(mInfo);

                // Single mode hides the two-button group and reuses mOk as the lone button's
                // label, so that button reports true like ok.
                if (isSingle){
                    v_two.setVisibility(View.GONE);
                    tv_single.setVisibility(View.VISIBLE);

                    if(mOk!=null&&!mOk.equals(""))
                        tv_single.setText(mOk);
                }else{
                    v_two.setVisibility(View.VISIBLE);
                    tv_single.setVisibility(View.GONE);
                    if(mCancel!=null&&!mCancel.equals(""))
                        tv_cancel.setText(mCancel);

                    if(mOk!=null&&!mOk.equals(""))
                        tv_ok.setText(mOk);
                }
            }
        });
    }

    public void setConfirmTitle(String title){
        this.mTitle=title;
    }

    public void setConfirmInfo(String info){
        this.mInfo=info;
    }

    /**
     * Switches back to two-button mode; a null or empty label keeps the existing text of that
     * button.
     */
    public void setConfirmButton(String cancel,String ok){
        isSingle=false;
        this.mCancel=cancel;
        this.mOk=ok;
    }

    public void setSingleButton(String info){
        isSingle=true;
        this.mOk=info;
    }


}
