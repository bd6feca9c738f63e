/*
 * Receiver whose dispatch overloads for ChatMessage and MessageChatBean both do nothing, so
 * anything a parser passes to it is dropped.
 */
package com.fennorix.sessionhtc;

import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.bean.MessageChatBean;

/**
 * 空回调，不处理消息
 *
 */
class EmptyChatCallback implements MessageReceiver {
	final ChatServiceTest service;
	EmptyChatCallback(ChatServiceTest service) {
		super();
		this.service = service;
	}
	@Override
	public void dispatch(ChatMessage msg) {
		
	}
	@Override
	public void dispatch(MessageChatBean message) {
		
	}


}
