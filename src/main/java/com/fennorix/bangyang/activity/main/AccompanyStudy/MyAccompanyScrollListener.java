/*
 * Pages MyAccompanyListActivity's order list: load more increments pageIndex and requests that
 * page, and refresh resets to page 1 and requests it again.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

/**
 * 自定义滚动加载事件
 */
 class MyAccompanyScrollListener implements RefreshLoadListener {
    final MyAccompanyListActivity activity;

    MyAccompanyScrollListener(MyAccompanyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onLoadMore() {
        // Each load-more call requests the next page number, so two quick calls ask for two
        // consecutive pages.
        activity.pageIndex++;
        activity.presenter.loadOrders(activity.pageIndex);
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.presenter.loadOrders(activity.pageIndex);
    }
}
