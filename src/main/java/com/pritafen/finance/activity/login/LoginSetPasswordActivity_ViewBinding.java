/*
 * Connects LoginSetPasswordActivity's views. Both password fields and the confirm button are found
 * by id and stored in the activity. The confirm button forwards clicks to clickConfirm and the
 * help button to clickHelpBtn, each through a debouncing listener. unbind clears the fields and
 * listeners and throws if it is called a second time.
 */
package com.pritafen.finance.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritafen.finance.R;

public class LoginSetPasswordActivity_ViewBinding implements Unbinder {
  private LoginSetPasswordActivity target;

  private View confirmBtnView;
  private View helpBtnView;

  public LoginSetPasswordActivity_ViewBinding(LoginSetPasswordActivity target) {
    // Uses the window's decor view as the root for lookups.
    this(target, target.getWindow().getDecorView());
  }

  public LoginSetPasswordActivity_ViewBinding(final LoginSetPasswordActivity target, View source) {
    this.target = target;

    target.et_Password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_Password'", EditText.class);
    target.et_confirm_Password = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'et_confirm_Password'", EditText.class);
    // One lookup serves both the btn_confirm field and its click handler; a missing id fails with
    // the quoted description.
    View view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'clickConfirm'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_nav_right, "method 'clickHelpBtn'");
    helpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHelpBtn();
      }
    });
  }

  @Override
  public void unbind() {
    LoginSetPasswordActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind hits this check and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_Password = null;
    target.et_confirm_Password = null;
    target.btn_confirm = null;

    // Detaching the listeners stops clicks from reaching the activity after unbinding.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    helpBtnView.setOnClickListener(null);
    helpBtnView = null;
  }
}
