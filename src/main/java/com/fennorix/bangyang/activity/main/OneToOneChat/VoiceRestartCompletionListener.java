/*
 * Completion handler for a message replayed after a stop. When playback ends, it stops AudioPlayer
 * and resets the icon to the still drawable for the adapter's current playingViewType. It then
 * clears playingView so the next tap starts playback afresh.
 */
package com.fennorix.bangyang.activity.main.OneToOneChat;

import android.media.MediaPlayer;

import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.MessageChatBean;
import com.fennorix.bangyang.view.rec.AudioPlayer;

class VoiceRestartCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceItemClickListener owner;

    VoiceRestartCompletionListener(VoiceItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer playr) {
        AudioPlayer.stop();
        if (owner.adapter.playingViewType == MessageChatBean.LEFT_VOICE) {
            owner.adapter.playingView.setImageResource(R.drawable.voice_a_left);
        } else if (owner.adapter.playingViewType == MessageChatBean.RIGHT_VOICE) {
            owner.adapter.playingView.setImageResource(R.drawable.voice_a_right);
        }
        owner.adapter.playingView = null;

    }
}
