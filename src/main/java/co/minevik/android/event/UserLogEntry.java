/*
 * Describes one user log entry and queues it to track/log as JSON when the session and
 * authentication are ready. The optional strings UserKey, UserValue, UserCategory and UserLabel
 * are included only when set, while the times, session ID and log type are always written. submit
 * simply calls send.
 */
package co.minevik.android.event;

import co.minevik.android.FlightRecorder;
import co.minevik.android.enums.FRLogLevel;
import co.minevik.android.logging.Logger;
import co.minevik.android.network.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserLogEntry {

    /**
     * Key for application user
     */
    public String userKey;

    public String userValue;

    public double trackingTime;

    public double runTime;

    public String sessionId;

    public int logType;

    private String extraInfo;

    public String userCategory;

    public String userLabel;

    private void submit()
    {
        send();
    }

    public final void send() {
        if ( FlightRecorder.getInstance().isSessionAndAuthenticationReady()) {
            try {
                JSONObject body = new JSONObject();

                // Each optional field is checked, so a null leaves its key out of the body.
                if (this.userKey != null) {
                    body.put("UserKey", this.userKey);
                }

                if (this.userValue != null) {
                    body.put("UserValue", this.userValue);
                }

                // A NaN or infinite trackingTime or runTime throws JSONException, which the empty
                // catch below swallows, so nothing is queued and nothing is logged.
                body.put("TrackingTime", this.trackingTime);
                body.put("RunTime", this.runTime);
                body.put("SessionID", this.sessionId);
                body.put("LogType", this.logType);

                if (this.userCategory != null) {
                    body.put("UserCategory", this.userCategory);
                }

                if (this.userLabel != null) {
                    body.put("UserLabel", this.userLabel);
                }

                ApiClient client = new ApiClient();
                client.queueRequest("track/log", body.toString());

            } catch (JSONException e) {
            }
        } else {
            Logger.log("Access Key and Secret Key are not set or SDK is not enabled.", FRLogLevel.FE_LOG_LEVEL_WARNING);
        }
    }
}
