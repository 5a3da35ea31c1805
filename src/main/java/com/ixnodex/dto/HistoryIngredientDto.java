/*
 * Holds one ingredient history entry: an int id defaulting to 0, plus a name and an image string
 * that stay null until set.
 */
package com.ixnodex.dto;

public class HistoryIngredientDto {
    private int historyIngId;
    private String historyIngName;
    private String historyIngImage;

    /**
     * Plain accessors with no checks; a zero id cannot be told apart from an unset one.
     */
    public int getHistoryIngId() {
        return historyIngId;
    }

    public void setHistoryIngId(int historyIngId) {
        this.historyIngId = historyIngId;
    }

    public String getHistoryIngName() {
        return historyIngName;
    }

    public void setHistoryIngName(String historyIngName) {
        this.historyIngName = historyIngName;
    }

    public String getHistoryIngImage() {
        return historyIngImage;
    }

    public void setHistoryIngImage(String historyIngImage) {
        this.historyIngImage = historyIngImage;
    }
}
