/*
 * Stand-in for SmartRefreshLayout 1.x, which no registry serves here: a layout around one list.
 * autoRefresh() posts the refresh, so a listener set right after it still gets onRefresh; pulling
 * the list down from its top refreshes too. Scrolling the wrapped RecyclerView to its end, or
 * pulling it up from its end (a list too short to scroll), fires onLoadMore while load-more is
 * enabled and no load is running (until finishLoadMore).
 * No header or footer is drawn.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mLoading;

    // 下拉刷新手势
    private final int mTouchSlop;
    private float mDownY;
    private boolean mPulling;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // Only a RecyclerView child gets end-of-list detection here; SmartRefreshLayout also
            // finds the end of other scrolling content.
            if (getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) getChildAt(i)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            loadMore();
                        }
                    }
                });
            }
        }
    }

    /**
     * This refresh() keeps no running state, so another pull or autoRefresh during a refresh calls
     * onRefresh again; SmartRefreshLayout takes no new pull until finishRefresh.
     */
    private void refresh() {
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void loadMore() {
        if (mEnableLoadMore && !mLoading && mLoadMoreListener != null) {
            mLoading = true;
            mLoadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            float dy = ev.getY() - mDownY;
            mPulling = dy > mTouchSlop && !getChildAt(0).canScrollVertically(-1)
                    || dy < -mTouchSlop && !getChildAt(0).canScrollVertically(1);
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mPulling || getChildCount() == 0) {
            return super.onTouchEvent(ev);
        }
        View child = getChildAt(0);
        float pulled = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                child.setTranslationY(pulled / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                child.setTranslationY(0);
                mPulling = false;
                // 下拉（上拉）超过高度的 1/6 才刷新（加载更多）
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled > getHeight() / 6f) {
                    refresh();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && -pulled > getHeight() / 6f) {
                    loadMore();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    // 没有刷新头动画，刷新结束无需处理
    @Override
    public void finishRefresh() {
    }

    @Override
    public void finishRefresh(int delayed) {
    }

    @Override
    public void finishLoadMore() {
        mLoading = false;
    }

    /**
     * The delay is ignored here and loading ends at once; SmartRefreshLayout waits the given
     * milliseconds before finishing.
     */
    @Override
    public void finishLoadMore(int delayed) {
        mLoading = false;
    }
}
