package co.minevik.android.enums;

/**
 * Location sources: GPS, network, or both together.
 */
public enum FRLocationProvider {
	GPS,
	NETWORK,
	BOTH
}
