/*
 * Turns a click on one of the fragment's item views into toggleFeature(index), where index is the
 * view's position in itemViews, or -1 if it is not there.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.view.View;

class AchievementClickListener2 implements View.OnClickListener {
	final AchievementFragment fragment;

	AchievementClickListener2(AchievementFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		int index = fragment.itemViews.indexOf(view);
		fragment.toggleFeature(index);
	}
}
