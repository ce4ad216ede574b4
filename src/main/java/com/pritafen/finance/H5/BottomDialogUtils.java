/*
 * Builds and drives a bottom sheet from the view_photo layout, which has a title, three optional
 * action rows and a cancel row. initBottomSheet must run before the setters and show, because it
 * fills the view fields they use. Rows one to three start hidden and appear when given non-empty
 * text. Clicks go through UnRepeatedClickUtil and report to the ClickCallBack set by setLintener,
 * while cancel only dismisses the sheet.
 */
package com.pritafen.finance.H5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritafen.finance.R;
import com.pritafen.finance.utils.UnRepeatedClickUtil;
import com.pritafen.finance.utils.baseUtils.CommentUtil;

public class BottomDialogUtils {
    private BottomSheet bottomSheet;
    private TextView textView_1, cancelTv, takePhotoTv, albumTv, titleTv;
    /**
     * May stay null; each click handler checks it before calling.
     */
    private ClickCallBack clickCallBack;


    /**
     * Returns a new instance on every call, so the sheet and callback are never shared between
     * callers.
     */
    public static BottomDialogUtils getIntance() {
        return new BottomDialogUtils();
    }

    public void setLintener(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public interface ClickCallBack {
        void clickOne();

        void clickTwo();

        void clickThree();
    }

    /**
     * The sheet is set first, so the null check in initBottomSheet(Context) keeps this one instead
     * of making a default sheet.
     */
    public BottomSheet initBottomSheet(Context context, float alph) {
        bottomSheet = new BottomSheet(context, alph);

        return initBottomSheet(context);
    }

    public BottomSheet initBottomSheet(Context context) {

        // A second call reuses the existing sheet but inflates fresh content and rebinds every
        // view field to it.
        if (bottomSheet == null) {
            bottomSheet = new BottomSheet(context);
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_photo, null);

        bottomSheet.setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        textView_1 = contentView.findViewById(R.id.textView_1);
        textView_1.setOnClickListener(new UnRepeatedClickUtil() {
            @Override
            protected void onUnRepeatedClick(View v) {
                // The callback is read at click time, so setLintener also works when called after
                // initBottomSheet.
                if (clickCallBack != null) {
                    clickCallBack.clickOne();
                }
            }
        });
        textView_1.setVisibility(View.GONE);
        cancelTv = contentView.findViewById(R.id.textView_cancel);
        cancelTv.setOnClickListener(new UnRepeatedClickUtil() {
            @Override
            public void onUnRepeatedClick(View v) {
                // Cancel only closes the sheet and triggers no callback.
                bottomSheet.dismiss();
            }
        });
        takePhotoTv = contentView.findViewById(R.id.textView_takePhoto);
        takePhotoTv.setVisibility(View.GONE);
        takePhotoTv.setOnClickListener(new UnRepeatedClickUtil() {
            @Override
            public void onUnRepeatedClick(View v) {
                // The sheet is dismissed before the callback runs, so it is already closing when
                // the action starts.
                bottomSheet.dismiss();
                if (clickCallBack != null) {
                    clickCallBack.clickTwo();
                }
            }
        });
        albumTv = contentView.findViewById(R.id.textView_album);
        albumTv.setVisibility(View.GONE);
        albumTv.setOnClickListener(new UnRepeatedClickUtil() {
            @Override
            public void onUnRepeatedClick(View v) {
                bottomSheet.dismiss();
                if (clickCallBack != null) {
                    clickCallBack.clickThree();
                }
            }
        });

        titleTv = contentView.findViewById(R.id.textView_title);
        return bottomSheet;
    }


    private String oneText = "关注此人", twoText = "拍照",
            threeText = "相册", fourText = "取消";
    private int
            oneColor, twoColor, threeColor, fourColor;

    public ClickCallBack getClickCallBack() {
        return clickCallBack;
    }

    public void show() {
        // Does nothing before initBottomSheet, or while the sheet is already showing.
        if (bottomSheet != null && !bottomSheet.isShowing()) {
            bottomSheet.show();
        }
    }

    public void disMiss() {
        // Does nothing before initBottomSheet, or when the sheet is not showing.
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
    }


    // 一号位
    public void setOneTextData(String text, int color) {
        // Returns silently when initBottomSheet has not run yet.
        if (textView_1 == null) {
            return;
        }
        // Only row one also toggles its divider line_1 together with the text; rows two and three
        // have no divider handling.
        if (!CommentUtil.isEmpty(text)) {
            textView_1.setText(text);
            textView_1.setTextColor(color);
            textView_1.setVisibility(View.VISIBLE);
            // Looks up the divider in the content view that initBottomSheet set on the sheet.
            bottomSheet.findViewById(R.id.line_1).setVisibility(View.VISIBLE);

        } else {
            textView_1.setVisibility(View.GONE);
            bottomSheet.findViewById(R.id.line_1).setVisibility(View.GONE);
        }
    }

    // 二号位
    public void setTwoTextData(String text, int color) {
        if (takePhotoTv == null) {
            return;
        }
        // Empty text per CommentUtil.isEmpty hides the row, and the color is then ignored.
        if (!CommentUtil.isEmpty(text)) {
            takePhotoTv.setVisibility(View.VISIBLE);
            takePhotoTv.setText(text);
            takePhotoTv.setTextColor(color);

        } else {
            takePhotoTv.setVisibility(View.GONE);
        }
    }

    // 三号位
    public void setThreeTextData(String text, int color) {
        if (albumTv == null) {
            return;
        }
        if (!CommentUtil.isEmpty(text)) {
            albumTv.setVisibility(View.VISIBLE);
            albumTv.setText(text);
            albumTv.setTextColor(color);
        } else {
            albumTv.setVisibility(View.GONE);
        }
    }

    // 四号位
    public void setFourTextData(String text, int color) {
        if (cancelTv == null) {
            return;
        }
        // The cancel row has no empty check and stays visible, so the text and color are applied
        // as given.
        cancelTv.setText(text);
        cancelTv.setTextColor(color);
    }

    //顶部标题位置
    public void setTitle(String title) {
        // There is no null check here, so calling this before initBottomSheet throws
        // NullPointerException.
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
    }


}
