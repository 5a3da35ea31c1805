package com.ixnodex.myitems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.IngredientidListActivity;
import com.ixnodex.activity.R;
import com.ixnodex.inrfoodscanner.sample.ScannerFragmentActivity;
import com.ixnodex.inrfoodscanner.sample.SimpleScannerFragmentActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UnstartedScreensTest extends MyItemsRun {

	/** The screens that no code starts are declared and open when started by an intent. */
	@Test
	public void screensNothingStartsOpenByIntent() {
		DashboardActivity home = launch();
		for (Class<? extends Activity> sample : Arrays.asList(ScannerFragmentActivity.class,
				SimpleScannerFragmentActivity.class)) {
			home.startActivity(new Intent(home, sample));
			Activity opened = next(home, sample);
			assertFalse(opened.isFinishing());
			assertTrue(((ViewGroup) opened.findViewById(android.R.id.content)).getChildAt(0) instanceof LinearLayout);
		}

		home.startActivity(new Intent(home, IngredientidListActivity.class).putExtra("concern_name", "No dyes"));
		IngredientidListActivity ingredients = next(home, IngredientidListActivity.class);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, ingredients.findViewById(R.id.listVw_ingredients).getVisibility());
		// the Added tab is enabled again once the ingredient list has arrived
		assertTrue(ingredients.findViewById(R.id.btn_added_ingredients).isClickable());
	}
}
