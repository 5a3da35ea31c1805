package com.ixnodex.inrfoodscanner.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.ixnodex.activity.R;
import com.ixnodex.global.GlobalSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * Hands the camera shadow an NV21 preview frame that shows an EAN-13 barcode, as the device
 * would, and checks where the scanner puts the code.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {

	private static final String EAN = "4006381333931";
	/** The preview size ShadowCamera reports. */
	private static final int WIDTH = 640, HEIGHT = 480;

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

		shadowOf((Camera) ReflectionHelpers.getField(activity, "camera")).invokePreviewCallback(frame(false));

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

		shadowOf((Camera) ReflectionHelpers.getField(activity, "camera")).invokePreviewCallback(frame(true));

		assertEquals(EAN, GlobalSettings.upcnumber1Act);
		assertTrue(activity.isFinishing());
	}

	/** A white frame with the barcode in the middle, its bars across (or, upright, along) the rows. */
	private static byte[] frame(boolean upright) {
		BitMatrix bars = new EAN13Writer().encode(EAN, BarcodeFormat.EAN_13, 300, 120);
		byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
		Arrays.fill(nv21, (byte) 255);
		Arrays.fill(nv21, WIDTH * HEIGHT, nv21.length, (byte) 128);
		for (int y = 0; y < bars.getHeight(); y++) {
			for (int x = 0; x < bars.getWidth(); x++) {
				if (bars.get(x, y)) {
					int column = upright ? y : x, row = upright ? x : y;
					nv21[(row + 80) * WIDTH + column + 150] = 0;
				}
			}
		}
		return nv21;
	}
}
