/*
 * Adds title, content and the fId image id to the parent's ChatMessage, sets position "9", and
 * dispatches it.
 */
package com.fennorix.sessionhtc.convert;

import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.sessionhtc.MessageReceiver;

public class TitledContentBuilder extends ChatMessageBuilder {

  @Override
  public void parse(SlimMessage msg, MessageReceiver receiver) {
    super.parse(msg, receiver);
    //消息体
    String title = msg.getProperty("title");
    String content = msg.getProperty("content");
    String imageId = msg.getProperty("fId");
    // Reapplies the title the parent already read from the same property.
    chatMessage.setMsgTitle(title);
    chatMessage.setMsgContent(content);
    chatMessage.setContentImgID(imageId);
    chatMessage.setPosition(9 + "");
    receiver.dispatch(chatMessage);
  }
}
