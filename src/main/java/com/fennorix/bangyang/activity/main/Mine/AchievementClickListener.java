/*
 * Finds which of the AchievementFragment's item views was tapped and asks the fragment to toggle
 * that feature. A view not in itemViews gives index -1, which is passed on unchanged.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.view.View;

/**
 * 辅助类，切换选中状态
 */
final class AchievementClickListener implements View.OnClickListener {
	final AchievementFragment fragment;

	AchievementClickListener(AchievementFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		int featCheckedIndex = fragment.itemViews.indexOf(v);
		fragment.toggleFeature(featCheckedIndex);
	}
}
