// Stand-in for the legacy AdMob SDK (com.google.ads), which no registry serves: the size of a banner.
package com.google.ads;

public class AdSize {

	/** As wide as the screen. */
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
