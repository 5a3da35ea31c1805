package com.ixnodex.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnodex.activity.CompareActivity;
import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;
import com.ixnodex.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Comparing two products, from Home (CompareActivity) and from a product's compare tab
 * (CompareFragment); each slot filled by scan or search.
 */
public class CompareTest extends CompareRun {

	static final String HONEY_OAT = "4006381000215", FRUITY_RINGS = "4006381000246", BRAN_FLAKES = "4006381000239";

	/** The nutrient rows as "left | name | right", each value followed by its colour: + green, - red, = grey. */
	static List<String> rows(View screen) {
		LinearLayout rows = screen.findViewById(R.id.ll_compare_products);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			out.add(value(row.findViewById(R.id.txt_compare_product1)) + " | "
					+ ((TextView) row.findViewById(R.id.txt_compare_product_name)).getText() + " | "
					+ value(row.findViewById(R.id.txt_compare_product2)));
		}
		return out;
	}

	private static String value(TextView view) {
		int colour = view.getCurrentTextColor();
		android.content.res.Resources r = view.getResources();
		String mark = colour == r.getColor(R.color.green) ? "+" : colour == r.getColor(R.color.red) ? "-"
				: colour == r.getColor(R.color.grey_light) ? "=" : "";
		return view.getText() + mark;
	}

	/** The concern rows as "left | right". */
	static List<String> concerns(View screen) {
		LinearLayout rows = screen.findViewById(R.id.ll_compare_concern);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			out.add(((TextView) row.findViewById(R.id.txt_compare_concerns1)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.txt_compare_concerns2)).getText());
		}
		return out;
	}

	/** Which slots show the winner's badge: "1", "2", "12" or "". */
	static String badges(View screen) {
		String out = "";
		for (int n = 1; n <= 2; n++) {
			Drawable badge = ((ImageView) screen.findViewById(n == 1 ? R.id.imgVw_comparision1 : R.id.imgVw_comparision2)).getDrawable();
			if (badge != null && shadowOf(badge).getCreatedFromResId() == R.drawable.check_compare) {
				out += n;
			}
		}
		return out;
	}

	private static String name(View screen, int slot) {
		return ((TextView) screen.findViewById(slot == 1 ? R.id.txt_compare_prod_name1 : R.id.txt_compare_prod_name2)).getText().toString();
	}

	private static void shows(Activity activity, int slot, String product) {
		waitFor(() -> settled() && product.equals(name(root(activity), slot))
				&& root(activity).findViewById(slot == 1 ? R.id.rr_compare_prod1 : R.id.rr_compare_prod2).getVisibility() == View.VISIBLE);
	}

	private static View root(Activity activity) {
		return activity.findViewById(R.id.ll_main_compare);
	}

	private static ActivityController<CompareActivity> openCompare(DashboardActivity home) {
		click(home, R.id.rr_compare_food);
		ActivityController<CompareActivity> screen = started(home, CompareActivity.class);
		closeInfo();
		return screen;
	}

	/** The first compare screen of an install explains itself once; a tap on it closes it. */
	private static void closeInfo() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			View info = dialog.findViewById(R.id.imgVw_compare_info);
			if (info != null && dialog.isShowing()) {
				info.performClick();
				assertTrue(!dialog.isShowing());
				return;
			}
		}
		throw new AssertionError("no compare info dialog");
	}

	@Test
	public void compareFromHomeByScanAndSearch() {
		DashboardActivity home = start();
		ActivityController<CompareActivity> screen = openCompare(home);
		click(screen.get(), R.id.imgVw_scan1);
		scanCovering(screen, HONEY_OAT);
		shows(screen.get(), 1, "Honey Oat Clusters");

		click(screen.get(), R.id.imgVw_search2);
		assertTrue(screen.get().isFinishing());
		SearchActivity search = next(screen.get(), SearchActivity.class);
		search(search, "rings");
		tap(search.findViewById(R.id.listVw_search_product), R.id.txt_search_item_name, "Fruity Rings");
		CompareActivity compare = next(search, CompareActivity.class);
		shows(compare, 2, "Fruity Rings");
		View view = root(compare);
		assertEquals("Honey Oat Clusters", name(view, 1));
		assertEquals(Arrays.asList("160 Kcal- | Calories | 150 Kcal+", "2.5 g- | Fat | 1.5 g+", "33.0 g+ | Carbs | 35.0 g-",
				"150.0 mg+ | Sodium | 190.0 mg-", "9.0 g+ | Sugar | 16.0 g-", "0.0 mg= | Cholestrol | 0.0 mg=",
				"4.0 g+ | Protein | 2.0 g-", "3.0 g= | Fiber | 3.0 g="), rows(view));
		assertEquals("1", badges(view));
		assertEquals(Arrays.asList(" | Artificial Colors"), concerns(view));
		assertEquals("40.0 g | Equal sizes | 40.0 g", text(compare, R.id.txt_serving_size_product1) + " | "
				+ text(compare, R.id.txt_serving_size_equality) + " | " + text(compare, R.id.txt_serving_size_product2));
		assertEquals("10.0 Servings | Equal Servings | 10.0 Servings", text(compare, R.id.txt_serving_product1)
				+ " | " + text(compare, R.id.txt_servings_equality) + " | " + text(compare, R.id.txt_serving_product2));

		// removing the right product leaves the left one's values
		click(compare, R.id.rr_compare_prod2);
		assertEquals(View.VISIBLE, compare.findViewById(R.id.ll_scan_search_prod2).getVisibility());
		assertEquals(View.GONE, compare.findViewById(R.id.rr_compare_prod2).getVisibility());
		assertEquals("160 Kcal | Calories | ", rows(view).get(0));
		assertEquals(Arrays.asList(), concerns(view));

		click(compare, R.id.ll_view_product_detail1);
		ProductDetailActivity detail = next(compare, ProductDetailActivity.class);
		waitFor(() -> "Honey Oat Clusters".equals(text(detail, R.id.txt_product_overview_name)) && settled());
	}

	@Test
	public void compareFromTheProductsCompareTab() {
		ProductDetailActivity detail = openProduct(start(), "honey", "Honey Oat Clusters");
		click(detail, R.id.ll_compare_tab);
		closeInfo();
		shows(detail, 1, "Honey Oat Clusters");
		assertEquals("160 Kcal | Calories | ", rows(root(detail)).get(0));

		click(detail, R.id.imgVw_scan2);
		scanCovering(detailScreen, FRUITY_RINGS);
		shows(detail, 2, "Fruity Rings");
		assertEquals("4.0 g+ | Protein | 2.0 g-", rows(root(detail)).get(6));
		assertEquals("1", badges(root(detail)));
		assertEquals(Arrays.asList(" | Artificial Colors"), concerns(root(detail)));
		assertEquals("Equal sizes", text(detail, R.id.txt_serving_size_equality));

		// the left slot by search: the chosen product opens in a new product screen, still comparing
		click(detail, R.id.imgVw_search1);
		SearchActivity search = cover(SearchActivity.class);
		search(search, "flakes");
		tap(search.findViewById(R.id.listVw_search_product), R.id.txt_search_item_name, "Whole Grain Bran Flakes");
		ProductDetailActivity chosen = next(search, ProductDetailActivity.class);
		shows(chosen, 1, "Whole Grain Bran Flakes");
		shows(chosen, 2, "Fruity Rings");
		assertEquals("7.0 g+ | Fiber | 3.0 g-", rows(root(chosen)).get(7));
		assertEquals(Arrays.asList(" | Artificial Colors"), concerns(root(chosen)));

		click(chosen, R.id.rr_compare_prod2);
		assertEquals(View.VISIBLE, chosen.findViewById(R.id.ll_scan_search_prod2).getVisibility());
		assertEquals("130 Kcal | Calories | ", rows(root(chosen)).get(0));

		click(chosen, R.id.ll_view_product_detail1);
		waitFor(() -> "Whole Grain Bran Flakes".equals(text(chosen, R.id.txt_product_overview_name)) && settled());
	}

	@Test
	public void lowerWinsButProteinAndFiberHigherAndTheBadgeFollowsARescan() {
		ActivityController<CompareActivity> screen = openCompare(start());
		View view = root(screen.get());
		click(screen.get(), R.id.imgVw_scan1);
		scanCovering(screen, HONEY_OAT);
		shows(screen.get(), 1, "Honey Oat Clusters");
		click(screen.get(), R.id.imgVw_scan2);
		scanCovering(screen, FRUITY_RINGS);
		shows(screen.get(), 2, "Fruity Rings");
		assertEquals("1", badges(view));

		click(screen.get(), R.id.imgVw_scan2);
		scanCovering(screen, BRAN_FLAKES);
		shows(screen.get(), 2, "Whole Grain Bran Flakes");
		assertEquals(Arrays.asList("160 Kcal- | Calories | 130 Kcal+", "2.5 g- | Fat | 1.0 g+", "33.0 g- | Carbs | 32.0 g+",
				"150.0 mg+ | Sodium | 210.0 mg-", "9.0 g- | Sugar | 7.0 g+", "0.0 mg= | Cholestrol | 0.0 mg=",
				"4.0 g= | Protein | 4.0 g=", "3.0 g- | Fiber | 7.0 g+"), rows(view));
		// 1 to 6: only the right product wins now
		assertEquals("2", badges(view));
		assertEquals("Unequal Servings", text(screen.get(), R.id.txt_servings_equality));

		// and over the filled right slot
		click(screen.get(), R.id.imgVw_scan2);
		scanCovering(screen, "4006381333931");
		waitFor(() -> settled());
		assertEquals(View.VISIBLE, view.findViewById(R.id.ll_scan_search_prod2).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.ll_view_product_detail2).getVisibility());
		assertEquals(" |  | ", text(screen.get(), R.id.txt_serving_product2) + " | "
				+ text(screen.get(), R.id.txt_servings_equality) + " | " + text(screen.get(), R.id.txt_serving_size_product2));
	}

	@Test
	public void aScanFillsTheSlotItWasTakenForAfterAMiss() {
		ActivityController<CompareActivity> screen = openCompare(start());
		View view = root(screen.get());
		click(screen.get(), R.id.imgVw_scan1);
		scanCovering(screen, "4006381333931");
		waitFor(() -> settled());
		assertEquals("Product not found", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, view.findViewById(R.id.ll_scan_search_prod1).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.rr_compare_prod1).getVisibility());

		click(screen.get(), R.id.imgVw_scan2);
		scanCovering(screen, HONEY_OAT);
		shows(screen.get(), 2, "Honey Oat Clusters");
		assertEquals(" | Calories | 160 Kcal", rows(view).get(0));
		assertEquals(View.GONE, view.findViewById(R.id.rr_compare_prod1).getVisibility());

		click(screen.get(), R.id.imgVw_scan1);
		scanCovering(screen, FRUITY_RINGS);
		shows(screen.get(), 1, "Fruity Rings");
		assertEquals("Honey Oat Clusters", name(view, 2));
		assertEquals("150 Kcal+ | Calories | 160 Kcal-", rows(view).get(0));

		// an unknown barcode over the filled left slot: it goes back to scan/search, its link gone
		click(screen.get(), R.id.imgVw_scan1);
		scanCovering(screen, "4006381333931");
		waitFor(() -> settled());
		assertEquals(View.VISIBLE, view.findViewById(R.id.ll_scan_search_prod1).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.rr_compare_prod1).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.ll_view_product_detail1).getVisibility());
		assertEquals(" | Calories | 160 Kcal", rows(view).get(0));
	}

	@Test
	public void aMissedScanOnTheCompareTabIsNotKeptInHistory() {
		DashboardActivity home = start();
		ProductDetailActivity detail = openProduct(home, "honey", "Honey Oat Clusters");
		click(detail, R.id.ll_compare_tab);
		closeInfo();
		shows(detail, 1, "Honey Oat Clusters");
		click(detail, R.id.imgVw_scan2);
		scanCovering(detailScreen, "4006381333931");
		waitFor(() -> settled() && "Product not found".equals(ShadowToast.getTextOfLatestToast()));
		click(detail, R.id.imgVw_scan2);
		scanCovering(detailScreen, FRUITY_RINGS);
		shows(detail, 2, "Fruity Rings");
		// an unknown barcode over the filled left slot adds no left values
		click(detail, R.id.imgVw_scan1);
		scanCovering(detailScreen, "4006381333931");
		waitFor(() -> settled());
		assertEquals(" | Calories | 150 Kcal", rows(root(detail)).get(0));
		assertEquals(View.GONE, detail.findViewById(R.id.ll_view_product_detail1).getVisibility());

		click(home, R.id.ll_bottom_history_tab);
		assertEquals(Arrays.asList("Honey Oat Clusters", "Fruity Rings"),
				texts(home.findViewById(R.id.listVw_history), R.id.txt_favourite_product_name));
	}
}
