package co.minevik.android.enums;

/**
 * Kinds of queued fallback operations; reordering changes each ordinal().
 */
public enum FRQueueOperationType {
	FE_FALLBACK_OPERATION_ADD_REQUEST,
	FE_FALLBACK_OPERATION_ADD_VIDEO,
	FE_FALLBACK_OPERATION_SEND,
	FE_FALLBACK_OPERATION_REMOVE_VIDEO,
	FE_FALLBACK_OPERATION_ADD_CRASH_REQUEST
}
