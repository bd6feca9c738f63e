/*
 * Drives paging for HomeMemberListFragment. Pull-to-refresh resets the offset to 0 and loads in
 * mode 0, while onRefreshCancel advances it and loads in mode 1. stopRefresh is called as soon as
 * each request is issued.
 */
package com.fennorix.bangyang.activity.main.Forum;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.ScrollCallback;

class HomeMemberListLoadListener implements ScrollCallback {
	final HomeMemberListFragment fragment;
	
	HomeMemberListLoadListener(HomeMemberListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.page = 0;
		fragment.presenter.loadMembers("" + fragment.page, 0);
		fragment.listView.stopRefresh();
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onRefreshCancel() {
		// The offset grows by the page size of 10 (0, 10, 20, …) and is sent as a string.
		fragment.page = fragment.page + 10;
		fragment.presenter.loadMembers("" + fragment.page, 1);
		fragment.listView.stopRefresh();

	}

}
