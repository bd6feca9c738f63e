/*
 * Wraps only a SlimMessage's type and code in a new ChatMessage, with no sender, time or body, and
 * dispatches it at once; its static field is separate from ChatMessageBuilder's.
 */
package com.fennorix.sessionhtc.convert;

import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.sessionhtc.MessageParser;
import com.fennorix.sessionhtc.MessageReceiver;

public class ChatMessageForwarder implements MessageParser {
	public static ChatMessage chatMessage = null;

	@Override
	public void parse(SlimMessage msg, MessageReceiver receiver) {
		chatMessage = new ChatMessage();
		chatMessage.setMsgCode(msg.getMsgType() + "");
		chatMessage.setMsgType(msg.getMsgCode());
		receiver.dispatch(chatMessage);
	}

}
