/*
 * On any dialog button click, hides the soft keyboard for AddSummaryActivity and then finishes it,
 * closing that screen.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.DialogInterface;

import com.fennorix.android.util.KeyboardUtils;

class ConfirmSummaryClickListener implements DialogInterface.OnClickListener {
	
	final AddSummaryActivity activity;
	
	ConfirmSummaryClickListener(AddSummaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		KeyboardUtils.hideKeyboard(activity);
		activity.finish();
	}
}
