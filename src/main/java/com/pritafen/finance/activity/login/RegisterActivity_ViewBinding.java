/*
 * Connects RegisterActivity's fields to the views in its layout and routes taps on the code,
 * register and agreement views to its click methods. The constructor resolves every view from the
 * given root, and unbind later clears the same fields and listeners.
 */
package com.pritafen.finance.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritafen.finance.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View btnCodeView;
    private View btnRegisterView;
    private View tvAgreementView;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as the root, so every id is looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field if the id is missing or
        // the view has the wrong type.
        target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'clickGetCode'");
        target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", TextView.class);
        // The clickable views are kept in fields so that unbind can detach their listeners.
        btnCodeView = view;
        // The debouncing listener drops repeated taps that arrive too close together before
        // clickGetCode runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickGetCode();
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPwd'", EditText.class);
        target.etInvitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'etInvitationCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'clickRegister'");
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
        btnRegisterView = view;
        // Register taps are debounced here, and clickRegister applies its own fast-double-click
        // check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickRegister();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_agree, "field 'tvAgreement' and method 'clickRegisterAgreement'");
        target.tvAgreement = Utils.castView(view, R.id.btn_agree, "field 'tvAgreement'", TextView.class);
        tvAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickRegisterAgreement();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind call throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etTel = null;
        target.etCode = null;
        target.btnCode = null;
        target.etPassword = null;
        target.etConfirmPwd = null;
        target.etInvitationCode = null;
        target.btnRegister = null;
        target.tvAgreement = null;

        // Removing the listeners keeps the views from holding references back to the activity
        // through the click callbacks.
        btnCodeView.setOnClickListener(null);
        btnCodeView = null;
        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;
        tvAgreementView.setOnClickListener(null);
        tvAgreementView = null;
    }
}
