package com.ixnodex.dto;

/**
 * One food category of a restaurant. Count is the number of its sub-categories; 0 is a leaf.
 */
public class RestaurantCategoryDto {
	private int CatId;
	private String CatName;
	private int Count;

	public int getCatId() {
		return CatId;
	}

	public String getCatName() {
		return CatName;
	}

	public int getCount() {
		return Count;
	}
}
