/*
 * Holds a location reading with two coordinates and two accuracy values, and serializes them for
 * the Location field of a TouchEvent.
 */
package co.minevik.android.event;

import org.json.JSONException;
import org.json.JSONObject;

public final class GeoLocation {

    public double x;

    public double y;

    /**
     * Location accuracy
     */
    public double accuracy;

    /**
     * Vertical accuracy
     */
    public double verticalAccuracy;

    /**
     * A NaN or infinite value throws JSONException.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("X", x);
        jsonObject.put("Y", y);
        jsonObject.put("Accuracy", accuracy);
        jsonObject.put("VAccuracy", verticalAccuracy);

        return jsonObject;
    }
}
