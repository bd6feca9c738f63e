package com.example.zqjar.ui.customlistview;

import android.widget.AbsListView;

/**
 * Callbacks from RefreshListView; onScrollListener receives every scroll event it gets.
 */
public interface OnRefreshListener {

	void onPullDownRefresh();

	void onLoadMoring();
	
	void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

}
