/*
 * Shows the food items of one restaurant category as a list that loads 30 more items each time its
 * end is reached. initViews reads the restaurant and category ids from the intent and starts
 * RestaurantFoodItemAsyncTask at once, with no connectivity check. The scroll listener and the
 * task share isScrolled, the fLimit/lLimit window and retryPage. A request closes isScrolled, a
 * successful load reopens it, and a failed load rolls the window back and sets retryPage so the
 * same page is asked for again. Each page is appended to restaurantUsageDtoArrayList and shown
 * through a new adapter, keeping the scroll position.
 */
package com.ixnodex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixnodex.adapter.RestaurantFoodItemListAdapter;
import com.ixnodex.dto.RestaurantFoodItemDto;
import com.ixnodex.dto.RestaurantFoodItemUsageDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;

import java.util.ArrayList;

public class RestaurantFoodItemActivity extends Activity
{

	private ListView listViewRestaurantFoodItem;

	private RestaurantFoodItemListAdapter restaurantFoodItemListAdapter;

	private String categoryId = "";

	private RestaurantFoodItemDto restaurantDto = new RestaurantFoodItemDto();

	private ArrayList<RestaurantFoodItemUsageDto> restaurantUsageDtoArrayList = new ArrayList<RestaurantFoodItemUsageDto>();

	private int fLimit = 0;

	private int lLimit = 30;

	private int restaurandId;

	private String restaurantName;

	private boolean isScrolled = true;

	/**
	 * Set after a failed page so the scroll listener may repeat a request at an end position that
	 * preLast would otherwise block.
	 */
	private boolean retryPage = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.restaurant_food_item);

		initViews();

	}

	/**
	 * Initiating the views texts events of the screen and actions.
	 */
	private void initViews()
	{

		listViewRestaurantFoodItem = (ListView) findViewById(R.id.listVw_restaurant_food_item);

		Bundle mbundle = getIntent().getExtras();

		if (mbundle != null)
		{
			restaurandId = mbundle.getInt("ResId");
			// The category id arrives as an int extra and is kept as its decimal string for the
			// query.
			categoryId = String.valueOf(mbundle.getInt("CatId"));
		}

		Log.d("Bundle", "Bundle :" + restaurandId + ":" + categoryId);

		new RestaurantFoodItemAsyncTask().execute();

		listViewRestaurantFoodItem.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			private int preLast = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount)
			{

				final int lastItem = firstVisibleItem + visibleItemCount;

				if (lastItem == totalItemCount)
				{
					// Normally one request per end position; retryPage lets a failed page be
					// fetched again even though the list has not grown.
					if (preLast != lastItem || retryPage)
					{ // to avoid multiple calls for last item
						if (isScrolled)
						{
							preLast = lastItem;
							retryPage = false;

							// The window moves by 30 per page: 0/30, then 30/60, then 60/90.
							fLimit = fLimit + 30;
							lLimit = lLimit + 30;
							Log.d("Limit", "Limits:" + fLimit + "," + lLimit);
							new RestaurantFoodItemAsyncTask().execute();
						}
					}
				}

			}
		});

	}

	private class RestaurantFoodItemAsyncTask extends AsyncTask<String, Void, String>
	{

		private ProgressDialog progressDialog;

		private String result;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			progressDialog = new ProgressDialog(RestaurantFoodItemActivity.this);
			progressDialog.setMessage(RestaurantFoodItemActivity.this
					.getResources()
					.getString(R.string.please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params)
		{
			// When isScrolled is already false no request is made, and the null result goes
			// through the catch in onPostExecute.
			if (isScrolled)
			{

				isScrolled = false;
				result = AppController.getInstance()
						.getServiceManager()
						.getInRFoodDataService()
						.getResponse("http://api.menuservice.example/api/values/Get_restaurnatfooditems?&udid="
								+ GlobalSettings.deviceId
								+ "&restaurantid="
								+ restaurandId
								+ "&categoryid="
								+ categoryId
								+ "&flimit="
								+ fLimit
								+ "&llimit="
								+ lLimit);

				Log.d("food",
						"food"
								+ "http://api.menuservice.example/api/values/Get_restaurnatfooditems?&udid="
								+ GlobalSettings.deviceId
								+ "&restaurantid="
								+ restaurandId
								+ "&categoryid="
								+ categoryId
								+ "&flimit="
								+ fLimit
								+ "&llimit="
								+ lLimit);
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);

			System.out.println("Restaurant list: " + result);

			try
			{
				// A null result, as from a closed gate, throws here and takes the catch path
				// below.
				if (!result.equalsIgnoreCase(""))
				{
					restaurantDto = AppController.getInstance()
							.getServiceManager()
							.getInRFoodDataService()
							.getRestaurantFoodItemtList(result);
					// An empty page adds nothing but still re-renders below when earlier items
					// exist.
					restaurantUsageDtoArrayList.addAll(restaurantDto.getRestaurant());

					if (restaurantUsageDtoArrayList.size() > 0)
					{
						// Keep the current scroll position when the adapter is replaced
						int index = listViewRestaurantFoodItem.getFirstVisiblePosition();
						// The first child's top offset is read before setAdapter resets the list,
						// so row 25 with a top of -12 is put back at -12 pixels below.
						View v = listViewRestaurantFoodItem.getChildAt(0);

						// A new adapter over the whole accumulated list is built for every page
						// instead of notifying the old one.
						restaurantFoodItemListAdapter = new RestaurantFoodItemListAdapter(restaurantUsageDtoArrayList,
								RestaurantFoodItemActivity.this, restaurandId);
						listViewRestaurantFoodItem.setAdapter(restaurantFoodItemListAdapter);

						int top = (v == null) ? 0 : (v.getTop());
						listViewRestaurantFoodItem.setSelectionFromTop(index, top);

						// More than 10 items in total are needed to reopen paging; a category with
						// 7 items loads once and stops.
						if (restaurantUsageDtoArrayList.size() > 10)
						{
							isScrolled = true;
						}
					}
				}
				else
				{
					// An empty reply leaves isScrolled false, so scrolling loads nothing further.
					Toast.makeText(RestaurantFoodItemActivity.this,
							"Sub Category not availbale",
							Toast.LENGTH_SHORT).show();
				}
			}
			catch (Exception e)
			{

				e.printStackTrace();
				// The failed page is asked for again at the same offset on the next scroll.
				fLimit = fLimit - 30;
				lLimit = lLimit - 30;
				retryPage = true;
				isScrolled = true;
				Toast.makeText(RestaurantFoodItemActivity.this,
						"Unable to load food items",
						Toast.LENGTH_SHORT).show();
			}

			// Runs after the catch as well, so the dialog closes on failures too.
			progressDialog.dismiss();
		}
	}
}
