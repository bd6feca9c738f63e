/*
 * Sends and receives one-to-one chat messages. Text messages are built locally, shown at once
 * through the view, and then posted to the server; voice recordings and camera pictures are first
 * uploaded with FileUploadClient, and history is requested ten messages per page. A broadcast
 * receiver for the "getOneToOnepath" action delivers captured picture paths for upload and
 * incoming messages for display, and registerReceiver must be called before unregisterReceiver.
 * lastSendTime is shared state that decides which sent text messages carry a visible timestamp.
 */
package com.fennorix.bangyang.activity.main.OneToOneChat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.android.util.DateUtil;
import com.fennorix.android.util.DeviceUtil;
import com.fennorix.bangyang.bean.MessageChatBean;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.service.FileUploadClient;
import com.fennorix.api.ApiUrls;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

/**
 * @Description: 一对一聊天页面, 业务逻辑中心
 */
public class OneToOneChatPresenter extends BasePresenter {
	private Context chatContext;
	List<MessageChatBean> messages;
	OneToOneChatView chatView = null;
	private MyBroadcastReciver receiver = null;
	private String uid = null;
	private boolean receiverRegistered = false;
	/**
	 * Set to the construction time, so a text sent within three minutes of opening the chat shows
	 * no timestamp.
	 */
	long lastSendTime = 0;

	public OneToOneChatPresenter(Context context, OneToOneChatView view,
			String uid, String userName) {
		super(context, view);
		lastSendTime = System.currentTimeMillis();
		receiver = new MyBroadcastReciver(context, view, uid, userName);
		this.chatView = view;
		this.chatContext = context;
	}

	/**
	 * 接收拍照路径和新消息的广播
	 */
	private class MyBroadcastReciver extends BroadcastReceiver {
		private OneToOneChatPresenter chatPresenter = null;
		private OneToOneChatView view = null;
		private String toUid, toUserName;

		private Context context;

		public MyBroadcastReciver(Context context, OneToOneChatView view,
				String uid, String userName) {
			this.view = view;
			this.context = context;
			this.toUid = uid;
			this.toUserName = userName;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast builds a new presenter from the receiver's stored context, view and
			// peer, and the capture upload goes through it; the context passed to onReceive is not
			// used.
			chatPresenter = new OneToOneChatPresenter(this.context, this.view,
					toUid, toUserName);

			String action = intent.getAction();
			if (action.equals("getOneToOnepath")) {
				String tag = intent.getStringExtra("Tag");
				// Tag "0" carries a capture path to upload; tag "1" carries a serialized
				// MessageChatBean, which is shown only if it is present with a non-blank position.
				if ("0".equals(tag)) {
					String captureName = intent.getStringExtra("capturePath");
					chatPresenter.uploadCapture(captureName, toUid, toUserName);
				} else if ("1".equals(tag)) {
					MessageChatBean messageChatBean = (MessageChatBean) intent
							.getSerializableExtra("message");
					if (messageChatBean != null
							&& StringUtils.isNotBlank(messageChatBean
									.getPosition())) {
						this.view.showMessage(messageChatBean);
					}
				}
			}
		}
	}

	/**
	 * Voice and image saves post the same six bean fields and differ only in URL and callback; the
	 * image callback also receives the bean.
	 */
	final void saveVoiceMessage(MessageChatBean messageChatBean) {
		RequestParams params = ApiUrls.buildCommonParams();
		params.put("senduid", messageChatBean.getSenduid());
		params.put("senduName", messageChatBean.getSenduName());
		params.put("touid", messageChatBean.getTouid());
		params.put("touName", messageChatBean.getTouName());
		params.put("content", messageChatBean.getContent());
		params.put("fId", messageChatBean.getfId());
		HttpClient.request(ApiUrls.sendVoiceUrl(), params,
				new SendStatusCallback(this, chatView));
	}

