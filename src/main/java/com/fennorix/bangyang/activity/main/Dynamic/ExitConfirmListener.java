/*
 * Confirm button handler that closes ReplaceDynamicActivity.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import android.content.DialogInterface;

import com.fennorix.android.util.KeyboardUtils;

class ExitConfirmListener implements DialogInterface.OnClickListener{
    final ReplaceDynamicActivity activity;

    ExitConfirmListener(ReplaceDynamicActivity activity) {
        this.activity = activity;

    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Hides the soft keyboard before finish so it goes away together with the screen.
        KeyboardUtils.hideSoftInput(activity);
        activity.finish();
    }
}
