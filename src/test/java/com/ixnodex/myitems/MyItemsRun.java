package com.ixnodex.myitems;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnodex.AppRun;
import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;
import com.ixnodex.activity.SearchActivity;


/**
 * The app's start for the favourites, history, settings, feedback and add-product jobs, with the
 * steps of other jobs they begin with (searching, opening a product).
 */
public abstract class MyItemsRun extends AppRun {

	/** Home's search bar, the text typed and Enter pressed; waits for the product rows. */
	protected static SearchActivity searchProducts(DashboardActivity home, String text) {
		click(home, R.id.ll_bottom_home_tab);
		click(home, R.id.ll_search);
		SearchActivity search = next(home, SearchActivity.class);
		EditText box = search.findViewById(R.id.edtxt_search_product);
		box.setText(text);
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		ListView list = search.findViewById(R.id.listVw_search_product);
		waitFor(() -> list.getChildCount() > 0);
		return search;
	}

	/** Taps a product row of the search and waits for the product screen to show its name. */
	protected static ProductDetailActivity openProduct(SearchActivity search, int row) {
		ListView list = search.findViewById(R.id.listVw_search_product);
		list.getChildAt(row).performClick();
		ProductDetailActivity detail = next(search, ProductDetailActivity.class);
		waitFor(() -> text(detail.findViewById(R.id.txt_product_overview_name)).length() > 0);
		return detail;
	}

	protected static String text(Object textView) {
		return ((TextView) textView).getText().toString();
	}

	/** The text of the given view inside row i of the list. */
	protected static String rowText(ListView list, int i, int id) {
		return text(list.getChildAt(i).findViewById(id));
	}
}
