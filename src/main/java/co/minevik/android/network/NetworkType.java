/*
 * Classifies the active connection as an int code by asking the system ConnectivityManager through
 * the recorder's context. Only NETWORK_NONE (0) is public. Wi-Fi maps to 1, mobile to 2, and any
 * other connected type to 3.
 */
package co.minevik.android.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import co.minevik.android.FlightRecorder;

public final class NetworkType {

    public static int NETWORK_NONE = 0;
    private static int NETWORK_WIFI = 1;
    private static int NETWORK_MOBILE = 2;

    public static int getNetworkType()
    {
        // The result stays NETWORK_NONE when no network is active or the active one is not yet
        // connected.
        int result = NETWORK_NONE;
        NetworkInfo activeNetwork = getActiveNetwork();

        if( ( activeNetwork != null ) && activeNetwork.isConnected() )
        {
            switch( activeNetwork.getType() )
            {
                case ConnectivityManager.TYPE_WIFI:
                    result = NETWORK_WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    result = NETWORK_MOBILE;
                    break;
                default:
                    result = 3;
            }
        }
        return result;
    }

    private static NetworkInfo getActiveNetwork()
    {
        Context context = FlightRecorder.getInstance().context;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
        // getActiveNetworkInfo returns null when there is no active network, which both callers
        // check for.
        return connectivity.getActiveNetworkInfo();
    }

    private static boolean isNetworkConnected()
    {
        NetworkInfo activeNetwork = getActiveNetwork();
        return ( activeNetwork != null ) && activeNetwork.isConnected();
    }
}
