/*
 * Runs on the UI thread, cancelling the fragment's current toast before showing a short new one.
 * Rapid messages therefore replace each other instead of queueing.
 */
package com.fennorix.android.mvp;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
	final BaseFragment taskFragment;
	final String message;

	ShowToastRunnable(BaseFragment fragment, final String message) {
		this.taskFragment = fragment;
		this.message = message;
	}

	@Override
	public void run() {
		if ((taskFragment).toast != null) {
			(taskFragment).toast.cancel();
			(taskFragment).toast = null;
		}
		(taskFragment).toast = Toast.makeText(taskFragment.getActivity(), message,
				Toast.LENGTH_SHORT);
		(taskFragment).toast.show();
	}
}
