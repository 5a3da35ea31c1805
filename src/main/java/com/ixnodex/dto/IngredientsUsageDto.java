/*
 * Holds one ingredient record: id, name, image, function, origin, health effects, other uses, an
 * advisory number, a concern name and a category name. Each field is set and read through its own
 * accessor with no checks, and every field is a String or an int.
 */
package com.ixnodex.dto;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java derives one from the class structure; adding, removing or
 * renaming fields changes it and earlier serialized instances no longer read back.
 */
public class IngredientsUsageDto implements Serializable{
	private int Id;
	private String Name;
	private String Other_Uses;
	private String Image;
	private String ing_function;
	private String Health_Effects; 
	private String Origin;
	/**
	 * An int, so an unset advisory reads as 0 rather than as missing.
	 */
	private int Advisory;
	private String ConcernName;
	private String IngCat;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getOther_Uses() {
		return Other_Uses;
	}

	/**
	 * Accessor names keep their fields' underscores, such as getOther_Uses, so the bean property
	 * names contain them too.
	 */
	public void setOther_Uses(String other_Uses) {
		Other_Uses = other_Uses;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getIng_function() {
		return ing_function;
	}

	public void setIng_function(String ing_function) {
		this.ing_function = ing_function;
	}

	public String getHealth_Effects() {
		return Health_Effects;
	}

	public void setHealth_Effects(String health_Effects) {
		Health_Effects = health_Effects;
	}

	public String getOrigin() {
		return Origin;
	}

	public void setOrigin(String origin) {
		Origin = origin;
	}

	public int getAdvisory() {
		return Advisory;
	}

	public void setAdvisory(int advisory) {
		Advisory = advisory;
	}

	public String getConcernName() {
		return ConcernName;
	}

	public void setConcernName(String concernName) {
		ConcernName = concernName;
	}

	public String getIngCat() {
		return IngCat;
	}

	public void setIngCat(String ingCat) {
		IngCat = ingCat;
	}

}
