package com.ixnodex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.ixnodex.activity.DashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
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
			shadowOf(Looper.getMainLooper()).idle();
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

	/** The activity that the given one started last, created and resumed. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent started = shadowOf(from).getNextStartedActivity();
		if (started == null || !type.getName().equals(started.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " but got " + started);
		}
		return Robolectric.buildActivity(type, started).setup().get();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		if (view == null) {
			throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
		}
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
