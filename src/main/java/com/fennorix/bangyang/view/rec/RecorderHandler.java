/*
 * Runs the recorder's UI steps on the thread that created the button: message 0x100 starts a
 * recording session, 0x101 refreshes the volume icon and 0x102 closes the dialog. Because the
 * no-argument Handler binds to the creating thread's Looper, the timer thread's volume messages
 * are handled on that thread.
 */
package com.fennorix.bangyang.view.rec;

import android.os.Handler;
import android.os.Message;

import com.fennorix.bangyang.AppConfig;
import com.fennorix.bangyang.utils.AppLog;

class RecorderHandler extends Handler {
    final RecorderButton button;

    RecorderHandler(RecorderButton button) {
        super();
        this.button = button;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x100:
                AppLog.log("RecorderButton====显示dialog", AppConfig.threadCount);
                // The flag is set before the timer thread starts so that its while loop does not
                // exit at once.
                button.recording = true;
                new Thread(button.timerTask).start();
                button.recordDialog.show();
                break;
            case 0x101:
                // Factor 7 yields volume levels from 1 to 7 for RecorderDialog.
                button.recordDialog.setVolumeLevel(button.recorder.getAmplitudeLevel(7));
                break;
            case 0x102:
                AppLog.log("RecorderButton====消失dialog", AppConfig.threadCount);
                button.recordDialog.dismiss();
                break;
        }
    }
}
