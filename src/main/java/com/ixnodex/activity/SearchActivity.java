/*
 * Runs a search screen that queries a remote food service for products or ingredients, switching
 * between the two with GlobalSettings.searchList (1 for products, 2 for ingredients). Any of these
 * starts SearchListAsyncTask at the first page of rows: typed text, a recent-search pick, a
 * category chosen in CategoryActivity, or a UPC passed in the launching intent. The task's
 * onPostExecute parses the reply, appends the page to the visible list, records the term as a
 * recent search and installs a scroll listener that fetches the next 20 rows. Recent terms and the
 * selected ingredients are stored as Gson JSON in SharedPreferences and reloaded when the mode
 * changes. Static GlobalSettings fields shared with other screens, chiefly currentActivity,
 * upcnumber and the category and filter flags, decide what onResume, onClick and onBackPressed do.
 */
package com.ixnodex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.minevik.android.FlightRecorder;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnodex.adapter.RecentSearchListAdapter;
import com.ixnodex.adapter.SearchIngredientListAdapter;
import com.ixnodex.adapter.SearchProductListAdapter;
import com.ixnodex.dto.IngredientsDto;
import com.ixnodex.dto.IngredientsUsageDto;
import com.ixnodex.dto.ProductDto;
import com.ixnodex.dto.ProductUsageDto;
import com.ixnodex.fragments.AddProductDialogFragment;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.inrfoodscanner.sample.ScannerActivity;
import com.ixnodex.service.AppController;
import com.ixnodex.utils.Utils;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

/**
 * SearchActivity is used to search a product assigned upc number  for particular food and it's ingredients
 */
