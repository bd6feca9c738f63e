/*
 * Plays one audio file at a time through a single static MediaPlayer shared by every caller. play
 * reuses the existing player after a reset, or creates a new one if stop has released it. stop
 * frees the native player and clears the field, so the next play starts with a fresh player.
 */
package com.fennorix.bangyang.view.rec;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioPlayer {

    private static MediaPlayer player;


    /**
     * 停止播放
     */
    public static void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * 播放文件
     */

    public static void play(String filePath, MediaPlayer.OnCompletionListener listener) {
        // A new player starts idle; an existing one must be reset to idle before a new data source
        // can be set.
        if (player == null) {
            player = new MediaPlayer();
        } else {
            player.reset();
            player.setOnErrorListener(new PlayerErrorListener());
        }
        try {
            // 设置播放的设备（扬声器）
            player.setAudioStreamType(AudioManager.STREAM_MUSIC); // STREAM_MUSIC
            player.setOnCompletionListener(listener);
            player.setDataSource(filePath); // 设置播放的文件路径
            // prepare is synchronous, so this call blocks the caller until the file is ready to
            // play.
            player.prepare(); // prepare or prepareAsync
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否正在播放
     */
    public static boolean isPlaying() {
        return player == null ? false : player.isPlaying();
    }

}
