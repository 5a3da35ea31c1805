/*
 * Mutable record of one product history entry, with the favourite record's fields plus a UPC
 * string. It reports itself as a non-section item for the SectionItem contract and orders by
 * product name through compareTo, so lists of these can be sorted alphabetically with
 * Collections.sort.
 */
package com.ixnodex.dto;

public class HistoryProductDto implements SectionItem
        , Comparable<HistoryProductDto>
{
    /**
     * Every field beyond the int id is a string, null until set, so numeric parsing of sizes or
     * calories is left to callers.
     */
    private int historyProdId;
    private String historyProdName;
    private String historyProdImage;
    private String historyProdFlag;
    private String historyProdServingSize;
    private String historyProdServingUnit;
    private String historyProdCalorie;
    private String historyProdUpc;
    private String historyCategory;
    private String historyProdServingSize1;
    private String historyProdServingUnit1;
    private String historyProdServingSize2;
    private String historyProdServingUnit2;

    public int getHistoryProdId() {
        return historyProdId;
    }

    public void setHistoryProdId(int historyProdId) {
        this.historyProdId = historyProdId;
    }

    public String getHistoryProdName() {
        return historyProdName;
    }

    public void setHistoryProdName(String historyProdName) {
        this.historyProdName = historyProdName;
    }

    public String getHistoryProdImage() {
        return historyProdImage;
    }

    public void setHistoryProdImage(String historyProdImage) {
        this.historyProdImage = historyProdImage;
    }

    public String getHistoryProdFlag() {
        return historyProdFlag;
    }

    public void setHistoryProdFlag(String historyProdFlag) {
        this.historyProdFlag = historyProdFlag;
    }

    public String getHistoryProdServingSize() {
        return historyProdServingSize;
    }

    public void setHistoryProdServingSize(String historyProdServingSize) {
        this.historyProdServingSize = historyProdServingSize;
    }

    public String getHistoryProdServingUnit() {
        return historyProdServingUnit;
    }

    public void setHistoryProdServingUnit(String historyProdServingUnit) {
        this.historyProdServingUnit = historyProdServingUnit;
    }

    public String getHistoryProdCalorie() {
        return historyProdCalorie;
    }

    public void setHistoryProdCalorie(String historyProdCalorie) {
        this.historyProdCalorie = historyProdCalorie;
    }

    public String getHistoryProdUpc() {
        return historyProdUpc;
    }

    public void setHistoryProdUpc(String historyProdUpc) {
        this.historyProdUpc = historyProdUpc;
    }

    public String getHistoryCategory() {
        return historyCategory;
    }

    public void setHistoryCategory(String historyCategory) {
        this.historyCategory = historyCategory;
    }

    /**
     * Uses String.compareTo, which is case-sensitive and goes by UTF-16 code unit: "Zebra" sorts
     * before "apple" because 'Z' is 90 and 'a' is 97. A null name on either side throws
     * NullPointerException. Entries with equal names compare as 0 even with different ids, so a
     * sorted set keyed on this keeps only one of them.
     */
    @Override
    public int compareTo(HistoryProductDto historyProductDto) {
        return this.getHistoryProdName().compareTo(historyProductDto.getHistoryProdName());
    }

    /**
     * Always returns false; the class holds no state that could make an instance report itself as
     * a section item.
     */
    @Override
    public boolean isSectionItem() {
        return false;
    }

    /**
     * The numbered size and unit pairs sit beside the unsuffixed pair as extra values; they play
     * no part in ordering or in isSectionItem.
     */
    public String getHistoryProdServingSize1() {
        return historyProdServingSize1;
    }

    public void setHistoryProdServingSize1(String historyProdServingSize1) {
        this.historyProdServingSize1 = historyProdServingSize1;
    }

    public String getHistoryProdServingUnit1() {
        return historyProdServingUnit1;
    }

    public void setHistoryProdServingUnit1(String historyProdServingUnit1) {
        this.historyProdServingUnit1 = historyProdServingUnit1;
    }

    public String getHistoryProdServingSize2() {
        return historyProdServingSize2;
    }

    public void setHistoryProdServingSize2(String historyProdServingSize2) {
        this.historyProdServingSize2 = historyProdServingSize2;
    }

    public String getHistoryProdServingUnit2() {
        return historyProdServingUnit2;
    }

    public void setHistoryProdServingUnit2(String historyProdServingUnit2) {
        this.historyProdServingUnit2 = historyProdServingUnit2;
    }
}
