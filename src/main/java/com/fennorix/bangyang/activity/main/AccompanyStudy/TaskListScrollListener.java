/*
 * Pull-to-refresh for the weekly task list: a refresh resets weekOffset to 0, reloads the tasks
 * for the activity's order, and ends the refresh indicator; load-more has no action.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

class TaskListScrollListener implements RefreshLoadListener {
    final TaskListActivity activity;

    TaskListScrollListener(TaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        activity.weekOffset = 0;
        activity.presenter.loadTaskList(""+activity.weekOffset,activity.orderId);
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onLoadMore() {
    }
}
