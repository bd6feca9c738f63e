/*
 * Drives paging of the student question list from the pull-to-refresh list. A refresh resets the
 * fragment's pageIndex to 1 and requests a replacement page with loadType 0. Load-more increments
 * pageIndex and requests an appended page with loadType 1. Both ask for status "1".
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

/**
 * Function:我的空间加载提问数据监听
 */
class MyZoneQuesScrollListener implements RefreshLoadListener {
    final MyZoneQuesFragment fragment;

    MyZoneQuesScrollListener(MyZoneQuesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        fragment.pageIndex = 1;
        fragment.presenter.loadQuestions(fragment.orderId, fragment.stuId, "" + fragment.pageIndex, "1", 0);
        // The refresh indicator is ended as soon as the request has been issued; the list contents
        // are updated later by the callback.
        fragment.listView.onRefreshComplete();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onLoadMore() {
        //上拉刷新
        fragment.pageIndex++;
        fragment.presenter.loadQuestions(fragment.orderId, fragment.stuId, "" + fragment.pageIndex, "1", 1);
        fragment.listView.onRefreshComplete();
    }
}
