/*
 * Sets the fragment's confirm button back to enabled when run; like any view change, this must
 * happen on the UI thread.
 */
package com.fennorix.bangyang.activity.main.Mine;

class AuthenticationEnableRunnable implements Runnable {
	final AuthenticationFragment fragment;

	AuthenticationEnableRunnable(AuthenticationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.confirmButton.setEnabled(true);
	}
}
