package co.minevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.database.DatabaseUtils;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ixnodex.AppRun;
import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import co.minevik.android.database.RequestQueueDatabase;
import co.minevik.android.location.LocationTracker;
import co.minevik.android.session.SessionManager;
import stubs.telemetry.TelemetryServer;
import stubs.telemetry.TelemetryServer.Record;

/**
 * The telemetry SDK as the app starts it: config, session, tracking, touches, crashes, location
 * and the device token reach the replacement service.
 */
public class TelemetryTest extends AppRun {

	private static List<Record> received(String path) {
		return TelemetryServer.records().stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
	}

	private static List<Record> received(String path, String sessionId) {
		return TelemetryServer.records().stream()
				.filter(r -> r.path.equals(path) && sessionId.equals(r.sessionId))
				.collect(Collectors.toList());
	}

	private static long queued() {
		return DatabaseUtils.queryNumEntries(RequestQueueDatabase.getInstance().getReadableDatabase(),
				"fr_http_queue");
	}

	/** Launches the app and waits for its session to be created on the service. */
	private String startSession() {
		launch();
		waitFor(() -> SessionManager.getInstance().session != null
				&& !received("session/create", SessionManager.getInstance().session.sessionId).isEmpty());
		return SessionManager.getInstance().session.sessionId;
	}

	/** Leaves the app: the session ends 10 s after the last pause and the queue is uploaded. */
	private void background() {
		dashboard.pause();
		idleFor(Duration.ofSeconds(10));
	}

	private void touch(float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		dashboard.get().getWindow().getDecorView().dispatchTouchEvent(event);
		event.setLocation(0, 0); // as the input pipeline reuses an event once it is dispatched
	}

	@Test
	public void startFetchesConfigAndCreatesSession() throws Exception {
		int configs = received("app/conf").size();
		String sessionId = startSession();
		assertEquals(40, sessionId.length());
		assertTrue(received("app/conf").size() > configs);

		// backed out, the session ends after 10 s; the launcher reopens the app in the same process
		dashboard.pause().stop().destroy();
		idleFor(Duration.ofSeconds(10));
		Date paused = SessionManager.getInstance().lastActivityTime;
		SessionManager.getInstance().lastActivityTime = new Date(paused.getTime() - 10000); // the wall clock too
		int created = received("session/create").size();
		launch();
		waitFor(() -> received("session/create").size() > created);
		idle();
		Thread.sleep(500);
		idle();
		assertEquals(created + 1, received("session/create").size());
	}

