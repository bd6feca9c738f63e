/*
 * Opens TaskDescActivity for a tapped task, passing the record id that TaskListCallback stores in
 * the bean's avatar field.
 */
package com.fennorix.bangyang.activity.main.Personal;

import android.content.Intent;
import android.view.View;

import com.fennorix.bangyang.activity.main.AccompanyStudy.TaskDescActivity;
import com.fennorix.bangyang.bean.ChannelBean;

class TaskItemClickListener implements View.OnClickListener {
	final TaskListAdapter adapter;
	final ChannelBean task;

	TaskItemClickListener(TaskListAdapter adapter, ChannelBean bean) {
		this.adapter = adapter;
		this.task = bean;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.context, TaskDescActivity.class);
    	// The id is written into the fragment's shared args bundle, so it stays there until the
    	// next tap overwrites it.
    	adapter.fragment.args.putString("id", task.getAvatar());
    	intent.putExtras(adapter.fragment.args);
		adapter.fragment.context.startActivity(intent);
	}
}
