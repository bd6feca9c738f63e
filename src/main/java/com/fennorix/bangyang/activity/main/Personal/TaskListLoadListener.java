/*
 * Connects pull-to-refresh and load-more gestures to the fragment's task presenter and keeps the
 * page counter in the fragment. Refresh resets the counter to 1 and loads with mode 0; load-more
 * increments it and loads with mode 1.
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

class TaskListLoadListener implements RefreshLoadListener {
    final MyZoneTaskFragment fragment;

    TaskListLoadListener(MyZoneTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageIndex = 1;
        fragment.taskPresenter.loadTaskList(fragment.orderId, fragment.stuId, fragment.pageIndex + "", "2", 0);
        // Runs right after the request is sent, not when its response arrives.
        fragment.listView.finishLoad();
    }

    @Override
    public void onScroll(AbsListView view, int firstItem, int visibleCount, int totalCount) {
    }

    @Override
    public void onLoadMore() {
        fragment.pageIndex++;
        fragment.taskPresenter.loadTaskList(fragment.orderId, fragment.stuId, fragment.pageIndex + "", "2", 1);
        fragment.listView.finishLoad();
    }
}
