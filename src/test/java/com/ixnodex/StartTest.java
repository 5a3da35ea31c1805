package com.ixnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.global.GlobalSettings;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubs.api.FeedbackEndpoints;

/**
 * The app's start (the README's start command): the launcher activity comes up, the device id
 * issued by the server is kept, and the visible screen is printed as text and saved as a PNG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppRun {

	@Test
	public void startKeepsTheIssuedDeviceIdAndShowsHome() throws Exception {
		DashboardActivity activity = start();
		assertTrue(FeedbackEndpoints.udids().contains(GlobalSettings.deviceId));
		assertEquals(GlobalSettings.deviceId, activity.getSharedPreferences("IxnoDex", Context.MODE_PRIVATE)
				.getString("device_id", null));

		View screen = activity.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		visibleText(screen, text);
		System.out.println("Screen:" + text);
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(System.getProperty("start.png", "target/start.png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void visibleText(View view, StringBuilder text) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				visibleText(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
