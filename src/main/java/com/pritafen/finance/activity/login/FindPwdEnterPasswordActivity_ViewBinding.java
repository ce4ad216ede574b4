/*
 * Connects the password reset screen's layout to its fields: it looks up both password fields and
 * the confirm button by ID, assigns them to the activity, and routes confirm-button taps to
 * clickConfirm through a debouncing listener. unbind reverses this by clearing those fields and
 * the listener.
 */
package com.pritafen.finance.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritafen.finance.R;

public class FindPwdEnterPasswordActivity_ViewBinding implements Unbinder {
  private FindPwdEnterPasswordActivity target;

  private View btnConfirmView;

  public FindPwdEnterPasswordActivity_ViewBinding(
      FindPwdEnterPasswordActivity target) {
    // With only the activity given, views are searched from the window's decor view, so
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public FindPwdEnterPasswordActivity_ViewBinding(final FindPwdEnterPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has another type, naming the
    // field in the message.
    target.et_Password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_Password'", EditText.class);
    target.et_confirm_Password = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'et_confirm_Password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'clickConfirm'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    FindPwdEnterPasswordActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_Password = null;
    target.et_confirm_Password = null;
    target.btn_confirm = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
