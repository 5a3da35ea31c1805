/*
 * Mutable record of one favourite product: an int id plus name, image, flag, category, calorie and
 * three serving size and unit pairs, all as strings. Accessors only read and write fields, with no
 * parsing or checks.
 */
package com.ixnodex.dto;

public class FavouriteDto {

    /**
     * The id defaults to 0 when never set; every other field defaults to null.
     */
    private int favProdId;
    private String favProdName;
    private String favProdImage;
    /**
     * Sizes and calories are strings, so values such as "1.5" or "2/3" pass through unchanged and
     * any arithmetic needs parsing by the caller.
     */
    private String favProdServingSize;
    private String favProdServingUnit;
    private String favProdCalorie;
    private String favProdFlag;
    private String favCategory;
    /**
     * The suffixes 1 and 2 mark two further size and unit pairs beside the unsuffixed one; each
     * unit pairs only with the size sharing its suffix.
     */
    private String favProdServingSize1;
    private String favProdServingUnit1;
    private String favProdServingSize2;
    private String favProdServingUnit2;

    public int getFavProdId() {
        return favProdId;
    }

    public void setFavProdId(int favProdId) {
        this.favProdId = favProdId;
    }

    public String getFavProdName() {
        return favProdName;
    }

    public void setFavProdName(String favProdName) {
        this.favProdName = favProdName;
    }

    public String getFavProdImage() {
        return favProdImage;
    }

    public void setFavProdImage(String favProdImage) {
        this.favProdImage = favProdImage;
    }

    public String getFavProdServingSize() {
        return favProdServingSize;
    }

    public void setFavProdServingSize(String favProdServingSize) {
        this.favProdServingSize = favProdServingSize;
    }

    public String getFavProdServingUnit() {
        return favProdServingUnit;
    }

    public void setFavProdServingUnit(String favProdServingUnit) {
        this.favProdServingUnit = favProdServingUnit;
    }

    public String getFavProdCalorie() {
        return favProdCalorie;
    }

    public void setFavProdCalorie(String favProdCalorie) {
        this.favProdCalorie = favProdCalorie;
    }

    public String getFavProdFlag() {
        return favProdFlag;
    }

    public void setFavProdFlag(String favProdFlag) {
        this.favProdFlag = favProdFlag;
    }

    public String getFavCategory() {
        return favCategory;
    }

    public void setFavCategory(String favCategory) {
        this.favCategory = favCategory;
    }

    public String getFavProdServingSize1() {
        return favProdServingSize1;
    }

    public void setFavProdServingSize1(String favProdServingSize1) {
        this.favProdServingSize1 = favProdServingSize1;
    }

    public String getFavProdServingUnit1() {
        return favProdServingUnit1;
    }

    public void setFavProdServingUnit1(String favProdServingUnit1) {
        this.favProdServingUnit1 = favProdServingUnit1;
    }

    public String getFavProdServingSize2() {
        return favProdServingSize2;
    }

    public void setFavProdServingSize2(String favProdServingSize2) {
        this.favProdServingSize2 = favProdServingSize2;
    }

    public String getFavProdServingUnit2() {
        return favProdServingUnit2;
    }

    /**
     * Last accessor; setting a size without its matching unit is allowed, so readers must handle a
     * size whose unit is null.
     */
    public void setFavProdServingUnit2(String favProdServingUnit2) {
        this.favProdServingUnit2 = favProdServingUnit2;
    }
}
