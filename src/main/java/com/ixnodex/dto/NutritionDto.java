/*
 * Pairs a nutrient name with two double amounts named serving size and DV. Both default to 0.0,
 * and no unit is stored with them.
 */
package com.ixnodex.dto;

public class NutritionDto {
	private String nutrition;
	private double nutritionServingSize;
	private double nutritionDV;
	public String getNutrition() {
		return nutrition;
	}
	public void setNutrition(String nutrition) {
		this.nutrition = nutrition;
	}
	public double getNutritionServingSize() {
		return nutritionServingSize;
	}
	public void setNutritionServingSize(double nutritionServingSize) {
		this.nutritionServingSize = nutritionServingSize;
	}
	public double getNutritionDV() {
		return nutritionDV;
	}
	public void setNutritionDV(double nutritionDV) {
		this.nutritionDV = nutritionDV;
	}
}
