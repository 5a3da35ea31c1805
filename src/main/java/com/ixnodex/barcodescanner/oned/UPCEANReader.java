package com.ixnodex.barcodescanner.oned;

/**
 * The UPC/EAN guard patterns that UPCEANWriter sizes its margin by.
 */
final class UPCEANReader {
	/**
	 * Start/end guard pattern: bar, space, bar.
	 */
	static final int[] START_END_PATTERN = { 1, 1, 1 };

	private UPCEANReader() {
	}
}
