package com.ixnodex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnodex.adapter.RestaurantSubCategoryListAdapter;
import com.ixnodex.dto.RestaurantDetailDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;
import com.ixnodex.utils.Utils;

/**
 * Lists the sub-categories of one restaurant food category, for the "ResId" and "CatId" extras,
 * in one request with no paging; a row opens that sub-category's food items.
 */
public class RestaurantSubCategoryActivity extends Activity
{
	private ListView listViewRestaurantSubCategory;

	private TextView textViewHeader;

	private RestaurantSubCategoryListAdapter restaurantSubCategoryListAdapter;

	private RestaurantDetailDto restaurantDto;

	private int restaurandId;

	private int categoryId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_restaurant_sub_category);
		initViews();
	}

	/**
	 * Initiating the views texts events of the screen and actions.
	 */
	private void initViews()
	{
		textViewHeader = (TextView) findViewById(R.id.txt_restaurant_sub_category_header);
		listViewRestaurantSubCategory = (ListView) findViewById(R.id.listVw_restaurant_sub_category);

		textViewHeader.setText(getResources().getString(R.string.restaurant_category));

		Bundle mbundle = getIntent().getExtras();

		if (mbundle != null)
		{
			restaurandId = mbundle.getInt("ResId");
			categoryId = mbundle.getInt("CatId");
		}
		Log.d("Bundle", "Bundle :" + restaurandId + ":" + categoryId);

		if (!Utils.haveNetworkConnection(RestaurantSubCategoryActivity.this))
		{
			Toast.makeText(RestaurantSubCategoryActivity.this,
					"Internet not available",
					Toast.LENGTH_SHORT).show();
		}
		else
		{
			new RestaurantSubCategoryAsyncTask().execute();
		}
	}

	/**
	 * Async task to load the sub-categories from the server.
	 */
	private class RestaurantSubCategoryAsyncTask extends AsyncTask<String, Void, String>
	{

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			progressDialog = new ProgressDialog(RestaurantSubCategoryActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params)
		{
			return AppController.getInstance()
					.getServiceManager()
					.getInRFoodDataService()
					.getResponse(GlobalSettings.RESTAURANT_SUB_CATEGORY_LIST_URL
							+ "restaurantid=" + restaurandId
							+ "&categoryid=" + categoryId
							+ "&flimit=0&llimit=20&udid="
							+ GlobalSettings.deviceId);
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);

			System.out.println("Restaurant sub category list: " + result);

			try
			{
				if (!result.equalsIgnoreCase(""))
				{
					restaurantDto = AppController.getInstance()
							.getServiceManager()
							.getInRFoodDataService()
							.getRestaurantCategoryList(result);

					// The list is filled only when the parsed response has a restaurant; the
					// header then names it.
					if (restaurantDto.getRestaurant() != null)
					{
						textViewHeader.setText(restaurantDto.getRestaurant().getRestaurantName());

						restaurantSubCategoryListAdapter = new RestaurantSubCategoryListAdapter(restaurantDto,
								RestaurantSubCategoryActivity.this, restaurandId);
						listViewRestaurantSubCategory.setAdapter(restaurantSubCategoryListAdapter);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// Runs after the try, so the dialog closes on parse failures too.
			progressDialog.dismiss();
		}
	}
}
