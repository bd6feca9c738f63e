/*
 * Dialog button handler that dismisses the dialog and leaves the ReplaceDynamicActivity running,
 * unlike ExitConfirmListener, which finishes it.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import android.content.DialogInterface;

class CancelExitListener implements DialogInterface.OnClickListener {

    final ReplaceDynamicActivity activity;

    CancelExitListener(ReplaceDynamicActivity activity) {
        this.activity = activity;

    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
