/*
 * Callbacks for order lists: replace all lists, append a page, or stop a tab's refresh.
 */
package com.fennorix.bangyang.activity.main.MyOrder;

import com.fennorix.android.mvp.LoadingView;

import java.util.List;

public interface MyOrderView<T> extends LoadingView{
	void onOrdersUpdated(List<T> l);
	void refreshPage(int rank);
	void onOrdersLoaded(List<T> l);
}
