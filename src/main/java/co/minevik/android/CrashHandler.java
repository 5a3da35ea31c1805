/*
 * Records an uncaught exception as a CrashReport tied to the started session, then forwards it to
 * the handler that was the default before FlightRecorder.startFlight installed this one. It reads
 * the session and stopwatch from SessionManager and the saved handler from the recorder it is
 * given.
 */
package co.minevik.android;

import co.minevik.android.event.CrashReport;
import co.minevik.android.session.SessionManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private FlightRecorder recorder;

    CrashHandler(FlightRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        throwable.printStackTrace();
        // Recorded only while a session is started; the previous handler sees every crash.
        if (SessionManager.getInstance().stopwatch == null || SessionManager.getInstance().session == null) {
            recorder.androidDefaultHandler.uncaughtException(thread, throwable);
            return;
        }

        // The full stack trace is written into a string through a PrintWriter over a StringWriter.
        // The exception's class name is used as the reason.
        CrashReport crashEntity = new CrashReport();
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        crashEntity.crashData = sw.toString();
        crashEntity.reason = throwable.getClass().getName();
        // Reads the current session id of the started session.
        crashEntity.sessionId = SessionManager.getInstance().session.sessionId;
        // Tracking time is wall-clock whole seconds by integer division, so 12345 ms gives 12.
        crashEntity.trackingTime = new Date().getTime() / 1000;
        SessionManager.setPref("FE_SESSION_DURATION", String.valueOf(SessionManager.getInstance().stopwatch.getElapsedSeconds()));
        crashEntity.send();

        recorder.androidDefaultHandler.uncaughtException(thread, throwable);
    }

}
