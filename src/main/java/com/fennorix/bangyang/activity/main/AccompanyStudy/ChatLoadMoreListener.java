/*
 * Loads the next page of chat history when the chat list asks for more. Refresh and scroll events
 * are ignored.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.widget.AbsListView;

import com.fennorix.bangyang.ui.customlistview.RefreshLoadListener;

class ChatLoadMoreListener implements RefreshLoadListener {
	final AccompanyChatActivity activity;

	ChatLoadMoreListener(AccompanyChatActivity accompanyChatActivity) {
		this.activity=accompanyChatActivity;
	}

	@Override
	public void onLoadMore() {
		// The index is raised before the request, so the request asks for the page after the last
		// one loaded. The list's loading state is cleared right after the request is sent, without
		// waiting for its reply.
		activity.pageIndex++;
		activity.presenter.loadPage(activity.orderId, activity.pageIndex);
		activity.chatList.finishLoading();
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
