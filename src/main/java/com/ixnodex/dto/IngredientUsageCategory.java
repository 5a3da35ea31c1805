/*
 * Pairs a category id with its name through plain getters and setters; the id defaults to 0 and
 * the name to null.
 */
package com.ixnodex.dto;

public class IngredientUsageCategory{
	private int ingcatid;
	private String ingcatname;

	public int getIngcatid() {
		return ingcatid;
	}

	public void setIngcatid(int ingcatid) {
		this.ingcatid = ingcatid;
	}

	public String getIngcatname() {
		return ingcatname;
	}

	public void setIngcatname(String ingcatname) {
		this.ingcatname = ingcatname;
	}


}
