/*
 * Packages a crash's session ID, time, reason and crash data into JSON and passes it to a new
 * ApiClient's queuePostRequest for /crash/reportandroid. Only a ready session is required here,
 * not the session-and-authentication check used by the other senders in this package; otherwise a
 * warning is logged. Any exception while building or queuing is caught and its message logged at
 * info level.
 */
package co.minevik.android.event;

import co.minevik.android.FlightRecorder;
import co.minevik.android.enums.FRLogLevel;
import co.minevik.android.logging.Logger;
import co.minevik.android.network.ApiClient;

import org.json.JSONObject;

/**
 * Crash Data transfer object
 */
public final class CrashReport {

    /**
     * Flight recorder crash report
     */
    private String details;

    /**
     * Unique tracking Id
     */
    public String sessionId;

    /**
     * Crash date and time
     */
    public long trackingTime;

    /**
     * Crash reason
     */
    public String reason;

    /**
     * Crash data
     */
    public String crashData;

    /**
     * Queues the crash report for sending.
     */
    public final void send() {
        if (FlightRecorder.getInstance().isSessionReady())
        {
            Logger.log("Crashed session is saving...", FRLogLevel.FE_LOG_LEVEL_INFO);

            try {
                JSONObject body = new JSONObject();
                body.put("SessionID", this.sessionId);
                // trackingTime is a long, so it is written as an integer number rather than a
                // decimal.
                body.put("TrackingTime", this.trackingTime);
                body.put("Reason", this.reason);
                body.put("CrashData", this.crashData);

                String payload = body.toString();

                ApiClient client = new ApiClient();
                client.queuePostRequest("/crash/reportandroid", payload);


            } catch (Exception e) {

                Logger.log(e.getMessage(), FRLogLevel.FE_LOG_LEVEL_INFO);
            }

            Logger.log("Crash report is saved to fallback queue.", FRLogLevel.FE_LOG_LEVEL_INFO);

        } else {
            Logger.log("Access Key and Secret Key are not set or SDK is not enabled.", FRLogLevel.FE_LOG_LEVEL_WARNING);
        }
    }
}
