package com.fennorix.bangyang.activity.main.Personal;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.bangyang.bean.MediaBean;

import java.util.List;

/**
 * Same paging contract as PagedListView, plus showQuestions, which always takes MediaBean whatever
 * T is.
 */
public interface ZoneListView<T> extends LoadingView {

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

	/**
	 * 按 <paramref name="list"/> 显示主列表
	 */
	void showQuestions(List<MediaBean> list);
}
