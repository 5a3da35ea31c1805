package co.minevik.android.event;

import android.os.AsyncTask;

import co.minevik.android.FlightRecorder;
import co.minevik.android.enums.FRLogLevel;
import co.minevik.android.logging.Logger;
import co.minevik.android.network.ApiClient;

import org.json.JSONObject;

/**
 * Represent a model object to store or register device notification token and current device udid.
 *
 * The registration runs in the background when the task is executed.
 */
public final class DeviceTokenTask extends AsyncTask {

    /**
     * Device notification token
     */
    public String deviceToken;

    /**
     * client device's unique device Id
     */
    public String deviceUdid;

    /**
     * Current platform type
     */
    public int deviceType;

    /**
     * Registers params[0], not necessarily this task; an empty array throws before any request is
     * made. Always returns null.
     */
    private static DeviceTokenTask runTask(DeviceTokenTask... params) {
        // Registers the token of the first task passed in
        params[0].saveDeviceToken();
        return null;
    }

    /**
     * Builds and sends the same request as saveDeviceToken.
     */
    private void sendDeviceToken() {

        if ( FlightRecorder.getInstance().isSessionAndAuthenticationReady()) {

            try {
                if (this.deviceToken != null && this.deviceUdid != null) {

                    JSONObject body = new JSONObject();
                    body.put("DeviceToken", this.deviceToken);
                    body.put("DeviceUDID", this.deviceUdid);
                    body.put("DeviceType", this.deviceType);

                    // Create payload data
                    RequestPayload payload = new RequestPayload();
                    payload.body = body.toString();

                    // static endpoint
                    payload.endpoint = "session/SaveDeviceToken";

                    ApiClient client = new ApiClient();
                    client.sendAsync(payload);

                } else {
                    Logger.log("Device Token cannot be null.", FRLogLevel.FE_LOG_LEVEL_INFO);
                }

            } catch (Exception e) {
                Logger.log(e.getMessage(), FRLogLevel.FE_LOG_LEVEL_INFO);
            }

        } else {
            Logger.log("Access Key and Secret Key are not set or SDK is not enabled.", FRLogLevel.FE_LOG_LEVEL_WARNING);
        }
    }

    /**
     * Sends current device token, which can be used for sending remote push notifications for current device.
     */
    public final void saveDeviceToken()
    {
        // Requires session and authentication; otherwise only a warning is logged.
        if ( FlightRecorder.getInstance().isSessionAndAuthenticationReady()) {
            try {
                // The message below is logged when either value is null, not only the token.
                if (this.deviceToken != null && this.deviceUdid != null) {

                    JSONObject body = new JSONObject();
                    body.put("DeviceToken", this.deviceToken);
                    body.put("DeviceUDID", this.deviceUdid);
                    body.put("DeviceType", this.deviceType);

                    RequestPayload payload = new RequestPayload();
                    payload.body = body.toString();
                    payload.endpoint = "session/SaveDeviceToken";

                    ApiClient client = new ApiClient();
                    // Sent immediately with sendAsync rather than queued.
                    client.sendAsync(payload);

                } else {
                    Logger.log("Device Token cannot be null.", FRLogLevel.FE_LOG_LEVEL_INFO);
                }

            } catch (Exception e) {
                Logger.log(e.getMessage(), FRLogLevel.FE_LOG_LEVEL_INFO);
            }

        } else {
            Logger.log("Access Key and Secret Key are not set or SDK is not enabled.", FRLogLevel.FE_LOG_LEVEL_WARNING);
        }
    }

    /**
     * Runs on a background thread. The caller must pass a DeviceTokenTask[] array itself to
     * execute; separate arguments arrive as Object[], and the cast throws ClassCastException.
     */
    @Override
    protected final Object doInBackground(Object... objects) {
        return runTask((DeviceTokenTask[])objects);
    }
}
