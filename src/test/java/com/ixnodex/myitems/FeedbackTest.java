package com.ixnodex.myitems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;
import com.ixnodex.global.GlobalSettings;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.api.FeedbackEndpoints;

public class FeedbackTest extends MyItemsRun {

	/** A problem with the product is reported with an option and a text, and acknowledged. */
	@Test
	public void problemReportedFromTheProductScreen() {
		int before = FeedbackEndpoints.alerts().size();
		ProductDetailActivity product = openProduct(searchProducts(launch(), "orange"), 0);
		Dialog report = openReport(product);
		assertEquals("Cancel", text(report.findViewById(R.id.btn_alert_next)));

		choose(report, R.id.rr_nutrition_information);
		assertEquals(View.GONE, report.findViewById(R.id.ll_alert_option).getVisibility());
		assertEquals(View.VISIBLE, report.findViewById(R.id.ll_submit_photo).getVisibility());
		assertEquals("Nutrition info", text(report.findViewById(R.id.txt_alert_selected_option)));
		assertEquals("Submit", text(report.findViewById(R.id.btn_alert_next)));
		((EditText) report.findViewById(R.id.edtxt_alert_feedback)).setText("Sugar is 22 g on the pack");
		report.findViewById(R.id.btn_alert_next).performClick();
		waitFor(() -> "Feedback submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(report.isShowing());

		List<Map<String, String>> alerts = FeedbackEndpoints.alerts();
		assertEquals(before + 1, alerts.size());
		Map<String, String> sent = alerts.get(before);
		assertEquals("Sugar is 22 g on the pack", sent.get("feedback"));
		assertEquals("PN", sent.get("type"));
		assertEquals("1", sent.get("productid"));
		assertEquals("FP", sent.get("productflag"));
		assertEquals(GlobalSettings.deviceId, sent.get("udid"));
		assertEquals("0", sent.get("imagelength"));
	}

	/** Cancel before an option, and Submit with no text, send nothing; the text dialog stays open. */
	@Test
	public void cancelAndEmptyTextSendNothing() {
		int before = FeedbackEndpoints.alerts().size();
		ProductDetailActivity product = openProduct(searchProducts(launch(), "orange"), 0);
		Dialog report = openReport(product);
		report.findViewById(R.id.btn_alert_next).performClick();
		assertFalse(report.isShowing());

		report = openReport(product);
		choose(report, R.id.rr_other);
		report.findViewById(R.id.btn_alert_next).performClick();
		idle();
		assertEquals("Please leave your feedback", ShadowToast.getTextOfLatestToast());
		assertTrue(report.isShowing());
		assertEquals(before, FeedbackEndpoints.alerts().size());
	}

	/** The optional photo, taken with the camera app, is sent with the report. */
	@Test
	public void photoTakenIsSentWithTheReport() throws Exception {
		int before = FeedbackEndpoints.alerts().size();
		ProductDetailActivity product = openProduct(searchProducts(launch(), "orange"), 0);
		Dialog report = openReport(product);
		choose(report, R.id.rr_product_name);
		report.findViewById(R.id.imgVw_alert_capture_photo).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ll_open_camera).performClick();

		Intent camera = shadowOf(product).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		shadowOf(product).receiveResult(camera, Activity.RESULT_OK, new Intent());

		((EditText) report.findViewById(R.id.edtxt_alert_feedback)).setText("Wrong name on the pack");
		report.findViewById(R.id.btn_alert_next).performClick();
		waitFor(() -> FeedbackEndpoints.alerts().size() == before + 1);
		Map<String, String> sent = FeedbackEndpoints.alerts().get(before);
		assertEquals("PP", sent.get("type"));
		assertTrue(Integer.parseInt(sent.get("imagelength")) > 0);
	}

	private static Dialog openReport(ProductDetailActivity product) {
		click(product, R.id.ll_alert_tab);
		Dialog report = ShadowDialog.getLatestDialog();
		assertTrue(report.isShowing());
		return report;
	}

	/** Taps an option row and lets the dialog swap to its text panel. */
	private static void choose(Dialog report, int option) {
		report.findViewById(option).performClick();
		idleFor(Duration.ofMillis(800));
	}
}
