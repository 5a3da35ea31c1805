package com.ixnodex.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnodex.activity.CategoryActivity;
import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.IngredientDetailActivity;
import com.ixnodex.activity.R;
import com.ixnodex.activity.SearchActivity;
import com.ixnodex.fragments.FavoritesFragment;
import com.ixnodex.fragments.HistoryFragment;
import com.ixnodex.fragments.HomeFragment;
import com.ixnodex.fragments.PersonalizeFragment;
import com.ixnodex.fragments.SettingsFragment;
import com.ixnodex.global.GlobalSettings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** Start, tab bar, product and ingredient search, category filter. */
public class SearchJobsTest extends ProductRun {

	private static Fragment tab(DashboardActivity home) {
		return home.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}

	private static int colour(DashboardActivity home, int id) {
		return ((TextView) home.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void startKeepsTheDeviceIdAndShowsHome() {
		DashboardActivity home = start();
		String kept = RuntimeEnvironment.getApplication().getSharedPreferences("IxnoDex", Context.MODE_PRIVATE)
				.getString("device_id", null);
		assertEquals(GlobalSettings.deviceId, kept);
		assertFalse(kept.isEmpty() || kept.equals("null"));
		assertTrue(tab(home) instanceof HomeFragment);
		for (int tile : new int[] {R.id.ll_search, R.id.rr_scan_barcode, R.id.rr_compare_food, R.id.rr_restaurant_item,
				R.id.ll_subcategory}) {
			assertTrue(shown(home, tile));
		}
	}

	@Test
	public void eachTabShowsItsFragmentHighlighted() {
		DashboardActivity home = start();
		int green = home.getResources().getColor(R.color.green);
		int[] labels = {R.id.txt_favourite, R.id.txt_personalize, R.id.txt_history, R.id.txt_setting, R.id.txt_home};
		int[] tabs = {R.id.ll_bottom_favorites_tab, R.id.ll_bottom_personalize_tab, R.id.ll_bottom_history_tab,
				R.id.ll_bottom_settings_tab, R.id.ll_bottom_home_tab};
		Class<?>[] fragments = {FavoritesFragment.class, PersonalizeFragment.class, HistoryFragment.class,
				SettingsFragment.class, HomeFragment.class};
		for (int t = 0; t < tabs.length; t++) {
			click(home, tabs[t]);
			settle();
			assertEquals(fragments[t], tab(home).getClass());
			for (int label : labels) {
				assertEquals(label == labels[t], colour(home, label) == green);
			}
		}
	}

	@Test
	public void searchProductsPagesKeepsRecentsAndSaysNotFound() {
		SearchActivity search = openSearch(start());
		ListView list = (ListView) search.findViewById(R.id.listVw_search_product);
		search(search, "o");
		assertEquals(20, count(list));
		View tropical = drawn(list, 19);
		assertEquals("Tropical Punch Drink", text(tropical, R.id.txt_search_item_name));
		assertEquals("130 Cal / 240.0 ml / 8.0 fl oz", text(tropical, R.id.txt_search_item_calorie));

		shadowOf(list).getOnScrollListener().onScroll(list, 12, 8, 20);
		settle();
		assertEquals(22, count(list));
		assertEquals("Whole Milk", text(drawn(list, 21), R.id.txt_search_item_name));

		search(search, "");
		ListView recent = (ListView) search.findViewById(R.id.listVw_recent);
		assertTrue(shown(search, R.id.listVw_recent));
		assertEquals(Arrays.asList("o"), texts(recent, R.id.txt_recent));
		click(search, R.id.txt_clear_recent);
		assertEquals(0, count(recent));
		assertFalse(shown(search, R.id.listVw_recent));

		search(search, "quinoa");
		assertTrue(shown(search, R.id.rr_no_product_found));
		assertEquals("quinoa", text(search.getWindow().getDecorView(), R.id.txt_product_unavialable));
		// a later search that finds rows drops the panel; a recent pick after a short result is searched again
		search(search, "cola");
		assertFalse(shown(search, R.id.rr_no_product_found));
		search(search, "");
		shadowOf(recent).performItemClick(texts(recent, R.id.txt_recent).indexOf("cola"));
		settle();
		assertTrue(texts(list, R.id.txt_search_item_name).contains("Diet Cola"));
	}

	@Test
	public void searchIngredientsAndOpenOne() {
		SearchActivity search = openSearch(start());
		click(search, R.id.btn_search_ingredients);
		search(search, "acid");
		ListView list = (ListView) search.findViewById(R.id.listVw_search_ingredient);
		assertTrue(shown(search, R.id.listVw_search_ingredient));
		assertEquals(Arrays.asList("Ascorbic Acid", "Citric Acid", "Phosphoric Acid"),
				texts(list, R.id.txt_search_ing_name));

		View ascorbic = onScreen(list, 0);
		ascorbic.performClick();
		assertEquals(View.VISIBLE, ascorbic.findViewById(R.id.ll_search_ing_desc).getVisibility());
		ascorbic.findViewById(R.id.txt_search_more).performClick();
		IngredientDetailActivity detail = next(search, IngredientDetailActivity.class);
		settle();
		View screen = detail.getWindow().getDecorView();
		assertEquals("Ascorbic Acid", text(screen, R.id.txt_ing_detail_name));
		assertEquals("Acids and Salts", text(screen, R.id.txt_ing_detail_category));
		assertFalse(text(screen, R.id.txt_function_desc).isEmpty());
	}

	@Test
	public void chosenCategoryReRunsTheSearch() {
		DashboardActivity home = start();
		click(home, R.id.ll_search);
		ActivityController<SearchActivity> controller = started(home, SearchActivity.class);
		SearchActivity search = controller.get();
		ListView products = (ListView) search.findViewById(R.id.listVw_search_product);
		search(search, "o");
		assertEquals(20, count(products));

		click(search, R.id.txt_filter);
		assertEquals(CategoryActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
		// what the category screen leaves behind when a category is tapped
		GlobalSettings.ingCategoryName = "Juices";
		controller.pause().resume();
		settle();
		assertEquals(Arrays.asList("Light Cranberry Cocktail", "Orchard Fresh Apple Juice", "Sunny Valley Orange Juice",
				"Tropical Punch Drink"), texts(products, R.id.txt_search_item_name));

		click(search, R.id.btn_search_ingredients);
		search(search, "a");
		click(search, R.id.txt_filter);
		assertEquals(CategoryActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
		GlobalSettings.ingCategoryName = "Acids and Salts";
		GlobalSettings.isIngCategory = true;
		controller.pause().resume();
		settle();
		List<String> names = texts((ListView) search.findViewById(R.id.listVw_search_ingredient), R.id.txt_search_ing_name);
		assertEquals(Arrays.asList("Ascorbic Acid", "Citric Acid", "Phosphoric Acid", "Salt"), names);
	}
}
