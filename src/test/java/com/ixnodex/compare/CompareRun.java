package com.ixnodex.compare;

import android.app.Activity;

import com.ixnodex.AppRun;
import com.ixnodex.inrfoodscanner.sample.ScannerActivity;

import org.robolectric.android.controller.ActivityController;

/**
 * Steps of the alternatives and compare tests: a screen that the product or compare screen
 * started comes on top of it, which stops it, and goes again.
 */
abstract class CompareRun extends AppRun {

	/** The screen that `under` started comes on top of it. */
	protected static <T extends Activity> ActivityController<T> cover(ActivityController<?> under, Class<T> type) {
		ActivityController<T> top = started(under.get(), type);
		under.pause().stop();
		return top;
	}

	/** The screen under shows again after the screen on top of it finished. */
	protected static void uncover(ActivityController<?> under) {
		under.restart().start().resume();
		idle();
	}

	/** The screen the product screen started comes on top of it. */
	protected <T extends Activity> T cover(Class<T> type) {
		return cover(detailScreen, type).get();
	}

	/** The product screen shows again after the screen on top of it finished. */
	protected void uncover() {
		uncover(detailScreen);
	}

	/**
	 * The scanner that `under` started comes on top of it (CompareActivity clears its rows when it
	 * stops) and reads the EAN-13 `ean`; `under` shows again.
	 */
	protected static void scanCovering(ActivityController<? extends Activity> under, String ean) {
		read(cover(under, ScannerActivity.class), ean);
		uncover(under);
	}
}
