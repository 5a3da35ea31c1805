/*
 * Turns activity lifecycle callbacks into decisions to start, continue or finish a session,
 * sharing state with SessionManager through its fields and stored preferences. A pause saves the
 * elapsed seconds, stamps lastActivityTime and posts a SessionFinishTask to run ten seconds later.
 * A start within that window cancels the task, while a later start opens a fresh session. Creation
 * either reports a leftover session and refreshes remote configuration, or starts the first
 * session. Each resume adds one full-size touch overlay.
 */
package co.minevik.android.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import co.minevik.android.FlightRecorder;
import co.minevik.android.enums.FRLogLevel;
import co.minevik.android.logging.Logger;
import co.minevik.android.database.RequestQueueDatabase;
import co.minevik.android.network.ApiClient;
import co.minevik.android.network.RemoteConfig;
import co.minevik.android.touch.TouchInterceptView;

import java.util.Date;

import org.json.JSONObject;

final class LifecycleListener implements Application.ActivityLifecycleCallbacks {

    LifecycleListener(SessionManager sessionManager) {
        manager = sessionManager;
    }

    SessionManager manager;
    /**
     * Handler and pauseTask are set together in onActivityPaused and cleared together when the
     * pending finish is cancelled.
     */
    private Handler handler;
    private Runnable pauseTask;

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        FlightRecorder.getInstance().context = activity;
        RequestQueueDatabase.getInstance().openDatabase();
        SessionManager.getInstance().sessionStarted = manager.sessionStarted;
        if (manager.resumeFinishPending) {

            String lastSessionId = SessionManager.getInstance().getLastSessionId();
            String sessionDuration = SessionManager.getInstance().getPref("FE_SESSION_DURATION");

            // Both preferences are needed: the id comes from startNewSession, and the duration
            // comes from onActivityPaused, which stores String.valueOf of the elapsed seconds. A
            // stored 12.5 therefore parses back to 12.5 here.
            if (lastSessionId != null && sessionDuration != null) {
                Double durationValue = Double.parseDouble(sessionDuration);
                if (FlightRecorder.getInstance().isAccessKeySet()) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("SessionID", lastSessionId);
                        obj.put("DurationForDisabledRecordings", durationValue);

                        ApiClient client = new ApiClient();
                        client.queueRequest("session/FinishForRecordingDisabled", obj.toString());
                    } catch (Exception ex) {
                        Logger.log(ex.getMessage(), FRLogLevel.FE_LOG_LEVEL_INFO);
                    }
                } else {
                    Logger.log("Access Key and Secret Key are not set or SDK is not enabled.", FRLogLevel.FE_LOG_LEVEL_WARNING);
                }

                // Passing null removes both keys, so the check above fails next time and the same
                // leftover session is not reported twice.
                SessionManager.getInstance().setPref("FE_SESSION_DURATION", null);
                SessionManager.getInstance().setPref("FE_LAST_SESSION_ID", null);

            }

            manager.startNewSession();

            manager.resumeFinishPending = false;

            // The session is not started here: onResult on the singleton starts the dispatch timer
            // and the session only if the configuration reports enabled.
            SessionManager.getInstance().remoteConfig = new RemoteConfig();
            SessionManager.getInstance().remoteConfig.setCallback(SessionManager.getInstance());
            SessionManager.getInstance().remoteConfig.updateConfiguration();
        } else if (manager.session == null && manager.lastActivityTime == null) {
            // A first start; back from the background, onActivityStarted starts the session.
            manager.startNewSession();
            SessionManager.getInstance().startSession();
        }
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        // The gap since the pause decides the case. For example, paused at 0 ms and started at
        // 4000 ms keeps the session, while a start at 12000 ms begins a new one.
        if (SessionManager.getInstance().lastActivityTime != null) {
            if (new Date().getTime() - SessionManager.getInstance().lastActivityTime.getTime() < 10000) {
                // continue the session
                if (pauseTask != null && handler != null) {
                    SessionManager.getInstance().lastActivityTime = null;
                    handler.removeCallbacks(pauseTask);
                    handler = null;
                    pauseTask = null;
                }
            } else {
                // Past ten seconds, the posted finish is due or done; removing it keeps it from
                // ending the new session. The timer it stops is restarted here.
                handler.removeCallbacks(pauseTask);
                handler = null;
                pauseTask = null;
                SessionManager.getInstance().lastActivityTime = null;
                SessionManager.getInstance().startDispatchTimer(FlightRecorder.getInstance().dispatchInterval);
                SessionManager.getInstance().startNewSession();
                SessionManager.getInstance().startSession();
            }
        }
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        // Overlay a full-size view on top of the activity's content
        final ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Returns early if an earlier resume already added an overlay, so one activity does not
        // stack two.
        for (int i = 0; i < rootView.getChildCount(); i++) {
            if (rootView.getChildAt(i) instanceof TouchInterceptView) return;
        }
        final TouchInterceptView touchView = new TouchInterceptView(activity, null);
        touchView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        touchView.bringToFront();
        rootView.addView(touchView);
    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
        try {
            if (SessionManager.getInstance().stopwatch != null && SessionManager.getInstance().session != null) {
                // Saving the elapsed seconds lets a later onActivityCreated report this session if
                // the finish task never runs.
                SessionManager.getInstance().setPref("FE_SESSION_DURATION", String.valueOf(SessionManager.getInstance().stopwatch.getElapsedSeconds()));
                SessionManager.getInstance().lastActivityTime = new Date();
                handler = new Handler();
                pauseTask = new SessionFinishTask(LifecycleListener.this);
                handler.postDelayed(pauseTask, 10000L);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public final void onActivityStopped(final Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {

    }
}
