package com.ixnodex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import com.ixnodex.activity.DashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
 * broadcast sent, the launcher activity started; helpers wait for the app's background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

	@BeforeClass
	public static void startServers() {
		ApiServer.start();
		TelemetryServer.start();
	}

	@Before
	public void hostBattery() {
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		battery.putExtra(BatteryManager.EXTRA_LEVEL, 80);
		battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
		battery.putExtra(BatteryManager.EXTRA_PLUGGED, 0);
		RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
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
		for (Class<?> type : new Class<?>[] { FlightRecorder.class, SessionManager.class,
				RequestQueueDatabase.class, LocationTracker.class }) {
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
