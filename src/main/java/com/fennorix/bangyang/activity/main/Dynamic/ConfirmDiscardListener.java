/*
 * Positive-button handler of the discard dialog in AddDynamicActivity: it hides the soft keyboard,
 * then finishes the activity, dropping the typed text and picked pictures.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import android.content.DialogInterface;

import com.fennorix.android.util.KeyboardUtils;

class ConfirmDiscardListener implements DialogInterface.OnClickListener {
    final AddDynamicActivity activity;

    ConfirmDiscardListener(AddDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        KeyboardUtils.hideKeyboard(activity);
        activity.finish();
    }
}
