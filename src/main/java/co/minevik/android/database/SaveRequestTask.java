package co.minevik.android.database;

import android.os.AsyncTask;

import co.minevik.android.event.ClientInfo;

/**
 * Performs one insert off the calling thread. Only the first ClientInfo is used. Its value,
 * prefix, key, suffix and format go to json, method, url, session id and request id.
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
        database.insertRequest(clientInfos[0].value, clientInfos[0].prefix, clientInfos[0].key, clientInfos[0].suffix, clientInfos[0].format);
        return null;
    }
}
