/*
 * Builds the home screen, a menu of six tap targets: search, scan, search by scan, compare,
 * restaurant items and the category row. onCreateView inflates the layout and initViews registers
 * this fragment as the click listener for every target, so onClick works only after the view is
 * created. Each tap writes a set of static fields on GlobalSettings, clearing comparison lists,
 * resetting product names and image URLs, and setting currentActivity, before it starts the
 * matching activity. Both scan targets write the same fields and open ScannerActivity.
 */
package com.ixnodex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixnodex.activity.CategoryActivity;
import com.ixnodex.activity.CompareActivity;
import com.ixnodex.activity.R;
import com.ixnodex.activity.RestaurantActivity;
import com.ixnodex.activity.SearchActivity;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.inrfoodscanner.sample.ScannerActivity;

public class HomeFragment extends Fragment implements View.OnClickListener {
	/**
	 * This RelativeLayout used for search.
	 */
	private RelativeLayout linearLayoutSearch;

	/**
	 * This RelativeLayout used for scan barcode.
	 */
	private RelativeLayout relativeLayoutScan;

	/**
	 *This RelativeLayout used for compare foods.
	 */
	private RelativeLayout relativeLayoutCompare;

	/**
	 * This RelativeLayout used for restaurant items.
	 */
	private RelativeLayout relativeLayoutRestaurant;

	/**
	 * This is a LinearLayout.
	 */
	private LinearLayout linearLayoutSubcategory;

	/**
	 * This is a ImageView.
	 */
	private ImageView imageViewCategory;

	/**
	 * This ImageView used for scan barcode.
	 */
	private ImageView imageViewScanBarcode;

	/**
	 * This ImageView used for compare foods.
	 */
	private ImageView imageViewCompareFoods;

	/**
	 *This ImageView used for restaurant items.
	 */
	private ImageView imageViewRestaurantItems;

	/**
	 * Search-by-scan icon; it is one of the six views that get a click listener in initViews.
	 */
	private ImageView imageViewSearchByScan;

