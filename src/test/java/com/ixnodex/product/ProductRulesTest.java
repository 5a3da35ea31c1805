package com.ixnodex.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;
import com.ixnodex.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The rules the search and product jobs rest on. */
public class ProductRulesTest extends ProductRun {

	private static final List<String> WITH_O = Arrays.asList("Butter Croissants", "Chocolate Chip Cookies", "Classic Cola",
			"Crispy Potato Chips Original", "Diet Cola", "Double Chocolate Sandwich Cookies", "Frosted Corn Flakes",
			"Hearty Whole Wheat Bread", "Honey Oat Clusters", "Lemon Lime Soda", "Light Cranberry Cocktail",
			"Nacho Cheese Tortilla Chips", "Oatmeal Raisin Cookies", "Orchard Fresh Apple Juice", "Peanut Butter Cookies",
			"Plain Greek Yogurt Low Fat", "Smoky BBQ Potato Chips", "Strawberry Yogurt", "Sunny Valley Orange Juice",
			"Tropical Punch Drink", "Whole Grain Bran Flakes", "Whole Milk");

	private static void scrollToEnd(ListView list) {
		int total = count(list);
		shadowOf(list).getOnScrollListener().onScroll(list, Math.max(0, total - 8), Math.min(8, total), total);
		settle();
	}

	@Test
	public void pagesFollowTheWindowAndStopAtTheEnd() {
		SearchActivity search = openSearch(start());
		ListView list = (ListView) search.findViewById(R.id.listVw_search_product);
		search(search, "o");
		assertEquals(WITH_O.subList(0, 20), texts(list, R.id.txt_search_item_name));
		scrollToEnd(list);
		assertEquals(WITH_O, texts(list, R.id.txt_search_item_name));
		// the page after the last is empty: the rows stay, no "not found"
		scrollToEnd(list);
		assertEquals(WITH_O, texts(list, R.id.txt_search_item_name));
		assertFalse(shown(search, R.id.rr_no_product_found));

		// the name filter ignores case; ten rows or fewer never ask for another page
		search(search, "COLA");
		List<String> cola = Arrays.asList("Chocolate Chip Cookies", "Classic Cola", "Diet Cola",
				"Double Chocolate Sandwich Cookies");
		assertEquals(cola, texts(list, R.id.txt_search_item_name));
		scrollToEnd(list);
		assertEquals(cola, texts(list, R.id.txt_search_item_name));
		assertFalse(shown(search, R.id.rr_no_product_found));
	}

	/** A device whose numbers use a decimal comma still opens products (they showed as not found). */
	@Test
	@Config(qualifiers = "de-rDE")
	public void aDecimalCommaLocaleStillOpensProducts() {
		ProductDetailActivity detail = openProduct(start(), "tropical", "Tropical Punch Drink");
		View screen = detail.getWindow().getDecorView();
		assertEquals("130 calories", text(screen, R.id.txt_product_overview_calories));
		assertEquals("240.0 ml / 8.0 fl oz", text(screen, R.id.txt_per_serving_size));
	}

	@Test
	public void dailyValuesScaleWithTheServingMultiplier() {
		ProductDetailActivity detail = openProduct(start(), "honey", "Honey Oat Clusters");
		View screen = detail.getWindow().getDecorView();
		click(detail, R.id.btn_nutrition);
		settle();
		ListView rows = (ListView) detail.findViewById(R.id.listVw_nutrition);
		EditText servings = (EditText) detail.findViewById(R.id.edtxt_product_overview_serving_size);

		servings.setText("1.5");
		assertEquals("240 Kcal", text(drawn(rows, 0), R.id.txt_nutrition_serving_amount));
		assertEquals("12.0 %", text(drawn(rows, 0), R.id.txt_nutrition_daily_value));
		assertEquals("225 mg", text(drawn(rows, 3), R.id.txt_nutrition_serving_amount));
		assertEquals("9.8 %", text(drawn(rows, 3), R.id.txt_nutrition_daily_value));
		assertEquals("240 calories", text(screen, R.id.txt_product_overview_calories));
		rows.performItemClick(drawn(rows, 9), 9, 9);
		assertEquals("500.00 IU\n15.00%", text(drawn((ListView) detail.findViewById(R.id.listVw_vitamin), 0),
				R.id.txt_vitamin_value));

		// the entry takes two digits at most
		servings.setText("");
		for (String key : new String[] {"1", "5", "0"}) {
			servings.getText().append(key);
		}
		assertEquals("15", servings.getText().toString());
		assertEquals("2250 mg", text(drawn(rows, 3), R.id.txt_nutrition_serving_amount));
		// so does zero, once the entry is done
		servings.setText("0");
		servings.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("1.0", servings.getText().toString());
		assertEquals("6.5 %", text(drawn(rows, 3), R.id.txt_nutrition_daily_value));
	}

	@Test
	public void ingredientsSplitByTheUsersAdvisory() {
		ProductDetailActivity detail = openProduct(start(), "classic cola", "Classic Cola");
		click(detail, R.id.btn_ingredients);
		settle();
		ListView list = (ListView) detail.findViewById(R.id.listVw_ingredients);
		assertEquals(Arrays.asList("Water", "High Fructose Corn Syrup", "Caramel Color", "Phosphoric Acid", "Natural Flavors",
				"Caffeine"), texts(list, R.id.txt_ing_name));
		// caramel colour is moderate by nature, avoid for a user with the artificial-colours concern
		Object[][] tabs = {{R.id.ll_avoid, Arrays.asList("High Fructose Corn Syrup", "Caramel Color")},
				{R.id.ll_moderate, Arrays.asList("Phosphoric Acid", "Natural Flavors", "Caffeine")},
				{R.id.ll_safe, Arrays.asList("Water")},
				{R.id.ll_special, Arrays.asList("High Fructose Corn Syrup", "Caramel Color")}};
		for (Object[] tab : tabs) {
			click(detail, (Integer) tab[0]);
			assertEquals(tab[1], texts(list, R.id.txt_ing_name));
		}

		// a tap opens the row tapped and closes the one opened before
		View hfcs = onScreen(list, 0);
		View caramel = onScreen(list, 1);
		caramel.performClick();
		hfcs.performClick();
		assertEquals(View.VISIBLE, hfcs.findViewById(R.id.ll_ing_desc).getVisibility());
		assertEquals(View.GONE, drawn(list, 1).findViewById(R.id.ll_ing_desc).getVisibility());
		caramel = onScreen(list, 1);
		caramel.performClick();
		ViewGroup concern = (ViewGroup) ((ViewGroup) caramel.findViewById(R.id.ll_ing_concerns)).getChildAt(0);
		assertEquals("Artificial Colors", ((TextView) concern.getChildAt(1)).getText().toString());
	}
}
