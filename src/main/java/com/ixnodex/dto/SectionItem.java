package com.ixnodex.dto;

/**
 * ItemsSections (a section header) returns true from isSectionItem; the other implementations in
 * this package return false.
 */
public interface SectionItem {

	public boolean isSectionItem();
}
