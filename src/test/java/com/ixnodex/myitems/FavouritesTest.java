package com.ixnodex.myitems;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FavouritesTest extends MyItemsRun {

	/** A starred product is listed, opens its product, and goes with Edit, delete and Yes. */
	@Test
	public void favouriteListedOpenedAndRemoved() {
		DashboardActivity home = launch();
		click(home, R.id.ll_bottom_favorites_tab);
		assertEquals(View.VISIBLE, home.findViewById(R.id.ll_empty_favourites).getVisibility());

		ProductDetailActivity product = openProduct(searchProducts(home, "orange"), 0);
		click(product, R.id.imgVw_product_overview_favourite);

		click(home, R.id.ll_bottom_favorites_tab);
		ListView list = home.findViewById(R.id.listVw_favourite);
		waitFor(() -> list.getChildCount() == 1);
		assertEquals("Sunny Valley Orange Juice", rowText(list, 0, R.id.txt_favourite_product_name));
		assertEquals("110 Cal / 240.0 ml / 8.0 fl oz", rowText(list, 0, R.id.txt_favourite_product_calorie));

		list.getChildAt(0).findViewById(R.id.ll_favorite_detail).performClick();
		ProductDetailActivity opened = next(home, ProductDetailActivity.class);
		waitFor(() -> text(opened.findViewById(R.id.txt_product_overview_name)).equals("Sunny Valley Orange Juice"));

		click(home, R.id.txt_edit_favorite);
		assertEquals("Done", text(home.findViewById(R.id.txt_edit_favorite)));
		View delete = list.getChildAt(0).findViewById(R.id.imgVw_delete_favourite);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, home.findViewById(R.id.ll_empty_favourites).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.txt_edit_favorite).getVisibility());
	}
}
