/*
 * Drives paging for MemberListFragment within the fragment's schoolId. Refresh resets the offset
 * to 0 and loads in mode 0, while onRefreshCancel adds 10 and loads in mode 1. stopRefresh runs as
 * soon as each request is issued.
 */
package com.fennorix.bangyang.activity.main.Forum;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.ScrollCallback;

class MemberListLoadListener implements ScrollCallback {
	final MemberListFragment fragment;
	MemberListLoadListener(MemberListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.page = 0;
		fragment.presenter.loadMembers("" + fragment.page, 0, fragment.schoolId);
		fragment.listView.stopRefresh();
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onRefreshCancel() {
		// For example, an offset of 20 becomes 30 for the next page.
		fragment.page = fragment.page + 10;
		fragment.presenter.loadMembers("" + fragment.page, 1, fragment.schoolId);
		fragment.listView.stopRefresh();

	}

}
