/*
 * Turns a server chat-history response into ChatMessage objects and hands them to the presenter's
 * chat view. handleResponse rebuilds presenter.messages from the "rows" list, marks which messages
 * show a timestamp using presenter.lastSendTime, and picks each message's layout position from the
 * ChatMessage lookup lists. onFinish then shows the result, either replacing or appending
 * depending on the load type given at construction.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.db.AppSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class LoadChatCallback extends HttpResponseHandler {

	/**
	 * 1 means replace the whole chat list in onFinish; any other value means append.
	 */
	final int loadType;
	final AccompanyChatPresenter presenter;
	LoadChatCallback(AccompanyChatPresenter presenter, LoadingView loadingview, int i) {
		super (loadingview);
		this.presenter = presenter;
		loadType = i;
	}

	@Override
	public void handleResponse(Response response) {
		// On failure presenter.messages is left untouched, so onFinish shows whatever list it held
		// before.
		if (!response.isSucceed()) {
			presenter.chatView.showToast("加载我的陪读信息失败:"+response.getResCode());
			return;
		}
		List<Map<String, String>> listData = response.getListData("rows");
		presenter.messages = new ArrayList<ChatMessage>();
		for(Map<String,String> one : listData){
			ChatMessage ct = new ChatMessage();
			// A timestamp is shown only when the message is more than 180000 sendTime units older
			// than the last shown one, for example lastSendTime 1000000 and sendTime 700000 gives
			// 300000, so it shows and lastSendTime becomes 700000, while a following 600000 gives
			// 100000 and does not. A missing or non-numeric sendTime makes parseLong throw.
			if(presenter.lastSendTime - Long.parseLong(one.get("sendTime"))>180000){
				ct.setIsshowTime(true);
				presenter.lastSendTime = Long.parseLong(one.get("sendTime"));
			}else{
				ct.setIsshowTime(false);
			}
			ct.setMsgTitle(one.get("msgTitle"));
			ct.setOrderID(one.get("orderID"));
			ct.setReadTime(one.get("readTime"));
			ct.setReceivedUserName(one.get("receivedUserName"));
			ct.setSendUserName(one.get("sendUserName"));
			ct.setSendTime(one.get("sendTime"));
			ct.setSendUserID(one.get("sendUserID"));
			ct.setContentID(one.get("contentID"));
			ct.setContentImgID(one.get("contentImgID"));
			ct.setMsgContent(one.get("msgContent"));
			ct.setMsgType(one.get("msgType"));
			ct.setReceivedUserID(one.get("receivedUserID"));
			ct.setIsAnswer(one.get("isAnswer"));
			ct.setIsRead(one.get("isRead"));
			ct.setCourseID(one.get("courseID"));
			// For the msgType's index in the left/right type list, the position comes from the
			// right list when the current user sent it and from the left list otherwise.
			for(int i = 0;i<ChatMessage.getViewTypeLAR().size();i++){
				if((Integer) ChatMessage.getViewTypeLAR().get(i)==Integer.parseInt(one.get("msgType"))){
					if(AppSession.getUserId().equals(one.get("sendUserID"))){
						ct.setPosition(""+ChatMessage.getPositionRightList().get(i));//我发出的
					}else{
						ct.setPosition(""+ChatMessage.getPositionLeftList().get(i));//别人发来的
					}
				}
			}
			// Runs after the left/right loop, so a match here overrides any position set there.
			for(int i = 0;i<ChatMessage.getViewType().size();i++){
				if((Integer) ChatMessage.getViewType().get(i)==Integer.parseInt(one.get("msgType"))){
					ct.setPosition(""+ChatMessage.getPositionOther().get(i));
				}
			}
			presenter.messages.add(ct);
		}
		// The server answers newest first; the chat shows them oldest first.
		Collections.reverse(presenter.messages);
	}
	@Override
	public void onFinish() {
		super.onFinish();
		if(presenter.messages!=null){
			if(loadType==1){
				presenter.chatView.showMessages(presenter.messages);
			}else{
				presenter.chatView.appendMessages(presenter.messages);
			}
		}
	}

}
