/*
 * Pull handlers for MyDynamicInfoActivity's list. They use the same page scheme as
 * MemberRefreshListener but load without a user id: a refresh sets pageIndex to 1 with action 0,
 * and a load-more increments it with action 1. finishRefresh runs as soon as the request is
 * issued.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

class MyDynamicRefreshListener implements RefreshLoadListener {
    final MyDynamicInfoActivity activity;
    MyDynamicRefreshListener(MyDynamicInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.dynamicPresenter.loadDynamics(activity.pageIndex + "", 0);
        activity.refreshListView.finishRefresh();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
    @Override
    public void onLoadMore() {
        activity.pageIndex += 1;
        activity.dynamicPresenter.loadDynamics(activity.pageIndex + "", 1);
        activity.refreshListView.finishRefresh();
    }
}
