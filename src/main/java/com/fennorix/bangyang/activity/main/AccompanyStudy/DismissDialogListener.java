/*
 * Dialog button handler for AnswerQuestionActivity that closes the dialog and leaves the screen
 * open, unlike FinishDialogListener.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.DialogInterface;

/**
 * 弹出框按键事件：关闭弹出框
 */
 class DismissDialogListener implements DialogInterface.OnClickListener {
    final AnswerQuestionActivity activity;

    DismissDialogListener(AnswerQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
