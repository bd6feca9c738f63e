/*
 * Adds the content property as message text to the ChatMessage the parent built, sets position
 * "0", and dispatches it through the receiver's ChatMessage overload.
 */
package com.fennorix.sessionhtc.convert;

import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.sessionhtc.MessageReceiver;

public class TextMessageBuilder extends ChatMessageBuilder {

  @Override
  public void parse(SlimMessage msg, MessageReceiver receiver) {
    super.parse(msg, receiver);
    ChatMessage chatMessage = super.getChatMessage();
//    消息体
    String content = msg.getProperty("content");
    chatMessage.setMsgContent(content);
    chatMessage.setPosition(0 + "");
    receiver.dispatch(chatMessage);
  }
}
