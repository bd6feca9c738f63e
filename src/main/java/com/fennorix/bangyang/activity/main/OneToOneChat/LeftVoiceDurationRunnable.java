package com.fennorix.bangyang.activity.main.OneToOneChat;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.bangyang.bean.MessageChatBean;

/**
 * Runs after layout so the time label's width is known. It sizes the voice bubble, then shows the
 * seconds, e.g. 12".
 */
class LeftVoiceDurationRunnable implements Runnable {
    final OneToOneChatAdapter adapter;
    final TextView durationView;
    final LinearLayout layout;
    final MessageChatBean message;

    LeftVoiceDurationRunnable(OneToOneChatAdapter adapter, TextView tv_voice_time, LinearLayout ll_voice_content, MessageChatBean MessageChatBean) {
        this.adapter = adapter;
        this.durationView = tv_voice_time;
        this.layout = ll_voice_content;
        this.message = MessageChatBean;
    }

    @Override
    public void run() {
        int timeWidth = durationView.getWidth();
        adapter.adjustVoiceWidth(layout, message, timeWidth);
        // Reads the shared voiceSeconds just set by adjustVoiceWidth. If parsing failed, it still
        // holds an earlier message's value.
        durationView.setText(adapter.voiceSeconds + "\"");
    }
}
