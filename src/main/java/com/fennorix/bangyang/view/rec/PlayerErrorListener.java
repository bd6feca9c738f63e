/*
 * Error handler that resets the player to idle; returning false lets MediaPlayer also call the
 * completion listener.
 */
package com.fennorix.bangyang.view.rec;

import android.media.MediaPlayer;

final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public boolean onError(MediaPlayer player, int arg1, int arg2) {
        player.reset();
        return false;
    }
}
