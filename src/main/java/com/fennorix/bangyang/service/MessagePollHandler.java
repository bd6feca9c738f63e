/*
 * Handler on a given Looper that, for any message, posts message 1 to the service's checkHandler
 * after pollInterval milliseconds. Since NetworkCheckHandler posts back to pollHandler, the two
 * can form a repeating check loop.
 */
package com.fennorix.bangyang.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessagePollHandler extends Handler {
    final MessageService service;

    MessagePollHandler(MessageService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // 下一次轮询

        service.checkHandler.sendEmptyMessageDelayed(1, service.pollInterval);
    }
}
