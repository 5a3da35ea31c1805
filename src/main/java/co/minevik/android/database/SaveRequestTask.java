package co.minevik.android.database;

import android.os.AsyncTask;

import co.minevik.android.event.ClientInfo;

/**
 * Performs one insert off the calling thread. Only the first ClientInfo is used.
 */
final class SaveRequestTask extends AsyncTask {
    private RequestQueueDatabase database;

    SaveRequestTask(RequestQueueDatabase database) {
        super();
        this.database = database;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        ClientInfo[] clientInfos = (ClientInfo[]) params;
        database.insertRequest(clientInfos[0].json, clientInfos[0].method, clientInfos[0].url, clientInfos[0].sessionId, clientInfos[0].requestId);
        return null;
    }
}
