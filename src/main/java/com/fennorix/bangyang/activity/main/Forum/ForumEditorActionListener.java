/*
 * Handles the soft keyboard's search key for the forum screen. On IME_ACTION_SEARCH it hides the
 * keyboard and asks the owning ForumTabFragActivity to send its keyword; every other action is
 * ignored.
 */
package com.fennorix.bangyang.activity.main.Forum;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fennorix.android.util.KeyboardUtils;

class ForumEditorActionListener implements TextView.OnEditorActionListener {
	final ForumTabFragActivity activity;
	ForumEditorActionListener(ForumTabFragActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
		switch (i) {
		case EditorInfo.IME_ACTION_SEARCH:
			KeyboardUtils.hideKeyboard(activity);
			activity.sendKeyword();
			break;
		default:
			break;
		}
		// Returning false leaves the action unconsumed, so the TextView's own handling of it still
		// runs.
		return false;
	}

}
