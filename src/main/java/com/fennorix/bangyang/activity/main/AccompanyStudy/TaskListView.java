/*
 * View for the weekly task list: the week's millisecond date range, the seven day rows and a date
 * string.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.mvp.LoadingView;

import java.util.List;

public interface TaskListView<T> extends LoadingView{
	public void showWeekRange(long start, long end);
	public void showTaskList(List<T> tasklist); 
	public void showDate(String date);
}
