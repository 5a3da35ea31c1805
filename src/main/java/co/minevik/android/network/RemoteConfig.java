/*
 * Fetches remote configuration entries and answers lookups against them. updateConfiguration posts
 * the device model, app version and OS version to app/conf through ApiClient, which is handed this
 * object as its callback. parseResponse turns a JSON array reply into ConfigEntry objects and
 * reports the outcome to the ConfigCallback. setCallback must be called before any reply is
 * parsed, since parseResponse always invokes the callback.
 */
package co.minevik.android.network;

import co.minevik.android.event.RequestPayload;
import co.minevik.android.event.ResultStatus;
import co.minevik.android.enums.FRLogLevel;
import co.minevik.android.logging.Logger;
import co.minevik.android.session.ConfigCallback;
import co.minevik.android.session.ConfigEntry;
import co.minevik.android.session.SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {

    /**
     * Several constants share values: TYPE_ENABLED and TYPE_ESSENTIAL are both 1, and TYPE_EXTRA
     * and TYPE_FEATURE_LEVEL are both 3, so entries with those ids cannot be told apart by id.
     */
    private static int TYPE_ENABLED = 1;
    private static int TYPE_ESSENTIAL = 1;
    private static int TYPE_OPTIONAL = 2;
    private static int TYPE_EXTRA = 3;
    private static int TYPE_FEATURE_LEVEL = 3;
    private static int TYPE_SAMPLE_RATE = 4;
    private static int TYPE_UPLOAD_INTERVAL = 5;

    public ConfigCallback callback;
    /**
     * Holds ConfigEntry objects. It is null until the first successful parse, and the lookups
     * treat null as having no configuration.
     */
    public ArrayList entries;

    /**
     * Returns null when entries is null or contains no entry with id 3. When there are two such
     * entries, the later one wins.
     */
    public String getValueById( int typeId )
    {
        // always reads the last feature-level entry, whatever id is passed
        String result = null;
        if( entries != null )
        {
            for( int i = 0; i < entries.size(); i++ )
            {
                ConfigEntry entry = (ConfigEntry) entries.get( i );
                if( entry.typeId == TYPE_FEATURE_LEVEL )
                    result = entry.value;
            }
        }
        return result;
    }

    public void updateConfiguration()
    {
        JSONObject data = new JSONObject();

        try
        {
            data.put("FeType", SessionManager.getInstance().getDeviceModel());
            data.put("AppVersion", SessionManager.getInstance().getAppVersion());
            data.put("OSVersion", SessionManager.getInstance().getOsVersion());

            RequestPayload payload = new RequestPayload();
            payload.body = data.toString();
            payload.endpoint = "app/conf";
            payload.compressed = true;

            ApiClient client = new ApiClient();
            client.setCallback( this );
            client.sendAsync( payload );
        }
        catch (Exception ex)
        {
            // Any exception while building or sending the request is logged as a warning and not
            // rethrown.
            Logger.log("updateConfiguration is failed. " + ex.getMessage(), FRLogLevel.FE_LOG_LEVEL_WARNING);
        }
    }

    public void setCallback(ConfigCallback callback)
    {
        this.callback = callback;
    }

    public void parseResponse(ResultStatus result)
    {
        boolean status = false;

        // A null message skips parsing entirely, leaves entries unchanged and reports false.
        if( result.message != null )
        {
            // entries is replaced only after the whole response parses, so a JSON error keeps
            // the previous list.
            ArrayList parsed = new ArrayList();

            try
            {
                JSONArray jsonArray = new JSONArray(result.message);
                for( int i = 0; i < jsonArray.length(); i++ )
                {
                    JSONObject item = jsonArray.getJSONObject(i);

                    // Each item must have ID, Value and Type. A missing key or a wrong type throws
                    // JSONException, which discards the whole reply.
                    int id = item.getInt("ID");
                    String value = item.getString("Value");
                    // Type is read only to check that it exists. It is not stored, so typeName
                    // stays null.
                    item.getString("Type");

                    ConfigEntry entry = new ConfigEntry();
                    entry.typeId = id;
                    entry.value = value;
                    parsed.add( entry );
                }

                entries = parsed;
                status = true;
            }
            catch (JSONException e)
            {
                status = false;
            }
        }
        // The callback gets true only for a valid array. An empty array counts as success and
        // leaves entries empty.
        callback.onResult( status );
    }

    public boolean isEnabled()
    {
        return isEnabled( TYPE_ENABLED );
    }

    /**
     * The result is true when entries is null or empty. Otherwise it depends on order: [id 2, id 1
     * "TRUE"] gives true because the match breaks the loop, while [id 1 "false"] or [id 2] alone
     * give false.
     */
    public boolean isEnabled( int typeId )
    {
        boolean result = true;
        if( entries != null )
        {
            for( int i = 0; i < entries.size(); i++ )
            {
                ConfigEntry entry = (ConfigEntry) entries.get( i );
                // A null value, or "true" in any letter case such as "True", counts as enabled.
                if( entry.typeId == TYPE_ENABLED && ( entry.value == null || entry.value.toLowerCase().equals("true") ) )
                {
                    result = true;
                    break;
                }
                // any entry that is not an enabling flag turns the result off
                result = false;
            }
        }
        return result;
    }
}
