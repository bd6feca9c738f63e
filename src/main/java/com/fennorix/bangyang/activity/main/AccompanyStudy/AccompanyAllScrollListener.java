/*
 * Drives paging for the activity's list. A refresh resets the shared page counter to 1, and a
 * load-more increments it first, so after page 2 the next request asks for page 3; scrolling does
 * nothing.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

class AccompanyAllScrollListener implements RefreshLoadListener {

	final AccompanyAllActivity activity;

	AccompanyAllScrollListener(AccompanyAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.presenter.loadPage(activity.page);
	}

	@Override
	public void onLoadMore() {
		activity.page++;
		activity.presenter.loadPage(activity.page);
	}

}
