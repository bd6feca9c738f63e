/*
 * Handler that, for message 0x01, removes the receiver's tooltipView through its windowManager;
 * any other code only reaches the base Handler call.
 */
package com.fennorix.bangyang.receive;

import android.os.Handler;
import android.os.Message;

/**
 * 关闭悬浮气球的Handler
 *
 */
class TooltipRemoveHandler extends Handler {
	final TooltipReceive receiver;

	TooltipRemoveHandler(TooltipReceive receive) {
		this.receiver = receive;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0x01:
			receiver.windowManager.removeView(receiver.tooltipView);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
