/*
 * Wraps a list of product detail ingredient records; the setter stores the caller's list itself,
 * so later changes to that list show through.
 */
package com.ixnodex.dto;

import java.util.ArrayList;

public class ProductDetailIngredientDto {
	private ArrayList<ProductDetailIngredientUsageDto> Ingredients;

	public ArrayList<ProductDetailIngredientUsageDto> getIngredients() {
		return Ingredients;
	}

	public void setIngredients(
			ArrayList<ProductDetailIngredientUsageDto> ingredients) {
		Ingredients = ingredients;
	}
}
