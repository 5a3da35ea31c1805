package com.ixnodex.product;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnodex.AppRun;
import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;
import com.ixnodex.activity.SearchActivity;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.inrfoodscanner.sample.ScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

	/** The launcher screen once the device id has come back from Get_udid. */
	DashboardActivity start() {
		DashboardActivity home = launch();
		waitFor(() -> GlobalSettings.deviceId != null);
		return home;
	}

	/** The launcher screen's controller, to take it to the background and back. */
	ActivityController<DashboardActivity> startHome() {
		start();
		return dashboard;
	}

	/**
	 * Opens the scanner that the given screen started (that screen goes to the background), shows
	 * the camera an EAN-13 barcode, and brings that screen back once the scanner has finished.
	 */
	static void scan(ActivityController<? extends Activity> from, String ean) {
		from.pause();
		ActivityController<ScannerActivity> scanner = started(from.get(), ScannerActivity.class);
		Camera camera = (Camera) ReflectionHelpers.getField(scanner.get(), "camera");
		shadowOf(camera).invokePreviewCallback(frame(ean));
		if (!scanner.get().isFinishing()) {
			throw new AssertionError("the scanner read no code");
		}
		scanner.pause().stop().destroy();
		from.resume();
	}

	/** An NV21 preview frame (the camera's 640x480) of white paper with the barcode on it. */
	private static byte[] frame(String ean) {
		int width = 640, height = 480;
		BitMatrix bars = new EAN13Writer().encode(ean, BarcodeFormat.EAN_13, 300, 120);
		byte[] nv21 = new byte[width * height * 3 / 2];
		Arrays.fill(nv21, (byte) 255);
		Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
		for (int y = 0; y < bars.getHeight(); y++) {
			for (int x = 0; x < bars.getWidth(); x++) {
				if (bars.get(x, y)) {
					nv21[(y + 180) * width + x + 170] = 0;
				}
			}
		}
		return nv21;
	}

	/** Runs background work until no "please wait" dialog is left on screen. */
	static void settle() {
		waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof ProgressDialog && d.isShowing()) {
					return false;
				}
			}
			return true;
		});
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The controller of the activity that the given one started last. */
	static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup();
	}

	SearchActivity openSearch(DashboardActivity home) {
		click(home, R.id.ll_search);
		return next(home, SearchActivity.class);
	}

	/** Types into the search box and presses Enter. */
	static void search(Activity search, String text) {
		EditText box = (EditText) search.findViewById(R.id.edtxt_search_product);
		box.setText(text);
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		settle();
	}

	/** The row at a position as the list draws it (to read it, on screen or not). */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The row at a position as it stands on the screen, to tap it. */
	static View onScreen(ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (row == null) {
			throw new AssertionError("row " + position + " is not on the screen");
		}
		return row;
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static int count(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** The text of one view in every row of a list. */
	static List<String> column(ListView list, int id) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < count(list); i++) {
			out.add(text(row(list, i), id));
		}
		return out;
	}

	/** Searches products by name and taps the row of that name: the product's detail screen. */
	ProductDetailActivity openProduct(DashboardActivity home, String query, String name) {
		SearchActivity search = openSearch(home);
		search(search, query);
		ListView list = (ListView) search.findViewById(R.id.listVw_search_product);
		int at = column(list, R.id.txt_search_item_name).indexOf(name);
		onScreen(list, at).performClick();
		ProductDetailActivity detail = next(search, ProductDetailActivity.class);
		settle();
		return detail;
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}
}
