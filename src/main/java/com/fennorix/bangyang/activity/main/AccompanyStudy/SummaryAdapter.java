/*
 * Image grid adapter for AddSummaryActivity. onClear does no extra work, and onAddPicture hides
 * the keyboard, then makes the activity's panel visible.
 */
package com.fennorix.bangyang.activity.main.AccompanyStudy;

import android.content.Context;
import android.view.View;

import com.fennorix.android.util.KeyboardUtils;
import com.fennorix.bangyang.adapter.BaseImageAdapter;

class SummaryAdapter extends BaseImageAdapter {

	final AddSummaryActivity activity;
	
	public SummaryAdapter(AddSummaryActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onClear() {
	}

	@Override
	protected void onAddPicture() {
		KeyboardUtils.hideKeyboard(activity);
		activity.panel.setVisibility(View.VISIBLE);
	}
}
