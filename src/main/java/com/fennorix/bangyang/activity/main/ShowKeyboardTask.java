/*
 * Timer task that opens the soft keyboard for the report activity's input field; it runs on the
 * Timer's background thread.
 */
package com.fennorix.bangyang.activity.main;

import com.fennorix.android.util.KeyboardUtils;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final ReportActivity activity;

        ShowKeyboardTask(ReportActivity reportActivity){
            activity = reportActivity;
        }

        @Override
        public void run() {
            KeyboardUtils.showKeyboard(activity,activity.inputEditText);
        }
    }
