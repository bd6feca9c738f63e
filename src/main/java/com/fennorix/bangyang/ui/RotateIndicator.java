/*
 * Builds a rotation of 90 degrees about an ImageView's centre, clockwise or counter-clockwise by
 * the direction constant, and attaches it to the view. Each call replaces the stored animation
 * with a new one.
 */
package com.fennorix.bangyang.ui;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class RotateIndicator {
	private RotateAnimation rotateAnimation;
	
	public final int DIRECTION_CLOCKWISE = 0;
	public final int DIRECTION_COUNTER_CLOCKWISE = 1;
	
	public void startRotation(ImageView imageView, int direction){
		if(direction == DIRECTION_CLOCKWISE){
			rotateAnimation=new RotateAnimation(0, 90, RotateAnimation.RELATIVE_TO_SELF ,0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);	
		}else if(direction == DIRECTION_COUNTER_CLOCKWISE){
			rotateAnimation=new RotateAnimation(0, -90, RotateAnimation.RELATIVE_TO_SELF ,0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);	
		}
		// REVERSE with a large repeat count makes the image rock between 0 and ±90 degrees, 3
		// seconds each way, instead of spinning.
		rotateAnimation.setRepeatMode(Animation.REVERSE);
		rotateAnimation.setRepeatCount(1000000);
		rotateAnimation.setDuration(3000L);
		imageView.setAnimation(rotateAnimation);
	}
	
	
}
