package com.ixnodex.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.IngredientDetailActivity;
import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Product detail, nutrition pages, label, ingredients, votes, favourite. */
public class ProductJobsTest extends ProductRun {

	static List<String> childTexts(ViewGroup rows, int id) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			out.add(text(rows.getChildAt(i), id));
		}
		return out;
	}

	static int drawable(ImageView image) {
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void productOverviewConcernsAndServings() {
		ProductDetailActivity detail = openProduct(start(), "tropical", "Tropical Punch Drink");
		View screen = detail.getWindow().getDecorView();
		assertEquals("Tropical Punch Drink", text(screen, R.id.txt_product_overview_name));
		assertEquals("130 calories", text(screen, R.id.txt_product_overview_calories));
		assertEquals("240.0 ml / 8.0 fl oz", text(screen, R.id.txt_per_serving_size));
		assertEquals("8 Per Container", text(screen, R.id.txt_per_container));
		// the server's 48 px picture of the juices category
		ImageView image = (ImageView) detail.findViewById(R.id.imgVw_product_overview);
		waitFor(() -> {
			// the image loader hands over its pictures in batches, 100 ms apart
			idleFor(Duration.ofMillis(100));
			return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 48;
		});

		assertTrue(shown(detail, R.id.ll_product_concern));
		View concerns = ((ViewGroup) detail.findViewById(R.id.listVw_concern)).getChildAt(0);
		assertEquals("Artificial Colors", text(concerns, R.id.txt_concerns));
		assertEquals("High Fructose Corn Syrup", text(concerns, R.id.txt_concerns1));
		LinearLayout overview = (LinearLayout) detail.findViewById(R.id.listVw_overview);
		assertEquals(Arrays.asList("Low Sodium", "Fat Free", "High Sugar", "Contains Added Sugar", "Artificial Ingredients",
				"Preservatives"), childTexts(overview, R.id.txt_overview));
		assertEquals(R.drawable.nutrition_green_circle, drawable((ImageView) overview.getChildAt(1).findViewById(R.id.imgVw_overview)));
		assertEquals(R.drawable.nutrition_red_circle, drawable((ImageView) overview.getChildAt(2).findViewById(R.id.imgVw_overview)));
		overview.getChildAt(2).performClick();
		assertEquals(View.VISIBLE, overview.getChildAt(2).findViewById(R.id.txt_overview_description).getVisibility());
		assertTrue(text(overview.getChildAt(2), R.id.txt_overview_description).startsWith("More sugar per serving"));

		((EditText) detail.findViewById(R.id.edtxt_product_overview_serving_size)).setText("2");
		assertEquals("260 calories", text(screen, R.id.txt_product_overview_calories));
		assertEquals("480.0 ml / 16.0 fl oz", text(screen, R.id.txt_per_serving_size));
	}

	@Test
	public void nutritionRowsOpenTheirDetailPages() {
		ProductDetailActivity detail = openProduct(start(), "honey", "Honey Oat Clusters");
		View screen = detail.getWindow().getDecorView();
		click(detail, R.id.btn_nutrition);
		settle();
		ListView rows = (ListView) detail.findViewById(R.id.listVw_nutrition);
		assertEquals(Arrays.asList("Calories", "Fats", "Sugar", "Sodium", "Carbohydrates", "Protein", "Fiber", "Cholestrol",
				"Potassium", "Vitamin"), texts(rows, R.id.txt_nutrition_name));
		assertEquals("150 mg", text(drawn(rows, 3), R.id.txt_nutrition_serving_amount));
		assertEquals("6.5 %", text(drawn(rows, 3), R.id.txt_nutrition_daily_value));

		rows.performItemClick(drawn(rows, 0), 0, 0);
		assertTrue(shown(detail, R.id.ll_nutrition_detail));
		assertEquals("CALORIES", text(screen, R.id.txt_nutrition_detail));
		assertEquals("37 min", text(screen, R.id.txt_runtime));

		rows.performItemClick(drawn(rows, 1), 1, 1);
		assertTrue(shown(detail, R.id.piechart_nutrition));
		assertEquals(2, ((ViewGroup) detail.findViewById(R.id.ll_pie_chart_values)).getChildCount());

		rows.performItemClick(drawn(rows, 2), 2, 2);
		assertEquals("9.0 g", text(screen, R.id.txt_qty_sugar));
		assertEquals("2 teaspoons", text(screen, R.id.txt_qty_teaspoon));

		rows.performItemClick(drawn(rows, 3), 3, 3);
		assertEquals("150/2300mg", text(screen, R.id.txt_progress_bar_count));
		assertEquals(7, ((DonutProgress) detail.findViewById(R.id.donutprogress_nutrition)).getProgress());

		rows.performItemClick(drawn(rows, 9), 9, 9);
		ListView vitamins = (ListView) detail.findViewById(R.id.listVw_vitamin);
		assertEquals(Arrays.asList("Vitamin A", "Vitamin B6", "Vitamin D", "Folic Acid", "Niacin", "Iron", "Zinc"),
				texts(vitamins, R.id.txt_vitamin_name));
		assertEquals("500.00 IU\n10.00%", text(drawn(vitamins, 0), R.id.txt_vitamin_value));

		click(detail, R.id.imgVw_back);
		assertTrue(shown(detail, R.id.ll_product_Nutrition));
	}

	@Test
	public void labelTabScalesWithServings() {
		ProductDetailActivity detail = openProduct(start(), "honey", "Honey Oat Clusters");
		View screen = detail.getWindow().getDecorView();
		click(detail, R.id.ll_label_tab);
		LinearLayout label = (LinearLayout) detail.findViewById(R.id.ll_label_main);
		int rows = label.getChildCount();
		assertEquals("160", text(screen, R.id.txt_label_calorie));
		assertEquals("Total Fat 3 g", text(screen, R.id.txt_label_total_fat));
		assertEquals("3.85%", text(screen, R.id.txt_label_dv_total_fat));
		assertEquals("Zinc 4.0", text(label.getChildAt(rows - 1), R.id.txt_vitamin));
		assertEquals("Vitamin A 500.0", text(label.getChildAt(rows - 7), R.id.txt_vitamin));

		((EditText) detail.findViewById(R.id.edtxt_label)).setText("2");
		assertEquals("320", text(screen, R.id.txt_label_calorie));
		assertEquals("Total Fat 5 g", text(screen, R.id.txt_label_total_fat));
		assertEquals("7.70%", text(screen, R.id.txt_label_dv_total_fat));
		assertEquals(rows, label.getChildCount());
		assertEquals("Zinc 8.0", text(label.getChildAt(rows - 1), R.id.txt_vitamin));
	}

	@Test
	public void ingredientsTabSplitsByAdvisoryAndOpensOne() {
		ProductDetailActivity detail = openProduct(start(), "tropical", "Tropical Punch Drink");
		View screen = detail.getWindow().getDecorView();
		click(detail, R.id.btn_ingredients);
		settle();
		assertEquals("8", text(screen, R.id.txt_all_count));
		assertEquals("3", text(screen, R.id.txt_avoid_count));
		assertEquals("1", text(screen, R.id.txt_moderate_count));
		assertEquals("4", text(screen, R.id.txt_safe_count));
		assertEquals("2", text(screen, R.id.txt_special_count));

		click(detail, R.id.ll_avoid);
		ListView list = (ListView) detail.findViewById(R.id.listVw_ingredients);
		assertEquals(Arrays.asList("High Fructose Corn Syrup", "Red 40", "Sodium Benzoate"), texts(list, R.id.txt_ing_name));
		View hfcs = onScreen(list, 0);
		hfcs.performClick();
		assertEquals(View.VISIBLE, hfcs.findViewById(R.id.ll_ing_desc).getVisibility());
		ViewGroup concerns = (ViewGroup) drawn(list, 0).findViewById(R.id.ll_ing_concerns);
		assertEquals(View.VISIBLE, concerns.getVisibility());
		assertEquals("High Fructose Corn Syrup", ((android.widget.TextView) ((ViewGroup) concerns.getChildAt(0)).getChildAt(1))
				.getText().toString());

		hfcs.findViewById(R.id.txt_more).performClick();
		IngredientDetailActivity ingredient = next(detail, IngredientDetailActivity.class);
		settle();
		assertEquals("High Fructose Corn Syrup", text(ingredient.getWindow().getDecorView(), R.id.txt_ing_detail_name));
	}

	@Test
	public void votesShowNewPercentagesAndKeepTheProduct() {
		ProductDetailActivity detail = openProduct(start(), "tropical", "Tropical Punch Drink");
		View screen = detail.getWindow().getDecorView();
		click(detail, R.id.ll_product_like);
		settle();
		assertEquals("100%", text(screen, R.id.txt_product_like));
		assertEquals("0%", text(screen, R.id.txt_product_unlike));
		click(detail, R.id.imgVw_product_overview_favourite);
		assertEquals(R.drawable.favorite, drawable((ImageView) detail.findViewById(R.id.imgVw_product_overview_favourite)));

		click(detail, R.id.ll_product_unlike);
		settle();
		assertEquals("0%", text(screen, R.id.txt_product_like));
		assertEquals("100%", text(screen, R.id.txt_product_unlike));
		assertEquals(R.drawable.thumbsdown_active, drawable((ImageView) detail.findViewById(R.id.imgVw_product_unlike)));
		click(detail, R.id.btn_nutrition);
		settle();
		assertEquals("100%", text(screen, R.id.txt_product_unlike));
	}

	@Test
	public void favouriteShowsInTheFavouritesTab() {
		DashboardActivity home = start();
		ProductDetailActivity detail = openProduct(home, "tropical", "Tropical Punch Drink");
		click(detail, R.id.imgVw_product_overview_favourite);
		assertEquals("Favorites", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.favorite, drawable((ImageView) detail.findViewById(R.id.imgVw_product_overview_favourite)));

		click(home, R.id.ll_bottom_favorites_tab);
		settle();
		ListView favourites = (ListView) home.findViewById(R.id.listVw_favourite);
		assertEquals(Arrays.asList("Tropical Punch Drink"), texts(favourites, R.id.txt_favourite_product_name));
	}
}
