/*
 * Handles the reply to sending one chat message. The response ends the loading state and shows a
 * toast if the send failed. The finish step then puts the held message into the presenter's chat
 * view.
 */
package com.fennorix.bangyang.activity.main.OneToOneChat;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;
import com.fennorix.bangyang.bean.MessageChatBean;

class SendChatMessageCallback extends ResponseHandler {
    final OneToOneChatPresenter presenter;
    final MessageChatBean message;

    SendChatMessageCallback(OneToOneChatPresenter presenter, LoadingView view, MessageChatBean message) {
        super(view);
        this.presenter = presenter;
        this.message=message;
    }

    @Override
    public void onResponse(Response response) {
        presenter.view.hideLoading();
        if (!response.isSucceed()) {
            presenter.view.showToast("发送消息失败");
        }
    }

    /**
     * The message is added to the chat whatever the response said, because onFinish never looks at
     * the result; super.onFinish runs only after the message is shown.
     */
    @Override
    public void onFinish() {
        presenter.chatView.showMessage(message);
        super.onFinish();
    }
}
