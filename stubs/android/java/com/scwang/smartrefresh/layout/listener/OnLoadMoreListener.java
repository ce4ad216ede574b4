/*
 * Stand-in for SmartRefreshLayout 1.x, which no registry serves here: told when the list's end is
 * reached and the next page should load.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
