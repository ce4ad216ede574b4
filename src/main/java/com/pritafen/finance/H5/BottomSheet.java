/*
 * Dialog styled with actionSheetStyle whose window is pinned to the bottom edge and stretched to
 * full width, with optional dimming behind it.
 */
package com.pritafen.finance.H5;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pritafen.finance.R;

/**
 * 从底部弹出、占满屏宽的对话框；内容由调用方 setContentView
 */
public class BottomSheet extends Dialog {

    public BottomSheet(Context context) {
        super(context, R.style.actionSheetStyle);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // MATCH_PARENT width and WRAP_CONTENT height make the sheet only as tall as its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * @param alpha 背后遮罩的暗度，0 不变暗，1 全黑
     */
    public BottomSheet(Context context, float alpha) {
        this(context);
        // setDimAmount has a visible effect only once FLAG_DIM_BEHIND is set on the window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(alpha);
    }
}
