/*
 * Finishes binding a sent voice row after being posted to its duration view. The view's measured
 * width goes to adjustVoiceWidth, which sizes the bubble and parses the seconds into voiceSeconds.
 * The label then shows a leading quote followed by the number.
 */
package com.fennorix.bangyang.activity.main.OneToOneChat;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.bangyang.bean.MessageChatBean;

class RightVoiceDurationRunnable implements Runnable {
    final OneToOneChatAdapter adapter;
    final TextView durationView;
    final LinearLayout layout;
    final MessageChatBean message;

    RightVoiceDurationRunnable(OneToOneChatAdapter adapter, TextView durationView, LinearLayout layout, MessageChatBean message) {
        this.adapter = adapter;
        this.durationView = durationView;
        this.layout = layout;
        this.message = message;
    }

    @Override
    public void run() {
        int timeWidth = durationView.getWidth();
        adapter.adjustVoiceWidth(layout, message, timeWidth);
        durationView.setText("\"" + adapter.voiceSeconds);
    }
}
