/*
 * Holds one fallback queue operation and, in execute, logs its name and forwards it to the
 * matching FallbackManager call.
 */
package co.minevik.android.fallback;

import co.minevik.android.enums.FRLogLevel;
import co.minevik.android.enums.FRQueueOperationType;
import co.minevik.android.logging.Logger;
import co.minevik.android.session.SessionManager;

/**
 * A single queued operation. operationType decides which FallbackManager call runs. Only the two
 * add operations read url, json and method.
 */
public final class FallbackRequest {
    public String url;
    public String json;
    public String method;
    public FRQueueOperationType operationType;
    public String videoId;
    private String fallbackTag;

    /**
     * Tests operationType against each constant in turn, so at most one branch runs; a null or
     * unmatched type falls through every branch and does nothing.
     */
    public final void execute() {
        if (this.operationType == FRQueueOperationType.FE_FALLBACK_OPERATION_ADD_REQUEST) {
            Logger.log("Fallback queue request : FE_FALLBACK_OPERATION_ADD_REQUEST", FRLogLevel.FE_LOG_LEVEL_INFO);
            // The returned instance is discarded; this only creates the singleton before the
            // static call that follows.
            FallbackManager.getInstance();
            // The arguments go in the same order enqueueRequest declares: url, json, method.
            FallbackManager.enqueueRequest(this.url, this.json, this.method);
        } else if (this.operationType == FRQueueOperationType.FE_FALLBACK_OPERATION_ADD_CRASH_REQUEST) {
            Logger.log("Fallback queue request : FE_FALLBACK_OPERATION_ADD_CRASH_REQUEST", FRLogLevel.FE_LOG_LEVEL_INFO);
            FallbackManager.getInstance();
            // enqueueCrash catches and logs its own failures, as enqueueRequest does, so malformed
            // json never reaches the caller of execute.
            FallbackManager.enqueueCrash(this.url, this.json, this.method);
        } else if (this.operationType == FRQueueOperationType.FE_FALLBACK_OPERATION_ADD_VIDEO) {
            // SessionManager.getInstance is called only for its effect; its result is not kept.
            SessionManager.getInstance();
            Logger.log("Fallback queue request : FE_FALLBACK_OPERATION_ADD_VIDEO", FRLogLevel.FE_LOG_LEVEL_INFO);
            FallbackManager.getInstance();
            String videoId = this.videoId;
            // Adding a video pauses FallbackManager and removing one resumes it; neither branch
            // touches url, json or method.
            FallbackManager.pause();
        } else if (this.operationType == FRQueueOperationType.FE_FALLBACK_OPERATION_REMOVE_VIDEO) {
            Logger.log("Fallback queue request : FE_FALLBACK_OPERATION_REMOVE_VIDEO", FRLogLevel.FE_LOG_LEVEL_INFO);
            FallbackManager.getInstance();
            FallbackManager.resume();
        } else if (this.operationType == FRQueueOperationType.FE_FALLBACK_OPERATION_SEND) {
            Logger.log("Fallback queue request : FE_FALLBACK_OPERATION_SEND", FRLogLevel.FE_LOG_LEVEL_INFO);
            FallbackManager.getInstance();
            FallbackManager.flush();
        }
    }
}
