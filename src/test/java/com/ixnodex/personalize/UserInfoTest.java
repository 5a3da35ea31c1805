package com.ixnodex.personalize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile form (UserInfoFragment): validated, kept in prefs, daily values computed from it. */
public class UserInfoTest extends PersonalizeRun {

	/** Daily Values, first visit: the prompt's Personalize opens the profile form. */
	private static View openForm(DashboardActivity home) {
		click(home, R.id.btn_dailyvalues);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_personalize_daily_value).performClick();
		idle();
		settle();
		return home.getSupportFragmentManager().findFragmentByTag("dialog").getView();
	}

	private static void tap(View form, int id) {
		form.findViewById(id).performClick();
		idle();
	}

	private static String save(View form) {
		ShadowToast.reset();
		tap(form, R.id.txt_save_profile);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Weight 170 lbs, 5 ft 10 in, Male, Moderate, 30 years. */
	private static void fillAllButName(View form) {
		tap(form, R.id.lineat_layout_weight_profile);
		pick(150);
		tap(form, R.id.edittext_height1_profile);
		pick(4);
		tap(form, R.id.edittext_height2_profile);
		pick(10);
		tap(form, R.id.linear_layout_gender);
		pick(0);
		tap(form, R.id.lineat_layout_highly_active);
		pick(2);
		tap(form, R.id.lineat_layout_dob);
		pick(29);
	}

	@Test
	public void profileSavedAndDailyValuesComputed() {
		DashboardActivity home = openTab();
		View form = openForm(home);
		((EditText) form.findViewById(R.id.edtxt_user_name)).setText("Sam");
		fillAllButName(form);
		assertEquals("170", text(form, R.id.txt_weight_profile));
		assertEquals("30 Years", text(form, R.id.txt_dateofbirth_profile));
		assertNull(save(form));
		// Mifflin-St Jeor for 77.1 kg, 177.8 cm, 30 years, male, x1.55; protein 0.8 g/kg
		waitFor(() -> shows(home, R.id.editt_text_nutrition_value, "2693"));
		assertEquals("62", text(home, R.id.editt_text_nutrition_value4));
		SharedPreferences prefs = home.getSharedPreferences("IxnoDex", Context.MODE_PRIVATE);
		assertEquals("Sam", prefs.getString("name", null));
		assertEquals("170", prefs.getString("weight", null));
		assertEquals("5", prefs.getString("height_fit", null));
		assertEquals("10", prefs.getString("height_inch", null));
		assertEquals("Male", prefs.getString("gender", null));
		assertEquals("Moderate", prefs.getString("activity_level", null));
		assertEquals("30", prefs.getString("dob", null));
	}

	/**
	 * From the page's personalise panel: each missing field is named in turn; a name with URL
	 * characters is sent and saved whole.
	 */
	@Test
	public void formValidationAndTypedName() {
		DashboardActivity home = openTab();
		openDailyValues(home);
		click(home, R.id.imgVw_arrow_down);
		assertEquals(View.VISIBLE, home.findViewById(R.id.relativie_layout_for_personalize).getVisibility());
		click(home, R.id.btn_personalize_daily);
		View form = home.getSupportFragmentManager().findFragmentByTag("dialog").getView();
		assertEquals("Please Enter Name!", save(form));
		((EditText) form.findViewById(R.id.edtxt_user_name)).setText("Jo & \"Al\" 100%");
		assertEquals("Please Enter Weight!", save(form));
		tap(form, R.id.lineat_layout_weight_profile);
		pick(150);
		assertEquals("Please Enter Height!", save(form));
		tap(form, R.id.edittext_height1_profile);
		pick(4);
		assertEquals("Please Enter Gender!", save(form));
		tap(form, R.id.linear_layout_gender);
		pick(1);
		assertEquals("Please Enter Activity Level!", save(form));
		tap(form, R.id.lineat_layout_highly_active);
		pick(0);
		assertEquals("Please Enter Age!", save(form));
		tap(form, R.id.lineat_layout_dob);
		pick(39);
		assertNull(save(form));
		waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("dialog") == null);
		assertEquals("Jo & \"Al\" 100%", home.getSharedPreferences("IxnoDex", Context.MODE_PRIVATE).getString("name", null));
		waitFor(() -> home.findViewById(R.id.editt_text_nutrition_value) != null);
	}
}
