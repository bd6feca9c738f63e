package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;
import com.fennorix.bangyang.bean.ChatMessage;

/**
 * 发送消息到服务器后的回调
 * 
 * @see SendMessageHandler#handleResponse(Response)
 * 
 */
class SendMessageHandler  extends ResponseHandler {
	
	final AccompanyChatPresenter presenter;
	
	final ChatMessage message;
	
	SendMessageHandler(AccompanyChatPresenter presenter, LoadingView view, ChatMessage message) {
		super(view);
		this.presenter = presenter;
		this.message = message;
	}

	@Override
	public void handleResponse(Response rsp) {
		presenter.view2.hideLoading();
		// A failure only shows a toast. The message is still shown in onFinish.
		if (!rsp.isSucceed()) {
			presenter.view2.showToast("发送消息失败");
		}
	}

	/**
	 * The message is shown here regardless of rsp.isSucceed().
	 */
	@Override
	public void onFinish() {
		presenter.view2.showMessage(message);
		super.onFinish();
	}
}
