/*
 * Makes the clicked category the only selected one in the activity's feedbackTypes, refreshes the
 * list and records the position as pendingIndex.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.view.View;

class FeedbackTypeClickListener implements View.OnClickListener {
	final FeedbackTypeAdapter adapter;
	final int position;

	FeedbackTypeClickListener(FeedbackTypeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The loop runs to the length of feedbackTypeNames, so feedbackTypes must hold at least
		// that many entries or get throws.
		for (int i = 0; i < adapter.activity.feedbackTypeNames.length; i++) {
			if (i == position) {
				adapter.activity.feedbackTypes.get(i).setSelected(true);
			} else {
				adapter.activity.feedbackTypes.get(i).setSelected(false);
			}
		}
		adapter.activity.typeAdapter.notifyDataSetChanged();
		adapter.activity.pendingIndex = position;
	}
}
