package com.ixnodex.utils;

/**
 * Base64 for uploads: the standard alphabet with padding and no line breaks.
 */
public class Base64 {

	public static String encodeBytes(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}
}
