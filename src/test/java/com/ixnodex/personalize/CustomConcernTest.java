package com.ixnodex.personalize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.ixnodex.activity.CreateNewConcernActivity;
import com.ixnodex.activity.CustomConcernActivity;
import com.ixnodex.activity.CustomIngredientListActivity;
import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.R;

import org.junit.Test;

import java.util.Arrays;

/** A custom concern created (NoCustomConcernPopUp) and updated, its ingredients picked from the personalised list. */
public class CustomConcernTest extends PersonalizeRun {

	private static ListView picker(CustomIngredientListActivity pick) {
		return (ListView) pick.findViewById(R.id.listVw_ingredients_cust);
	}

	private static ListView added(CustomIngredientListActivity pick) {
		return (ListView) pick.findViewById(R.id.listVw_selected_ingredients_cust);
	}

	/** Taps the row of a custom concern in Edit mode: CreateNewConcernActivity, Next, the picker. */
	private static CustomIngredientListActivity reopen(DashboardActivity home, String concern, String newName) {
		click(home, R.id.edit_textview);
		row(list(home), R.id.txt_restaurant_concern_name, concern).performClick();
		CreateNewConcernActivity rename = next(home, CreateNewConcernActivity.class);
		assertEquals("Rename Concern", text(rename, R.id.txt_create_new_concren));
		assertEquals(concern, text(rename, R.id.edtxt_create_concern));
		((EditText) rename.findViewById(R.id.edtxt_create_concern)).setText(newName);
		click(rename, R.id.txt_next);
		waitFor(() -> shadowOf(rename).peekNextStartedActivity() != null);
		CustomIngredientListActivity pick = next(rename, CustomIngredientListActivity.class);
		waitFor(() -> texts(picker(pick), R.id.txt_ingredient_title).size() > 0);
		settle();
		return pick;
	}

	@Test
	public void createdToggledAndUpdated() {
		DashboardActivity home = openTab();
		DashboardActivity back = createConcern(home, "Sweeteners", "Aspartame", "Cane Sugar");
		ToggleButton on = (ToggleButton) row(list(back), R.id.txt_restaurant_concern_name, "Sweeteners").findViewById(R.id.switch1);
		assertTrue(on.isChecked());

		CustomIngredientListActivity pick = reopen(back, "Sweeteners", "Sweet Stuff");
		assertEquals("2", text(pick, R.id.count_badge));
		View aspartame = row(picker(pick), R.id.txt_ingredient_title, "Aspartame");
		assertEquals(View.VISIBLE, aspartame.findViewById(R.id.imgVw_check_ingredient).getVisibility());
		row(picker(pick), R.id.txt_ingredient_title, "Honey").performClick();
		assertEquals("3", text(pick, R.id.count_badge));
		click(pick, R.id.btn_next_cust);
		waitFor(() -> shadowOf(pick).peekNextStartedActivity() != null);
		CustomConcernActivity done = next(pick, CustomConcernActivity.class);
		assertEquals("Concern Updated", text(done, R.id.txt_concern_update_create));
		assertEquals("Sweet Stuff", text(done, R.id.txt_updated_concern_name));
		ToggleButton toggle = (ToggleButton) done.findViewById(R.id.switch_upadated_concern);
		assertTrue(toggle.isChecked());
		toggle.performClick();
		settle();
		click(done, R.id.btn_back_concernlist);
		DashboardActivity list = next(done, DashboardActivity.class);
		waitFor(() -> texts(list(list), R.id.txt_restaurant_concern_name).contains("Sweet Stuff"));
		settle();
		assertFalse(((ToggleButton) row(list(list), R.id.txt_restaurant_concern_name, "Sweet Stuff")
				.findViewById(R.id.switch1)).isChecked());
		assertEquals("3", text(reopen(list, "Sweet Stuff", "Sweet Stuff"), R.id.count_badge));
	}

	/** The Added tab: a multi-word name filters it, and a tap deletes that ingredient, not another. */
	@Test
	public void addedTabFilterAndDelete() {
		DashboardActivity back = createConcern(openTab(), "Colours", "Caramel Color", "Annatto", "Beta Carotene");
		CustomIngredientListActivity pick = reopen(back, "Colours", "Colours");
		click(pick, R.id.btn_added_ingredients_cust);
		assertEquals(Arrays.asList("Annatto", "Beta Carotene", "Caramel Color"), texts(added(pick), R.id.txt_ingredient_title));
		EditText search = (EditText) pick.findViewById(R.id.searchview_ingredient_cust);
		search.setText("caramel col");
		assertEquals(Arrays.asList("Caramel Color"), texts(added(pick), R.id.txt_ingredient_title));
		search.setText("");
		row(added(pick), R.id.txt_ingredient_title, "Annatto").performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("2", text(pick, R.id.count_badge));
		click(pick, R.id.btn_added_ingredients_cust);
		assertEquals(Arrays.asList("Beta Carotene", "Caramel Color"), texts(added(pick), R.id.txt_ingredient_title));
	}
}
