/*
 * Binder for FindPwdEnterCodeActivity: it finds the five views in the given source view, stores
 * them in the activity's package-private fields, and routes clicks on the resend and complete
 * buttons to clickSendAgain and clickComplete through debouncing listeners. The two clicked views
 * are kept so unbind can detach their listeners; unbind also clears every field and throws if
 * called twice.
 */
package com.pritafen.finance.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritafen.finance.R;

public class FindPwdEnterCodeActivity_ViewBinding implements Unbinder {
  private FindPwdEnterCodeActivity target;

  private View viewSendCode;

  private View viewComplete;

  @UiThread
  public FindPwdEnterCodeActivity_ViewBinding(FindPwdEnterCodeActivity target) {
    // Defaults the lookup root to the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdEnterCodeActivity_ViewBinding(final FindPwdEnterCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mtv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mtv_title'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.mtv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mtv_tip'", TextView.class);
    // A required lookup fails with the quoted field and method names if the id is missing;
    // castView checks the type separately so the raw view can also receive the listener.
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'tv_send' and method 'clickSendAgain'");
    target.tv_send = Utils.castView(view, R.id.btn_send_code, "field 'tv_send'", TextView.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSendAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btn_complete' and method 'clickComplete'");
    target.btn_complete = Utils.castView(view, R.id.btn_complete, "field 'btn_complete'", Button.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdEnterCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.mtv_title = null;
    target.et_code = null;
    target.mtv_tip = null;
    target.tv_send = null;
    target.btn_complete = null;

    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
