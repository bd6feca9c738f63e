/*
 * Refresh and load-more handler for the article list; both only end the list's refresh state and
 * load no data.
 */
package com.fennorix.bangyang.activity.main.Brand;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

class  InformationListRefreshListener implements RefreshLoadListener {

    final InformationListActivity activity;
    InformationListRefreshListener(InformationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.listView.finishRefresh();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onLoadMore() {
        // Load-more uses the same finishRefresh call as refresh.
        activity.listView.finishRefresh();
    }
}
