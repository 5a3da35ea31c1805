/*
 * Records one HTTP call made by the app and reports it. send checks that the FlightRecorder
 * session and authentication are ready, copies the public fields into a JSON object, and hands the
 * text to a new ApiClient, queued for the track/LogAPIRequest endpoint. A JSONException while
 * building the body drops the report without logging, and a recorder that is not ready only logs a
 * warning.
 */
package co.minevik.android.event;

import co.minevik.android.FlightRecorder;
import co.minevik.android.enums.FRLogLevel;
import co.minevik.android.logging.Logger;
import co.minevik.android.network.ApiClient;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API request
 */
public final class ApiRequestData {

    /**
     * Api Name
     */
    public String name;

    /**
     * Api Request URL
     */
    public String url;

    /**
     * Unique session Id
     */
    public String sessionId;

    /**
     * HTTP method
     */
    public String httpMethod;

    /**
     * Request body
     */
    public String requestBody;

    /**
     * Request headers
     */
    public Map requestHeaders;

    /**
     * API Response
     */
    public int responseStatusCode;

    /**
     * API Response string
     */
    public String responseString;

    /**
     * HTTP response headers
     */
    public Map responseHeaders;

    /**
     * Tracking runtime
     */
    private Double trackingRunTime;

    /**
     * Note
     */
    private String note;

    /**
     * Queues the current api request data for sending.
     */
    public final void send() {
        // Every field is read at call time, so set them all before calling send; nothing is queued
        // when this check fails.
        if ( FlightRecorder.getInstance().isSessionAndAuthenticationReady()) {
            try {
                JSONObject body = new JSONObject();
                // org.json removes a key whose value is null, so a null trackingRunTime, name or
                // URL is simply absent from the body.
                body.put("TrackingRunTime", trackingRunTime);
                body.put("Name", name);
                body.put("SessionID", sessionId);
                body.put("URL", url);
                body.put("HTTPMethod", httpMethod);
                body.put("RequestBody", requestBody);

                // An empty map is skipped as well as a null one, so the server sees no
                // RequestHeaders key rather than an empty object; the same holds for
                // ResponseHeaders below.
                if (this.requestHeaders != null && this.requestHeaders.size() > 0) {
                    body.put("RequestHeaders", new JSONObject(requestHeaders));
                }

                body.put("ResponseStatusCode", responseStatusCode);
                body.put("ResponseString", responseString);

                if (this.responseHeaders != null && this.responseHeaders.size() > 0) {
                    body.put("ResponseHeaders", new JSONObject(responseHeaders));
                }

                String payload = body.toString();
                ApiClient client = new ApiClient();
                client.queueRequest("track/LogAPIRequest", payload);
            } catch (JSONException ignored) { }

        } else {
            Logger.log("Access Key and Secret Key are not set or SDK is not enabled.", FRLogLevel.FE_LOG_LEVEL_WARNING);
        }
    }
}
