/*
 * Pull-to-refresh for the summary list: a refresh resets the activity's pageNumber to 1 and
 * reloads the summaries for its order and student; cancelling ends the sticky list's refresh
 * state.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.ScrollCallback;

/**
 * Function: 辅导总结列表滑动监听
 */
class SummaryScrollListener implements ScrollCallback {
    final SummaryActivity activity;

    SummaryScrollListener(SummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        activity.pageNumber = 1;
        activity.presenter.loadSummaries(""+activity.pageNumber,activity.orderId,activity.studentId);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onRefreshCancel() {
        activity.stickyListView.onRefreshComplete();
    }
}
