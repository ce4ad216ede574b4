/*
 * Extends the flyco sliding tab strip so that, when the flag is on, the selected tab's title is
 * 1.2 times the normal text size. Every change of selection, data or flag rewrites the pixel size
 * of every title.
 */
package com.pritafen.finance.view.slidingTabLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * flyco 的 SlidingTabLayout，加上 setNeedChangeSize：为 true 时选中的标签文字放大
 */
public class SlidingTabLayout extends com.flyco.tablayout.SlidingTabLayout {

    /**
     * 选中标签的文字大小与普通文字大小之比
     */
    private static final float SELECTED_TEXT_SCALE = 1.2f;
    private boolean needChangeSize = false;

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNeedChangeSize(boolean needChangeSize) {
        this.needChangeSize = needChangeSize;
        // Applied at once, so toggling the flag also resizes titles that are already shown.
        updateTextSize(getCurrentTab());
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Runs after super, so the sizes land on the titles as they are after the refresh.
        updateTextSize(getCurrentTab());
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        updateTextSize(position);
    }

    private void updateTextSize(int selected) {
        for (int i = 0; i < getTabCount(); i++) {
            TextView title = getTitleView(i);
            // getTextsize is in pixels. With 40 px text the selected title gets 48 px and the
            // others keep 40. When the flag is off, all titles get 40, which undoes any earlier
            // enlargement.
            float size = needChangeSize && i == selected ? getTextsize() * SELECTED_TEXT_SCALE : getTextsize();
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
