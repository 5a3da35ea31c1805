package com.ixnodex.myitems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import com.ixnodex.activity.CustomConcernActivity;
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

	/** The unstarted ingredient screen lists and finds ingredients, shows and filters its picks, and Next saves them. */
	@Test
	public void ingredientScreenPicksAndSavesAConcern() {
		DashboardActivity home = launch();
		home.startActivity(new Intent(home, IngredientidListActivity.class).putExtra("concern_name", "Dyes"));
		IngredientidListActivity ingredients = next(home, IngredientidListActivity.class);
		ListView list = ingredients.findViewById(R.id.listVw_ingredients);
		waitFor(() -> texts(list, R.id.txt_ingredient_title).contains("Almonds"));
		SearchView search = ingredients.findViewById(R.id.edtxt_search_ingredient);
		search.setQuery("caramel", false);
		waitFor(() -> texts(list, R.id.txt_ingredient_title).equals(Arrays.asList(null, "Caramel Color")));
		tap(list, R.id.txt_ingredient_title, "Caramel Color");

		click(ingredients, R.id.btn_added_ingredients);
		ListView added = ingredients.findViewById(R.id.listVw_selected_ingredients);
		assertEquals(Arrays.asList(null, "Caramel Color"), texts(added, R.id.txt_ingredient_title));
		search.setQuery("honey", false);
		waitFor(() -> texts(added, R.id.txt_ingredient_title).isEmpty());
		search.setQuery("car", false);
		waitFor(() -> texts(added, R.id.txt_ingredient_title).equals(Arrays.asList(null, "Caramel Color")));

		click(ingredients, R.id.btn_next);
		waitFor(() -> shadowOf(ingredients).peekNextStartedActivity() != null);
		CustomConcernActivity done = next(ingredients, CustomConcernActivity.class);
		assertEquals("Dyes", text(done, R.id.txt_updated_concern_name));
	}
}
