/*
 * Describes a recording session and reports its lifecycle to the backend. createSession assembles
 * device, user-defined and environment fields into a session/create body sent through
 * ApiClient.sendAsync. updateUserId queues a user ID change, and the two static
 * finishRecordingDisabled variants report how long a session ran with recording disabled, one sent
 * directly and one queued. Each method first checks FlightRecorder readiness and logs a warning
 * when that fails. Any exception thrown inside a method's try block is caught and logged instead
 * of reaching the caller.
 */
package co.minevik.android.event;

import co.minevik.android.FlightRecorder;
import co.minevik.android.enums.FRLogLevel;
import co.minevik.android.logging.Logger;
import co.minevik.android.network.ApiClient;
import co.minevik.android.touch.TouchRegistry;

import java.util.Map;

import org.json.JSONObject;

/**
 * Session data
 */
public final class SessionData {

    /**
     * Unique session Id
     */
    public String sessionId;

    /**
     * Client device location
     */
    private GeoLocation location;

    /**
     * Client device information
     */
    public DeviceInfo deviceInfo;

    /**
     * Recording status
     */
    private boolean isRecording;

    /**
     * Authentication status
     */
    private boolean isAuthenticated;

    /**
     * User defined data
     */
    public Map userDefinedValues;

    /**
     * Device application version
     */
    public String appVersion;

    /**
     * Battery level
     */
    public double batteryLevel;

    /**
     * Current orientation
     */
    public int orientation;

    /**
     * Battery state
     */
    public int batteryState;

    /**
     * Preferred language
     */
    public String preferredLanguage;

    /**
     * Time zone
     */
    public String osTimeZone;

    /**
     * Recording frame per second
     */
    public int recordingFps;

    /**
     * Recording quality
     */
    public double recordingQuality;

    /**
     * Duration for stopped sessions
     */
    private double durationForDisabledRecordings;

    /**
     * Touch settings
     */
    public TouchRegistry settings;

    /**
     * Each session starts with its own TouchRegistry, so settings is never null right after
     * construction.
     */
    public SessionData() {
        settings = new TouchRegistry();
    }

    /**
     * Sends the duration as a RequestPayload through sendAsync, while the ByKey variant queues it;
     * this one needs both session and authentication ready.
     */
    public static void finishRecordingDisabled(String sessionId, double duration)
    {
        if ( FlightRecorder.getInstance().isSessionAndAuthenticationReady()) {
            try {

                JSONObject body = new JSONObject();
                body.put("SessionID", sessionId);
                body.put("DurationForDisabledRecordings", duration);

                RequestPayload payload = new RequestPayload();
                payload.body = body.toString();
                payload.endpoint = "session/FinishForRecordingDisabled";

                ApiClient client = new ApiClient();
                client.sendAsync(payload);

            } catch (Exception e) {
                Logger.log(e.getMessage(), FRLogLevel.FE_LOG_LEVEL_INFO);
            }

        } else {
            Logger.log("Access Key and Secret Key are not set or SDK is not enabled.", FRLogLevel.FE_LOG_LEVEL_WARNING);
        }
    }

    /**
     * Needs only the access key to be set, so it can report a session even when the session and
     * authentication check would fail. A null duration is dropped from the body by org.json,
     * leaving only SessionID.
     */
    public static void finishRecordingDisabledByKey(String sessionId, Double duration) {
        if (FlightRecorder.getInstance().isAccessKeySet()) {
            try {
                JSONObject body = new JSONObject();
                body.put("SessionID", sessionId);
                body.put("DurationForDisabledRecordings", duration);

                ApiClient client = new ApiClient();
                client.queueRequest("session/FinishForRecordingDisabled", body.toString());

            } catch (Exception e) {
                Logger.log(e.getMessage(), FRLogLevel.FE_LOG_LEVEL_INFO);
            }

        } else {
            Logger.log("Access Key and Secret Key are not set or SDK is not enabled.", FRLogLevel.FE_LOG_LEVEL_WARNING);
        }
    }

    public final void createSession()
    {
        if ( FlightRecorder.getInstance().isSessionAndAuthenticationReady()) {

            try {

                JSONObject body = new JSONObject();
                body.put("SessionID", sessionId);
                // Putting null removes the key in org.json, so the body carries no Location entry.
                body.put("Location", null);

                // A null deviceInfo throws here; the catch below logs it and no session/create
                // request is made.
                JSONObject deviceObject = this.deviceInfo.toJson();
                body.put("Device", deviceObject);

                // Without user-defined values the key is omitted; with them the map becomes a
                // nested JSON object.
                if (userDefinedValues != null) {
                    body.put("UserDefinedValues", new JSONObject(this.userDefinedValues));
                }

                // Putting an existing key replaces its value, so SessionID and BatteryState each
                // appear once in the body.
                body.put("SessionID", sessionId);
                body.put("AppVersion", appVersion);
                // A NaN or infinite batteryLevel or recordingQuality makes org.json throw
                // JSONException, which the catch logs, and the session is not created.
                body.put("BatteryLevel", batteryLevel);
                body.put("Orientation", orientation);
                body.put("BatteryState", batteryState);
                body.put("PreferredLanguage", preferredLanguage);
                body.put("OSTimeZone", osTimeZone);
                body.put("RecordingFPS", recordingFps);
                body.put("RecordingQuality", recordingQuality);
                // A newly created session always reports zero disabled-recording duration; the
                // finish methods send the caller's value.
                body.put("DurationForDisabledRecordings", 0d);
                body.put("BatteryState", batteryState);

                RequestPayload payload = new RequestPayload();
                payload.body = body.toString();
                payload.endpoint = "session/create";

                ApiClient client = new ApiClient();
                client.sendAsync(payload);

            } catch (Exception e) {
                Logger.log(e.getMessage(), FRLogLevel.FE_LOG_LEVEL_INFO);
            }

        } else {
            Logger.log("Access Key and Secret Key are not set or SDK is not enabled.", FRLogLevel.FE_LOG_LEVEL_WARNING);
        }
    }

    public final void updateUserId(String userId) {

        if ( FlightRecorder.getInstance().isSessionAndAuthenticationReady()) {

            // A null userId is ignored without any log, unlike the not-ready case below.
            if (userId != null) {

                try {
                    JSONObject body = new JSONObject();
                    body.put("SessionID", sessionId);
                    body.put("UserID", userId);

                    ApiClient client = new ApiClient();
                    // The update is queued rather than sent with sendAsync, and carries only
                    // SessionID and UserID.
                    client.queueRequest("session/UpdateUserID", body.toString());

                } catch (Exception e) {
                    Logger.log(e.getMessage(), FRLogLevel.FE_LOG_LEVEL_INFO);
                }
            }
        } else {
           Logger.log("Access Key and Secret Key are not set or SDK is not enabled.", FRLogLevel.FE_LOG_LEVEL_WARNING);
        }
    }
}
