/*
 * Sends and loads chat messages for one order. loadPage posts a paged history request, and
 * LoadChatCallback handles the reply. sendTextMessage builds a text ChatMessage, shows it in the
 * view at once and then posts it with uploadMessage. Image and audio files go first through
 * FileUploadClient, with handlers that receive this presenter and the message details. register
 * and unregister attach the receiver built in the constructor, which listens for the getpath and
 * releasetask actions.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Context;
import android.content.IntentFilter;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.android.util.DateUtil;
import com.fennorix.android.util.DeviceUtil;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.service.FileUploadClient;

import java.util.List;

/**
 * 陪读助手具体实现类
 */
public class AccompanyChatPresenter extends BasePresenter {
    ChatMessageView chatView;
    private MyBroadcastReciver receiver = null;
    private boolean registered = false;
    /**
     * Time of the last message that showed a timestamp. It starts at construction, so a first
     * message sent within three minutes of that shows no time.
     */
    long lastSendTime = System.currentTimeMillis();
    List<ChatMessage> messages;
    private String userId = null;

    public AccompanyChatPresenter(Context context, ChatMessageView chatView, String userId, String orderId, String courseId, String teacherName) {
        super(context, chatView);
        this.chatView = chatView;
        // The receiver gets the same context, view and ids, and builds its own presenter from them
        // on each broadcast.
        this.receiver = new MyBroadcastReciver(this, context, chatView, userId, orderId, courseId,
                teacherName);
    }

    // 加载聊天数据
    public void loadPage(String orderId, int lastId) {
        RequestParams requestParams = ApiUrls.buildCommonParams();// 参数
        requestParams.put("orderID", orderId);
        // lastId is sent both as the page parameter and in the URL, and the page size is fixed at
        // 10.
        requestParams.put("page", lastId);
        requestParams.put("pageSize", "10");
        HttpClient.post(ApiUrls.chatListUrl(orderId, lastId + "", "10"), requestParams,
                new LoadChatCallback(this, chatView, lastId));
    }

    // 发送文本消息
    public void sendTextMessage(String content, String receiverId, String orderId, String courseId, String receiverName) {
        // Empty content only shows a toast; no message is built or sent.
        if (DateUtil.isEmpty(content)) {
            chatView.showToast("请输入要发送的内容");
        } else {
            // 聊天消息 实例
            ChatMessage message1 = new ChatMessage();
            // If the clock still reads exactly lastSendTime, the time is shown and the stamp is
            // refreshed.
            if (System.currentTimeMillis() != (lastSendTime)) {
                // 相差当前时间三分钟显示时间
                if ((System.currentTimeMillis() - lastSendTime) > 1000 * 60 * 3) {
                    message1.setIsshowTime(true);
                    lastSendTime = System.currentTimeMillis();

                } else {
                    message1.setIsshowTime(false);
                }
            } else {
                message1.setIsshowTime(true);
                lastSendTime = System.currentTimeMillis();
            }
            message1.setReceivedUserID(receiverId);
            message1.setOrderID(orderId);
            message1.setMsgContent(content);
            message1.setSendUserID(AppSession.getUserId());
            // This type code is sent as the type parameter in uploadMessage.
            message1.setMsgType("100000");
            message1.setSendUserName(AppSession.getTrueName());
            message1.setSendTime("" + System.currentTimeMillis());
            message1.setSendUserID(AppSession.getUserId());
            // MyBroadcastReciver shows a message only if its position is non-blank.
            message1.setPosition("1");
            message1.setReceivedUserName(receiverName);
            message1.setCourseID(courseId);
            // The message appears before the server replies; SendAckHandler gets the outcome of
            // the post.
            chatView.showMessage(message1);
            uploadMessage(message1);
        }
    }

    /**
     * 发送图片消息
     *
     * @param picPath
     * @param receiverId
     *            接收用户ID
     */
    public void uploadImage(String picPath, String receiverId, String orderId, String courseId, String receiverName) {
        // 上传图片
        FileUploadClient.uploadFiles(context, new SendImageMessageHandler(this, receiverId, orderId, receiverName,
                courseId), picPath);
    }

    // 发送音频消息
    public void uploadAudio(int duration, String path, String receiverId, String orderId, String courseId, String receiverName) {
        // 上传语音
        FileUploadClient.uploadFiles(context, new SendVoiceMessageHandler(this, receiverId, orderId, duration,
                receiverName, courseId), path);
    }

    /**
     * 上传消息，服务器
     *
     * @param chatMessage1
     */
    final void uploadMessage(ChatMessage chatMessage1) {
        // Builds the send request from the message. The order id goes out as sessionId and the
        // picture id as objectId, while sessionType, channel and status are fixed at 0.
        RequestParams requestParams = ApiUrls.buildCommonParams();// 参数
        requestParams.put("receiverId", chatMessage1.getReceivedUserID());// 接收者
        requestParams.put("sessionId", chatMessage1.getOrderID());// 订单id
        requestParams.put("senderId", chatMessage1.getSendUserID());// 发送者编码
        requestParams.put("courseID", chatMessage1.getCourseID());// 课程编码
        requestParams.put("type", chatMessage1.getMsgType());// 消息类型
        requestParams.put("title", "");// 标题
        requestParams.put("objectId", chatMessage1.getContentImgID());// 图片文件id
        requestParams.put("sessionType", "0");// 会话类型
        requestParams.put("senderName", chatMessage1.getSendUserName());// 发送者姓名
        requestParams.put("receiverName", chatMessage1.getReceivedUserName());// 接收者姓名
        requestParams.put("channel", "0");
        requestParams.put("Content", chatMessage1.getMsgContent());// 消息内容
        requestParams.put("status", "0");
        HttpClient.post(ApiUrls.sendChatUrl(), requestParams, new SendAckHandler(this, chatView));
    }

    /**
     * Sends the same request as uploadMessage, except that the course id comes from the argument
     * and the reply goes to SendMessageHandler, which also gets the message.
     */
    final void uploadMessageWithCourse(ChatMessage chatMessage1, String courseId, String courseName) {
        RequestParams requestParams = ApiUrls.buildCommonParams();// 参数
        requestParams.put("receiverId", chatMessage1.getReceivedUserID());// 接收者
        requestParams.put("sessionId", chatMessage1.getOrderID());// 订单id
        requestParams.put("senderId", chatMessage1.getSendUserID());// 发送者编码
        requestParams.put("courseID", courseId);// 课程编码
        requestParams.put("type", chatMessage1.getMsgType());// 消息类型
        requestParams.put("title", "");// 标题
        requestParams.put("objectId", chatMessage1.getContentImgID());// 图片文件id
        requestParams.put("sessionType", "0");// 会话类型
        requestParams.put("senderName", chatMessage1.getSendUserName());// 发送者姓名
        requestParams.put("receiverName", chatMessage1.getReceivedUserName());// 接收者姓名
        requestParams.put("channel", "0");
        requestParams.put("Content", chatMessage1.getMsgContent());// 消息内容
        requestParams.put("status", "0");
        HttpClient.post(ApiUrls.sendChatUrl(), requestParams, new SendMessageHandler(this, chatView, chatMessage1));
    }

    public void register() {
        // 注册广播
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction("getpath");
        ifilter.addAction("releasetask");
        // The receiver is registered as not exported on the presenter's context, so unregister
        // must use that same context.
        DeviceUtil.registerNotExported(context, receiver, ifilter);
        registered = true;
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
