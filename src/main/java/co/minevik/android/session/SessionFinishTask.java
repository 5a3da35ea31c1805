/*
 * Ends a session after the app has stayed in the background; LifecycleListener posts this task and
 * cancels it if an activity starts within ten seconds. If a session is present, it stops location
 * tracking and sends a finish request carrying the session id and the stopwatch seconds. It then
 * clears the session and its stored preferences, stops the periodic dispatch timer and triggers
 * one final flush.
 */
package co.minevik.android.session;

import co.minevik.android.FlightRecorder;
import co.minevik.android.enums.FRLogLevel;
import co.minevik.android.event.RequestPayload;
import co.minevik.android.location.LocationTracker;
import co.minevik.android.logging.Logger;
import co.minevik.android.network.ApiClient;

import org.json.JSONObject;

final class SessionFinishTask implements Runnable {

    private LifecycleListener listener;

    SessionFinishTask(LifecycleListener lifecycleListener) {
        listener = lifecycleListener;
    }

    @Override
    public final void run() {
        if (listener.manager.session != null) {
            final String sessionId = SessionManager.getInstance().session.sessionId;
            final double duration = SessionManager.getInstance().stopwatch.getElapsedSeconds();
            LocationTracker.getInstance().stopListening();
            if (FlightRecorder.getInstance().isSessionAndAuthenticationReady()) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("SessionID", sessionId);
                    obj.put("DurationForDisabledRecordings", duration);
                    RequestPayload requestPayload = new RequestPayload();
                    requestPayload.body = obj.toString();
                    requestPayload.endpoint = "session/FinishForRecordingDisabled";
                    ApiClient client = new ApiClient();
                    client.sendAsync(requestPayload);
                } catch (Exception ex) {
                    Logger.log(ex.getMessage(), FRLogLevel.FE_LOG_LEVEL_INFO);
                }
            } else {
                Logger.log("Access Key and Secret Key are not set or SDK is not enabled.", FRLogLevel.FE_LOG_LEVEL_WARNING);
            }
            // With session null, later pauses schedule nothing, and a second run of this task does
            // nothing.
            SessionManager.getInstance().session = null;
            SessionManager.getInstance().setPref("FE_SESSION_DURATION", null);
            SessionManager.getInstance().setPref("FE_LAST_SESSION_ID", null);

            // Stopping the timer first leaves runDispatch as the one last flush of requests still
            // queued.
            SessionManager.getInstance().stopDispatchTimer();

            SessionManager.getInstance().runDispatch();
        }
    }


}
