/*
 * Builds the common ChatMessage envelope and header through the parent, marks its position "6",
 * and dispatches it.
 */
package com.fennorix.sessionhtc.convert;

import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.sessionhtc.MessageReceiver;

public class BasicMessageBuilder extends ChatMessageBuilder {

  @Override
  public void parse(SlimMessage msg, MessageReceiver receiver) {
    super.parse(msg, receiver);
    chatMessage.setPosition(6 + "");
    receiver.dispatch(chatMessage);
  }
}
