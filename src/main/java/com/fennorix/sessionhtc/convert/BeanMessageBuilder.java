/*
 * Copies sender, receiver, time and code properties from a SlimMessage into a new MessageChatBean
 * held in a static field. This parse never calls the receiver; subclasses add body fields and
 * dispatch the bean themselves.
 */
package com.fennorix.sessionhtc.convert;

import com.fennorix.bangyang.bean.MessageChatBean;
import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.sessionhtc.MessageParser;
import com.fennorix.sessionhtc.MessageReceiver;

public class BeanMessageBuilder implements MessageParser {
  /**
   * Shared by this class and every subclass; each parse replaces it, so getBean returns the latest
   * bean built.
   */
  public static MessageChatBean bean = null;

  public MessageChatBean getBean() {
    return bean;
  }

  @Override
  public void parse(SlimMessage msg, MessageReceiver panel) {
    bean = new MessageChatBean();
    //信封
    String sendUserID = msg.getProperty("senduid");
    String sendUserName = msg.getProperty("senduName");
    String touUserID = msg.getProperty("touid");
    String touUserName = msg.getProperty("touName");
    String sendTime = msg.getProperty("time");
    bean.setSenduid(sendUserID);
    bean.setSenduName(sendUserName);
    bean.setTouid(touUserID);
    bean.setTouName(touUserName);
    bean.setCreateTime(sendTime);
    //消息头
    String msgCode = msg.getMsgCode();
    // Code and type both get the SlimMessage code, and MessageDispatcher uses the type as its
    // lookup key.
    bean.setMsgCode(msgCode);
    bean.setMsgType(msgCode);
  }

}
