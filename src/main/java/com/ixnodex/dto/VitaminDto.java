/*
 * Holds one vitamin's name, a value kept as text, a percentage as a double, and a separate vitamin
 * string. The value is not parsed, so it can hold any text.
 */
package com.ixnodex.dto;

public class VitaminDto {
	private String vitaminName;
	private String vitaminValue;
	private double vitaminPer;
	/**
	 * Independent of vitaminName; nothing here keeps the two strings in step.
	 */
	private String vitamin;
	public String getVitaminName() {
		return vitaminName;
	}
	public void setVitaminName(String vitaminName) {
		this.vitaminName = vitaminName;
	}
	public String getVitaminValue() {
		return vitaminValue;
	}
	public void setVitaminValue(String vitaminValue) {
		this.vitaminValue = vitaminValue;
	}
	public double getVitaminPer() {
		return vitaminPer;
	}
	public void setVitaminPer(double vitaminPer) {
		this.vitaminPer = vitaminPer;
	}
	public String getVitamin() {
		return vitamin;
	}
	public void setVitamin(String vitamin) {
		this.vitamin = vitamin;
	}
}
