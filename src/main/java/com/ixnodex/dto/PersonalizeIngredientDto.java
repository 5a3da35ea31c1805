/*
 * Same wrapper shape as the Cust variant, but it holds custom concern entries; getIngredient
 * returns the very list that was set.
 */
package com.ixnodex.dto;

import java.util.ArrayList;

public class PersonalizeIngredientDto {
	private ArrayList<PersonalizeCustomConcernDto> Ingredients;
	public ArrayList<PersonalizeCustomConcernDto> getIngredient() {
		return Ingredients;
	}

	public void setIngredient(ArrayList<PersonalizeCustomConcernDto> ingredients) {
		this.Ingredients = ingredients;
	}
}
