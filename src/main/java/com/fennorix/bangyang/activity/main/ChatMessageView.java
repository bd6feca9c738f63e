/*
 * Extends the report view with a callback that displays one chat message.
 */
package com.fennorix.bangyang.activity.main;

import com.fennorix.bangyang.bean.ChatMessage;

public interface ChatMessageView extends BaseReportView {
    void displayChatMessage(ChatMessage message);
}
