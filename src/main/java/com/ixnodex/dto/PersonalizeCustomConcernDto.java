package com.ixnodex.dto;

/**
 * An ingredient picked for a custom concern. The list is kept as JSON in the preference
 * "Custom_selected_arraylist", under these field names.
 */
public class PersonalizeCustomConcernDto implements SectionItem, Comparable<PersonalizeCustomConcernDto> {
	private int Id;
	private String Name;
	private int Advisory;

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

	public int getAdvisory() {
		return Advisory;
	}

	public void setAdvisory(int advisory) {
		Advisory = advisory;
	}

	/**
	 * Always false for this type.
	 */
	@Override
	public boolean isSectionItem() {
		return false;
	}

	/**
	 * Orders by Name with case-sensitive String.compareTo.
	 */
	@Override
	public int compareTo(PersonalizeCustomConcernDto another) {
		return this.getName().compareTo(another.getName());
	}
}
