/*
 * Shows a pageable, searchable list of ingredients fetched from a web service, grouped by first
 * letter, and lets the user submit a chosen set as a named custom concern. Background tasks load
 * pages using the shared fLimit/lLimit window and the isScrolled gate. They then rebuild the
 * shared itemsSection list into rows, with a letter header before each group. A second tab shows
 * the picks saved in shared preferences, read by getFavList, and filters them locally. The Next
 * button joins the saved ids with commas and sends them with the concern name from the launching
 * intent; on success it opens CustomConcernActivity with the returned concern and closes this
 * screen.
 */
package com.ixnodex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnodex.adapter.PersonalizeIngredientListAdapter;
import com.ixnodex.dto.ConcernDto;
import com.ixnodex.dto.ItemsSections;
import com.ixnodex.dto.PersonalizeCustomConcernDto;
import com.ixnodex.dto.PersonalizeIngredientDto;
import com.ixnodex.dto.PersonalizeIngredientJsonDto;
import com.ixnodex.dto.SectionItem;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Serves as the click listener for the back arrow, both tab buttons and Next; onClick dispatches
 * on the view id.
 */
public class IngredientidListActivity extends Activity implements
        View.OnClickListener {
    private SearchView editTextSearchIngredient;
    private PersonalizeIngredientListAdapter ingredientListAdapter;
    private PersonalizeIngredientListAdapter selectedIngredientListAdapter;
    private ListView listviewIngredients;
    private ListView listviewSelectedIngredients;
    private Button buttonNext,imageViewAddIngredients = null;
    private ImageView imageViewBack;
    /**
     * Paging window sent as flimit and llimit. Both start at 0 and 20, move up by 20 for each
     * extra page, and are reset to 0 and 20 on a new search or when the first tab is reopened.
     */
    private int fLimit = 0, lLimit = 20;
    /**
     * Gate for network loads: a task only sends a request while this is true, and sets it false
     * while the request is in flight. It is set back to true after each task's onPostExecute and
     * after each adapter rebuild.
     */
    private boolean isScrolled = true;
    private String searchString = "";
    /**
     * 0 while the full server list tab is shown, 1 while the saved-picks tab is shown; it decides
     * whether typing searches the server or filters locally.
     */
    int tabcheck = 0;
    private Button imageViewSelectIngredients;
    private PersonalizeIngredientDto personalizeIngredientDto = new PersonalizeIngredientDto();
    /**
     * Rows backing the first tab: paging appends to this list, while a search or a switch back to
     * the first tab clears it first.
     */
    private ArrayList<PersonalizeCustomConcernDto> ingredientDtoArrayList = new ArrayList<>();
    private ArrayList<PersonalizeCustomConcernDto> selectedIngredientList;
    /**
     * Rows with letter headers, shared by both rebuild methods; each rebuild clears it first, so
     * it holds only the rows of the tab built last.
     */
    ArrayList<SectionItem> itemsSection = new ArrayList<>();
    private String concernName;
    private TextView textViewNext;
    private ArrayList<PersonalizeIngredientJsonDto> searchSelectedIngredientList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ingredients_list_activity);
        initViews();
    }

    private void initViews() {
        // The launching intent must carry a concern_name extra; it is logged here and later sent
        // when the concern is saved.
        concernName = getIntent().getExtras().getString("concern_name");
        Log.e("Concern_name", concernName);
        editTextSearchIngredient = (SearchView) findViewById(R.id.edtxt_search_ingredient);
        imageViewSelectIngredients = (Button) findViewById(R.id.btn_select_ingredients);
        imageViewAddIngredients = (Button) findViewById(R.id.btn_added_ingredients);
        imageViewBack = (ImageView) findViewById(R.id.imgVw_back_arrow);
        buttonNext = (Button) findViewById(R.id.btn_next);
        listviewIngredients = (ListView) findViewById(R.id.listVw_ingredients);
        listviewSelectedIngredients = (ListView) findViewById(R.id.listVw_selected_ingredients);
        imageViewSelectIngredients.setOnClickListener(this);
        buttonNext.setOnClickListener(this);
        imageViewBack.setOnClickListener(this);
        imageViewAddIngredients.setOnClickListener(this);

        // Saved picks are read before the first page loads, so the first adapter is built with the
        // current selection.
        getFavList();
        new GetIngredientListAsyncTask().execute();

        //editTxt change listener
        editTextSearchIngredient.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // On the first tab, each change starts a fresh server search at the first page. On
                // the second tab, the saved-picks adapter filters locally and no request is made.
                if (tabcheck == 0) {
                    // All whitespace is removed, not only the ends: "green tea" becomes
                    // "greentea".
                    searchString = newText.trim().replaceAll("\\s", "");
                    fLimit = 0;
                    lLimit = 20;
                    new GetSlectedIngredientListAsyncTask().execute();
                } else {
                    searchString = newText.trim().replaceAll("\\s", "");
                    // The filter gets the raw text, while searchString keeps the stripped form.
                    selectedIngredientListAdapter.getFilter().filter(newText);   // for filtering from selected list
                }
                // Returning false leaves the SearchView's own handling in place.
                return false;
            }
        });
        //List scroll change listener
        listviewIngredients.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Bottom position that already triggered a load, so repeated scroll events at the same
            // bottom don't request the same page twice. It starts at 0, so an empty list (0
            // visible of 0) never triggers a load.
            private int preLast = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                final int lastItem = firstVisibleItem + visibleItemCount;
                // True when the last row is on screen. Example: 10 rows visible from row 10 of 20
                // gives 10+10=20, so the window moves from 0..20 to 20..40 and the next page is
                // requested.
                if (lastItem == totalItemCount) {
                    // Pages follow the whole list, not a search
                    if (isScrolled && searchString.equals("")) {
                        if (preLast != lastItem) {

                            preLast = lastItem;
                            fLimit = fLimit + 20;
                            lLimit = lLimit + 20;
                            Log.d("Limit", "Limits:" + fLimit + "," + lLimit);
                            new GetIngredientListAsyncTask().execute();
                        }
                    }
                }
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imgVw_back_arrow:
                finish();
                break;

            // Returns to the full list: drops the picks adapter, clears the loaded rows and
            // reloads from the first window.
            case R.id.btn_select_ingredients:

                imageViewSelectIngredients.setBackgroundColor(getResources().getColor(R.color.grey));
                imageViewSelectIngredients.setTextColor(getResources().getColor(R.color.white));
                imageViewAddIngredients.setBackgroundColor(getResources().getColor(R.color.white));
                imageViewAddIngredients.setTextColor(getResources().getColor(R.color.black));
                listviewIngredients.setVisibility(View.VISIBLE);
                listviewSelectedIngredients.setVisibility(View.GONE);
                listviewSelectedIngredients.setAdapter(null);
                ingredientDtoArrayList.clear();
                fLimit = 0;
                lLimit = 20;
                new GetIngredientListAsyncTask().execute();
                tabcheck = 0;
                break;

            // Rereads the saved picks, so changes stored since the last read are shown, then
            // rebuilds the second tab from them.
            case R.id.btn_added_ingredients:

                imageViewAddIngredients.setBackgroundColor(getResources().getColor(R.color.grey));
                imageViewAddIngredients.setTextColor(getResources().getColor(R.color.white));
                imageViewSelectIngredients.setBackgroundColor(getResources().getColor(R.color.white));
                imageViewSelectIngredients.setTextColor(getResources().getColor(R.color.black));

                listviewSelectedIngredients.setAdapter(null);
                getFavList();
                setAdapterToListviewSelected(selectedIngredientList);
                listviewIngredients.setVisibility(View.GONE);
                listviewSelectedIngredients.setVisibility(View.VISIBLE);
                tabcheck = 1;
                break;

            // Builds a comma-separated id list from the saved picks; for example, ids 3, 7 and 9
            // give "3,7,9", with no comma after the last. With no picks, nothing is sent.
            case R.id.btn_next:
                String ingredientId = "";
                getFavList();

                Log.e("SIZE++++", "Selected Items Size: "
                        + (selectedIngredientList == null ? 0 : selectedIngredientList.size()));
                if (selectedIngredientList == null || selectedIngredientList.size() == 0) {
                    break;
                } else {
                    for (int i = 0; i < selectedIngredientList.size(); i++) {
                        ingredientId = ingredientId + selectedIngredientList.get(i).getId();

                        if (i != selectedIngredientList.size() - 1)
                            ingredientId = ingredientId + ",";
                    }

                    new SetConcernAsyncTask().execute(ingredientId);
                }
            // The Next case has no break of its own and continues into default, which only breaks.
            default:
                break;

        }
    }

    // The picks are kept where the list adapter saves them
    private void getFavList() {
        // The TypeToken keeps the generic element type, so Gson builds PersonalizeCustomConcernDto
        // objects rather than maps.
        Type type = new TypeToken<ArrayList<PersonalizeCustomConcernDto>>() {
        }.getType();
        selectedIngredientList = new Gson().fromJson(getSharedPreferences("IxnoDex", MODE_PRIVATE)
                .getString("Custom_selected_arraylist", ""), type);
        // A missing key yields the empty default, for which Gson returns null; that becomes an
        // empty list, so callers never get null.
        if (selectedIngredientList == null) {
            selectedIngredientList = new ArrayList<>();
        }
    }

    /**
     * Sorts listForAdapter in place by its natural order and flattens it into itemsSection, with a
     * letter header before each run of names that share a first character. The adapter is created
     * on the first call only; later calls just notify it. This method also makes the
     * added-ingredients button clickable again and reopens the load gate.
     */
    public void setAdapterToListview(ArrayList<PersonalizeCustomConcernDto> listForAdapter) {
        itemsSection.clear();
        if (listForAdapter != null && listForAdapter.size() != 0) {

            Collections.sort(listForAdapter);

            // A space means no letter has been seen yet, so the first item always gets a header.
            // Example: Apple, Avocado, Basil give A, Apple, Avocado, B, Basil.
            char checkChar = ' ';

            for (int index = 0; index < listForAdapter.size(); index++) {
                PersonalizeCustomConcernDto item = listForAdapter.get(index);
                // Each name must be non-empty, since its first character is read.
                char firstLetter = item.getName().charAt(0);

                if (' ' != checkChar) {
                    if (checkChar != firstLetter) {
                        ItemsSections sectionItem = new ItemsSections();
                        sectionItem.setSectionLetter(firstLetter);
                        itemsSection.add(sectionItem);
                    }
                } else {
                    ItemsSections sectionItem = new ItemsSections();
                    sectionItem.setSectionLetter(firstLetter);
                    itemsSection.add(sectionItem);
                }
                checkChar = firstLetter;
                itemsSection.add(item);
            }
        }

        if (ingredientListAdapter == null) {
            ingredientListAdapter = new PersonalizeIngredientListAdapter(itemsSection, IngredientidListActivity.this, listForAdapter, 0, 0, selectedIngredientList);
            listviewIngredients.setAdapter(ingredientListAdapter);
        } else {
            ingredientListAdapter.notifyDataSetChanged();
        }

        imageViewAddIngredients.setClickable(true);
        isScrolled = true;
    }

    /**
     * Same letter grouping as setAdapterToListview, but for the saved-picks tab. A new adapter is
     * built on every call. An empty or null list shows a toast and still installs an adapter with
     * no rows.
     */
    public void setAdapterToListviewSelected(ArrayList<PersonalizeCustomConcernDto> listForAdapter) {

        Log.e("SELECTED LIST SIZE+++", "" + (listForAdapter == null ? 0 : listForAdapter.size()));
        itemsSection.clear();

        if (listForAdapter != null && listForAdapter.size() != 0) {

            Collections.sort(listForAdapter);

            char checkChar = ' ';

            for (int index = 0; index < listForAdapter.size(); index++) {

                PersonalizeCustomConcernDto item = listForAdapter.get(index);
                char firstLetter = item.getName().charAt(0);

                if (' ' != checkChar) {
                    if (checkChar != firstLetter) {
                        ItemsSections sectionItem = new ItemsSections();
                        sectionItem.setSectionLetter(firstLetter);
                        itemsSection.add(sectionItem);
                    }
                } else {
                    ItemsSections sectionItem = new ItemsSections();
                    sectionItem.setSectionLetter(firstLetter);
                    itemsSection.add(sectionItem);
                }
                checkChar = firstLetter;
                itemsSection.add(item);
                Log.e("SIZE**************", "" + itemsSection.size());
            }
        }else{
           Toast.makeText(IngredientidListActivity.this, "Error in Searching", Toast.LENGTH_SHORT).show();
        }

        selectedIngredientListAdapter = new PersonalizeIngredientListAdapter(itemsSection, IngredientidListActivity.this, listForAdapter, 0, 0, selectedIngredientList);
        listviewSelectedIngredients.setAdapter(selectedIngredientListAdapter);
        isScrolled = true;
    }

    // Asynctask for getting search results from the server
    private class GetSlectedIngredientListAsyncTask extends
            AsyncTask<String, Void, String> {

        /**
         * Searches the server by name within the current window and replaces the first tab's rows
         * with the results. The result stays null if the isScrolled gate was closed.
         */
        private String result;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(IngredientidListActivity.this,
                    ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(
                    R.string.please_wait));
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Skips the request while another load holds the gate.
            if (isScrolled) {

                isScrolled = false;

                // The search text is URL-encoded for the query, categoryname is sent empty, and
                // the window comes from fLimit and lLimit as they are when this runs.
                result = AppController
                        .getInstance()
                        .getServiceManager()
                        .getInRFoodDataService()
                        .getResponse(
                                "http://api.shopping.example/api/values/"
                                        + "Get_ingredientlist?"
                                        + "ingredientname="
                                        + Uri.encode(searchString)
                                        + "&udid="
                                        + GlobalSettings.deviceId
                                        + "&categoryname=" + "&flimit="
                                        + fLimit + "&llimit=" + lLimit
                        );

                // The logged URL shows the search text unencoded.
                Log.e(" Ingredient URL", "http://api.shopping.example/api/values/"
                        + "Get_ingredientlist?"
                        + "ingredientname=" + searchString
                        + "&udid=" + GlobalSettings.deviceId
                        + "&categoryname=" + "&flimit=" + fLimit
                        + "&llimit=" + lLimit);


            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            listviewIngredients.setVisibility(View.VISIBLE);
            System.out.println("SET SELECTED list: " + result);

            try {
                // If no request was made, result is null and this check ends in the catch block.
                // The gate is still reopened and the dialog dismissed below.
                if (!result.equalsIgnoreCase("")) {
                    personalizeIngredientDto = AppController
                            .getInstance()
                            .getServiceManager()
                            .getInRFoodDataService()
                            .getPersonalizeIngredientList(result);

                    if (personalizeIngredientDto != null) {
                        // A search replaces the loaded rows rather than appending, unlike paging.
                        ingredientDtoArrayList.clear();
                        ingredientDtoArrayList.addAll(personalizeIngredientDto.getIngredient());
                        setAdapterToListview(ingredientDtoArrayList);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            isScrolled = true;
            progressDialog.dismiss();

        }

    }


    // Asyn Task for setting Concerns
    private class SetConcernAsyncTask extends
            AsyncTask<String, Void, String> {

        private String result;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(IngredientidListActivity.this,
                    ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(
                    R.string.please_wait));
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Expects the comma-joined id string as the only argument.
            String ingredientid = strings[0];

            // Whitespace is removed from the concern name in the request; the ids are appended as
            // given.
            result = AppController
                    .getInstance()
                    .getServiceManager()
                    .getInRFoodDataService()
                    .getResponse(
                            "http://api.shopping.example/api/values/"
                                    + "Set_customconcern?"
                                    + "udid="
                                    + GlobalSettings.deviceId
                                    + "&concernname="
                                    + concernName.replaceAll("\\s", "")
                                    + "&ingredientids="
                                    + ingredientid
                    );

            Log.e("UPDATE_CONCERN_URL ", "http://api.shopping.example/api/values/"
                    + "Set_customconcern?"
                    + "udid="
                    + GlobalSettings.deviceId
                    + "&concernname="
                    + concernName                            // not removing spaces in concern name
                    + "&ingredientids="
                    + ingredientid);
            Log.e("UPDATE_CONCERN_RES ", result);

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.e(" UPDATE CONCERN URL RESULT:--", result);
            try {
                if (!result.equalsIgnoreCase("")) {
                    // Any failure while parsing or reading the concern, including a response with
                    // no concerns object, ends in the catch block and a toast; the dialog is
                    // dismissed either way.
                    ConcernDto personalizeIngredientDto = AppController
                            .getInstance()
                            .getServiceManager()
                            .getInRFoodDataService()
                            .getPersonalizeConcernList(result);

                    String concern_Name = personalizeIngredientDto.getConcerns().getConcernName();
                    int id = personalizeIngredientDto.getConcerns().getId();
                    boolean concern_active = personalizeIngredientDto.getConcerns().isActive();
                    String concern_type = personalizeIngredientDto.getConcerns().getConcernType();
                    int concern_cust_id = personalizeIngredientDto.getConcerns().getCustConcId();
                    String concern_id = personalizeIngredientDto.getConcerns().getConcernid();

                    // Hands the created concern's fields to CustomConcernActivity, marked
                    // new_created, then finishes so that Back does not return to this picker.
                    Intent intent = new Intent(IngredientidListActivity.this, CustomConcernActivity.class);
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
                Toast.makeText(IngredientidListActivity.this, "Unable to save concern", Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
        }

    }

    // Asynctask for getting ingredient list from the server
    private class GetIngredientListAsyncTask extends
            AsyncTask<String, Void, String> {

        /**
         * Fetches the next window of the full list and appends it to the first tab's rows.
         */
        private String result;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The added-ingredients button stays unclickable until setAdapterToListview runs
            // again.
            imageViewAddIngredients.setClickable(false);
            progressDialog = new ProgressDialog(IngredientidListActivity.this,
                    ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(
                    R.string.please_wait));
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            if (isScrolled) {
                isScrolled = false;
                // Same service call as the search, but without a name, so it pages through every
                // ingredient.
                result = AppController
                        .getInstance()
                        .getServiceManager()
                        .getInRFoodDataService()
                        .getResponse(
                                "http://api.shopping.example/api/values/"
                                        + "Get_ingredientlist?"
                                        + "udid="
                                        + GlobalSettings.deviceId
                                        + "&flimit="
                                        + fLimit
                                        + "&llimit="
                                        + lLimit
                        );
                Log.e(" Ingredient URL", "http://api.shopping.example/api/values/"
                        + "Get_ingredientlist?"
                        + "udid="
                        + GlobalSettings.deviceId
                        + "&flimit="
                        + fLimit
                        + "&llimit="
                        + lLimit);


            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            listviewIngredients.setVisibility(View.VISIBLE);
            System.out.println("Restaurant list: " + result);

            try {
                if (!result.equalsIgnoreCase("")) {
                    personalizeIngredientDto = AppController
                            .getInstance()
                            .getServiceManager()
                            .getInRFoodDataService()
                            .getPersonalizeIngredientList(result);

                    if (personalizeIngredientDto != null) {
                        // Appends, so rows from window 20..40 follow those already loaded from
                        // 0..20.
                        ingredientDtoArrayList.addAll(personalizeIngredientDto.getIngredient());
                        setAdapterToListview(ingredientDtoArrayList);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reopened here as well as in setAdapterToListview, so a failed or empty response does
            // not block later paging.
            isScrolled = true;
            progressDialog.dismiss();

        }

    }
}
