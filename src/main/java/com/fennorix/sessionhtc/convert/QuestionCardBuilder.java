/*
 * Adds question id, title, content and image id from the SlimMessage to the parent's ChatMessage,
 * sets position "11", and dispatches it.
 */
package com.fennorix.sessionhtc.convert;

import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.sessionhtc.MessageReceiver;

public class QuestionCardBuilder extends ChatMessageBuilder {

  @Override
  public void parse(SlimMessage msg, MessageReceiver receiver) {
    super.parse(msg, receiver);
    //消息体
    String title = msg.getProperty("title");
    String content = msg.getProperty("content");
    String imageId = msg.getProperty("fId");
    String qId = msg.getProperty("qId");
    //摆到对应位置
    chatMessage.setContentID(qId);
    // Rewrites the title the parent already set from the same property, so its value stays the
    // same.
    chatMessage.setMsgTitle(title);
    chatMessage.setMsgContent(content);
    chatMessage.setContentImgID(imageId);
    chatMessage.setPosition(11 + "");
    receiver.dispatch(chatMessage);
  }
}
