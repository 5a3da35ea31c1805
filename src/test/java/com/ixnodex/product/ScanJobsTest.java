package com.ixnodex.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;
import com.ixnodex.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** A barcode scanned from Home or from Search opens that product. */
public class ScanJobsTest extends ProductRun {

	@Test
	public void homeScanOpensTheProductWithItsIdAndAddsItToHistory() {
		ActivityController<DashboardActivity> home = startHome();
		click(home.get(), R.id.rr_scan_barcode);
		scan(home, "4006381000215");
		ProductDetailActivity detail = next(home.get(), ProductDetailActivity.class);
		settle();
		View screen = detail.getWindow().getDecorView();
		assertEquals("Honey Oat Clusters", text(screen, R.id.txt_product_overview_name));
		// the other three cereals, asked for by the product's own id
		assertEquals("3", text(screen, R.id.txt_alternate_batch));
		click(detail, R.id.ll_product_like);
		settle();
		assertEquals("100%", text(screen, R.id.txt_product_like));

		detail.onBackPressed();
		click(home.get(), R.id.ll_bottom_history_tab);
		settle();
		ListView history = (ListView) home.get().findViewById(R.id.listVw_history);
		assertEquals(Arrays.asList("Honey Oat Clusters"), texts(history, R.id.txt_favourite_product_name));
	}

	@Test
	public void searchScanOpensTheProduct() {
		ActivityController<DashboardActivity> home = startHome();
		click(home.get(), R.id.ll_search);
		ActivityController<SearchActivity> search = started(home.get(), SearchActivity.class);
		click(search.get(), R.id.ll_scan_product);
		scan(search, "0071234000036");
		ProductDetailActivity detail = next(search.get(), ProductDetailActivity.class);
		settle();
		assertEquals("Tropical Punch Drink", text(detail.getWindow().getDecorView(), R.id.txt_product_overview_name));
	}

	@Test
	public void unknownBarcodeOffersToAddTheProduct() {
		ActivityController<DashboardActivity> home = startHome();
		click(home.get(), R.id.imgVw_search_by_scan);
		scan(home, "4006381333931");
		ProductDetailActivity detail = next(home.get(), ProductDetailActivity.class);
		waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("adddailog") != null);
		assertTrue(text(detail.getWindow().getDecorView(), R.id.txt_product_overview_name).isEmpty());
	}
}
