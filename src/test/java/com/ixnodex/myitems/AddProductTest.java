package com.ixnodex.myitems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixnodex.activity.CameraActivity;
import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;
import com.ixnodex.global.GlobalSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.api.FeedbackEndpoints;

public class AddProductTest extends MyItemsRun {

	/** Barcodes that no product of the catalogue has. */
	private static final String UNKNOWN = "4006381333931", UNKNOWN_TOO = "5901234123457";

	/** A scanned product that is not found is added with a photo of each kind, one upload per photo. */
	@Test
	public void missingProductAddedWithThreeKindsOfPhoto() {
		launch();
		CameraActivity camera = addProduct(UNKNOWN);
		shoot(camera);
		click(camera, R.id.imgVw_ingredients);
		shoot(camera);
		click(camera, R.id.imgVw_nutrition_facts);
		shoot(camera);
		assertEquals(" 1 ", text(camera.findViewById(R.id.txt_front_of_package_count)));
		assertEquals(" 1 ", text(camera.findViewById(R.id.txt_ingredients_count)));
		assertEquals(" 1 ", text(camera.findViewById(R.id.txt_nutrition_facts_count)));

		List<Map<String, String>> sent = done(camera, 3);
		assertEquals(Arrays.asList("front", "ingredient", "nutrition"), sorted(sent, "kind"));
		for (Map<String, String> photo : sent) {
			assertEquals(UNKNOWN, photo.get("upcnumber"));
			assertEquals("1", photo.get("nooftimes"));
			assertEquals("Android", photo.get("mobileinfo"));
			assertEquals(GlobalSettings.deviceId, photo.get("udid"));
		}
		assertTrue(camera.isFinishing());
		assertEquals("", GlobalSettings.upcnumber);
	}

	/**
	 * Three photos at most of a kind; Back then Continue keeps the barcode; the device's next batch
	 * is numbered after the server's count of its batches.
	 */
	@Test
	public void photoCountsAndBatchNumbers() {
		launch();
		CameraActivity camera = addProduct(UNKNOWN);
		for (int i = 0; i < 3; i++) {
			shoot(camera);
		}
		assertEquals("3/3", text(camera.findViewById(R.id.txt_front_of_package_count)));
		click(camera, R.id.imgVw_take_photo);
		assertEquals("Select other option", ShadowToast.getTextOfLatestToast());
		assertEquals("3/3", text(camera.findViewById(R.id.txt_front_of_package_count)));

		camera.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_continue).performClick();
		List<Map<String, String>> sent = done(camera, 3);
		assertEquals(Arrays.asList("front", "front", "front"), sorted(sent, "kind"));
		assertEquals(Arrays.asList(UNKNOWN, UNKNOWN, UNKNOWN), sorted(sent, "upcnumber"));
		assertEquals(Arrays.asList("1", "1", "1"), sorted(sent, "nooftimes"));

		camera = addProduct(UNKNOWN_TOO);
		shoot(camera);
		sent = done(camera, 1);
		assertEquals("2", sent.get(0).get("nooftimes"));
		assertEquals(UNKNOWN_TOO, sent.get(0).get("upcnumber"));
	}

	/**
	 * Home's scan reads the barcode from the camera; the product screen offers to add the missing
	 * product and Sure opens the camera screen, whose preview surface is then created.
	 */
	private CameraActivity addProduct(String ean) {
		click(dashboard.get(), R.id.imgVw_search_by_scan);
		scan(dashboard, ean);

		ProductDetailActivity product = next(dashboard.get(), ProductDetailActivity.class);
		waitFor(() -> product.getSupportFragmentManager().findFragmentByTag("adddailog") != null);
		DialogFragment offer = (DialogFragment) product.getSupportFragmentManager().findFragmentByTag("adddailog");
		offer.getView().findViewById(R.id.btn_sure).performClick();
		CameraActivity camera = next(product, CameraActivity.class);
		SurfaceView surface = camera.findViewById(R.id.surfaceview);
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface))
				.getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		return camera;
	}

	/** Presses the shutter and waits until the camera has delivered the picture. */
	private static void shoot(CameraActivity camera) {
		click(camera, R.id.imgVw_take_photo);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()
				&& (boolean) ReflectionHelpers.getField(camera, "safeToTakePicture"));
	}

	/** Done: waits for the given number of new uploads, then for the screen to close itself. */
	private static List<Map<String, String>> done(CameraActivity camera, int photos) {
		int before = FeedbackEndpoints.photos().size();
		click(camera, R.id.txt_done_capture);
		waitFor(() -> FeedbackEndpoints.photos().size() == before + photos && "".equals(GlobalSettings.upcnumber));
		idleFor(Duration.ofMillis(2000));
		assertTrue(camera.isFinishing());
		return FeedbackEndpoints.photos().subList(before, before + photos);
	}

	private static List<String> sorted(List<Map<String, String>> photos, String field) {
		List<String> values = new ArrayList<String>();
		for (Map<String, String> photo : photos) {
			values.add(photo.get(field));
		}
		values.sort(null);
		return values;
	}
}
