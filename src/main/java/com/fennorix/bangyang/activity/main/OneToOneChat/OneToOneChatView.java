/*
 * View contract for a one-to-one chat screen. A presenter uses it to show the first message list,
 * messages added after a pull-up, single messages and progress, on top of LoadingView.
 */
package com.fennorix.bangyang.activity.main.OneToOneChat;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.bangyang.bean.MessageChatBean;

import java.util.List;

/**
 * 一对一聊天视图层接口
 */
public interface OneToOneChatView extends LoadingView {
    void showMessages(List<MessageChatBean> messageChatBeen);//首次显示消息

    void appendMessages(List<MessageChatBean> messageChatBeen);//上拉后显示消息列表

    void showMessage(MessageChatBean messageChatBean);//显示一条消息

    @Override
    void onProgress(int current,int max);//更新进度条
}
