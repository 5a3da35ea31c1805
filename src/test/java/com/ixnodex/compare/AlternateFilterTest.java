package com.ixnodex.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixnodex.activity.AlternateFilterActivity;
import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The alternative filter, opened from a product's Alternatives tab.
 */
public class AlternateFilterTest extends CompareRun {

	/** Peanut Butter Cookies (170 kcal, 10 mg cholesterol, 1 g fiber); its alternatives are the other cookies. */
	private ProductDetailActivity cookies() {
		ProductDetailActivity detail = openProduct(start(), "cookies", "Peanut Butter Cookies");
		click(detail, R.id.ll_alternate_tab);
		return detail;
	}

	private AlternateFilterActivity openFilter(ProductDetailActivity detail) {
		click(detail, R.id.txt_filter_alternate);
		AlternateFilterActivity filter = cover(AlternateFilterActivity.class);
		waitFor(() -> ((LinearLayout) filter.findViewById(R.id.ll_lower_amount_content)).getChildCount() == 7 && settled());
		return filter;
	}

	/** Shows the results: back on the Alternatives tab. */
	private List<String> seeResults(ProductDetailActivity detail, AlternateFilterActivity filter) {
		click(filter, R.id.txt_see_results);
		assertTrue(filter.isFinishing());
		uncover();
		return texts(detail.findViewById(R.id.listVw_alternate), R.id.txt_alternate_product_name);
	}

