package com.ixnodex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;
import com.ixnodex.activity.SearchActivity;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.inrfoodscanner.sample.ScannerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import co.minevik.android.FlightRecorder;
import co.minevik.android.database.RequestQueueDatabase;
import co.minevik.android.location.LocationTracker;
import co.minevik.android.session.SessionManager;

import stubs.api.ApiServer;
import stubs.telemetry.TelemetryServer;

/**
 * Runs the app as a user would: the replacement servers of stubs/ up, the host's sticky battery
 * broadcast, device id and network names in place, the launcher activity started; helpers wait for the app's background work.
 * They also take the steps that several jobs share: searching, opening a product, scanning, reading list rows.
 */
@RunWith(HostRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppRun {

	@BeforeClass
	public static void startServers() {
		ApiServer.start();
		TelemetryServer.start();
	}

	@Before
	public void hostBattery() throws Exception {
		resetSingletons(RequestQueueDatabase.class, LocationTracker.class);
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		battery.putExtra(BatteryManager.EXTRA_LEVEL, 80);
		battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
		battery.putExtra(BatteryManager.EXTRA_PLUGGED, 0);
		RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4e60");
		// A device names its networks; Robolectric's default ones have no type name.
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
			ReflectionHelpers.setField(info, "mTypeName",
					info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
	}

	protected ActivityController<DashboardActivity> dashboard;

	/** Starts the launcher activity. */
	protected DashboardActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup();
		return dashboard.get();
	}

	/** Starts the launcher activity and waits for the device id that Get_udid issues. */
	protected DashboardActivity start() {
		DashboardActivity home = launch();
		waitFor(() -> GlobalSettings.deviceId != null);
		return home;
	}

	/**
	 * The SDK's singletons live as long as the process; the next test's app starts afresh, as
	 * after a process restart.
	 */
	@After
	public void endProcess() throws Exception {
		try {
			SessionManager.getInstance().stopDispatchTimer();
		} catch (NullPointerException noTimer) {
			// the timer never started
		}
		resetSingletons(FlightRecorder.class, SessionManager.class, RequestQueueDatabase.class,
				LocationTracker.class);
	}

	private static void resetSingletons(Class<?>... types) throws Exception {
		for (Class<?> type : types) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
	}

	/** Runs the main looper until the condition holds, letting background tasks finish. */
	protected static void waitFor(BooleanSupplier condition) {
		for (int tries = 0; ; tries++) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (tries > 750) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper with its clock moved on by the given time. */
	protected static void idleFor(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	/** True when no "Please wait" dialog (a ProgressDialog) is showing. */
	protected static boolean settled() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ProgressDialog && dialog.isShowing()) {
				return false;
			}
		}
		return true;
	}

	/** Runs background work until no "Please wait" dialog is left on screen. */
	protected static void settle() {
		waitFor(AppRun::settled);
		idle();
	}

	/** The activity that the given one started last, created and resumed. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		return started(from, type).get();
	}

	/** Like next(), but hands back the controller, to move the activity through its lifecycle. */
	protected static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
		Intent started = shadowOf(from).getNextStartedActivity();
		if (started == null || !type.getName().equals(started.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " but got " + started);
		}
		return Robolectric.buildActivity(type, started).setup();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		if (view == null) {
			throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
		}
		view.performClick();
		idle();
	}

	protected static String text(TextView view) {
		return view.getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text((TextView) activity.findViewById(id));
	}

	protected static String text(View root, int id) {
		return text((TextView) root.findViewById(id));
	}

	/** Types the text in the field and presses Enter (the key-down the screens listen to). */
	protected static void enter(EditText field, String text) {
		field.setText(text);
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	/** The row at a position as the list's adapter draws it, on screen or not. */
	protected static View drawn(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The text of view textId in every row the list's adapter draws (null where a row has none). */
	protected static List<String> texts(ListView list, int textId) {
		List<String> out = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			TextView text = (TextView) drawn(list, i).findViewById(textId);
			out.add(text == null ? null : text.getText().toString());
		}
		return out;
	}

	/** The on-screen row at position, scrolled into view. */
	protected static View row(ListView list, int position) {
		list.setSelection(position);
		idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The position of the row that shows text in view textId. */
	protected static int position(ListView list, int textId, String text) {
		int position = texts(list, textId).indexOf(text);
		if (position < 0) {
			throw new AssertionError("no row " + text + " in " + texts(list, textId));
		}
		return position;
	}

	/** The on-screen row that shows text in view textId. */
	protected static View row(ListView list, int textId, String text) {
		return row(list, position(list, textId, text));
	}

	/** Taps the row that shows text in view textId. */
	protected static void tap(ListView list, int textId, String text) {
		row(list, textId, text).performClick();
		idle();
	}

	/** Home's search tile: the search screen. */
	protected static SearchActivity openSearch(Activity home) {
		click(home, R.id.ll_search);
		return next(home, SearchActivity.class);
	}

	/** Types into the search box, presses Enter and waits for the search to finish. */
	protected static void search(Activity search, String text) {
		enter((EditText) search.findViewById(R.id.edtxt_search_product), text);
		settle();
	}

	/** The product screen that openProduct opened, to move it through its lifecycle. */
	protected ActivityController<ProductDetailActivity> detailScreen;

	/** From Home: searches products, taps the row of that name and waits until its product screen is in. */
	protected ProductDetailActivity openProduct(DashboardActivity home, String query, String name) {
		SearchActivity search = openSearch(home);
		search(search, query);
		return openProduct(search, position((ListView) search.findViewById(R.id.listVw_search_product),
				R.id.txt_search_item_name, name));
	}

	/**
	 * Taps the product row at position of the search and waits until the product screen shows its
	 * name and the count of its alternatives.
	 */
	protected ProductDetailActivity openProduct(SearchActivity search, int position) {
		row((ListView) search.findViewById(R.id.listVw_search_product), position).performClick();
		idle();
		detailScreen = started(search, ProductDetailActivity.class);
		ProductDetailActivity detail = detailScreen.get();
		waitFor(() -> text(detail, R.id.txt_product_overview_name).length() > 0
				&& text(detail, R.id.txt_alternate_batch).trim().matches("\\d+") && settled());
		return detail;
	}

	/**
	 * The screen that `from` started goes to the background while the scanner it started reads the
	 * EAN-13 `ean`; then it shows again.
	 */
	protected static void scan(ActivityController<? extends Activity> from, String ean) {
		from.pause();
		read(started(from.get(), ScannerActivity.class), ean);
		from.resume();
	}

	/** The scanner's camera sees the barcode in the middle of its frame; the scanner reads it, finishes and goes. */
	protected static void read(ActivityController<ScannerActivity> scanner, String ean) {
		showBarcode(scanner.get(), ean, false, 180, 170);
		if (!scanner.get().isFinishing()) {
			throw new AssertionError("the scanner did not read " + ean);
		}
		scanner.pause().stop().destroy();
	}

	/**
	 * Hands the scanner's camera an NV21 preview frame of ShadowCamera's 640x480 size: white paper
	 * with the EAN-13 drawn from (left, top), its bars across the rows or, upright, along them.
	 */
	public static void showBarcode(ScannerActivity scanner, String ean, boolean upright, int top, int left) {
		BitMatrix bars = new EAN13Writer().encode(ean, BarcodeFormat.EAN_13, 300, 120);
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		Arrays.fill(nv21, (byte) 255);
		Arrays.fill(nv21, 640 * 480, nv21.length, (byte) 128);
		for (int y = 0; y < bars.getHeight(); y++) {
			for (int x = 0; x < bars.getWidth(); x++) {
				if (bars.get(x, y)) {
					int column = upright ? y : x, row = upright ? x : y;
					nv21[(row + top) * 640 + column + left] = 0;
				}
			}
		}
		Camera camera = ReflectionHelpers.getField(scanner, "camera");
		shadowOf(camera).invokePreviewCallback(nv21);
	}
}
