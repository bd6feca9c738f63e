/*
 * On any dialog button click, hides the soft keyboard for AddTaskActivity and then finishes it,
 * closing that screen.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.DialogInterface;

import com.fennorix.android.util.KeyboardUtils;

class ConfirmTaskClickListener implements DialogInterface.OnClickListener {
	
	final AddTaskActivity activity;
	
	ConfirmTaskClickListener(AddTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		KeyboardUtils.hideKeyboard(activity);
		activity.finish();
	}
}
