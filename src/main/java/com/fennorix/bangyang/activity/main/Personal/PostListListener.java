/*
 * Drives paging for the post fragment: refresh resets the offset to 0 and replaces the list (type
 * 0), and load-more advances it by 10 and appends (type 1).
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

class PostListListener implements RefreshLoadListener {
	final MyZonePostFragment fragment;

	PostListListener(MyZonePostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.pageIndex = 0;
		fragment.presenter.loadPosts(fragment.userId, "" + fragment.pageIndex, 0);
		fragment.listView.loadComplete();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {		
	}

	@Override
	public void onLoadMore() {
		// The step of 10 matches the page size PostPresenter sends, so offsets run 0, 10, 20.
		fragment.pageIndex = fragment.pageIndex + 10;
		fragment.presenter.loadPosts(fragment.userId, "" + fragment.pageIndex, 1);
		fragment.listView.loadComplete();
	}

}
