package com.ixnodex.dto;

/**
 * Both implementations in this package return false from isSectionItem.
 */
public interface SectionItem {

	public boolean isSectionItem();
}
