/*
 * Static helpers that start or finish an Activity and then apply the app's scale animations to
 * that transition.
 */
package com.fennorix.bangyang.utils;

import android.app.Activity;
import android.content.Intent;

import com.fennorix.bangyang.R;

/**
 * 
 * Activity 的创建和消亡动画
 * 
 */

public class ActivityTransitions {
	/**
	 * 结束 Activity 并播放退出动画
	 */
	public static void finishWithAnimation(Activity activity) {
		activity.finish();
		// overridePendingTransition has to follow finish or startActivity directly to apply to
		// that change.
		activity.overridePendingTransition(R.anim.scale_finish_out, R.anim.scale_finish_in);
	}
	/**
	 * 启动 Activity 并播放进入动画
	 */
	public static void startWithAnimation(Activity activity, Intent intent) {
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.scale_from_in, R.anim.scale_from_out);
	}
	/**
	 * 播放进入动画
	 */
	public static void applyEnterAnimation(Activity activity) {
		activity.overridePendingTransition(R.anim.scale_from_in, R.anim.scale_from_out);
	}

}
