package com.ixnodex.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The "Rate this app" dialog of the Settings screen. Rate now opens the app's store page; Later
 * and No thanks just close it. The dialog is only asked for from an explicit tap, so it shows on
 * every call.
 */
public class RateThisApp {

	/**
	 * Nothing to record: there are no launch counts or dates, because the dialog is never shown
	 * on its own.
	 */
	public static void onStart(Context context) {
	}

	public static void showRateDialogIfNeeded(final Context context) {
		new AlertDialog.Builder(context)
				.setTitle("Rate this app")
				.setMessage("If you enjoy using this app, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
								"https://play.google.com/store/apps/details?id=" + context.getPackageName()));
						context.startActivity(intent);
					}
				})
				.setNeutralButton("Later", null)
				.setNegativeButton("No thanks", null)
				.show();
	}
}
