package com.ixnodex.categories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnodex.activity.CategoryActivity;
import com.ixnodex.activity.CategoryRecommendedAllActivity;
import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;
import com.ixnodex.activity.SearchActivity;
import com.ixnodex.activity.SubCategoryActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Browsing categories, and the category screen of the Search filter, from the app's start. */
public class CategoriesTest extends CategoryRun {

	private CategoryActivity openCategories() {
		DashboardActivity home = launch();
		click(home, R.id.ll_subcategory);
		CategoryActivity categories = next(home, CategoryActivity.class);
		waitFor(() -> shown(categories, R.id.listVw_category, R.id.txt_res_item_name).size() > 0);
		return categories;
	}

	@Test
	public void browseTreeToProductsAndOpenOne() {
		CategoryActivity categories = openCategories();
		assertEquals("Categories", ((TextView) categories.findViewById(R.id.txt_category_header)).getText().toString());
		assertEquals(Arrays.asList("Bakery", "Beverages", "Cereals", "Dairy", "Snacks"),
				shown(categories, R.id.listVw_category, R.id.txt_res_item_name));

		tap((ListView) categories.findViewById(R.id.listVw_category), R.id.txt_res_item_name, "Beverages");
		SubCategoryActivity sub = next(categories, SubCategoryActivity.class);
		waitFor(() -> shown(sub, R.id.listVw_sub_category, R.id.txt_sub_cat_item_name).size() == 2);
		assertEquals("Beverages", ((TextView) sub.findViewById(R.id.txt_sub_category_header)).getText().toString());
		assertEquals(Arrays.asList("Juices", "Soft Drinks"), shown(sub, R.id.listVw_sub_category, R.id.txt_sub_cat_item_name));

		tap((ListView) sub.findViewById(R.id.listVw_sub_category), R.id.txt_sub_cat_item_name, "Juices");
		CategoryRecommendedAllActivity products = next(sub, CategoryRecommendedAllActivity.class);
		assertEquals("Juices", ((TextView) products.findViewById(R.id.txt_recommended_category_header)).getText().toString());
		click(products, R.id.btn_all);
		waitFor(() -> shown(products, R.id.listVw_personalized, R.id.txt_personalize_item_name).size() == 4);
		ListView list = (ListView) products.findViewById(R.id.listVw_personalized);
		View first = row(list, 0);
		assertEquals("Sunny Valley Orange Juice", ((TextView) first.findViewById(R.id.txt_personalize_item_name)).getText().toString());
		assertEquals("110 Cal / 240.0 ml / 8.0 fl oz",
				((TextView) first.findViewById(R.id.txt_personalize_item_serving_size)).getText().toString());

		first.performClick();
		ProductDetailActivity detail = next(products, ProductDetailActivity.class);
		assertEquals(1, detail.getIntent().getIntExtra("prodId", 0));
		assertEquals("FP", detail.getIntent().getStringExtra("prodFlag"));
		waitFor(() -> "Sunny Valley Orange Juice".equals(
				((TextView) detail.findViewById(R.id.txt_product_overview_name)).getText().toString()));
	}

	/** A top-level leaf opens its products at once; a second-level leaf does too, one screen later. */
	@Test
	public void treeDepthDecidesTheNextScreen() {
		CategoryActivity categories = openCategories();
		ListView top = (ListView) categories.findViewById(R.id.listVw_category);
		tap(top, R.id.txt_res_item_name, "Dairy");
		CategoryRecommendedAllActivity dairy = next(categories, CategoryRecommendedAllActivity.class);
		assertEquals("Dairy", ((TextView) dairy.findViewById(R.id.txt_recommended_category_header)).getText().toString());

		tap(top, R.id.txt_res_item_name, "Snacks");
		SubCategoryActivity snacks = next(categories, SubCategoryActivity.class);
		waitFor(() -> shown(snacks, R.id.listVw_sub_category, R.id.txt_sub_cat_item_name).equals(Arrays.asList("Chips", "Cookies")));
		tap((ListView) snacks.findViewById(R.id.listVw_sub_category), R.id.txt_sub_cat_item_name, "Cookies");
		CategoryRecommendedAllActivity cookies = next(snacks, CategoryRecommendedAllActivity.class);
		assertEquals("Cookies", ((TextView) cookies.findViewById(R.id.txt_recommended_category_header)).getText().toString());
	}

