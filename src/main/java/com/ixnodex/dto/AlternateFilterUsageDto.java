/*
 * Carries seventeen independent boolean filter switches, each with a plain getter and setter and
 * no cross-checks, so any combination can be set at once. Every flag starts false, so a freshly
 * built object is all off, and a JSON reader that sets only the keys present, as Gson does with
 * this no-argument constructor, leaves every absent flag false.
 */
package com.ixnodex.dto;

public class AlternateFilterUsageDto {
    /**
     * The explicit false matches Java's default for boolean fields; the underscore names are kept
     * as written, so a name-based JSON mapping must use keys such as lower_amount_of exactly.
     */
    private boolean lower_amount_of=false;
    private boolean calories=false;
    private boolean total_fat=false;
    private boolean saturated_fat=false;
    private boolean cholestrol=false;
    private boolean carbohydrates=false;
    private boolean sugar=false;
    private boolean sodium=false;
    /**
     * greater_amount_of, like lower_amount_of and does_not_contain_any, is just another flag here:
     * the class does not link it to the nutrient flags around it or stop it being set together
     * with lower_amount_of.
     */
    private boolean greater_amount_of=false;
    private boolean fiber=false;
    private boolean protein=false;
    private boolean whole_grain=false;
    private boolean does_not_contain_any=false;
    private boolean preservatives=false;
    private boolean artificial_ingredients=false;
    private boolean trans_fat=false;
    private boolean added_sugars=false;


    /**
     * Getters and setters are bare field reads and writes with no validation or side effects; the
     * same holds for every pair below.
     */
    public boolean isLower_amount_of() {
        return lower_amount_of;
    }

    public void setLower_amount_of(boolean lower_amount_of) {
        this.lower_amount_of = lower_amount_of;
    }

    public boolean isCalories() {
        return calories;
    }

    public void setCalories(boolean calories) {
        this.calories = calories;
    }

    public boolean isTotal_fat() {
        return total_fat;
    }

    public void setTotal_fat(boolean total_fat) {
        this.total_fat = total_fat;
    }

    public boolean isSaturated_fat() {
        return saturated_fat;
    }

    public void setSaturated_fat(boolean saturated_fat) {
        this.saturated_fat = saturated_fat;
    }

    public boolean isCholestrol() {
        return cholestrol;
    }

    public void setCholestrol(boolean cholestrol) {
        this.cholestrol = cholestrol;
    }

    public boolean isCarbohydrates() {
        return carbohydrates;
    }

    public void setCarbohydrates(boolean carbohydrates) {
        this.carbohydrates = carbohydrates;
    }

    public boolean isSugar() {
        return sugar;
    }

    public void setSugar(boolean sugar) {
        this.sugar = sugar;
    }

    public boolean isSodium() {
        return sodium;
    }

    public void setSodium(boolean sodium) {
        this.sodium = sodium;
    }

    public boolean isGreater_amount_of() {
        return greater_amount_of;
    }

    public void setGreater_amount_of(boolean greater_amount_of) {
        this.greater_amount_of = greater_amount_of;
    }

    public boolean isFiber() {
        return fiber;
    }

    public void setFiber(boolean fiber) {
        this.fiber = fiber;
    }

    public boolean isProtein() {
        return protein;
    }

    public void setProtein(boolean protein) {
        this.protein = protein;
    }

    public boolean isWhole_grain() {
        return whole_grain;
    }

    public void setWhole_grain(boolean whole_grain) {
        this.whole_grain = whole_grain;
    }

    public boolean isDoes_not_contain_any() {
        return does_not_contain_any;
    }

    public void setDoes_not_contain_any(boolean does_not_contain_any) {
        this.does_not_contain_any = does_not_contain_any;
    }

    public boolean isPreservatives() {
        return preservatives;
    }

    public void setPreservatives(boolean preservatives) {
        this.preservatives = preservatives;
    }

    public boolean isArtificial_ingredients() {
        return artificial_ingredients;
    }

    public void setArtificial_ingredients(boolean artificial_ingredients) {
        this.artificial_ingredients = artificial_ingredients;
    }

    public boolean isTrans_fat() {
        return trans_fat;
    }

    public void setTrans_fat(boolean trans_fat) {
        this.trans_fat = trans_fat;
    }

    public boolean isAdded_sugars() {
        return added_sugars;
    }

    /**
     * Last pair; adding a filter means a new field plus its own getter and setter, since nothing
     * iterates over the flags generically.
     */
    public void setAdded_sugars(boolean added_sugars) {
        this.added_sugars = added_sugars;
    }
}
