/*
 * Adds the content text and the fId image id to the parent's ChatMessage, sets position "12", and
 * dispatches it; these are the same fields as ImageTextBuilder with a different position.
 */
package com.fennorix.sessionhtc.convert;

import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.sessionhtc.MessageReceiver;

public class RichContentBuilder extends ChatMessageBuilder {

  @Override
  public void parse(SlimMessage msg, MessageReceiver receiver) {
    super.parse(msg, receiver);
    //消息体
    String content = msg.getProperty("content");
    String imageId = msg.getProperty("fId");
    chatMessage.setMsgContent(content);
    chatMessage.setContentImgID(imageId);
    chatMessage.setPosition(12 + "");
    receiver.dispatch(chatMessage);
  }
}
