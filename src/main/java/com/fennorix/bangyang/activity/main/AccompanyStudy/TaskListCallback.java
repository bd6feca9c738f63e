/*
 * Turns the weekly task response into exactly seven day items, Monday first, and passes them to
 * the view together with the day string and the week range. Each day's flags depend on the week
 * requested and on today's weekday. Any server entry for that day then fills the item and makes it
 * visible but unchecked, so TaskCheckListener ignores it.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpCallback;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.bean.ItemBean2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class TaskListCallback extends HttpCallback {
	final TaskListPresenter presenter;
	final String page;
	TaskListCallback(TaskListPresenter taskListPresenter, LoadingView view, String page) {
		super(view);
		this.presenter=taskListPresenter;
		this.page=page;
	}

	@Override
	public void handleResponse(final Response response) {
		if(response.isSucceed()){
			String day=response.getString("day");
			presenter.taskView.showDate(day);
			
			String date1=response.getString("startWeek");
			String date2=response.getString("lastWeek");
			// The week range is shown only when both bounds are present. Both are parsed as
			// millisecond longs.
			if(date1!=null && date2!=null)
				presenter.taskView.showWeekRange(Long.parseLong(date1), Long.parseLong(date2));

			List tasks=new ArrayList(7);
			List<Map<String, String>> List=response.getListData("list");	  
			//填充任务
			presenter.weekday = presenter.dayOfWeekIndex(new Date(System.currentTimeMillis()));
			presenter.weekday = (presenter.weekday==0)?7:presenter.weekday;
			for (int i = 0; i < 7; i++) {
				ItemBean2 dd=new ItemBean2();
				// The page string is parsed on every pass; a non-numeric page throws
				// NumberFormatException. Page 0 is the current week: today is open with an edit
				// prompt, later days are checked but hidden, and past days are neither.
				if(Integer.parseInt(page)==0){//编辑本周的任务
					if(presenter.weekday == i+1){//当天
						dd.setVisible(true);
						dd.setChecked(true);
						dd.setUrl("编辑今天任务");
						dd.setEnabled(true);
					}else if(presenter.weekday < i+1){//未过的日期
						dd.setVisible(false);
						dd.setChecked(true);
						dd.setUrl("编辑任务");
						dd.setEnabled(false);
					}else{
						dd.setVisible(false);
						dd.setChecked(false);
						dd.setEnabled(false);
					}
				}else if(Integer.parseInt(page)>0){//编辑其他周的任务
						dd.setVisible(false);
						dd.setChecked(true);
						dd.setUrl("编辑任务");
						dd.setEnabled(false);
				}else{//查看过去周的任务
					dd.setVisible(false);
					dd.setChecked(false);
					dd.setEnabled(false);
				}
				// Server week 0 is mapped to 7, and a missing week becomes -1, which matches no
				// row. For example, week "3" fills row 2 and week "0" fills row 6. If several
				// entries share a week, the last one overwrites the others.
				for (int j = 0; j < List.size(); j++) {
					Map<String, String> valuesMap=List.get(j);
					int week = (valuesMap.get("week")!=null)?Integer.parseInt(valuesMap.get("week")):-1;
					week=(week==0)?7:week;	
					if(week-1==i){
						// The fields are reused for unrelated keys: url holds "content", status
						// holds "title", content holds "evaluate" and type holds "id".
						// TaskListAdapter and TaskItemClickListener read them under this mapping.
						dd.setUrl(valuesMap.get("content"));
						dd.setNote(valuesMap.get("courseID"));
						dd.setTime(valuesMap.get("createTime"));
						dd.setSource(valuesMap.get("date"));
						dd.setContent(valuesMap.get("evaluate"));
						dd.setType(valuesMap.get("id"));
						dd.setLabel(valuesMap.get("imgID"));
						dd.setName(valuesMap.get("name"));
						dd.setExtra(valuesMap.get("isFinish"));
						dd.setLevel(valuesMap.get("receivedUserID"));
						dd.setKey(valuesMap.get("sendUserID"));
						dd.setStartTime(valuesMap.get("startTime"));
						dd.setSummary(valuesMap.get("week"));
						dd.setStatus(valuesMap.get("title"));
						dd.setVisible(true);
						dd.setChecked(false);
					}
				}
				tasks.add(dd);
			}
			
			presenter.taskView.showTaskList(tasks);
		}else{
			presenter.taskView.showToast("加载任务列表失败:"+response.getResCode());
		}
	}
}
