/*
 * Has the same three fields as DailyValueJsonDto, a nutrient name, a double amount and a unit, but
 * does not implement Serializable, so Java serialization rejects it.
 */
package com.ixnodex.dto;

public class DailyValuesUsageDto {
    String NutrientsName;
    double Nutritients;
    String Units;

    public String getNutrientsName() {
        return NutrientsName;
    }

    public void setNutrientsName(String nutrientsName) {
        NutrientsName = nutrientsName;
    }

    public double getNutritients() {
        return Nutritients;
    }

    public void setNutritients(double nutritients) {
        Nutritients = nutritients;
    }

    public String getUnits() {
        return Units;
    }

    public void setUnits(String units) {
        Units = units;
    }
}
