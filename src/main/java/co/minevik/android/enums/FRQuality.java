package co.minevik.android.enums;

/**
 * Ordered from LOW to HD; reordering changes each constant's ordinal().
 */
public enum FRQuality {
	FE_QUALITY_LOW,
	FE_QUALITY_LOW_PLUS,
	FE_QUALITY_MEDIUM,
	FE_QUALITY_MEDIUM_PLUS,
	FE_QUALITY_HIGH,
	FE_QUALITY_HIGH_PLUS,
	FE_QUALITY_HD
}
