package com.ixnodex.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens a view downwards: its height grows from 0 to its full height over the given time, then
 * its own layout height is put back. Start it on a view that is being made visible.
 */
public class ExpandAnimation extends Animation {

	private View view;
	private int layoutHeight;
	private int targetHeight;

	public ExpandAnimation(View view, int duration) {
		this.view = view;
		layoutHeight = view.getLayoutParams().height;
		setDuration(duration);
	}

	/**
	 * Runs when the animation starts, after the view has been laid out visible, so height is its
	 * full height. If it has no height yet it is measured at its width (or the parent's).
	 */
	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		if (height > 0) {
			targetHeight = height;
		} else {
			view.measure(View.MeasureSpec.makeMeasureSpec(width > 0 ? width : parentWidth, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			targetHeight = view.getMeasuredHeight();
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (interpolatedTime < 1f) {
			params.height = (int) (targetHeight * interpolatedTime);
		} else {
			params.height = layoutHeight;
		}
		view.setLayoutParams(params);
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
