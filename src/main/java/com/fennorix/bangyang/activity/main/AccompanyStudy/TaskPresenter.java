/*
 * Presenter for a single task: it loads the task detail and submits the user's evaluation.
 * submitEvaluation reads the task's fields from a Bundle and posts them with the evaluation text.
 * It also keeps a matching ChatMessage in message, which TaskEvaluateCallback shows on the
 * ChatDataView after the server accepts. loadTaskDetail fetches the detail through
 * TaskDetailCallback.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Context;
import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.db.AppSession;

public class TaskPresenter extends BasePresenter {
    ChatDataView taskView;
    /**
     * Set by submitEvaluation before the request and read by TaskEvaluateCallback on success, so a
     * second submission replaces the message the first callback would show.
     */
    ChatMessage message;

    public TaskPresenter(Context context, LoadingView view) {
        super(context, view);
        taskView = (ChatDataView) view;
    }

    /**
     * bundle must be non-null; any key missing from it reads as null.
     */
    public void submitEvaluation(Bundle bundle, String content) {

        RequestParams params = ApiUrls.buildCommonParams();
        String id=bundle.getString("id");
        String orderId=bundle.getString("orderID");
        String courseId=bundle.getString("coursesId");
        String title=bundle.getString("title");
        String contentMsg=bundle.getString("content");
        String receiverName=bundle.getString("receiverName");
        String timeStr=bundle.getString("startTime");
        String receiverId=bundle.getString("receiverId");
        params.put("id",id);
        // The order id is sent as sessionId and the bundle's "content" as "Content", while the
        // user's evaluation text goes in "evaluate".
        params.put("sessionId", orderId);
        params.put("courseID", courseId);
        params.put("title", title);
        params.put("Content", contentMsg);
        params.put("receiverName", receiverName);
        params.put("receiverId", receiverId);
        params.put("senderId", AppSession.getUserId());
        params.put("senderName", AppSession.getNickname());
        // The same type code is set on the local ChatMessage below, so the request and the shown
        // message match.
        params.put("type", "601004");
        params.put("objectId", "0");
        params.put("sessionType", "0");
        params.put("channel", "0");
        params.put("status", "0");
        params.put("evaluate", content);

        message = new ChatMessage();
        message.setReceivedUserID(receiverId);
        message.setOrderID(orderId);
        message.setMsgContent(contentMsg);
        message.setSendUserID(AppSession.getUserId());
        message.setMsgType("601004");
        message.setSendUserName(AppSession.getNickname());
        // The send time is the task's startTime from the bundle, not the current time.
        message.setSendTime(timeStr);
        message.setPosition("10");
        message.setReceivedUserName(receiverName);
        message.setContentImgID("");
        message.setCourseID(courseId);
        message.setMsgTitle(title);
        message.setIsRead("1");

        String url = ApiUrls.evaluateAccompanyUrl();
        HttpClient.post(url, params, new TaskEvaluateCallback(this));
    }

    public void loadTaskDetail(String id) {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("id", id);
        // The id goes both into the URL from taskDetailUrl and into the posted params.
        HttpClient.post(ApiUrls.taskDetailUrl(id), params,
                new TaskDetailCallback(this, taskView));
    }


}
