package co.minevik.android.enums;

/**
 * Verbosity levels passed to Logger, such as INFO for a failed touch report.
 */
public enum FRLogLevel {
	FE_LOG_LEVEL_NONE,
	FE_LOG_LEVEL_WARNING,
	FE_LOG_LEVEL_INFO,
	FE_LOG_LEVEL_ALL,
	FE_LOG_LEVEL_REQUIRED
}
