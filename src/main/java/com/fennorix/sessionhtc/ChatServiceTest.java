/*
 * Feat service that, after the base onMessage, runs the parser its static table holds for the
 * message's msgCode, with a callback that ignores results; the null check comes before containsKey
 * because Hashtable rejects null keys.
 */
package com.fennorix.sessionhtc;

import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.featmessage.service.FeatService;

import java.util.Hashtable;
import java.util.Map;

/**
 * Feat服务
 */
public class ChatServiceTest extends FeatService{

	private static Map<String, MessageParser> handlers = new Hashtable<String, MessageParser>();

	@Override
	public void onMessage(SlimMessage message) {
		super.onMessage(message);
		String msgCode = message.getMsgCode();
		//查找能处理msgCode消息的处理器
		if (msgCode != null && handlers.containsKey(msgCode)) {
			MessageParser parser = handlers.get(msgCode);
			parser.parse(message, new EmptyChatCallback(this));
		}

	}

}
