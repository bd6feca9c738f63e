/*
 * Adds the image file id to the MessageChatBean that super.parse just built, sets the content to
 * the fixed text 图片 ("picture") and the position to "2", then dispatches it.
 */
package com.fennorix.sessionhtc.convert;

import com.fennorix.bangyang.bean.MessageChatBean;
import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.sessionhtc.MessageReceiver;

public class ImageBeanBuilder extends BeanMessageBuilder {

  @Override
  public void parse(SlimMessage msg, MessageReceiver receiver) {
    super.parse(msg, receiver);
    MessageChatBean messageChatBean = super.getBean();
    //消息体
    String imageID = msg.getProperty("fId");
    messageChatBean.setfId(imageID);
    messageChatBean.setContent("图片");
    messageChatBean.setPosition(2 + "");
    receiver.dispatch(messageChatBean);
  }
}
