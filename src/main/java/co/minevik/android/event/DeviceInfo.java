/*
 * Carries device identity fields and turns them into the Device object that
 * SessionData.createSession nests in its session body.
 */
package co.minevik.android.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device information
 */
public final class DeviceInfo {
    /**
     * Unique device identifier
     */
    public String udid;

    /**
     * Device Type
     */
    public int deviceType;

    /**
     * Device system version
     */
    public String systemVersion;

    /**
     * Device name
     */
    public String deviceName;

    /**
     * Device model
     */
    public String deviceModel;

    /**
     * Builds a fresh JSON object on each call with keys UDID, DeviceType, SystemVersion,
     * DeviceName and DeviceModel; org.json leaves out null string fields.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("UDID", udid);
        jsonObject.put("DeviceType", deviceType);
        jsonObject.put("SystemVersion", systemVersion);
        jsonObject.put("DeviceName", deviceName);
        jsonObject.put("DeviceModel", deviceModel);

        return jsonObject;
    }

}
