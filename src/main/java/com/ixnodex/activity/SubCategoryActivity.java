package com.ixnodex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnodex.adapter.SubCategoryListAdapter;
import com.ixnodex.dto.CategoryDto;
import com.ixnodex.dto.CategoryUsageDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;
import com.ixnodex.utils.Utils;

import java.util.ArrayList;

/**
 * Lists the sub-categories of the category in the "CatId" extra, titled with "CatName". A row with
 * children opens this screen again for it, a leaf opens its products.
 */
public class SubCategoryActivity extends Activity
{
	private TextView textViewHeader;
	private ListView listViewSubCategory;

	private CategoryDto categoryDto;
	private ArrayList<CategoryUsageDto> categoryUsageDto = new ArrayList<CategoryUsageDto>();

	/**
	 * Both adapters hold the same list; a row is drawn by the one whose mode fits it: 1 for an
	 * entry with children, 2 for a leaf.
	 */
	private SubCategoryListAdapter subCategoryListAdapter, leafCategoryListAdapter;

	private int categoryId;
	private String categoryName = "";

	/**
	 * Paging window sent as flimit and llimit; the next page starts where the last one ended.
	 */
	private int fLimit = 0;
	private int lLimit = 20;
	/**
	 * True while a further page may exist and no request is running.
	 */
	private boolean isScrolled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub_category);

		initViews();
	}

	/* Initialize XML view components */
	private void initViews()
	{
		textViewHeader = (TextView) findViewById(R.id.txt_sub_category_header);
		listViewSubCategory = (ListView) findViewById(R.id.listVw_sub_category);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			categoryId = bundle.getInt("CatId");
			categoryName = bundle.getString("CatName");
		}
		textViewHeader.setText(categoryName);

		subCategoryListAdapter = new SubCategoryListAdapter(categoryUsageDto, this, 1);
		leafCategoryListAdapter = new SubCategoryListAdapter(categoryUsageDto, this, 2);
		listViewSubCategory.setAdapter(new BaseAdapter()
		{
			@Override
			public int getCount()
			{
				return categoryUsageDto.size();
			}

			@Override
			public Object getItem(int position)
			{
				return categoryUsageDto.get(position);
			}

			@Override
			public long getItemId(int position)
			{
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				if (categoryUsageDto.get(position).getContainSubCategory().equalsIgnoreCase("SubCategory"))
				{
					return subCategoryListAdapter.getView(position, convertView, parent);
				}
				return leafCategoryListAdapter.getView(position, convertView, parent);
			}
		});

		// The next page is asked for when the last row comes into view.
		listViewSubCategory.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				if (isScrolled && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
						&& Utils.haveNetworkConnection(SubCategoryActivity.this))
				{
					fLimit = lLimit;
					lLimit = lLimit + 20;
					new SubCategoryAsyncTask().execute();
				}
			}
		});

		//Check Internet connection is available or not
		if (Utils.haveNetworkConnection(this))
		{
			new SubCategoryAsyncTask().execute();
		}
		else
		{
			Toast.makeText(this, "Network not available", Toast.LENGTH_SHORT).show();
		}
	}

	/* AsyncTask to get the sub-categories from web services */
	private class SubCategoryAsyncTask extends AsyncTask<String, Void, String>
	{
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			isScrolled = false;
			progressDialog = new ProgressDialog(SubCategoryActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.please_wait));
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... strings)
		{
			String url = "http://mobileapi.shopapp.example/api/values/Get_categorylistproduct?categoryname=&udid="
					+ GlobalSettings.deviceId + "&categoryid=" + categoryId + "&flimit=" + fLimit + "&llimit=" + lLimit;
			Log.d("subcategory", url);
			return AppController.getInstance().getServiceManager().getInRFoodDataService().getResponse(url);
		}

		@Override
		protected void onPostExecute(String res)
		{
			super.onPostExecute(res);

			try
			{
				// An empty body and the literal empty Category array both mean nothing (more) was found.
				if (!res.equalsIgnoreCase("") && !res.equalsIgnoreCase("{\"Category\":[]}"))
				{
					categoryDto = AppController.getInstance().getServiceManager().getInRFoodDataService().getCategoryList(res);

					if (categoryDto.getCategory() != null)
					{
						categoryUsageDto.addAll(categoryDto.getCategory());
						((BaseAdapter) listViewSubCategory.getAdapter()).notifyDataSetChanged();

						// A full page suggests that more rows exist.
						if (categoryDto.getCategory().size() >= lLimit - fLimit)
						{
							isScrolled = true;
						}
					}
				}
				if (categoryUsageDto.isEmpty())
				{
					Toast.makeText(SubCategoryActivity.this, "Category not found", Toast.LENGTH_SHORT).show();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			progressDialog.dismiss();
		}
	}
}
