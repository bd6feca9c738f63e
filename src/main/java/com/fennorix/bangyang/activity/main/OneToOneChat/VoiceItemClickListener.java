/*
 * Plays or stops a voice message when its icon is tapped, using the adapter's playingView and
 * playingViewType as the one shared playback state. With nothing playing, a tap starts this
 * message. Tapping the same message toggles between stop and replay. Tapping another message
 * resets the old icon and switches to this one. Each start swaps in an animated icon and gives
 * AudioPlayer a completion listener that restores the still icon and clears playingView.
 */
package com.fennorix.bangyang.activity.main.OneToOneChat;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.MessageChatBean;
import com.fennorix.bangyang.view.rec.AudioPlayer;

public class VoiceItemClickListener implements View.OnClickListener {
    final OneToOneChatAdapter adapter;
    private MessageChatBean message = null;

    public VoiceItemClickListener(OneToOneChatAdapter adapter,MessageChatBean message) {
        super();
        this.adapter=adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The position string doubles as the view type, the same value the adapter used to pick
        // the row layout.
        int viewtype = Integer.parseInt(message.getPosition());
        if (adapter.playingView == null) {//播放还未开始
            adapter.playingView = (ImageView) v;
            adapter.playingViewType = viewtype;
            if (viewtype == MessageChatBean.LEFT_VOICE) {//播放的是接受的音频
                adapter.playingView.setImageResource(R.drawable.down_voice_list_left);
            } else if (viewtype == MessageChatBean.RIGHT_VOICE) {//播放的发送的音频
                adapter.playingView.setImageResource(R.drawable.down_voice_list_right);
            }
            ((AnimationDrawable) adapter.playingView.getDrawable()).start();
            AudioPlayer.play(ApiUrls.downloadFileUrl(message.getfId(), false), new VoiceStartCompletionListener(this));
        } else {
            // Sameness is judged by the tag, which holds the content string of the last tapped
            // message, so two messages with equal content count as the same.
            String viewInfo = (String) adapter.playingView.getTag();
            if (viewInfo != null && viewInfo.equals(message.getContent())) {//当前点击的就是上次播放的语音
                // Stopping here resets the icon but leaves playingView set, so the next tap on
                // this view lands in the replay branch below.
                if (AudioPlayer.isPlaying()) {
                    if (viewtype == MessageChatBean.LEFT_VOICE) {
                        adapter.playingView.setImageResource(R.drawable.voice_a_left);
                    } else if (viewtype == MessageChatBean.RIGHT_VOICE) {
                        adapter.playingView.setImageResource(R.drawable.voice_a_right);
                    }
                    AudioPlayer.stop();
                } else {
                    if (viewtype == MessageChatBean.LEFT_VOICE) {
                        adapter.playingView.setImageResource(R.drawable.down_voice_list_left);
                    } else if (viewtype == MessageChatBean.RIGHT_VOICE) {
                        adapter.playingView.setImageResource(R.drawable.down_voice_list_right);
                    }
                    ((AnimationDrawable) adapter.playingView.getDrawable()).start();
                    AudioPlayer.play(ApiUrls.downloadFileUrl(message.getfId(), false), new VoiceRestartCompletionListener(this));
                }
            } else {
                /***点击的不是上次播放的语音***/
                Log.d("aaaa", "播放中点击不一样的语音");
                // The old icon is reset using the old type before playingView and playingViewType
                // move to the tapped view.
                if (adapter.playingViewType == MessageChatBean.LEFT_VOICE) {
                    adapter.playingView.setImageResource(R.drawable.voice_a_left);
                } else if (adapter.playingViewType == MessageChatBean.RIGHT_VOICE) {
                    adapter.playingView.setImageResource(R.drawable.voice_a_right);
                }
                adapter.playingView = (ImageView) v;
                adapter.playingViewType = viewtype;
                if (viewtype == MessageChatBean.LEFT_VOICE) {
                    adapter.playingView.setImageResource(R.drawable.down_voice_list_left);
                } else if (viewtype == MessageChatBean.RIGHT_VOICE) {
                    adapter.playingView.setImageResource(R.drawable.down_voice_list_right);
                }
                ((AnimationDrawable) adapter.playingView.getDrawable()).start();
                AudioPlayer.play(ApiUrls.downloadFileUrl(message.getfId(), false), new VoiceSwitchCompletionListener(this));
            }
        }
        // This runs on every path, so the tag always holds the content of the message tapped last.
        adapter.playingView.setTag(message.getContent());
    }


}
