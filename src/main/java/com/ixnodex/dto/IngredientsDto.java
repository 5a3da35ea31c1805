/*
 * Wraps either a list of ingredient usage records or a single record as details. The two fields
 * are independent, so setting one leaves the other unchanged and possibly null.
 */
package com.ixnodex.dto;

import java.util.ArrayList;

public class IngredientsDto {
	private ArrayList<IngredientsUsageDto> Ingredients;
	private IngredientsUsageDto IngredientDetails;
	public ArrayList<IngredientsUsageDto> getIngredients() {
		return Ingredients;
	}

	public void setIngredients(ArrayList<IngredientsUsageDto> ingredients) {
		Ingredients = ingredients;
	}

	public IngredientsUsageDto getIngredientDetails() {
		return IngredientDetails;
	}

	public void setIngredientDetails(IngredientsUsageDto ingredientDetails) {
		IngredientDetails = ingredientDetails;
	}

}
