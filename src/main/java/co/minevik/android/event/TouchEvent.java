/*
 * Captures one touch along with the device state at that moment and, when the session and
 * authentication are ready, queues it to track/add as JSON. The touch point and the optional
 * location are nested through their own toJson methods, and location and carrier name are left out
 * when null. Failures while building the body are caught and logged at warning level, the same
 * level used when the recorder is not ready.
 */
package co.minevik.android.event;

import co.minevik.android.FlightRecorder;
import co.minevik.android.enums.FRLogLevel;
import co.minevik.android.logging.Logger;
import co.minevik.android.network.ApiClient;

import org.json.JSONObject;

/**
 * Touch event object
 */
public final class TouchEvent {

    /**
     * Unique session Id
     */
    public String sessionId;

    /**
     * Tracking date time
     */
    public long trackingDateTime;

    /**
     * Touch point
     */
    public TouchPoint touch;

    /**
     * Current action type
     */
    public int actionType;

    /**
     * Device geographic location
     */
    public GeoLocation location;

    /**
     * Run time
     */
    public double runTime;

    /**
     * Current connection state
     */
    public int connectionState;

    /**
     * Carrier name
     */
    public String carrierName;

    /**
     * Battery level
     */
    public double batteryLevel;

    /**
     * Device battery state
     */
    public int batteryState;

    /**
     * Current rotation
     */
    public int orientation;

    /**
     * Preferred language
     */
    public String preferredLanguage;

    /**
     * OS Defined time zone
     */
    public String osTimeZone;

    /**
     * Device definitions
     */
    private String deviceNote;

    /**
     * Send touch event
     */
    public final void send() {

        if ( FlightRecorder.getInstance().isSessionAndAuthenticationReady()) {
            try {
                JSONObject body = new JSONObject();
                body.put("SessionID", sessionId);
                body.put("TrackingDateTime", trackingDateTime);

                // touch must be set before send; a null touch throws here, the catch logs it and
                // nothing is queued.
                JSONObject touchObject = this.touch.toJson();
                body.put("Touch", touchObject);

                body.put("ActionType", actionType);

                // Location is optional: with no location the body has no Location key, and a
                // GeoLocation holding NaN or infinite values throws inside toJson.
                if (location != null) {
                    JSONObject locationObject = this.location.toJson();
                    body.put("Location", locationObject);
                }

                body.put("RunTime", runTime);
                body.put("ConnectionState", connectionState);

                if (this.carrierName != null) {
                    body.put("CarrierName", this.carrierName);
                }

                // The battery, orientation, language and time zone values are copied as they
                // stand; org.json removes null strings rather than sending them.
                body.put("BatteryLevel", batteryLevel);
                body.put("BatteryState", batteryState);
                body.put("Orientation", orientation);
                body.put("PreferredLanguage", preferredLanguage);
                body.put("OSTimeZone", osTimeZone);

                String payload = body.toString();

                RequestPayload request = new RequestPayload();
                request.endpoint = "track/add";
                request.body = payload;

                ApiClient client = new ApiClient();
                client.queueRequest("track/add", payload);

            } catch (Exception e) {
                Logger.log(e.getMessage(), FRLogLevel.FE_LOG_LEVEL_WARNING);
            }
        } else {
            Logger.log("Access Key and Secret Key are not set or SDK is not enabled.", FRLogLevel.FE_LOG_LEVEL_WARNING);
        }
    }
}
