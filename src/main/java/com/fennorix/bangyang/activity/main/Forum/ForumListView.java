/*
 * Contract for a forum list screen. Response handlers use it to replace the list, extend it, or
 * mark that paging has ended; loading feedback comes from LoadingView.
 */
package com.fennorix.bangyang.activity.main.Forum;

import com.fennorix.android.mvp.LoadingView;

import java.util.List;

public interface ForumListView<T> extends LoadingView{

	/**
	 * 请求到的数据添加到列表末尾
	 * @param items
	 */
	public void appendItems(List<T> items);
	/**
	 * 请求到的数据显示到列表首位
	 * @param items
	 */
	public void refreshItems(List<T> items);
	/**
	 * 没有更多数据了
	 */
	public void setNoMoreData();
	
}
