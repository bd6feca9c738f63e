/*
 * Chat screen view contract that extends BaseReportView with one callback showing a single
 * ChatMessage.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import com.fennorix.bangyang.activity.main.BaseReportView;
import com.fennorix.bangyang.bean.ChatMessage;

/**
 * 聊天界面视图
 */
public interface ChatMessageView2 extends BaseReportView {
 
    void showMessage(ChatMessage message);
}
