/*
 * Describes one restaurant with id, name, image, thumbnail, a category count and a list of food
 * categories. Restaurants sort by name and can appear as items in a sectioned list. The category
 * list is stored as passed.
 */
package com.ixnodex.dto;

import java.util.ArrayList;

public class RestaurantUsageDto implements SectionItem,Comparable<RestaurantUsageDto>{
	private int RestaurantId;
	private String RestaurantName;
	private String RestaurantImage;
	private String RestaurantThumbnail;
	/**
	 * Set independently of RestFoodCategory; nothing here keeps it equal to that list's size.
	 */
	private int catcount;
	private ArrayList<RestaurantCategoryDto> RestFoodCategory;
	
	public int getRestaurantId() {
		return RestaurantId;
	}

	public void setRestaurantId(int RestaurantId) {
		this.RestaurantId = RestaurantId;
	}

	public String getRestaurantName() {
		return RestaurantName;
	}

	public void setRestaurantName(String restaurantName) {
		RestaurantName = restaurantName;
	}

	public String getRestaurantImage() {
		return RestaurantImage;
	}

	public void setRestaurantImage(String restaurantImage) {
		RestaurantImage = restaurantImage;
	}

	public String getRestaurantThumbnail() {
		return RestaurantThumbnail;
	}

	public void setRestaurantThumbnail(String restaurantThumbnail) {
		RestaurantThumbnail = restaurantThumbnail;
	}

	public ArrayList<RestaurantCategoryDto> getRestFoodCategory() {
		return RestFoodCategory;
	}

	public void setRestFoodCategory(
			ArrayList<RestaurantCategoryDto> restFoodCategory) {
		RestFoodCategory = restFoodCategory;
	}



	/**
	 * Uses String.compareTo, so ordering is case-sensitive. For example, "Zeta" sorts before
	 * "alpha". A null name on either side throws NullPointerException.
	 */
	@Override
	public int compareTo(RestaurantUsageDto another) {
		return this.getRestaurantName().compareTo(another.getRestaurantName());
	}

	/**
	 * Always false: a restaurant is never a section header.
	 */
	@Override
	public boolean isSectionItem() {
		return false;
	}

	public int getCatcount() {
		return catcount;
	}

	public void setCatcount(int catcount) {
		this.catcount = catcount;
	}
}
