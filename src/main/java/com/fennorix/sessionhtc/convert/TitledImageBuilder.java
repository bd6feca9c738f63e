/*
 * Like TitledContentBuilder but without content: adds title and the fId image id, sets position
 * "10", and dispatches; the title repeats what the parent already set.
 */
package com.fennorix.sessionhtc.convert;

import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.sessionhtc.MessageReceiver;

public class TitledImageBuilder extends ChatMessageBuilder {

  @Override
  public void parse(SlimMessage msg, MessageReceiver receiver) {
    super.parse(msg, receiver);
    //消息体
    String title = msg.getProperty("title");
    String imageId = msg.getProperty("fId");
    chatMessage.setMsgTitle(title);
    chatMessage.setContentImgID(imageId);
    chatMessage.setPosition(10 + "");
    receiver.dispatch(chatMessage);
  }
}
