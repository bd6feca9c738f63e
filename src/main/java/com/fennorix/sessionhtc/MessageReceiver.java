/*
 * Accepts converted messages in either of the two bean forms.
 */
package com.fennorix.sessionhtc;

import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.bean.MessageChatBean;

public interface MessageReceiver {
	public void dispatch(ChatMessage msg);
	public void dispatch(MessageChatBean msg);
}
