/*
 * Finishes binding a received voice row after being posted to the duration view. It reads that
 * view's measured width and lets adjustVoiceWidth size the bubble and parse the seconds into the
 * adapter's shared voiceSeconds. It then shows the value with a trailing quote, such as 12".
 */
package com.fennorix.bangyang.activity.main.OneToOneChat;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.bangyang.bean.MessageChatBean;

class LeftVoiceDurationRunnable implements Runnable {
    final OneToOneChatAdapter adapter;
    final TextView durationView;
    final LinearLayout layout;
    final MessageChatBean message;

    LeftVoiceDurationRunnable(OneToOneChatAdapter adapter, TextView durationView, LinearLayout layout, MessageChatBean message) {
        this.adapter = adapter;
        this.durationView = durationView;
        this.layout = layout;
        this.message = message;
    }

    @Override
    public void run() {
        int timeWidth = durationView.getWidth();
        adapter.adjustVoiceWidth(layout, message, timeWidth);
        durationView.setText(adapter.voiceSeconds + "\"");
    }
}
