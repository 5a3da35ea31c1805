// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves: the slices of a pie chart.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

	private final List<Entry> entries;
	private final String label;
	private List<Integer> colors = new ArrayList<>();
	private float sliceSpace;
	private float selectionShift = 18f;

	public PieDataSet(List<Entry> yVals, String label) {
		this.entries = yVals;
		this.label = label;
	}

	public List<Entry> getEntries() {
		return entries;
	}

	public String getLabel() {
		return label;
	}

	public float getValueSum() {
		float sum = 0f;
		for (Entry e : entries)
			sum += e.getVal();
		return sum;
	}

	/** Gap between slices, in degrees. */
	public void setSliceSpace(float degrees) {
		sliceSpace = degrees;
	}

	public float getSliceSpace() {
		return sliceSpace;
	}

	/** How far a highlighted slice reaches beyond the pie, in pixels. */
	public void setSelectionShift(float shift) {
		selectionShift = shift;
	}

	public float getSelectionShift() {
		return selectionShift;
	}

	public void setColors(List<Integer> colors) {
		this.colors = colors;
	}

	/** Colour for the given index, repeating the colour list; grey when there is none. */
	public int getColor(int index) {
		if (colors == null || colors.isEmpty())
			return Color.GRAY;
		return colors.get(index % colors.size());
	}
}
