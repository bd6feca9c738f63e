/*
 * Resets a progress bar to a maximum of 30 and a progress of 0 when the task is run.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.widget.ProgressBar;

class  ProgressResetTask implements Runnable {
	final AccompanyAllAdapter owner;
	final ProgressBar progressBar;
	ProgressResetTask(AccompanyAllAdapter accompanyAllAdapter, ProgressBar progress) {
		this.owner=accompanyAllAdapter;
		this.progressBar=progress;
	}

	@Override
	public void run() {
		progressBar.setMax(30);
		progressBar.setProgress(0);
	}
}
