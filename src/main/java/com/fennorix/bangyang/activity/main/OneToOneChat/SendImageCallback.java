/*
 * Handles the upload of a chat image. Upload progress goes to the presenter's view, and a failure
 * shows a toast. A successful reply becomes an image message record for the stored recipient,
 * which is handed to the presenter to save. The callback reads and updates the presenter's shared
 * lastSendTime to decide whether that record shows a timestamp.
 */
package com.fennorix.bangyang.activity.main.OneToOneChat;

import com.fennorix.android.service.http.Response;
import com.fennorix.android.service.http.ResponseHandler;
import com.fennorix.bangyang.bean.MessageChatBean;
import com.fennorix.bangyang.db.AppSession;

import org.apache.http.Header;

/**
 * 发送图片消息的网络请求回调
 */
class SendImageCallback extends ResponseHandler {
    final OneToOneChatPresenter presenter;
    final String toUid;
    final String toUserName;

    SendImageCallback(OneToOneChatPresenter presenter, String toUid, String toUserName) {
        this.presenter = presenter;
        this.toUid = toUid;
        this.toUserName = toUserName;
    }

    @Override
    public void onResponse(Response response) {

        System.out.println("发送图片返回:" + response.getJson());

        if (response.isSucceed()) {

            String ids = response.getString("ids");
            final MessageChatBean message = new MessageChatBean();
            // A timestamp is shown when the clock equals lastSendTime or more than 180000 ms (3
            // minutes) have passed, and lastSendTime moves only in those cases. Example: with a
            // last time of 1,000,000 and now 1,100,000, the gap is 100,000, so no time is shown
            // and lastSendTime stays. At 1,200,000 the gap is 200,000, so the time shows and
            // lastSendTime becomes 1,200,000.
            if (System.currentTimeMillis() != presenter.lastSendTime) {
                final long offsetSpace = System.currentTimeMillis() - presenter.lastSendTime;
                if (offsetSpace > 180000) {
                    //如果间隔大于3分钟 显示时间
                    message.setIsshowTime(true);
                    presenter.lastSendTime = System.currentTimeMillis();
                } else {
                    message.setIsshowTime(false);
                }
            } else {
                message.setIsshowTime(true);
                presenter.lastSendTime = System.currentTimeMillis();
            }
            // The creation time is the local clock in milliseconds as text, not a time taken from
            // the server reply.
            message.setCreateTime(System.currentTimeMillis() + "");
            message.setTouid(toUid);
            message.setTouName(toUserName);
            message.setContent("[图片]");
            message.setSenduid(AppSession.getUserId());
            message.setSenduName(AppSession.getNickname());
            message.setPosition("3");
            message.setfId(ids);
            presenter.saveImageMessage(message);
        } else {
            presenter.view.showToast("消息发送失败." + response.getResMsg());
        }

    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
        error.printStackTrace();
        // Progress is set to full so the bar does not stay partway after a failed upload.
        presenter.view.onProgress(100, 100);
        presenter.view.showToast("图片发送失败");
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onProgress(int current, int max) {
        // Forwards each upload progress step unchanged to the presenter's view.
        presenter.view.onProgress(current, max);
    }
}
