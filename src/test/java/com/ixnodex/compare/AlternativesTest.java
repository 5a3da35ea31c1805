package com.ixnodex.compare;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/**
 * The Alternatives tab of a product, from the app's start.
 */
public class AlternativesTest extends CompareRun {

	@Test
	public void listFilterByNameAndOpenOne() {
		ProductDetailActivity detail = openProduct(start(), "juice", "Sunny Valley Orange Juice");
		assertEquals("3", text(detail, R.id.txt_alternate_batch).trim());
		click(detail, R.id.ll_alternate_tab);
		ListView list = detail.findViewById(R.id.listVw_alternate);
		// the other juices, most recently updated first, with calories per serving
		assertEquals(Arrays.asList("Light Cranberry Cocktail", "Orchard Fresh Apple Juice", "Tropical Punch Drink"),
				texts(list, R.id.txt_alternate_product_name));
		assertEquals("40 Cal / 240.0 ml / 8.0 fl oz", texts(list, R.id.txt_alternate_product_calorie).get(0));

		enter((EditText) detail.findViewById(R.id.edtxt_search_alternate), "apple");
		assertEquals(Collections.singletonList("Orchard Fresh Apple Juice"), texts(list, R.id.txt_alternate_product_name));

		tap(list, R.id.txt_alternate_product_name, "Orchard Fresh Apple Juice");
		waitFor(() -> "Orchard Fresh Apple Juice".equals(text(detail, R.id.txt_product_overview_name)) && settled());
		// the alternatives now belong to the apple juice
		assertEquals("3", text(detail, R.id.txt_alternate_batch).trim());
		click(detail, R.id.ll_alternate_tab);
		assertEquals(Arrays.asList("Light Cranberry Cocktail", "Sunny Valley Orange Juice", "Tropical Punch Drink"),
				texts(detail.findViewById(R.id.listVw_alternate), R.id.txt_alternate_product_name));
	}
}
