/*
 * Pairs two concern strings, conern1 and conern2, in a simple mutable holder; both are null until
 * their setters run.
 */
package com.ixnodex.dto;

public class CompareConcernDto {

    private String conern1;
    private String conern2;

    public String getConern1() {
        return conern1;
    }

    public void setConern1(String conern1) {
        this.conern1 = conern1;
    }

    public String getConern2() {
        return conern2;
    }

    public void setConern2(String conern2) {
        this.conern2 = conern2;
    }
}
