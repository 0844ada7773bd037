/*
 * Builds the four horizontal slides the flippers pair up, one view leaving while the next enters;
 * each call makes a new animation, and all four share the same duration and easing.
 */
package com.lanbelio.instant.app.kama;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides used by the image flippers: each moves a whole parent width in or out.
 */
public class AnimationHelper {

	private static final int DURATION = 350;

	public static Animation inFromRightAnimation() {
		return slide(1.0f, 0.0f);
	}

	public static Animation outToLeftAnimation() {
		return slide(0.0f, -1.0f);
	}

	public static Animation inFromLeftAnimation() {
		return slide(-1.0f, 0.0f);
	}

	public static Animation outToRightAnimation() {
		return slide(0.0f, 1.0f);
	}

	/**
	 * fromX and toX are fractions of the parent's width, so inFromRight runs from 1.0 to 0.0 and
	 * outToLeft from 0.0 to -1.0, while the vertical offset stays 0.
	 */
	private static Animation slide(float fromX, float toX) {
		Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
				Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		slide.setDuration(DURATION);
		// The slide starts slow and speeds up toward its end.
		slide.setInterpolator(new AccelerateInterpolator());
		return slide;
	}
}
