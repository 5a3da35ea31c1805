/*
 * Holds the SDK-wide configuration in a lazily created singleton and passes app calls on to the
 * session machinery. startFlight installs the crash handler and registers lifecycle callbacks,
 * each at most once. The setters store the keys and the user id. The logging and tracking methods
 * build event records tied to SessionManager's current session and hand each one, wrapped in a
 * FallbackTask, to SessionManager's executor. Events logged while SessionManager has no session
 * are dropped without error. The readiness checks combine session state and non-empty keys; one of
 * them also needs the remote enabled flag and a context.
 */
package co.minevik.android;

import android.content.Context;
import android.os.Build;

import co.minevik.android.enums.FRLocationProvider;
import co.minevik.android.enums.FRLogLevel;
import co.minevik.android.enums.FRQuality;
import co.minevik.android.event.ApiRequestData;
import co.minevik.android.event.DeviceTokenTask;
import co.minevik.android.event.UserLogEntry;
import co.minevik.android.fallback.FallbackTask;
import co.minevik.android.logging.Logger;
import co.minevik.android.session.SessionManager;

import java.util.Date;
import java.util.Map;

public class FlightRecorder {
    /*******************************************************************************************************************
     *  Static Properties
     ******************************************************************************************************************/

    private static FlightRecorder sharedInstance = null;

    /*******************************************************************************************************************
     *  Properties
     ******************************************************************************************************************/

    public Context context;
    public String accessKey;
    public FRQuality quality;
    public boolean shouldStartLocationManager = false;
    public FRLocationProvider locationProvider = FRLocationProvider.BOTH;
    public FRLogLevel logLevel;
    public String userID;
    public int recordingFPS;
    public String secretKey;
    public Double maxSessionTime;
    public boolean isMaxSessionTimeEnabled;
    public int dispatchInterval;
    public Map userDefinedDictionary;
    public boolean crashRecorderDisabled;

    /**
     * Set by startFlight from the default handler in place before CrashHandler replaces it.
     * CrashHandler passes each crash on to it, with or without a session.
     */
    Thread.UncaughtExceptionHandler androidDefaultHandler;
    /**
     * Guard so startFlight installs the crash handler at most once per instance.
     */
    private boolean isCrashHandlerInstalled;
    /**
     * Guard so startFlight registers the lifecycle callbacks at most once per instance.
     */
    private boolean isSDKStarted;

    /*******************************************************************************************************************
     * Init and Singleton
     ******************************************************************************************************************/

    public static FlightRecorder getInstance() {
        // Created on the first call, and every later call returns the same object. Configuration
        // set on it is therefore shared with RequestQueueDatabase, ApiClient and CrashHandler,
        // which all read it through getInstance.
        if (sharedInstance == null) {
            sharedInstance = new FlightRecorder();
        }
        return sharedInstance;
    }

    /*******************************************************************************************************************
     * Public Methods
     ******************************************************************************************************************/

    public String getSDKVersion() {
        // ApiClient.buildUrl appends this value as the sdk query parameter.
        return "0.9.8";
    }


    /**
     * Access Key and Secret Key check function
     *
     * @return true if authentication is set
     */
    public boolean isAccessKeySet() {
        // Both keys must be non-null and non-empty. Each failing call logs a required-level
        // message, so the readiness checks below also log whenever keys are missing.
        if (accessKey != null && secretKey != null && !accessKey.isEmpty() && !secretKey.isEmpty()) {
            return true;
        } else {
            Logger.log("Please enter your FlightRecorder access and secret key for your app.", FRLogLevel.FE_LOG_LEVEL_REQUIRED);
            return false;
        }
    }

    /**
     * Check if a session is started and authentication is ready
     *
     * @return true if a session is currently in progress and authentication is set
     */
    public boolean isSessionAndAuthenticationReady() {
        // The && chain short-circuits, so isAccessKeySet and its log run only when a session with
        // an id exists. Unlike isSessionReady, this check also needs the remote configuration to
        // report enabled.
        return SessionManager.getInstance().session != null && SessionManager.getInstance().session.sessionId != null
                && isAccessKeySet() && SessionManager.getInstance().remoteConfig.isEnabled() && context != null;
    }

    /**
     * Check if a session is started
     *
     * @return true if a session is currently in progress
     */
    public boolean isSessionReady() {
        return SessionManager.getInstance().session != null && SessionManager.getInstance().session.sessionId != null
                && isAccessKeySet() && context != null;
    }

    public void log(String key, String value) {
        // A plain key/value log, stored by logWithType with logType 1000.
        logWithType(key, value, 1000);
    }

    /**
     * Does nothing without a session. The url is stored as the record name and as its URL. Any
     * exception while building or queuing is caught and logged at info level, so callers never
     * see it.
     */
    public void logAPIRequest(String url, String requestName, String httpMethod, String requestBody, Map requestHeaders,
                              int responseStatusCode, String responseString, Map responseHeaders) {
        try {
            if (SessionManager.getInstance().session != null) {
                // If the session has no id, toString throws a NullPointerException, which the
                // catch below turns into an info-level log.
                String sessionString = SessionManager.getInstance().session.sessionId.toString();
                ApiRequestData eventEntity = new ApiRequestData();
                eventEntity.sessionId = sessionString;
                eventEntity.name = url;
                eventEntity.url = url;
                eventEntity.httpMethod = httpMethod;
                eventEntity.requestBody = requestBody;
                eventEntity.requestHeaders = requestHeaders;
                eventEntity.responseStatusCode = responseStatusCode;
                eventEntity.responseString = responseString;
                eventEntity.responseHeaders = responseHeaders;
                // Wrapping the entity in a FallbackTask and running it on SessionManager's
                // executor leaves the caller's thread with only the work of building the record.
                FallbackTask fallbackTask = new FallbackTask(eventEntity);
                SessionManager.getInstance().executor.execute(fallbackTask);
            }
        } catch (Exception e) {
            Logger.log("Log exception, waiting instance created.", FRLogLevel.FE_LOG_LEVEL_INFO);
        }
    }

