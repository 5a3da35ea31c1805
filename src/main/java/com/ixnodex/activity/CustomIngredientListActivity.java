/*
 * Lets the user browse and search a paged ingredient catalogue fetched over HTTP, keep a chosen
 * set of ingredients, and submit that set as a custom concern. The chosen set is persisted in
 * SharedPreferences as Gson JSON, so each step that reads or shows it first reloads it through
 * getFavList, and the browse adapter is handed that same list. Two tabs share one search box. On
 * the browse tab, the Done action runs server queries that page in blocks of 50 through fLimit and
 * lLimit; on the selected tab, typing filters the stored set locally. The Next button joins the
 * chosen ids, creates or updates the concern on the server, then opens CustomConcernActivity with
 * the returned concern and closes this screen.
 */
package com.ixnodex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnodex.activity.R;
import com.ixnodex.adapter.CustomIngredientListAdapter;
import com.ixnodex.adapter.PersonalizeIngredientListAdapter;
import com.ixnodex.dto.ConcernDto;
import com.ixnodex.dto.ItemsSections;
import com.ixnodex.dto.PersonalizeCustomConcernDto;
import com.ixnodex.dto.PersonalizeIngredientDto;
import com.ixnodex.dto.SectionItem;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;
import com.ixnodex.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

public class CustomIngredientListActivity extends Activity implements View.OnClickListener {
    private EditText editTextSearchIngredient;
    private Button imageViewSelectIngredients, imageViewAddIngredients;
    private ImageView imageViewBack;
    private Button buttonNext;
    private ListView listviewIngredients, listviewSelectedIngredients;
    private PersonalizeIngredientListAdapter ingredientListAdapter;
    private CustomIngredientListAdapter selectedIngredientListAdapter;
    /**
     * Paging window sent as flimit/llimit. Both bounds move by 50 together, so the span stays 50
     * wide: 0/50, then 50/100, then 100/150.
     */
    private int fLimit = 0;
    private int lLimit = 50;
    /**
     * Gates the catalogue task's request and the scroll-triggered paging. Each adapter rebuild on
     * the browse list sets it back to true.
     */
    private boolean isScrolled = true;
    /**
     * Current query text, read by the search task on its background thread and by the local
     * filter.
     */
    private String searchString = "";
    private SharedPreferences pref;
    private PersonalizeIngredientDto personalizeIngredientDto = new PersonalizeIngredientDto();
    private ArrayList<PersonalizeCustomConcernDto> ingredientDtoArrayList = new ArrayList<>();
    /**
     * Flattened rows, section headers plus ingredients, rebuilt from scratch by each setAdapter
     * method and handed to the browse adapter.
     */
    ArrayList<SectionItem> itemsSection = new ArrayList<SectionItem>();
    private ArrayList<PersonalizeCustomConcernDto> filterIngredientList = new ArrayList<>();
    /**
     * Reassigned to a freshly decoded list on each getFavList call, so it never outlives the next
     * reload.
     */
    private ArrayList<PersonalizeCustomConcernDto> selectedIngredientList;
    private Gson gson = new Gson();
    private String json;
    /**
     * Zero makes Next create a new concern; any other value is sent as customconcernid to update
     * that concern.
     */
    private int custConcernId;
    private boolean ckeck = false;
    private boolean isActive;
    private String concernName;
    private ArrayList<PersonalizeCustomConcernDto> ingredientSearchDtoArrayList = new ArrayList<>();
    public TextView textviewbadgeCount;
    /**
     * Tab mode: 0 is browse, 1 is the selected tab, 3 is browse after a server search. Any value
     * other than 0 and 3 makes the search box filter the stored selection locally.
     */
    int tabcheck;
    /**
     * Chooses which task the scroll listener uses for the next page: true after a server search,
     * false for the plain catalogue.
     */
    private boolean searched = false;
    private TextView textViewNext;
    /**
     * Static handle to the live instance, assigned in initViews.
     */
    public static CustomIngredientListActivity customIngredientListActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_ingredient_list_activity);
        initViews();
    }

    private void initViews() {

        customIngredientListActivity = this;
        // The launching intent must carry these three extras; a null getExtras() would throw here.
        concernName = getIntent().getExtras().getString("concern_name");
        custConcernId = getIntent().getExtras().getInt("cust_concern_id");
        isActive = getIntent().getExtras().getBoolean("isActive");
        pref = getSharedPreferences("IxnoDex", Activity.MODE_PRIVATE);
        Log.e("Concern_name", concernName);
        Log.e("Concern_id", "" + custConcernId);
        Log.e("isActive", "" + isActive);
        // The badge is cast to Button before being stored in a TextView field, so the layout
        // element must be a Button or subclass, otherwise a ClassCastException is thrown.
        textviewbadgeCount = (Button) findViewById(R.id.count_badge);
        editTextSearchIngredient = (EditText) findViewById(R.id.searchview_ingredient_cust);
        imageViewSelectIngredients = (Button) findViewById(R.id.btn_select_ingredients_cust);
        imageViewAddIngredients = (Button) findViewById(R.id.btn_added_ingredients_cust);
        imageViewBack = (ImageView) findViewById(R.id.imgVw_back_arrow_cust);
        buttonNext = (Button) findViewById(R.id.btn_next_cust);
        listviewIngredients = (ListView) findViewById(R.id.listVw_ingredients_cust);
        listviewSelectedIngredients = (ListView) findViewById(R.id.listVw_selected_ingredients_cust);

        imageViewSelectIngredients.setOnClickListener(this);
        buttonNext.setOnClickListener(this);
        imageViewBack.setOnClickListener(this);
        imageViewAddIngredients.setOnClickListener(this);


        tabcheck = 0;
        // The selection must be loaded before its size is shown; getFavList never leaves the list
        // null.
        getFavList();
        textviewbadgeCount.setText("" + selectedIngredientList.size());

        // The first catalogue page, window 0..50, loads as soon as the screen opens.
        new GetIngredientListAsyncTask().execute();


        // A tap on the clear icon at the right edge empties the search field
        editTextSearchIngredient.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editTextSearchIngredient.setCursorVisible(true);

                // Once a text change empties the field, only the left search icon is set and index
                // 2 of the compound drawables is null. Returning here keeps the hit test below
                // from reading it.
                if (editTextSearchIngredient.getText().toString().equalsIgnoreCase("")) {

                    return false;

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap counts when it lands within the icon's width of the field's right
                    // edge. With getRight 1040 and a 48 px icon, a raw x of 1000 clears the text
                    // because 1000 >= 992.
                    if (event.getRawX() >= (editTextSearchIngredient.getRight() - editTextSearchIngredient.getCompoundDrawables()[2].getBounds().width())) {
                        // Clearing fires afterTextChanged, which on the browse side rewinds paging
                        // and reloads the full catalogue.
                        editTextSearchIngredient.getText().clear();
                        editTextSearchIngredient.setCursorVisible(false);
                        Utils.hideSoftKeyboard(CustomIngredientListActivity.this);
                        return true;
                    }
                }
                return false;
            }
        });

        listviewIngredients.setOnScrollListener(new AbsListView.OnScrollListener() {
            // The lastItem value that already triggered a load, so repeated onScroll calls while
            // resting at the bottom fetch one page only.
            private int preLast = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                final int lastItem = firstVisibleItem + visibleItemCount;
                // Fires when the final row is visible: rows 40..49 of 50 give lastItem 50, equal
                // to totalItemCount.
                if (lastItem == totalItemCount && isScrolled) {
                    if (preLast != lastItem) {
                        preLast = lastItem;
                        // The window is advanced before the task starts, because both tasks read
                        // fLimit and lLimit when their background step runs.
                        fLimit += 50;
                        lLimit += 50;
                        Log.d("Limit", "Limits:" + fLimit + "," + lLimit);

                        // Locks the tab switch while a page loads; onPostExecute of either task
                        // re-enables it.
                        imageViewAddIngredients.setClickable(false);
                        if (searched == true) {
                            new GetSlectedIngredientListAsyncTask().execute();
                        } else {

                            new GetIngredientListAsyncTask().execute();
                        }
                    }
                }
            }
        });
        editTextSearchIngredient.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // On the selected tab (tabcheck 1), the stored selection is filtered locally; on
                // browse (0) or search mode (3), server paging is reset instead.
                if (tabcheck != 0 && tabcheck != 3) {

                    // Reloading first makes the filter run on the latest persisted selection.
                    getFavList();
                    filterIngredientList.clear();
                    searchString = editTextSearchIngredient.getText().toString().trim();

                    // Non-empty text shows the clear icon on the right, which the touch listener's
                    // hit test depends on. Empty text restores the search icon on the left.
                    if (!editTextSearchIngredient.getText().toString().equalsIgnoreCase("")) {
                        editTextSearchIngredient.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.close), null);

                    } else {
                        editTextSearchIngredient.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.searchicon), null, null, null);
                    }
                    for (int i = 0; i < selectedIngredientList.size(); i++) {
                        // Case-insensitive substring match: the query "oat" keeps both "Oat Milk"
                        // and "Goat Cheese".
                        if (selectedIngredientList.get(i).getName().toUpperCase().contains(searchString.toUpperCase())) {
                            filterIngredientList.add(selectedIngredientList.get(i));
                        }
                        Log.e("FILTER SIZE", "" + filterIngredientList.size());
                        setAdapterToListviewFilter(filterIngredientList);
                    }

                } else {
                    // Any edit on the browse side discards loaded pages and rewinds the window to
                    // 0..50. A new query is sent only on the keyboard's Done action, but an
                    // emptied field reloads the full catalogue at once.
                    ingredientDtoArrayList.clear();
                    fLimit = 0;
                    lLimit = 50;
                    if (!editTextSearchIngredient.getText().toString().equalsIgnoreCase("")) {
                        editTextSearchIngredient.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.close), null);

                    } else {
                        editTextSearchIngredient.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.searchicon), null, null, null);
                    }
                    if (editTextSearchIngredient.getText().toString().equalsIgnoreCase("") || editTextSearchIngredient.getText() == null) {
                        hideSoftKeyboard(CustomIngredientListActivity.this);

                        searched = false;
                        // Clears the shown rows until the reload arrives.
                        listviewIngredients.setAdapter(null);
                        new GetIngredientListAsyncTask().execute();
                    }
                }


            }

        });

        editTextSearchIngredient.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action runs a search; other actions return false, so the default
                // handling still applies.
                if (actionId == EditorInfo.IME_ACTION_DONE) {


                    if (tabcheck != 0 && tabcheck != 3) {
                        editTextSearchIngredient.setCursorVisible(false);
                        filterIngredientList.clear();
                        searchString = editTextSearchIngredient.getText().toString().trim();
                        for (int i = 0; i < selectedIngredientList.size(); i++) {
                            if (selectedIngredientList.get(i).getName().toUpperCase().contains(searchString.toUpperCase())) {
                                filterIngredientList.add(selectedIngredientList.get(i));
                            }
                            Log.e("FILTER SIZE", "" + filterIngredientList.size());
                            setAdapterToListviewFilter(filterIngredientList);
                        }


                    } else {
                        editTextSearchIngredient.setCursorVisible(false);
                        // Untrimmed text is sent to the server here, unlike the local filter,
                        // which trims.
                        searchString = editTextSearchIngredient.getText().toString();
                        ingredientSearchDtoArrayList.clear();
                        fLimit = 0;
                        lLimit = 50;

                        searched = true;
                        listviewIngredients.setAdapter(null);
                        // The task reads searchString, fLimit and lLimit on its background thread,
                        // after the assignments above.
                        new GetSlectedIngredientListAsyncTask().execute();
                        // Mode 3 keeps later edits on the server-paging branch of
                        // afterTextChanged.
                        tabcheck = 3;

                    }
                    hideSoftKeyboard(CustomIngredientListActivity.this);
                    handled = true;
                }
                return handled;
            }


        });


    }

    /**
     * Percent-encodes a query value as UTF-8, so "Oat milk & honey" becomes "Oat+milk+%26+honey".
     * Java always supports UTF-8, so the empty-string fallback only satisfies the checked
     * exception.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Hides the keyboard for the focused view. When nothing has focus, getCurrentFocus returns
     * null; the resulting NullPointerException is swallowed, so the call does nothing.
     */
    public static void hideSoftKeyboard(Activity activity) {

        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),0);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaving with the back arrow saves an empty selection, so the next visit starts with
            // nothing chosen.
            case R.id.imgVw_back_arrow_cust:
                getFavList();
                selectedIngredientList.clear();
                Log.e("SIZE--->>>>", "" + selectedIngredientList.size());
                saveFavList(selectedIngredientList);
                finish();
                break;
            case R.id.btn_select_ingredients_cust:
                imageViewSelectIngredients.setBackgroundResource(R.drawable.left_active);
                imageViewSelectIngredients.setTextColor(getResources().getColor(R.color.white));
                imageViewAddIngredients.setBackgroundResource(R.drawable.right);
                imageViewAddIngredients.setTextColor(getResources().getColor(R.color.black));
                listviewIngredients.setVisibility(View.VISIBLE);
                listviewSelectedIngredients.setVisibility(View.GONE);
                // Rewinds paging and reloads the catalogue from its first page. tabcheck is set to
                // 0 only at the end, so the text clear below runs the watcher under the previous
                // mode.
                getFavList();
                ingredientDtoArrayList.clear();
                editTextSearchIngredient.getText().clear();
                searched = false;
                fLimit = 0;
                lLimit = 50;
                editTextSearchIngredient.setCursorVisible(false);

                new GetIngredientListAsyncTask().execute();
                hideSoftKeyboard(this);

                tabcheck = 0;
                break;

            case R.id.btn_added_ingredients_cust:
                // tabcheck is set first so the text clear further down takes the watcher's
                // local-filter branch rather than a catalogue reload.
                tabcheck = 1;
                imageViewAddIngredients.setBackgroundResource(R.drawable.right_active);
                imageViewAddIngredients.setTextColor(getResources().getColor(R.color.white));
                imageViewSelectIngredients.setBackgroundResource(R.drawable.left);
                imageViewSelectIngredients.setTextColor(getResources().getColor(R.color.black));
                fLimit = 0;
                lLimit = 50;
                ingredientDtoArrayList.clear();

                getFavList();

                setAdapterToListviewSelected(selectedIngredientList);
                editTextSearchIngredient.setCursorVisible(false);

                listviewIngredients.setVisibility(View.GONE);
                listviewSelectedIngredients.setVisibility(View.VISIBLE);
                isScrolled = true;
                editTextSearchIngredient.getText().clear();

                searched = false;
                hideSoftKeyboard(this);
                break;
            case R.id.btn_next_cust:
                getFavList();
                // An empty stored selection blocks submission with a toast.
                if (selectedIngredientList == null || selectedIngredientList.size() == 0) {
                    Toast.makeText(CustomIngredientListActivity.this, "Please select at least one ingredient!", Toast.LENGTH_SHORT).show();
                } else {

                    String ingredientId = "";
                    // Joins ids with commas and no trailing separator: ids 4, 9 and 12 give
                    // "4,9,12".
                    for (int i = 0; i < selectedIngredientList.size(); i++) {
                        ingredientId = ingredientId + selectedIngredientList.get(i).getId();
                        if (i != selectedIngredientList.size() - 1) {
                            ingredientId = ingredientId + ",";
                        }
                    }
                    Log.e("INGRIDENT--IDD", ingredientId);
                    // A zero id means no existing concern was passed in, so a new one is created.
                    // Otherwise the update call also sends the name, the active flag as "true" or
                    // "false", and the id.
                    if (custConcernId == 0) {

                        new SetConcernAsyncTask().execute(ingredientId);
                    } else {
                        // Argument order must match UpdateConcernAsyncTask.doInBackground: ids,
                        // name, active flag, concern id.
                        new UpdateConcernAsyncTask().execute(ingredientId, concernName, "" + isActive, "" + custConcernId);
                    }
                    break;
                }

        }
    }

    /**
     * Replaces selectedIngredientList with a copy decoded from preferences. A missing key yields
     * an empty string, which Gson decodes to null, hence the fallback to an empty list. The
     * anonymous TypeToken subclass carries the generic element type to Gson.
     */
    private void getFavList() {
        Type type = new TypeToken<ArrayList<PersonalizeCustomConcernDto>>() {
        }.getType();
        json = pref.getString("Custom_selected_arraylist", "");
        selectedIngredientList = gson.fromJson(json, type);
        if (selectedIngredientList == null) {
            selectedIngredientList = new ArrayList<>();
        }
        Log.e("SELECTED_SIZE+++", "SELECTED_SIZE+++" + selectedIngredientList.size());
    }

    /**
     * Sorts the list in place by the DTO's natural order, then flattens it into itemsSection with
     * a header row before each run of names sharing a first character: Almond, Apple, Banana
     * becomes A, Almond, Apple, B, Banana. The character test is case-sensitive, so names starting
     * with "a" and "A" get separate headers. Every name must be non-empty for charAt(0).
     */
    public void setAdapterToListview(ArrayList<PersonalizeCustomConcernDto> listForAdapter) {

        itemsSection.clear();
        if (listForAdapter != null && listForAdapter.size() != 0) {
            Collections.sort(listForAdapter);
            // A space stands for "no previous item", so the first row always gets a header.
            char checkChar = ' ';
            for (int i = 0; i < listForAdapter.size(); i++) {
                PersonalizeCustomConcernDto objItem = listForAdapter.get(i);
                char firstChar = objItem.getName().charAt(0);

                if (' ' != checkChar) {
                    if (checkChar != firstChar) {
                        ItemsSections objSectionItem = new ItemsSections();
                        objSectionItem.setSectionLetter(firstChar);
                        itemsSection.add(objSectionItem);
                    }
                } else {
                    ItemsSections objSectionItem = new ItemsSections();
                    objSectionItem.setSectionLetter(firstChar);
                    itemsSection.add(objSectionItem);
                }
                checkChar = firstChar;
                itemsSection.add(objItem);
            }
        }

        // The position and pixel offset of the top row are captured before the adapter is replaced
        // and restored afterwards. Appending a page therefore keeps the user's place instead of
        // jumping to the top.
        int index = 0;
        index = listviewIngredients.getFirstVisiblePosition();
        int top = 0;
        View v = listviewIngredients.getChildAt(0);
        // A new adapter is built on each call and receives both the flattened rows and the current
        // selection list.
        ingredientListAdapter = new PersonalizeIngredientListAdapter(itemsSection, CustomIngredientListActivity.this, listForAdapter, 0, custConcernId, selectedIngredientList);
        listviewIngredients.setAdapter(ingredientListAdapter);
        top = (v == null) ? 0 : v.getTop();
        listviewIngredients.setSelectionFromTop(index, top);
        // Re-arms paging for the next scroll to the bottom.
        isScrolled = true;
    }

    /**
     * Same sectioning and scroll restore as setAdapterToListview, applied to server search results
     * accumulated in ingredientSearchDtoArrayList.
     */
    public void setAdapterSearchecToListview(ArrayList<PersonalizeCustomConcernDto> listForAdapter) {

        itemsSection.clear();
        if (listForAdapter != null && listForAdapter.size() != 0) {
            Collections.sort(listForAdapter);
            char checkChar = ' ';
            for (int i = 0; i < listForAdapter.size(); i++) {
                PersonalizeCustomConcernDto objItem = listForAdapter.get(i);

                char firstChar = objItem.getName().charAt(0);

                if (' ' != checkChar) {
                    if (checkChar != firstChar) {
                        ItemsSections objSectionItem = new ItemsSections();
                        objSectionItem.setSectionLetter(firstChar);
                        itemsSection.add(objSectionItem);
                    }
                } else {
                    ItemsSections objSectionItem = new ItemsSections();
                    objSectionItem.setSectionLetter(firstChar);
                    itemsSection.add(objSectionItem);
                }
                checkChar = firstChar;
                itemsSection.add(objItem);
            }
        }

        int index = 0;
        index = listviewIngredients.getFirstVisiblePosition();
        int top = 0;
        View v = listviewIngredients.getChildAt(0);
        ingredientListAdapter = new PersonalizeIngredientListAdapter(itemsSection, CustomIngredientListActivity.this, listForAdapter, 0, custConcernId, selectedIngredientList);
        listviewIngredients.setAdapter(ingredientListAdapter);
        top = (v == null) ? 0 : v.getTop();
        listviewIngredients.setSelectionFromTop(index, top);
        isScrolled = true;
    }

    /**
     * Sorts the stored selection in place and binds it to the selected-tab list. Section rows go
     * into the shared itemsSection buffer, while this adapter receives the sorted list itself.
     */
    public void setAdapterToListviewSelected(ArrayList<PersonalizeCustomConcernDto> listForAdapter) {
        itemsSection.clear();
        if (listForAdapter != null && listForAdapter.size() != 0) {

            Collections.sort(listForAdapter);
            char checkChar = ' ';
            for (int i = 0; i < listForAdapter.size(); i++) {
                PersonalizeCustomConcernDto objItem = listForAdapter.get(i);

                char firstChar = objItem.getName().charAt(0);

                if (' ' != checkChar) {
                    if (checkChar != firstChar) {
                        ItemsSections objSectionItem = new ItemsSections();
                        objSectionItem.setSectionLetter(firstChar);
                        itemsSection.add(objSectionItem);
                    }
                } else {
                    ItemsSections objSectionItem = new ItemsSections();
                    objSectionItem.setSectionLetter(firstChar);
                    itemsSection.add(objSectionItem);
                }
                checkChar = firstChar;
                itemsSection.add(objItem);
                Log.e("SIZE**************", "" + itemsSection.size());

            }
        }

        selectedIngredientListAdapter = new CustomIngredientListAdapter(CustomIngredientListActivity.this, listForAdapter);
        listviewSelectedIngredients.setAdapter(selectedIngredientListAdapter);
        ckeck = true;

    }

    /**
     * Shows the filtered subset of the selection on the selected tab, detaching the old adapter
     * before the new one is set.
     */
    public void setAdapterToListviewFilter(ArrayList<PersonalizeCustomConcernDto> listForAdapter) {
        Log.e("SELECTED LIST SIZE+++", "" + listForAdapter.size());
        itemsSection.clear();
        if (listForAdapter != null && listForAdapter.size() != 0) {
            Collections.sort(listForAdapter);
            char checkChar = ' ';
            for (int i = 0; i < listForAdapter.size(); i++) {
                PersonalizeCustomConcernDto objItem = listForAdapter.get(i);

                char firstChar = objItem.getName().charAt(0);

                if (' ' != checkChar) {
                    if (checkChar != firstChar) {
                        ItemsSections objSectionItem = new ItemsSections();
                        objSectionItem.setSectionLetter(firstChar);
                        itemsSection.add(objSectionItem);
                    }
                } else {
                    ItemsSections objSectionItem = new ItemsSections();
                    objSectionItem.setSectionLetter(firstChar);
                    itemsSection.add(objSectionItem);
                }
                checkChar = firstChar;
                itemsSection.add(objItem);
                Log.e("SIZE**************", "" + itemsSection.size());

            }
        }
        listviewSelectedIngredients.setAdapter(null);
        selectedIngredientListAdapter = new CustomIngredientListAdapter(CustomIngredientListActivity.this, listForAdapter);
        listviewSelectedIngredients.setAdapter(selectedIngredientListAdapter);
        ckeck = false;

    }

    /**
     * Fetches one catalogue page for the current window and appends it to ingredientDtoArrayList,
     * so pages accumulate until another path clears that list.
     */
    private class GetIngredientListAsyncTask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressDialog;

        private String result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CustomIngredientListActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            imageViewAddIngredients.setClickable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // When isScrolled is false, no request is made and result stays null.
            // s.equalsIgnoreCase in onPostExecute then throws inside the try, so the list is left
            // unchanged and the dialog still closes.
            if (isScrolled) {
                result = AppController.getInstance().getServiceManager().getInRFoodDataService().getResponse("http://api.shop.example/api/values/" + "Get_ingredientlist?udid=" + GlobalSettings.deviceId + "&flimit=" + fLimit + "&llimit=" + lLimit);
                Log.e(" Ingredient URL", "http://api.shop.example/api/values/" + "Get_ingredientlist?udid=" + GlobalSettings.deviceId + "&flimit=" + fLimit + "&llimit=" + lLimit);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            listviewIngredients.setVisibility(View.VISIBLE);

            System.out.println("Restaurant list: " + s);
            try {
                if (!s.equalsIgnoreCase("")) {
                    personalizeIngredientDto = AppController.getInstance().getServiceManager().getInRFoodDataService().getPersonalizeIngredientList(s);
                    if (personalizeIngredientDto != null) {
                        // If the user moved to the selected tab while this page loaded, the page
                        // is dropped and the selected view stays on screen.
                        if (tabcheck == 1) {
                            ingredientDtoArrayList.clear();
                            listviewSelectedIngredients.setVisibility(View.VISIBLE);
                            listviewIngredients.setVisibility(View.GONE);
                        } else {
                            Log.e("INGREDIENT---SIZE-->>", "" + ingredientDtoArrayList.size());
                            ingredientDtoArrayList.addAll(personalizeIngredientDto.getIngredient());
                            setAdapterToListview(ingredientDtoArrayList);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog.dismiss();
            imageViewAddIngredients.setClickable(true);
        }

    }

    /**
     * Sends the edited concern to Set_updatecustomconcern. On a non-empty reply it opens
     * CustomConcernActivity and closes this screen. Only the name is URL-encoded; the comma-joined
     * ids and the flag are appended as they are.
     */
    private class UpdateConcernAsyncTask extends AsyncTask<String, Boolean, String> {
        private ProgressDialog progressDialog;
        private String result;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CustomIngredientListActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);

            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            String ingredientIds = strings[0];
            String concernName = strings[1];
            String isActive = strings[2];
            String concernId = strings[3];

            result = AppController.getInstance().getServiceManager().getInRFoodDataService().getResponse("http://api.shop.example/api/values/" + "Set_updatecustomconcern" + "?udid=" + GlobalSettings.deviceId + "&concernname=" + encodeQueryValue(concernName) + "&ingredientids=" + ingredientIds + "&isactive=" + isActive + "&customconcernid=" + concernId);
            Log.e("UPDATE_CONCERN_URL ", "http://api.shop.example/api/values/" + "Set_updatecustomconcern" + "?udid=" + GlobalSettings.deviceId + "&concernname=" + encodeQueryValue(concernName) + "&ingredientids=" + ingredientIds + "&isactive=" + isActive + "&customconcernid=" + concernId);
            Log.e("UPDATE_CONCERN_RES ", result);

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e(" UPDATE CONCERN URL RESULT:--", s);
            try {
                if (!s.equalsIgnoreCase("")) {
                    // A reply missing its concern part throws into the catch below, which keeps
                    // this screen open.
                    ConcernDto concernDto = AppController.getInstance().getServiceManager().getInRFoodDataService().getPersonalizeConcernList(s);

                    String concern_Name = concernDto.getConcerns().getConcernName();
                    int id = concernDto.getConcerns().getId();
                    boolean concern_active = concernDto.getConcerns().isActive();
                    String concern_type = concernDto.getConcerns().getConcernType();
                    int concern_cust_id = concernDto.getConcerns().getCustConcId();
                    String concern_id = concernDto.getConcerns().getConcernid();

                    // CONCERN_TYPE is "updated" here and "new_created" in SetConcernAsyncTask;
                    // that is the only difference between the two hand-offs.
                    Intent intent = new Intent(CustomIngredientListActivity.this, CustomConcernActivity.class);
                    intent.putExtra("concern_name", concern_Name);
                    intent.putExtra("id", id);
                    intent.putExtra("concern_active", concern_active);
                    intent.putExtra("concern_cust_id", concern_cust_id);
                    intent.putExtra("concern_type", concern_type);
                    intent.putExtra("concern_id", concern_id);
                    intent.putExtra("CONCERN_TYPE", "updated");
                    startActivity(intent);
                    finish();

                } else {

                    Log.e("---NO-VALUE--", "************");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Creates a concern from the name given at launch and the comma-joined ids. Unlike the other
     * tasks, its progress dialog is left cancelable.
     */
    private class SetConcernAsyncTask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressDialog;
        private String result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CustomIngredientListActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.show();

        }


        @Override
        protected String doInBackground(String... params) {

            String ingredientIds = params[0];

            // Reads the concernName field set from the launching intent, not a task parameter.
            result = AppController.getInstance().getServiceManager().getInRFoodDataService().getResponse("http://api.shop.example/api/values/" + "Set_customconcern?udid=" + GlobalSettings.deviceId + "&concernname=" + encodeQueryValue(concernName) + "&ingredientids=" + ingredientIds);
            Log.e("CREATE_CONCERN_URL ", "http://api.shop.example/api/values/" + "Set_customconcern?udid=" + GlobalSettings.deviceId + "&concernname=" + encodeQueryValue(concernName) + "&ingredientids=" + ingredientIds);
            Log.e("CREATE_CONCERN_RES ", result);

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e(" UPDATE CONCERN URL RESULT:--", s);
            try {
                if (!s.equalsIgnoreCase("")) {
                    ConcernDto concernDto = AppController.getInstance().getServiceManager().getInRFoodDataService().getPersonalizeConcernList(s);
                    String concern_Name = concernDto.getConcerns().getConcernName();
                    int id = concernDto.getConcerns().getId();
                    boolean concern_active = concernDto.getConcerns().isActive();
                    String concern_type = concernDto.getConcerns().getConcernType();
                    int concern_cust_id = concernDto.getConcerns().getCustConcId();
                    String concern_id = concernDto.getConcerns().getConcernid();

                    Intent intent = new Intent(CustomIngredientListActivity.this, CustomConcernActivity.class);
                    intent.putExtra("concern_name", concern_Name);
                    intent.putExtra("id", id);
                    intent.putExtra("concern_active", concern_active);
                    intent.putExtra("concern_cust_id", concern_cust_id);
                    intent.putExtra("concern_type", concern_type);
                    intent.putExtra("concern_id", concern_id);
                    intent.putExtra("CONCERN_TYPE", "new_created");
                    startActivity(intent);
                    finish();

                } else {

                    Log.e("---NO-VALUE--", "************");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog.dismiss();

        }
    }

    /**
     * Runs a server-side name search for the current window and appends results to
     * ingredientSearchDtoArrayList. Unlike the catalogue task, it does not check isScrolled, and
     * it only re-enables the tab button.
     */
    private class GetSlectedIngredientListAsyncTask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressDialog;

        private String result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CustomIngredientListActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {


            // categoryname is sent empty, so only the name filter applies.
            result = AppController.getInstance().getServiceManager().getInRFoodDataService().getResponse("http://api.shop.example/api/values/" + "Get_ingredientlist?ingredientname=" + encodeQueryValue(searchString) + "&udid=" + GlobalSettings.deviceId + "&categoryname=&flimit=" + fLimit + "&llimit=" + lLimit);
            Log.e(" Ingredient URL", "http://api.shop.example/api/values/" + "Get_ingredientlist?ingredientname=" + encodeQueryValue(searchString) + "&udid=" + GlobalSettings.deviceId + "&categoryname=&flimit=" + fLimit + "&llimit=" + lLimit);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            listviewIngredients.setVisibility(View.VISIBLE);

            System.out.println("SET SELECTED list: " + s);
            try {
                if (!s.equalsIgnoreCase("")) {
                    personalizeIngredientDto = AppController.getInstance().getServiceManager().getInRFoodDataService().getPersonalizeIngredientList(s);
                    if (personalizeIngredientDto != null) {
                        // Appending puts the next page of the same query below the earlier ones;
                        // the Done action clears this list before a new query starts.
                        ingredientSearchDtoArrayList.addAll(personalizeIngredientDto.getIngredient());
                        setAdapterSearchecToListview(ingredientSearchDtoArrayList);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog.dismiss();
            imageViewAddIngredients.setClickable(true);
        }
    }

    /**
     * Serializes the list with Gson under the key getFavList reads. commit writes synchronously,
     * so a following getFavList sees the new value.
     */
    private void saveFavList(ArrayList<PersonalizeCustomConcernDto> arraylist) {

        json = gson.toJson(arraylist);
        pref.edit().putString("Custom_selected_arraylist", json).commit();
        Log.d("SELECTED INGRI SIXE++", "SELECTED++" + arraylist.size());
    }

}
