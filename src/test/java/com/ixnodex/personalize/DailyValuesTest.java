package com.ixnodex.personalize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.R;
import com.ixnodex.global.GlobalSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Daily values on the pager pages: shown, edited, saved, reset all and reset one. */
public class DailyValuesTest extends PersonalizeRun {

	/** Edit, Done: the values go to the server; coming back to the tab loads them again. */
	private static void save(DashboardActivity home) {
		click(home, R.id.edit_textview);
		settle();
		assertEquals("Edit", text(home, R.id.edit_textview));
		click(home, R.id.btn_concerns);
		settle();
		openDailyValues(home);
	}

	@Test
	public void shownEditedSavedAndResetAll() {
		DashboardActivity home = openTab();
		openDailyValues(home);
		assertEquals("2000", text(home, R.id.editt_text_nutrition_value));
		assertEquals("2300", text(home, R.id.editt_text_nutrition_value2));
		assertFalse(home.findViewById(R.id.editt_text_nutrition_value).isEnabled());

		click(home, R.id.edit_textview);
		assertEquals("Done", text(home, R.id.edit_textview));
		assertEquals(View.VISIBLE, home.findViewById(R.id.textview_reset).getVisibility());
		type(home, R.id.editt_text_nutrition_value, "2200");
		type(home, R.id.editt_text_nutrition_value2, "200");
		save(home);
		assertEquals("2200", text(home, R.id.editt_text_nutrition_value));
		assertEquals("200", text(home, R.id.editt_text_nutrition_value2));

		// 340 mg of sodium is 170 % of the user's value, shown as the donut's prefix; the next donut has none
		ListView rows = nutritionOf(home, "blueberry", "Blueberry Muffins");
		DonutProgress donut = (DonutProgress) rows.getRootView().findViewById(R.id.donutprogress_nutrition);
		rows.performItemClick(drawn(rows, 3), 3, 3);
		assertEquals("170.00", donut.getPrefixText());
		rows.performItemClick(drawn(rows, 6), 6, 6);
		assertEquals("", donut.getPrefixText());
		click(home, R.id.ll_bottom_personalize_tab);
		openDailyValues(home);

		click(home, R.id.edit_textview);
		click(home, R.id.textview_reset);
		answer(DialogInterface.BUTTON_NEUTRAL);
		waitFor(() -> shows(home, R.id.editt_text_nutrition_value, "2000"));
		assertEquals("2300", text(home, R.id.editt_text_nutrition_value2));

		openRow(home, R.id.relative_fat_vitamin);
		waitFor(() -> home.findViewById(R.id.editt_text_Iron) != null);
		assertEquals(View.VISIBLE, home.findViewById(R.id.indicator).getVisibility());
		assertEquals("18", text(home, R.id.editt_text_Iron));
	}

	/** Thiamin, edited on the second vitamin page, is among the values saved (it was sent as 0). */
	@Test
	public void savedValuesIncludeThiamin() {
		DashboardActivity home = openTab();
		openDailyValues(home);
		openRow(home, R.id.relative_fat_vitamin);
		waitFor(() -> home.findViewById(R.id.editt_text_Thiamin) != null);
		assertEquals("2", text(home, R.id.editt_text_Thiamin));
		click(home, R.id.edit_textview);
		waitFor(() -> home.findViewById(R.id.editt_text_Thiamin) != null
				&& home.findViewById(R.id.editt_text_Thiamin).isEnabled());
		type(home, R.id.editt_text_Thiamin, "3");
		type(home, R.id.editt_text_Riboflavin, "4");
		save(home);
		openRow(home, R.id.relative_fat_vitamin);
		waitFor(() -> home.findViewById(R.id.editt_text_Thiamin) != null);
		assertEquals("3", text(home, R.id.editt_text_Thiamin));
		assertEquals("4", text(home, R.id.editt_text_Riboflavin));
		// a product's thiamin is measured against the user's 3 mg
		ListView rows = nutritionOf(home, "frosted", "Frosted Corn Flakes");
		rows.performItemClick(drawn(rows, 9), 9, 9);
		ListView vitamins = (ListView) rows.getRootView().findViewById(R.id.listVw_vitamin);
		assertEquals("0.40 mg\n13.33%", text(row(vitamins, R.id.txt_vitamin_name, "Thiamin"), R.id.txt_vitamin_value));
	}

	/** A touch leaves a field's stored value alone (it wrote back the rounded value shown). */
	@Test
	public void touchedFieldsKeepTheirValues() {
		DashboardActivity home = openTab();
		openDailyValues(home);
		openRow(home, R.id.relative_fat_vitamin);
		waitFor(() -> home.findViewById(R.id.editt_text_Thiamin) != null);
		click(home, R.id.edit_textview);
		waitFor(() -> home.findViewById(R.id.editt_text_Thiamin).isEnabled());
		touch(home.findViewById(R.id.editt_text_Thiamin), MotionEvent.ACTION_DOWN);
		type(home, R.id.editt_text_Riboflavin, "4");
		save(home);
		// thiamin stays 1.5 mg (shown as "2"), not the 2 mg the refilled field showed
		ListView rows = nutritionOf(home, "frosted", "Frosted Corn Flakes");
		rows.performItemClick(drawn(rows, 9), 9, 9);
		ListView vitamins = (ListView) rows.getRootView().findViewById(R.id.listVw_vitamin);
		assertEquals("0.40 mg\n26.67%", text(row(vitamins, R.id.txt_vitamin_name, "Thiamin"), R.id.txt_vitamin_value));
	}

	/** Reset → This Daily Value resets the nutrient last touched, Saturated Fat included. */
	@Test
	public void resetOneResetsTheTouchedNutrient() {
		DashboardActivity home = openTab();
		openDailyValues(home);
		openRow(home, R.id.relative_fat_add);
		waitFor(() -> home.findViewById(R.id.editt_text_saturated_fat) != null);
		assertEquals("20", text(home, R.id.editt_text_saturated_fat));
		click(home, R.id.edit_textview);
		type(home, R.id.editt_text_total_fat, "70");
		type(home, R.id.editt_text_saturated_fat, "25");
		save(home);
		openRow(home, R.id.relative_fat_add);
		assertEquals("70", text(home, R.id.editt_text_total_fat));
		assertEquals("25", text(home, R.id.editt_text_saturated_fat));

		click(home, R.id.edit_textview);
		type(home, R.id.editt_text_saturated_fat, "25");
		click(home, R.id.textview_reset);
		answer(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> shows(home, R.id.editt_text_saturated_fat, "20"));
		assertEquals("70", text(home, R.id.editt_text_total_fat));
	}

	/** The "personalise your daily values" prompt shows on the first visit only, not on each start. */
	@Test
	public void firstRunPromptShowsOnce() {
		DashboardActivity home = openTab();
		click(home, R.id.btn_dailyvalues);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.text_later) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.text_later).performClick();
		settle();

		GlobalSettings.inDailyValue = null; // a new process: statics start over, prefs stay
		ShadowDialog.reset();
		DashboardActivity again = openTab();
		click(again, R.id.btn_dailyvalues);
		waitFor(() -> again.findViewById(R.id.editt_text_nutrition_value) != null);
		assertTrue(ShadowDialog.getLatestDialog() == null
				|| ShadowDialog.getLatestDialog().findViewById(R.id.text_later) == null);
	}
}
