/*
 * Timer task that, on each firing, has the session manager start a background flush of queued
 * requests.
 */
package co.minevik.android.session;

import java.util.TimerTask;

final class DispatchTask extends TimerTask {

    private SessionManager manager;

    DispatchTask(SessionManager sessionManager) {
        super();
        manager = sessionManager;
    }

    @Override
    public final void run() {
        manager.runDispatch();
    }

}
