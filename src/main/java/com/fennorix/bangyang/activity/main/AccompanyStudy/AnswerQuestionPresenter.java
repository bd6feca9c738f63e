/*
 * Posts an answer to a question into a chat session and uploads answer images. sendAnswer reads
 * session fields from the Bundle, builds request params and a matching ChatMessage kept in
 * message, then posts. AnswerSendHandler displays that stored message on success. uploadImage
 * sends a file through FileUploadClient, and AnswerImageUploadHandler reports to the same
 * ChatMessageView.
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
 * 回答问题表述器
 */
public class AnswerQuestionPresenter extends BasePresenter {

    ChatMessageView chatView = null;
    /**
     * Overwritten on each sendAnswer call; AnswerSendHandler reads whatever it holds when the
     * reply arrives.
     */
    ChatMessage message;

    public AnswerQuestionPresenter(Context context, LoadingView view) {
        super(context, view);
        // A view not implementing ChatMessageView fails here with ClassCastException.
        chatView = (ChatMessageView) view;
    }

    public void sendAnswer(Bundle bundle, String content) {
        RequestParams params = ApiUrls.buildCommonParams();
        String qid = bundle.getString("questionId");
        String resid = bundle.getString("receiverId");
        String sessionId = bundle.getString("sessionId");
        String courseID = bundle.getString("courseID");
        String receiverName = bundle.getString("receiverName");
        String qtitle = bundle.getString("title");
        // Request keys differ in case from the task request: this one sends Content and status,
        // while sendTask sends content and Status.
        params.put("questionId", qid);
        params.put("receiverId", resid);
        params.put("sessionId", sessionId);
        params.put("senderId", AppSession.getUserId());
        params.put("courseID", courseID);
        params.put("type", "601006");
        params.put("title", qtitle);
        params.put("objectId", chatView.getContentId());
        params.put("sessionType", "0");
        params.put("senderName", AppSession.getNickname());
        params.put("receiverName", receiverName);
        params.put("channel", "0");
        params.put("Content", content);
        params.put("status", "0");
        message = new ChatMessage();
        message.setReceivedUserID(resid);
        // The message's order id is the session id; the bundle's orderID is not read here.
        message.setOrderID(sessionId);
        message.setMsgContent(content);
        message.setSendUserID(AppSession.getUserId());
        message.setMsgType("601006");
        message.setSendUserName(AppSession.getNickname());
        // The send time is the local clock in milliseconds as text. AccompanyMessagePresenter.sendTask
        // instead takes startTime from the bundle.
        message.setSendTime(System.currentTimeMillis() + "");
        message.setPosition("12");
        message.setReceivedUserName(receiverName);
        message.setContentImgID(chatView.getContentId());
        message.setCourseID(courseID);
        message.setMsgTitle(qtitle);
        message.setIsRead("0");
        HttpClient.post(ApiUrls.addAnswerUrl(), params, new AnswerSendHandler(this, chatView));

    }

    public void uploadImage(String path) {
        // Progress and the uploaded photo reach chatView through AnswerImageUploadHandler.
        FileUploadClient.uploadFilesUntilFailure(context, new AnswerImageUploadHandler(this, chatView), path);
    }

}
