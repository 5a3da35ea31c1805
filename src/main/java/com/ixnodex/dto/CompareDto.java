/*
 * Mutable holder for one comparison row: a named measure with a value for each of two products,
 * plus per-product concern text, serving data, an image reference and product identity fields.
 * Only plain getters and setters exist, so nothing keeps the paired fields in step or checks
 * units.
 */
package com.ixnodex.dto;

public class CompareDto {
    private String compareName;
    /**
     * Numeric fields default to 0.0 and the int id to 0, so an unset value reads as zero and
     * callers cannot tell it from a real zero.
     */
    private double compareValue1;
    private double compareValue2;
    private String concernProd1;
    private String concernProd2;

    public double getCompareValue2() {
        return compareValue2;
    }

    public void setCompareValue2(double compareValue2) {
        this.compareValue2 = compareValue2;
    }

    /**
     * Serving fields appear once rather than per product, so a row carries a single serving, size
     * and unit instead of one set for each side.
     */
    private double serving;
    private double servingSize;
    private String servingUnit;
    private String imageUrl;

    public double getServing() {
        return serving;
    }

    public void setServing(double serving) {
        this.serving = serving;
    }

    public double getServingSize() {
        return servingSize;
    }

    public void setServingSize(double servingSize) {
        this.servingSize = servingSize;
    }

    public String getServingUnit() {
        return servingUnit;
    }

    public void setServingUnit(String servingUnit) {
        this.servingUnit = servingUnit;
    }

    public String getCompareName() {
        return compareName;
    }

    public void setCompareName(String compareName) {
        this.compareName = compareName;
    }

    public double getCompareValue1() {
        return compareValue1;
    }

    public void setCompareValue1(double compareValue1) {
        this.compareValue1 = compareValue1;
    }

    public String getConcernProd1() {
        return concernProd1;
    }

    public void setConcernProd1(String concernProd1) {
        this.concernProd1 = concernProd1;
    }

    public String getConcernProd2() {
        return concernProd2;
    }

    public void setConcernProd2(String concernProd2) {
        this.concernProd2 = concernProd2;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Unlike the paired compare fields, these hold one product's name, id, flag, category and UPC.
     */
    private String productName;
    private int productId;
    private String productFlag;
    private String productCategory;
    /**
     * The UPC is kept as a String, which keeps leading zeros that an integer type would drop, e.g.
     * 012345678905.
     */
    private String productUpc;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductFlag() {
        return productFlag;
    }

    public void setProductFlag(String productFlag) {
        this.productFlag = productFlag;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getProductUpc() {
        return productUpc;
    }

    public void setProductUpc(String productUpc) {
        this.productUpc = productUpc;
    }
}
