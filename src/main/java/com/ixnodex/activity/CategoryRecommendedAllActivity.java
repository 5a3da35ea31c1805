/*
 * Shows one category's products in a single list with three tabs (personalized, recommended, all),
 * loading them from a web service in windows of 50. onCreate selects the first tab and the 0..50
 * window, and initViews reads the category from the intent, starts the first CategoryAsyncTask and
 * adds a scroll listener that moves the window on by 50 at the list's end. onClick switches tabs,
 * saving each tab's window start in tabFLimit and either reusing the tab's cached list or fetching
 * its first page. The task builds its request from the shared fLimit, lLimit and tab flags,
 * appends the page to the selected tab's list and rebuilds the adapter; isScrolled lets only one
 * request run at a time and stops paging after a short page.
 */
package com.ixnodex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnodex.activity.R;
import com.ixnodex.adapter.CategoryPersonalizedListAdapter;
import com.ixnodex.dto.ProductDto;
import com.ixnodex.dto.ProductUsageDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;
import com.ixnodex.utils.Utils;

import java.util.ArrayList;

public class CategoryRecommendedAllActivity extends Activity implements View.OnClickListener {
	private ProductDto productDto;
	private TextView textViewHeader;
	private Button buttonPersonalized, buttonRecommended, buttonAll;
	private ListView listViewCategory;
	private CategoryPersonalizedListAdapter categoryListAdapter;	
	/**
	 * Start and end of the window sent as flimit and llimit; every assignment here keeps lLimit
	 * exactly 50 above fLimit.
	 */
	private int categoryId, fLimit, lLimit;
	private ArrayList<ProductUsageDto> personalisedArrList = new ArrayList<ProductUsageDto>();
	private ArrayList<ProductUsageDto> recommendedArrList = new ArrayList<ProductUsageDto>();
	private ArrayList<ProductUsageDto> allArrList = new ArrayList<ProductUsageDto>();
	private String categoryName;
	/**
	 * isScrolled is cleared when a request starts and set again only by a page of more than 10
	 * products or by a failure; the three tab flags always mirror mode, with exactly one true, and
	 * choose both the query flags and the list a page is appended to.
	 */
	private boolean isScrolled,personalized,recommend,all;
	/**
	 * Tab index used for tabFLimit, the adapter and setButtonBackground: 0 personalized, 1
	 * recommended, 2 all.
	 */
	private int mode;
	/**
	 * Window start each tab had when the user left it, so returning to a cached tab continues
	 * paging from there.
	 */
	private int[] tabFLimit = new int[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_personalized_recommed_all);
		// Start on the personalized tab with the first window 0..50 and fetching allowed.
		fLimit = 0;
		lLimit = 50;
		isScrolled = true;
		personalized = true;
		recommend = false;
		all = false;
		mode = 0;
		initViews();
	}

	private void initViews() {
		textViewHeader = (TextView) findViewById(R.id.txt_recommended_category_header);
		buttonPersonalized = (Button) findViewById(R.id.btn_personalized);
		buttonRecommended = (Button) findViewById(R.id.btn_recommended);
		buttonAll = (Button) findViewById(R.id.btn_all);
		listViewCategory = (ListView) findViewById(R.id.listVw_personalized);
		buttonPersonalized.setOnClickListener(this);
		buttonRecommended.setOnClickListener(this);
		buttonAll.setOnClickListener(this);
		
		Bundle b = getIntent().getExtras();
		if (b != null) {
			categoryId = b.getInt("CatId");
			categoryName = b
					.getString("CatName");
			textViewHeader.setText(categoryName);
		}
		Log.d("Bundle", "Bundle :" + categoryId+":"+categoryName);
		// Nothing is fetched without a connection; the list then stays empty until a tab whose
		// list is still empty is tapped.
		if (Utils.haveNetworkConnection(this)) {
			new CategoryAsyncTask().execute();
		} else {
			Toast.makeText(this, "Network not available", Toast.LENGTH_SHORT).show();
		}
		
		listViewCategory.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Item count at which the last page was requested, so repeated onScroll callbacks at
			// the same end position start only one fetch; e.g. 50 rows scrolled to the end gives
			// curr 50 ≠ preLast 0, so the window becomes 50..100 and preLast 50.
			private int preLast = 0;
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int curr = firstVisibleItem+visibleItemCount;
				// load the next page once the end of the list is reached
				if(curr == totalItemCount) {
					if(preLast != curr && isScrolled) {
						if (Utils.haveNetworkConnection(CategoryRecommendedAllActivity.this)) {
							// preLast is updated only when the request actually starts, so an end
							// reached without a connection is retried on the next callback.
							preLast = curr;
							fLimit+=50;
							lLimit+=50;
							Log.d("Limit", "Limits:" +fLimit+","+lLimit);
							new CategoryAsyncTask().execute();
						} else {
							Toast.makeText(CategoryRecommendedAllActivity.this, "Network not available", Toast.LENGTH_SHORT).show();
						}
					}
				}
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Store the leaving tab's window start before mode is overwritten below.
		tabFLimit[mode] = fLimit;
		switch (v.getId()) {
		case R.id.btn_personalized:		
			setButtonBackground(0);
			mode = 0;
			personalized = true;
			recommend = false;
			all = false;
			// An empty list fetches from 0..50; isScrolled is forced true because a short last
			// page on another tab may have cleared it, and doInBackground sends nothing while it
			// is false.
			if(personalisedArrList.size()==0) {
				if (Utils.haveNetworkConnection(CategoryRecommendedAllActivity.this)) {
					fLimit = 0;
					lLimit = 50;
					isScrolled = true;
					new CategoryAsyncTask().execute();
				} else {
					Toast.makeText(this, "Network not available", Toast.LENGTH_SHORT).show();
				}
			}else {
				// Cached tab: restore its window; e.g. recommended left at fLimit 100 comes back
				// as 100..150, and the next scroll to the end asks for 150..200.
				fLimit = tabFLimit[mode];
				lLimit = fLimit + 50;
				categoryListAdapter =new CategoryPersonalizedListAdapter(personalisedArrList,CategoryRecommendedAllActivity.this, mode);
				listViewCategory.setAdapter(categoryListAdapter);
			}
			break;

		case R.id.btn_recommended: 
			setButtonBackground(1);
			mode = 1;
			personalized = false;
			recommend = true;
			all = false;
			if(recommendedArrList.size()==0) {
				if (Utils.haveNetworkConnection(CategoryRecommendedAllActivity.this)) {
					fLimit = 0;
					lLimit = 50;
					isScrolled = true;
					new CategoryAsyncTask().execute();
				} else {
					Toast.makeText(this, "Network not available", Toast.LENGTH_SHORT).show();
				}
			}else {
				fLimit = tabFLimit[mode];
				lLimit = fLimit + 50;
				categoryListAdapter =new CategoryPersonalizedListAdapter(recommendedArrList,CategoryRecommendedAllActivity.this, mode);
				listViewCategory.setAdapter(categoryListAdapter);
			}
			break;
			
		case R.id.btn_all: 
			setButtonBackground(2);
			mode = 2;
			personalized = false;
			recommend = false;
			all = true;
			if(allArrList.size()==0) {
				if (Utils.haveNetworkConnection(CategoryRecommendedAllActivity.this)) {
					fLimit = 0;
					lLimit = 50;
					isScrolled = true;
					new CategoryAsyncTask().execute();
				} else {
					Toast.makeText(this, "Network not available", Toast.LENGTH_SHORT).show();
				}
			}else {
				fLimit = tabFLimit[mode];
				lLimit = fLimit + 50;
				categoryListAdapter =new CategoryPersonalizedListAdapter(allArrList,CategoryRecommendedAllActivity.this, mode);
				listViewCategory.setAdapter(categoryListAdapter);
			}
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * Highlights the tab at the given index with white text and its active drawable and greys the
	 * other two; any index other than 0, 1 or 2 changes nothing.
	 */
	private void setButtonBackground(int mode) {
		if (mode == 0) {
			buttonPersonalized.setTextColor(getResources().getColor(
					R.color.white));
			buttonPersonalized.setBackgroundResource(R.drawable.left_active);
			buttonRecommended.setTextColor(getResources()
					.getColor(R.color.grey));
			buttonRecommended.setBackgroundResource(R.drawable.middle);
			buttonAll.setTextColor(getResources().getColor(R.color.grey));
			buttonAll.setBackgroundResource(R.drawable.right);
		}else if (mode == 1) {
			buttonPersonalized.setTextColor(getResources().getColor(
					R.color.grey));
			buttonPersonalized.setBackgroundResource(R.drawable.left);
			buttonRecommended.setTextColor(getResources()
					.getColor(R.color.white));
			buttonRecommended.setBackgroundResource(R.drawable.middle_active);
			buttonAll.setTextColor(getResources().getColor(R.color.grey));
			buttonAll.setBackgroundResource(R.drawable.right);
		} else if (mode == 2) {
			buttonPersonalized.setTextColor(getResources().getColor(
					R.color.grey));
			buttonPersonalized.setBackgroundResource(R.drawable.left);
			buttonRecommended.setTextColor(getResources()
					.getColor(R.color.grey));
			buttonRecommended.setBackgroundResource(R.drawable.middle);
			buttonAll.setTextColor(getResources().getColor(R.color.white));
			buttonAll.setBackgroundResource(R.drawable.right_active);
		}
	}
	
/*	 async task class for getting category list */
	private class CategoryAsyncTask extends AsyncTask<String, Void, String> {
		/**
		 * Raw response; assigned only when isScrolled allowed the request.
		 */
		private String result;
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(CategoryRecommendedAllActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... strings) {
			// Cleared before the network call so scroll callbacks during the request cannot start
			// another one.
			if(isScrolled) {
				isScrolled = false;
				// Encodes '&' as %26 so the name does not split the query string; the field itself
				// is replaced, so later requests reuse the encoded name, e.g. "Fruit & Veg"
				// becomes "Fruit %26 Veg".
				if(categoryName.contains("&"))
					categoryName = categoryName.replace("&", "%26");
				// Query carries the window, device id, category and the three tab flags as
				// true/false text.
				result = AppController.getInstance().getServiceManager()
						.getInRFoodDataService().getResponse(
								"http://api.grocery.example/foodapi/values/Get_personalisedproductlist?flimit=" + fLimit+ "&llimit="+lLimit+"&udid=" + GlobalSettings.deviceId+"&productcat="+categoryName+"&personalised="+personalized+"&recommend="+recommend+"&all="+all);
				Log.d("personalized",
						"personalized" + "http://api.grocery.example/foodapi/values/Get_personalisedproductlist?flimit=" + fLimit+ "&llimit="+lLimit+"&udid=" + GlobalSettings.deviceId+"&productcat="+categoryName+"&personalised="+personalized+"&recommend="+recommend+"&all="+all);
			}
			return result;
		}

		@Override
		protected void onPostExecute(String res) {
			super.onPostExecute(res);
			System.out.println("Category list: " + res);
			try {
				// An empty response adds nothing and leaves isScrolled false.
				if (!res.equalsIgnoreCase("")) {
					productDto = AppController.getInstance().getServiceManager()
						.getInRFoodDataService()
						.getCategoryPersonalizedList(res);
					if(productDto.getProduct()!=null) {
						// The flags are read when the response arrives, so the page goes to
						// whichever tab is selected at that moment.
						if(personalized) {
							personalisedArrList.addAll(productDto.getProduct());
							// The first visible row and its pixel offset are captured before
							// setAdapter resets the scroll position; setSelectionFromTop restores
							// them so appended rows appear below without a jump.
							int index = listViewCategory.getFirstVisiblePosition();
							View v = listViewCategory.getChildAt(0);
							categoryListAdapter = new CategoryPersonalizedListAdapter(personalisedArrList,CategoryRecommendedAllActivity.this, mode);
							listViewCategory.setAdapter(categoryListAdapter);
							int top = (v == null) ? 0 : v.getTop();
							listViewCategory.setSelectionFromTop(index, top);
						}else if(recommend) {
							recommendedArrList.addAll(productDto.getProduct());
							int index = listViewCategory.getFirstVisiblePosition();
							View v = listViewCategory.getChildAt(0);
							categoryListAdapter = new CategoryPersonalizedListAdapter(recommendedArrList,CategoryRecommendedAllActivity.this, mode);
							listViewCategory.setAdapter(categoryListAdapter);
							int top = (v == null) ? 0 : v.getTop();
							listViewCategory.setSelectionFromTop(index, top);
						}else if(all) {
							allArrList.addAll(productDto.getProduct());
							int index = listViewCategory.getFirstVisiblePosition();
							View v = listViewCategory.getChildAt(0);
							categoryListAdapter = new CategoryPersonalizedListAdapter(allArrList,CategoryRecommendedAllActivity.this, mode);
							listViewCategory.setAdapter(categoryListAdapter);
							int top = (v == null) ? 0 : v.getTop();
							listViewCategory.setSelectionFromTop(index, top);
						}
					// More than 10 products means more may follow and paging is re-enabled; 10 or
					// fewer stops paging until a failure or a tab with an empty list resets
					// isScrolled.
					if(productDto.getProduct().size() > 10)
						isScrolled = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure re-enables fetching so the next scroll to the end can retry.
				isScrolled = true;
				Toast.makeText(CategoryRecommendedAllActivity.this, "Unable to load products", Toast.LENGTH_SHORT).show();
			}
			// The dialog from onPreExecute is dismissed on every path, after the try block.
			progressDialog.dismiss();
		}
	}
}
