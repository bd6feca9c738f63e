/*
 * Drives the evaluation list's refresh and load-more gestures by changing the page counter of
 * CollageStudentEvaluationActivity and requesting that page with the activity's evaluation type.
 */
package com.fennorix.bangyang.activity.main.collagestudent;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

/** 评价列表加载监听器 */
class EvaluationListLoadListener implements RefreshLoadListener{
    CollageStudentEvaluationActivity activity;

    public EvaluationListLoadListener(CollageStudentEvaluationActivity activity){
        this.activity = activity;
    }
    @Override
    public void onRefresh(){
        // Refresh goes back to page 1 with load type 0, while load more first raises the counter,
        // so page 1 becomes page 2, with load type 1.
        activity.page = 1;
        activity.presenter.loadEvaluations(activity.collageStudentId, activity.page + "", activity.evaluateType, 0);
        activity.listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        activity.page ++;
        activity.presenter.loadEvaluations(activity.collageStudentId, activity.page + "", activity.evaluateType, 1);
        activity.listView.stopRefresh();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
