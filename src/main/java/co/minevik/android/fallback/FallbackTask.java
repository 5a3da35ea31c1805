/*
 * Runs one captured SDK payload on whatever thread executes it, and chooses the action by the
 * payload's runtime type. Touch events, user log entries and crash reports send themselves, and
 * device token tasks save their token. Session data and API request records are turned into JSON
 * here and handed to ApiClient under fixed endpoints. Those two JSON paths run only when
 * FlightRecorder reports session and authentication ready; otherwise a warning is logged and
 * nothing is sent. EmptyHolder, null and any other type do nothing.
 */
package co.minevik.android.fallback;

import co.minevik.android.FlightRecorder;
import co.minevik.android.enums.FRLogLevel;
import co.minevik.android.event.ApiRequestData;
import co.minevik.android.event.CrashReport;
import co.minevik.android.event.DeviceInfo;
import co.minevik.android.event.DeviceTokenTask;
import co.minevik.android.event.EmptyHolder;
import co.minevik.android.event.RequestPayload;
import co.minevik.android.event.SessionData;
import co.minevik.android.event.TouchEvent;
import co.minevik.android.event.UserLogEntry;
import co.minevik.android.logging.Logger;
import co.minevik.android.network.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public final class FallbackTask implements Runnable {

    /**
     * Set once by the constructor and read by both dispatch methods; a null payload fails every
     * instanceof test, so the task then does nothing.
     */
    private Object payload;

    public FallbackTask(Object payload) {
        this.payload = payload;
    }
    /**
     * Applies the same type dispatch and JSON building as run, step for step, so a change to one
     * body needs the same change in the other to keep both paths alike.
     */
    private void processPayload() {
        // 1. --------------- if is TouchEvent --------------
        if (this.payload instanceof TouchEvent) {
            ((TouchEvent) payload).send();
        }
        // 2. --------------- if is SessionData --------------
        else if (this.payload instanceof SessionData) {
            SessionData sessionData = (SessionData) this.payload;
            // The session body is built only when FlightRecorder reports session and
            // authentication ready; otherwise only the warning below is logged.
            if (FlightRecorder.getInstance().isSessionAndAuthenticationReady()) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("SessionID", sessionData.sessionId);
                    // org.json removes a key whose put value is null, so the body carries no
                    // Location field.
                    jsonObject.put("Location", null);
                    // A null deviceInfo makes the next read throw NullPointerException, which the
                    // catch-all below turns into an info log with no request sent.
                    DeviceInfo di = sessionData.deviceInfo;
                    JSONObject deviceObj = new JSONObject();
                    deviceObj.put("UDID", di.udid);
                    deviceObj.put("DeviceType", di.deviceType);
                    deviceObj.put("SystemVersion", di.systemVersion);
                    deviceObj.put("DeviceName", di.deviceName);
                    deviceObj.put("DeviceModel", di.deviceModel);
                    jsonObject.put("Device", deviceObj);
                    if (sessionData.userDefinedValues != null) {
                        // UserDefinedValues appears only when set; when null the key is left out
                        // rather than sent as null.
                        jsonObject.put("UserDefinedValues",  new JSONObject(sessionData.userDefinedValues));
                    }
                    jsonObject.put("SessionID", sessionData.sessionId);
                    jsonObject.put("AppVersion", sessionData.appVersion);
                    jsonObject.put("BatteryLevel", sessionData.batteryLevel);
                    jsonObject.put("Orientation", sessionData.orientation);
                    jsonObject.put("BatteryState", sessionData.batteryState);
                    jsonObject.put("PreferredLanguage", sessionData.preferredLanguage);
                    jsonObject.put("OSTimeZone", sessionData.osTimeZone);
                    jsonObject.put("RecordingFPS", sessionData.recordingFps);
                    jsonObject.put("RecordingQuality", sessionData.recordingQuality);
                    // DurationForDisabledRecordings is a fixed 0.0 on this path, whatever the
                    // session holds.
                    jsonObject.put("DurationForDisabledRecordings", 0.0d);
                    jsonObject.put("BatteryState", sessionData.batteryState);

                    RequestPayload rp = new RequestPayload();
                    rp.body = jsonObject.toString();
                    // The serialized body goes out under the session/create endpoint through a new
                    // ApiClient, and this task checks no outcome.
                    rp.endpoint = "session/create";
                    ApiClient apiClient = new ApiClient();
                    apiClient.sendAsync(rp);
                } catch (Exception exception) {
                    Logger.log(exception.getMessage(), FRLogLevel.FE_LOG_LEVEL_INFO);
                }
            } else {
                Logger.log("Access Key and Secret Key are not set or SDK is not enabled.", FRLogLevel.FE_LOG_LEVEL_WARNING);
            }
            Logger.log("New session creating request is sent. Session ID is " + sessionData.sessionId, FRLogLevel.FE_LOG_LEVEL_INFO);
        }
        // 3. --------------- if is UserLogEntry --------------
        else if (this.payload instanceof UserLogEntry) {
            ((UserLogEntry) this.payload).send();
        }
        // 4. --------------- if is ApiRequestData --------------
        else if (this.payload instanceof ApiRequestData) {
            // This branch matches the ApiRequestData branch in run; the notes there on headers,
            // nulls and failures hold here too.
            ApiRequestData apiRequestData = (ApiRequestData) this.payload;
            if (FlightRecorder.getInstance().isSessionAndAuthenticationReady()) {
                try {
                    // Only JSONException is caught for this record: it is dropped without a log,
                    // while any other exception leaves the method.
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("TrackingRunTime", null);
                    jsonObject2.put("Name", apiRequestData.name);
                    jsonObject2.put("SessionID", apiRequestData.sessionId);
                    jsonObject2.put("URL", apiRequestData.url);
                    jsonObject2.put("HTTPMethod", apiRequestData.httpMethod);
                    jsonObject2.put("RequestBody", apiRequestData.requestBody);
                    // RequestHeaders is written only for a non-null collection with at least one
                    // entry, so an empty header set leaves the key out.
                    if (apiRequestData.requestHeaders != null && apiRequestData.requestHeaders.size() > 0) {
                        jsonObject2.put("RequestHeaders",  new JSONObject(apiRequestData.requestHeaders));
                    }
                    jsonObject2.put("ResponseStatusCode", apiRequestData.responseStatusCode);
                    jsonObject2.put("ResponseString", apiRequestData.responseString);

                    // ResponseHeaders only has to be non-null, so it is written even when it holds
                    // no entries.
                    if (apiRequestData.responseHeaders != null) {
                        jsonObject2.put("ResponseHeaders",  new JSONObject(apiRequestData.responseHeaders));
                    }
                    ApiClient apiClient = new ApiClient();
                    // API request records are queued under track/LogAPIRequest through
                    // queueRequest rather than sent with sendAsync.
                    apiClient.queueRequest("track/LogAPIRequest", jsonObject2.toString());
                } catch (JSONException ignored) {
                }
            } else {
                Logger.log("Access Key and Secret Key are not set or SDK is not enabled.", FRLogLevel.FE_LOG_LEVEL_WARNING);
            }
        }
        // 5. --------------- if is CrashReport --------------
        else if (this.payload instanceof CrashReport) {
            ((CrashReport) this.payload).send();
        }
        // 6. --------------- if is EmptyHolder --------------
        else if (this.payload instanceof EmptyHolder) {
        }
        // 7. --------------- if is DeviceTokenTask --------------
        else if (this.payload instanceof DeviceTokenTask) {
            ((DeviceTokenTask) this.payload).saveDeviceToken();
        };
    }

    /**
     * Each call runs the full dispatch again; no state records that the payload was already
     * handled, so running the same task twice repeats its action.
     */
    @Override
    public final void run() {
        // 1. if is TouchEvent
        if (this.payload instanceof TouchEvent) {
            ((TouchEvent) this.payload).send();
        }
        // 2. if is SessionData
        else if (this.payload instanceof SessionData) {
            SessionData sessionData = (SessionData) this.payload;
            // Readiness is checked when the task runs, not when it is built, so a task created
            // before setup completes still sends if setup is done by then.
            if (FlightRecorder.getInstance().isSessionAndAuthenticationReady()) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("SessionID", sessionData.sessionId);
                    jsonObject.put("Location", null);
                    DeviceInfo di = sessionData.deviceInfo;
                    JSONObject deviceObj = new JSONObject();
                    deviceObj.put("UDID", di.udid);
                    deviceObj.put("DeviceType", di.deviceType);
                    deviceObj.put("SystemVersion", di.systemVersion);
                    deviceObj.put("DeviceName", di.deviceName);
                    deviceObj.put("DeviceModel", di.deviceModel);
                    jsonObject.put("Device", deviceObj);
                    if (sessionData.userDefinedValues != null) {
                        jsonObject.put("UserDefinedValues",  new JSONObject(sessionData.userDefinedValues));
                    }
                    jsonObject.put("SessionID", sessionData.sessionId);
                    jsonObject.put("AppVersion", sessionData.appVersion);
                    jsonObject.put("BatteryLevel", sessionData.batteryLevel);
                    jsonObject.put("Orientation", sessionData.orientation);
                    jsonObject.put("BatteryState", sessionData.batteryState);
                    jsonObject.put("PreferredLanguage", sessionData.preferredLanguage);
                    jsonObject.put("OSTimeZone", sessionData.osTimeZone);
                    jsonObject.put("RecordingFPS", sessionData.recordingFps);
                    jsonObject.put("RecordingQuality", sessionData.recordingQuality);
                    jsonObject.put("DurationForDisabledRecordings", 0.0d);
                    jsonObject.put("BatteryState", sessionData.batteryState);
                    // Example: a ready session gives one body holding SessionID, Device with its
                    // five fields, the session values and DurationForDisabledRecordings 0.0, with
                    // no Location key.
                    RequestPayload rp = new RequestPayload();
                    rp.body = jsonObject.toString();
                    rp.endpoint = "session/create";
                    ApiClient apiClient = new ApiClient();
                    apiClient.sendAsync(rp);
                } catch (Exception ex) {
                    // Any exception while building or sending, including a null device, is logged
                    // at info level with its message, and the task ends.
                    Logger.log(ex.getMessage(), FRLogLevel.FE_LOG_LEVEL_INFO);
                }
            } else {
                Logger.log("Access Key and Secret Key are not set or SDK is not enabled.", FRLogLevel.FE_LOG_LEVEL_WARNING);
            }
            Logger.log("New session creating request is sent. Session ID is " + sessionData.sessionId, FRLogLevel.FE_LOG_LEVEL_INFO);
        }
        // 3. if is UserLogEntry
        else if (this.payload instanceof UserLogEntry) {
            ((UserLogEntry) this.payload).send();
        }
        // 4. if is ApiRequestData
        else if (this.payload instanceof ApiRequestData) {
            // Cast once; every field below is read from this record, and the readiness check
            // happens before any JSON is built.
            ApiRequestData apiReqData = (ApiRequestData) this.payload;

            if (FlightRecorder.getInstance().isSessionAndAuthenticationReady()) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // TrackingRunTime is put as null, so that key does not appear in the body.
                    jsonObject.put("TrackingRunTime", null);
                    jsonObject.put("Name", apiReqData.name);
                    jsonObject.put("SessionID", apiReqData.sessionId);
                    jsonObject.put("URL", apiReqData.url);
                    jsonObject.put("HTTPMethod", apiReqData.httpMethod);
                    jsonObject.put("RequestBody", apiReqData.requestBody);
                    if (apiReqData.requestHeaders != null && apiReqData.requestHeaders.size() > 0) {
                        // Example: headers with two entries are nested as an object under
                        // RequestHeaders; zero entries or null leave the key out.
                        jsonObject.put("RequestHeaders",  new JSONObject(apiReqData.requestHeaders));
                    }
                    // ResponseStatusCode and ResponseString are put unconditionally; a null value
                    // is removed by put in the same way as TrackingRunTime.
                    jsonObject.put("ResponseStatusCode", apiReqData.responseStatusCode);
                    jsonObject.put("ResponseString", apiReqData.responseString);

                    if (apiReqData.responseHeaders != null) {
                        jsonObject.put("ResponseHeaders",  new JSONObject(apiReqData.responseHeaders));
                    }
                    ApiClient apiClient = new ApiClient();
                    // A JSONException from any put above skips this call and is swallowed by the
                    // empty catch.
                    apiClient.queueRequest("track/LogAPIRequest", jsonObject.toString());
                } catch (JSONException ignored) {
                }
            }
            else {
                // When not ready, the record is discarded after this warning, and this task does
                // not retry it.
                Logger.log("Access Key and Secret Key are not set or SDK is not enabled.", FRLogLevel.FE_LOG_LEVEL_WARNING);
            }
        }
        // 5. if is CrashReport
        else if (this.payload instanceof CrashReport) {
            ((CrashReport) this.payload).send();
        }
        // 6. if is EmptyHolder
        else if (this.payload instanceof EmptyHolder) {
        }
        // 7. if is DeviceTokenTask
        else if (this.payload instanceof DeviceTokenTask) {
            ((DeviceTokenTask) this.payload).saveDeviceToken();
        }
    }
}
