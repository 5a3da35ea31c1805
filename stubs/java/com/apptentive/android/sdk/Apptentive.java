// Stand-in for the Apptentive SDK (com.apptentive.android.sdk), which no registry serves: a local message centre that sends nothing.
package com.apptentive.android.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

public class Apptentive {

	/** Shows a dialog to write a message; Send only logs it, as no message service is reached. */
	public static void showMessageCenter(Activity activity) {
		final EditText message = new EditText(activity);
		message.setHint("Type your message");
		new AlertDialog.Builder(activity)
				.setTitle("Message Center")
				.setView(message)
				.setPositiveButton("Send", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.i("Apptentive", "Message: " + message.getText());
					}
				})
				.setNegativeButton("Close", null)
				.show();
	}
}