	/**
	 * This View.
	 */
	private View parentView;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup,
	 * android.os.Bundle)
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment manager attaches the returned view
		// itself; this view must exist before initViews calls findViewById on it.
		parentView = inflater.inflate(R.layout.home, container, false);
		initViews();
		return parentView;
	}

	/**
	 * This method is used to initialize the views.
	 *
	 */
	private void initViews() {
		// Each cast assumes the view with that id in the home layout has this class; a different
		// widget type there throws ClassCastException here.
		linearLayoutSearch = (RelativeLayout) parentView.findViewById(R.id.ll_search);
		relativeLayoutScan = (RelativeLayout) parentView.findViewById(R.id.rr_scan_barcode);
		relativeLayoutCompare = (RelativeLayout) parentView.findViewById(R.id.rr_compare_food);
		relativeLayoutRestaurant = (RelativeLayout) parentView.findViewById(R.id.rr_restaurant_item);
		linearLayoutSubcategory = (LinearLayout) parentView.findViewById(R.id.ll_subcategory);
		imageViewCategory = (ImageView) parentView.findViewById(R.id.imgVw_category);
		imageViewScanBarcode = (ImageView) parentView.findViewById(R.id.imgVw_scan_barcode);
		imageViewCompareFoods = (ImageView) parentView.findViewById(R.id.imgVw_compare_food);
		imageViewRestaurantItems = (ImageView) parentView.findViewById(R.id.imgVw_restaurant_items);
		imageViewSearchByScan = (ImageView) parentView.findViewById(R.id.imgVw_search_by_scan);

		// The subcategory row, the three feature rows, the search bar and the scan icon all share
		// this fragment as listener, so onClick picks the action by view id.
		linearLayoutSubcategory.setOnClickListener(this);
		relativeLayoutScan.setOnClickListener(this);
		relativeLayoutCompare.setOnClickListener(this);
		relativeLayoutRestaurant.setOnClickListener(this);

		linearLayoutSearch.setOnClickListener(this);
		imageViewSearchByScan.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		Intent intentCategory;
		Intent intentSearch;
		Intent intentSearchScan;
		Intent intentScan;
		Intent intentRestaurant;
		// Each case first resets shared state and then starts one activity; views without a case
		// fall into the default branch and do nothing.
		switch (v.getId()) {
		// Category entry: clears the three category flags and sets currentActivity to an empty
		// string before opening CategoryActivity.
		case R.id.ll_subcategory:
			GlobalSettings.isFound = true;
			GlobalSettings.currentActivity = "";
			GlobalSettings.show = 1;
			GlobalSettings.productDetailFragment = 1;
			GlobalSettings.isIngCategory = false;
			GlobalSettings.isIngredCat = false;
			GlobalSettings.isProdCat = false;
			intentCategory = new Intent(getActivity(), CategoryActivity.class);
			startActivity(intentCategory);

			break;
		// Scan entry: marks product 1 as the slot being filled (isProduct1 true, isProduct2 false)
		// and leaves comparison mode.
		case R.id.rr_scan_barcode:
			GlobalSettings.isCompareFragment = false;
			GlobalSettings.isCompareActivity = false;
			GlobalSettings.isProduct1 = true;
			GlobalSettings.isProduct2 = false;
			// Empties all four non-"Act" comparison lists so that a new scan starts with no
			// earlier products.
			GlobalSettings.compareConcernDtoArrayList.clear();
			GlobalSettings.compareConcern2DtoArrayList.clear();
			GlobalSettings.compareDtoArrayList.clear();
			GlobalSettings.compare2DtoArrayList.clear();

			// currentActivity gets the localized scan_barcode string, so it holds text from the
			// resources and not a fixed code.
			GlobalSettings.currentActivity = getResources().getString(R.string.scan_barcode);
			GlobalSettings.isFound = true;
			GlobalSettings.upcnumber = "";
			GlobalSettings.isIngCategory = false;
			GlobalSettings.isIngredCat = false;
			GlobalSettings.show = 1;
			GlobalSettings.productDetailFragment = 1;
			GlobalSettings.imageUrl1 = "";
			GlobalSettings.imageUrl2 = "";
			GlobalSettings.productName1 = "";
			GlobalSettings.productName2 = "";
			intentScan = new Intent(getActivity(), ScannerActivity.class);
			startActivity(intentScan);

			break;
		// Compare entry sets isCompareActivity true and clears only the four "Act" lists and
		// flags, leaving the lists that the scan and search entries use untouched.
		case R.id.rr_compare_food:
			GlobalSettings.isCompareActivity = true;
			GlobalSettings.compareConcernDtoArrayListAct.clear();
			GlobalSettings.compareConcern2DtoArrayListAct.clear();
			GlobalSettings.compareDtoArrayListAct.clear();
			GlobalSettings.compare2DtoArrayListAct.clear();
			GlobalSettings.upcnumber = "";
			GlobalSettings.isFound = true;
			GlobalSettings.isViewProductDetail = false;
			GlobalSettings.isSwipe = false;
			GlobalSettings.currentActivity = getResources().getString(R.string.compare_foods);
			GlobalSettings.show = 1;
			GlobalSettings.isIngCategory = false;
			GlobalSettings.isIngredCat = false;
			GlobalSettings.productDetailFragment = 1;
			// Clears both left and right slot flags and both product flags, so the compare screen
			// opens with no product chosen on either side.
			GlobalSettings.isLeftProductAct = false;
			GlobalSettings.isRightProductAct = false;
			GlobalSettings.isProduct1Act = false;
			GlobalSettings.isProduct2Act = false;
			GlobalSettings.imageUrl1 = "";
			GlobalSettings.imageUrl2 = "";
			GlobalSettings.productName1 = "";
			GlobalSettings.productName2 = "";
			intent = new Intent(getActivity(), CompareActivity.class);
			startActivity(intent);
			break;
		// Restaurant entry resets only the found, show, detail and category fields before opening
		// RestaurantActivity.
		case R.id.rr_restaurant_item:
			GlobalSettings.isFound = true;
			GlobalSettings.currentActivity = getResources().getString(R.string.restaurant);
			GlobalSettings.show = 1;
			GlobalSettings.productDetailFragment = 1;
			GlobalSettings.isIngredCat = false;
			GlobalSettings.isIngCategory = false;
			intentRestaurant = new Intent(getActivity(), RestaurantActivity.class);
			startActivity(intentRestaurant);
			break;

		// Search entry clears the same four comparison lists as scan, but resets the unsuffixed
		// imageUrl and productName rather than the numbered pairs.
		case R.id.ll_search:
			GlobalSettings.isCompareFragment = false;
			GlobalSettings.isCompareActivity = false;
			GlobalSettings.isProduct1 = true;
			GlobalSettings.isProduct2 = false;
			GlobalSettings.compareConcernDtoArrayList.clear();
			GlobalSettings.compareDtoArrayList.clear();
			GlobalSettings.compareConcern2DtoArrayList.clear();
			GlobalSettings.compare2DtoArrayList.clear();
			GlobalSettings.imageUrl = "";
			GlobalSettings.productName = "";
			GlobalSettings.isFound = true;
			GlobalSettings.currentActivity = "";
			GlobalSettings.upcnumber = "";
			GlobalSettings.isViewProductDetail = false;
			GlobalSettings.isIngCategory = false;
			GlobalSettings.isIngredCat = false;
			GlobalSettings.isProdCat = false;
			// Also clears ingCategoryName and isProdCat, which no other case except the category
			// one touches.
			GlobalSettings.ingCategoryName = "";
			intentSearch = new Intent(getActivity(), SearchActivity.class);
			startActivity(intentSearch);
			break;

		// Search-by-scan icon writes the same fields with the same values as the scan row and also
		// opens ScannerActivity.
		case R.id.imgVw_search_by_scan:
			GlobalSettings.isCompareFragment = false;
			GlobalSettings.isCompareActivity = false;
			GlobalSettings.isProduct1 = true;
			GlobalSettings.isProduct2 = false;
			GlobalSettings.compareConcernDtoArrayList.clear();
			GlobalSettings.compareConcern2DtoArrayList.clear();
			GlobalSettings.compareDtoArrayList.clear();
			GlobalSettings.compare2DtoArrayList.clear();

			GlobalSettings.currentActivity = getResources().getString(R.string.scan_barcode);
			GlobalSettings.isFound = true;
			GlobalSettings.upcnumber = "";
			GlobalSettings.show = 1;
			GlobalSettings.productDetailFragment = 1;
			GlobalSettings.isIngCategory = false;
			GlobalSettings.isIngredCat = false;
			GlobalSettings.imageUrl1 = "";
			GlobalSettings.imageUrl2 = "";
			GlobalSettings.productName1 = "";
			GlobalSettings.productName2 = "";
			intentSearchScan = new Intent(getActivity(), ScannerActivity.class);
			startActivity(intentSearchScan);
			break;
		default:
			break;
		}
	}

}
