/*
 * One nutrient entry: a name, a double amount in Nutritients and its unit string. It implements
 * Serializable, and its String and double fields can all be written by Java serialization.
 */
package com.ixnodex.dto;

import java.io.Serializable;

public class DailyValueJsonDto implements Serializable {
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
