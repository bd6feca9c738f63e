/*
 * Sets the introduction fragment's confirm button back to enabled when run; this must happen on
 * the UI thread.
 */
package com.fennorix.bangyang.activity.main.Mine;

class IntroductionEnableRunnable implements Runnable {
	final IntroductionFragment fragment;

	IntroductionEnableRunnable(IntroductionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.confirmButton.setEnabled(true);
	}
}
