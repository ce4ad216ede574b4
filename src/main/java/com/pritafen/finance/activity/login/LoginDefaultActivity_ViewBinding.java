/*
 * Stores LoginDefaultActivity's phone field and send button in its fields and routes clicks on the
 * send, help and password-login views to their handlers; unbind clears all of it.
 */
package com.pritafen.finance.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritafen.finance.R;

public class LoginDefaultActivity_ViewBinding implements Unbinder {
  private LoginDefaultActivity target;

  private View btnSendView;
  private View btnNavRightView;
  private View tvPwdLoginView;

  public LoginDefaultActivity_ViewBinding(LoginDefaultActivity target) {
    // Searches the window's decor view, so it needs the layout in place first, as onCreate sets it
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public LoginDefaultActivity_ViewBinding(final LoginDefaultActivity target, View source) {
    this.target = target;

    View view;
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    // The send button is both stored in btnSend and wired to clickSendBtn. A missing id, or a view
    // that is not a Button, throws.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'clickSendBtn'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSendBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nav_right, "method 'clickHelpBtn'");
    btnNavRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHelpBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwdLogin, "method 'clickPwdLoginBtn'");
    tvPwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPwdLoginBtn();
      }
    });
  }

  @Override
  public void unbind() {
    LoginDefaultActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.btnSend = null;

    // Each stored view loses its listener before its reference is dropped.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnNavRightView.setOnClickListener(null);
    btnNavRightView = null;
    tvPwdLoginView.setOnClickListener(null);
    tvPwdLoginView = null;
  }
}
