/*
 * Dialog button listener that only dismisses the dialog it belongs to; the stored activity plays
 * no part in the click.
 */
package com.fennorix.bangyang.activity.main.Question;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
    final ReplyQuestionActivity activity;

    DismissOnClickListener(ReplyQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
