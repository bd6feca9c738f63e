/*
 * View contract for a loading screen that shows one list of items.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.mvp.LoadingView;

import java.util.List;

public interface ListDataView2<T> extends LoadingView {
	public void showList(List<T> items);
}
