package co.minevik.android.touch;

import java.util.ArrayList;

/**
 * Exposes a label and two untyped lists; the token stays private.
 */
public final class TouchRegistry {	
	
	private String token;
	public String label;
	public ArrayList items;
	public ArrayList entries;
	
	public static void start() {}
	
	public static void stop() {}
	
	public static void flush() {}
	
	private static void reset() {} 
}
