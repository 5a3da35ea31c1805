package com.ixnodex.categories;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.ixnodex.AppRun;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The host's network as the app reads it: Utils.haveNetworkConnection asks each NetworkInfo for
 * its type name, which Robolectric's default WIFI (disconnected) and MOBILE (connected) lack.
 */
abstract class CategoryRun extends AppRun {

	@Before
	public void hostNetwork() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			ReflectionHelpers.setField(info, "mTypeName",
					info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
	}

	/** Waits until the screen's "Please wait" dialog has closed. */
	protected static void loaded() {
		waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/** The rows of list listId, by the text of view textId. */
	protected static List<String> shown(Activity activity, int listId, int textId) {
		return Rows.texts((ListView) activity.findViewById(listId), textId);
	}

	/** Types the text in the field and presses Enter, which the screens listen to. */
	protected static void enter(Activity activity, int editId, String text) {
		EditText edit = (EditText) activity.findViewById(editId);
		edit.setText(text);
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}
}
