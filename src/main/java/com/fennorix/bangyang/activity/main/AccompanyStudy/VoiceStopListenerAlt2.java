/*
 * Completion handler for a clip started after VoiceClickListener switched to another row. It stops
 * the player, restores playingView's idle icon according to voiceType, then clears playingView so
 * the following tap starts playback from scratch.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.media.MediaPlayer;

import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.view.rec.AudioPlayer;

class VoiceStopListenerAlt2 implements MediaPlayer.OnCompletionListener {

    final VoiceClickListener owner;

    VoiceStopListenerAlt2(VoiceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        AudioPlayer.stop();
        if (owner.adapter.voiceType == ChatMessage.LEFT_VOICE) {
            owner.adapter.playingView.setImageResource(R.drawable.voice_a_left);
        } else if (owner.adapter.voiceType == ChatMessage.RIGHT_VOICE) {
            owner.adapter.playingView.setImageResource(R.drawable.voice_a_right);
        }
        owner.adapter.playingView = null;
    }

}
