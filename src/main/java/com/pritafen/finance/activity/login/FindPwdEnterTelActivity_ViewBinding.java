/*
 * Wires the phone-entry screen's title, phone field and send button by ID onto the activity and
 * sends send-button taps to clickSend through a debouncing listener. unbind clears those
 * references and the listener again.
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

public class FindPwdEnterTelActivity_ViewBinding implements Unbinder {
  private FindPwdEnterTelActivity target;

  private View btnSendView;

  public FindPwdEnterTelActivity_ViewBinding(
      FindPwdEnterTelActivity target) {
    // Views are searched from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FindPwdEnterTelActivity_ViewBinding(final FindPwdEnterTelActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if a view is missing, naming the field.
    target.mtv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mtv_title'", TextView.class);
    target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'et_tel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'clickSend'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSend();
      }
    });
  }

  @Override
  public void unbind() {
    FindPwdEnterTelActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtv_title = null;
    target.et_tel = null;
    target.btn_send = null;

    // Removing the listener drops its reference to the activity.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
