// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves: the colour sets the app's pie charts use.
package com.github.mikephil.charting.utils;

public class ColorTemplate {

	/** One colour for each kind of fat: unsaturated, monounsaturated, saturated, trans, polyunsaturated, other. */
	public static final int[] FATS_COLORS = {
			0xFF4CAF50, 0xFF8BC34A, 0xFFFF9800, 0xFFF44336, 0xFF03A9F4, 0xFF9E9E9E
	};

	/** One colour for each part of the carbohydrates: fiber, sugar, other. */
	public static final int[] CARBS_COLORS = {
			0xFF8BC34A, 0xFFFFC107, 0xFF9E9E9E
	};
}
