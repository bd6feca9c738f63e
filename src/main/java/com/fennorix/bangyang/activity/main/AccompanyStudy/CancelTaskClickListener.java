/*
 * Dismisses the dialog on any button click, whatever index is passed, and leaves the
 * AddTaskActivity open.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.DialogInterface;

class CancelTaskClickListener implements DialogInterface.OnClickListener {
	
	final AddTaskActivity activity;
	
	CancelTaskClickListener(AddTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
