/*
 * Wraps one restaurant usage record, which stays null until setRestaurant is called.
 */
package com.ixnodex.dto;

public class RestaurantDetailDto {
	private RestaurantUsageDto Restaurant;

	public RestaurantUsageDto getRestaurant() {
		return Restaurant;
	}
 
	public void setRestaurant(RestaurantUsageDto restaurant) {
		Restaurant = restaurant;
	}
}
