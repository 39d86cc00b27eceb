/*
 * Fades a view from fully transparent to opaque over 500 ms using an alpha animation.
 */
package com.brilalia.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class AnimationUtils {

	public static void fadeIn(View view) {
		AlphaAnimation animation = new AlphaAnimation(0, 1.0f);
		animation.setDuration(500);
		view.startAnimation(animation);
	}

}
