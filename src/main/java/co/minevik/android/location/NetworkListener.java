/*
 * Receives location fixes from the network provider and stores each one in the tracker's public
 * lastLocation field. Provider enable, disable and status callbacks do nothing.
 */
package co.minevik.android.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class NetworkListener implements LocationListener {

    private LocationTracker tracker;

    NetworkListener(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // This replaces whatever fix was stored before, including one that came from the GPS
        // listener.
        this.tracker.lastLocation = location;
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
