// Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener
// (com.scwang.smartrefresh.layout.listener): told to refresh or to load more.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
