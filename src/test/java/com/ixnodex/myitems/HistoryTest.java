package com.ixnodex.myitems;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;
import com.ixnodex.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HistoryTest extends MyItemsRun {

	/** Products and ingredients looked at are listed in History and open from there. */
	@Test
	public void historyListsAndOpensProductsAndIngredients() {
		DashboardActivity home = launch();
		SearchActivity search = searchProducts(home, "juice");
		String product = rowText(search.findViewById(R.id.listVw_search_product), 0, R.id.txt_search_item_name);
		openProduct(search, 0);
		lookUpIngredient(search, "Sugar");

		click(home, R.id.ll_bottom_history_tab);
		ListView list = home.findViewById(R.id.listVw_history);
		waitFor(() -> list.getChildCount() == 1);
		assertEquals(product, rowText(list, 0, R.id.txt_favourite_product_name));
		list.getChildAt(0).findViewById(R.id.ll_favorite_detail).performClick();
		ProductDetailActivity opened = next(home, ProductDetailActivity.class);
		waitFor(() -> text(opened.findViewById(R.id.txt_product_overview_name)).equals(product));

		click(home, R.id.btn_history_ingredient);
		waitFor(() -> list.getChildCount() == 1);
		assertEquals("Sugar", rowText(list, 0, R.id.txt_history_ing_name));
		list.getChildAt(0).findViewById(R.id.rr_history_ing).performClick();
		idle();
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.rr_history_ing_desc).getVisibility());
		list.getChildAt(0).findViewById(R.id.txt_history_more).performClick();
		idle();
		waitFor(() -> home.findViewById(R.id.txt_ing_detail_name) != null
				&& text(home.findViewById(R.id.txt_ing_detail_name)).equals("Sugar"));
	}

	/** A filtered delete removes that product only; the rest of the history stays, also when reopened. */
	@Test
	public void deleteWhileSearchingKeepsTheOtherProducts() {
		DashboardActivity home = launch();
		SearchActivity search = searchProducts(home, "lime");
		ListView results = search.findViewById(R.id.listVw_search_product);
		waitFor(() -> results.getChildCount() == 2);
		openProduct(search, 0);
		openProduct(search, 1);

		click(home, R.id.ll_bottom_history_tab);
		ListView list = home.findViewById(R.id.listVw_history);
		waitFor(() -> list.getChildCount() == 2);
		click(home, R.id.txt_edit_history);
		enter((EditText) home.findViewById(R.id.edtxt_search_history), "SPARK");
		waitFor(() -> list.getChildCount() == 1);
		assertEquals("Lime Sparkling Water", rowText(list, 0, R.id.txt_favourite_product_name));
		list.getChildAt(0).findViewById(R.id.imgVw_delete_favourite).performClick();
		idle();
		assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());

		click(home, R.id.ll_bottom_history_tab);
		ListView reopened = home.findViewById(R.id.listVw_history);
		waitFor(() -> reopened.getChildCount() == 1);
		assertEquals("Lemon Lime Soda", rowText(reopened, 0, R.id.txt_favourite_product_name));
	}

	/** Clear All in edit mode empties the shown tab only; the other tab keeps its rows. */
	@Test
	public void clearAllEmptiesOnlyTheShownTab() {
		DashboardActivity home = launch();
		SearchActivity search = searchProducts(home, "lime");
		openProduct(search, 0);
		lookUpIngredient(search, "Sugar");

		click(home, R.id.ll_bottom_history_tab);
		ListView list = home.findViewById(R.id.listVw_history);
		waitFor(() -> list.getChildCount() == 1);
		click(home, R.id.txt_edit_history);
		assertEquals(View.VISIBLE, home.findViewById(R.id.txt_clear_history).getVisibility());
		click(home, R.id.txt_clear_history);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(View.VISIBLE, home.findViewById(R.id.ll_empty_history).getVisibility());
		assertEquals(View.GONE, list.getVisibility());

		click(home, R.id.btn_history_ingredient);
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
		assertEquals("Sugar", rowText(list, 0, R.id.txt_history_ing_name));
	}

	/** Tapping an ingredient row opens its own description and closes the one open; a second tap closes it. */
	@Test
	public void ingredientRowsOpenAndCloseTheirOwnDescription() {
		DashboardActivity home = launch();
		SearchActivity search = openSearch(home);
		lookUpIngredient(search, "Sugar");
		lookUpIngredient(search, "Salt");

		click(home, R.id.ll_bottom_history_tab);
		click(home, R.id.btn_history_ingredient);
		ListView list = home.findViewById(R.id.listVw_history);
		waitFor(() -> list.getChildCount() == 2);
		tapIngredient(list, 1);
		assertEquals(View.GONE, description(list, 0));
		assertEquals(View.VISIBLE, description(list, 1));
		tapIngredient(list, 0);
		assertEquals(View.VISIBLE, description(list, 0));
		assertEquals(View.GONE, description(list, 1));
		tapIngredient(list, 0);
		assertEquals(View.GONE, description(list, 0));
	}

	private static void tapIngredient(ListView list, int row) {
		list.getChildAt(row).findViewById(R.id.rr_history_ing).performClick();
		idle();
	}

	private static int description(ListView list, int row) {
		return list.getChildAt(row).findViewById(R.id.rr_history_ing_desc).getVisibility();
	}

	/** The ingredient search of the search screen, its first row opened and "more" tapped. */
	private static void lookUpIngredient(SearchActivity search, String name) {
		click(search, R.id.btn_search_ingredients);
		enter((EditText) search.findViewById(R.id.edtxt_search_product), name);
		ListView list = search.findViewById(R.id.listVw_search_ingredient);
		waitFor(() -> row(list, name) != null);
		row(list, name).findViewById(R.id.txt_search_more).performClick();
		shadowOf(search).getNextStartedActivity();
	}

	private static View row(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (rowText(list, i, R.id.txt_search_ing_name).equals(name)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}
}
