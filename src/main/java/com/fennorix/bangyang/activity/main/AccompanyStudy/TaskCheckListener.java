/*
 * Shows or hides the detail part of one day row when its circle is tapped. Only rows marked
 * checked react; TaskListCallback sets this flag for editable empty days and clears it for days
 * that already hold a task. Each toggle sends empty message 0 to the task activity's handler.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.view.View;
import android.view.View.OnClickListener;

import com.fennorix.bangyang.bean.ItemBean2;

class TaskCheckListener implements OnClickListener {
	final TaskListAdapter adapter;
	final ItemBean2 task;
	TaskCheckListener(TaskListAdapter taskListAdapter, ItemBean2 dd) {
		this.adapter=taskListAdapter;
		this.task=dd;
	}

	public void onClick(View v) {
		if(task.isChecked()){
			if(task.isVisible()){
				task.setVisible(false);
				adapter.activity.handler.sendEmptyMessage(0);
			}else{
				task.setVisible(true);
				adapter.activity.handler.sendEmptyMessage(0);
			}
		}		
	}
}
