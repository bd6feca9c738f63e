/*
 * Completion handler for a playback started while nothing was playing. It stops AudioPlayer and
 * sets the still icon matching the playingViewType the adapter holds at completion time. It then
 * nulls playingView so the next tap begins a new playback.
 */
package com.fennorix.bangyang.activity.main.OneToOneChat;

import android.media.MediaPlayer;

import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.MessageChatBean;
import com.fennorix.bangyang.view.rec.AudioPlayer;

class VoiceStartCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceItemClickListener owner;

    VoiceStartCompletionListener(VoiceItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        AudioPlayer.stop();
        if (this.owner.adapter.playingViewType == MessageChatBean.LEFT_VOICE) {
            this.owner.adapter.playingView.setImageResource(R.drawable.voice_a_left);
        } else if (this.owner.adapter.playingViewType == MessageChatBean.RIGHT_VOICE) {
            this.owner.adapter.playingView.setImageResource(R.drawable.voice_a_right);
        }
        this.owner.adapter.playingView = null;
    }
}
