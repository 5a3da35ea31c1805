package com.ixnodex.inrfoodscanner.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ixnodex.AppRun.showBarcode;

import com.ixnodex.activity.R;
import com.ixnodex.global.GlobalSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Hands the camera shadow an NV21 preview frame that shows an EAN-13 barcode, as the device
 * would (a white frame with the barcode at (150, 80), its bars across or, upright, along the
 * rows), and checks where the scanner puts the code.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {

	private static final String EAN = "4006381333931";

	@After
	public void resetFlags() {
		GlobalSettings.currentActivity = "";
		GlobalSettings.isCompareActivity = false;
		GlobalSettings.isProduct2Act = false;
		GlobalSettings.upcnumber = "";
		GlobalSettings.upcnumber1Act = "";
	}

	@Test
	public void homeScanFillsUpcnumberAndFinishes() {
		ScannerActivity activity = Robolectric.buildActivity(ScannerActivity.class).setup().get();
		GlobalSettings.currentActivity = activity.getString(R.string.scan_barcode);
		GlobalSettings.upcnumber = "";

		showBarcode(activity, EAN, false, 80, 150);

		assertEquals(EAN, GlobalSettings.upcnumber);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void uprightBarcodeForCompareRightSlotFillsUpcnumber1Act() {
		ScannerActivity activity = Robolectric.buildActivity(ScannerActivity.class).setup().get();
		GlobalSettings.currentActivity = activity.getString(R.string.compare_foods);
		GlobalSettings.isCompareActivity = true;
		GlobalSettings.isProduct2Act = true;
		GlobalSettings.upcnumber1Act = "";

		showBarcode(activity, EAN, true, 80, 150);

		assertEquals(EAN, GlobalSettings.upcnumber1Act);
		assertTrue(activity.isFinishing());
	}
}
