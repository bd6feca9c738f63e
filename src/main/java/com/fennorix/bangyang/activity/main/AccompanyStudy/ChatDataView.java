/*
 * Chat screen view: LoadingView plus callbacks that show one message and one item of type E.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.android.mvp.LoadingView;
import com.fennorix.bangyang.bean.ChatMessage;

/**
 * 与用户聊天界面
 */
public interface ChatDataView<E> extends LoadingView {

    void showMessage(ChatMessage message);

    void showItem(E item);

}
