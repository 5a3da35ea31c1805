package com.ixnodex.dto;

/**
 * One product category. ContainSubCategory is "SubCategory" when the category has children.
 */
public class CategoryUsageDto {
	private int CategoryId;
	private String CategoryName;
	private String CategoryImages;
	private String ContainSubCategory;

	public int getCategoryId() {
		return CategoryId;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public String getCategoryImages() {
		return CategoryImages;
	}

	public String getContainSubCategory() {
		return ContainSubCategory;
	}
}
