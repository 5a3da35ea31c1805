package com.ixnodex.personalize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Concerns: listed, toggled, a custom one deleted; what the toggles do to a product's detail. */
public class ConcernsTest extends PersonalizeRun {

	private static ToggleButton toggle(DashboardActivity home, String concern) {
		return (ToggleButton) row(list(home), R.id.txt_restaurant_concern_name, concern).findViewById(R.id.switch1);
	}

	@Test
	public void listedToggledAndCustomDeleted() {
		DashboardActivity home = openTab();
		assertEquals(Arrays.asList("Gluten", "Lactose", "Peanuts", "Tree Nuts", "Soy", "Eggs", "Sesame", "Sulfites",
				"Artificial Colors", "Artificial Sweeteners", "High Fructose Corn Syrup", "MSG", "Caffeine"),
				texts(list(home), R.id.txt_restaurant_concern_name));
		assertFalse(toggle(home, "Gluten").isChecked());
		assertTrue(toggle(home, "Artificial Colors").isChecked());
		toggle(home, "Gluten").performClick();
		toggle(home, "Artificial Colors").performClick();
		settle();
		click(home, R.id.btn_concerns);
		settle();
		assertTrue(toggle(home, "Gluten").isChecked());
		assertFalse(toggle(home, "Artificial Colors").isChecked());

		DashboardActivity back = createConcern(home, "Palm Oil", "Palm Oil");
		click(back, R.id.edit_textview);
		assertEquals("Done", text(back, R.id.edit_textview));
		assertEquals(Arrays.asList("Palm Oil"), texts(list(back), R.id.txt_restaurant_concern_name));
		View delete = row(list(back), R.id.txt_restaurant_concern_name, "Palm Oil").findViewById(R.id.imgVw_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> back.getSupportFragmentManager().findFragmentByTag("dialog") != null);
		assertEquals(0, list(back).getAdapter().getCount());
		back.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.btn_no).performClick();
		DashboardActivity again = next(back, DashboardActivity.class);
		waitFor(() -> texts(list(again), R.id.txt_restaurant_concern_name).size() == 13);
		assertFalse(texts(list(again), R.id.txt_restaurant_concern_name).contains("Palm Oil"));
	}

	/** Search from Home, open the product: the concerns its detail shows. */
	private List<String> productConcerns(DashboardActivity home, String name) {
		click(home, R.id.ll_bottom_home_tab);
		ProductDetailActivity detail = openProduct(home, name, name);
		List<String> out = new ArrayList<String>();
		ViewGroup rows = (ViewGroup) detail.findViewById(R.id.listVw_concern);
		for (int i = 0; i < rows.getChildCount(); i++) {
			for (int id : new int[] {R.id.txt_concerns, R.id.txt_concerns1}) {
				TextView concern = (TextView) rows.getChildAt(i).findViewById(id);
				if (concern.getVisibility() == View.VISIBLE) {
					out.add(concern.getText().toString());
				}
			}
		}
		return out;
	}

	/** A concern turned on (built-in or custom) is named on a product that has its ingredient. */
	@Test
	public void concernTogglesReachProductDetail() {
		DashboardActivity home = openTab();
		toggle(home, "Gluten").performClick();
		settle();
		DashboardActivity back = createConcern(home, "No Palm", "Palm Oil");
		assertEquals(Arrays.asList("Gluten", "No Palm"), productConcerns(back, "Chocolate Chip Cookies"));
	}
}
