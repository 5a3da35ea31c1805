/*
 * Shows one restaurant's name, picture and category list. initViews reads the restaurant id from
 * the launching intent and, when online, starts RestaurantCategoryAsyncTask to fetch that
 * restaurant's categories in the background. onPostExecute parses the reply into a
 * RestaurantDetailDto, fills the name and image views from it and hands the whole DTO to the
 * category adapter.
 */
package com.ixnodex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.ixnodex.adapter.RestaurantCategoryListAdapter;
import com.ixnodex.dto.RestaurantDetailDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;
import com.ixnodex.utils.Utils;

import java.util.ArrayList;

public class RestaurantDetailActivity extends Activity
{

	private ListView listViewRestaurantCategory;

	private TextView textViewHeader, textViewRestaurantDetail;

	private NetworkImageView imageViewRestaurantDetail;

	private RestaurantCategoryListAdapter restaurantCategoryListAdapter;

	private RestaurantDetailDto restaurantDto;

	private ImageLoader imageLoader;

	/**
	 * Taken from the ResId extra and sent as restaurantid; it stays 0 when the intent carries no
	 * extras.
	 */
	private int restaurandId;

	private String restaurantName;

	private ArrayList<RestaurantDetailDto> restaurantUsageDtoArrayList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.restaurant_details);
		initViews();
	}

	/**
	 * Initiating the views texts events of the screen and actions.
	 */
	private void initViews()
	{
		textViewHeader = (TextView) findViewById(R.id.txt_restaurant_header);

		imageViewRestaurantDetail = (NetworkImageView) findViewById(R.id.imgVw_restaurant_detail_item);
		textViewRestaurantDetail = (TextView) findViewById(R.id.txt_restaurant_detail_item_name);

		listViewRestaurantCategory = (ListView) findViewById(R.id.listVw_restaurant_category_details);

		textViewHeader.setText(getResources().getString(R.string.restaurant_category));

		Bundle mbundle = getIntent().getExtras();

		if (mbundle != null)
		{
			restaurandId = mbundle.getInt("ResId");
			restaurantName = mbundle.getString("CatId");

		}
		Log.d("Bundle", "Bundle :" + restaurandId + ":" + restaurantName);

		imageLoader = AppController.getInstance().getImageLoader();
		// Placeholder shown until setImageUrl in onPostExecute supplies the thumbnail.
		imageViewRestaurantDetail.setDefaultImageResId(R.drawable.tab_restaurant_home);

		if (!Utils.haveNetworkConnection(RestaurantDetailActivity.this))
		{
			Toast.makeText(RestaurantDetailActivity.this,
					"Internet not available",
					Toast.LENGTH_SHORT).show();
		}
		else
		{
			// Offline, the screen keeps only the header text and the placeholder image.
			new RestaurantCategoryAsyncTask().execute();
		}
	}

	/**
	 * Async task to load the category screen from the server.
	 */

	private class RestaurantCategoryAsyncTask extends AsyncTask<String, Void, String>
	{

		private ProgressDialog progressDialog;

		private String result;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			progressDialog = new ProgressDialog(RestaurantDetailActivity.this);
			progressDialog.setMessage(RestaurantDetailActivity.this
					.getResources()
					.getString(R.string.please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params)
		{

			// A single request with no paging: the window is fixed at flimit=0 and llimit=20.
			result = AppController.getInstance()
					.getServiceManager()
					.getInRFoodDataService()
					.getResponse("http://api.menuservice.example/api/values/Get_restcategorylist?&restaurantid="
							+ restaurandId
							+ "&flimit=0&llimit=20&udid="
							+ GlobalSettings.deviceId);

			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);

			System.out.println("Restaurant list: " + result);

			try
			{
				// An empty reply leaves the views untouched with no message; a null reply throws
				// here and ends in the error toast.
				if (!result.equalsIgnoreCase(""))
				{
					restaurantDto = AppController.getInstance()
							.getServiceManager()
							.getInRFoodDataService()
							.getRestaurantCategoryList(result);

					// Name, image and list are filled only when the DTO carries restaurant
					// details; otherwise the screen stays as initViews left it.
					if (restaurantDto.getRestaurant() != null)
					{
						textViewRestaurantDetail.setText(restaurantDto.getRestaurant()
								.getRestaurantName());
						imageViewRestaurantDetail.setImageUrl(restaurantDto.getRestaurant()
								.getRestaurantThumbnail(), imageLoader);

						// The adapter receives the whole DTO rather than a list, together with the
						// restaurant id.
						restaurantCategoryListAdapter = new RestaurantCategoryListAdapter(restaurantDto,
								RestaurantDetailActivity.this, restaurandId);
						listViewRestaurantCategory.setAdapter(restaurantCategoryListAdapter);
					}
				}
			}
			catch (Exception e)
			{

				e.printStackTrace();
				Toast.makeText(RestaurantDetailActivity.this,
						"Unable to load categories",
						Toast.LENGTH_SHORT).show();
			}

			// Runs after the catch as well, so the non-cancelable dialog closes on failures too.
			progressDialog.dismiss();
		}
	}
}
