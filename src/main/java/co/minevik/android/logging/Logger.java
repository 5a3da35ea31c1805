/*
 * Filters library messages against the recorder's configured log level. Messages that pass are
 * written to Android's info log under the tag FR, with a prefix that names their level.
 */
package co.minevik.android.logging;

import android.util.Log;

import co.minevik.android.FlightRecorder;
import co.minevik.android.enums.FRLogLevel;

public final class Logger {

    private static String TAG = "FR";

    public static void log( String message, FRLogLevel logLevel )
    {
        FRLogLevel userLogLevel = FlightRecorder.getInstance().logLevel;

        if( userLogLevel != FRLogLevel.FE_LOG_LEVEL_NONE )
        {
            // The INFO and WARNING settings each let through only their own level, while ALL lets
            // through both. For example, under WARNING an INFO message is dropped.
            if( userLogLevel == FRLogLevel.FE_LOG_LEVEL_INFO && logLevel == FRLogLevel.FE_LOG_LEVEL_INFO )
            {
                Log.i( TAG, "### FRLOG INFO:" + message );
            }
            else if( userLogLevel == FRLogLevel.FE_LOG_LEVEL_WARNING && logLevel == FRLogLevel.FE_LOG_LEVEL_WARNING )
            {
                Log.i( TAG, "### FRLOG WARNING:" + message );
            }
            else if( userLogLevel == FRLogLevel.FE_LOG_LEVEL_ALL )
            {
                if( logLevel == FRLogLevel.FE_LOG_LEVEL_WARNING )
                    Log.i( TAG, "### FRLOG WARNING:" + message );
                else if( logLevel == FRLogLevel.FE_LOG_LEVEL_INFO )
                    Log.i( TAG, "### FRLOG INFO:" + message );
            }

            // Required messages print as IMPORTANT under every setting except NONE, whichever
            // branch above was taken.
            if( logLevel == FRLogLevel.FE_LOG_LEVEL_REQUIRED )
            {
                Log.i( TAG, "### FRLOG IMPORTANT:" + message );
            }
        }
    }
}
