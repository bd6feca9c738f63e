/*
 * Handler that, for any message, starts an XmppConnectTask to reconnect when the user is logged
 * in, then posts message 1 to the service's pollHandler to schedule the next round.
 */
package com.fennorix.bangyang.service;

import android.os.Handler;
import android.os.Message;

import com.fennorix.android.service.UserSession;
import com.fennorix.xmpp.XmppConnectTask;

class NetworkCheckHandler extends Handler {
    final MessageService service;

    NetworkCheckHandler(MessageService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        //网络检测
        try {
            if (UserSession.isLoggedIn(service.getApplicationContext())){
                //再次重连
                XmppConnectTask connectTask = new XmppConnectTask(service.getApplicationContext());
                connectTask.execute();
            }
        } catch (Exception e) {
            // Exceptions are swallowed, and the finally block still runs after this return, so the
            // polling chain goes on even when a check fails.
            return;
        } finally{
            //下一次轮询
            service.pollHandler.sendEmptyMessage(1);
        }
    }
}
