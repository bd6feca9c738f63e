/*
 * Callback for refresh start, refresh cancel and list scrolls, passed with AbsListView's onScroll
 * arguments.
 */
package com.fennorix.bangyang.ui;

import android.widget.AbsListView;

public interface ScrollCallback {
	void onRefresh();
	void onRefreshCancel();
	/**
	 * 滑动时调用的方法
	 */
	void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
