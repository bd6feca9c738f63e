/*
 * Dialog button listener whose click only dismisses the dialog, so the report screen stays open
 * with its text intact.
 */
package com.fennorix.bangyang.activity.main;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
    {
        final ReportActivity activity;

        CancelClickListener(ReportActivity reportActivity) {
            activity = reportActivity;
        }

        public void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
        }
    }
