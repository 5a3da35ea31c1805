package com.ixnodex.dto;

/**
 * A section header row (one letter) in the alphabetical lists; not read from JSON.
 */
public class ItemsSections implements SectionItem {
	private char sectionLetter;

	public char getSectionLetter() {
		return sectionLetter;
	}

	public void setSectionLetter(char sectionLetter) {
		this.sectionLetter = sectionLetter;
	}

	/**
	 * Always true: this is the header type.
	 */
	@Override
	public boolean isSectionItem() {
		return true;
	}
}
