/*
 * Swaps the background of the activity's contentLayout between the pressed and normal feedback
 * drawables as the watched view gains or loses focus, so the content box looks active while its
 * field has focus.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.view.View;

import com.fennorix.bangyang.R;

class FeedbackButtonFocusListener implements View.OnFocusChangeListener {
	final FeedbackActivity activity;

	FeedbackButtonFocusListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			activity.contentLayout.setBackgroundResource(R.drawable.btn_feedback_pressed);
		} else {
			activity.contentLayout.setBackgroundResource(R.drawable.btn_feedback_normal);
		}
	}
}
