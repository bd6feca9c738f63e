/*
 * Follows the same paging pattern as the post list, but for questions: refresh sets the offset to
 * 0 and replaces the list (type 0), and load-more adds 10 and appends (type 1).
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

class QuestionListListener implements RefreshLoadListener {
	final MyZoneQuestionFragment fragment;

	QuestionListListener(MyZoneQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.pageIndex = 0;
		fragment.presenter.loadQuestionPage(fragment.userId, "" + fragment.pageIndex, 0);
		// loadComplete is called right after loadQuestionPage returns.
		fragment.listView.loadComplete();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {	
	}

	@Override
	public void onLoadMore() {
		fragment.pageIndex = fragment.pageIndex + 10;
		fragment.presenter.loadQuestionPage(fragment.userId, "" + fragment.pageIndex, 1);
		fragment.listView.loadComplete();
	}

}
