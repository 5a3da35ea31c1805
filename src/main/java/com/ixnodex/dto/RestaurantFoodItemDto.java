/*
 * Wraps a list of restaurant food item records, although its field and accessors are named
 * Restaurant.
 */
package com.ixnodex.dto;

import java.util.ArrayList;

public class RestaurantFoodItemDto {
	private ArrayList<RestaurantFoodItemUsageDto> Restaurant;

	public ArrayList<RestaurantFoodItemUsageDto> getRestaurant() {
		return Restaurant;
	}

	public void setRestaurant(ArrayList<RestaurantFoodItemUsageDto> food) {
		Restaurant = food;
	}
	
}
