/*
 * Adds the content property to the MessageChatBean built by BeanMessageBuilder, sets position "0",
 * and dispatches it through the receiver's MessageChatBean overload.
 */
package com.fennorix.sessionhtc.convert;

import com.fennorix.bangyang.bean.MessageChatBean;
import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.sessionhtc.MessageReceiver;

public class TextBeanBuilder extends BeanMessageBuilder {

  @Override
  public void parse(SlimMessage msg, MessageReceiver receiver) {
    super.parse(msg, receiver);
    MessageChatBean messageChatBean = super.getBean();
    //消息体
    String content = msg.getProperty("content");
    messageChatBean.setContent(content);
    messageChatBean.setPosition(0 + "");
    receiver.dispatch(messageChatBean);
  }
}
