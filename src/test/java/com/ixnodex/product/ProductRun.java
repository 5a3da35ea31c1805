package com.ixnodex.product;


import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.ixnodex.AppRun;
import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.global.GlobalSettings;

import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Steps of the search, scan and product jobs as a user takes them: start the app, search, open a
 * product, read what the screens show. The device is a phone of 360 x 720 dp, so that the product
 * screen leaves its lists some rows under the host's text metrics.
 */
@Config(qualifiers = "w360dp-h720dp")
abstract class ProductRun extends AppRun {

	/**
	 * GlobalSettings lives in static fields, which a new process starts afresh; every test here
	 * is a new start of the app.
	 */
	@Before
	public void newProcess() {
		GlobalSettings.currentActivity = "";
		GlobalSettings.upcnumber = "";
		GlobalSettings.upcnumber1 = "";
		GlobalSettings.servingCount = 1;
		GlobalSettings.show = 1;
		GlobalSettings.productDetailFragment = 1;
		GlobalSettings.searchList = 1;
		GlobalSettings.isProdCat = false;
		GlobalSettings.isIngCategory = false;
		GlobalSettings.isIngredCat = false;
		GlobalSettings.isFilter = false;
		GlobalSettings.ingCategoryName = "";
	}

	/** The launcher screen's controller, to take it to the background and back. */
	ActivityController<DashboardActivity> startHome() {
		start();
		return dashboard;
	}

	/** The row at a position as it stands on the screen, to tap it. */
	static View onScreen(ListView list, int position) {
		idle();
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (row == null) {
			throw new AssertionError("row " + position + " is not on the screen");
		}
		return row;
	}

	static int count(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}
}
