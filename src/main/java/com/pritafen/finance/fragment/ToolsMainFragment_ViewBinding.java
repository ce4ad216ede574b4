/*
 * ButterKnife binding for ToolsMainFragment. The constructor finds the back button and title view
 * and assigns them to the fragment's fields, failing if either id is missing or has the wrong
 * type; unbind clears both fields.
 */
package com.pritafen.finance.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritafen.finance.R;

public class ToolsMainFragment_ViewBinding implements Unbinder {
  private ToolsMainFragment target;

  public ToolsMainFragment_ViewBinding(ToolsMainFragment target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
    target.mtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ToolsMainFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.mtitle = null;
  }
}
