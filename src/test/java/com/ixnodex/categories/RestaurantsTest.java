package com.ixnodex.categories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;
import com.ixnodex.activity.RestaurantActivity;
import com.ixnodex.activity.RestaurantDetailActivity;
import com.ixnodex.activity.RestaurantFoodItemActivity;
import com.ixnodex.activity.RestaurantSubCategoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Restaurants, from the app's start. */
public class RestaurantsTest extends CategoryRun {

	private RestaurantActivity openRestaurants() {
		DashboardActivity home = launch();
		click(home, R.id.rr_restaurant_item);
		RestaurantActivity restaurants = next(home, RestaurantActivity.class);
		waitFor(() -> names(restaurants).size() > 0);
		return restaurants;
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listVw_restaurant);
	}

	/** The restaurant rows, without the letter headers. */
	private static List<String> names(Activity activity) {
		List<String> names = new ArrayList<String>(texts(list(activity), R.id.txt_res_item_name));
		names.removeIf(n -> n == null);
		return names;
	}

	@Test
	public void restaurantToCategoryToSubCategoryToItemToProduct() {
		RestaurantActivity restaurants = openRestaurants();
		assertEquals(Arrays.asList("A", null, null, "B"), texts(list(restaurants), R.id.alphabet_letter).subList(0, 4));
		assertEquals(Arrays.asList("Aloha Poke", "Amber Curry House", "Bagel Corner"), names(restaurants).subList(0, 3));

		tap(list(restaurants), R.id.txt_res_item_name, "Burger Barn");
		RestaurantDetailActivity detail = next(restaurants, RestaurantDetailActivity.class);
		ListView categories = (ListView) detail.findViewById(R.id.listVw_restaurant_category_details);
		waitFor(() -> texts(categories, R.id.txt_restaurant_category_name).size() == 3);
		assertEquals("Burger Barn", ((TextView) detail.findViewById(R.id.txt_restaurant_detail_item_name)).getText().toString());
		assertEquals(Arrays.asList("Burgers", "Sides", "Drinks"), texts(categories, R.id.txt_restaurant_category_name));

		tap(categories, R.id.txt_restaurant_category_name, "Burgers");
		RestaurantSubCategoryActivity sub = next(detail, RestaurantSubCategoryActivity.class);
		ListView subs = (ListView) sub.findViewById(R.id.listVw_restaurant_sub_category);
		waitFor(() -> texts(subs, R.id.txt_restaurant_category_name).size() == 2);
		assertEquals(Arrays.asList("Beef Burgers", "Chicken Burgers"), texts(subs, R.id.txt_restaurant_category_name));

		tap(subs, R.id.txt_restaurant_category_name, "Chicken Burgers");
		RestaurantFoodItemActivity items = next(sub, RestaurantFoodItemActivity.class);
		ListView foods = (ListView) items.findViewById(R.id.listVw_restaurant_food_item);
		waitFor(() -> texts(foods, R.id.txt_item_name).size() == 2);
		assertEquals(Arrays.asList("Crispy Chicken Burger", "Grilled Chicken Burger"), texts(foods, R.id.txt_item_name));
		View row = row(foods, 1);
		assertEquals("430.00 Cal / 200 g", ((TextView) row.findViewById(R.id.txt_item_serving_size)).getText().toString());

		row.performClick();
		ProductDetailActivity product = next(items, ProductDetailActivity.class);
		assertEquals(104, product.getIntent().getIntExtra("prodId", 0));
		assertEquals("RF", product.getIntent().getStringExtra("prodFlag"));
		waitFor(() -> "Grilled Chicken Burger".equals(
				((TextView) product.findViewById(R.id.txt_product_overview_name)).getText().toString()));
	}

	/** 55 restaurants come in windows of 50: the end of the list brings the last 5, once, in order. */
	@Test
	public void scrollingToTheEndLoadsTheNextWindow() {
		RestaurantActivity restaurants = openRestaurants();
		assertEquals(50, names(restaurants).size());
		scrollToEnd(list(restaurants));
		waitFor(() -> names(restaurants).size() > 50);
		List<String> all = names(restaurants);
		assertEquals(55, all.size());
		assertEquals("Zucchini Bistro", all.get(54));
		assertEquals(55, all.stream().distinct().count());
		scrollToEnd(list(restaurants));
		settle();
		assertEquals(all, names(restaurants));
		assertFalse("Restaurant not found".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The name matches ignoring spaces and case; no match empties the list. */
	@Test
	public void searchMatchesNamesIgnoringSpacesAndCase() {
		RestaurantActivity restaurants = openRestaurants();
		enter(restaurants, R.id.edtxt_restaurent_search, " pizza  PLACE ");
		waitFor(() -> names(restaurants).equals(Arrays.asList("Pizza Place")));
		assertEquals(Arrays.asList("P", null), texts(list(restaurants), R.id.alphabet_letter));

		enter(restaurants, R.id.edtxt_restaurent_search, "noodle");
		waitFor(() -> names(restaurants).equals(Arrays.asList("Golden Noodle", "Noodle Nest")));
		// % and # are sent as typed text
		enter(restaurants, R.id.edtxt_restaurent_search, "50%");
		waitFor(() -> names(restaurants).equals(Arrays.asList("Quick Bite 50%")));
		enter(restaurants, R.id.edtxt_restaurent_search, "#1");
		waitFor(() -> names(restaurants).equals(Arrays.asList("Taco Town #1")));

		enter(restaurants, R.id.edtxt_restaurent_search, "nowhere");
		waitFor(() -> "Restaurant not found".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(names(restaurants).isEmpty());
	}

	/** A restaurant or a category without sub-levels goes straight to its items. */
	@Test
	public void leavesOpenTheItemsDirectly() {
		RestaurantActivity restaurants = openRestaurants();
		tap(list(restaurants), R.id.txt_res_item_name, "Pizza Place");
		RestaurantDetailActivity detail = next(restaurants, RestaurantDetailActivity.class);
		ListView categories = (ListView) detail.findViewById(R.id.listVw_restaurant_category_details);
		waitFor(() -> texts(categories, R.id.txt_restaurant_category_name).size() == 2);
		tap(categories, R.id.txt_restaurant_category_name, "Salads");
		RestaurantFoodItemActivity items = next(detail, RestaurantFoodItemActivity.class);
		ListView foods = (ListView) items.findViewById(R.id.listVw_restaurant_food_item);
		waitFor(() -> texts(foods, R.id.txt_item_name).size() == 2);
		assertEquals(Arrays.asList("Garden Salad", "Chicken Caesar Salad"), texts(foods, R.id.txt_item_name));

		tap(list(restaurants), R.id.txt_res_item_name, "Aloha Poke");
		RestaurantFoodItemActivity none = next(restaurants, RestaurantFoodItemActivity.class);
		assertEquals(3, none.getIntent().getIntExtra("ResId", 0));
	}
}
