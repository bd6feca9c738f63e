/*
 * View contract for screens that replace a list, show a single detail item, or append a further
 * page.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.mvp.LoadingView;

import java.util.List;

public interface ListAppendView<E, T> extends LoadingView {
	public void showList(List<E> items);
    public void showItem(T item);
    public void appendList(List<E> items);
}
