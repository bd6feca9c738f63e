/*
 * Neutral-button handler of the discard dialog: it only dismisses the dialog, so the user stays in
 * AddDynamicActivity with the input intact.
 */
package com.fennorix.bangyang.activity.main.Dynamic;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final AddDynamicActivity activity;

    DismissDialogListener(AddDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
