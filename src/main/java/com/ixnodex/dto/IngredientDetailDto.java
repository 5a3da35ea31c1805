/*
 * Carries one ingredient's display details: name, description, id, an advisory number, a concern
 * name and type, and two flags. All state is plain fields with getters and setters, and nothing is
 * validated or derived.
 */
package com.ixnodex.dto;

public class IngredientDetailDto {
	private String ingName;
	private String concernName;
	private String concernType;
	private String ingDesc;
	private int ingId;
	private int advisory;
	private boolean isConcern;
	/**
	 * Starts as true, unlike isConcern, which defaults to false, so code that never calls setClose
	 * reads true.
	 */
	private boolean isClose=true;
	/**
	 * The flag accessors drop the field's "is" prefix, so the bean properties are close and
	 * concern rather than isClose and isConcern.
	 */
	public boolean isClose() {
		return isClose;
	}
	public void setClose(boolean isClose) {
		this.isClose = isClose;
	}
	public String getIngName() {
		return ingName;
	}
	public void setIngName(String ingName) {
		this.ingName = ingName;
	}
	public String getConcernName() {
		return concernName;
	}
	public void setConcernName(String concernName) {
		this.concernName = concernName;
	}
	public String getConcernType() {
		return concernType;
	}
	public void setConcernType(String concernType) {
		this.concernType = concernType;
	}
	public String getIngDesc() {
		return ingDesc;
	}
	public void setIngDesc(String ingDesc) {
		this.ingDesc = ingDesc;
	}
	public int getIngId() {
		return ingId;
	}
	public void setIngId(int ingId) {
		this.ingId = ingId;
	}
	public boolean isConcern() {
		return isConcern;
	}
	public void setConcern(boolean isConcern) {
		this.isConcern = isConcern;
	}
	public int getAdvisory() {
		return advisory;
	}
	public void setAdvisory(int advisory) {
		this.advisory = advisory;
	}
}
