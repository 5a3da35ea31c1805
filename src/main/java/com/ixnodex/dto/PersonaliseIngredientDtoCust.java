/*
 * Wraps a list of personalized ingredient entries; the accessors are named getIngredient and
 * setIngredient although the field is Ingredients.
 */
package com.ixnodex.dto;

import java.util.ArrayList;

public class PersonaliseIngredientDtoCust {
	private ArrayList<PersonalizeIngredientJsonDto> Ingredients;
	public ArrayList<PersonalizeIngredientJsonDto> getIngredient() {
		return Ingredients;
	}

	public void setIngredient(ArrayList<PersonalizeIngredientJsonDto> ingredients) {
		this.Ingredients = ingredients;
	}
}
