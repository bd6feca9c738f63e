/*
 * Plays or stops a voice message when its icon is tapped. The adapter's playingView and voiceType,
 * together with the icon's tag, are the only record of which row owns the player. With nothing
 * recorded, a tap starts the animation and playback. On the same message, a tap stops a running
 * clip or restarts a stopped one, and on a different message it resets the old icon and switches
 * over. Each start passes a completion listener that restores the idle icon and clears
 * playingView.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.ChatMessage;
import com.fennorix.bangyang.view.rec.AudioPlayer;

/**
 * 语音消息点击事件
 */
public class VoiceClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;
    private ChatMessage message = null;

    public VoiceClickListener(ChatMessageAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The row type is parsed again from the message's position string; only the left and right
        // voice values change the icon.
        int pos = Integer.parseInt(message.getPosition());
        if (adapter.playingView == null) {
            adapter.playingView = (ImageView) v;
            adapter.voiceType = pos;
            if (pos == ChatMessage.LEFT_VOICE) {
                adapter.playingView.setImageResource(R.drawable.down_voice_list_left);
            } else if (pos == ChatMessage.RIGHT_VOICE) {
                adapter.playingView.setImageResource(R.drawable.down_voice_list_right);
            }
            // The cast requires the download voice drawables to be animation lists.
            AnimationDrawable animationDrawable = (AnimationDrawable) adapter.playingView.getDrawable();
            animationDrawable.start();
            AudioPlayer.play(ApiUrls.downloadFileUrl(message.getContentImgID(), false), new VoiceStopListener(this));
        } else {
            String tag = (String) adapter.playingView.getTag();
            // A tag equal to this message's content means the tap is on the row already recorded,
            // so a second tap on a running clip stops it.
            if (tag != null && tag.equals(message.getMsgContent())) {
                if (AudioPlayer.isPlaying()) {
                    if (pos == ChatMessage.LEFT_VOICE) {
                        adapter.playingView.setImageResource(R.drawable.voice_a_left);
                    } else if (pos == ChatMessage.RIGHT_VOICE) {
                        adapter.playingView.setImageResource(R.drawable.voice_a_right);
                    }
                    // Stopping keeps playingView set, so the next tap on this row takes the
                    // restart branch below rather than the first branch.
                    AudioPlayer.stop();
                } else {
                    if (pos == ChatMessage.LEFT_VOICE) {
                        adapter.playingView.setImageResource(R.drawable.down_voice_list_left);
                    } else if (pos == ChatMessage.RIGHT_VOICE) {
                        adapter.playingView.setImageResource(R.drawable.down_voice_list_right);
                    }
                    AnimationDrawable animationDrawable = (AnimationDrawable) adapter.playingView.getDrawable();
                    animationDrawable.start();
                    AudioPlayer.play(ApiUrls.downloadFileUrl(message.getContentImgID(), false), new VoiceStopListenerAlt(this));
                }
            } else {
                Log.d("aaaa", "播放中点击不一样的语音");
                // The old icon is reset using the stored voiceType, because pos belongs to the
                // newly tapped row.
                if (adapter.voiceType == ChatMessage.LEFT_VOICE) {
                    adapter.playingView.setImageResource(R.drawable.voice_a_left);
                } else if (adapter.voiceType == ChatMessage.RIGHT_VOICE) {
                    adapter.playingView.setImageResource(R.drawable.voice_a_right);
                }
                adapter.playingView = (ImageView) v;
                adapter.voiceType = pos;
                if (pos == ChatMessage.LEFT_VOICE) {
                    adapter.playingView.setImageResource(R.drawable.down_voice_list_left);
                } else if (pos == ChatMessage.RIGHT_VOICE) {
                    adapter.playingView.setImageResource(R.drawable.down_voice_list_right);
                }
                AnimationDrawable animationDrawable = (AnimationDrawable) adapter.playingView.getDrawable();
                animationDrawable.start();
                AudioPlayer.play(ApiUrls.downloadFileUrl(message.getContentImgID(), false), new VoiceStopListenerAlt2(this));
            }
        }
        // The tag is written on every path so that the next click can tell whether it hits the
        // same message.
        adapter.playingView.setTag(message.getMsgContent());
    }

}