	final void saveImageMessage(MessageChatBean messageChatBean) {
		RequestParams params = ApiUrls.buildCommonParams();
		params.put("senduid", messageChatBean.getSenduid());
		params.put("senduName", messageChatBean.getSenduName());
		params.put("touid", messageChatBean.getTouid());
		params.put("touName", messageChatBean.getTouName());
		params.put("content", messageChatBean.getContent());
		params.put("fId", messageChatBean.getfId());
		HttpClient.request(ApiUrls.sendImgUrl(), params,
				new SendChatMessageCallback(this, chatView, messageChatBean));
	}

	private void saveTextMessage(MessageChatBean messageChatBean) {
		RequestParams params = ApiUrls.buildCommonParams();
		params.put("senduid", messageChatBean.getSenduid());
		params.put("senduName", messageChatBean.getSenduName());
		params.put("touid", messageChatBean.getTouid());
		params.put("touName", messageChatBean.getTouName());
		// 文本
		params.put("content", messageChatBean.getContent());
		params.put("fId", messageChatBean.getfId());
		HttpClient.request(ApiUrls.sendTextUrl(), params,
				new SendTextCallback(this, chatView));
	}

	public void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("getOneToOnepath");
		DeviceUtil.registerNotExported(this.chatContext, receiver, intentFilter);
		receiverRegistered = true;
	}

	public void uploadVoice(int duration, String path, String toUserId,
			String toUserName) {
		FileUploadClient.uploadFiles(this.context,
				new SendVoiceCallback(this, toUserId, toUserName, duration),
				path);
	}

	public void loadHistory(String oneId, String ppId, int page) {
		RequestParams params = ApiUrls.buildCommonParams();
		params.put("senduid", oneId);
		params.put("touid", ppId);
		// History asks for ten messages per page; page 1 is reported to HistoryLoadCallback as
		// type 0, and any later page as 1.
		params.put("page", page);
		params.put("pageSize", "10");
		HttpClient.request(ApiUrls.chatMsgHistoryUrl(), params,
				new HistoryLoadCallback(this, this.chatView, page > 1 ? 1 : 0));
	}

	public void sendText(String content, String toUid, String toUserName) {
		if (DateUtil.isEmpty(content)) {
			chatView.showToast("请输入要发送的内容");
		} else {
			// Timestamp rule: a stamp is shown when more than 180000 ms have passed since
			// lastSendTime, and lastSendTime then moves to now. After a stamp shown at 200000 ms,
			// a send at 250000 ms has a gap of 50000 and shows none, while a send at 400000 shows
			// one. A send in the same millisecond as lastSendTime also shows a stamp.
			MessageChatBean messageChatBean = new MessageChatBean();
			// 点击发送事件做了限制设置显示事件

			if (System.currentTimeMillis() != lastSendTime) {
				// 最后显时间
				if (System.currentTimeMillis()
						- lastSendTime > 3 * 60 * 1000) {// 点击发送事件做了限制设置
					// 3
					// 分钟
					messageChatBean.setIsshowTime(true);
					lastSendTime = System.currentTimeMillis();

				} else {
					messageChatBean.setIsshowTime(false);
				}
			} else {
				messageChatBean.setIsshowTime(true);
				lastSendTime = System.currentTimeMillis();
			}

			messageChatBean.setCreateTime("" + System.currentTimeMillis());
			messageChatBean.setSenduid(AppSession.getUserId());
			messageChatBean.setSenduName(AppSession.getNickname());
			messageChatBean.setTouid(toUid);
			messageChatBean.setTouName(toUserName);
			messageChatBean.setContent(content);
			// The bean is shown before saveTextMessage runs, so it appears whatever the server
			// replies; position "1" is set on every outgoing text.
			messageChatBean.setPosition("1");
			chatView.showMessage(messageChatBean);
			// 存储服务器
			saveTextMessage(messageChatBean);
		}
	}

	public void unregisterReceiver() {
		// registerReceiver must have run first, because Context.unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered.
		if (this.receiver != null)
			this.chatContext.unregisterReceiver(this.receiver);
	}

	public void uploadCapture(String capturePath, String toUid, String toUserName) {
		FileUploadClient.uploadFiles(this.context,
				new SendImageCallback(this, toUid, toUserName),
				capturePath);
	}
}
