/*
 * Connects the pull-to-refresh list of CollageStudentDynamicListActivity to its presenter by
 * changing the activity's page counter and requesting that page.
 */
package com.fennorix.bangyang.activity.main.collagestudent;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

/** 动态列表加载监听器 */
class DynamicListLoadListener implements RefreshLoadListener{
    CollageStudentDynamicListActivity activity;
    public DynamicListLoadListener(CollageStudentDynamicListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onRefresh(){
        // Refresh restarts at page 1 and passes load type 0, which DynamicListResponseHandler
        // delivers through onDynamicsLoaded.
        activity.page = 1;
        activity.presenter.loadDynamics(activity.collageStudentId,activity.page+"", 0);
        activity.listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request, so after page 1 the next call asks for page 2,
        // with load type 1.
        activity.page ++;
        activity.presenter.loadDynamics(activity.collageStudentId,activity.page+"",1);
        activity.listView.stopRefresh();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
