/*
 * Scrolls the chat list to the position carried in a message's "size" extra.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.os.Handler;
import android.os.Message;

class ChatHandler extends Handler {
	final AccompanyChatActivity activity;

	ChatHandler(AccompanyChatActivity accompanyChatActivity) {
		this.activity=accompanyChatActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// While the list is empty there is nothing to select, so the message is ignored.
		if(activity.chatList.getCount()>0){
			// Bundle.getInt returns 0 when the key is absent, which selects the top row.
			int position = msg.getData().getInt("size");
			activity.chatList.setSelection(position);
		}
	}
}
