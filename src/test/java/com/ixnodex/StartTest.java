package com.ixnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.R;
import com.ixnodex.global.GlobalSettings;

import org.junit.Test;

/**
 * The app's start: the launcher shows Home and the device id is fetched once and kept.
 */
public class StartTest extends AppRun {

	@Test
	public void startShowsHomeAndKeepsTheDeviceId() {
		DashboardActivity activity = launch();
		waitFor(() -> GlobalSettings.deviceId != null);
		String id = activity.getSharedPreferences("IxnoDex", Context.MODE_PRIVATE).getString("device_id", null);
		assertEquals(GlobalSettings.deviceId, id);
		assertNotNull(activity.findViewById(R.id.rr_scan_barcode));
		assertNotNull(activity.findViewById(R.id.ll_search));
	}
}
