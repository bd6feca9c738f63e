/*
 * ChatMessage counterpart of ImageBeanBuilder: stores the fId property as the image id, sets fixed
 * content 图片 ("picture") and position "2", and dispatches. The local variable is the same static
 * object super.parse created.
 */
package com.fennorix.sessionhtc.convert;

import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.sessionhtc.MessageReceiver;

public class ImageMessageBuilder extends ChatMessageBuilder {

  @Override
  public void parse(SlimMessage msg, MessageReceiver receiver) {
    super.parse(msg, receiver);
    ChatMessage chatMessage = super.getChatMessage();
    //消息体
    String imageID = msg.getProperty("fId");
    chatMessage.setContentImgID(imageID);
    chatMessage.setMsgContent("图片");
    chatMessage.setPosition(2 + "");
    receiver.dispatch(chatMessage);
  }
}
