/*
 * Turns a chat message whose type is exactly "120001" into an in-app broadcast with action
 * "com.xmppReceier.login", carrying a fixed account-elsewhere text and the type. Messages of any
 * other type, including a null type, produce nothing.
 */
package com.fennorix.sessionhtc.notify;

import android.content.Context;
import android.content.Intent;

import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.sessionhtc.ContextMessageHandler;

public class LoginConflictNotifier implements ContextMessageHandler  {
    @Override
    public void handle(Context context, Object object) {
        ChatMessage message = (ChatMessage) object;
        String msgType = message.getMsgType();
        if ( "120001".equals(msgType)){
            Intent intent = new Intent();
            intent.setAction("com.xmppReceier.login");
            intent.setPackage(context.getPackageName());
            intent.putExtra("message", "发现您的帐号在其它设备上登录");
            intent.putExtra("msgType", message.getMsgType());
            context.sendBroadcast(intent);
        }
    }
}
