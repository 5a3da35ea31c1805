/*
 * Holds one touch position and converts it to a JSON object with X and Y keys, which
 * TouchEvent.send nests under Touch.
 */
package co.minevik.android.event;

import org.json.JSONException;
import org.json.JSONObject;

public final class TouchPoint {
    public double x;
    public double y;

    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("X", x);
        jsonObject.put("Y", y);

        return jsonObject;
    }
}