	/** The filter items of one section, as "title" or "title*" when checked. */
	private static List<String> items(AlternateFilterActivity filter, int sectionId) {
		LinearLayout section = filter.findViewById(sectionId);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < section.getChildCount(); i++) {
			View row = section.getChildAt(i);
			ImageView check = row.findViewById(R.id.imgVw_alternate_filter_selected);
			Drawable shown = check.getDrawable() != null ? check.getDrawable() : check.getBackground();
			boolean on = shown != null && shadowOf(shown).getCreatedFromResId() == R.drawable.checked_blue;
			out.add(((TextView) row.findViewById(R.id.txt_altertnate_filter_title)).getText() + (on ? "*" : ""));
		}
		return out;
	}

	private static void tapItem(AlternateFilterActivity filter, int sectionId, String title) {
		LinearLayout section = filter.findViewById(sectionId);
		for (int i = 0; i < section.getChildCount(); i++) {
			View row = section.getChildAt(i);
			if (title.contentEquals(((TextView) row.findViewById(R.id.txt_altertnate_filter_title)).getText())) {
				row.findViewById(R.id.rr_alternate_filter_content).performClick();
				return;
			}
		}
		throw new AssertionError("no item " + title);
	}

	@Test
	public void toggleSaveAndResetTheFilter() {
		ProductDetailActivity detail = cookies();
		AlternateFilterActivity filter = openFilter(detail);
		assertEquals("3 Results", text(filter, R.id.txt_results_count));
		assertFalse(((ToggleButton) filter.findViewById(R.id.toggle_btn_lower_amount)).isChecked());
		assertEquals(View.GONE, filter.findViewById(R.id.ll_lower_amount_content).getVisibility());

		click(filter, R.id.toggle_btn_lower_amount);
		assertEquals(View.VISIBLE, filter.findViewById(R.id.ll_lower_amount_content).getVisibility());
		click(filter, R.id.imgVw_show_hide_lower_amount);
		assertEquals(View.GONE, filter.findViewById(R.id.ll_lower_amount_content).getVisibility());
		click(filter, R.id.imgVw_show_hide_lower_amount);
		tapItem(filter, R.id.ll_lower_amount_content, "Cholestrol");
		click(filter, R.id.txt_save_search);
		waitFor(() -> "2 Results".equals(text(filter, R.id.txt_results_count)) && settled());
		assertEquals("See 2 Results", text(filter, R.id.txt_see_results));
		assertEquals("2", text(detail, R.id.txt_alternate_batch));
		assertEquals(Arrays.asList("Double Chocolate Sandwich Cookies", "Chocolate Chip Cookies"), seeResults(detail, filter));

		// the saved settings come back from the server when the filter opens again
		AlternateFilterActivity again = openFilter(detail);
		assertTrue(((ToggleButton) again.findViewById(R.id.toggle_btn_lower_amount)).isChecked());
		assertEquals(Arrays.asList("Calories", "Total Fat", "Saturated Fat", "Cholestrol*", "Carbohydrates", "Sugar", "Sodium"),
				items(again, R.id.ll_lower_amount_content));

		click(again, R.id.txt_reset);
		waitFor(() -> settled() && ((LinearLayout) again.findViewById(R.id.ll_lower_amount_content)).getChildCount() == 7);
		assertFalse(((ToggleButton) again.findViewById(R.id.toggle_btn_lower_amount)).isChecked());
		assertEquals(Arrays.asList("Calories", "Total Fat", "Saturated Fat", "Cholestrol", "Carbohydrates", "Sugar", "Sodium"),
				items(again, R.id.ll_lower_amount_content));
		click(again, R.id.txt_save_search);
		waitFor(() -> "3 Results".equals(text(again, R.id.txt_results_count)) && settled());

		// a group switched off filters nothing, though its items stay ticked
		click(again, R.id.toggle_btn_no_contains);
		tapItem(again, R.id.ll_no_contains_content, "Artificial Ingredients");
		click(again, R.id.txt_save_search);
		waitFor(() -> "2 Results".equals(text(again, R.id.txt_results_count)) && settled());
		click(again, R.id.toggle_btn_no_contains);
		click(again, R.id.txt_save_search);
		waitFor(() -> "3 Results".equals(text(again, R.id.txt_results_count)) && settled());
	}

	@Test
	public void sortNewestLastUpdatedAndAlphabetical() {
		ProductDetailActivity detail = cookies();
		AlternateFilterActivity filter = openFilter(detail);
		click(filter, R.id.txt_alphabetical);
		assertEquals(Arrays.asList("Chocolate Chip Cookies", "Double Chocolate Sandwich Cookies", "Oatmeal Raisin Cookies"),
				seeResults(detail, filter));
		filter = openFilter(detail);
		click(filter, R.id.txt_newest);
		// by CreatedDate: 2015-10-10, 2015-09-09, 2015-01-25
		assertEquals(Arrays.asList("Oatmeal Raisin Cookies", "Double Chocolate Sandwich Cookies", "Chocolate Chip Cookies"),
				seeResults(detail, filter));
		filter = openFilter(detail);
		click(filter, R.id.txt_last_updated);
		// the server's order, by UpdatedDate
		assertEquals(Arrays.asList("Double Chocolate Sandwich Cookies", "Chocolate Chip Cookies", "Oatmeal Raisin Cookies"),
				seeResults(detail, filter));
	}

	@Test
	public void settingsOfEveryGroupRoundTrip() {
		ProductDetailActivity detail = cookies();
		AlternateFilterActivity filter = openFilter(detail);
		click(filter, R.id.toggle_btn_lower_amount);
		tapItem(filter, R.id.ll_lower_amount_content, "Calories");
		tapItem(filter, R.id.ll_lower_amount_content, "Sodium");
		click(filter, R.id.toggle_btn_greater_amount);
		tapItem(filter, R.id.ll_greater_amount_content, "Fiber");
		click(filter, R.id.toggle_btn_no_contains);
		tapItem(filter, R.id.ll_no_contains_content, "Trans Fat");
		click(filter, R.id.txt_save_search);
		waitFor(() -> "1 Results".equals(text(filter, R.id.txt_results_count)) && settled());
		assertEquals(Arrays.asList("Oatmeal Raisin Cookies"), seeResults(detail, filter));

		AlternateFilterActivity again = openFilter(detail);
		for (int id : new int[] {R.id.toggle_btn_lower_amount, R.id.toggle_btn_greater_amount, R.id.toggle_btn_no_contains}) {
			assertTrue(((ToggleButton) again.findViewById(id)).isChecked());
		}
		assertEquals(Arrays.asList("Calories*", "Total Fat", "Saturated Fat", "Cholestrol", "Carbohydrates", "Sugar", "Sodium*"),
				items(again, R.id.ll_lower_amount_content));
		assertEquals(Arrays.asList("Fiber*", "Protein", "Whole Grains"), items(again, R.id.ll_greater_amount_content));
		assertEquals(Arrays.asList("Preservatives", "Artificial Ingredients", "Trans Fat*", "Added Sugars"),
				items(again, R.id.ll_no_contains_content));
		assertEquals(View.VISIBLE, again.findViewById(R.id.ll_greater_amount_content).getVisibility());
		// under these settings the one result has no alternative of its own
		seeResults(detail, again);
		tap(detail.findViewById(R.id.listVw_alternate), R.id.txt_alternate_product_name, "Oatmeal Raisin Cookies");
		waitFor(() -> "Oatmeal Raisin Cookies".equals(text(detail, R.id.txt_product_overview_name)) && settled());
		assertEquals(" 0 ", text(detail, R.id.txt_alternate_batch));
	}
}
