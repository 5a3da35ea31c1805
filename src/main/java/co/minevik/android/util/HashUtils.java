package co.minevik.android.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {
	/**
	 * Returns the lowercase hex SHA-1 of the UTF-8 bytes: 20 digest bytes give 40 characters.
	 */
	public static String sha1(String data) {
		byte[] receivedDigest = null;
		
		try {
            MessageDigest mDigest = MessageDigest.getInstance("SHA-1");
            mDigest.reset();
            receivedDigest = mDigest.digest(data.getBytes("UTF-8"));
           
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return toHex(receivedDigest);
	}
	
	private static String sha1Digest(byte[] data) {
		byte[] receivedDigest = null;
		
		try {
            MessageDigest mDigest = MessageDigest.getInstance("SHA-1");
            mDigest.reset();
            receivedDigest = mDigest.digest(data);
           
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		return toHex(receivedDigest);
	}
	
	private static String toHex(byte[] bytes) {
		StringBuffer result = new StringBuffer();
		
		for (int i = 0; i < bytes.length; i++) {
			byte b = bytes[i];
			// Each byte becomes two hex digits, high nibble first; the shift and mask keep
			// negative bytes in 0-15, so -1 gives "ff".
			int first = (b >>> 4) & 0xf;

			int second = b & 0xf;
			// The second pass prints the low nibble through the same branch.
			for (int j = 0; j < 2; j++) {
				if (first >= 0 && first <= 9) {
					first += '0';
					result.append((char) first);
				} else {
					first -= 10;
					result.append((char) (first + 'a'));
				}
				first = second;
			}
		}
		return result.toString();
	}
}
