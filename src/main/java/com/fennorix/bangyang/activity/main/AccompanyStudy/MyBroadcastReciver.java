/*
 * Handles getpath broadcasts for a chat opened for one order. Tag 0 uploads the image at
 * capturePath to the stored receiver, order and course. Tag 1 carries a finished ChatMessage,
 * which is shown in the chat view when it belongs to this order and otherwise posted as a
 * notification. Other tags and actions are ignored.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.sessionhtc.notify.AccompanyChatNotifier;

import org.apache.commons.lang3.StringUtils;

class MyBroadcastReciver extends BroadcastReceiver {
    final AccompanyChatPresenter presenter;
    private AccompanyChatPresenter chatPresenter = null;
    private Context context;
    private ChatMessageView chatView = null;
    private String userId;
    private String orderId;
    private String courseId;
    private String receiverName;

    public MyBroadcastReciver(AccompanyChatPresenter accompanyChatPresenter, Context context,
                              ChatMessageView chatView, String userId, String orderId, String courseId, String receiverName) {
        this.presenter = accompanyChatPresenter;
        this.context = context;
        this.chatView = chatView;
        this.userId = userId;
        this.orderId = orderId;
        this.courseId = courseId;
        this.receiverName = receiverName;
    }

    @Override
    public void onReceive(Context arg0, Intent intent) {
        // A new presenter is built from the stored constructor values on each broadcast.
        chatPresenter = new AccompanyChatPresenter(context, chatView, userId, orderId, courseId, receiverName);
        if (intent.getAction().equals("getpath")) {
            String tag = intent.getStringExtra("Tag");
            if ("0".equals(tag)){
                String path = intent.getStringExtra("capturePath");
                chatPresenter.uploadImage(path, userId, orderId, courseId, receiverName);
            } else if ("1".equals(tag)){
                ChatMessage message = (ChatMessage) intent.getSerializableExtra("message");
                // Messages that are missing, or that have a blank position, are dropped.
                if (message != null && StringUtils.isNotBlank(message.getPosition())) {
                    // 只显示属于当前订单的消息, 其他订单的消息发通知
                    if (orderId.equals(message.getOrderID())) {
                        chatView.showMessage(message);
                    } else {
                        new AccompanyChatNotifier().showNotification(context, message);
                    }
                }
            }
        }
    }
}
