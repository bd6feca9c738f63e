/*
 * Timer task that runs on the Timer's background thread and posts message 0x01 to TooltipReceive's
 * handler, so the tooltip view is removed on that handler's thread instead of the timer thread.
 */
package com.fennorix.bangyang.receive;

import android.os.Message;

import java.util.TimerTask;

/**
 * 隐藏小气泡的定时器任务
 *
 */
class TooltipHideTask extends TimerTask {
	final TooltipReceive receiver;

	TooltipHideTask(TooltipReceive receive) {
		this.receiver = receive;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 0x01;
		receiver.handler.sendMessage(msg);
	}
}
