/*
 * Turns a successful voice-upload reply into a local sent-voice row. It builds a MessageChatBean
 * from the stored recipient and duration, shows it through the presenter's chat view, and then
 * passes it to saveVoiceMessage. A failed reply only shows a toast with the server message. The
 * presenter's lastSendTime, which the history loader also advances, decides the time header.
 */
package com.fennorix.bangyang.activity.main.OneToOneChat;

import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.bean.MessageChatBean;
import com.fennorix.bangyang.db.AppSession;

class SendVoiceCallback extends HttpResponseHandler {
    final OneToOneChatPresenter presenter;
    final String toUserId;
    final String toUserName;
    final int duration;

    SendVoiceCallback(OneToOneChatPresenter presenter, String toUserId, String toUserName, int time) {
        this.presenter = presenter;
        this.toUserId = toUserId;
        this.toUserName = toUserName;
        this.duration = time;
    }

    @Override
    public void onResponse(Response response) {
        if (!response.isSucceed()) {
            this.presenter.view.showToast("消息发送失败." + response.getResMsg());
        } else {
            String fileIds = response.getString("ids");
            MessageChatBean messageChatBean = new MessageChatBean();
            // A gap of more than 180000 ms since lastSendTime shows the time and moves
            // lastSendTime to now; an equal clock value also shows it. Example: lastSendTime
            // 1,000,000 and now 1,200,000 give 200,000, so the header shows.
            if (System.currentTimeMillis() != this.presenter.lastSendTime) {
                if (System.currentTimeMillis() - this.presenter.lastSendTime > 180000L) {
                    messageChatBean.setIsshowTime(true);
                    this.presenter.lastSendTime = System.currentTimeMillis();
                } else {
                    messageChatBean.setIsshowTime(false);
                }
            } else {
                messageChatBean.setIsshowTime(true);
                this.presenter.lastSendTime = System.currentTimeMillis();
            }
            messageChatBean.setCreateTime(System.currentTimeMillis() + "");
            messageChatBean.setTouid(toUserId);
            messageChatBean.setTouName(toUserName);
            // adjustVoiceWidth splits this label-colon-seconds form on the colon to size the
            // bubble.
            messageChatBean.setContent("[对讲]:" + this.duration);
            messageChatBean.setSenduid(AppSession.getUserId());
            messageChatBean.setSenduName(AppSession.getTrueName());
            // The uploaded file ids become fId, which playback turns into the download URL.
            messageChatBean.setfId(fileIds);
            // Position 5 indexes the sent voice layout in the adapter's itemLayouts.
            messageChatBean.setPosition("5");
            // The message is shown first, then stored via saveVoiceMessage.
            this.presenter.chatView.showMessage(messageChatBean);
            this.presenter.saveVoiceMessage(messageChatBean);
        }
    }
}
