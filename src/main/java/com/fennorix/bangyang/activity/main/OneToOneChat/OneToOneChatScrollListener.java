/*
 * Pull-down on the chat list requests the next page of older history for the activity's user and
 * peer; load-more does nothing.
 */
package com.fennorix.bangyang.activity.main.OneToOneChat;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

/**
 * 下拉加载更早的聊天记录
 */
class OneToOneChatScrollListener implements RefreshLoadListener{
	final OneToOneChatActivity activity;
	
	OneToOneChatScrollListener(OneToOneChatActivity activity){
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Incremented first, so the first pull after page 1 asks for page 2.
		this.activity.page++;
		this.activity.presenter.loadHistory(this.activity.userId, this.activity.toUid,
				this.activity.page);
		this.activity.listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

}
