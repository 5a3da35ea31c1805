/*
 * Loads one product's ingredient list from a web service and shows it under five tabs: All, Avoid,
 * Moderate, Safe and Special. Creating the view binds every child view and starts an AsyncTask,
 * which shows a blocking progress dialog while the request runs on a worker thread. When the
 * response arrives, the UI thread parses it, splits the raw entries into buckets by advisory code,
 * and merges entries that share an ingredient id into one row, joining their concerns with commas.
 * It then writes each tab's row count into its header and binds the All list. All of these list
 * fields are written only in onPostExecute and read by onClick, and both run on the UI thread.
 * onDestroyView cancels a fetch that is still running and closes its dialog.
 */
package com.ixnodex.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnodex.activity.R;
import com.ixnodex.adapter.IngredientListAdapter;
import com.ixnodex.dto.IngredientDetailDto;
import com.ixnodex.dto.ProductDetailIngredientDto;
import com.ixnodex.dto.ProductDetailIngredientUsageDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;

import java.util.ArrayList;

/**
 * Acts as the click listener itself, so a single onClick serves all five tab headers and tells
 * them apart by view id.
 */
public class IngredientsFragment extends Fragment implements View.OnClickListener {

    /**
     * Root inflated in onCreateView; initViews finds every child view through it, so it must be
     * set before initViews runs.
     */
    private View parentView;

    /**
     * Each tab has a count label, filled from the merged list sizes after a fetch, and a title
     * label; onClick recolours both kinds on each tab switch.
     */
    private TextView textViewAllCount, textViewAvoidCount, textViewModerateCount, textViewSafeCount, textViewSpecialCount, textViewAll,
            textViewAvoid, textViewModerate, textViewSafe, textViewSpecial;
    private LinearLayout linearLayoutAllCount, linearLayoutAvoidCount, linearLayoutModerateCount, linearLayoutSafeCount, linearLayoutSpecialCount;
    private ListView listViewIngredients;
    private ImageView imageViewAll, imageViewAvoid, imageViewModerate, imageViewSafe, imageViewSpecial;

    /**
     * Product id and flag read from the fragment arguments and sent as query parameters; with no
     * arguments bundle they keep their field defaults, 0 and null.
     */
    private int prodId;
    private String prodFP;

    /**
     * Replaced by a new adapter each time a tab is chosen, and after a fetch that yields at least
     * one row.
     */
    private IngredientListAdapter ingredientListAdapter;
    /**
     * Held so onDestroyView can cancel the fetch and dismiss its dialog; initViews creates and
     * starts a new task every time the view is created.
     */
    private IngredientAsyncTask ingredientAsyncTask;

