package com.pritafen.finance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pritafen.finance.activity.article.SpecialColumnActivity;

import org.robolectric.Robolectric;

/**
 * Helpers for the list screens: the demo login the app does itself, pulling the refresh layout,
 * reading bound rows and waiting for the next started activity.
 */
public abstract class ContentTestBase extends AppTestBase {
    protected static final String END = "已经全部加载完成";

    /** The special-column screen logs the demo account in and saves its user code. */
    protected static String demoLogin() {
        Robolectric.buildActivity(SpecialColumnActivity.class).setup();
        waitFor(() -> !TextUtils.isEmpty(LuciferApplication.getUserCode()));
        return LuciferApplication.getUserCode();
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Scrolls to the end, or pulls up from the end when the list is too short to scroll. */
    protected static void loadMore(RecyclerView list) {
        if (list.canScrollVertically(1)) {
            list.scrollBy(0, 100000);
        } else {
            drag((View) list.getParent(), -list.getHeight() / 2f);
        }
    }

    /** Back to the top and pulls down. */
    protected static void refresh(RecyclerView list) {
        list.scrollBy(0, -100000);
        drag((View) list.getParent(), list.getHeight() / 2f);
    }

    private static void drag(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y + dy / 4, y + dy, y + dy};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent ev = MotionEvent.obtain(t, t + i * 10, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(ev);
            ev.recycle();
        }
    }

    /** The text of view id in row position, bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    protected static String text(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** The shown row at position (scrolled to if needed). */
    protected static View row(RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the tab that shows this title (the tab libraries listen on the title's ancestor). */
    protected static void clickTab(View title) {
        View tab = title;
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
    }

    protected static Intent nextStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
