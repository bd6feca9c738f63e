/*
 * Connects pull-to-refresh and load-more on the question details list to the presenter. Before
 * each request it steps the activity's shared startIndex by the page size of 10.
 */
package com.fennorix.bangyang.activity.main.Question;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

class DetailRefreshListener implements RefreshLoadListener {

    final QuestionDetailsActivity activity;

    DetailRefreshListener(QuestionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Reset to 0 so that later load-more steps count from the first page again.
        activity.startIndex = 0;
        // mode 0 reloads from the first page
        activity.presenter.loadDetail(activity.questionId, activity.startIndex, 0);
        // finishLoading is called as soon as the request is sent, not when the response arrives.
        activity.listView.finishLoading();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onLoadMore() {
        // After two load-mores startIndex is 20, which the presenter sends as currentPage.
        activity.startIndex += 10;
        // mode 1 appends the next page
        activity.presenter.loadDetail(activity.questionId, activity.startIndex, 1);
        activity.listView.finishLoading();
    }
}
