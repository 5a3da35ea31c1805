/*
 * Performs one JSON POST off the main thread for ApiClient and reports the outcome to the client's
 * RemoteConfig callback. doInBackground runs doRequest, which sends only when a network is
 * available. Unless the payload is marked compressed, doRequest stores the request in the fallback
 * queue when there is no network, a non-2xx status or any exception. onPostExecute then passes the
 * ResultStatus to deliverResponse on the main thread.
 */
package co.minevik.android.network;

import android.os.AsyncTask;

import co.minevik.android.enums.FRLogLevel;
import co.minevik.android.enums.FRQueueOperationType;
import co.minevik.android.event.RequestPayload;
import co.minevik.android.event.ResultStatus;
import co.minevik.android.fallback.FallbackRequest;
import co.minevik.android.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class HttpPostTask extends AsyncTask {
    /**
     * Only its compressed flag is used; when true, failed requests are not queued. The body and
     * endpoint come from the execute argument instead.
     */
    private final RequestPayload request;
    private ApiClient owner;

    HttpPostTask(ApiClient client, RequestPayload requestPayload) {
        this.owner = client;
        this.request = requestPayload;
    }

    private ResultStatus doRequest(RequestPayload[] params) {
        ResultStatus r = null;
        RequestPayload payload = params[0];
        String postData = payload.body;
        String url = ApiClient.buildUrl(payload.endpoint);

        // enqueue and return if there is no active connection
        HttpClient httpClient = null;
        try {
            int networkType = NetworkType.getNetworkType();
            // NETWORK_NONE is the no-connection case handled in the else branch below.
            if (networkType != NetworkType.NETWORK_NONE) {
                // The body is encoded as UTF-8 and sent with a JSON content type. Only the
                // connection timeout is set, from ApiClient.TIMEOUT_MS.
                StringEntity stringEntity = new StringEntity(postData, "UTF-8");
                HttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, ApiClient.TIMEOUT_MS);
                httpClient = new DefaultHttpClient(httpParams);
                HttpPost httpPost = new HttpPost(url);
                httpPost.addHeader("Content-Type", "application/json");
                httpPost.setEntity(stringEntity);
                HttpResponse httpResponse = httpClient.execute(httpPost);
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                // A status outside 200–299, such as 404 or 500, queues the request and returns a
                // ResultStatus without setting message. The callback still runs, but gets no reply
                // text.
                if (httpResponse.getStatusLine().getStatusCode() < 200 || httpResponse.getStatusLine().getStatusCode() >= 300) {
                    // queue unsuccessful responses
                    if (request.compressed == false) {
                        FallbackRequest fallbackRequest = new FallbackRequest();
                        fallbackRequest.operationType = FRQueueOperationType.FE_FALLBACK_OPERATION_ADD_REQUEST;
                        fallbackRequest.url = url;
                        fallbackRequest.json = postData;
                        fallbackRequest.method = "POST";
                        fallbackRequest.execute();
                    }
                    r = new ResultStatus();
                } else {
                    // On success the whole body is read in 512-byte chunks and decoded with the
                    // platform default charset into message. A 2xx response with no entity returns
                    // null instead, so the callback receives null.
                    HttpEntity httpEntity = httpResponse.getEntity();
                    if (httpEntity != null) {
                        InputStream inputStream = httpEntity.getContent();
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[512];
                        int read;
                        while ((read = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, read);
                        }
                        String reply = new String(outputStream.toByteArray());
                        r = new ResultStatus();
                        r.message = reply;
                        return r;
                    } else {
                        return null;
                    }
                }
            } else {
                // With no connection no client is created, so the finally block has nothing to
                // shut down.
                if (request.compressed == false) {
                    FallbackRequest fallbackRequest = new FallbackRequest();
                    fallbackRequest.operationType = FRQueueOperationType.FE_FALLBACK_OPERATION_ADD_REQUEST;
                    fallbackRequest.url = url;
                    fallbackRequest.json = postData;
                    fallbackRequest.method = "POST";
                    fallbackRequest.execute();
                }
                Logger.log("No internet connection available. Request added to local db.", FRLogLevel.FE_LOG_LEVEL_REQUIRED);
                r = new ResultStatus();
            }
        } catch (Exception exception) {
            // queue unsuccessful responses
            if (request.compressed == false) {
                // Any exception, including a timeout or a failure while reading the body, queues
                // the request the same way as a failed status.
                FallbackRequest fallbackRequest = new FallbackRequest();
                fallbackRequest.operationType = FRQueueOperationType.FE_FALLBACK_OPERATION_ADD_REQUEST;
                fallbackRequest.url = url;
                fallbackRequest.json = postData;
                fallbackRequest.method = "POST";
                fallbackRequest.execute();
            }
            Logger.log(exception.getMessage(), FRLogLevel.FE_LOG_LEVEL_REQUIRED);
            r = new ResultStatus();
        } finally {
            if (httpClient != null) {
                // Releases the client's connections wherever one was built, including the early
                // returns on success, because finally runs before those returns.
                httpClient.getConnectionManager().shutdown();
            }
        }

        return r;
    }

    private void deliverResponse(ResultStatus result) {
        super.onPreExecute();
        // Without a callback the result is dropped. With one, parseResponse receives the result,
        // which may be null.
        if (owner.callback != null) {
            owner.callback.parseResponse(result);
            return;
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The varargs hold the RequestPayload[] that ApiClient.sendAsync passes to execute, which
        // is why the cast holds.
        return doRequest((RequestPayload[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // AsyncTask runs this on the main thread, so parseResponse is called there.
        deliverResponse((ResultStatus) result);
    }
}
