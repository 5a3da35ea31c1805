/*
 * Runs SessionManager.flushFallbackQueue on an AsyncTask background thread, so the bulk upload and
 * row deletion happen off the thread that called execute.
 */
package co.minevik.android.session;

import android.os.AsyncTask;

final class FallbackFlushTask extends AsyncTask<Void, Void, Void> {
    private SessionManager manager;

    FallbackFlushTask(SessionManager sessionManager) {
        super();
        manager = sessionManager;
    }

    private Void flushInBackground() {
        SessionManager.flushFallbackQueue();
        return null;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        SessionManager.flushFallbackQueue();
        return null;
    }
}
