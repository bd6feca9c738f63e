/*
 * Fills a fresh ChatMessage with envelope and header properties from a SlimMessage but never
 * dispatches it. Each subclass calls this first, adds body fields to the same static object, and
 * then dispatches it.
 */
package com.fennorix.sessionhtc.convert;

import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.sessionhtc.MessageParser;
import com.fennorix.sessionhtc.MessageReceiver;

public class ChatMessageBuilder implements MessageParser {
	/**
	 * One static slot shared with all subclasses; the next parse call replaces it.
	 */
	public static ChatMessage chatMessage = null;

	public ChatMessage getChatMessage() {
		return chatMessage;
	}

	@Override
	public void parse(SlimMessage msg, MessageReceiver panel) {
		chatMessage = new ChatMessage();
		// 信封
		String sendUserID = msg.getProperty("senduid");
		String sendUserName = msg.getProperty("senduName");
		String sendTime = msg.getProperty("time");
		String orderID = msg.getProperty("orderId");
		chatMessage.setSendUserID(sendUserID);
		chatMessage.setSendUserName(sendUserName);
		chatMessage.setSendTime(sendTime);
		chatMessage.setOrderID(orderID);
		chatMessage.setCourseID(msg.getProperty("courseID"));
		chatMessage.setMsgTitle(msg.getProperty("title"));
		// 消息头
		chatMessage.setMsgCode(msg.getMsgType() + "");
		String msgType = msg.getMsgCode();
		chatMessage.setMsgType(msgType);
	}

}
