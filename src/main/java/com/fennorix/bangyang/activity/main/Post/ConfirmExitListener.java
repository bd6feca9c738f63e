/*
 * Dialog button handler for confirming a discard: it hides the soft keyboard of the given activity
 * and then finishes that activity, which closes the new-post page without sending anything.
 */
package com.fennorix.bangyang.activity.main.Post;

import android.content.DialogInterface;

import com.fennorix.android.util.KeyboardUtils;

/**
 * Dialog中点击确认的动作，对应结束整个页面
 */
class ConfirmExitListener implements android.content.DialogInterface.OnClickListener {

    final NewPostActivity activity;

    ConfirmExitListener(NewPostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        KeyboardUtils.hideKeyboard(activity);
        activity.finish();
    }
}
