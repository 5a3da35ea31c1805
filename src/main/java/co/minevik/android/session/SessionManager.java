/*
 * Singleton that owns the current session and drives its lifecycle together with
 * LifecycleListener, SessionFinishTask and the dispatch tasks. A session id is made by SHA-1
 * hashing the access key, the secret key and a random UUID. startSession then times the session
 * with a Stopwatch, fills in device and app details and submits a FallbackTask to a single-thread
 * executor. A java.util.Timer fires DispatchTask every one to five minutes, and each firing runs
 * FallbackFlushTask to bulk-upload rows pending in RequestQueueDatabase. The last session id and
 * elapsed seconds live in SharedPreferences, so an unfinished session can be reported on a later
 * start.
 */
package co.minevik.android.session;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import co.minevik.android.FlightRecorder;
import co.minevik.android.util.HashUtils;
import co.minevik.android.database.RequestQueueDatabase;
import co.minevik.android.event.ClientInfo;
import co.minevik.android.event.DeviceInfo;
import co.minevik.android.event.SessionData;
import co.minevik.android.fallback.FallbackRequest;
import co.minevik.android.fallback.FallbackStarter;
import co.minevik.android.fallback.FallbackTask;
import co.minevik.android.location.LocationTracker;
import co.minevik.android.logging.Logger;
import co.minevik.android.network.ApiClient;
import co.minevik.android.network.RemoteConfig;
import co.minevik.android.touch.TouchRegistry;
import co.minevik.android.enums.FRLogLevel;
import co.minevik.android.enums.FRQuality;
import co.minevik.android.enums.FRQueueOperationType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class SessionManager implements ConfigCallback {
    /**
     * Name of the SharedPreferences file behind getPref and setPref; changing it makes values
     * saved under the old name unreadable.
     */
    private static String prefsName = "FE_co.minevik.android.sdk.Manager";
    /**
     * Created on the first getInstance call; the listener and the tasks reach shared state through
     * it.
     */
    private static SessionManager instance = null;
    private boolean qualityFlag;
    private Date backgroundSince;
    /**
     * Null until startNewSession, and null again after SessionFinishTask. startSession and
     * onResult dereference it, so a session must exist before they run.
     */
    public SessionData session;
    private FallbackStarter fallbackStarter;
    /**
     * Replaced on every startSession; its elapsed seconds are saved on pause and sent on finish.
     */
    public Stopwatch stopwatch;
    /**
     * One worker thread with an unbounded queue, so FallbackTasks run one at a time in submission
     * order.
     */
    public ExecutorService executor;
    /**
     * Set by startDispatchTimer, then cancelled and cleared by stopDispatchTimer.
     */
    private Timer dispatchTimer;
    private TimerTask dispatchTask;
    public boolean sessionStarted;
    /**
     * Indicates pending finish calls
     */
    public boolean resumeFinishPending;
    /**
     * Remote configuration; its result decides whether a session is started.
     */
    public RemoteConfig remoteConfig;
    public boolean sessionEnabled;
    /**
     * Time the app went to the background; null while the session is in the foreground.
     */
    public Date lastActivityTime;

    /**
     * Only the instance built here receives the executor and the fallback starter; startSession
     * submits work to that executor.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
            // Core and maximum size are both 1. The 60000 ms keep-alive applies only to threads
            // above the core size, so the single worker stays alive.
            instance.executor = new ThreadPoolExecutor(1, 1, 60000L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
            instance.fallbackStarter = new FallbackStarter();
        }

        return SessionManager.instance;
    }

    public SessionManager() {
        // Starting false makes the first startSession send the user id.
        this.userIdUpdated = false;
    }
    /**
     * Obtains the Application by invoking the static AppGlobals.getInitialApplication method
     * through reflection with a null receiver. Any failure along the way is logged and leaves no
     * callbacks registered.
     */
    public final void registerLifecycleCallbacks() {
        try {

            Class<?> appGlobalsClazz = Class.forName("android.app.AppGlobals");
            Method getApplicationMethod = appGlobalsClazz.getMethod("getInitialApplication");
            final Application application = (Application) getApplicationMethod.invoke(null);
            application.registerActivityLifecycleCallbacks(new LifecycleListener(this));
        } catch (Exception e) {
            Logger.log("FRLifeCycleListener could't be completed", FRLogLevel.FE_LOG_LEVEL_REQUIRED);
        }
    }

    /**
     * Replaces the session with a fresh SessionData and persists its id, but starts neither the
     * stopwatch nor any request; startSession or onResult must follow.
     */
    void startNewSession() {
        Logger.log("The session is already timed out. A new session will be created.", FRLogLevel.FE_LOG_LEVEL_INFO);
        this.session = new SessionData();
        this.session.sessionId = computeSessionHash();
        setPref("FE_LAST_SESSION_ID", this.session.sessionId);

    }

    /**
     * The key strings are joined with no separator before hashing. The random UUID makes each id
     * differ even when both keys stay the same.
     */
    private String computeSessionHash() {
        final String accessKey = FlightRecorder.getInstance().accessKey;
        final String secretKey = FlightRecorder.getInstance().secretKey;
        final String uuid = generateUuid();
        return hashString(accessKey + secretKey + uuid);
    }

    private static void reserved() {

    }

    /**
     * Clears lastActivityTime so the next onActivityStarted skips its timeout check; because it
     * reads session.settings, it needs a current session.
     */
    private static void continueSession() {
        Logger.log("Session is not timed out. Continue to the session.", FRLogLevel.FE_LOG_LEVEL_INFO);
        final TouchRegistry settings = SessionManager.getInstance().session.settings;
        SessionManager.getInstance().lastActivityTime = null;
        getInstance();

    }

    private static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Null or empty input yields an empty string. Otherwise only the first character is
     * upper-cased, so samsung becomes Samsung and LG comes back unchanged.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        final char c = s.charAt(0);
        return (Character.isUpperCase(c)) ? s : (Character.toUpperCase(c) + s.substring(1));
    }

    /**
     * Maps the quality setting to a multiplier; for example, MEDIUM gives 0.8 and HIGH gives 1.5.
     * Null or any unlisted value keeps the 0.4 default.
     */
    private static Double qualityToMultiplier(FRQuality quality) {
        Double multiplier = 0.4D;
        if (quality == FRQuality.FE_QUALITY_LOW) {
            multiplier = 0.4D;
        } else if (quality == FRQuality.FE_QUALITY_LOW_PLUS) {
            multiplier = 0.6D;
        } else if (quality == FRQuality.FE_QUALITY_MEDIUM) {
            multiplier = 0.8D;
        } else if (quality == FRQuality.FE_QUALITY_MEDIUM_PLUS) {
            multiplier = 1.0D;
        } else if (quality == FRQuality.FE_QUALITY_HIGH) {
            multiplier = 1.5D;
        } else if (quality == FRQuality.FE_QUALITY_HD) {
            multiplier = 0.0D;
        }
        return multiplier;
    }

    public static String getPref(final String keyName) {
        // Returns null when the key was never set or was cleared.
        final SharedPreferences prefs = FlightRecorder.getInstance().context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Needs FlightRecorder's context to be set, because the preferences are looked up through
        // it on each call.
        return prefs.getString(keyName, null);
    }

    /**
     * Passing null removes the key, as SharedPreferences.Editor.putString does; the finish paths
     * clear stored values this way.
     */
    public static void setPref(final String keyName, final String value) {
        final SharedPreferences prefs = FlightRecorder.getInstance().context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(keyName, value);
        // commit writes to disk synchronously on the calling thread before returning.
        editor.commit();
    }

    /**
     * 60 seconds is the minimum: 45.0 only logs a message, while 60.0 or more turns the limit on.
     */
    private static void enableMaxSessionTime() {
        if (FlightRecorder.getInstance().maxSessionTime >= 60.0D) {
            FlightRecorder.getInstance().isMaxSessionTimeEnabled = true;
        } else {
            Logger.log("Max. Session Time must be minimum 60 seconds.", FRLogLevel.FE_LOG_LEVEL_REQUIRED);
        }
    }

    private static void saveLastSessionId(final String sessionId) {
        setPref("FE_LAST_SESSION_ID", sessionId);
    }

    public static String getLastSessionId() {
        return getPref("FE_LAST_SESSION_ID");
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    private static String hashString(final String stringToHash) {
        return HashUtils.sha1(stringToHash);
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    /**
     * TimeZone.getDisplayName with a locale gives the long standard-time name in English, whether
     * or not daylight saving is in effect.
     */
    public static String getTimeZoneName() {
        return Calendar.getInstance(Locale.ENGLISH).getTimeZone().getDisplayName(Locale.ENGLISH);
    }

    public static int getSdkType() {
        return 1;
    }

    public static String getCarrierName() {
        String carrierName = null;
        try {
            TelephonyManager manager = (TelephonyManager) FlightRecorder.getInstance().context.getSystemService(Context.TELEPHONY_SERVICE);
            carrierName = manager.getNetworkOperatorName();
        } catch (Exception ex) {
        }
        return carrierName;
    }

    public static int getOrientation() {
        final int orientation = FlightRecorder.getInstance().context.getResources().getConfiguration().orientation;
        // Portrait maps to 1; landscape or any other value maps to 3.
        return (orientation == Configuration.ORIENTATION_PORTRAIT) ? 1 : 3;
    }

    public static String getAppVersion() {
        // Stays an empty string when the package manager cannot find this package.
        String versionName = "";

        try {
            versionName = FlightRecorder.getInstance().context.getPackageManager().getPackageInfo(FlightRecorder.getInstance().context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionName;
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(FlightRecorder.getInstance().context.getContentResolver(), "android_id");
    }

    public static float getBatteryLevel() {
        // A null receiver returns the sticky battery broadcast without registering anything. For
        // example, level 45 and scale 50 give 90.0; if either extra is missing, the result stays
        // -1.
        final Intent batteryIntent = FlightRecorder.getInstance().context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        final int level = batteryIntent.getIntExtra("level", -1);
        final int scale = batteryIntent.getIntExtra("scale", -1);
        float batteryPct = -1.0f;
        if (level != -1 && scale != -1) {
            batteryPct = level / (float) scale * 100.0f;
        }
        return batteryPct;
    }

    public static int getPluggedState() {
        final Intent batteryIntent = FlightRecorder.getInstance().context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        // Returns -1 when the extra is absent; 0 means the device is running on battery.
        return batteryIntent.getIntExtra("plugged", -1);
    }

    public static void flushFallbackQueue() {
        // Both the upload and the delete run on whatever thread calls this method;
        // FallbackFlushTask calls it from its background thread.
        final List<ClientInfo> requests = (List<ClientInfo>) RequestQueueDatabase.getInstance().getPendingRequests();
        final ApiClient client = new ApiClient();
        // An empty queue sends no request.
        if (requests.size() > 0) {
            final boolean result = client.uploadBulk(requests);
            // Rows are deleted only after a successful bulk upload, matched by their request
            // ids. On failure they stay for the next flush.
            if (result) {
                final List<String> requestIds = new ArrayList<>();
                for (final ClientInfo r : requests) {
                    requestIds.add(r.requestId);
                }
                RequestQueueDatabase.getInstance().deleteRequests(requestIds);
            }
        }
    }

    public static String getCachePath() {
        String cachePath = null;
        try {
            // Null when the context is missing or the lookup throws.
            cachePath = FlightRecorder.getInstance().context.getCacheDir().getPath();
        } catch (Exception ex) {
        }
        return cachePath;
    }

    /**
     * Fills the same device and app fields as startSession and submits the session to the
     * executor, but skips the stopwatch, user id and location steps.
     */
    private void populateSessionData() {
        if (FlightRecorder.getInstance().userDefinedDictionary != null) {
            this.session.userDefinedValues = FlightRecorder.getInstance().userDefinedDictionary;
        }
        this.session.deviceInfo = new DeviceInfo();
        // deviceModel receives the manufacturer string, and deviceName receives the model string.
        this.session.deviceInfo.deviceModel = android.os.Build.MANUFACTURER;
        this.session.deviceInfo.deviceName = android.os.Build.MODEL;
        this.session.deviceInfo.deviceType = 2;
        this.session.deviceInfo.systemVersion = android.os.Build.VERSION.RELEASE;
        this.session.deviceInfo.udid = getAndroidId();
        this.session.appVersion = getAppVersion();
        this.session.batteryLevel = getBatteryLevel();
        this.session.batteryState = getPluggedState();
        this.session.orientation = getOrientation();
        this.session.preferredLanguage = Locale.getDefault().toString();
        this.session.osTimeZone = getTimeZoneName();
        this.session.recordingFps = FlightRecorder.getInstance().recordingFPS;
        final FRQuality quality = FlightRecorder.getInstance().quality;
        Double multiplier = 0.4D;
        if (quality == FRQuality.FE_QUALITY_LOW) {
            multiplier = 0.4D;
        } else if (quality == FRQuality.FE_QUALITY_LOW_PLUS) {
            multiplier = 0.6D;
        } else if (quality == FRQuality.FE_QUALITY_MEDIUM) {
            multiplier = 0.8D;
        } else if (quality == FRQuality.FE_QUALITY_MEDIUM_PLUS) {
            multiplier = 1.0D;
        } else if (quality == FRQuality.FE_QUALITY_HIGH) {
            multiplier = 1.5D;
        } else if (quality == FRQuality.FE_QUALITY_HD) {
            multiplier = 0.0D;
        }
        this.session.recordingQuality = multiplier;
        final TouchRegistry session = this.session.settings;
        new ArrayList<String>();
        final TouchRegistry settings = this.session.settings;
        new ArrayList<String>();
        final FallbackTask sessionTask = new FallbackTask(this.session);
        executor.execute(sessionTask);
        Logger.log("Session create request is added to fallback queue.", FRLogLevel.FE_LOG_LEVEL_INFO);
    }

    private void endSessionAndQueueVideo() {
        Logger.log("Session is finished.", FRLogLevel.FE_LOG_LEVEL_INFO);
        final FallbackRequest videoTask = new FallbackRequest();
        videoTask.operationType = FRQueueOperationType.FE_FALLBACK_OPERATION_ADD_VIDEO;
        final TouchRegistry settings = getInstance().session.settings;
        videoTask.videoId = null;
        final FallbackStarter queue = getInstance().fallbackStarter;
        Logger.log("Video is added to fallback queue. Because the session is timed out.", FRLogLevel.FE_LOG_LEVEL_WARNING);
        final TouchRegistry currentSettings = getInstance().session.settings;
    }

    private void queueVideoOnTimeout() {
        if ("APP_CURRENT_STATE" == "ACTIVE") {
            Logger.log("Session is finished.", FRLogLevel.FE_LOG_LEVEL_INFO);
            final FallbackRequest videoTask = new FallbackRequest();
            videoTask.operationType = FRQueueOperationType.FE_FALLBACK_OPERATION_ADD_VIDEO;
            final TouchRegistry settings = getInstance().session.settings;
            videoTask.videoId = null;
            final FallbackStarter queue = getInstance().fallbackStarter;
            Logger.log("Video is added to fallback queue. Because the session is timed out.", FRLogLevel.FE_LOG_LEVEL_WARNING);
            final TouchRegistry currentSettings = getInstance().session.settings;
        }
    }

    /**
     * Set true by the first startSession; later sessions on the same instance skip updateUserId.
     */
    private boolean userIdUpdated;

    /**
     * Starts Dispatch timer.
     *
     * @param eventInterval defines how often the logs will be dispatched, in minutes.
     *                      Minimum allowed value is 1 minute and maximum allowed value is 5 minutes.
     */
    public final void startDispatchTimer(int eventInterval) {
        // limitation: at least in 1 minute or at most in 5 minutes.
        if (eventInterval <= 0) {
            eventInterval = 1;
            Logger.log("Dispatch interval can't be less than 1 minute. It's now 1 minute.", FRLogLevel.FE_LOG_LEVEL_REQUIRED);
        } else if (eventInterval > 5) {
            eventInterval = 5;
            Logger.log("Dispatch interval can't be more than 5 minutes. It's now 5 minutes.", FRLogLevel.FE_LOG_LEVEL_REQUIRED);
        }
        dispatchTimer = new Timer();
        // A fresh Timer and task are made on each call, because a cancelled Timer cannot schedule
        // again.
        dispatchTask = new DispatchTask(this);
        // Fixed-delay schedule: the first run comes after 1 ms, then one run every 60000 ms per
        // minute, so 3 minutes gives 180000 ms. The clamping above turns 0 into 1 and 7 into 5.
        dispatchTimer.schedule(dispatchTask, 1L, 60000 * eventInterval);
    }

    @Override
    public final void onResult(final boolean configUpdated) {
        if (!configUpdated) {
            Logger.log("FR Configuration couldn't be updated. SDK is enabled by default configurations.", FRLogLevel.FE_LOG_LEVEL_INFO);
        }
        if (remoteConfig.isEnabled()) {
            startDispatchTimer(FlightRecorder.getInstance().dispatchInterval);
            Logger.log("FR SDK is enabled.", FRLogLevel.FE_LOG_LEVEL_INFO);
            Logger.log("A new session is created. Session ID is : " + session.sessionId, FRLogLevel.FE_LOG_LEVEL_INFO);
            getInstance().startSession();
        } else {
            Logger.log("FR SDK is disabled.", FRLogLevel.FE_LOG_LEVEL_INFO);
        }
    }

    /**
     * Starts recording the session.
     */
    public final void startSession() {
        // The stopwatch starts first so the elapsed seconds cover the whole session. The
        // FallbackTask is submitted only after every session field is filled.
        this.stopwatch = new Stopwatch();
        this.stopwatch.reset();
        Logger.log("Stopwatch is reset.", FRLogLevel.FE_LOG_LEVEL_INFO);

        this.stopwatch.start();
        Logger.log("Stopwatch is started.", FRLogLevel.FE_LOG_LEVEL_INFO);
        if (!userIdUpdated) {
            Logger.log("Session's UserID will be updated now.", FRLogLevel.FE_LOG_LEVEL_INFO);
            updateUserId();
            userIdUpdated = true;
        } else {
            Logger.log("Session's UserID is already updated.", FRLogLevel.FE_LOG_LEVEL_INFO);
        }
        if (FlightRecorder.getInstance().userDefinedDictionary != null) {
            session.userDefinedValues = FlightRecorder.getInstance().userDefinedDictionary;
        }
        session.deviceInfo = new DeviceInfo();
        session.deviceInfo.deviceModel = android.os.Build.MANUFACTURER;
        session.deviceInfo.deviceName = android.os.Build.MODEL;
        session.deviceInfo.deviceType = 2;
        session.deviceInfo.systemVersion = android.os.Build.VERSION.RELEASE;
        session.deviceInfo.udid = getAndroidId();
        session.appVersion = getAppVersion();
        session.batteryLevel = getBatteryLevel();
        session.batteryState = getPluggedState();
        session.orientation = getOrientation();
        session.preferredLanguage = Locale.getDefault().toString();
        session.osTimeZone = getTimeZoneName();
        session.recordingFps = FlightRecorder.getInstance().recordingFPS;
        final FRQuality quality = FlightRecorder.getInstance().quality;
        // Same mapping as qualityToMultiplier.
        Double multiplier = 0.4D;
        if (quality == FRQuality.FE_QUALITY_LOW) {
            multiplier = 0.4D;
        } else if (quality == FRQuality.FE_QUALITY_LOW_PLUS) {
            multiplier = 0.6D;
        } else if (quality == FRQuality.FE_QUALITY_MEDIUM) {
            multiplier = 0.8D;
        } else if (quality == FRQuality.FE_QUALITY_MEDIUM_PLUS) {
            multiplier = 1.0D;
        } else if (quality == FRQuality.FE_QUALITY_HIGH) {
            multiplier = 1.5D;
        } else if (quality == FRQuality.FE_QUALITY_HD) {
            multiplier = 0.0D;
        }
        session.recordingQuality = multiplier;
        final TouchRegistry settings = session.settings;
        new ArrayList<String>();
        final TouchRegistry nextSettings = session.settings;
        new ArrayList<String>();
        FallbackTask sessionTask = new FallbackTask(this.session);
        // Runs on the single executor thread, after any FallbackTask submitted earlier.
        executor.execute(sessionTask);
        Logger.log("Session create request is added to fallback queue.", FRLogLevel.FE_LOG_LEVEL_INFO);
        // Location tracking starts only when the flag is set; SessionFinishTask stops it.
        if (FlightRecorder.getInstance().shouldStartLocationManager) {
            LocationTracker.getInstance().startListening();
        }
    }

    /**
     * Updates session's UserID property.
     */
    public final void updateUserId() {
        // Queues a session/UpdateUserID request with SessionID and UserID only when authentication
        // is ready and a user id is set.
        if (FlightRecorder.getInstance().isSessionAndAuthenticationReady()) {
            final SessionData sessionData = this.session;
            final String userId = FlightRecorder.getInstance().userID;
            if (FlightRecorder.getInstance().isSessionAndAuthenticationReady()) {
                if (userId != null) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("SessionID", sessionData.sessionId);
                        obj.put("UserID", userId);
                        final ApiClient client = new ApiClient();
                        client.queueRequest("session/UpdateUserID", obj.toString());
                    } catch (Exception ex) {
                        Logger.log(ex.getMessage(), FRLogLevel.FE_LOG_LEVEL_INFO);
                    }
                }
            } else {
                Logger.log("Access Key and Secret Key are not set or SDK is not enabled.", FRLogLevel.FE_LOG_LEVEL_WARNING);
            }
            Logger.log("Session's User ID will be updated.", FRLogLevel.FE_LOG_LEVEL_REQUIRED);
        }
    }

    /**
     * Stops Dispatch timer.
     */
    public final void stopDispatchTimer() {
        // Needs a prior startDispatchTimer, because the timer is dereferenced. cancel stops future
        // runs but lets a run already in progress finish.
        dispatchTimer.cancel();
        dispatchTimer = null;
    }

    /**
     * Dispatches the events to the server immediately.
     */
    public final void runDispatch() {
        // A new task is made on each call, because an AsyncTask instance can execute only once;
        // doInBackground ignores the Void arguments.
        FallbackFlushTask dispatcher = new FallbackFlushTask(this);
        dispatcher.execute(new Void[]{null, null, null});
    }
}
