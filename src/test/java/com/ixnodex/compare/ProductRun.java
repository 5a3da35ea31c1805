package com.ixnodex.compare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.ixnodex.AppRun;
import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;
import com.ixnodex.activity.SearchActivity;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.inrfoodscanner.sample.ScannerActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Steps shared by the alternatives and compare tests: start the app, search and open a product,
 * scan a barcode, read list rows.
 */
abstract class ProductRun extends AppRun {

	/** The product screen that openProduct opened, to move it through its lifecycle. */
	protected ActivityController<ProductDetailActivity> detailScreen;

	/** Starts the app and waits for this install's device id. */
	protected DashboardActivity start() {
		DashboardActivity home = launch();
		waitFor(() -> GlobalSettings.deviceId != null && GlobalSettings.deviceId.equals(home
				.getSharedPreferences("IxnoDex", Context.MODE_PRIVATE).getString("device_id", null)));
		return home;
	}

	/** From Home: search, tap the product and wait until its detail and alternatives are in. */
	protected ProductDetailActivity openProduct(DashboardActivity home, String query, String name) {
		click(home, R.id.ll_search);
		SearchActivity search = next(home, SearchActivity.class);
		search(search, query);
		tapRow(search.findViewById(R.id.listVw_search_product), R.id.txt_search_item_name, name);
		detailScreen = started(search, ProductDetailActivity.class);
		ProductDetailActivity detail = detailScreen.get();
		TextView batch = detail.findViewById(R.id.txt_alternate_batch);
		waitFor(() -> batch.getText().toString().trim().matches("\\d+") && !waiting());
		return detail;
	}

	/** Types the query in SearchActivity and presses Enter; waits for result rows. */
	protected static void search(SearchActivity search, String query) {
		EditText field = search.findViewById(R.id.edtxt_search_product);
		field.requestFocus();
		field.setText(query);
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		ListView list = search.findViewById(R.id.listVw_search_product);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
	}

	/** Taps the list row whose text view `textId` shows `text`. */
	protected static void tapRow(ListView list, int textId, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView label = row.findViewById(textId);
			if (label != null && text.contentEquals(label.getText())) {
				row.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** The texts that the list's rows show in the text view `textId`. */
	protected static List<String> rows(ListView list, int textId) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return out;
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** True while the app's last dialog ("Please wait") is showing. */
	protected static boolean waiting() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing();
	}

	/** Like next(), but hands back the controller. */
	protected static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** The screen the product screen started comes on top of it. */
	protected <T extends Activity> T cover(Class<T> type) {
		T top = next(detailScreen.get(), type);
		detailScreen.pause().stop();
		return top;
	}

	/** The product screen shows again after the screen on top of it finished. */
	protected void uncover() {
		detailScreen.restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The scanner that `under` started sees a frame showing the EAN-13 `ean`; `under` shows again. */
	protected static void scan(ActivityController<? extends Activity> under, String ean) {
		ActivityController<ScannerActivity> scanner = started(under.get(), ScannerActivity.class);
		under.pause().stop();
		Camera camera = ReflectionHelpers.getField(scanner.get(), "camera");
		shadowOf(camera).invokePreviewCallback(frame(ean));
		if (!scanner.get().isFinishing()) {
			throw new AssertionError("the scanner did not read " + ean);
		}
		scanner.pause().stop().destroy();
		under.restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** An NV21 preview frame of ShadowCamera's 640x480 size with the barcode in the middle. */
	private static byte[] frame(String ean) {
		BitMatrix bars = new EAN13Writer().encode(ean, BarcodeFormat.EAN_13, 300, 120);
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		Arrays.fill(nv21, (byte) 255);
		Arrays.fill(nv21, 640 * 480, nv21.length, (byte) 128);
		for (int y = 0; y < bars.getHeight(); y++) {
			for (int x = 0; x < bars.getWidth(); x++) {
				if (bars.get(x, y)) {
					nv21[(y + 180) * 640 + x + 170] = 0;
				}
			}
		}
		return nv21;
	}
}
