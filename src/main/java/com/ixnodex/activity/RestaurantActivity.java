/*
 * Shows a searchable, paged list of restaurants grouped under first-letter section headers. Each
 * load runs RestaurantListAsyncTask, which fetches one page for the current searchString and the
 * fLimit/lLimit window. Its onPostExecute appends that page to restaurantUsageDtoArrayList, and
 * setAdapterToListview rebuilds itemsSection from the whole accumulated list. The scroll listener
 * and the task share the isScrolled flag: the task closes it before requesting and onPostExecute
 * reopens it, so reaching the list end starts at most one page request at a time. Pressing Enter
 * or tapping the clear icon resets the window and the accumulated list, then loads again.
 */
package com.ixnodex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import co.minevik.android.FlightRecorder;

import com.flurry.android.FlurryAgent;
import com.ixnodex.adapter.RestaurantListAdapter;
import com.ixnodex.dto.ItemsSections;
import com.ixnodex.dto.RestaurantDto;
import com.ixnodex.dto.RestaurantUsageDto;
import com.ixnodex.dto.SectionItem;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;
import com.ixnodex.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

public class RestaurantActivity extends Activity implements TextWatcher
{

	private ListView listViewRestaurant;

	private EditText editTextRestaurantSearch;

	private RestaurantDto restaurantDto = new RestaurantDto();

	private RestaurantListAdapter restaurantListAdapter;

	/**
	 * Every page loaded so far for the current search, in arrival order; it is cleared only when a
	 * new search or a clear starts.
	 */
	private ArrayList<RestaurantUsageDto> restaurantUsageDtoArrayList = new ArrayList<RestaurantUsageDto>();

	/**
	 * Sent URL-encoded as the name filter; the first load and the clear icon both use the empty
	 * string.
	 */
	private String searchString = "";

	/**
	 * Start of the paging window, sent as flimit with lLimit as llimit; both move by 50 per page,
	 * so the second page asks for 50 and 100.
	 */
	private int fLimit = 0;

	private int lLimit = 50;

	/**
	 * Paging gate: true means a new page may be requested. doInBackground sets it false and
	 * onPostExecute sets it true again.
	 */
	private boolean isScrolled = true;

