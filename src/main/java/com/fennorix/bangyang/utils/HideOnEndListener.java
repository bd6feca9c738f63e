/*
 * Hides a SlideFadeAnimation's view with GONE once its animation ends, so the faded view no longer
 * takes layout space.
 */
package com.fennorix.bangyang.utils;

import android.view.View;
import android.view.animation.Animation;

class HideOnEndListener implements Animation.AnimationListener {
	final SlideFadeAnimation fadeAnimation;

	HideOnEndListener(SlideFadeAnimation fadeAnimation) {
		this.fadeAnimation = fadeAnimation;
	}

	public void onAnimationStart(Animation arg0) {

	}

	public void onAnimationRepeat(Animation arg0) {

	}

	public void onAnimationEnd(Animation arg0) {
		fadeAnimation.view.setVisibility(View.GONE);
	}
}
