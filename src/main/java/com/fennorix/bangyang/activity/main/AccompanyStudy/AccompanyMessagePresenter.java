/*
 * Sends a text task into a chat session and uploads images for it. sendTask copies session fields
 * from the Bundle into request params, builds a matching ChatMessage in the message field, then
 * posts. SendTaskHandler shows that stored message when the server accepts it. uploadImage passes
 * a file to FileUploadClient, and ImageUploadHandler reports progress and the uploaded photo to
 * the same ChatMessageView.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Context;
import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.fennorix.api.ApiUrls;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.bangyang.activity.main.ChatMessageView;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.service.FileUploadClient;

/**
 * 聊天表述器
 */
public class AccompanyMessagePresenter extends BasePresenter {

    ChatMessageView chatView = null;
    /**
     * Holds the last message built by sendTask. SendTaskHandler displays it on
     * success, so a second send before the first reply replaces it.
     */
    ChatMessage message;

    public AccompanyMessagePresenter(Context context, LoadingView view) {
        super(context, view);
        // The view must implement ChatMessageView; any other LoadingView fails here with
        // ClassCastException.
        chatView = (ChatMessageView) view;
    }

    /**
     * 发送任务
     *
     * @param bundle 会话数据
     * @param title  消息标题
     * @param content 消息内容
     */
    public void sendTask(Bundle bundle, String title, String content) {
        // Keys absent from the bundle read as null. orderID goes only into the local message, not
        // the request.
        String startTime = bundle.getString("startTime");
        String receiverId = bundle.getString("receiverId");
        String sessionId = bundle.getString("sessionId");
        String courseID = bundle.getString("courseID");
        String receiverName = bundle.getString("receiverName");
        String sessionName = bundle.getString("sessionName");
        String orderID = bundle.getString("orderID");
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("startTime", startTime);
        params.put("receiverId", receiverId);
        params.put("sessionId", sessionId);
        params.put("senderId", AppSession.getUserId());
        params.put("courseID", courseID);
        // The same type code is set on the local message below, so the displayed item carries the
        // type that was sent.
        params.put("type", "601003");
        params.put("title", title);
        // The view's content id is sent as objectId and also stored as the message's content image
        // id.
        params.put("objectId", chatView.getContentId());
        params.put("sessionType", "0");
        params.put("senderName", AppSession.getNickname());
        params.put("receiverName", receiverName);
        params.put("channel", "0");
        params.put("content", content);
        params.put("Status", "0");
        params.put("sessionName", sessionName);
        // A new message is built on every call; SendTaskHandler reads this field itself when the
        // reply arrives.
        message = new ChatMessage();
        message.setReceivedUserID(receiverId);
        message.setOrderID(orderID);
        message.setMsgContent(content);
        message.setSendUserID(AppSession.getUserId());
        message.setMsgType("601003");
        message.setSendUserName(AppSession.getNickname());
        message.setSendTime(startTime);
        message.setPosition("9");
        message.setReceivedUserName(receiverName);
        message.setContentImgID(chatView.getContentId());
        message.setCourseID(courseID);
        message.setMsgTitle(title);
        message.setIsRead("0");
        HttpClient.post(ApiUrls.addTaskUrl(), params, new SendTaskHandler(this, chatView));

    }

    /**
     * 上传图片到服务器
     *
     * @param path 图片本地路径
     */
    public void uploadImage(String path) {
        // Upload progress and the result reach chatView through ImageUploadHandler.
        FileUploadClient.uploadFilesUntilFailure(context, new ImageUploadHandler(this, chatView), path);
    }

}
