/*
 * Dialog button listener that confirms discarding a report: it hides the soft keyboard for the
 * given activity, then finishes it, dropping the typed text.
 */
package com.fennorix.bangyang.activity.main;

import android.content.DialogInterface;

import com.fennorix.android.util.KeyboardUtils;

class DiscardClickListener  implements DialogInterface.OnClickListener{
        final ReportActivity activity;

        DiscardClickListener(ReportActivity reportActivity) {
            activity = reportActivity;
        }

        public void onClick(DialogInterface dialog, int which){
            KeyboardUtils.hideKeyboard(activity);
            activity.finish();
        }
    }
