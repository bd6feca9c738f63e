/*
 * Handles a tap on a day row in the weekly task list. A day that already holds a task opens the
 * task description. An empty day opens AddTaskActivity with request code 200, but only for today
 * or a later day of the current week, or for any day of a later week.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.fennorix.bangyang.bean.ItemBean2;

import org.apache.commons.lang3.StringUtils;

class TaskItemClickListener implements OnClickListener {
	final TaskListAdapter adapter;
	final ItemBean2 task;
	final int position;
	TaskItemClickListener(TaskListAdapter taskListAdapter, ItemBean2 dd, int pos) {
		this.adapter=taskListAdapter;
		this.task=dd;
		this.position=pos;
	}

	public void onClick(View v) {
		// Status holds the server's "title", so any non-blank status means this day has a task.
		if(StringUtils.isNotBlank(task.getStatus())){//查看任务
				Intent intent = new Intent(adapter.activity,TaskDescActivity.class);
				Bundle bundle = new Bundle();
				// Type holds the task's server "id", and getUrl below holds its "content".
				bundle.putString("id",task.getType());
				bundle.putString("orderID", adapter.activity.orderId);						
				bundle.putString("studentId", adapter.activity.receiverId);
				bundle.putString("coursesId", adapter.activity.courseId);
				bundle.putString("receiverName", adapter.activity.receiverName);
				bundle.putString("receiverId", adapter.activity.receiverId);
				bundle.putString("title", task.getStatus());		
				bundle.putString("content",task.getUrl());
			    intent.putExtras(bundle); 
				adapter.activity.startActivity(intent);
		}else{
			if(adapter.activity.weekOffset==0){//编辑本周的任务
				// Position 0 is Monday, so position + 1 is compared with today, where 1 is Monday
				// and 7 is Sunday. For example, on a Wednesday (today = 3) positions 2 to 6 open
				// the editor, and Monday and Tuesday do nothing.
				if(position+1 >= adapter.today){
					Intent intent = new Intent(adapter.activity,AddTaskActivity.class);
					Bundle bundle = new Bundle();
					// Start time is this day's millisecond timestamp, sent as a string. The order
					// id is sent under both "sessionId" and "orderID".
					bundle.putString("startTime", adapter.activity.dayMillis[position]+"");
					bundle.putString("receiverId",adapter.activity.receiverId);			
					bundle.putString("sessionId",adapter.activity.orderId);
					bundle.putString("courseID",adapter.activity.courseId);				
					bundle.putString("orderID", adapter.activity.orderId);				    		
					bundle.putString("receiverName", adapter.activity.receiverName);				
					bundle.putString("sessionName",adapter.activity.sessionName);
				    intent.putExtras(bundle); 
					adapter.activity.startActivityForResult(intent, 200);
				}
					
			}else if(adapter.activity.weekOffset >0){//编辑其他周的任务
				Intent intent = new Intent(adapter.activity,AddTaskActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("startTime", adapter.activity.dayMillis[position]+"");
				bundle.putString("receiverId",adapter.activity.receiverId);			
				bundle.putString("sessionId",adapter.activity.orderId);
				bundle.putString("courseID",adapter.activity.courseId);				
				bundle.putString("orderID", adapter.activity.orderId);				    		
				bundle.putString("receiverName", adapter.activity.receiverName);				
				bundle.putString("sessionName",adapter.activity.sessionName);
			    intent.putExtras(bundle); 
				adapter.activity.startActivityForResult(intent, 200);
			}
		}	
		
	}
}
