/*
 * Drives paging of the school list: refresh reloads page 1 and load-more asks for the next page.
 * Both requests use a page size of 20, the trimmed keyword, and the activity's areaId and type.
 */
package com.fennorix.bangyang.activity.main.Login;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

class SearchHomeTownScrollListener implements RefreshLoadListener {
    final SearchHomeTownActivity activity;
    SearchHomeTownScrollListener( SearchHomeTownActivity mSearchHomeTownActivity) {
        activity=mSearchHomeTownActivity;
    }

    @Override
    public void onRefresh() {
        activity.pageNumber=1;
        // The fourth argument is 0 here and 1 in onLoadMore, the only difference between the two
        // calls apart from the page.
        activity.presenter.loadSchools(activity.pageNumber+"", "20", activity.keywordEdit.getText().toString().trim(), 0,activity.areaId,activity.type);
        activity.listView.stopLoading();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request is made, so the first load-more after a refresh
        // asks for page 2.
        activity.pageNumber++;
        activity.presenter.loadSchools(activity.pageNumber+"", "20", activity.keywordEdit.getText().toString().trim(), 1,activity.areaId,activity.type);
        activity.listView.stopLoading();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
