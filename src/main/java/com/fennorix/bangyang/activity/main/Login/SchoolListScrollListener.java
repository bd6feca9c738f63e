/*
 * Pages the school search for SearchSchoolActivity. Pull-to-refresh reloads page 1 in replace mode
 * 0, and load-more requests the next page in append mode 1, both with page size 20 and the trimmed
 * keyword.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

class SchoolListScrollListener implements RefreshLoadListener {
    final SearchSchoolActivity activity;

    SchoolListScrollListener(SearchSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageNumber = 1;
        activity.presenter.loadSchools("" + activity.pageNumber, "20", activity.keywordEdit.getText().toString().trim(), 0);
        // stopLoading is called right after the request is sent, before its response arrives.
        activity.listView.stopLoading();

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onLoadMore() {
        activity.pageNumber++;
        activity.presenter.loadSchools("" + activity.pageNumber, "20", activity.keywordEdit.getText().toString().trim(), 1);
        activity.listView.stopLoading();
    }
}
