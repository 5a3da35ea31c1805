// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves: one value of a data set.
package com.github.mikephil.charting.data;

public class Entry {

	private final float val;
	private final int xIndex;

	public Entry(float val, int xIndex) {
		this.val = val;
		this.xIndex = xIndex;
	}

	public float getVal() {
		return val;
	}

	/** Index of this value's label in the chart data's x values. */
	public int getXIndex() {
		return xIndex;
	}
}
