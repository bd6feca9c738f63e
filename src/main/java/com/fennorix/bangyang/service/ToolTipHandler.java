package com.fennorix.bangyang.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Handler for ToolTipService: message 0 shows the bubble with the school values from the message
 * bundle, and message 1 hides it. Each acts only when the bundle's "ActivityName" equals an entry
 * of service.activities, so a null or unlisted name does nothing.
 */
class ToolTipHandler extends Handler {

	final ToolTipService service;

	ToolTipHandler(ToolTipService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		String activity = bundle.getString("ActivityName");
		switch (msg.what) {
		case 0:
			String schoolname = bundle.getString("schoolname");
			String schoolId = bundle.getString("schoolId");
			String isclass = bundle.getString("isclass");
			for (int i = 0; i < service.activities.length; i++) {
				if (service.activities[i].equals(activity)) {
					service.showView(schoolname, schoolId, isclass);
				}
			}
			break;
		case 1:
			for (int i = 0; i < service.activities.length; i++) {
				if (service.activities[i].equals(activity)) {
					service.hideView();
				}
			}
			break;
		default:
			break;
		}
	}
}
