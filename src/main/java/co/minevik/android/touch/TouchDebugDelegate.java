package co.minevik.android.touch;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Toast;

import co.minevik.android.FlightRecorder;

/**
 * Shows each touch's x and y in a short toast; returning false leaves the event to normal
 * handling.
 */
public final class TouchDebugDelegate extends TouchDelegate {
	private TouchDebugDelegate(Rect bounds, View delegateView) {
		super(bounds, delegateView);
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		FlightRecorder instance = FlightRecorder.getInstance();
		Context ctx = instance.context; 

		Toast t = Toast.makeText(ctx,(event.getX() + " " + event.getY()), Toast.LENGTH_SHORT);
		t.show();
		return false;
	}
}
