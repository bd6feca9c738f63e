/*
 * Long-click handler that starts recording for a RecorderButton and marks that a long press
 * happened, which the button's touch-up logic checks.
 */
package com.fennorix.bangyang.view.rec;

import android.view.View;

import com.fennorix.bangyang.AppConfig;
import com.fennorix.bangyang.utils.AppLog;

class LongPressListener implements View.OnLongClickListener {
    final RecorderButton button;

    LongPressListener(RecorderButton button) {
        this.button = button;
    }

    /**
     * 长按监听
     */
    public boolean onLongClick(View v) {
        AppLog.log("RecorderButton====的长按事件", AppConfig.threadCount);
        button.longPressed = true;
        button.recorder.startRecording();
        // Returning false leaves the long click unconsumed, so the framework treats it as not
        // handled.
        return false;
    }
}
