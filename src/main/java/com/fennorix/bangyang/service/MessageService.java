/*
 * Keeps the XMPP connection alive in the background by running checks on the main-thread
 * checkHandler and follow-up polls on pollHandler. pollHandler runs on its own HandlerThread. Each
 * start command queues one immediate check. A logout broadcast stops the service, and onDestroy
 * then clears pending work and disconnects on the poll thread before that thread quits.
 */
package com.fennorix.bangyang.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.fennorix.android.util.DeviceUtil;
import com.fennorix.xmpp.XmppConnectionManager;

/**
 * 消息服务：检测XMPP连接，已登录时连接并登录XMPP，每隔pollInterval再检测一次
 */
public class MessageService extends Service {

    /** 轮询间隔(毫秒) */
    long pollInterval = 60 * 1000;
    /** 网络检测(主线程) */
    Handler checkHandler;
    /** 下一次轮询 */
    Handler pollHandler;
    /**
     * Owns the looper that pollHandler runs on; it is started in onCreate and quit in onDestroy.
     */
    private HandlerThread pollThread;

    /** 注销时断开XMPP连接 */
    private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The thread must be started before getLooper, because HandlerThread returns no looper for
        // a thread that is not alive.
        pollThread = new HandlerThread("MessageService");
        pollThread.start();
        pollHandler = new MessagePollHandler(this, pollThread.getLooper());
        checkHandler = new NetworkCheckHandler(this);
        // A logout broadcast calls stopSelf, which leads to onDestroy and the disconnect there.
        DeviceUtil.registerNotExported(this, logoutReceiver, new IntentFilter("com.edu.action.broadcast.logout"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing a pending check before sending a new one means repeated start commands leave
        // only one check queued.
        checkHandler.removeMessages(1);
        checkHandler.sendEmptyMessage(1);
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and restarts the checks.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops another logout broadcast from calling stopSelf while teardown
        // runs.
        unregisterReceiver(logoutReceiver);
        checkHandler.removeMessages(1);
        pollHandler.removeMessages(1);
        // The disconnect runs on the poll thread, after any work already queued there. quitSafely
        // still runs messages that are due when it is called, so this posted runnable runs before
        // the thread ends.
        pollHandler.post(new Runnable() {
            @Override
            public void run() {
                // Clears again any check queued after the removal done on the main thread.
                checkHandler.removeMessages(1);
                XmppConnectionManager.getInstance().disconnect();
            }
        });
        pollThread.quitSafely();
        super.onDestroy();
    }
}
