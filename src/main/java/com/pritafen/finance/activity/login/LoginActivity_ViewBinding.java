/*
 * Binds LoginActivity's views and click handlers. The constructor stores the phone, password and
 * login views in the activity's fields and attaches a listener to each of five views, each
 * listener forwarding to one activity method; unbind undoes all of it.
 */
package com.pritafen.finance.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritafen.finance.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginView;
  private View btnNavRightView;
  private View tvVfCodeLoginView;
  private View tvForgetPasswordView;
  private View btnRegisterSoonView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so the layout must already be set; onCreate calls
    // setContentView before ButterKnife.bind(this).
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // that needed it; castView then checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'clickLoginBtn'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // step has run. The activity's own isFastDoubleClick check comes on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoginBtn();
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
    view = Utils.findRequiredView(source, R.id.tv_vfCodeLogin, "method 'clickCodeLoginBtn'");
    tvVfCodeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCodeLoginBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'clickForgetPassword'");
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickForgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register_soon, "method 'clickRegisterSoon'");
    btnRegisterSoonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegisterSoon();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.etPassword = null;
    target.btnLogin = null;

    // Listeners are removed before the view references are dropped, so a late click cannot reach
    // the released activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnNavRightView.setOnClickListener(null);
    btnNavRightView = null;
    tvVfCodeLoginView.setOnClickListener(null);
    tvVfCodeLoginView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    btnRegisterSoonView.setOnClickListener(null);
    btnRegisterSoonView = null;
  }
}
