/*
 * Pull handlers for the member list. A refresh resets the activity's pageIndex to 1 and requests
 * with action 0; a load-more increments it and requests with action 1. finishRefresh is called
 * right after the request is issued, without waiting for the reply.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

class MemberRefreshListener implements RefreshLoadListener {
    final MemberDynamicInfoActivity activity;
    MemberRefreshListener(MemberDynamicInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.dynamicPresenter.loadDynamicsFor(activity.userId, activity.pageIndex + "", 0);
        activity.refreshListView.finishRefresh();
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
    @Override
    public void onLoadMore() {
        activity.pageIndex += 1;
        activity.dynamicPresenter.loadDynamicsFor(activity.userId, activity.pageIndex + "", 1);
        activity.refreshListView.finishRefresh();
    }
}
