/*
 * Handles pull-to-refresh and load-more for SchoolQuesFragment. Refresh resets page to 0 and calls
 * loadData with the hometown flag and keyword. Load-more advances page by 10 and calls
 * requestQuestions in mode 1. stopRefresh is called as soon as each request is made.
 */
package com.fennorix.bangyang.activity.main.Forum;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

class SchoolQuesLoadListener implements RefreshLoadListener {
	
	final SchoolQuesFragment fragment;
	SchoolQuesLoadListener(SchoolQuesFragment fragment) {
		this.fragment=fragment;
	}

	// 刷新数据
	@Override
	public void onRefresh() {

		fragment.page = 0;
		fragment.loadData(fragment.hometownOnly,fragment.keyword);
		fragment.listView.stopRefresh();

	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	// 加载数据
	@Override
	public void onLoadMore() {
		// The offset advances by the page size of 10; for example, 10 becomes 20.
		fragment.page = fragment.page + 10;
		fragment.requestQuestions(fragment.hometownOnly,1,fragment.keyword);
		fragment.listView.stopRefresh();

	}

}
