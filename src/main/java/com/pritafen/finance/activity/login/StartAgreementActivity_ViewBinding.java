/*
 * Binds StartAgreementActivity's title TextView from its layout into the mtv_title field, and
 * unbind clears it again.
 */
package com.pritafen.finance.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritafen.finance.R;

public class StartAgreementActivity_ViewBinding implements Unbinder {
    private StartAgreementActivity target;

    public StartAgreementActivity_ViewBinding(StartAgreementActivity target) {
        // Looks up the view from the window's decor view, so the title id is found anywhere in the
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public StartAgreementActivity_ViewBinding(StartAgreementActivity target, View source) {
        this.target = target;

        target.mtv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mtv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        StartAgreementActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mtv_title = null;
    }
}
