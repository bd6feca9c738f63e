/*
 * Turns a chat-history HTTP response into MessageChatBean rows and hands them to the presenter's
 * chat view. onResponse builds the rows into the shared presenter.messages field. onFinish runs
 * afterwards, delivers the rows as an append or as a full replacement depending on messageType,
 * and then clears the field. The presenter's lastSendTime is read and advanced during parsing, so
 * it decides which rows show a time header.
 */
package com.fennorix.bangyang.activity.main.OneToOneChat;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.android.service.http.HttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.bean.MessageChatBean;
import com.fennorix.bangyang.db.AppSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class HistoryLoadCallback extends HttpResponseHandler {
    final OneToOneChatPresenter presenter;
    final int messageType;

    HistoryLoadCallback(OneToOneChatPresenter presenter, LoadingView loadingView, int messageType) {
        super(loadingView);
        this.presenter = presenter;
        this.messageType = messageType;
    }

    @Override
    public void onResponse(Response response) {
        if (!response.isSucceed()) {
            this.presenter.view.showToast("加载我的陪读信息失败:" + response.getResCode());
        } else {
            List<Map<String, String>> chatList = response.getListData("chatList");
            // Replaced only on success and cleared once delivered, so a failed load delivers nothing.
            this.presenter.messages = new ArrayList<>();
            for (Map<String, String> item : chatList) {
                MessageChatBean message = new MessageChatBean();
                // A row gets a time header when it is more than 180000 ms older than lastSendTime,
                // and lastSendTime then moves to that row's time. Example: lastSendTime 1,000,000
                // and createTime 700,000 give 300,000, so the header shows and lastSendTime
                // becomes 700,000; a next row at 600,000 gives 100,000 and hides it.
                if (this.presenter.lastSendTime - Long.parseLong(item.get("createTime")) > 180000L) {
                    message.setIsshowTime(true);
                    this.presenter.lastSendTime = Long.parseLong(item.get("createTime"));
                } else {
                    message.setIsshowTime(false);
                }
                message.setCreateTime(item.get("createTime"));
                message.setfId(item.get("fId"));
                message.setSenduid(item.get("senduid"));
                message.setSenduName(item.get("senduName"));
                message.setId(item.get("id"));
                message.setContent(item.get("content"));
                message.setMsgCode(item.get("msgCode"));
                message.setTouid(item.get("toUserId"));
                message.setTouName(item.get("toUserNickName"));
                // The row's layout index comes from the entry in getViewTypeLAR that equals
                // msgCode. That same index picks from the right list when the sender is the
                // logged-in user, and from the left list otherwise. If no entry matches, this loop
                // sets no position.
                for (int i = 0; i < MessageChatBean.getViewTypeLAR().size(); i++) {
                    if (MessageChatBean.getViewTypeLAR().get(i) == Integer.parseInt(item.get("msgCode"))) {
                        if (AppSession.getUserId().equals(item.get("senduid"))) {
                            message.setPosition("" + MessageChatBean.getPositionRightList().get(i));
                        } else {
                            message.setPosition("" + MessageChatBean.getPositionLeftList().get(i));
                        }
                    }
                }
                this.presenter.messages.add(message);
            }
            // Reverses the rows from the order in which the response listed them.
            Collections.reverse(this.presenter.messages);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (this.presenter.messages != null) {
            // messageType 1 adds the rows through appendMessages; any other value replaces the
            // list through showMessages.
            if (this.messageType == 1) {
                this.presenter.chatView.appendMessages(this.presenter.messages);
            } else {
                this.presenter.chatView.showMessages(this.presenter.messages);
            }
            this.presenter.messages = null;
        }
    }
}