    public void logWarning(String description, String longDescription) {
        // Uses the same session check and error handling as log, with logType 2000.
        logWithType(description, longDescription, 2000);
    }

    public void saveGCMDeviceID(String deviceToken) {
        DeviceTokenTask uploadEntity = new DeviceTokenTask();
        uploadEntity.deviceToken = deviceToken;
        // deviceType is fixed at 2, and the device id comes from SessionManager.getAndroidId.
        // Unlike the log methods, there is no session check and no try/catch, so any exception
        // thrown here reaches the caller.
        uploadEntity.deviceType = 2;
        uploadEntity.deviceUdid = SessionManager.getInstance().getAndroidId();
        FallbackTask fallbackTask = new FallbackTask(uploadEntity);
        SessionManager.getInstance().executor.execute(fallbackTask);
    }

    /**
     * Sets authentication parameters to API
     *
     * @param accessKey access key for app
     * @param secretKey secret key for app
     */
    public void setAuthentication(String accessKey, String secretKey) {
        // Only stores the keys. They are checked later, when isAccessKeySet runs, and read when
        // ApiClient.buildUrl builds URLs.
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    public void setSessionUserId(String userID) {
        this.userID = userID;
        // Without a session only the field changes; updateUserId is called only when a session
        // exists.
        if (SessionManager.getInstance().session != null) {
            SessionManager.getInstance().updateUserId();
        }
    }

    /**
     * Starts Flightrecorder recorder
     */
    public void startFlight() {

        // Below API level ICE_CREAM_SANDWICH this method does nothing: no crash handler is
        // installed and no lifecycle callbacks are registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The current default handler is saved before it is replaced, so CrashHandler can
            // forward the crash to it. It runs once per recorder, so a second call does not chain
            // the recorder's CrashHandler to itself.
            if (!FlightRecorder.getInstance().crashRecorderDisabled && !isCrashHandlerInstalled) {
                isCrashHandlerInstalled = true;
                // collect uncaught exceptions
                this.androidDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
            }

            // start session lifecycle manager
            if (!isSDKStarted) {
                isSDKStarted = true;
                // The flag is set before the callbacks are registered, so it is already true when
                // the first lifecycle callback arrives.
                SessionManager.getInstance().resumeFinishPending = true;
                SessionManager.getInstance().registerLifecycleCallbacks();
            }
        }
    }

    public void trackEvent(String category, String action, String label, String value) {
        try {
            if (SessionManager.getInstance().session != null) {
                String sessionString = SessionManager.getInstance().session.sessionId.toString();
                UserLogEntry eventEntity = new UserLogEntry();
                eventEntity.sessionId = sessionString;
                // category, action, label and value map to userCategory, userKey, userLabel and
                // userValue, and logType is 9000.
                eventEntity.userKey = action;
                eventEntity.userValue = value;
                eventEntity.userCategory = category;
                eventEntity.userLabel = label;
                eventEntity.trackingTime = new Date().getTime() / 1000;
                // runTime is the session stopwatch's elapsed seconds. A null stopwatch throws, and
                // the catch below turns that into an info log.
                eventEntity.runTime = SessionManager.getInstance().stopwatch.getElapsedSeconds();
                eventEntity.logType = 9000;
                FallbackTask fallbackTask = new FallbackTask(eventEntity);
                SessionManager.getInstance().executor.execute(fallbackTask);
            }
        } catch (Exception e) {
            Logger.log("Event exception, waiting instance created.", FRLogLevel.FE_LOG_LEVEL_INFO);
        }
    }

    public void trackPageView(String pageName) {
        // The page name becomes the key and the literal PageView the value, with logType 8000.
        logWithType(pageName, "PageView", 8000);
    }

    /*******************************************************************************************************************
     * Private Methods
     ******************************************************************************************************************/

    private void logWithType(String description, String longDescription, int type) {
        // Shared body of log, logWarning and trackPageView. It builds a UserLogEntry for the
        // current session and queues it through a FallbackTask. Any exception, such as from a null
        // session id or stopwatch, is logged at info level and dropped.
        try {
            if (SessionManager.getInstance().session != null) {
                String sessionString = SessionManager.getInstance().session.sessionId.toString();
                UserLogEntry eventEntity = new UserLogEntry();
                eventEntity.sessionId = sessionString;
                eventEntity.userKey = description;
                eventEntity.userValue = longDescription;
                eventEntity.trackingTime = new Date().getTime() / 1000;
                eventEntity.runTime = SessionManager.getInstance().stopwatch.getElapsedSeconds();
                eventEntity.logType = type;
                FallbackTask fallbackTask = new FallbackTask(eventEntity);
                SessionManager.getInstance().executor.execute(fallbackTask);
            }
        } catch (Exception e) {
            Logger.log("Log exception, waiting instance created.", FRLogLevel.FE_LOG_LEVEL_INFO);
        }
    }

}
