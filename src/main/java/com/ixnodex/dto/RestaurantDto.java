/*
 * Wraps a list of restaurant usage records under the name Restaurant; the list reference is
 * stored, not copied.
 */
package com.ixnodex.dto;

import java.util.ArrayList;

public class RestaurantDto {

	private ArrayList<RestaurantUsageDto> Restaurant;

	public ArrayList<RestaurantUsageDto> getRestaurant() {
		return Restaurant;
	}

	public void setRestaurant(ArrayList<RestaurantUsageDto> restaurant) {
		Restaurant = restaurant;
	}

}
