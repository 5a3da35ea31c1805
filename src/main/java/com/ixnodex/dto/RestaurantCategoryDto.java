package com.ixnodex.dto;

public class RestaurantCategoryDto {
}
