/*
 * Combines per-ingredient fields (id, name, concern type and name, advisory, function) with five
 * int counts named Avoid, Moderation, Safes, Special and Allcount. Each is an independent field,
 * and nothing here computes Allcount from the others or checks that the counts agree.
 */
package com.ixnodex.dto;

public class ProductDetailIngredientUsageDto {
	/**
	 * The counts default to 0, so an instance whose counts were never set reads as all zero, not
	 * missing.
	 */
	private int Avoid;
	private int Moderation;
	private int Safes;
	private int Special;
	private int Allcount;
	private int ingid;
	private String ingredientname;
	private String ConcernType;
	private int advisory;
	private String concernname;
	private String ing_function;

	/**
	 * Several accessor names keep their field's odd spelling or underscore, such as
	 * getIng_function, getConcernname and getSafes, and callers must use them as written.
	 */
	public String getIng_function() {
		return ing_function;
	}

	public void setIng_function(String ing_function) {
		this.ing_function = ing_function;
	}

	public String getConcernname() {
		return concernname;
	}

	public void setConcernname(String concernname) {
		this.concernname = concernname;
	}

	public String getConcernType() {
		return ConcernType;
	}

	public void setConcernType(String concernType) {
		ConcernType = concernType;
	}

	public String getIngredientname() {
		return ingredientname;
	}

	public void setIngredientname(String ingredientname) {
		this.ingredientname = ingredientname;
	}

	public int getAdvisory() {
		return advisory;
	}

	public void setAdvisory(int advisory) {
		this.advisory = advisory;
	}

	public int getAllcount() {
		return Allcount;
	}

	public void setAllcount(int allcount) {
		Allcount = allcount;
	}

	public int getModeration() {
		return Moderation;
	}

	public void setModeration(int moderation) {
		Moderation = moderation;
	}

	public int getAvoid() {
		return Avoid;
	}

	public void setAvoid(int avoid) {
		Avoid = avoid;
	}

	public int getSafes() {
		return Safes;
	}

	public void setSafes(int safes) {
		Safes = safes;
	}

	public int getSpecial() {
		return Special;
	}

	public void setSpecial(int special) {
		Special = special;
	}

	public int getIngid() {
		return ingid;
	}

	public void setIngid(int ingid) {
		this.ingid = ingid;
	}	
}
