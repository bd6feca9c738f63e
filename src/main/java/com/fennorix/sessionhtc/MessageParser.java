/*
 * Contract for turning a SlimMessage into a bean and handing it to a receiver.
 */
package com.fennorix.sessionhtc;

import com.fennorix.featmessage.entity.SlimMessage;

public interface MessageParser {

	void parse(SlimMessage msg, MessageReceiver panel);
}
