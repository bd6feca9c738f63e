/*
 * Dialog button listener that closes the dialog and does nothing else, whichever button index i
 * was clicked.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final IntroductionFragment fragment;

	DismissDialogListener(IntroductionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
