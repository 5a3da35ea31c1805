/*
 * Shows a searchable list of categories, loaded from a web service 20 rows at a time.
 * GlobalSettings.isIngredCat chooses between product categories and ingredient categories. The
 * search box, its clear icon and the list's scroll listener each reset or advance the shared
 * window fields fLimit and lLimit, then start a CategoryAsyncTask. That task reads those fields
 * together with categoryName. On the UI thread it appends the parsed rows to an accumulated list
 * and rebuilds the adapter at the same scroll position. isScrolled acts as a gate so that
 * overlapping tasks do not all fetch, and searchCount lets results from an earlier search be
 * discarded.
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
import android.widget.TextView;
import android.widget.Toast;

import co.minevik.android.FlightRecorder;

import com.flurry.android.FlurryAgent;
import com.ixnodex.adapter.CategoryIngListAdapter;
import com.ixnodex.adapter.CategoryListAdapter;
import com.ixnodex.dto.CategoryDto;
import com.ixnodex.dto.CategoryUsageDto;
import com.ixnodex.dto.IngredientCategory;
import com.ixnodex.dto.IngredientUsageCategory;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;
import com.ixnodex.utils.Utils;

import java.util.ArrayList;

public class CategoryActivity extends Activity implements TextWatcher
{
	private TextView textViewHeader;
	private ListView listViewCategory;
	
	private CategoryDto categoryDto;  
	/**
	 * Product-category rows from every page fetched so far for the current search; cleared when a
	 * new search starts.
	 */
	private ArrayList<CategoryUsageDto> categoryUsageDto = new ArrayList<CategoryUsageDto>();
	private CategoryListAdapter categoryListAdapter;
	
	private IngredientCategory ingredientCategory;
	/**
	 * Ingredient-category rows accumulated across pages, kept and cleared in the same way as
	 * categoryUsageDto.
	 */
	private ArrayList<IngredientUsageCategory> categoryIngUsageDto = new ArrayList<IngredientUsageCategory>();
	private CategoryIngListAdapter categoryIngListAdapter;
	
	/**
	 * fLimit and lLimit bound the requested window and are sent as flimit and llimit. They start
	 * at 0 and 20, and each scroll step adds 20 to both, so the second request asks for 20 to 40.
	 */
	private int fLimit = 0;
	private int lLimit = 20;
	/**
	 * Paging gate: true lets the next task fetch. onPreExecute closes it, and onPostExecute opens
	 * it again only after a large enough page or after an error.
	 */
	private boolean isScrolled = true;
	/**
	 * Counts searches so that a task started for an earlier search leaves the current list alone.
	 */
	private int searchCount = 0;
	
	private EditText editTextSearchCategory;
	/**
	 * Search text, URL-encoded into the product request only; the ingredient request does not send
	 * it.
	 */
	private String categoryName = ""; 
	
	// Overridden Method
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category);
		
		initViews();
	}
	
	/* Initialize XML view components */
	private void initViews() 
	{
		//Analytics
		FlurryAgent.logEvent("INRFood_Category");
		FlightRecorder.getInstance().trackPageView("INRFood_Category");
		FlightRecorder.getInstance().trackEvent("INRFood_Category", "", "", "");

		textViewHeader = (TextView)findViewById(R.id.txt_category_header);
		listViewCategory = (ListView)findViewById(R.id.listVw_category);
		
		editTextSearchCategory = (EditText)findViewById(R.id.edtxt_category_search);
		editTextSearchCategory.setVisibility(View.VISIBLE);
		
		textViewHeader.setText(getResources().getString(R.string.categories));
		
		editTextSearchCategory.addTextChangedListener(this);
		
		//Hide keyboard
		Utils.hideSoftKeyboard(this);
		
		//Check Internet connection is available or not
		if(Utils.haveNetworkConnection(this))
		{
			// The first load runs with an empty name and the window 0 to 20.
			new CategoryAsyncTask().execute();
		}
		else
		{
			Toast.makeText(this,"Network not available", Toast.LENGTH_SHORT).show();
		}
		
		//set key listener on search
		editTextSearchCategory.setOnKeyListener(new View.OnKeyListener() 
		{
		    @Override
		    public boolean onKey(View v, int keyCode, KeyEvent event) 
		    {
		        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) 
		        {
		        	Utils.hideSoftKeyboard(CategoryActivity.this);
		        	editTextSearchCategory.setCursorVisible(false);
		        	categoryName = editTextSearchCategory.getText().toString();
		        	//Check Internet connection is available or not
					if(Utils.haveNetworkConnection(CategoryActivity.this))
					{
						// searchCount is bumped before the lists are cleared, so a task still
						// running for the old text discards its result. Reopening the gate lets
						// the new task fetch even while an older task has it closed.
						searchCount++;
						categoryUsageDto.clear();
						categoryIngUsageDto.clear();
						isScrolled = true;
						fLimit = 0;
						lLimit = 20;
						new CategoryAsyncTask().execute();
					}
					else
					{
						Toast.makeText(CategoryActivity.this,"Internet not available", Toast.LENGTH_SHORT).show();
					}
		            return true;
		        }
		        return false;
		    }
		});
		
		//set Touch listener on edit text search
		editTextSearchCategory.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				// The text check matters because afterTextChanged sets the right-hand close
				// drawable only when there is text. Without text, element 2 of
				// getCompoundDrawables() may be null.
				if(!editTextSearchCategory.getText().toString().equalsIgnoreCase(""))
				{
					if (event.getAction() == MotionEvent.ACTION_UP) 
					{
						// Touch on the clear icon at the right edge resets the search
						if(event.getRawX() >= (editTextSearchCategory.getRight() - editTextSearchCategory.getCompoundDrawables()[2].getBounds().width())) 
						{
							editTextSearchCategory.setText("");
							editTextSearchCategory.setCursorVisible(false);
				        	Utils.hideSoftKeyboard(CategoryActivity.this);
							//Check Internet connection is available or not
				        	if(Utils.haveNetworkConnection(CategoryActivity.this))
							{
				        		// Runs the same reset as the Enter key, but with an empty name, so
				        		// the unfiltered list is reloaded from the first window.
				        		categoryName = "";
				        		searchCount++;
								categoryUsageDto.clear();
								categoryIngUsageDto.clear();
								isScrolled = true;
								fLimit = 0;
								lLimit = 20;
								new CategoryAsyncTask().execute();
							}
							else
							{
								Toast.makeText(CategoryActivity.this,"Internet not available", Toast.LENGTH_SHORT).show();
							}
				            return true;
				        }
					}
			    }
				return false;
			}
		});
		
		// The next window is asked for once the last row of a full window is on screen.
		listViewCategory.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// Example: first 0, visible 8, total 20 gives lastItem 20, and with lLimit 20 the
				// window moves to 20..40. If the server had returned only 15 rows, the total of 15
				// would not equal 20, so no further page is requested.
				int lastItem = firstVisibleItem + visibleItemCount;
				if (lastItem == totalItemCount && totalItemCount == lLimit && isScrolled)
				{
					if (Utils.haveNetworkConnection(CategoryActivity.this))
					{
						fLimit = fLimit + 20;
						lLimit = lLimit + 20;
						new CategoryAsyncTask().execute();
					}
				}
			}
		});
		
		//set click listener on edit text search
		editTextSearchCategory.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Utils.showSoftKeyboard(CategoryActivity.this, editTextSearchCategory);
				editTextSearchCategory.setCursorVisible(true);
			}
		});
	}
	
	// Methods of TextWatcher
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) 
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
	}

	@Override
	public void afterTextChanged(Editable s) 
	{
		// afterTextChanged also fires for the setText("") made by the clear icon. With empty text
		// the search icon returns on the left and the keyboard is shown again.
		if(!editTextSearchCategory.getText().toString().equalsIgnoreCase(""))
		{
			editTextSearchCategory.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.close),null);

		}
		else
		{
			Utils.showSoftKeyboard(CategoryActivity.this, editTextSearchCategory);
			editTextSearchCategory.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.searchicon), null, null, null);
		}
	}

	/* AsyncTask to get Categories from web services */
	private class CategoryAsyncTask extends AsyncTask<String, Void, String>
	{
		private String result = "";
		private ProgressDialog progressDialog;
		private boolean fetch;
		/**
		 * Captured when the task is constructed on the UI thread, which ties the task to the
		 * search that was current at that moment.
		 */
		private final int taskSearchCount = searchCount;
		
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			progressDialog = new ProgressDialog(CategoryActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.please_wait));
			progressDialog.show();
			// The gate value is copied and then closed, so a second task started before this one
			// finishes sees false and skips its request.
			fetch = isScrolled;
			isScrolled = false;
		}
		
		@Override
		protected String doInBackground(String... strings) 
		{
			// The gate is claimed in onPreExecute on the UI thread, so only a task that found it
			// open makes a request; others return an empty result.
			if(fetch)
			{
				// The same flag is read again in onPostExecute to choose the parser and the
				// adapter, so the request and the parsing always agree.
				if(!GlobalSettings.isIngredCat)
				{
					result = AppController.getInstance().getServiceManager().getInRFoodDataService().getResponse(
						"http://mobileapi.shopapp.example/api/values/Get_categorylistproduct?categoryname="+Uri.encode(categoryName)+"&udid="+GlobalSettings.deviceId+"&categoryid=&flimit="+fLimit+"&llimit="+lLimit);
					
					Log.d("category", "categoryhttp://mobileapi.shopapp.example/api/values/Get_categorylistproduct?categoryname="+categoryName+"&udid="+GlobalSettings.deviceId+"&categoryid=&flimit="+fLimit+"&llimit="+lLimit);
				}
				else 
				{
					result = AppController.getInstance().getServiceManager().getInRFoodDataService().getResponse(
							"http://mobileapi.shopapp.example/api/values/Get_ingcatlist?&udid="+GlobalSettings.deviceId+"&flimit="+fLimit+"&llimit="+lLimit);
					
					Log.d("category", "categoryhttp://mobileapi.shopapp.example/api/values/Get_ingcatlist?&udid="+GlobalSettings.deviceId+"&flimit="+fLimit+"&llimit="+lLimit);
				}
			}
			// A task that did not fetch returns the empty string, which onPostExecute treats as no
			// data.
			return result;
		}

		@Override
		protected void onPostExecute(String res) 
		{
			super.onPostExecute(res);
			
			System.out.println("Category list: "+res);
			// A result that belongs to an earlier search only dismisses its dialog and leaves the
			// lists and the paging state untouched.
			if(taskSearchCount != searchCount)
			{
				progressDialog.dismiss();
				return;
			}
			try 
			{
				// An empty response and a response with an empty Category array are both handled
				// as no data.
				if(!res.equalsIgnoreCase("") && !res.equalsIgnoreCase("{\"Category\":[]}"))
				{
					if(!GlobalSettings.isIngredCat)
					{
						categoryDto = AppController.getInstance().getServiceManager().getInRFoodDataService().getCategoryList(res);
					 	
						if(categoryDto.getCategory() != null)
						{
							categoryUsageDto.addAll(categoryDto.getCategory());
							
							// The first visible position and the top offset of its view are saved
							// before setAdapter. Restoring them afterwards keeps the user in place
							// even though the adapter is rebuilt with the appended rows.
							int index = listViewCategory.getFirstVisiblePosition();
					        View v = listViewCategory.getChildAt(0);
					        
							if(categoryUsageDto.size() > 0)
							{
								categoryListAdapter = new CategoryListAdapter(categoryUsageDto, CategoryActivity.this, 1);
								listViewCategory.setAdapter(categoryListAdapter);
							}
							else
							{
								listViewCategory.setAdapter(null);
								Toast.makeText(CategoryActivity.this, "Category not found",Toast.LENGTH_SHORT).show();
							}
							
							int top = (v == null) ? 0 : v.getTop();
							listViewCategory.setSelectionFromTop(index, top);
					        
							// The gate reopens only when this page had more than 10 rows. A short
							// page leaves it closed, so scrolling stops asking for more.
							if(categoryDto.getCategory().size() > 10)
							{	
								isScrolled = true;
							}
						}
					}
					else
					{
						ingredientCategory = AppController.getInstance().getServiceManager().getInRFoodDataService().getCategoryIngList(res);
						
						if(ingredientCategory.getIngCategory().size() > 0)
						{
							categoryIngUsageDto.addAll(ingredientCategory.getIngCategory());
							
							int index = listViewCategory.getFirstVisiblePosition();
					        View v = listViewCategory.getChildAt(0);
							
							categoryIngListAdapter = new CategoryIngListAdapter(categoryIngUsageDto, CategoryActivity.this, 1);
							listViewCategory.setAdapter(categoryIngListAdapter);
							
							int top = (v == null) ? 0 : v.getTop();
							listViewCategory.setSelectionFromTop(index, top);
							
							// Unlike the product branch, this checks the size of the whole
							// accumulated list rather than the size of the page just received.
							if(categoryIngUsageDto.size() > 10)
							{
								isScrolled = true;
							}
						}
					}
				}
				else if (fLimit == 0)
				{
					listViewCategory.setAdapter(null);
					Toast.makeText(CategoryActivity.this, "Category not found",Toast.LENGTH_SHORT).show();
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				// The window steps back by 20 and the gate reopens, so the next scroll asks for
				// the same window again. The first window is never moved below 0.
				if(fLimit > 0)
				{
					fLimit = fLimit - 20;
					lLimit = lLimit - 20;
				}
				isScrolled = true;
				Toast.makeText(CategoryActivity.this, "Could not load categories",Toast.LENGTH_SHORT).show();
			}
			// Reached even when parsing throws, since the catch above does not rethrow.
			progressDialog.dismiss();
		}
	}
}
