/*
 * Wraps a list of overview entries; the setter keeps the caller's list reference rather than a
 * copy.
 */
package com.ixnodex.dto;

import java.util.ArrayList;

public class OverviewDto {
	private ArrayList<OverviewJsonDto> Overview;

	public ArrayList<OverviewJsonDto> getOverview() {
		return Overview;
	}

	public void setOverview(ArrayList<OverviewJsonDto> overview) {
		Overview = overview;
	}
}
