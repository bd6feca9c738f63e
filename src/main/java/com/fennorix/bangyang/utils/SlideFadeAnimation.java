/*
 * Plays a 500 ms slide and fade-out on a view, then hides it. playFadeOut shows the view and
 * starts a set that moves it vertically by DensityUtils.dipToPx(context, -15) while fading alpha
 * from 1 to 0. HideOnEndListener then sets the view to GONE.
 */
package com.fennorix.bangyang.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class SlideFadeAnimation extends Animation {
	private AnimationSet animationSet;
	private Context context;
	private Animation translate;
	private Animation fade;
	View view;

	public SlideFadeAnimation(Context context, View view) {
		this.context = context;
		this.view = view;
		translate = new TranslateAnimation(0, 0, 0, DensityUtils.dipToPx(context, -15));
		translate.setDuration(500);
		fade = new AlphaAnimation(1, 0);
		fade.setDuration(500);
		// true makes both animations share one interpolator.
		animationSet = new AnimationSet(true);
		animationSet.addAnimation(translate);
		animationSet.addAnimation(fade);
	}

	public void playFadeOut() {
		view.setVisibility(View.VISIBLE);
		animationSet.setAnimationListener(new HideOnEndListener(this));
		view.startAnimation(animationSet);
	}
}
