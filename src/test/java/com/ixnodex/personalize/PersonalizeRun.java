package com.ixnodex.personalize;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnodex.AppRun;
import com.ixnodex.activity.CreateNewConcernActivity;
import com.ixnodex.activity.CustomConcernActivity;
import com.ixnodex.activity.CustomIngredientListActivity;
import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The Personalize tab as a user reaches it from the app's start, and what its screens show. */
abstract class PersonalizeRun extends AppRun {

	/** Starts the app, opens the Personalize tab and waits for its concern list. */
	protected DashboardActivity openTab() {
		DashboardActivity home = start();
		click(home, R.id.ll_bottom_personalize_tab);
		waitFor(() -> texts(list(home), R.id.txt_restaurant_concern_name).size() > 0);
		settle();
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
		settle();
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
			tap(list, R.id.txt_ingredient_title, ingredient);
		}
		click(pick, R.id.btn_next_cust);
		waitFor(() -> shadowOf(pick).peekNextStartedActivity() != null);
		CustomConcernActivity done = next(pick, CustomConcernActivity.class);
		click(done, R.id.btn_back_concernlist);
		DashboardActivity back = next(done, DashboardActivity.class);
		waitFor(() -> texts(list(back), R.id.txt_restaurant_concern_name).contains(name));
		settle();
		return back;
	}

	/** From the Personalize tab: Home, a search, the product of that name and its nutrition rows. */
	protected ListView nutritionOf(DashboardActivity home, String query, String name) {
		click(home, R.id.ll_bottom_home_tab);
		ProductDetailActivity detail = openProduct(home, query, name);
		click(detail, R.id.btn_nutrition);
		settle();
		return (ListView) detail.findViewById(R.id.listVw_nutrition);
	}

	protected static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listVw_personalize);
	}

	/** True when the view is on screen and shows that text. */
	protected static boolean shows(Activity activity, int id, String value) {
		TextView view = (TextView) activity.findViewById(id);
		return view != null && value.equals(view.getText().toString());
	}
}
