// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves: easing options of chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

	public enum EasingOption implements TimeInterpolator {
		EaseInOutQuad;

		@Override
		public float getInterpolation(float t) {
			return t < 0.5f ? 2f * t * t : 1f - 2f * (1f - t) * (1f - t);
		}
	}
}
