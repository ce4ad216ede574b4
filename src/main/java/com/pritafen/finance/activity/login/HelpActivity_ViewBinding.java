/*
 * Binds only the contact-phone row's click to clickCallUp through a debouncing listener; no view
 * fields are assigned on the activity. unbind drops the activity reference and removes the
 * listener, and a second call throws.
 */
package com.pritafen.finance.activity.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritafen.finance.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View llDialogCallPhoneView;

  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the row.
    view = Utils.findRequiredView(source, R.id.ll_dialog_call_phone, "method 'clickCallUp'");
    llDialogCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCallUp();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llDialogCallPhoneView.setOnClickListener(null);
    llDialogCallPhoneView = null;
  }
}
