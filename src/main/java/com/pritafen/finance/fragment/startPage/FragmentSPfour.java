/*
 * Final start-page screen that gates entry to the home page on an agreement checkbox. initView
 * wires two listeners: the agreement text opens PrivacyNAgreementActivity. The button either saves
 * the first-run flag and moves to HomePageActivity, or shows a toast if the box is cleared.
 */
package com.pritafen.finance.fragment.startPage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.pritafen.finance.Base.BaseFragment;
import com.pritafen.finance.H5.HomePageActivity;
import com.pritafen.finance.R;
import com.pritafen.finance.activity.PrivacyNAgreementActivity;

public class FragmentSPfour extends BaseFragment {
    @Override
    protected int getContentView() {
        return R.layout.fragment_sp_four;
    }
    @Override
    protected void initView() {
        Button buttonIknow = getView(R.id.button_Iknow);
        final CheckBox checkBox = getView(R.id.checkbox_four);
        TextView textView = getView(R.id.textView_four_agreement);
        // The box starts checked, so a user who never touches it can pass straight through.
        checkBox.setChecked(true);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), PrivacyNAgreementActivity.class);
                startActivity(mIntent);
            }
        });
        buttonIknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()){
                    //存储信息状态，第一次进入为false
                    SharedPreferences preferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // commit writes synchronously, so isFirst is stored as false before the host
                    // activity is finished below.
                    editor.putBoolean("isFirst",false);
                    editor.commit();
                    Intent intent = new Intent(getActivity(), HomePageActivity.class);
                    startActivity(intent);
                    // Finishing the host activity drops it from the back stack, so pressing Back
                    // on the home page does not return here.
                    getActivity().finish();
               }else {
                    Toast.makeText(getActivity(), "请同意示例金融用户协议", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
