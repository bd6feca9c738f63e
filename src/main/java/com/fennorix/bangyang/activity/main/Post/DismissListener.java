/*
 * Dialog button listener that just closes the clicked dialog and leaves the reply screen
 * underneath open.
 */
package com.fennorix.bangyang.activity.main.Post;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final ResponsePostActivity activity;

    DismissListener(ResponsePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
