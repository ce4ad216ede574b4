/*
 * Wires the views of LoginEnterCodeActivity. The constructor looks up the code field, resend link
 * and complete button by id, stores them in the activity's fields, and attaches debouncing click
 * listeners that call clickSendAgain, clickCompleteBtn and clickHelpBtn. unbind reverses this and
 * can run only once.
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

public class LoginEnterCodeActivity_ViewBinding implements Unbinder {
  private LoginEnterCodeActivity target;

  private View sendAgainView;
  private View completeBtnView;

  private View helpBtnView;

  public LoginEnterCodeActivity_ViewBinding(LoginEnterCodeActivity target) {
    // Without an explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LoginEnterCodeActivity_ViewBinding(final LoginEnterCodeActivity target, View source) {
    this.target = target;

    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // A missing id makes the lookup fail with the quoted description. The same view supplies both
    // the field and the click handler.
    View view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendAgain' and method 'clickSendAgain'");
    target.tvSendAgain = Utils.castView(view, R.id.tv_send_code, "field 'tvSendAgain'", TextView.class);
    sendAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSendAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'clickCompleteBtn'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
    completeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCompleteBtn();
      }
    });

    // The help button gets only a listener; the activity looks up that view itself in initView.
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
    LoginEnterCodeActivity target = this.target;
    // target is cleared first, so a second unbind throws here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.tvSendAgain = null;
    target.btnComplete = null;

    // Listeners are removed so the views stop calling into the activity.
    sendAgainView.setOnClickListener(null);
    sendAgainView = null;
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;

    helpBtnView.setOnClickListener(null);
    helpBtnView = null;

  }
}
