/*
 * Runs after the left voice label has been laid out. It measures the label, has the adapter size
 * the bubble against that width, then writes voiceSeconds followed by a double-quote mark, such as
 * 12".
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.bangyang.bean.ChatMessage;

class LeftVoiceTimeUpdater implements Runnable {

    final ChatMessageAdapter adapter;
    private final TextView tv;
    private final LinearLayout ll;
    private final ChatMessage msg;

    LeftVoiceTimeUpdater(ChatMessageAdapter adapter, TextView tv, LinearLayout ll, ChatMessage msg) {
        this.adapter = adapter;
        this.tv = tv;
        this.ll = ll;
        this.msg = msg;
    }

    @Override
    public void run() {
        int textWidth = tv.getWidth();
        adapter.setVoiceBubbleWidth(ll, msg, textWidth);
        tv.setText(adapter.voiceSeconds + "\"");
    }

}
