/*
 * Dialog that uses the caller's theme and shows only a ProgressBar built in code; the back key can
 * still cancel it.
 */
package com.pritafen.finance;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中对话框：只有一个转圈的 ProgressBar，点外部不消失
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
