/*
 * Holds a list of ingredient usage categories; the setter stores the caller's list itself rather
 * than a copy.
 */
package com.ixnodex.dto;

import java.util.ArrayList;

public class IngredientCategory {
	private ArrayList<IngredientUsageCategory> IngCategory;

	public ArrayList<IngredientUsageCategory> getIngCategory() {
		return IngCategory;
	}

	public void setIngCategory(ArrayList<IngredientUsageCategory> ingCategory) {
		IngCategory = ingCategory;
	} 

}
