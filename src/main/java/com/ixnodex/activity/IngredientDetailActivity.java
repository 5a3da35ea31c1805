/*
 * Shows ingredient details: it reads the serialized ingArrList extra and passes it, under the same
 * key, to an IngredientDetailFragment placed in frameLayout_ingredient_detail.
 */
package com.ixnodex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.ixnodex.dto.IngredientsUsageDto;
import com.ixnodex.fragments.IngredientDetailFragment;

import java.util.ArrayList;

public class IngredientDetailActivity extends FragmentActivity {

	ArrayList<IngredientsUsageDto> ingArrList;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ingredient_detail);
		
		try{
			// A missing extra leaves ingArrList null; the size log then throws and is caught, and
			// the fragment still receives null.
			ingArrList = (ArrayList<IngredientsUsageDto>)getIntent().getSerializableExtra("ingArrList");
			Log.d("Activity Ing", "Activity Ing"+ingArrList.size());
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		changeFragment(new IngredientDetailFragment());
		
	}

	

	public void changeFragment(Fragment targetFragment) {
		Bundle bundle = new Bundle();
		
		// Every fragment passed here gets this list under ingArrList, and setArguments replaces
		// any arguments it already had.
		bundle.putSerializable("ingArrList", ingArrList);
		targetFragment.setArguments(bundle);
		
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.frameLayout_ingredient_detail, targetFragment,
						"fragment")
				.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
				.commit();
	}
	
}