	/**
	 * Flattened rows the adapter shows, with section headers placed between restaurants. The
	 * adapter keeps this same list, so it is cleared and refilled in place, not replaced.
	 */
	ArrayList<SectionItem> itemsSection = new ArrayList<SectionItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.restaurant);
		initViews();
	}

	/**
	 * Initiating the views texts events of the screen and actions.
	 */
	private void initViews()
	{

		FlurryAgent.logEvent("INRFood_Restaurant");
		FlightRecorder.getInstance().trackPageView("INRFood_Restaurant");
		FlightRecorder.getInstance().trackEvent("INRFood_Restaurant", "", "",
				"");

		editTextRestaurantSearch = (EditText) findViewById(R.id.edtxt_restaurent_search);
		listViewRestaurant = (ListView) findViewById(R.id.listVw_restaurant);

		editTextRestaurantSearch.addTextChangedListener(this);

		if (!Utils.haveNetworkConnection(RestaurantActivity.this))
		{
			Toast.makeText(RestaurantActivity.this,
					getResources().getString(R.string.check_internet),
					Toast.LENGTH_SHORT).show();
		}
		else
		{
			// The first load uses the empty search and the 0 to 50 window; without a connection
			// nothing loads until the user scrolls or searches.
			new RestaurantListAsyncTask().execute();
		}

		editTextRestaurantSearch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				editTextRestaurantSearch.setCursorVisible(true);
				Utils.showSoftKeyboard(RestaurantActivity.this,
						editTextRestaurantSearch);
			}
		});

		listViewRestaurant
				.setOnScrollListener(new AbsListView.OnScrollListener()
				{

					// Row count at which the last page request was sent. Starting at 0 means an
					// empty list, where 0 + 0 equals a total of 0, does not trigger a load.
					private int preLast = 0;

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState)
					{
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount)
					{

						final int lastItem = firstVisibleItem + visibleItemCount;

						// True when the last row is on screen, e.g. first visible 40, 10 visible,
						// total 50. The total counts section header rows too.
						if (lastItem == totalItemCount)
						{
							if (preLast != lastItem)
							{ // to avoid multiple calls for last item
								if (isScrolled)
								{

									if (!Utils.haveNetworkConnection(RestaurantActivity.this))
									{
										Toast.makeText(
												RestaurantActivity.this,
												getResources()
														.getString(
																R.string.check_internet),
												Toast.LENGTH_SHORT).show();
									}
									else
									{
										// Recorded only when a request goes out, so after the
										// offline toast the same end position can try again.
										preLast = lastItem;

										fLimit = fLimit + 50;
										lLimit = lLimit + 50;
										Log.d("Limit", "Limits:" + fLimit + ","
												+ lLimit);

										new RestaurantListAsyncTask().execute();
									}
								}
							}
						}

					}
				});

		editTextRestaurantSearch.setOnKeyListener(new View.OnKeyListener()
		{

			@Override
			public boolean onKey(View view, int keyCode, final KeyEvent event)
			{
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER))
				{

					Utils.hideSoftKeyboard(RestaurantActivity.this);
					editTextRestaurantSearch.setCursorVisible(false);

					// All whitespace is removed, not just the ends, so "Green Leaf" is searched as
					// "GreenLeaf".
					searchString = editTextRestaurantSearch.getText()
							.toString().trim().replaceAll("\\s", "");

					if (!Utils.haveNetworkConnection(RestaurantActivity.this))
					{
						Toast.makeText(RestaurantActivity.this,
								getResources().getString(R.string.check_internet),
								Toast.LENGTH_SHORT).show();
					}
					else
					{
						isScrolled = true;
						fLimit = 0;
						lLimit = 50;

						// Detaching and nulling the adapter makes setAdapterToListview build a new
						// one for the fresh results.
						if (restaurantUsageDtoArrayList.size() > 0)
						{
							restaurantUsageDtoArrayList.clear();
							restaurantListAdapter.notifyDataSetChanged();
							listViewRestaurant.setAdapter(null);
							restaurantListAdapter = null;
						}

						new RestaurantListAsyncTask().execute();
					}
					// Returning true consumes the Enter key so it does not reach the EditText
					// itself.
					return true;
				}
				return false;
			}
		});

		editTextRestaurantSearch.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent events)
			{

				// The right-hand drawable exists only while the field has text, because
				// afterTextChanged sets the close icon then, so index 2 is read only once it is
				// set.
				if (!editTextRestaurantSearch.getText().toString()
						.equalsIgnoreCase(""))
				{
					if (events.getAction() == MotionEvent.ACTION_UP)
					{
						// Hit test on the right-hand icon: with a right edge of 1000 and a
						// 48-pixel icon, a touch at 952 or more clears the search.
						if (events.getRawX() >= editTextRestaurantSearch
								.getRight()
								- editTextRestaurantSearch
										.getCompoundDrawables()[2].getBounds()
										.width())
						{

							// Setting empty text fires afterTextChanged, which restores the search
							// icon and asks for the keyboard; the hide call below runs after that
							// callback.
							editTextRestaurantSearch.setText("");
							searchString = "";
							isScrolled = true;
							editTextRestaurantSearch.setCursorVisible(false);
							Utils.hideSoftKeyboard(RestaurantActivity.this);

							if (!Utils.haveNetworkConnection(RestaurantActivity.this))
							{
								Toast.makeText(
										RestaurantActivity.this,
										getResources().getString(
												R.string.check_internet),
										Toast.LENGTH_SHORT).show();
							}
							else
							{
								isScrolled = true;
								fLimit = 0;
								lLimit = 50;
								// Here the old adapter stays attached to the list until
								// setAdapterToListview sets the new one.
								restaurantUsageDtoArrayList.clear();
								restaurantListAdapter = null;
								new RestaurantListAsyncTask().execute();
							}
							return true;
						}
					}
				}
				return false;
			}
		});

	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Resets the shared GlobalSettings fields once the back press has been handled.
		GlobalSettings.currentActivity = "";
		GlobalSettings.isFound = true;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Text present shows the close icon on the right, which the touch listener treats as a
		// clear button; empty text puts the search icon on the left and brings up the keyboard.
		if (!editTextRestaurantSearch.getText().toString().equalsIgnoreCase(""))
		{
			editTextRestaurantSearch.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					getResources().getDrawable(R.drawable.close),
					null);
		}
		else
		{
			Utils.showSoftKeyboard(RestaurantActivity.this,
					editTextRestaurantSearch);
			editTextRestaurantSearch.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.searchicon),
					null,
					null,
					null);
		}
	}

	/**
	 * Adapter setters
	 */

	public void setAdapterToListview(
		ArrayList<RestaurantUsageDto> listForAdapter)
	{

		// Rebuilt from scratch on each call; the argument is the whole accumulated list, so
		// headers cover all pages loaded so far.
		itemsSection.clear();

		if (listForAdapter != null && listForAdapter.size() != 0)
		{

			// Sorts in place in the natural order RestaurantUsageDto defines, so the accumulated
			// list itself is reordered.
			Collections.sort(listForAdapter);

			// A space means no item has been seen yet, so the first restaurant always gets a
			// header.
			char chLastChar = ' ';

			// Insert a section header whenever the first letter changes
			for (int i = 0; i < listForAdapter.size(); i++)
			{

				RestaurantUsageDto objItem = listForAdapter.get(i);
				char chFirstLetter = objItem.getRestaurantName().charAt(0);

				if (' ' != chLastChar)
				{

					// Comparison is by exact char, so 'a' and 'A' get separate headers. For Apple,
					// Avocado, Bistro the rows become A, Apple, Avocado, B, Bistro.
					if (chLastChar != chFirstLetter)
					{

						ItemsSections objSectionItem = new ItemsSections();
						objSectionItem.setSectionLetter(chFirstLetter);
						itemsSection.add(objSectionItem);
					}
				}
				else
				{

					ItemsSections objSectionItem = new ItemsSections();
					objSectionItem.setSectionLetter(chFirstLetter);
					itemsSection.add(objSectionItem);
				}

				chLastChar = chFirstLetter;
				itemsSection.add(objItem);

			}
		}
		else
		{
			// A null or empty list still falls through to the adapter step below, which then shows
			// no rows.
			Toast.makeText(RestaurantActivity.this,
					"Error in Searching",
					Toast.LENGTH_SHORT).show();
		}

		// A new adapter is made only on the first load or after a search reset it; later pages
		// just notify the existing one.
		if (restaurantListAdapter == null)
		{
			restaurantListAdapter = new RestaurantListAdapter(itemsSection,
					RestaurantActivity.this);
			listViewRestaurant.setAdapter(restaurantListAdapter);
		}
		else
		{
			restaurantListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Async task to load the restaurant list from the server.
	 */

	private class RestaurantListAsyncTask extends AsyncTask<String, Void, String>
	{

		private ProgressDialog progressDialog;

		private String result;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			progressDialog = new ProgressDialog(RestaurantActivity.this);
			progressDialog.setMessage(RestaurantActivity.this
					.getResources()
					.getString(R.string.please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params)
		{
			// Only one request is active at a time. A task started while the gate is closed
			// returns null, which onPostExecute treats as no results and then reopens paging.
			if (isScrolled)
			{
				isScrolled = false;
				// The query carries the current window, so the page loaded after two scrolls asks
				// for flimit=100 and llimit=150.
				result = AppController.getInstance()
						.getServiceManager()
						.getInRFoodDataService()
						.getResponse("http://api.menuservice.example/api/values/Get_restaurantlist?restaurantname="
								+ Uri.encode(searchString)
								+ "&udid="
								+ GlobalSettings.deviceId
								+ "&restaurantid=21&flimit="
								+ fLimit
								+ "&llimit="
								+ lLimit);

				Log.d("gggg",
						"gggg"
								+ "http://api.menuservice.example/api/values/Get_restaurantlist?restaurantname="
								+ searchString
								+ "&udid="
								+ GlobalSettings.deviceId
								+ "&restaurantid=21&flimit="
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
				// A null result, an empty body or an empty Restaurant array all count as no
				// results and skip parsing.
				if (result != null
						&& !result.equalsIgnoreCase("")
						&& !result.equalsIgnoreCase("{\"Restaurant\":[]}"))
				{
					restaurantDto = AppController.getInstance()
							.getServiceManager()
							.getInRFoodDataService()
							.getRestaurantList(result);

					if (restaurantDto != null)
					{
						restaurantUsageDtoArrayList.addAll(restaurantDto.getRestaurant());
						setAdapterToListview(restaurantUsageDtoArrayList);

						// Paging reopens only when more than 10 restaurants are held in total, so
						// a first page of 8 leaves isScrolled false and scrolling loads nothing
						// more until a new search.
						if (restaurantUsageDtoArrayList.size() > 10)
						{
							isScrolled = true;
						}
					}
					else
					{
						isScrolled = true;
						Toast.makeText(RestaurantActivity.this,
								"Restaurant not found",
								Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					isScrolled = true;
					// Only an empty first page is reported; an empty later page shows no message
					// but still reopens the gate.
					if (fLimit == 0)
					{
						Toast.makeText(RestaurantActivity.this,
								"Restaurant not found",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			catch (Exception e)
			{

				e.printStackTrace();
				isScrolled = true;
				Toast.makeText(RestaurantActivity.this,
						"Error in Searching",
						Toast.LENGTH_SHORT).show();
			}

			// Reached on every path, exceptions included, because the catch does not rethrow; the
			// dialog is not cancelable, so it blocks the screen until this point.
			progressDialog.dismiss();
		}
	}
}
