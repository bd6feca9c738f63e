/*
 * Dispatches the parent's envelope-only ChatMessage with position "8" and no body fields added.
 */
package com.fennorix.sessionhtc.convert;

import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.sessionhtc.MessageReceiver;

public class EmptyMessageBuilder extends ChatMessageBuilder {

  @Override
  public void parse(SlimMessage msg, MessageReceiver receiver) {
    super.parse(msg, receiver);
    chatMessage.setPosition(8 + "");
    receiver.dispatch(chatMessage);
  }
}
