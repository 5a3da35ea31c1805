/*
 * Describes one food item offered by a restaurant: an int id, then name, category, restaurant name
 * and image, two timestamps, status, calories, serving size and unit, and a product flag. Every
 * value except the id is held as a String, so nothing here parses, formats or validates it.
 */
package com.ixnodex.dto;

public class RestaurantFoodItemUsageDto {
	private int Id;
	private String ItemName;
	private String FoodCategory;
	/**
	 * Spelled Restuarant here and in getRestuarant, setRestuarant and the image accessors;
	 * renaming any of them changes the property name that callers use.
	 */
	private String Restuarant;
	private String RestuarantImage;
	/**
	 * Both timestamps are text in whatever format was set, so sorting them as strings matches time
	 * order only when the format is fixed-width and runs from year down.
	 */
	private String CreatedOn;
	private String UpdatedOn;
	private String Status;
	/**
	 * Calories and serving size are text, so arithmetic on them needs parsing first, and a
	 * non-numeric value is kept unchanged.
	 */
	private String Calories;
	private String ServingSize;
	private String ServingSizeUnit;
	/**
	 * A String rather than a boolean; this class gives its values no meaning.
	 */
	private String ProductFlag;
	
	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getItemName() {
		return ItemName;
	}

	public void setItemName(String itemName) {
		ItemName = itemName;
	}

	public String getFoodCategory() {
		return FoodCategory;
	}

	public void setFoodCategory(String foodCategory) {
		FoodCategory = foodCategory;
	}

	public String getRestuarant() {
		return Restuarant;
	}

	public void setRestuarant(String restuarant) {
		Restuarant = restuarant;
	}

	public String getCreatedOn() {
		return CreatedOn;
	}

	public void setCreatedOn(String createdOn) {
		CreatedOn = createdOn;
	}

	public String getUpdatedOn() {
		return UpdatedOn;
	}

	public void setUpdatedOn(String updatedOn) {
		UpdatedOn = updatedOn;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getCalories() {
		return Calories;
	}

	public void setCalories(String calories) {
		Calories = calories;
	}

	public String getServingSize() {
		return ServingSize;
	}

	public void setServingSize(String servingSize) {
		ServingSize = servingSize;
	}

	public String getServingSizeUnit() {
		return ServingSizeUnit;
	}

	public void setServingSizeUnit(String servingSizeUnit) {
		ServingSizeUnit = servingSizeUnit;
	}

	public String getRestuarantImage() {
		return RestuarantImage;
	}

	public void setRestuarantImage(String restuarantImage) {
		RestuarantImage = restuarantImage;
	}
	public String getProductFlag() {
		return ProductFlag;
	}

	public void setProductFlag(String productFlag) {
		ProductFlag = productFlag;
	}

}
