package com.ixnodex.myitems;

import android.widget.ListView;

import com.ixnodex.AppRun;
import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.R;
import com.ixnodex.activity.SearchActivity;


/**
 * The app's start for the favourites, history, settings, feedback and add-product jobs, with the
 * steps of other jobs they begin with (searching, opening a product).
 */
public abstract class MyItemsRun extends AppRun {

	/** Home's search bar, from whichever tab shows, the text typed and Enter pressed. */
	protected static SearchActivity searchProducts(DashboardActivity home, String text) {
		click(home, R.id.ll_bottom_home_tab);
		SearchActivity search = openSearch(home);
		search(search, text);
		return search;
	}

	/** The text of the given view inside row i of the list. */
	protected static String rowText(ListView list, int i, int id) {
		return text(list.getChildAt(i), id);
	}
}
