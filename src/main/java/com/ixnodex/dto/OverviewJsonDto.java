/*
 * Describes one overview entry: an id, its name, a description, a default value and unit held as
 * strings, and three flags. The flags default to false, and nothing here compares the default
 * value or acts on the flags.
 */
package com.ixnodex.dto;

public class OverviewJsonDto {

	private int OverviewID;
	private String Overview;
	private String Description;
	/**
	 * Stored as text apart from the unit, so a caller comparing it with a number must parse it
	 * first.
	 */
	private String Default_value;
	private String unit;
	private boolean IsActive;
	private boolean IsGoodBad;
	private boolean IsGreater;

	public int getOverviewID() {
		return OverviewID;
	}

	public void setOverviewID(int overviewID) {
		OverviewID = overviewID;
	}

	public String getOverview() {
		return Overview;
	}

	public void setOverview(String overview) {
		Overview = overview;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getDefault_value() {
		return Default_value;
	}

	public void setDefault_value(String default_value) {
		Default_value = default_value;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * The flag accessors are isActive, isGoodBad and isGreater, so their bean properties are
	 * active, goodBad and greater, not the field names.
	 */
	public boolean isActive() {
		return IsActive;
	}

	public void setActive(boolean isActive) {
		IsActive = isActive;
	}

	public boolean isGoodBad() {
		return IsGoodBad;
	}

	public void setGoodBad(boolean isGoodBad) {
		IsGoodBad = isGoodBad;
	}

	public boolean isGreater() {
		return IsGreater;
	}

	public void setGreater(boolean isGreater) {
		IsGreater = isGreater;
	}

}
