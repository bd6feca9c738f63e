package com.fennorix.bangyang.activity.main.Forum;

import com.fennorix.android.mvp.LoadingView;

import java.util.List;

/**
 * Paged member list view. Every batch carries loadMode and the "name,id" vibranay strings, which
 * may be null.
 */
public interface MemberListView<T> extends LoadingView{

	/**
	 * 请求到的数据添加到列表末尾
	 * @param vibranayPairs 
	 * @param items
	 */
	@SuppressWarnings("rawtypes")
	public void appendMembers(List<T> items, int loadMode, List vibranayPairs);
	/**
	 * 请求到的数据显示到列表首位
	 * @param vibranayPairs 
	 * @param items
	 */
	@SuppressWarnings("rawtypes")
	public void refreshMembers(List<T> items, int loadMode, List vibranayPairs);
	/**
	 * 没有更多数据了
	 */
	public void setNoMoreData();
	
}
