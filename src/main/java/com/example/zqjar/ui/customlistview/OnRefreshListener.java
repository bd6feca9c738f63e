package com.example.zqjar.ui.customlistview;

import android.widget.AbsListView;

/**
 * Callbacks from RefreshListView; onScroll receives every scroll event it gets.
 */
public interface OnRefreshListener {

	void onRefresh();

	void onLoadMore();
	
	void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

}
