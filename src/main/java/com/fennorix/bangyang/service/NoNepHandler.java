/*
 * Handler built on the thread that constructs NoNepService; it maps message 0 to hideView and 1 to
 * showView so the banner window changes on that thread, and ignores other codes.
 */
package com.fennorix.bangyang.service;

import android.os.Handler;
import android.os.Message;

class NoNepHandler extends Handler {

	 final NoNepService service;

	NoNepHandler(NoNepService service) {
		 this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			service.hideView();
			break;
		case 1:
			service.showView();
			break;
		default:
			break;
		}
	}
}