	/** Each tab shows its own products: those that fit the user, recommended ones with the badge, all; a tab shown before comes back as it was. */
	@Test
	public void tabsShowTheirOwnProducts() {
		CategoryActivity categories = openCategories();
		tap((ListView) categories.findViewById(R.id.listVw_category), R.id.txt_res_item_name, "Dairy");
		CategoryRecommendedAllActivity products = next(categories, CategoryRecommendedAllActivity.class);
		ListView list = (ListView) products.findViewById(R.id.listVw_personalized);
		List<String> personalised = Arrays.asList("Plain Greek Yogurt Low Fat", "Cheddar Cheese Slices");
		waitFor(() -> shown(products, R.id.listVw_personalized, R.id.txt_personalize_item_name).equals(personalised));

		click(products, R.id.btn_recommended);
		waitFor(() -> shown(products, R.id.listVw_personalized, R.id.txt_personalize_item_name).equals(Arrays.asList("Plain Greek Yogurt Low Fat")));
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.imgVw_inrfood_approved).getVisibility());
		assertEquals(0xFFFFFFFF, ((TextView) products.findViewById(R.id.btn_recommended)).getCurrentTextColor());
		assertEquals(products.getResources().getColor(R.color.grey), ((TextView) products.findViewById(R.id.btn_personalized)).getCurrentTextColor());

		click(products, R.id.btn_all);
		waitFor(() -> shown(products, R.id.listVw_personalized, R.id.txt_personalize_item_name).size() == 4);
		assertEquals(Arrays.asList("Whole Milk", "Plain Greek Yogurt Low Fat", "Strawberry Yogurt", "Cheddar Cheese Slices"),
				shown(products, R.id.listVw_personalized, R.id.txt_personalize_item_name));
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.imgVw_inrfood_approved).getVisibility());

		click(products, R.id.btn_personalized);
		assertEquals(personalised, shown(products, R.id.listVw_personalized, R.id.txt_personalize_item_name));
	}

	/** Typed text reaches the server whole: a name part finds its category, '&' and '%' find none. */
	@Test
	public void searchSendsTypedTextWhole() {
		CategoryActivity categories = openCategories();
		enter(categories, R.id.edtxt_category_search, "bev");
		waitFor(() -> shown(categories, R.id.listVw_category, R.id.txt_res_item_name).equals(Arrays.asList("Beverages")));
		enter(categories, R.id.edtxt_category_search, "a & b");
		waitFor(() -> "Category not found".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, ((ListView) categories.findViewById(R.id.listVw_category)).getAdapter());
		ShadowToast.reset();
		enter(categories, R.id.edtxt_category_search, "100%");
		waitFor(() -> "Category not found".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Ingredient mode of Search: the filter lists ingredient categories once, and the pick narrows the search. */
	@Test
	public void ingredientCategoryFiltersTheSearch() {
		DashboardActivity home = launch();
		click(home, R.id.ll_search);
		ActivityController<SearchActivity> searchRun = started(home, SearchActivity.class);
		SearchActivity search = searchRun.get();
		click(search, R.id.btn_search_ingredients);
		enter(search, R.id.edtxt_search_product, "corn");
		waitFor(() -> shown(search, R.id.listVw_search_ingredient, R.id.txt_search_ing_name).size() == 4);

		click(search, R.id.txt_filter);
		searchRun.pause().stop();
		CategoryActivity filter = next(search, CategoryActivity.class);
		waitFor(() -> shown(filter, R.id.listVw_category, R.id.txt_res_item_name).size() == 15);
		assertEquals("Sweeteners", shown(filter, R.id.listVw_category, R.id.txt_res_item_name).get(0));
		enter(filter, R.id.edtxt_category_search, "");
		settle();
		assertEquals(15, shown(filter, R.id.listVw_category, R.id.txt_res_item_name).size());
		scrollToEnd((ListView) filter.findViewById(R.id.listVw_category));
		settle();
		assertEquals(15, shown(filter, R.id.listVw_category, R.id.txt_res_item_name).size());

		tap((ListView) filter.findViewById(R.id.listVw_category), R.id.txt_res_item_name, "Sweeteners");
		assertTrue(filter.isFinishing());
		searchRun.restart().start().resume();
		waitFor(() -> shown(search, R.id.listVw_search_ingredient, R.id.txt_search_ing_name)
				.equals(Arrays.asList("Corn Syrup", "High Fructose Corn Syrup")));
	}

	/** Product mode of Search: a category picked one level down re-runs the search within it. */
	@Test
	public void subCategoryFiltersTheProductSearch() {
		DashboardActivity home = launch();
		click(home, R.id.ll_search);
		ActivityController<SearchActivity> searchRun = started(home, SearchActivity.class);
		SearchActivity search = searchRun.get();
		enter(search, R.id.edtxt_search_product, "oat");
		waitFor(() -> shown(search, R.id.listVw_search_product, R.id.txt_search_item_name).size() == 2);

		click(search, R.id.txt_filter);
		searchRun.pause().stop();
		CategoryActivity filter = next(search, CategoryActivity.class);
		waitFor(() -> shown(filter, R.id.listVw_category, R.id.txt_res_item_name).size() == 5);
		tap((ListView) filter.findViewById(R.id.listVw_category), R.id.txt_res_item_name, "Snacks");
		assertTrue(filter.isFinishing());
		SubCategoryActivity snacks = next(filter, SubCategoryActivity.class);
		waitFor(() -> shown(snacks, R.id.listVw_sub_category, R.id.txt_sub_cat_item_name).size() == 2);
		tap((ListView) snacks.findViewById(R.id.listVw_sub_category), R.id.txt_sub_cat_item_name, "Cookies");
		assertTrue(snacks.isFinishing());

		searchRun.restart().start().resume();
		waitFor(() -> shown(search, R.id.listVw_search_product, R.id.txt_search_item_name)
				.equals(Arrays.asList("Oatmeal Raisin Cookies")));
	}
}
