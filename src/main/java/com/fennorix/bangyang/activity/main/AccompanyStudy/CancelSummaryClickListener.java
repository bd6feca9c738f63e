/*
 * Dismisses the dialog on any button click, whatever index is passed, and leaves the
 * AddSummaryActivity open.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.DialogInterface;

class CancelSummaryClickListener implements DialogInterface.OnClickListener {
	
	final AddSummaryActivity activity;
	
	CancelSummaryClickListener(AddSummaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
