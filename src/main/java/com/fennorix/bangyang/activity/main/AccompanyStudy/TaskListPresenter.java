/*
 * Requests one week's task list for an order and hands the reply to TaskListCallback. It also
 * converts dates into weekday indexes, which the callback stores in the weekday field.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;

import java.util.Calendar;
import java.util.Date;

public class TaskListPresenter extends BasePresenter {
	TaskListView taskView=null;
	private final int daysPerWeek=7;
	private Context appContext=null;
	public TaskListPresenter(Context context,TaskListView view) {
		super(view);
		this.taskView=view;
		this.appContext=context;
	}
	int weekday;
	public int dayOfWeekIndex(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// Calendar numbers Sunday 1 through Saturday 7, so this returns 0 for Sunday through 6 for
		// Saturday. For example, a Wednesday gives 4 - 1 = 3.
		int index = c.get(Calendar.DAY_OF_WEEK) - 1;
		return (index >= 0) ? index : 0;
	}
	public void loadTaskList(String page,String orderId){
		RequestParams args=ApiUrls.buildCommonParams();
		args.put("page",page);
		args.put("orderID",orderId);
		// The page is sent both as a parameter and in the URL, and it is passed to the callback,
		// which reads 0 as the current week, positive as later weeks and negative as earlier
		// weeks.
		HttpClient.get(ApiUrls.taskListUrl(page,orderId),args,new TaskListCallback(this,taskView,page));
	}
}
