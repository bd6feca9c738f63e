/*
 * Dialog button handler that only dismisses the dialog it was clicked in, so the discard prompt
 * closes and the new-post page stays open.
 */
package com.fennorix.bangyang.activity.main.Post;

import android.content.DialogInterface;

/**
 * Dialog中点击取消的动作，对应窗口关闭
 */
class CancelDialogListener implements android.content.DialogInterface.OnClickListener
{

    final NewPostActivity activity;

    CancelDialogListener(NewPostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
    
}
