/*
 * Dialog button listener that hides the soft keyboard for the given activity and then finishes
 * that activity.
 */
package com.fennorix.bangyang.activity.main.Question;

import android.content.DialogInterface;

import com.fennorix.android.util.KeyboardUtils;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final ReplyQuestionActivity activity;

    FinishOnClickListener(ReplyQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The keyboard is hidden while the activity is still alive, before finish is called.
        KeyboardUtils.hideKeyboard(activity);
        activity.finish();
    }


}
