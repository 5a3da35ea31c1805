// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry serves: the labels and colours of a chart's slices.
package com.github.mikephil.charting.components;

public class Legend {

	private boolean enabled = true;
	private String[] labels = new String[0];
	private int[] colors = new int[0];

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getLabel(int index) {
		return labels[index];
	}

	public int getColor(int index) {
		return colors[index];
	}

	public int getCount() {
		return labels.length;
	}

	/** Set by the chart from its data. */
	public void setComputedLegend(String[] labels, int[] colors) {
		this.labels = labels;
		this.colors = colors;
	}
}
