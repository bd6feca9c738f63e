/*
 * Routes converted chat messages to notifiers chosen by their type code. Both dispatch overloads
 * follow the same steps. First they drop a message whose sender is the signed-in user. Then they
 * fill in a missing receiver name and send time. Finally they look up the type code in a shared
 * static table and pass the message, with the stored Context, to the matching handler. Codes that
 * are blank or absent from the table are silently ignored.
 */
package com.fennorix.sessionhtc;

import android.content.Context;
import android.util.Log;

import com.fennorix.android.util.DateUtil;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.bean.MessageChatBean;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.sessionhtc.notify.AccompanyChatNotifier;
import com.fennorix.sessionhtc.notify.LoginConflictNotifier;
import com.fennorix.sessionhtc.notify.OneToOneChatNotifier;

import java.util.Hashtable;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MessageDispatcher implements MessageReceiver {
  private Context context;
  /**
   * One table is shared by every dispatcher instance and filled once when the class loads, with a
   * separate notifier object per code; the raw handler type lets either message class reach the
   * same handler.
   */
  private static Map<String, ContextMessageHandler> handlers = new Hashtable<String, ContextMessageHandler>();

  static {
    handlers.put("100000", new AccompanyChatNotifier());
    handlers.put("100001", new AccompanyChatNotifier());
    handlers.put("100002", new AccompanyChatNotifier());
    handlers.put("601005", new AccompanyChatNotifier());
    handlers.put("601006", new AccompanyChatNotifier());
    handlers.put("601003", new AccompanyChatNotifier());
    handlers.put("601004", new AccompanyChatNotifier());
    handlers.put("601001", new AccompanyChatNotifier());
    handlers.put("601002", new AccompanyChatNotifier());
    handlers.put("120001", new LoginConflictNotifier());
    handlers.put("110000", new OneToOneChatNotifier());
    handlers.put("110001", new OneToOneChatNotifier());
    handlers.put("110002", new OneToOneChatNotifier());
  }

  public MessageDispatcher(Context ctx) {
    this.context = ctx;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void dispatch(ChatMessage msg) {
    try {
      // A message sent by the current user is only logged with a warning and never reaches a
      // handler.
      if (!DateUtil.isEmpty(msg.getSendUserID()) && AppSession.getUserId().equals(msg.getSendUserID())) {
        Log.w("FeatMessageServiceDemo", "消息发送者和接受者为同一人");
      } else {
        if (DateUtil.isEmpty(msg.getReceivedUserName())) {
          msg.setReceivedUserName(AppSession.getUserId());
        }
        // A missing send time becomes the current epoch milliseconds as a decimal string, so 1234
        // would become "1234".
        if (DateUtil.isEmpty(msg.getSendTime())) {
          msg.setSendTime(System.currentTimeMillis() + "");
        }
        String code = msg.getMsgType();
        // The blank check also keeps null away from Hashtable.containsKey, which throws on a null
        // key.
        if (StringUtils.isNotBlank(code) && handlers.containsKey(code)) {
          ContextMessageHandler handler = handlers.get(code);
          handler.handle(context, msg);
        }
      }
    } catch (Exception e) {
      // Any exception, from the checks or from a handler, is printed and swallowed, so callers
      // never see a failure.
      e.printStackTrace();
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public void dispatch(MessageChatBean msg) {
    try {
      // Same flow as the ChatMessage overload, using the bean's sender id, receiver name and
      // creation-time fields.
      if (!DateUtil.isEmpty(msg.getSenduid()) && AppSession.getUserId().equals(msg.getSenduid())) {
        Log.w("FeatMessageServiceDemo", "消息发送者和接受者为同一人");
      } else {
        if (DateUtil.isEmpty(msg.getTouName()))
          msg.setTouName(AppSession.getUserId());
        if (DateUtil.isEmpty(msg.getCreateTime()))
          msg.setCreateTime(System.currentTimeMillis() + "");
        String code = msg.getMsgType();
        if (StringUtils.isNotBlank(code) && handlers.containsKey(code)) {
          ContextMessageHandler handler = handlers.get(code);
          handler.handle(context, msg);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