public class SearchActivity extends FragmentActivity implements View.OnClickListener,
		TextWatcher {

	/** Layouts and Buttons declaration */

	private LinearLayout linearLayoutSearchbuttons,linearLayoutScanAndClearRecent;
	/**
	 * relativeLayoutNoProductFound is the panel shown, with the search text copied into
	 * textViewNoProductFound, when a first page comes back empty or the reply cannot be handled.
	 */
	private RelativeLayout linearLayoutScanProduct,relativeLayoutNoProductFound;
	private TextView textViewNoProductFound,textViewSearchCompareHearder;
	private TextView textViewfilter, textViewScanProduct, textViewClearRecent;
	private Button buttonProducts, buttonIngredients;
	private EditText editTextSearch;
	/**
	 * Barcode icon in the search row; showRecentList hides it each time it runs.
	 */
	private ImageView imageViewScanBarcode;
	
	/**
	 * The visibleProductList, visibleIngredientList and visibleRecentList helpers each show one of
	 * these three lists and hide the other two; the recent list shows stored search terms, the
	 * other two show service results.
	 */
	private ListView listViewRecent, listViewProduct, listViewIngredients;

	/** Arraylists declarations */
	private ArrayList<ProductUsageDto> productUsageDtoArrayList;
	/**
	 * Ingredients stored as selected, persisted as JSON under Selected_Arraylist; getSelectedList
	 * reloads it before use, and it is emptied and saved on each mode switch and on Back.
	 */
	private ArrayList<IngredientsUsageDto> selectedItemArrayList;
	
	/**
	 * Ingredient results accumulated across pages; each page is appended, and the list is cleared
	 * when a new search starts, the text is emptied or the mode switches to products.
	 */
	private ArrayList<IngredientsUsageDto> ingredientsUsageDtoArrayList;
	private ProductDto productDto;
	private IngredientsDto ingredientsDto;
	
	/**
	 * The plain lists hold recent terms oldest first; the Reverse copies hold the same terms
	 * newest first and back RecentSearchListAdapter, so a click position indexes the Reverse copy.
	 */
	private ArrayList<String> recentProductArrayList ,recentProductReverseArrayList;
	private ArrayList<String> recentIngredientArrayList,recentIngredientReverseArrayList;
	
	private SearchProductListAdapter searchProductListAdapter;
	private SearchIngredientListAdapter searchIngredientListAdapter;
	private RecentSearchListAdapter recentSearchListAdapter;

	/** other  declarations */
	private String productName = "",productCat = "", upcnumber = "";
	private String fav = "";
	/**
	 * Row window sent as flimit and llimit; a new search resets it to 0 and 20, and each scroll to
	 * the bottom moves both by 20, giving 20..40, then 40..60.
	 */
	private int fLimitProduct = 0, lLimitProduct = 20;
	private int fLimitIngredients = 0, lLimitIngredients = 20;
	/**
	 * Gates for sending a request: doInBackground closes one before its request, and onPostExecute
	 * reopens it once more than 10 results have accumulated, or after a failure, so scrolling
	 * cannot start overlapping requests.
	 */
	private boolean isProductScrolled = true,isIngredientScrolled=true;
	@SuppressWarnings("unused")
	private boolean check,isClearList;
	
	/**
	 * Scratch holder for JSON read from or written to preferences; every method that uses it
	 * assigns it first.
	 */
	private String json;
	private Gson gson;
	/**
	 * Preferences opened in initViews; they hold the two recent-term lists and the ingredient
	 * selection.
	 */
	private SharedPreferences pref;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);

		// All result and recent lists are created before initViews, because initViews may start a
		// search and calls showRecentList, and both of those read these lists.
		ingredientsUsageDtoArrayList=new ArrayList<IngredientsUsageDto>();
		productUsageDtoArrayList=new ArrayList<ProductUsageDto>();
		productDto=new ProductDto();
		ingredientsDto=new IngredientsDto();
		ingredientsUsageDtoArrayList=new ArrayList<IngredientsUsageDto>();
		recentProductArrayList=new ArrayList<String>();
		recentIngredientArrayList=new ArrayList<String>();
		gson =new Gson();
		recentProductReverseArrayList=new ArrayList<String>();
		recentIngredientReverseArrayList=new ArrayList<String>();
		isClearList=true;
		initViews();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each visit is reported to both analytics libraries under the same event name.
		FlurryAgent.logEvent("INRFood_Search");
		FlightRecorder.getInstance().trackPageView("INRFood_Search");
		FlightRecorder.getInstance().trackEvent("INRFood_Search", "", "", "");
		// GlobalSettings.currentActivity holds a marker set by the screen that led here; any
		// exception in this block, including one from a null marker, is only printed.
		try {
			// In the compare or search flow, the product/ingredient toggle and the scan row are
			// hidden and the compare header is shown instead.
			if (GlobalSettings.currentActivity
					.equalsIgnoreCase(getResources().getString(
							R.string.compare_foods))
					|| (GlobalSettings.currentActivity
							.equalsIgnoreCase(getResources().getString(
									R.string.search)))) {
				linearLayoutSearchbuttons.setVisibility(View.GONE);
				textViewSearchCompareHearder.setVisibility(View.VISIBLE);
				linearLayoutScanProduct.setVisibility(View.GONE);
			}else if(GlobalSettings.currentActivity
					.equalsIgnoreCase(getResources().getString(
							R.string.scan_product))){
				// Returning from the scanner started by the barcode icon: a scanned UPC opens the
				// product detail screen. The marker is left set here, unlike in the scan-row
				// branch below.
				if(!GlobalSettings.upcnumber.equalsIgnoreCase("")){
					Intent intentSearch = new Intent(SearchActivity.this,
							ProductDetailActivity.class);
					intentSearch.putExtra("upc", GlobalSettings.upcnumber);
					startActivity(intentSearch);
				}
			}
			else if(GlobalSettings.currentActivity
					.equalsIgnoreCase(getResources().getString(
							R.string.search_scan))){
				// Returning from the scanner started by the scan row; the marker is cleared after
				// the launch so a later resume does not open the detail screen again.
				if(!GlobalSettings.upcnumber.equalsIgnoreCase("")){
					Intent intentSearch = new Intent(SearchActivity.this,
							ProductDetailActivity.class);
					intentSearch.putExtra("upc", GlobalSettings.upcnumber);
					startActivity(intentSearch);
					GlobalSettings.currentActivity="";
				}
			}
			
			// Set when a category was picked. Only one flag is cleared per resume, the ingredient
			// flag first if both are set. The search is rerun with GlobalSettings.ingCategoryName
			// as productCat only if text is already entered.
			if (GlobalSettings.isIngCategory|| GlobalSettings.isProdCat) {
				if (GlobalSettings.isIngCategory) {
					/** Ingredient Filter List */
					GlobalSettings.isIngCategory = false;
					
				} else if (GlobalSettings.isProdCat) {
					/** Product Filter List */
					GlobalSettings.isProdCat = false;
					
				}
				if (!editTextSearch.getText().toString().equalsIgnoreCase("")) {
					productCat = GlobalSettings.ingCategoryName;
					showProductIngredientList();
				} else {
					// With no text, only the cursor is hidden and GlobalSettings.ingCategoryName
					// is left unchanged.
					editTextSearch.setCursorVisible(false);
				}
			}

		} catch (Exception e) {
				e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The keyboard is hidden each time the screen is left.
		Utils.hideSoftKeyboard(this);
	}

	/**
	 * Binds views and listeners, starts a UPC search if the intent has extras, opens preferences
	 * and shows the product recent list; the lists created in onCreate must already exist when it
	 * runs.
	 */
	private void initViews() {
		
		/** Inititalizing Layouts and Buttons */
		linearLayoutSearchbuttons = (LinearLayout) findViewById(R.id.ll_search_buttons);
		textViewSearchCompareHearder=(TextView)findViewById(R.id.txt_search_compare_foods_header);
		
		buttonProducts = (Button) findViewById(R.id.btn_search_product);
		buttonIngredients = (Button) findViewById(R.id.btn_search_ingredients);
		
		editTextSearch = (EditText) findViewById(R.id.edtxt_search_product);
		imageViewScanBarcode = (ImageView) findViewById(R.id.imgVw_scan_product);
		
		textViewfilter =(TextView)findViewById(R.id.txt_filter);
		textViewScanProduct =(TextView )findViewById(R.id.txt_scan_product);
		textViewClearRecent = (TextView) findViewById(R.id.txt_clear_recent);
		linearLayoutScanAndClearRecent=(LinearLayout)findViewById(R.id.ll_scan_and_clearrecent);
		linearLayoutScanProduct = (RelativeLayout) findViewById(R.id.ll_scan_product);
		listViewRecent = (ListView) findViewById(R.id.listVw_recent);
		listViewProduct = (ListView) findViewById(R.id.listVw_search_product);
		listViewIngredients = (ListView) findViewById(R.id.listVw_search_ingredient);
		relativeLayoutNoProductFound=(RelativeLayout)findViewById(R.id.rr_no_product_found);
		textViewNoProductFound=(TextView)findViewById(R.id.txt_product_unavialable);
		buttonProducts.setOnClickListener(this);
		buttonIngredients.setOnClickListener(this);
		editTextSearch.setOnClickListener(this);
		editTextSearch.addTextChangedListener(this);
		imageViewScanBarcode.setOnClickListener(this);
		textViewfilter.setOnClickListener(this);
		linearLayoutScanProduct.setOnClickListener(this);
		textViewClearRecent.setOnClickListener(this);
		
		// An intent with extras starts a search at once with its upc value. The other query fields
		// still hold their initial values, so this asks for rows 0..20 for that UPC with an empty
		// name.
		Bundle b = getIntent().getExtras();
        if(b != null) {
            upcnumber = b.getString("upc");	
           
            if (!Utils.haveNetworkConnection(SearchActivity.this)){
    			Toast.makeText(SearchActivity.this, getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
    			
    		}else{
    			// pref and the recent list are only set further down. This works because
    			// onPostExecute, the first code that uses them, runs on the main thread after
    			// onCreate has returned.
    			new SearchListAsyncTask().execute();
    		}
            
        }
		
		pref = getSharedPreferences("IxnoDex", MODE_PRIVATE);

		// The screen always opens in product mode.
		GlobalSettings.searchList = 1;
		
		showRecentList();
		
		/** Search click listener */
		editTextSearch.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Every Enter press-down is consumed, even with empty text, so the key goes no
				// further. Only non-empty text starts a search, and that search drops any category
				// filter.
				boolean handled = false;
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					if (!editTextSearch.getText().toString().equalsIgnoreCase("")) {
					
						editTextSearch.setCursorVisible(false);
						productCat = "";
						showProductIngredientList();
					}
					handled = true;
				}
				return handled;
			}
		});
		
		/** Edittext touch listener */
		editTextSearch.setOnTouchListener(new View.OnTouchListener() {
					
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean handled = false;
				// The right-hand clear icon only exists while text is present, because
				// afterTextChanged sets it. The emptiness check therefore also keeps drawables[2]
				// from being null.
				if (!editTextSearch.getText().toString().equalsIgnoreCase("")) {

					if (event.getAction() == MotionEvent.ACTION_UP) {
						/** Touch on the clear icon at the right edge empties the search */
						Drawable[] drawables = editTextSearch.getCompoundDrawables();
						// A touch counts as a clear only when it lands within the icon's width of
						// the field's right edge.
						if (event.getRawX() >= (editTextSearch.getRight() - drawables[2].getBounds().width())){

							// setText("") runs afterTextChanged at once, which clears the results
							// and shows the keyboard; the steps after it hide the keyboard and
							// cursor again and redraw the recent list.
							editTextSearch.setText("");
							relativeLayoutNoProductFound.setVisibility(View.GONE);
							editTextSearch.setCursorVisible(false);
							Utils.hideSoftKeyboard(SearchActivity.this);
							showRecent();
							handled = true;

						}
					}
				}
				
				return handled;  
			}
		});
		

		/** List item click listener */
		listViewRecent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// When the field held text, clearing it first runs the empty branch of
				// afterTextChanged, which empties the current results and detaches their adapter,
				// before the picked term is filled in.
				editTextSearch.setText("");
				if(GlobalSettings.searchList==1){
					// Positions follow the newest-first Reverse list that the adapter shows.
					editTextSearch.setText(recentProductReverseArrayList.get(position));
					productName = editTextSearch.getText().toString();
				
					if(productUsageDtoArrayList.size()>0){
						productUsageDtoArrayList.clear();
						searchProductListAdapter.notifyDataSetChanged();
					}
				}else{
					editTextSearch.setText(recentIngredientReverseArrayList.get(position));
					productName = editTextSearch.getText().toString();
					
					if(ingredientsUsageDtoArrayList.size()>0){
						ingredientsUsageDtoArrayList.clear();
						searchIngredientListAdapter.notifyDataSetChanged();
					}
				}
				
				Utils.hideSoftKeyboard(SearchActivity.this);
				editTextSearch.setCursorVisible(false);
				productCat = "";
				// Same reset as in showProductIngredientList: first page, no category, and both
				// gates open so doInBackground sends the request.
				fLimitProduct = 0;
				lLimitProduct = 20;
				fLimitIngredients=0;
				lLimitIngredients=20;
				isProductScrolled = true;
				isIngredientScrolled=true;
				relativeLayoutNoProductFound.setVisibility(View.GONE);
				linearLayoutScanAndClearRecent.setVisibility(View.GONE);
				if (!Utils.haveNetworkConnection(SearchActivity.this)) {
					Toast.makeText(SearchActivity.this, getResources().getString(R.string.check_internet),
							Toast.LENGTH_SHORT).show();

				} else {
					new SearchListAsyncTask().execute();
				}

				System.out.println("key listner");
			}
		});
		
	}


	@Override
	public void beforeTextChanged(CharSequence charSequence, int start,
			int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start,
			int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {

		// Text present swaps in the clear icon on the right. Emptied text restores the left search
		// icon, clears the active mode's results, detaches their adapter and falls back to the
		// recent list.
		if (!editTextSearch.getText().toString().equalsIgnoreCase("")) {
			
			editTextSearch.setCompoundDrawablesWithIntrinsicBounds(null,null,
					getResources().getDrawable(R.drawable.close), null);

		} else {
			Utils.showSoftKeyboard(SearchActivity.this, editTextSearch);
			editTextSearch.setCursorVisible(true);
			editTextSearch.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.searchicon), null,
					null, null);
			
			// Only the active mode's results are cleared; the other mode's list is left as it is.
			if (GlobalSettings.searchList == 1) {
				if (productUsageDtoArrayList.size() > 0) {
					productUsageDtoArrayList.clear();
				}
				listViewProduct.setAdapter(null);
			} else {
				if (ingredientsUsageDtoArrayList.size() > 0) {
					ingredientsUsageDtoArrayList.clear();
				}
				listViewIngredients.setAdapter(null);
			}
			showRecentList();
			

		}
	}

	/** Method to show product and ingredient list on clicking enter or filter category list*/
	private void showProductIngredientList(){
		// Starts a fresh search for the current text. The active mode's earlier results are
		// cleared, both windows return to 0..20 and both gates reopen; with a gate closed,
		// doInBackground would skip the request and return null.
		Utils.hideSoftKeyboard(SearchActivity.this);
		isClearList=false;
		
		productName = editTextSearch.getText().toString();
		
		if (GlobalSettings.searchList == 1) {
			if (productUsageDtoArrayList.size() > 0) {
				productUsageDtoArrayList.clear();
				// The adapter exists whenever the list has rows, because rows are only added in
				// onPostExecute just before an adapter is built over them.
				searchProductListAdapter.notifyDataSetChanged();
			}
		} else {
			if (ingredientsUsageDtoArrayList.size() > 0) {
				ingredientsUsageDtoArrayList.clear();
				searchIngredientListAdapter.notifyDataSetChanged();
			}
		}
		
		fLimitProduct = 0;
		lLimitProduct = 20;
		
		fLimitIngredients=0;
		lLimitIngredients=20;
		
		linearLayoutScanAndClearRecent.setVisibility(View.GONE);
		listViewRecent.setVisibility(View.GONE);

		isProductScrolled = true;
		isIngredientScrolled=true;
		relativeLayoutNoProductFound.setVisibility(View.GONE);
		
		// Without a network only a toast is shown; the cleared results and hidden recent list stay
		// as they are.
		if (!Utils.haveNetworkConnection(SearchActivity.this)) {
			Toast.makeText(SearchActivity.this,getResources().getString(R.string.check_internet),
					Toast.LENGTH_SHORT).show();

		} else {
			new SearchListAsyncTask().execute();
		}

		System.out.println("key listner");
	}

	/**
	 * Method to show add product dailog
	 */
	private void addProduct() {

		// Called when a UPC product search finds nothing; shows the add-product dialog full screen
		// under the tag adddailog.
		FragmentManager fm = getSupportFragmentManager();

		DialogFragment newFragment = new AddProductDialogFragment();
		newFragment.setStyle(DialogFragment.STYLE_NORMAL,
				android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
		newFragment.show(fm, "adddailog");

	}
	
	/** Search list clicks */
	@Override
	public void onClick(View view) {
		// One handler for every view registered in initViews, chosen by view id.
		switch (view.getId()) {
		/** Product selection button  */
		case R.id.btn_search_product:
			// Switching to products drops the term and category, sets only the product category
			// flag, shows the product recent list and discards any ingredient results.
			GlobalSettings.searchList = 1;
			/** Category flags for the product list */
			productName="";
			productCat="";
			GlobalSettings.isIngredCat = false;
			GlobalSettings.isIngCategory = false;
			GlobalSettings.isProdCat = true;
			/** Name of selected category */
			GlobalSettings.ingCategoryName = "";
			
			visibleProductList();
			showRecentList();
			ingredientsUsageDtoArrayList.clear();
			listViewIngredients.setAdapter(null);
			linearLayoutScanAndClearRecent.setVisibility(View.VISIBLE);
			relativeLayoutNoProductFound.setVisibility(View.GONE);
			buttonProducts.setBackgroundResource(R.drawable.left_active);
			buttonProducts.setTextColor(getResources().getColor(R.color.white));
			buttonIngredients.setBackgroundResource(R.drawable.right);
			buttonIngredients.setTextColor(getResources().getColor(R.color.grey));
			
			// getSelectedList replaces a missing list with an empty one, so the stored ingredient
			// selection is emptied on each mode switch.
			getSelectedList();
			if (selectedItemArrayList != null) {
				selectedItemArrayList.clear();
				saveSelectedList(selectedItemArrayList);
			}
			break;

		/** Ingredient selection button */
		case R.id.btn_search_ingredients:
		
			/** Category flags for the ingredient list */
			GlobalSettings.isIngredCat = true;
			GlobalSettings.isProdCat = false;
			/** Name of selected category */
			GlobalSettings.ingCategoryName = "";
			
			// Ingredient mode first hides the scan/clear row. showRecentList then shows it again,
			// without the scan row, when there are no ingredient results.
			GlobalSettings.searchList = 2;
			productName="";
			productCat="";
			
			editTextSearch.setSingleLine(true);
			visibleIngredientList();
			
			listViewProduct.setAdapter(null);
			productUsageDtoArrayList.clear();
			relativeLayoutNoProductFound.setVisibility(View.GONE);
			linearLayoutScanAndClearRecent.setVisibility(View.GONE);
			showRecentList();
			
			relativeLayoutNoProductFound.setVisibility(View.GONE);
			buttonIngredients.setBackgroundResource(R.drawable.right_active);
			buttonIngredients.setTextColor(getResources().getColor(R.color.white));
			buttonProducts.setBackgroundResource(R.drawable.left);
			buttonProducts.setTextColor(getResources().getColor(R.color.grey));

			getSelectedList();
			if (selectedItemArrayList != null) {
				selectedItemArrayList.clear();
				saveSelectedList(selectedItemArrayList);
			}
			
			break;

		case R.id.edtxt_search_product:
			// Tapping the field reopens the keyboard and shows the in-memory recent list in place
			// of the results, without reloading it from preferences.
			Utils.showSoftKeyboard(SearchActivity.this, editTextSearch);
			editTextSearch.setCursorVisible(true);
			visibleRecentList();
			showRecent();
			break;

		case R.id.txt_filter:
			/** Filter selection button --> Product Category*/
			GlobalSettings.isFilter=true;
			linearLayoutScanAndClearRecent.setVisibility(View.GONE);
			listViewRecent.setVisibility(View.GONE);
			
			// In ingredient mode no category flag is set here.
			if(GlobalSettings.searchList==1){
				/** Product category selected*/
				GlobalSettings.isProdCat = true;
			}
			
			GlobalSettings.ingCategoryName = "";
			productCat = "";
			Intent intentFilter = new Intent(SearchActivity.this,
					CategoryActivity.class);
			startActivity(intentFilter);
			break;
	
		case R.id.imgVw_scan_product:
			// All scanned-UPC globals are cleared and the scan_product marker is set; onResume
			// checks that marker to open the detail screen for GlobalSettings.upcnumber.
			GlobalSettings.upcnumber="";
			GlobalSettings.upcnumber1="";
			GlobalSettings.upcnumberAct="";
			GlobalSettings.upcnumber1Act="";
			GlobalSettings.ingCategoryName="";
			GlobalSettings.currentActivity=getResources().getString(R.string.scan_product);
			Intent intentScan = new Intent(SearchActivity.this,
					ScannerActivity.class);
			startActivity(intentScan);
			
			if(!GlobalSettings.currentActivity.equalsIgnoreCase("")){
				finish();
			}
			break;
			
		case R.id.ll_scan_product:
			// The scan row empties all four compare lists, sets the left-product flags and stores
			// the search_scan marker, which makes onResume open the detail screen once a UPC is
			// set.
			GlobalSettings.upcnumber="";
			GlobalSettings.isProduct1=true;
			GlobalSettings.isProduct2=false;
			//clear lists of compare foods
			GlobalSettings.compareConcernDtoArrayList.clear();
			GlobalSettings.compareConcern2DtoArrayList.clear();
			GlobalSettings.compareDtoArrayList.clear();
			GlobalSettings.compare2DtoArrayList.clear();
			
			/**Flag for searching product*/
			GlobalSettings.isLeftProduct=true;
			GlobalSettings.isRightProduct=false;
			GlobalSettings.isCompareScanSearch1=false;
			
			//set value to navigate to product detail screen
			GlobalSettings.productDetailFragment=1;
			GlobalSettings.currentActivity=getResources().getString(R.string.search_scan);
			//open scan activity
			Intent intentScanbarcode = new Intent(SearchActivity.this,
					ScannerActivity.class);
			startActivity(intentScanbarcode);
			break;
			
		case R.id.txt_clear_recent:
			
			// Product mode shows its toast even when nothing is stored; ingredient mode shows it
			// only when there was something to clear. Both save the emptied list under the active
			// mode's key.
			if (GlobalSettings.searchList == 1) {
				Toast.makeText(SearchActivity.this,getResources().getString(R.string.clear_all_products), Toast.LENGTH_SHORT)
				.show();
				if(recentProductArrayList.size()>0){
					recentProductArrayList.clear();
					recentProductReverseArrayList.clear();
					// The adapter shows the Reverse copy, so that copy is also cleared before
					// notifying.
					recentSearchListAdapter.notifyDataSetChanged();
					saveRecentList(recentProductArrayList);
				}
			}else{
				if(recentIngredientArrayList.size()>0){
					Toast.makeText(SearchActivity.this, getResources().getString(R.string.clear_all_ingredients), Toast.LENGTH_SHORT)
					.show();
					recentIngredientArrayList.clear();
					recentIngredientReverseArrayList.clear();
					recentSearchListAdapter.notifyDataSetChanged();
					saveRecentList(recentIngredientArrayList);
				}
			}
			listViewRecent.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Reloads the active mode's stored terms and, only when that mode has no results listed, shows
	 * them newest first with the scan/clear row. Example: stored [rice, salt, oats] is shown as
	 * oats, salt, rice. With no stored terms, both the recent list and the mode's result list are
	 * hidden.
	 */
	private void showRecentList() {
		
		// The barcode icon and filter link are reset on every call.
		imageViewScanBarcode.setVisibility(View.GONE);
		textViewfilter.setVisibility(View.VISIBLE);
		
		getRecentList();
		
		
		if (GlobalSettings.searchList == 2) {
			if(ingredientsUsageDtoArrayList.size()==0){
				linearLayoutScanAndClearRecent.setVisibility(View.VISIBLE);
				// In ingredient mode the scan row stays hidden.
				linearLayoutScanProduct.setVisibility(View.GONE);
				isClearList=true;
				if(recentIngredientArrayList.size()>0){
					visibleRecentList();
					recentIngredientReverseArrayList.clear();;
					recentIngredientReverseArrayList.addAll(recentIngredientArrayList);
					Collections.reverse(recentIngredientReverseArrayList);
					
					// A new adapter is built on each call over the refilled Reverse copy.
					recentSearchListAdapter = new RecentSearchListAdapter(recentIngredientReverseArrayList, SearchActivity.this);
					listViewRecent.setAdapter(recentSearchListAdapter);
					
				}else{
					listViewRecent.setVisibility(View.GONE);
					listViewIngredients.setVisibility(View.GONE);
				}
			}else{
				isClearList=false;
			}
		}else{
			
			if(productUsageDtoArrayList.size()==0){
				linearLayoutScanAndClearRecent.setVisibility(View.VISIBLE);
				linearLayoutScanProduct.setVisibility(View.VISIBLE);
				isClearList=true;
				if(recentProductArrayList.size()>0){
					visibleRecentList();
					recentProductReverseArrayList.clear();
					recentProductReverseArrayList.addAll(recentProductArrayList);
					Collections.reverse(recentProductReverseArrayList);
					recentSearchListAdapter = new RecentSearchListAdapter(recentProductReverseArrayList, SearchActivity.this);
					listViewRecent.setAdapter(recentSearchListAdapter);
					
				}else{
					listViewRecent.setVisibility(View.GONE);
					listViewProduct.setVisibility(View.GONE);
				}
			}else{
				isClearList=false;
			}
		}
	}
	
	/**
	 * Unlike showRecentList, this uses the terms already in memory and does not check for results,
	 * so it brings up the scan/clear row in both modes. In product mode the scan row stays hidden
	 * during the compare or search flow, matching onResume.
	 */
	private void showRecent(){
		if (GlobalSettings.searchList == 2) {
			linearLayoutScanAndClearRecent.setVisibility(View.VISIBLE);
			linearLayoutScanProduct.setVisibility(View.GONE);
			if(recentIngredientArrayList.size()>0){
				recentIngredientReverseArrayList.clear();
				recentIngredientReverseArrayList.addAll(recentIngredientArrayList);
				Collections.reverse(recentIngredientReverseArrayList);
				
				recentSearchListAdapter = new RecentSearchListAdapter(recentIngredientReverseArrayList, SearchActivity.this);
				listViewRecent.setAdapter(recentSearchListAdapter);
			}else{
				listViewRecent.setVisibility(View.GONE);
				listViewIngredients.setVisibility(View.GONE);
			}
		}else{
			linearLayoutScanAndClearRecent.setVisibility(View.VISIBLE);
			if(GlobalSettings.currentActivity.equalsIgnoreCase(getResources().getString(R.string.compare_foods))||(GlobalSettings.currentActivity.equalsIgnoreCase(getResources().getString(R.string.search)))){
				linearLayoutScanProduct.setVisibility(View.GONE);
			}else{
				linearLayoutScanProduct.setVisibility(View.VISIBLE);
			}
		
			if(recentProductArrayList.size()>0){
				recentProductReverseArrayList.clear();
				recentProductReverseArrayList.addAll(recentProductArrayList);
				Collections.reverse(recentProductReverseArrayList);
				
				recentSearchListAdapter = new RecentSearchListAdapter(recentProductReverseArrayList, SearchActivity.this);
				listViewRecent.setAdapter(recentSearchListAdapter);
			}else{
				listViewRecent.setVisibility(View.GONE);
				listViewProduct.setVisibility(View.GONE);
			}
			
		}
	}
	
	/**
	 * Writes under the key for the current mode, so callers must pass the list that matches
	 * GlobalSettings.searchList; commit writes before returning.
	 */
	private void saveRecentList(ArrayList<String> recentlist){
		json = gson.toJson(recentlist);
		if (GlobalSettings.searchList == 1) 
			pref.edit().putString("recent_product_list", json).commit();
		else
			pref.edit().putString("recent_ingredient_list", json).commit();
	}
	
	/**
	 * A missing key reads as an empty string, which Gson turns into null, so a new empty list is
	 * used instead. The loaded list replaces the field, so the Reverse copies must be rebuilt
	 * afterwards, as showRecentList does.
	 */
	private void getRecentList(){
		if (GlobalSettings.searchList == 1) {
			/**product list*/
			Type type  = new TypeToken<ArrayList<String>>(){}.getType();
			json = pref.getString("recent_product_list", "");			
			recentProductArrayList = gson.fromJson(json, type);
			if (recentProductArrayList == null) {
				recentProductArrayList = new ArrayList<String>();
			}
			System.out.println("Size"+ recentProductArrayList.size());
		}else{ 
			/**ingredient list*/
			Type type  = new TypeToken<ArrayList<String>>(){}.getType();
			json = pref.getString("recent_ingredient_list", "");
			recentIngredientArrayList = gson.fromJson(json, type);
			if (recentIngredientArrayList == null) {
				recentIngredientArrayList = new ArrayList<String>();
			}
		}
	}

	private void visibleProductList() {
		listViewProduct.setVisibility(View.VISIBLE);
		listViewRecent.setVisibility(View.GONE);
		listViewIngredients.setVisibility(View.GONE);
	}

	private void visibleIngredientList() {
		listViewProduct.setVisibility(View.GONE);
		listViewRecent.setVisibility(View.GONE);
		listViewIngredients.setVisibility(View.VISIBLE);
	}

	private void visibleRecentList() {
		listViewProduct.setVisibility(View.GONE);
		listViewRecent.setVisibility(View.VISIBLE);
		listViewIngredients.setVisibility(View.GONE);
	}
	/** get selected list */
	private void getSelectedList() {
		// Loads the list that is handed to SearchIngredientListAdapter; a missing entry is stored
		// as an empty list so later reads find one.
		Type type = new TypeToken<ArrayList<IngredientsUsageDto>>() {
		}.getType();
		json = pref.getString("Selected_Arraylist", "");
		selectedItemArrayList = gson.fromJson(json, type);
		if (selectedItemArrayList == null) {
			selectedItemArrayList = new ArrayList<IngredientsUsageDto>();
			saveSelectedList(selectedItemArrayList);
		} 
		else
			Log.d("Fav Size", "Fav Size" + selectedItemArrayList.size());
	}
	/** Save selected after diselected the item */
	private void saveSelectedList(ArrayList<IngredientsUsageDto> arraylist) {
		// Serialises the whole list with Gson and overwrites the stored selection.
		json = gson.toJson(arraylist);
		pref.edit().putString("Selected_Arraylist", json).commit();
		Log.d("SELECTED INGRI SIXE++", "SELECTED++" + arraylist.size());

	}
	
	@Override
	public void onBackPressed() {
		// Back first empties the stored ingredient selection.
		getSelectedList();
		if(selectedItemArrayList!=null){
			selectedItemArrayList.clear();
			saveSelectedList(selectedItemArrayList);
		}
		// Returning to compare clears the marker before the next check, so the two branches below
		// cannot both run.
		if(GlobalSettings.currentActivity.equalsIgnoreCase(getResources().getString(R.string.compare_foods))){
			GlobalSettings.currentActivity="";
			Intent intent=new Intent(SearchActivity.this,CompareActivity.class);
			startActivity(intent);
			finish();
		}
		
		// Returns to the product detail screen and resets the flags of whichever product slot, 1
		// or 2, was being picked.
		if(GlobalSettings.currentActivity.equalsIgnoreCase(getResources().getString(R.string.search))){
			Intent intent=new Intent(SearchActivity.this,ProductDetailActivity.class);
			startActivity(intent);
			finish();
			if(GlobalSettings.isProduct1){
				GlobalSettings.productFlag="";
			    GlobalSettings.isLeftProduct=false;
			}
			if(GlobalSettings.isProduct2){
				GlobalSettings.productFlag1="";
			    GlobalSettings.isRightProduct=false;
			}
		}
			
		super.onBackPressed();
	}

	
	/*******************************************************************
	 * SearchListAsyncTask -- inner class to call service asynchronusly.
	 *******************************************************************/

	private class SearchListAsyncTask extends AsyncTask<String, Void, String> {

		/**
		 * Modal dialog that cannot be cancelled, shown for the whole request and dismissed at the
		 * end of onPostExecute, after any exception there has been caught.
		 */
		private ProgressDialog progressDialog;
		/**
		 * Starts null in each new task, so a skipped or failed request returns null.
		 */
		private String result;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(SearchActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... strings) {
			// Runs off the main thread and reads the activity's query fields directly, so they
			// must be set before execute() is called.
			try {
				if (GlobalSettings.searchList == 1) {
					// The gate is closed before the request so that scroll events reaching the
					// bottom during it start no further task; onPostExecute reopens it.
					if (isProductScrolled) {
						isProductScrolled = false;
						
						// Only the product name is URL-encoded; category, UPC, limits and device
						// id are appended as they are.
						result = AppController
								.getInstance()
								.getServiceManager()
								.getInRFoodDataService()
								.getResponse(
										"http://api.foodscan.example/foodapi/values/Get_ProductList?productname="
												+ URLEncoder.encode(productName, "UTF-8")
												+ "&productcat="
												+ productCat
												+ "&upcnumber="
												+ upcnumber
												+"&flimit="
												+fLimitProduct
												+ "&llimit="
												+ lLimitProduct
												+ "&favourites="+ fav
												+ "&udid="
												+ GlobalSettings.deviceId);
						// Logs the query with the name unencoded.
						Log.d("search","searchhttp://api.foodscan.example/foodapi/values/Get_ProductList?productname="
											+ productName
											+ "&productcat="
											+ productCat
											+ "&upcnumber="
											+ upcnumber
											+"&flimit="
											+fLimitProduct
											+ "&llimit="
											+ lLimitProduct 			
											+ "&favourites="+ fav
											+ "&udid="
											+ GlobalSettings.deviceId);
					}

				} else {

					// Ingredient queries are skipped for an empty name, a single space, or any run
					// of two spaces. Example: "salt  free" becomes "salt%20%20free", which
					// matches, so no request is sent, result stays null and onPostExecute's catch
					// block shows the not-found panel.
					if (!productName.equalsIgnoreCase(" ")
							&& !productName.replace(" ", "%20").contains("%20%20")
							&& !productName.equalsIgnoreCase("")){
							
						if(isIngredientScrolled){
							isIngredientScrolled=false;	
							result = AppController
								.getInstance()
								.getServiceManager()
								.getInRFoodDataService()
								.getResponse(
										"http://api.foodscan.example/foodapi/values/Get_ingredientlist?ingredientname="
												+ URLEncoder.encode(productName, "UTF-8")
												+"&categoryname="
												+productCat
												+ "&udid="
												+ GlobalSettings.deviceId
												+"&flimit="
												+fLimitIngredients
												+ "&llimit="
												+ lLimitIngredients);
						
						Log.d("search","searchhttp://api.foodscan.example/foodapi/values/Get_ingredientlist?ingredientname="
												+ productName
												+"&categoryname="
												+productCat
												+ "&udid="
												+ GlobalSettings.deviceId
												+"&flimit="
												+fLimitIngredients
												+ "&llimit="
												+ lLimitIngredients);
						}
					}
				}
			} catch (Exception e) {
				// Errors are only printed; result, which is null unless the request already
				// returned, is passed on.
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String res) {
			super.onPostExecute(res);
			System.out.println("Search list: " + res);
			// The category stays set for later pages of the same search. It is cleared when a
			// new search starts from the search text or a recent pick.
			try {
				// A missing body and an empty Products or Ingredients array are both treated as
				// "no results". A null res (request skipped or failed) throws here and is handled
				// by the catch block below.
				// An empty page after the first only ends the paging; it is no "not found".
				if ((res.equalsIgnoreCase("") || res.equalsIgnoreCase("{\"Products\":[]}")
						|| res.equalsIgnoreCase("{\"Ingredients\":[]}"))
						&& (GlobalSettings.searchList == 1 ? fLimitProduct : fLimitIngredients) == 0) {
					
					// isFilter is used up here: a filtered search that finds nothing gets a toast,
					// and the flag is turned off.
					if(GlobalSettings.isFilter){
						GlobalSettings.isFilter=!GlobalSettings.isFilter;
						if(GlobalSettings.searchList==1){
							Toast.makeText(SearchActivity.this,"Product not found", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(SearchActivity.this,"Ingredient not found", Toast.LENGTH_SHORT).show();
						}
					}else{
						// Unfiltered: a product search that carried a UPC also opens the
						// add-product dialog, and both modes show the not-found panel with the
						// search text.
						if (GlobalSettings.searchList == 1) {
							if (!upcnumber.equalsIgnoreCase("")) {
								addProduct();
							}
							relativeLayoutNoProductFound.setVisibility(View.VISIBLE);
							textViewNoProductFound.setText(editTextSearch.getText());
						}else{
							relativeLayoutNoProductFound.setVisibility(View.VISIBLE);
							textViewNoProductFound.setText(editTextSearch.getText());
						}
					}
					
				} else {
					if (GlobalSettings.searchList == 1) {
						
						// Parses the reply into a ProductDto. Only a non-empty page changes the
						// list or the recent terms, so an empty later page leaves the gate closed
						// and paging stops.
						productDto = AppController
								.getInstance().getServiceManager()
								.getInRFoodDataService()
								.getProductList(res);

						if (productDto.getProducts().size() > 0) {
					
							// A term already stored, compared ignoring case, moves to the end
							// (newest) with the casing just used. Example: [Rice, Oats] after a
							// search for "rice" becomes [Oats, rice].
							boolean isProdPresent=false;
							for(int i=0;i<recentProductArrayList.size();i++){
								if(recentProductArrayList.get(i).equalsIgnoreCase(productName)){
									isProdPresent=true;
									recentProductArrayList.remove(i);
									recentProductArrayList.add(productName);
									saveRecentList(recentProductArrayList);
									break;
								}
							}
							
							// New terms are appended; empty names, as in a UPC-only search, are
							// not recorded. The oldest entry is dropped only when the list holds
							// more than 50, so the list stays at 51: at 50 a new term makes 51,
							// and at 51 the first entry is removed before the add.
							if(!isProdPresent && !productName.equals("")){
								if(recentProductArrayList.size()<=50){
									recentProductArrayList.add(productName);
									
								}else{
									recentProductArrayList.remove(0);
									recentProductArrayList.add(productName);
								}
								saveRecentList(recentProductArrayList);
							}
							
							// Each page is appended to the earlier pages of this search.
							productUsageDtoArrayList.addAll(productDto.getProducts());
							listViewProduct.setVisibility(View.VISIBLE);
							visibleProductList();
							
							// Paging reopens only when more than 10 rows are listed in total.
							// Example: a first page of 8 leaves the gate closed, so scrolling
							// fetches nothing more; a first page of 20 reopens it.
							if (productUsageDtoArrayList.size() > 10) {
								isProductScrolled = true;
							}
						
							// The first visible row and its pixel offset are read before the
							// adapter is replaced and restored after it, so an appended page does
							// not jump the list back to the top.
							int index = listViewProduct.getFirstVisiblePosition();
							View v = listViewProduct.getChildAt(0);

							searchProductListAdapter = new SearchProductListAdapter(productUsageDtoArrayList, SearchActivity.this);
							listViewProduct.setAdapter(searchProductListAdapter);

							int top = (v == null) ? 0 : v.getTop();
							listViewProduct.setSelectionFromTop(index, top);
							// Each page installs a new listener in place of the old one, so
							// preLast starts again at 0.
							listViewProduct.setOnScrollListener(new AbsListView.OnScrollListener() {
								private int preLast = 0;

								public void onScrollStateChanged(AbsListView view, int scrollState) {
								}

								public void onScroll(AbsListView view,
										int firstVisibleItem, int visibleItemCount, int totalItemCount) {
									
									// lastItem equals totalItemCount when the last row is on
									// screen.
									int lastItem = firstVisibleItem + visibleItemCount;
									
									// An emptied list, as a new search leaves it, is not an end to
									// page from: its request would move the offsets under the new
									// search's own request.
									if (lastItem == totalItemCount && totalItemCount > 0
											&& isProductScrolled) {
										
										// preLast stops repeated scroll callbacks at the same
										// bottom from requesting the same page twice. It is only
										// updated when a request is sent, so after a no-network
										// toast the next scroll tries again.
										if (preLast != lastItem) {
											if (!Utils.haveNetworkConnection(SearchActivity.this)) {
												Toast.makeText(
														SearchActivity.this,
														getResources().getString(R.string.check_internet),
														Toast.LENGTH_SHORT).show();
		
											} else {
												preLast = lastItem;
												// Both bounds move by 20: the first scroll asks for
												// 20..40, the next for 40..60.
												fLimitProduct = fLimitProduct + 20;
												lLimitProduct = lLimitProduct + 20;
												Log.d("Limit", "Limits:"+fLimitProduct+ ","+ lLimitProduct);
												new SearchListAsyncTask().execute();
											}
										} 
									}
								}
							});
						} 

					} else {
				
						/**---------------Show ingredient Object-------**/
					
						ingredientsDto = AppController
								.getInstance().getServiceManager()
								.getInRFoodDataService()
								.getIngredientsList(res);
						
						// Same flow as the product branch, but terms are recorded only for a
						// non-empty name, and the adapter also receives the stored selection and
						// the list view.
						if (ingredientsDto.getIngredients().size() > 0) {
							
							boolean isIngPresent=false;
							if (!productName.equalsIgnoreCase("") && productName.length()!=0 && !productName.equals("")){
								for(int i=0;i<recentIngredientArrayList.size();i++){
									if(recentIngredientArrayList.get(i).equalsIgnoreCase(productName)){
										isIngPresent=true;
										recentIngredientArrayList.remove(i);
										recentIngredientArrayList.add(productName);
										saveRecentList(recentIngredientArrayList);
										break;
									}
								}
							
								if(!isIngPresent){
									if(recentIngredientArrayList.size()<=50){
										recentIngredientArrayList.add(productName);
										
									}else{
										recentIngredientArrayList.remove(0);
										recentIngredientArrayList.add(productName);
									}
									saveRecentList(recentIngredientArrayList);
								}
							}
							
							ingredientsUsageDtoArrayList.addAll(ingredientsDto.getIngredients());
							visibleIngredientList();
							
							if (ingredientsUsageDtoArrayList.size() > 10) {
								isIngredientScrolled = true;
							}
						
							int index = listViewIngredients.getFirstVisiblePosition();
							View v = listViewIngredients.getChildAt(0);
		
							// The selection is reloaded from preferences so the new adapter gets
							// the latest stored choices.
							getSelectedList();
							
							searchIngredientListAdapter = new SearchIngredientListAdapter(
									ingredientsUsageDtoArrayList, SearchActivity.this,selectedItemArrayList,listViewIngredients);
							listViewIngredients.setAdapter(searchIngredientListAdapter);
		
							int top = (v == null) ? 0 : v.getTop();
							listViewIngredients.setSelectionFromTop(index, top);
							listViewIngredients.setOnScrollListener(new AbsListView.OnScrollListener() {
								private int preLast = 0;
	
								public void onScrollStateChanged(AbsListView view, int scrollState) {
								}
	
								public void onScroll(AbsListView view,
										int firstVisibleItem, int visibleItemCount, int totalItemCount) {
									
									int lastItem = firstVisibleItem + visibleItemCount;
									
									if (lastItem == totalItemCount && totalItemCount > 0 && isIngredientScrolled) {
										if(preLast != lastItem) {
											if (!Utils.haveNetworkConnection(SearchActivity.this)) {
												Toast.makeText(
														SearchActivity.this,
														getResources().getString(R.string.check_internet),
														Toast.LENGTH_SHORT).show();
		
											} else {
												preLast = lastItem;
												// Ingredient bounds advance by 20 per page,
												// separately from the product bounds.
												fLimitIngredients = fLimitIngredients + 20;
												lLimitIngredients = lLimitIngredients + 20;
												Log.d("Limit", "Limits:"+fLimitProduct+ ","+ lLimitProduct);
												check=true;
												new SearchListAsyncTask().execute();
											}
										} 
									}
								}
							});
						} 
					
					}
				}
			}  catch (Exception e) {
				// Any failure above, including a null reply, is handled like an empty first page.
				// In addition, the active mode's gate is reopened so a later scroll or search can
				// send a request again.
				e.printStackTrace();
				if(GlobalSettings.isFilter){
					GlobalSettings.isFilter=!GlobalSettings.isFilter;
					if(GlobalSettings.searchList==1){
						Toast.makeText(SearchActivity.this,"Product not found", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(SearchActivity.this,"Ingredient not found", Toast.LENGTH_SHORT).show();
					}
				}else{
					if (GlobalSettings.searchList == 1) {
						if (!upcnumber.equalsIgnoreCase("")) {
							addProduct();
						}
						relativeLayoutNoProductFound.setVisibility(View.VISIBLE);
						textViewNoProductFound.setText(editTextSearch.getText());
						isProductScrolled = true;
					}else{
						relativeLayoutNoProductFound.setVisibility(View.VISIBLE);
						textViewNoProductFound.setText(editTextSearch.getText());
						isIngredientScrolled=true;
					}
				}
				
			}
			// Reached after both the normal path and the catch block, so the dialog is closed in
			// both cases.
			progressDialog.dismiss();
		}
	}
}
