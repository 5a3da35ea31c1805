/*
 * Builds authenticated API URLs and sends SDK data either directly or through the local fallback
 * queue. sendAsync posts one payload on an HttpPostTask, whose result goes to the RemoteConfig
 * callback. queueRequest and queuePostRequest hand a POST to FallbackRequest without trying the
 * network. uploadBulk writes queued ClientInfo requests into a JSON file, zips it and uploads it
 * as a multipart form. buildUrl is the shared step that adds the access key, secret key and SDK
 * version from FlightRecorder and prefixes the base URL.
 */
package co.minevik.android.network;

import co.minevik.android.FlightRecorder;
import co.minevik.android.enums.FRLogLevel;
import co.minevik.android.enums.FRQueueOperationType;
import co.minevik.android.event.ClientInfo;
import co.minevik.android.event.RequestPayload;
import co.minevik.android.fallback.FallbackRequest;
import co.minevik.android.logging.Logger;
import co.minevik.android.session.SessionManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiClient {
    /*******************************************************************************************************************
     * Static Properties
     ******************************************************************************************************************/

    private static String BASE_URL = "https://www.telemetry-service.example/api/";

    /**
     * Connection timeout in milliseconds that HttpPostTask sets on its client; 120000 ms is two
     * minutes.
     */
    static int TIMEOUT_MS = 120000;

    /*******************************************************************************************************************
     *  Properties
     ******************************************************************************************************************/

    public RemoteConfig callback;

    /**
     * The callback receives each HttpPostTask result on the main thread. With no callback set,
     * results are dropped.
     */
    public final void setCallback(RemoteConfig remoteConfig) {
        this.callback = remoteConfig;
    }

    /*******************************************************************************************************************
     * Public Methods
     ******************************************************************************************************************/

    private static void queueVideoUpload(String guid) {
        // Stores the video id in the fallback queue instead of uploading in two cases: there is no
        // network, or the remote value with id 3 is not 3 and differs from the current network
        // type. In every other case nothing happens here. A non-numeric remote value makes
        // parseInt throw NumberFormatException to the caller.
        int networkType = NetworkType.getNetworkType();
        if (networkType != NetworkType.NETWORK_NONE) {
            int videoUploadNetwork = Integer.parseInt(SessionManager.getInstance().remoteConfig.getValueById(3));
            if (videoUploadNetwork != 3 && networkType != videoUploadNetwork) {
                FallbackRequest fallbackRequest = new FallbackRequest();
                fallbackRequest.operationType = FRQueueOperationType.FE_FALLBACK_OPERATION_ADD_VIDEO;
                fallbackRequest.videoId = guid;
                fallbackRequest.execute();
                Logger.log("Video upload is disabled remotely for current network status. Video request added to local db.", FRLogLevel.FE_LOG_LEVEL_REQUIRED);
            }
        } else {
            FallbackRequest fallbackRequest = new FallbackRequest();
            fallbackRequest.operationType = FRQueueOperationType.FE_FALLBACK_OPERATION_ADD_VIDEO;
            fallbackRequest.videoId = guid;
            fallbackRequest.execute();
            Logger.log("No internet connection available. Video request added to local db.", FRLogLevel.FE_LOG_LEVEL_REQUIRED);
        }
    }

    /**
     * Send HTTP POST async
     */
    public final void sendAsync(RequestPayload requestPayload) {
        // The payload goes both to the constructor and to execute. doRequest reads the body and
        // endpoint from the execute argument, and the constructor copy's compressed flag decides
        // whether failures are queued.
        new HttpPostTask(this, requestPayload).execute(new RequestPayload[]{requestPayload});
    }

    /**
     * Queue HTTP POST request
     */
    public final void queueRequest(String endpoint, String postData) {
        // Never tries to send. The request always goes through the fallback queue.
        String url = buildUrl(endpoint);
        FallbackRequest fallbackRequest = new FallbackRequest();
        fallbackRequest.operationType = FRQueueOperationType.FE_FALLBACK_OPERATION_ADD_REQUEST;
        fallbackRequest.url = url;
        fallbackRequest.json = postData;
        fallbackRequest.method = "POST";
        fallbackRequest.execute();
    }

    /**
     * upload the given requests as a zipped bulk file
     *
     * @param requestList list of requests to send
     */
    public final boolean uploadBulk(List requestList) {
        JSONArray jsonArray = new JSONArray();
        Iterator requestIterator = requestList.iterator();
        while (requestIterator.hasNext()) {
            // Each request becomes an object with FE_URL, FE_JSON, FE_METHOD and FE_SESSIONID.
            // FE_JSON is parsed from the stored string, so a request whose json is not a valid
            // object is logged as a warning and left out of the bulk; the upload still goes ahead.
            ClientInfo clientInfo = (ClientInfo) requestIterator.next();
            try {
                JSONObject requestEntity = new JSONObject();
                requestEntity.put("FE_URL", clientInfo.url);
                requestEntity.put("FE_JSON", new JSONObject(clientInfo.json));
                requestEntity.put("FE_METHOD", clientInfo.method);
                requestEntity.put("FE_SESSIONID", clientInfo.sessionId);
                jsonArray.put(requestEntity);
            } catch (Exception exception) {
                Logger.log(exception.getMessage(), FRLogLevel.FE_LOG_LEVEL_WARNING);
            }
        }

        boolean isSent = false;
        try {
            String json = jsonArray.toString();
            // Each bulk gets its own directory under the cache path, named by a fresh UUID,
            // holding bulk.txt and the zip.
            String dirPath = SessionManager.getInstance().getCachePath() + "bulks/" + SessionManager.getInstance().generateUuid() + "/";
            File dir = new File(dirPath);
            dir.mkdirs();
            File jsonFile = new File(dirPath, "bulk.txt");
            if (!jsonFile.exists()) {
                jsonFile.createNewFile();
            }
            FileWriter writer = new FileWriter(jsonFile);
            writer.append(json);
            writer.flush();
            writer.close();
            // The text file is read back into a byte array sized to its length, and those bytes
            // become the zip entry's contents.
            byte[] dattaArr = new byte[(int) jsonFile.length()];
            FileInputStream fis = new FileInputStream(jsonFile);
            BufferedInputStream buf = new BufferedInputStream(fis);
            buf.read(dattaArr, 0, dattaArr.length);
            buf.close();
            String zipName = SessionManager.getInstance().generateUuid() + ".zip";
            File zipFile = new File(dirPath, zipName);
            String tempPath = zipFile.getAbsolutePath();
            FileOutputStream dest = new FileOutputStream(tempPath);
            BufferedOutputStream buffer = new BufferedOutputStream(dest);
            ZipOutputStream out = new ZipOutputStream(buffer);
            FileInputStream in = new FileInputStream(zipFile.getAbsolutePath());
            BufferedInputStream originin = new BufferedInputStream(in, 16 * 1024);
            // The entry name is the absolute path of bulk.txt, so the archive records the full
            // cache path.
            ZipEntry entry = new ZipEntry(jsonFile.getAbsolutePath());
            out.putNextEntry(entry);
            out.write(dattaArr);
            out.closeEntry();
            originin.close();
            out.close();
            // The endpoint goes through buildUrl, so the keys and SDK version are added as query
            // parameters.
            String bulkUploadUrl = buildUrl("/track/UploadBulkRequestsAndroid");

            MultipartUploader multipartUploader = new MultipartUploader(bulkUploadUrl, "UTF-8");
            multipartUploader.addFilePart("file", zipFile);
            // isSent becomes true only when MultipartUploader.finish reports success. Any
            // exception while writing, zipping or uploading leaves it false.
            isSent = multipartUploader.finish();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return isSent;
    }

    /*******************************************************************************************************************
     * Private Methods
     ******************************************************************************************************************/

    /**
     * Add default keys to request
     */
    static String buildUrl(String urlPath) {
        // Worked cases: a path without '?ak=', such as a bare endpoint, gets
        // '?ak=<access>&sk=<secret>&sdk=0.9.8'. A path that already has '?ak=' but no 'sdk'
        // substring gets only '&sdk=0.9.8'. A path that has both is left unchanged.
        if (!urlPath.contains("?ak=")) {
            // no access or secret key parameter, use class variables
            urlPath += "?ak=" + FlightRecorder.getInstance().accessKey + "&sk=" + FlightRecorder.getInstance().secretKey + "&sdk=" + FlightRecorder.getInstance().getSDKVersion();
        } else if (!urlPath.contains("sdk")) {
            // no sdk parameter in url
            urlPath += "&sdk=" + FlightRecorder.getInstance().getSDKVersion();
        }

        // The base URL is added only when it is not already in the string, so passing in a full
        // URL from an earlier buildUrl call does not double it.
        if (!urlPath.contains(BASE_URL)) {
            urlPath = BASE_URL + urlPath;
        }

        return urlPath;
    }

    /**
     * Queue HTTP POST request
     */
    public final void queuePostRequest(String endpoint, String postData) {
        // Same steps as queueRequest: the POST is stored through FallbackRequest and is never sent
        // from here.
        String url = buildUrl(endpoint);
        FallbackRequest fallbackRequest = new FallbackRequest();
        fallbackRequest.operationType = FRQueueOperationType.FE_FALLBACK_OPERATION_ADD_REQUEST;
        fallbackRequest.url = url;
        fallbackRequest.json = postData;
        fallbackRequest.method = "POST";
        fallbackRequest.execute();
    }

}
