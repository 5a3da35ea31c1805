package com.ixnodex.personalize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.R;

import org.junit.Test;

/** Overview rules: on/off, thresholds saved, reset. */
public class OverviewTest extends PersonalizeRun {

	private static View rule(DashboardActivity home, String title) {
		return row(list(home), R.id.txt_overview_title, title);
	}

	private static void reload(DashboardActivity home) {
		click(home, R.id.btn_overview);
		waitFor(() -> texts(list(home), R.id.txt_overview_title).size() == 18);
		settle();
	}

	@Test
	public void onOffThresholdSavedAndReset() {
		DashboardActivity home = openTab();
		reload(home);
		assertEquals("High Calories", texts(list(home), R.id.txt_overview_title).get(0));
		assertEquals("Low Calorie", texts(list(home), R.id.txt_overview_title).get(9));
		ToggleButton calories = (ToggleButton) rule(home, "High Calories").findViewById(R.id.switch_overview);
		assertTrue(calories.isChecked());
		calories.performClick();
		settle();

		rule(home, "High Sugar").findViewById(R.id.imgVw_arrow_middle).performClick();
		idle();
		View sugar = rule(home, "High Sugar");
		assertEquals(View.VISIBLE, sugar.findViewById(R.id.relative_hide_show).getVisibility());
		assertEquals("12", text(sugar, R.id.editt_text_default_value));
		assertEquals("g", text(sugar, R.id.txt_unit_value));
		((EditText) sugar.findViewById(R.id.editt_text_default_value)).setText("15");
		sugar.findViewById(R.id.radio_less_than).performClick();
		rule(home, "High Sugar").findViewById(R.id.imgVw_arrow_right).performClick();
		settle();

		reload(home);
		assertFalse(((ToggleButton) rule(home, "High Calories").findViewById(R.id.switch_overview)).isChecked());
		assertEquals("15", text(rule(home, "High Sugar"), R.id.editt_text_default_value));
		assertTrue(((android.widget.RadioButton) rule(home, "High Sugar").findViewById(R.id.radio_less_than)).isChecked());

		rule(home, "High Sugar").findViewById(R.id.imgVw_arrow_middle).performClick();
		idle();
		click(home, R.id.textview_reset);
		answer(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "12".equals(text(rule(home, "High Sugar"), R.id.editt_text_default_value)));
		assertFalse(((ToggleButton) rule(home, "High Calories").findViewById(R.id.switch_overview)).isChecked());

		rule(home, "High Sugar").findViewById(R.id.imgVw_arrow_middle).performClick();
		idle();
		click(home, R.id.textview_reset);
		answer(DialogInterface.BUTTON_NEUTRAL);
		waitFor(() -> ((ToggleButton) rule(home, "High Calories").findViewById(R.id.switch_overview)).isChecked());
	}
}
