package co.minevik.android.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import co.minevik.android.logging.Logger;
import co.minevik.android.enums.FRLogLevel;

/**
 * Covers the views beneath it and reports each touch; it places no children of its own.
 */
public final class TouchInterceptView extends ViewGroup {
	public TouchInterceptView(Context context, AttributeSet attrs) {
		super(context, null);
	}
	
	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every touch is reported in the background and consumed here
		try {
		    // Each intercepted event starts its own report task with a copy of the event, which
		    // the framework reuses once dispatch ends; a failure there is only logged.
		    new LocationReportTask(this).execute(MotionEvent.obtain(ev));
		} catch (Exception e) {
		    e.printStackTrace();
			Logger.log("Could't get touch", FRLogLevel.FE_LOG_LEVEL_INFO);
		}
	
		// Returning true takes the gesture away from child views.
		return true;
    
    }
    
	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
}
}