	@Test
	public void aConfigWithoutTheEnabledFlagKeepsTheSdkFromStartingSessions() throws Exception {
		TelemetryServer.config("[{\"ID\":3,\"Type\":\"VideoUploadNetwork\",\"Value\":\"wifi\"}]");
		Thread.UncaughtExceptionHandler app = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] thrown = new Throwable[1];
		try {
			int configs = received("app/conf").size();
			launch();
			waitFor(() -> received("app/conf").size() > configs);
			String sessionId = SessionManager.getInstance().session.sessionId;
			// a crash is not recorded but still reaches the previous handler
			Throwable[] seen = new Throwable[1];
			FlightRecorder.getInstance().androidDefaultHandler = (thread, e) -> seen[0] = e;
			IllegalStateException crash = new IllegalStateException("boom");
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			assertTrue(seen[0] == crash);
			// a tap meanwhile queues nothing and throws nothing
			Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
			touch(1, 2);
			for (int i = 0; i < 3; i++) {
				idle();
				Thread.sleep(500);
			}
			assertTrue(received("session/create", sessionId).isEmpty());
			assertEquals(null, thrown[0]);
			assertEquals(0, queued());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(app);
			TelemetryServer.config("[{\"ID\":1,\"Type\":\"Enabled\",\"Value\":\"true\"}]");
		}
	}

	@Test
	public void aConfigThatCannotBeReadLeavesTheSdkEnabled() {
		TelemetryServer.config("[{\"ID\":1,\"Value\":\"false\"}]");
		try {
			startSession();
		} finally {
			TelemetryServer.config("[{\"ID\":1,\"Type\":\"Enabled\",\"Value\":\"true\"}]");
		}
	}

	@Test
	public void pageViewsEventsAndTouchesArriveInOneBulkUploadWithTheSessionId() {
		String sessionId = startSession();
		DashboardActivity activity = dashboard.get();
		click(activity, R.id.ll_bottom_settings_tab);
		dashboard.pause().stop().restart().start().resume(); // back within 10 s: the same session
		idleFor(Duration.ofMillis(100));
		touch(12, 34);
		touch(56, 78);
		FlightRecorder.getInstance().logAPIRequest("http://api.shop.example/items", "items", "GET", null, null,
				200, "[]", null);
		waitFor(() -> queued() >= 5); // the page view, the event, the two touches and the request
		int uploads = TelemetryServer.bulkUploads();
		background();
		waitFor(() -> TelemetryServer.bulkUploads() > uploads
				&& received("track/add", sessionId).size() >= 2);

		List<Record> logs = received("track/log", sessionId);
		assertTrue(logs.stream().anyMatch(r -> r.bulk && r.body.get("LogType").getAsInt() == 8000
				&& r.body.get("UserKey").getAsString().equals("INRFood_Setting")));
		assertTrue(logs.stream().anyMatch(r -> r.body.get("LogType").getAsInt() == 9000
				&& r.body.get("UserCategory").getAsString().equals("INRFood_Setting")));
		List<Record> touches = received("track/add", sessionId);
		assertEquals("one row per touch-down", 2, touches.size());
		assertEquals(12, touches.get(0).body.getAsJsonObject("Touch").get("X").getAsDouble(), 0.01);
		Record request = received("track/LogAPIRequest", sessionId).get(0);
		assertEquals("http://api.shop.example/items", request.body.get("URL").getAsString());
		assertTrue(received("session/FinishForRecordingDisabled", sessionId).size() == 1);
	}

	@Test
	public void uploadedRowsLeaveTheQueueAndAreNotSentTwice() {
		String sessionId = startSession();
		FlightRecorder.getInstance().log("cart", "opened");
		waitFor(() -> queued() > 0);
		assertEquals(sessionId, DatabaseUtils.stringForQuery(RequestQueueDatabase.getInstance()
				.getReadableDatabase(), "SELECT sessionid FROM fr_http_queue", null));
		int uploads = TelemetryServer.bulkUploads();
		SessionManager.getInstance().runDispatch();
		waitFor(() -> TelemetryServer.bulkUploads() > uploads && queued() == 0);
		SessionManager.getInstance().runDispatch();
		waitFor(() -> true);
		assertEquals(1, received("track/log", sessionId).stream()
				.filter(r -> r.body.get("UserKey").getAsString().equals("cart")).count());
	}

	@Test
	public void crashIsReportedAndThePreviousHandlerStillRuns() {
		String sessionId = startSession();
		Throwable[] seen = new Throwable[1];
		FlightRecorder.getInstance().androidDefaultHandler = (thread, e) -> seen[0] = e;
		FlightRecorder.getInstance().startFlight(); // a second start installs no second handler
		IllegalStateException crash = new IllegalStateException("boom");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		assertTrue(seen[0] == crash);
		waitFor(() -> queued() > 0);
		SessionManager.getInstance().runDispatch();
		waitFor(() -> !received("crash/reportandroid", sessionId).isEmpty());
		assertEquals("java.lang.IllegalStateException",
				received("crash/reportandroid", sessionId).get(0).body.get("Reason").getAsString());
	}

	@Test
	public void touchesCarryTheLocationWhenTheLocationManagerRuns() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLocationEnabled(true);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		FlightRecorder.getInstance().shouldStartLocationManager = true;
		String sessionId = startSession();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(52.52);
		fix.setLongitude(13.40);
		fix.setAccuracy(5);
		fix.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(fix);
		waitFor(() -> LocationTracker.getInstance().lastLocation != null);
		long rows = queued();
		touch(1, 2);
		waitFor(() -> queued() > rows);
		background();
		waitFor(() -> !received("track/add", sessionId).isEmpty());
		assertEquals(52.52, received("track/add", sessionId).get(0).body.getAsJsonObject("Location")
				.get("X").getAsDouble(), 0.001);
	}

	@Test
	public void deviceTokenIsSaved() {
		startSession();
		FlightRecorder.getInstance().saveGCMDeviceID("token-1");
		waitFor(() -> TelemetryServer.records().stream().anyMatch(r -> r.path.equals("session/SaveDeviceToken")
				&& r.body.get("DeviceToken").getAsString().equals("token-1")));
	}
}
