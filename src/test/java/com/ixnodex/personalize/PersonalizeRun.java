package com.ixnodex.personalize;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnodex.AppRun;
import com.ixnodex.activity.CreateNewConcernActivity;
import com.ixnodex.activity.CustomConcernActivity;
import com.ixnodex.activity.CustomIngredientListActivity;
import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.R;
import com.ixnodex.global.GlobalSettings;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The Personalize tab as a user reaches it from the app's start, and what its screens show. */
abstract class PersonalizeRun extends AppRun {

	/** The host's networks as Utils.haveNetworkConnection reads them (by type name). */
	@Before
	public void hostNetwork() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			ReflectionHelpers.setField(info, "mTypeName",
					info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
	}

	/** Starts the app, opens the Personalize tab and waits for its concern list. */
	protected DashboardActivity openTab() {
		DashboardActivity home = launch();
		waitFor(() -> GlobalSettings.deviceId != null && GlobalSettings.deviceId.equals(home
				.getSharedPreferences("IxnoDex", Context.MODE_PRIVATE).getString("device_id", null)));
		click(home, R.id.ll_bottom_personalize_tab);
		waitFor(() -> texts(list(home), R.id.txt_restaurant_concern_name).size() > 0);
		loaded();
		return home;
	}

	/** Daily Values: answers the first-run prompt with Later and waits for the first page. */
	protected static void openDailyValues(Activity home) {
		click(home, R.id.btn_dailyvalues);
		Dialog prompt = ShadowDialog.getLatestDialog();
		if (prompt != null && prompt.isShowing() && prompt.findViewById(R.id.text_later) != null) {
			prompt.findViewById(R.id.text_later).performClick();
		}
		waitFor(() -> home.findViewById(R.id.editt_text_nutrition_value) != null);
		loaded();
	}

	/** The fats page (the Fats row) or the vitamin pages (the Vitamins row) of the daily values. */
	protected static void openRow(Activity home, int rowId) {
		touch(home.findViewById(rowId), MotionEvent.ACTION_UP);
		idle();
	}

	/** A tap on a daily-value field, the value typed and the keyboard's Done. */
	protected static void type(Activity activity, int fieldId, String value) {
		EditText field = (EditText) activity.findViewById(fieldId);
		touch(field, MotionEvent.ACTION_DOWN);
		touch(field, MotionEvent.ACTION_UP);
		field.setText(value);
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
	}

	protected static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, 1, 1, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Presses a button of the alert dialog showing now. */
	protected static void answer(int which) {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		alert.getButton(which).performClick();
		idle();
	}

	/** Picks an item of the list dialog showing now. */
	protected static void pick(int index) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		idle();
	}

	/** From Personalize's Edit with no custom concern: Yes, name, ingredients, Next; back to the list. */
	protected DashboardActivity createConcern(DashboardActivity home, String name, String... ingredients) {
		click(home, R.id.edit_textview);
		View popup = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("dialog").getView();
		popup.findViewById(R.id.btn_yes).performClick();
		CreateNewConcernActivity create = next(home, CreateNewConcernActivity.class);
		((EditText) create.findViewById(R.id.edtxt_create_concern)).setText(name);
		click(create, R.id.txt_next);
		waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
		CustomIngredientListActivity pick = next(create, CustomIngredientListActivity.class);
		ListView list = (ListView) pick.findViewById(R.id.listVw_ingredients_cust);
		waitFor(() -> texts(list, R.id.txt_ingredient_title).contains(ingredients[0]));
		for (String ingredient : ingredients) {
			row(list, R.id.txt_ingredient_title, ingredient).performClick();
			idle();
		}
		click(pick, R.id.btn_next_cust);
		waitFor(() -> shadowOf(pick).peekNextStartedActivity() != null);
		CustomConcernActivity done = next(pick, CustomConcernActivity.class);
		click(done, R.id.btn_back_concernlist);
		DashboardActivity back = next(done, DashboardActivity.class);
		waitFor(() -> texts(list(back), R.id.txt_restaurant_concern_name).contains(name));
		loaded();
		return back;
	}

	protected static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listVw_personalize);
	}

	/** The text of view textId in every row the list's adapter draws. */
	protected static List<String> texts(ListView list, int textId) {
		List<String> out = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			TextView text = (TextView) adapter.getView(i, null, list).findViewById(textId);
			out.add(text == null ? null : text.getText().toString());
		}
		return out;
	}

	/** The on-screen row that shows text in view textId. */
	protected static View row(ListView list, int textId, String text) {
		int position = texts(list, textId).indexOf(text);
		if (position < 0) {
			throw new AssertionError("no row " + text + " in " + texts(list, textId));
		}
		list.setSelection(position);
		idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** True when the view is on screen and shows that text. */
	protected static boolean shows(Activity activity, int id, String value) {
		TextView view = (TextView) activity.findViewById(id);
		return view != null && value.equals(view.getText().toString());
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Waits until no "Please wait" dialog is showing. */
	protected static void loaded() {
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
				|| !ShadowDialog.getLatestDialog().isShowing());
	}
}
