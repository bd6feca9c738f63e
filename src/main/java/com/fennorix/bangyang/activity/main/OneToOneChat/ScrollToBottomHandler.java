/*
 * Moves the chat list's selection to the row index sent in the message's "size" extra, and skips
 * an empty list.
 */
package com.fennorix.bangyang.activity.main.OneToOneChat;

import android.os.Handler;
import android.os.Message;

/**
 * @Description: 刷新消息后,更新listView的显示在底部
 */
class ScrollToBottomHandler extends Handler {
	final OneToOneChatActivity activity;

	ScrollToBottomHandler(OneToOneChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (this.activity.listView.getCount() > 0) {
			// Bundle.getInt returns 0 when "size" is absent, which selects the first row.
			int s = msg.getData().getInt("size");
			this.activity.listView.setSelection(s);
		}
	}
}
