/*
 * Adds the fId image id and the content text to the parent's ChatMessage, sets position "4", and
 * dispatches it; the parent must run first because it replaces the shared object.
 */
package com.fennorix.sessionhtc.convert;

import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.sessionhtc.MessageReceiver;

public class ImageTextBuilder extends ChatMessageBuilder {

  @Override
  public void parse(SlimMessage msg, MessageReceiver receiver) {
    super.parse(msg, receiver);
    //消息体
    String fId = msg.getProperty("fId");
    String content = msg.getProperty("content");
    chatMessage.setContentImgID(fId);
    chatMessage.setMsgContent(content);
    chatMessage.setPosition(4 + "");
    receiver.dispatch(chatMessage);
  }

}
