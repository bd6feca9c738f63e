/*
 * Connects Smack's per-chat MessageListener to ChatNotificationListener: each message is handed to
 * handleMessage, and any exception is printed instead of being thrown back into Smack.
 */
package com.fennorix.xmpp;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

class MessageForwarder implements MessageListener {
	final ChatNotificationListener listener;

	MessageForwarder(ChatNotificationListener l) {
		listener = l;
	}

	@Override
	public void processMessage(Chat chat, Message message) {
		try {
			listener.handleMessage(chat, message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
