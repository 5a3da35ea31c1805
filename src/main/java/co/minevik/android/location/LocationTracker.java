/*
 * Keeps the device's most recent location by registering GPS and/or network listeners with the
 * system LocationManager, chosen by the recorder's locationProvider setting. Both listeners write
 * into the shared lastLocation field. stopListening uses the manager and listeners that
 * startListening stored, so startListening must run first.
 */
package co.minevik.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import co.minevik.android.FlightRecorder;
import co.minevik.android.enums.FRLocationProvider;
import co.minevik.android.enums.FRLogLevel;
import co.minevik.android.logging.Logger;

public final class LocationTracker {

    private static LocationTracker instance = null;
    private LocationManager locationManager;
    private LocationListener gpsListener;
    private LocationListener networkListener;
    /**
     * Holds the fix from whichever listener reported last. It is null until the first update
     * arrives.
     */
    public Location lastLocation;
    /**
     * These are the minimum interval in milliseconds and the minimum distance in metres passed to
     * requestLocationUpdates.
     */
    private int minTime = 2000;
    private int minDistance = 100;

    /**
     * Creates one shared instance on the first call and returns it afterwards.
     */
    public static LocationTracker getInstance() {
        if( instance == null ) {
            instance = new LocationTracker();
        }
        return instance;
    }

    public final void startListening()
    {
        Context context = FlightRecorder.getInstance().context;
        locationManager = (LocationManager) context.getSystemService( Context.LOCATION_SERVICE );

        boolean gps_enabled = locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );
        boolean network_enabled = locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER );

        // A listener is created whenever its provider is configured, even if the device has that
        // provider switched off. Registration below also requires the provider to be enabled.
        if( FlightRecorder.getInstance().locationProvider == FRLocationProvider.GPS || FlightRecorder.getInstance().locationProvider == FRLocationProvider.BOTH )
            gpsListener = new GpsListener( this );
        else
            gpsListener = null;

        if( FlightRecorder.getInstance().locationProvider == FRLocationProvider.NETWORK || FlightRecorder.getInstance().locationProvider == FRLocationProvider.BOTH )
            networkListener = new NetworkListener( this );
        else
            networkListener = null;

        try
        {
            // Each registration has its own try block, so a failure on GPS does not stop the
            // network registration. Any exception is logged as a missing permission at required
            // level, which Logger prints unless logging is off.
            if( gpsListener != null && gps_enabled )
                locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, minTime, minDistance, gpsListener );
        }
        catch ( Exception ex )
        {
            Logger.log("Please add location permissons to Manifest.xml", FRLogLevel.FE_LOG_LEVEL_REQUIRED);
        }
        try
        {
            if( networkListener != null && network_enabled )
                locationManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, minTime, minDistance, networkListener );
        }
        catch ( Exception ex )
        {
            Logger.log("Please add location permissons to Manifest.xml", FRLogLevel.FE_LOG_LEVEL_REQUIRED);
        }
    }

    /**
     * Unregisters the listeners created by the last startListening. Calling it before
     * startListening dereferences a null locationManager.
     */
    public final void stopListening()
    {
        if( gpsListener != null )
            locationManager.removeUpdates( gpsListener );
        if( networkListener != null )
            locationManager.removeUpdates( networkListener );
    }
}
