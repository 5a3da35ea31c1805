package co.minevik.android.touch;

import android.location.Location;
import android.os.AsyncTask;
import android.view.MotionEvent;

import co.minevik.android.location.LocationTracker;
import co.minevik.android.session.SessionManager;
import co.minevik.android.event.GeoLocation;
import co.minevik.android.event.TouchEvent;
import co.minevik.android.event.TouchPoint;

import java.util.Date;

/**
 * Builds and sends one touch event per execute call, off the UI thread; only the first MotionEvent
 * passed in is read.
 */
final class LocationReportTask extends AsyncTask<MotionEvent, Void, Void> {
	private TouchInterceptView owner;
	
	LocationReportTask(TouchInterceptView owner) {
		super();
	}
	
	private static Void collectReport(MotionEvent... ev){
		SessionManager sm = SessionManager.getInstance();
		
	   // Without a started session (one with its stopwatch) nothing is built or sent.
	   if (sm.session != null && sm.stopwatch != null) {
			TouchEvent touchRequest = new TouchEvent();
			touchRequest.actionType = 1000;
			touchRequest.batteryLevel = SessionManager.getInstance().getBatteryLevel();
			touchRequest.batteryState = SessionManager.getInstance().getPluggedState();
			touchRequest.connectionState = SessionManager.getInstance().getSdkType();
			touchRequest.carrierName = SessionManager.getInstance().getCarrierName();
			
			Location loc = LocationTracker.getInstance().lastLocation;
			
			if (loc != null) {
				GeoLocation location = new GeoLocation();
				location.accuracy = loc.getAccuracy();
				location.verticalAccuracy = -1;
				// x holds latitude and y holds longitude.
				location.x = loc.getLatitude();
				location.y = loc.getLongitude();
				touchRequest.location = location;

			} else {
				touchRequest.location = null;
			}
			touchRequest.orientation = SessionManager.getInstance().getOrientation();
			touchRequest.osTimeZone = SessionManager.getInstance().getTimeZoneName();
			touchRequest.preferredLanguage = SessionManager.getInstance().getLocale();
			touchRequest.runTime = SessionManager.getInstance().stopwatch.getElapsedSeconds();
			touchRequest.sessionId = SessionManager.getInstance().session.sessionId;
			// Seconds since the epoch, truncated, so 12345 ms becomes 12.
			touchRequest.trackingDateTime = new Date().getTime() / 1000;
			TouchPoint point = new TouchPoint();
			// Coordinates are in pixels, relative to the view that received the event.
			point.x = ev[0].getX();
			point.y = ev[0].getY();
			touchRequest.touch = point;
		
			touchRequest.send();
		}
		return null;
	}
	
  @Override
  protected Void doInBackground(MotionEvent... params) {
	  return collectReport(params);
  }
}
