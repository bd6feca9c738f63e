/*
 * Dialog button listener that leaves the reply screen: it hides the soft keyboard first, then
 * finishes the activity it was built with.
 */
package com.fennorix.bangyang.activity.main.Post;

import android.content.DialogInterface;

import com.fennorix.android.util.KeyboardUtils;

class FinishListener implements DialogInterface.OnClickListener {
    final ResponsePostActivity activity;

    FinishListener(ResponsePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        KeyboardUtils.hideKeyboard(activity);
        activity.finish();
    }
}
