/*
 * Subclasses implement onUnRepeatedClick in place of onClick. A click is passed on only when the
 * uptime clock has moved at least one second since the last click that was passed on. Each
 * listener instance keeps its own window.
 */
package com.pritafen.finance.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击的监听器：距本监听器上一次响应不足 MIN_CLICK_INTERVAL 的点击被忽略
 */
public abstract class UnRepeatedClickUtil implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 1000;
    /**
     * Starting one interval in the past lets the very first click through, even at uptime zero.
     */
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public void onClick(View v) {
        long time = SystemClock.uptimeMillis();
        if (time - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = time;
        onUnRepeatedClick(v);
    }

    protected abstract void onUnRepeatedClick(View v);
}