    /**
     * Replaced by the result of each parse; the initial empty instance is never read before that.
     */
    private ProductDetailIngredientDto ingredientDto = new ProductDetailIngredientDto();
    /**
     * Raw parsed entries, where one ingredient id can appear several times with a different
     * concern each time; getAllList merges these into all.
     */
    private ArrayList<ProductDetailIngredientUsageDto> ingredientUsageDtoArrayList = new ArrayList<>();
    /**
     * Raw entries split by advisory code in onPostExecute; each bucket is merged into its matching
     * list below by its own method.
     */
    private ArrayList<ProductDetailIngredientUsageDto> avoidArrayList = new ArrayList<>();
    private ArrayList<ProductDetailIngredientUsageDto> safeArrayList = new ArrayList<>();
    private ArrayList<ProductDetailIngredientUsageDto> moderateArrayList = new ArrayList<>();
    private ArrayList<ProductDetailIngredientUsageDto> specialArrayList = new ArrayList<>();
    /**
     * Merged lists backing the tabs, one item per ingredient id. special holds the same objects as
     * all, not copies. Each fetch clears these lists before refilling them.
     */
    private ArrayList<IngredientDetailDto> all = new ArrayList<>();
    /**
     * Per-bucket merged lists; their rows are new objects separate from those in all, so concerns
     * merged into one row are not seen in the other.
     */
    private ArrayList<IngredientDetailDto> avoid = new ArrayList<>();
    private ArrayList<IngredientDetailDto> safe = new ArrayList<>();
    private ArrayList<IngredientDetailDto> moderate = new ArrayList<>();
    private ArrayList<IngredientDetailDto> special = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        parentView = inflater.inflate(R.layout.product_detail_ingredients, container, false);
        // initViews also starts the fetch, so every recreation of the view, such as after the
        // fragment returns from the back stack, requests the data again.
        initViews();
        return parentView;
    }

    @Override
    public void onDestroyView() {
        // cancel(true) may interrupt the worker thread, and after a cancel AsyncTask calls
        // onCancelled instead of onPostExecute, so without the dismiss below the dialog would stay
        // on screen after the view is gone.
        if (ingredientAsyncTask != null) {
            ingredientAsyncTask.cancel(true);
            if (ingredientAsyncTask.progressDialog != null && ingredientAsyncTask.progressDialog.isShowing()) {
                ingredientAsyncTask.progressDialog.dismiss();
            }
        }
        super.onDestroyView();
    }

    private void initViews() {
        linearLayoutAllCount = (LinearLayout) parentView.findViewById(R.id.ll_all);
        linearLayoutAvoidCount = (LinearLayout) parentView.findViewById(R.id.ll_avoid);
        linearLayoutModerateCount = (LinearLayout) parentView.findViewById(R.id.ll_moderate);
        linearLayoutSafeCount = (LinearLayout) parentView.findViewById(R.id.ll_safe);
        linearLayoutSpecialCount = (LinearLayout) parentView.findViewById(R.id.ll_special);
        textViewAllCount = (TextView) parentView.findViewById(R.id.txt_all_count);
        textViewAvoidCount = (TextView) parentView.findViewById(R.id.txt_avoid_count);
        textViewModerateCount = (TextView) parentView.findViewById(R.id.txt_moderate_count);
        textViewSafeCount = (TextView) parentView.findViewById(R.id.txt_safe_count);
        textViewSpecialCount = (TextView) parentView.findViewById(R.id.txt_special_count);
        textViewAll = (TextView) parentView.findViewById(R.id.txt_all);
        textViewAvoid = (TextView) parentView.findViewById(R.id.txt_avoid);
        textViewModerate = (TextView) parentView.findViewById(R.id.txt_moderate);
        textViewSafe = (TextView) parentView.findViewById(R.id.txt_safe);
        textViewSpecial = (TextView) parentView.findViewById(R.id.txt_special);
        imageViewAll = (ImageView) parentView.findViewById(R.id.imgVw_all_active);
        imageViewAvoid = (ImageView) parentView.findViewById(R.id.imgVw_avoid_active);
        imageViewModerate = (ImageView) parentView.findViewById(R.id.imgVw_moderaye_active);
        imageViewSafe = (ImageView) parentView.findViewById(R.id.imgVw_safe_active);
        imageViewSpecial = (ImageView) parentView.findViewById(R.id.imgVw_special_active);
        listViewIngredients = (ListView) parentView.findViewById(R.id.listVw_ingredients);
        // All five headers share this fragment as listener; onClick decides which tab was chosen
        // from the view id.
        linearLayoutAllCount.setOnClickListener(this);
        linearLayoutAvoidCount.setOnClickListener(this);
        linearLayoutModerateCount.setOnClickListener(this);
        linearLayoutSafeCount.setOnClickListener(this);
        linearLayoutSpecialCount.setOnClickListener(this);
        // The keys "prodId" and "prodFp" must match exactly what the caller puts in the arguments;
        // a missing key gives 0 or an empty string.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            prodId = bundle.getInt("prodId", 0);
            prodFP = bundle.getString("prodFp", "");
        }
        // Started only after every view is found, because onPostExecute writes to the count labels
        // and the list view.
        ingredientAsyncTask = new IngredientAsyncTask();
        ingredientAsyncTask.execute();
    }


    @Override
    public void onClick(View v) {
        // Every case follows one pattern: the chosen header gets a solid grey background and white
        // title and count, the other four get the dark border drawable and grey text, and then the
        // list view is bound to that tab's merged list.
        switch (v.getId()) {
            case R.id.ll_all:
                linearLayoutAllCount.setBackgroundColor(getResources().getColor(R.color.grey));
                linearLayoutModerateCount.setBackgroundResource(R.drawable.border_edit_text_dark);
                linearLayoutSafeCount.setBackgroundResource(R.drawable.border_edit_text_dark);
                linearLayoutSpecialCount.setBackgroundResource(R.drawable.border_edit_text_dark);
                linearLayoutAvoidCount.setBackgroundResource(R.drawable.border_edit_text_dark);
                textViewAll.setTextColor(getResources().getColor(R.color.white));
                textViewAllCount.setTextColor(getResources().getColor(R.color.white));
                textViewSpecialCount.setTextColor(getResources().getColor(R.color.grey));
                textViewModerateCount.setTextColor(getResources().getColor(R.color.grey));
                textViewAvoidCount.setTextColor(getResources().getColor(R.color.grey));
                textViewSafeCount.setTextColor(getResources().getColor(R.color.grey));
                textViewSpecial.setTextColor(getResources().getColor(R.color.grey));
                textViewModerate.setTextColor(getResources().getColor(R.color.grey));
                textViewAvoid.setTextColor(getResources().getColor(R.color.grey));
                textViewSafe.setTextColor(getResources().getColor(R.color.grey));
                // An empty list sets a null adapter so that rows from the previously shown tab do
                // not stay visible; a click before the fetch finishes finds every list empty.
                if (all.size() > 0) {
                    ingredientListAdapter = new IngredientListAdapter(getActivity(), all, listViewIngredients);
                    listViewIngredients.setAdapter(ingredientListAdapter);
                } else {
                    listViewIngredients.setAdapter(null);
                }
                break;
            // Avoid tab: rows merged from entries with advisory code 2.
            case R.id.ll_avoid:
                linearLayoutAllCount.setBackgroundResource(R.drawable.border_edit_text_dark);
                linearLayoutModerateCount.setBackgroundResource(R.drawable.border_edit_text_dark);
                linearLayoutSafeCount.setBackgroundResource(R.drawable.border_edit_text_dark);
                linearLayoutSpecialCount.setBackgroundResource(R.drawable.border_edit_text_dark);
                linearLayoutAvoidCount.setBackgroundColor(getResources().getColor(R.color.grey));
                textViewAll.setTextColor(getResources().getColor(R.color.grey));
                textViewAllCount.setTextColor(getResources().getColor(R.color.grey));
                textViewSpecialCount.setTextColor(getResources().getColor(R.color.grey));
                textViewModerateCount.setTextColor(getResources().getColor(R.color.grey));
                textViewAvoidCount.setTextColor(getResources().getColor(R.color.white));
                textViewSafeCount.setTextColor(getResources().getColor(R.color.grey));
                textViewSpecial.setTextColor(getResources().getColor(R.color.grey));
                textViewModerate.setTextColor(getResources().getColor(R.color.grey));
                textViewAvoid.setTextColor(getResources().getColor(R.color.white));
                textViewSafe.setTextColor(getResources().getColor(R.color.grey));
                // A new adapter is built over the live list on every click, so it always reflects
                // the last completed fetch.
                if (avoid.size() > 0) {
                    ingredientListAdapter = new IngredientListAdapter(getActivity(), avoid, listViewIngredients);
                    listViewIngredients.setAdapter(ingredientListAdapter);
                } else {
                    listViewIngredients.setAdapter(null);
                }
                break;
            // Moderate tab: rows merged from entries whose advisory code is non-zero and neither 1
            // nor 2.
            case R.id.ll_moderate:
                linearLayoutAllCount.setBackgroundResource(R.drawable.border_edit_text_dark);
                linearLayoutModerateCount.setBackgroundColor(getResources().getColor(R.color.grey));
                linearLayoutSafeCount.setBackgroundResource(R.drawable.border_edit_text_dark);
                linearLayoutSpecialCount.setBackgroundResource(R.drawable.border_edit_text_dark);
                linearLayoutAvoidCount.setBackgroundResource(R.drawable.border_edit_text_dark);
                textViewAll.setTextColor(getResources().getColor(R.color.grey));
                textViewAllCount.setTextColor(getResources().getColor(R.color.grey));
                textViewSpecialCount.setTextColor(getResources().getColor(R.color.grey));
                textViewModerateCount.setTextColor(getResources().getColor(R.color.white));
                textViewAvoidCount.setTextColor(getResources().getColor(R.color.grey));
                textViewSafeCount.setTextColor(getResources().getColor(R.color.grey));
                textViewSpecial.setTextColor(getResources().getColor(R.color.grey));
                textViewModerate.setTextColor(getResources().getColor(R.color.white));
                textViewAvoid.setTextColor(getResources().getColor(R.color.grey));
                textViewSafe.setTextColor(getResources().getColor(R.color.grey));
                if (moderate.size() > 0) {
                    ingredientListAdapter = new IngredientListAdapter(getActivity(), moderate, listViewIngredients);
                    listViewIngredients.setAdapter(ingredientListAdapter);
                } else {
                    listViewIngredients.setAdapter(null);
                }
                break;
            // Safe tab: rows merged from entries with advisory code 1.
            case R.id.ll_safe:
                linearLayoutAllCount.setBackgroundResource(R.drawable.border_edit_text_dark);
                linearLayoutModerateCount.setBackgroundResource(R.drawable.border_edit_text_dark);
                linearLayoutSafeCount.setBackgroundColor(getResources().getColor(R.color.grey));
                linearLayoutSpecialCount.setBackgroundResource(R.drawable.border_edit_text_dark);
                linearLayoutAvoidCount.setBackgroundResource(R.drawable.border_edit_text_dark);
                textViewAll.setTextColor(getResources().getColor(R.color.grey));
                textViewAllCount.setTextColor(getResources().getColor(R.color.grey));
                textViewSpecialCount.setTextColor(getResources().getColor(R.color.grey));
                textViewModerateCount.setTextColor(getResources().getColor(R.color.grey));
                textViewAvoidCount.setTextColor(getResources().getColor(R.color.grey));
                textViewSafeCount.setTextColor(getResources().getColor(R.color.white));
                textViewSpecial.setTextColor(getResources().getColor(R.color.grey));
                textViewModerate.setTextColor(getResources().getColor(R.color.grey));
                textViewAvoid.setTextColor(getResources().getColor(R.color.grey));
                textViewSafe.setTextColor(getResources().getColor(R.color.white));
                if (safe.size() > 0) {
                    ingredientListAdapter = new IngredientListAdapter(getActivity(), safe, listViewIngredients);
                    listViewIngredients.setAdapter(ingredientListAdapter);
                } else {
                    listViewIngredients.setAdapter(null);
                }
                break;
            // Special tab: holds rows of all whose ingredient has a non-empty concern, so its rows
            // carry the full concern strings joined across every advisory code.
            case R.id.ll_special:
                linearLayoutAllCount.setBackgroundResource(R.drawable.border_edit_text_dark);
                linearLayoutModerateCount.setBackgroundResource(R.drawable.border_edit_text_dark);
                linearLayoutSafeCount.setBackgroundResource(R.drawable.border_edit_text_dark);
                linearLayoutSpecialCount.setBackgroundColor(getResources().getColor(R.color.grey));
                linearLayoutAvoidCount.setBackgroundResource(R.drawable.border_edit_text_dark);
                textViewAll.setTextColor(getResources().getColor(R.color.grey));
                textViewAllCount.setTextColor(getResources().getColor(R.color.grey));
                textViewSpecialCount.setTextColor(getResources().getColor(R.color.white));
                textViewModerateCount.setTextColor(getResources().getColor(R.color.grey));
                textViewAvoidCount.setTextColor(getResources().getColor(R.color.grey));
                textViewSafeCount.setTextColor(getResources().getColor(R.color.grey));
                textViewSpecial.setTextColor(getResources().getColor(R.color.white));
                textViewModerate.setTextColor(getResources().getColor(R.color.grey));
                textViewAvoid.setTextColor(getResources().getColor(R.color.grey));
                textViewSafe.setTextColor(getResources().getColor(R.color.grey));
                if (special.size() > 0) {
                    ingredientListAdapter = new IngredientListAdapter(getActivity(), special, listViewIngredients);
                    listViewIngredients.setAdapter(ingredientListAdapter);
                } else {
                    listViewIngredients.setAdapter(null);
                }
                break;
        }
    }

    /**
     * The String result is the raw response body; execute is called with no arguments, so the
     * String parameters are never read.
     */
    private class IngredientAsyncTask extends AsyncTask<String, Void, String> {
        /**
         * Created in onPreExecute, which execute runs synchronously on the UI thread, so it is
         * already set when onDestroyView reads it.
         */
        private ProgressDialog progressDialog;
        private String result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // getActivity() is available here because execute is called from onCreateView while
            // the fragment is attached.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            // The user cannot dismiss the dialog, so it stays up until onPostExecute or
            // onDestroyView dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs on the worker thread. The query joins the device id, prodId and prodFP, and
            // whatever string the service returns, empty included, is passed on to onPostExecute.
            result = AppController.getInstance().getServiceManager().getInRFoodDataService().
                    getResponse("http://mobile.example/api/values/Get_prodingredientlist?udid=" + GlobalSettings.deviceId + "&productid=" + prodId + "&productflag=" + prodFP);
            // Debug log of the same request with a short tag.
            Log.d("ing", "inghttp://mobile.example/api/values/Get_prodingredientlist?udid=" + GlobalSettings.deviceId + "&productid=" + prodId + "&productflag=" + prodFP);
            return result;
        }

        @Override
        protected void onPostExecute(String restaurantArrayList) {
            // Runs on the UI thread, so it can touch views and the list fields with no locking, in
            // step with onClick.
            super.onPostExecute(restaurantArrayList);
            // Prints the raw response body to standard output for debugging.
            System.out.println("Restaurant list: " + restaurantArrayList);
            try {
                // An empty body skips parsing and leaves every list and label from the last fetch
                // in place. A null body makes this call throw; the catch below absorbs it, and the
                // dialog is still dismissed.
                if (!restaurantArrayList.equalsIgnoreCase("")) {
                    // A null parse result also leaves the lists and labels as they were.
                    ingredientDto = AppController.getInstance().getServiceManager().getInRFoodDataService().
                            getProductDetailIngredient(restaurantArrayList);
                    if (ingredientDto != null) {
                        // The lists are fields kept across fetches, so all ten are cleared before
                        // refilling; without this a second fetch would append duplicate rows and
                        // inflate every count.
                        ingredientUsageDtoArrayList.clear();
                        avoidArrayList.clear();
                        safeArrayList.clear();
                        moderateArrayList.clear();
                        specialArrayList.clear();
                        all.clear();
                        avoid.clear();
                        safe.clear();
                        moderate.clear();
                        special.clear();
                        // If getIngredients() returns null, addAll throws, and the catch below
                        // stops processing with the lists left empty.
                        ingredientUsageDtoArrayList.addAll(ingredientDto.getIngredients());

                        // Advisory 1 is safe, 2 is avoid, any other non-zero value is moderate
                        for (int j = 0; j < ingredientUsageDtoArrayList.size(); j++) {
                            // Entries with code 0 go into no bucket, yet they still reach all
                            // through getAllList. For example, codes 1, 2, 3 and 0 land in safe,
                            // avoid, moderate and no bucket.
                            if (ingredientUsageDtoArrayList.get(j).getAdvisory() != 0) {
                                if (ingredientUsageDtoArrayList.get(j).getAdvisory() == 1) {
                                    safeArrayList.add(ingredientUsageDtoArrayList.get(j));
                                } else if (ingredientUsageDtoArrayList.get(j).getAdvisory() == 2) {
                                    avoidArrayList.add(ingredientUsageDtoArrayList.get(j));
                                } else {
                                    moderateArrayList.add(ingredientUsageDtoArrayList.get(j));
                                }
                            }
                        }

                        // getAllList fills both all and special and sets the All and Special
                        // labels; each of the other three fills only its own list and label, so
                        // their order among themselves does not matter.
                        getAllList();
                        getAvoidSortedList();
                        getModerateSortedList();
                        getSafeSortedList();
                        // Debug log of each merged ingredient name, in row order.
                        for (int k = 0; k < all.size(); k++) {
                            Log.d("Ing Name", "Ing Name" + all.get(k).getIngName());
                        }
                        // Only the All list is bound here, and the header colours are not changed;
                        // when all is empty the adapter is left as it was.
                        if (all.size() > 0) {
                            ingredientListAdapter = new IngredientListAdapter(getActivity(), all, listViewIngredients);
                            listViewIngredients.setAdapter(ingredientListAdapter);
                        }
                        // Debug log of the raw list sizes followed by the merged list sizes, to
                        // compare how many entries were merged.
                        Log.d("ALL list", "All list" + ingredientUsageDtoArrayList.size() + "//" + avoidArrayList.size() + "//" + safeArrayList.size() + "//" + moderateArrayList.size() + "//" + specialArrayList.size());
                        Log.d("Sort list", "Sort list" + all.size() + "//" + avoid.size() + "//" + moderate.size() + "//" + safe.size() + "//" + special.size());
                    }
                }
            } catch (Exception e) {
                // Any failure from parsing or merging is printed and ignored, so the lists may be
                // only partly rebuilt.
                e.printStackTrace();
            }
            // Reached both after success and after a caught exception, so the dialog from
            // onPreExecute is always closed when the task completes.
            progressDialog.dismiss();
        }
    }

    /**
     * Merges moderateArrayList into moderate by ingredient id, in order of first appearance. An
     * entry whose id is already present appends its concern name and type after a comma, and a new
     * id gets a fresh row. For example, (id 3, "", "") then (id 3, "C", "t") gives one row with
     * concern name ",C" and type ",t".
     */
    private void getModerateSortedList() {
        for (int i = 0; i < moderateArrayList.size(); i++) {
            boolean isMatch = false;
            // Built on every pass but added only when the id is not yet in the list.
            IngredientDetailDto ingredientDetailDto = new IngredientDetailDto();
            // Index 0 skips the search because moderate was just cleared and so holds nothing to
            // match.
            if (i != 0) {
                for (int j = 0; j < moderate.size(); j++) {
                    if (moderate.get(j).getIngId() == moderateArrayList.get(i).getIngid()) {
                        moderate.get(j).setConcernName(moderate.get(j).getConcernName() + "," + moderateArrayList.get(i).getConcernname());
                        moderate.get(j).setConcernType(moderate.get(j).getConcernType() + "," + moderateArrayList.get(i).getConcernType());
                        isMatch = true;
                        break;
                    }
                }
                if (!isMatch) {
                    ingredientDetailDto.setIngName(moderateArrayList.get(i).getIngredientname());
                    ingredientDetailDto.setConcernName(moderateArrayList.get(i).getConcernname());
                    ingredientDetailDto.setConcernType(moderateArrayList.get(i).getConcernType());
                    ingredientDetailDto.setIngDesc(moderateArrayList.get(i).getIng_function());
                    ingredientDetailDto.setIngId(moderateArrayList.get(i).getIngid());
                    ingredientDetailDto.setAdvisory(moderateArrayList.get(i).getAdvisory());
                    // The concern flag comes from this first entry only; later merges in the loop
                    // above never change it, so in the example the row keeps false.
                    if (moderateArrayList.get(i).getConcernname().equalsIgnoreCase(""))
                        ingredientDetailDto.setConcern(false);
                    else
                        ingredientDetailDto.setConcern(true);
                    moderate.add(ingredientDetailDto);
                }
            } else {
                ingredientDetailDto.setIngName(moderateArrayList.get(i).getIngredientname());
                ingredientDetailDto.setConcernName(moderateArrayList.get(i).getConcernname());
                ingredientDetailDto.setConcernType(moderateArrayList.get(i).getConcernType());
                ingredientDetailDto.setIngDesc(moderateArrayList.get(i).getIng_function());
                ingredientDetailDto.setIngId(moderateArrayList.get(i).getIngid());
                ingredientDetailDto.setAdvisory(moderateArrayList.get(i).getAdvisory());

                if (moderateArrayList.get(i).getConcernname().equalsIgnoreCase(""))
                    ingredientDetailDto.setConcern(false);
                else
                    ingredientDetailDto.setConcern(true);
                moderate.add(ingredientDetailDto);
            }
        }
        // The label shows distinct ingredient ids in this bucket, not the number of raw entries.
        int s = moderate.size();
        textViewModerateCount.setText(String.valueOf(s));
    }

    /**
     * Merges avoidArrayList into avoid under the same rules as getModerateSortedList. Each entry
     * scans avoid linearly, so the work grows with entries times distinct ids.
     */
    private void getAvoidSortedList() {
        for (int i = 0; i < avoidArrayList.size(); i++) {
            boolean isMatch = false;
            IngredientDetailDto ingredientDetailDto = new IngredientDetailDto();
            // The first entry cannot match anything because avoid was cleared just before this
            // call.
            if (i != 0) {
                for (int j = 0; j < avoid.size(); j++) {
                    if (avoid.get(j).getIngId() == avoidArrayList.get(i).getIngid()) {
                        avoid.get(j).setConcernName(avoid.get(j).getConcernName() + "," + avoidArrayList.get(i).getConcernname());
                        avoid.get(j).setConcernType(avoid.get(j).getConcernType() + "," + avoidArrayList.get(i).getConcernType());
                        isMatch = true;
                        break;
                    }
                }
                if (!isMatch) {
                    ingredientDetailDto.setIngName(avoidArrayList.get(i).getIngredientname());
                    ingredientDetailDto.setConcernName(avoidArrayList.get(i).getConcernname());
                    ingredientDetailDto.setConcernType(avoidArrayList.get(i).getConcernType());
                    ingredientDetailDto.setIngDesc(avoidArrayList.get(i).getIng_function());
                    ingredientDetailDto.setIngId(avoidArrayList.get(i).getIngid());
                    ingredientDetailDto.setAdvisory(avoidArrayList.get(i).getAdvisory());

                    // The row's concern flag reflects only this first entry for the id.
                    if (avoidArrayList.get(i).getConcernname().equalsIgnoreCase(""))
                        ingredientDetailDto.setConcern(false);
                    else
                        ingredientDetailDto.setConcern(true);
                    avoid.add(ingredientDetailDto);
                }
            } else {
                ingredientDetailDto.setIngName(avoidArrayList.get(i).getIngredientname());
                ingredientDetailDto.setConcernName(avoidArrayList.get(i).getConcernname());
                ingredientDetailDto.setConcernType(avoidArrayList.get(i).getConcernType());
                ingredientDetailDto.setIngDesc(avoidArrayList.get(i).getIng_function());
                ingredientDetailDto.setIngId(avoidArrayList.get(i).getIngid());
                ingredientDetailDto.setAdvisory(avoidArrayList.get(i).getAdvisory());

                if (avoidArrayList.get(i).getConcernname().equalsIgnoreCase(""))
                    ingredientDetailDto.setConcern(false);
                else
                    ingredientDetailDto.setConcern(true);
                avoid.add(ingredientDetailDto);
            }
        }
        // The Avoid label shows the merged row count.
        int s = avoid.size();
        textViewAvoidCount.setText(String.valueOf(s));
    }

    // Merges entries sharing an ingredient id, joining their concerns; ingredients with a concern also go to the special list
    private void getAllList() {
        // Walks every raw entry in parsed order; each row takes the position where its id first
        // appears.
        for (int i = 0; i < ingredientUsageDtoArrayList.size(); i++) {
            boolean isMatch = false;
            IngredientDetailDto ingredientDetailDto = new IngredientDetailDto();
            if (i != 0) {
                for (int j = 0; j < all.size(); j++) {
                    // Worked example: entries (7, "A", "x"), (7, "B", "y") and (9, "", "") give
                    // row 7 with name "A,B" and type "x,y", and row 9 with empty strings; the
                    // labels then show All 2 and Special 1.
                    if (all.get(j).getIngId() == ingredientUsageDtoArrayList.get(i).getIngid()) {
                        all.get(j).setConcernName(all.get(j).getConcernName() + "," + ingredientUsageDtoArrayList.get(i).getConcernname());
                        all.get(j).setConcernType(all.get(j).getConcernType() + "," + ingredientUsageDtoArrayList.get(i).getConcernType());
                        // Handles an id whose first entry had no concern but a later one does: (5,
                        // "", "") then (5, "D", "u") gives name ",D", sets the flag to true and
                        // adds the row to special; the contains test skips a row that special
                        // already holds.
                        if (!ingredientUsageDtoArrayList.get(i).getConcernname().equalsIgnoreCase("") && !special.contains(all.get(j))) {
                            all.get(j).setConcern(true);
                            special.add(all.get(j));
                        }
                        isMatch = true;
                        break;
                    }
                }
                if (!isMatch) {
                    ingredientDetailDto.setIngName(ingredientUsageDtoArrayList.get(i).getIngredientname());
                    ingredientDetailDto.setConcernName(ingredientUsageDtoArrayList.get(i).getConcernname());
                    ingredientDetailDto.setConcernType(ingredientUsageDtoArrayList.get(i).getConcernType());
                    ingredientDetailDto.setIngDesc(ingredientUsageDtoArrayList.get(i).getIng_function());
                    ingredientDetailDto.setIngId(ingredientUsageDtoArrayList.get(i).getIngid());
                    ingredientDetailDto.setAdvisory(ingredientUsageDtoArrayList.get(i).getAdvisory());

                    if (ingredientUsageDtoArrayList.get(i).getConcernname().equalsIgnoreCase(""))
                        ingredientDetailDto.setConcern(false);
                    else {
                        ingredientDetailDto.setConcern(true);
                        // special receives the same object that all gets below. Concerns merged
                        // into it later through all also show up under Special. An ingredient
                        // joins special when any of its entries has a non-empty concern name.
                        special.add(ingredientDetailDto);
                    }
                    all.add(ingredientDetailDto);
                }
            } else {
                // First entry: all was cleared before this call, so no search is needed.
                ingredientDetailDto.setIngName(ingredientUsageDtoArrayList.get(i).getIngredientname());
                ingredientDetailDto.setConcernName(ingredientUsageDtoArrayList.get(i).getConcernname());
                ingredientDetailDto.setConcernType(ingredientUsageDtoArrayList.get(i).getConcernType());
                ingredientDetailDto.setIngDesc(ingredientUsageDtoArrayList.get(i).getIng_function());
                ingredientDetailDto.setIngId(ingredientUsageDtoArrayList.get(i).getIngid());
                ingredientDetailDto.setAdvisory(ingredientUsageDtoArrayList.get(i).getAdvisory());

                if (ingredientUsageDtoArrayList.get(i).getConcernname().equalsIgnoreCase(""))
                    ingredientDetailDto.setConcern(false);
                else {
                    ingredientDetailDto.setConcern(true);
                    special.add(ingredientDetailDto);
                }
                all.add(ingredientDetailDto);
            }
        }
        // All counts distinct ids. Special is counted here because in the shown flow getAllList is
        // the only method that fills special.
        int s = all.size();
        textViewAllCount.setText(String.valueOf(s));
        int s1 = special.size();
        textViewSpecialCount.setText(String.valueOf(s1));
    }

    /**
     * Merges safeArrayList into safe by ingredient id under the same append-on-match rules as the
     * other bucket methods, then shows the row count on the Safe label.
     */
    private void getSafeSortedList() {
        for (int i = 0; i < safeArrayList.size(); i++) {
            boolean isMatch = false;
            IngredientDetailDto ingredientDetailDto = new IngredientDetailDto();
            // Index 0 goes straight to a new row because safe starts empty after the clear in
            // onPostExecute.
            if (i != 0) {
                for (int j = 0; j < safe.size(); j++) {
                    if (safe.get(j).getIngId() == safeArrayList.get(i).getIngid()) {
                        safe.get(j).setConcernName(safe.get(j).getConcernName() + "," + safeArrayList.get(i).getConcernname());
                        safe.get(j).setConcernType(safe.get(j).getConcernType() + "," + safeArrayList.get(i).getConcernType());
                        isMatch = true;
                        break;
                    }
                }
                if (!isMatch) {
                    ingredientDetailDto.setIngName(safeArrayList.get(i).getIngredientname());
                    ingredientDetailDto.setConcernName(safeArrayList.get(i).getConcernname());
                    ingredientDetailDto.setConcernType(safeArrayList.get(i).getConcernType());
                    ingredientDetailDto.setIngDesc(safeArrayList.get(i).getIng_function());
                    ingredientDetailDto.setIngId(safeArrayList.get(i).getIngid());
                    ingredientDetailDto.setAdvisory(safeArrayList.get(i).getAdvisory());

                    // Only the first entry for an id decides the row's concern flag.
                    if (safeArrayList.get(i).getConcernname().equalsIgnoreCase(""))
                        ingredientDetailDto.setConcern(false);
                    else
                        ingredientDetailDto.setConcern(true);
                    safe.add(ingredientDetailDto);
                }
            } else {
                ingredientDetailDto.setIngName(safeArrayList.get(i).getIngredientname());
                ingredientDetailDto.setConcernName(safeArrayList.get(i).getConcernname());
                ingredientDetailDto.setConcernType(safeArrayList.get(i).getConcernType());
                ingredientDetailDto.setIngDesc(safeArrayList.get(i).getIng_function());
                ingredientDetailDto.setIngId(safeArrayList.get(i).getIngid());
                ingredientDetailDto.setAdvisory(safeArrayList.get(i).getAdvisory());

                if (safeArrayList.get(i).getConcernname().equalsIgnoreCase(""))
                    ingredientDetailDto.setConcern(false);
                else
                    ingredientDetailDto.setConcern(true);
                safe.add(ingredientDetailDto);
            }
        }
        int s = safe.size();
        textViewSafeCount.setText(String.valueOf(s));
    }

    private void getSpecialSortedList() {
        for (int i = 0; i < specialArrayList.size(); i++) {
            boolean isMatch = false;
            IngredientDetailDto ingredientDetailDto = new IngredientDetailDto();
            if (i != 0) {
                for (int j = 0; j < special.size(); j++) {
                    if (special.get(j).getIngId() == specialArrayList.get(i).getIngid()) {
                        special.get(j).setConcernName(special.get(j).getConcernName() + "," + specialArrayList.get(i).getConcernname());
                        special.get(j).setConcernType(special.get(j).getConcernType() + "," + specialArrayList.get(i).getConcernType());
                        isMatch = true;
                        break;
                    }
                }
                if (!isMatch) {
                    ingredientDetailDto.setIngName(specialArrayList.get(i).getIngredientname());
                    ingredientDetailDto.setConcernName(specialArrayList.get(i).getConcernname());
                    ingredientDetailDto.setConcernType(specialArrayList.get(i).getConcernType());
                    ingredientDetailDto.setIngDesc(specialArrayList.get(i).getIng_function());
                    ingredientDetailDto.setIngId(specialArrayList.get(i).getIngid());
                    ingredientDetailDto.setAdvisory(specialArrayList.get(i).getAdvisory());

                    if (specialArrayList.get(i).getConcernname().equalsIgnoreCase(""))
                        ingredientDetailDto.setConcern(false);
                    else
                        ingredientDetailDto.setConcern(true);
                    special.add(ingredientDetailDto);
                }
            } else {
                ingredientDetailDto.setIngName(specialArrayList.get(i).getIngredientname());
                ingredientDetailDto.setConcernName(specialArrayList.get(i).getConcernname());
                ingredientDetailDto.setConcernType(specialArrayList.get(i).getConcernType());
                ingredientDetailDto.setIngDesc(specialArrayList.get(i).getIng_function());
                ingredientDetailDto.setIngId(specialArrayList.get(i).getIngid());
                ingredientDetailDto.setAdvisory(specialArrayList.get(i).getAdvisory());

                if (specialArrayList.get(i).getConcernname().equalsIgnoreCase(""))
                    ingredientDetailDto.setConcern(false);
                else
                    ingredientDetailDto.setConcern(true);
                special.add(ingredientDetailDto);
            }
        }
        int s = special.size();
        textViewSpecialCount.setText(String.valueOf(s));
    }
}
