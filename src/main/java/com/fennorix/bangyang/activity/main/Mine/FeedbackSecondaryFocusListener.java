/*
 * Swaps the background of the activity's contactsLayout between the pressed and normal feedback
 * drawables as the watched view gains or loses focus, matching the listener used for the content
 * box.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.view.View;

import com.fennorix.bangyang.R;

class FeedbackSecondaryFocusListener implements View.OnFocusChangeListener {
	final FeedbackActivity activity;

	FeedbackSecondaryFocusListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			activity.contactsLayout.setBackgroundResource(R.drawable.btn_feedback_pressed);
		} else {
			activity.contactsLayout.setBackgroundResource(R.drawable.btn_feedback_normal);
		}
	}
}
