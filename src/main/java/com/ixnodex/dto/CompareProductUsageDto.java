package com.ixnodex.dto;

/**
 * One compare reply carrying both products: the first under the plain keys, the second under the
 * keys ending in _2 (its serving size and unit end in _0). Match is "match" or "unmatch" for the
 * two serving sizes; when matched, Matchunit is their shared unit. Concern and Concern_2 are
 * comma-separated or null.
 */
public class CompareProductUsageDto {
	private boolean ProductFound;
	private String ProductName;
	private int ProductId;
	private String ProductFlag;
	private String Image;
	private double Serving;
	private double ServingSize;
	private String Unit;
	private double Calories;
	private double TotalFat;
	private double Carbs;
	private double Sodium;
	private double Sugars;
	private double Cholesterol;
	private double Protein;
	private double Fiber;
	private String Concern;
	private String ProductName_2;
	private int Productid_2;
	private String Productflag_2;
	private String Image_2;
	private double Serving_2;
	private double Servingsize_0;
	private String Unit_0;
	private double Calories_2;
	private double Totalfat_2;
	private double Carbs_2;
	private double Sodium_2;
	private double Sugars_2;
	private double Cholesterol_2;
	private double Protein_2;
	private double Fiber_2;
	private String Concern_2;
	private String Match;
	private String Matchunit;

	public boolean isProductFound() {
		return ProductFound;
	}

	public String getProductName() {
		return ProductName;
	}

	public int getProductId() {
		return ProductId;
	}

	public String getProductFlag() {
		return ProductFlag;
	}

	public String getImage() {
		return Image;
	}

	public double getServing() {
		return Serving;
	}

	public double getServingSize() {
		return ServingSize;
	}

	public String getUnit() {
		return Unit;
	}

	public double getCalories() {
		return Calories;
	}

	public double getTotalFat() {
		return TotalFat;
	}

	public double getCarbs() {
		return Carbs;
	}

	public double getSodium() {
		return Sodium;
	}

	public double getSugars() {
		return Sugars;
	}

	public double getCholesterol() {
		return Cholesterol;
	}

	public double getProtein() {
		return Protein;
	}

	public double getFiber() {
		return Fiber;
	}

	public String getConcern() {
		return Concern;
	}

	public String getProductName_2() {
		return ProductName_2;
	}

	public int getProductid_2() {
		return Productid_2;
	}

	public String getProductflag_2() {
		return Productflag_2;
	}

	public String getImage_2() {
		return Image_2;
	}

	public double getServing_2() {
		return Serving_2;
	}

	public double getServingsize_0() {
		return Servingsize_0;
	}

	public String getUnit_0() {
		return Unit_0;
	}

	public double getCalories_2() {
		return Calories_2;
	}

	public double getTotalfat_2() {
		return Totalfat_2;
	}

	public double getCarbs_2() {
		return Carbs_2;
	}

	public double getSodium_2() {
		return Sodium_2;
	}

	public double getSugars_2() {
		return Sugars_2;
	}

	public double getCholesterol_2() {
		return Cholesterol_2;
	}

	public double getProtein_2() {
		return Protein_2;
	}

	public double getFiber_2() {
		return Fiber_2;
	}

	public String getConcern_2() {
		return Concern_2;
	}

	public String getMatch() {
		return Match;
	}

	public String getMatchunit() {
		return Matchunit;
	}
}
