package com.ixnodex.barcodescanner.oned;

import com.google.zxing.oned.OneDimensionalCodeWriter;

/**
 * <p>
 * Encapsulates functionality and implementation that is common to UPC and
 * EAN families
 * of one-dimensional barcodes.
 * </p>
 */
public abstract class UPCEANWriter extends OneDimensionalCodeWriter {

	/**
	 * The margin follows the guard pattern's length, so editing that pattern shifts the margin.
	 */
	@Override
	public int getDefaultMargin() {
		// Default margin is the width of the start/end guard pattern
		return UPCEANReader.START_END_PATTERN.length;
	}

}
