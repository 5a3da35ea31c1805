/*
 * Holds one personalized ingredient entry with the same fields as the usage record, plus a
 * separate IngId. It can sit in a sectioned list as an ordinary item, and it sorts by name through
 * compareTo.
 */
package com.ixnodex.dto;

public class PersonalizeIngredientJsonDto implements SectionItem,Comparable<PersonalizeIngredientJsonDto>{
	private int Id;
	private String Name;
	private String Other_Uses;
	private String Image;
	private String ing_function;
	private String Health_Effects;
	private String Origin;
	private int Advisory;
	private String ConcernName;
	private String IngCat;
	/**
	 * Kept apart from Id; both are ints defaulting to 0, and nothing here ties one to the other.
	 */
	private int IngId;

	public int getIngId() {
		return IngId;
	}

	public void setIngId(int ingId) {
		IngId = ingId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getOther_Uses() {
		return Other_Uses;
	}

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

	/**
	 * Always false: this entry is never a section header.
	 */
	@Override
	public boolean isSectionItem() {
		return false;
	}

	/**
	 * Uses String.compareTo, so ordering is case-sensitive by UTF-16 code unit. For example,
	 * "Zinc" (Z is 90) sorts before "apple" (a is 97). A null name on either entry throws
	 * NullPointerException.
	 */
	@Override
	public int compareTo(PersonalizeIngredientJsonDto another) {
		return this.getName().compareTo(another.getName());
	}
}
