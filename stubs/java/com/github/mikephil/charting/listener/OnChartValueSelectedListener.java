// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves: told when a slice is tapped.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Highlight;

public interface OnChartValueSelectedListener {

	/** A slice was tapped and is now highlighted. */
	void onValueSelected(Entry e, int dataSetIndex, Highlight h);

	/** The highlight was cleared by a tap outside any slice or on the highlighted one. */
	void onNothingSelected();

	/** A touch on the chart moved away instead of tapping. */
	void onSwipe();
}
