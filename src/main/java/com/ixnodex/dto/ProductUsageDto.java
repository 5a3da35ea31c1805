package com.ixnodex.dto;

/**
 * One product row of a product list. Field names are the JSON keys Gson binds. The calorie and
 * serving values are kept as text; a serving size of "0" means there is none.
 */
public class ProductUsageDto {
	private int ProductId;
	private String ProductName;
	private String ProductImage;
	private String Category;
	private String ProductFlag;
	private String Calories;
	private String ServingSize;
	private String ServingSizeUnit;
	private String ServingSize1;
	private String ServingSizeUnit1;
	private String ServingSize2;
	private String ServingSizeUnit2;
	/**
	 * Text, compared as text when sorting by date.
	 */
	private String CreatedDate;

	public int getProductId() {
		return ProductId;
	}

	public String getProductName() {
		return ProductName;
	}

	public String getProductImage() {
		return ProductImage;
	}

	public String getCategory() {
		return Category;
	}

	public String getProductFlag() {
		return ProductFlag;
	}

	public String getCalories() {
		return Calories;
	}

	public String getServingSize() {
		return ServingSize;
	}

	public String getServingSizeUnit() {
		return ServingSizeUnit;
	}

	public String getServingSize1() {
		return ServingSize1;
	}

	public String getServingSizeUnit1() {
		return ServingSizeUnit1;
	}

	public String getServingSize2() {
		return ServingSize2;
	}

	public String getServingSizeUnit2() {
		return ServingSizeUnit2;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}
}
