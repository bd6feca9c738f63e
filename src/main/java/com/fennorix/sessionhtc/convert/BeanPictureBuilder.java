/*
 * Fills the base bean's file id and content from the SlimMessage, sets position "4", and
 * dispatches it; super.parse must run first because it replaces the shared bean.
 */
package com.fennorix.sessionhtc.convert;

import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.sessionhtc.MessageReceiver;

public class BeanPictureBuilder extends BeanMessageBuilder {

  @Override
  public void parse(SlimMessage msg, MessageReceiver receiver) {
    super.parse(msg, receiver);
    //消息体
    String fId = msg.getProperty("fId");
    String content = msg.getProperty("content");
    bean.setfId(fId);
    bean.setContent(content);
    bean.setPosition(4 + "");
    receiver.dispatch(bean);
  }

}
