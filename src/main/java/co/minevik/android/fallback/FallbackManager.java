package co.minevik.android.fallback;

import android.os.Handler;
import android.util.Log;

import co.minevik.android.database.RequestQueueDatabase;
import co.minevik.android.event.ClientInfo;
import co.minevik.android.session.SessionManager;

import org.json.JSONObject;

/**
 * Process-wide holder for the fallback queue. All the work happens in static methods, which do not
 * use the instance.
 */
public final class FallbackManager {
    private static FallbackManager instance = null;
    private Handler handler;
    private boolean initialized;
    private boolean enabled;

    private static String apiKey;
    private static String secretKey;
    private static String userId;
    private static String deviceId;
    private static String appName;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FallbackManager getInstance() {
        if (instance == null) {
            instance = new FallbackManager();
        }
        return instance;
    }

    private static void start() {
    }

    private static void stop() {
    }

    private static void release() {
    }

    /**
     * Queues a request. The session id is taken from the "SessionID" key when json parses as
     * JSON. It is empty when json is null or has no such key. Any exception, including
     * malformed JSON, ends the call without queueing anything.
     */
    public static void enqueueRequest(String url, String json, String method) {
        try {
            String sessionId = "";
            if (json != null) {
                JSONObject body = new JSONObject(json);
                if (body.has("SessionID")) {
                    sessionId = body.getString("SessionID");
                }
            }
            // Each queued entry gets its own freshly generated id.
            String requestId = SessionManager.getInstance().generateUuid();
            ClientInfo request = new ClientInfo();
            request.json = json;
            request.url = url;
            request.method = method;
            request.sessionId = sessionId;
            request.requestId = requestId;
            RequestQueueDatabase.getInstance().enqueue(request);
        } catch (Exception e) {
            Log.w("FallbackManager", "Request not queued: " + e.getClass().getName());
        }
    }

    /**
     * Uses the same session id extraction as enqueueRequest. The database call takes its arguments
     * in the order json, method, url, sessionId, requestId.
     */
    public static void enqueueCrash(String url, String json, String method) {
        try {
            String sessionId = "";
            if (json != null) {
                JSONObject body = new JSONObject(json);
                if (body.has("SessionID")) {
                    sessionId = body.getString("SessionID");
                }
            }
            String requestId = SessionManager.getInstance().generateUuid();
            RequestQueueDatabase.getInstance().insertRequest(json, method, url, sessionId, requestId);
        } catch (Exception e) {
            Log.w("FallbackManager", "Crash report not queued: " + e.getClass().getName());
        }
    }

    public static void flush() {
    }

    public static void pause()  {
    }

    public static void resume() {
    }
}
