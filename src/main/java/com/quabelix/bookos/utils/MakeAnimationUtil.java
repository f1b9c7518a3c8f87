/*
 * Runs two view animations: a one-second vertical slide with an overshoot interpolator that then
 * moves the view for real, and a 600 ms rotation around the view's centre that keeps its final
 * angle.
 */
package com.quabelix.bookos.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

public class MakeAnimationUtil {
	public static void TransAnimotion(final View view, final float fromYDelta, final float toYDelta) {
		// The deltas are pixel offsets from the view's current position along y; x stays 0.
		TranslateAnimation trans = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, fromYDelta, Animation.ABSOLUTE, toYDelta);
		trans.setInterpolator(new OvershootInterpolator());
		trans.setDuration(1000);
		trans.setStartOffset(0);

		trans.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// A view animation only shifts drawing, so at the end the view is laid out again
				// with its top moved by toYDelta minus fromYDelta, for example 200 px down for 0
				// to 200.
				int left = view.getLeft();
				int top = view.getTop() + (int) (toYDelta - fromYDelta);
				int width = view.getWidth();
				int height = view.getHeight();
				// Clearing the animation first keeps the finished translation from being drawn on
				// top of the new layout position.
				view.clearAnimation();
				view.layout(left, top, left + width, top + height);
			}
		});

		view.startAnimation(trans);
	}

	public static void RotateAnimations(final View view, int fromRate, int toRate) {

		AnimationSet animationSet = new AnimationSet(true);
		// Pivots at half the view's width and height, so it turns about its centre.
		final RotateAnimation rotateAnimation = new RotateAnimation(fromRate, toRate, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotateAnimation.setDuration(600);
		rotateAnimation.setFillAfter(true);
		// Fill-after is set on both the rotation and the set, so the view stays at toRate degrees
		// after the animation ends.
		animationSet.setFillAfter(true);
		animationSet.addAnimation(rotateAnimation);
		view.startAnimation(animationSet);
	}
}
