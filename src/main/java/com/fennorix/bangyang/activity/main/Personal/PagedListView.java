package com.fennorix.bangyang.activity.main.Personal;

import com.fennorix.android.mvp.LoadingView;

import java.util.List;

/**
 * Paged list view. showList replaces the rows, appendList adds a later page and showEnd marks that
 * no pages remain.
 */
public interface PagedListView<T> extends LoadingView {

	/**
	 * 按 <paramref name="list"/> 显示主列表
	 */
	void showList(List<T> list);

	/**
	 * 加载完成，显示“加载完成”字样
	 */
	void showEnd();

	/**
	 * 添加列表项
	 * 
	 * @param list
	 */
	void appendList(List<T> list);

}
