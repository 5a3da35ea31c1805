/*
 * Lists alternative products taken from the shared GlobalSettings.productUsageDtoArrayList and
 * lets the user narrow that list by product name. Views and listeners are wired in onResume, so
 * the full list is rebuilt every time the fragment resumes. Pressing Enter filters into
 * filterProductArrList, tapping the right-hand clear icon restores the full list, and
 * afterTextChanged swaps that icon with a search icon as the text empties or fills. An inner
 * AsyncTask pages alternatives from a web API by the host's product category, appending each
 * response to a local list guarded by the isProductScrolled flag. Back returns the host to
 * ProductFragment, and onStop writes 2 into GlobalSettings.productDetailFragment.
 */
package com.ixnodex.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnodex.activity.AlternateFilterActivity;
import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;
import com.ixnodex.adapter.AlternateListAdapter;
import com.ixnodex.dto.ProductDto;
import com.ixnodex.dto.ProductUsageDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;
import com.ixnodex.utils.Utils;

import java.util.ArrayList;

public class AlternateFragment extends Fragment implements View.OnClickListener, TextWatcher {
    private View parentView;
    private ListView listViewAlternate;
    private AlternateListAdapter alternateListAdapter;
    private EditText editTextSearchAlternate;
    private TextView textViewFilter;
    private ImageView imageViewBack;
    /**
     * Parsed form of the most recent API response in the async task.
     */
    private ProductDto productDto;
    /**
     * Fetch gate: doInBackground only sends a request while this is true and clears it first, and
     * onPostExecute reopens it only once more than 15 items have accumulated.
     */
    private boolean isProductScrolled = true;
    /**
     * fLimit and lLimit are sent as the flimit and llimit query parameters; nothing in this class
     * changes them, so every request asks for the range 0 to 20.
     */
    private int fLimit = 0;
    private int lLimit = 20;
    /**
     * Results from the async task; each response is appended with addAll and the list is never
     * cleared here.
     */
    private ArrayList<ProductUsageDto> productUsageDtoArrayList = new ArrayList<ProductUsageDto>();
    /**
     * Matches from the last Enter-key search; it is cleared before every search.
     */
    private ArrayList<ProductUsageDto> filterProductArrList = new ArrayList<ProductUsageDto>();

    /**
     * Only inflates; the views are wired up in onResume so they are re-read and the list rebuilt
     * whenever the fragment comes back to the front.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.alternate, container, false);
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        initViews();
    }

    /**
     * Initialize all the view.
     */
    private void initViews() {
        listViewAlternate = (ListView) parentView.findViewById(R.id.listVw_alternate);
        editTextSearchAlternate = (EditText) parentView.findViewById(R.id.edtxt_search_alternate);
        imageViewBack = (ImageView) parentView.findViewById(R.id.imgVw_back_frm_alternate);
        textViewFilter = (TextView) parentView.findViewById(R.id.txt_filter_alternate);
        editTextSearchAlternate.requestFocus();
        // Removing before adding keeps repeated onResume calls from stacking several copies of
        // this watcher on the same field.
        editTextSearchAlternate.removeTextChangedListener(this);
        editTextSearchAlternate.addTextChangedListener(this);

        imageViewBack.setOnClickListener(this);
        editTextSearchAlternate.setOnClickListener(this);
        textViewFilter.setOnClickListener(this);

        // Each resume shows the full shared list again, replacing any filtered view.
        setAlternateList();
        editTextSearchAlternate.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is handled and consumed; every other key returns
                // false and keeps its default behaviour.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    Utils.hideSoftKeyboard(getActivity());
                    filterProductArrList.clear();
                    // Both sides are uppercased before a substring test, so the query "milk"
                    // matches "Skim Milk"; an empty query matches every item because contains("")
                    // is true.
                    for (int i = 0; i < GlobalSettings.productUsageDtoArrayList.size(); i++) {
                        if (GlobalSettings.productUsageDtoArrayList.get(i).getProductName().toUpperCase().contains(editTextSearchAlternate.getText().toString().toUpperCase()))
                        {
                            filterProductArrList.add(GlobalSettings.productUsageDtoArrayList.get(i));
                        }
                        Log.e("FILTER SIZE", "" + filterProductArrList.size());
                    }
                    setFilterAlternateList();
                    return true;
                }
                return false;
            }
        });

        editTextSearchAlternate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-hand drawable.
                final int DRAWABLE_RIGHT = 2;
                // The right drawable is only set while the text is non-empty, as afterTextChanged
                // shows, so this check keeps the lookup below from reaching a missing icon.
                if (!editTextSearchAlternate.getText().toString().equalsIgnoreCase("")) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // touch on the clear icon at the right side
                        if (event.getRawX() >= (editTextSearchAlternate.getRight() - editTextSearchAlternate.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                            editTextSearchAlternate.setText("");
                            editTextSearchAlternate.setCursorVisible(false);
                            Utils.hideSoftKeyboard(getActivity());
                            // After clearing, the full shared list replaces any filtered results.
                            setAlternateList();
                            return true;
                        }
                    }
                }
                // Returning false leaves normal touch handling, such as cursor placement, to the
                // field.
                return false;
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, including when AlternateFilterActivity is opened over this fragment.
        GlobalSettings.productDetailFragment = 2;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgVw_back_frm_alternate:
                // Goes through the static activity reference on ProductDetailActivity to swap in a
                // fresh ProductFragment and then refresh the host's UI.
                ProductDetailActivity.activity.changeFragment(new ProductFragment());
                ProductDetailActivity.activity.setProductUI();
                break;

            case R.id.edtxt_search_alternate:
                // The cursor is shown again here because the clear action hides it.
                editTextSearchAlternate.setCursorVisible(true);
                editTextSearchAlternate.requestFocus();
                break;

            case R.id.txt_filter_alternate:
                Intent intent = new Intent(getActivity(), AlternateFilterActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Rebuilds the adapter from the shared list while keeping the scroll position: the first
     * visible index and its child's top offset are read before setAdapter and restored afterwards,
     * so index 5 with top -30 puts row 5 thirty pixels above the list top again.
     */
    private void setAlternateList() {
        if (GlobalSettings.productUsageDtoArrayList.size() > 0) {
            // for saving the state
            int index = listViewAlternate.getFirstVisiblePosition();
            View v = listViewAlternate.getChildAt(0);

            alternateListAdapter = new AlternateListAdapter(GlobalSettings.productUsageDtoArrayList, getActivity());
            listViewAlternate.setAdapter(alternateListAdapter);

            // setting the state
            int top = (v == null) ? 0 : v.getTop();
            listViewAlternate.setSelectionFromTop(index, top);
        } else {
            // With an empty shared list, the old adapter is removed so stale rows vanish, and a
            // toast reports it.
            listViewAlternate.setAdapter(null);
            Toast.makeText(getActivity(), "Product Not Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same adapter swap and scroll restore as setAlternateList, applied to the search results; a
     * search with no matches empties the list and shows the toast.
     */
    private void setFilterAlternateList() {
        if (filterProductArrList.size() > 0) {
            // for saving the state
            int index = listViewAlternate.getFirstVisiblePosition();
            View v = listViewAlternate.getChildAt(0);

            alternateListAdapter = new AlternateListAdapter(filterProductArrList, getActivity());
            listViewAlternate.setAdapter(alternateListAdapter);

            // setting the state
            int top = (v == null) ? 0 : v.getTop();
            listViewAlternate.setSelectionFromTop(index, top);
        } else {
            listViewAlternate.setAdapter(null);
            Toast.makeText(getActivity(), "Product Not Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empty because TextWatcher requires it; only afterTextChanged reacts to edits.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Non-empty text gets the close icon on the right, which the touch listener treats as the
     * clear button; empty text gets the search icon on the left and reopens the keyboard.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!editTextSearchAlternate.getText().toString().equalsIgnoreCase("")) {
            editTextSearchAlternate.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.close), null);
        } else {
            Utils.showSoftKeyboard(getActivity(), editTextSearchAlternate);
            editTextSearchAlternate.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.searchicon), null, null, null);
        }
    }

    /**
     * Async task class for getting the alternative products
     */

    private class AlternateListAsyncTask extends AsyncTask<String, Void, String> {
        /**
         * Stays null when no request is made (gate closed or no product name) or when the request
         * throws.
         */
        private String result;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is attached to the host activity and shown before the background work
            // starts; onPostExecute dismisses it on every path.
            progressDialog = new ProgressDialog(ProductDetailActivity.activity);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                if (isProductScrolled) {
                    isProductScrolled = false;
                    String proCat;
                    // A name that is empty or the literal text "null" skips the request, leaving
                    // result null.
                    if (ProductDetailActivity.activity.productName.equals("null") || ProductDetailActivity.activity.productName.equalsIgnoreCase("")) {
                        //do nothing
                    } else {
                        // A raw "&" would split the productcat query parameter, so it is encoded
                        // as %26; for example, "Snacks&Chips" becomes "Snacks%26Chips".
                        if (ProductDetailActivity.activity.productCategory.contains("&")) {
                            proCat = ProductDetailActivity.activity.productCategory.replace("&", "%26");
                        } else {
                            proCat = ProductDetailActivity.activity.productCategory;
                        }
                        result = AppController.getInstance().getServiceManager().getInRFoodDataService().getResponse("http://api.shop.example/api/values/Get_Alternativeproductlist?udid=" + GlobalSettings.deviceId + "&flimit=" + fLimit + "&llimit=" + lLimit + "&productcat=" + proCat);
                        System.out.println("http://api.shop.example/api/values/Get_Alternativeproductlist?udid=" + GlobalSettings.deviceId + "&flimit=" + fLimit + "&llimit=" + lLimit + "&productcat=" + proCat);
                    }
                }
            } catch (Exception e) {
                // Failures are only printed; the method then returns whatever result holds,
                // possibly null.
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            System.out.println("Alternate list: " + res);

            try {
                // An empty body or one of these known empty or error replies ends in the toast; a
                // null res throws here and is caught below, so the progress dialog is still
                // dismissed.
                if (res.equalsIgnoreCase("") || res.equalsIgnoreCase("{\"Products\":\"category name is empty.\"}") || res.equalsIgnoreCase("{\"Product\":[]}") || res.equalsIgnoreCase("{\"Message\":\"An error has occurred.\"}")) {
                    Toast.makeText(getActivity(), "Product Not Found", Toast.LENGTH_SHORT).show();
                } else {
                    productDto = AppController.getInstance().getServiceManager().getInRFoodDataService().getProductList(res);
                    if (productDto.getProducts().size() > 0) {
                        // Pages accumulate: each response is appended rather than replacing
                        // earlier ones, and the adapter is rebuilt over the combined list.
                        productUsageDtoArrayList.addAll(productDto.getProducts());
                        // for saving the state
                        int index = listViewAlternate.getFirstVisiblePosition();
                        View v = listViewAlternate.getChildAt(0);

                        alternateListAdapter = new AlternateListAdapter(productUsageDtoArrayList, getActivity());
                        listViewAlternate.setAdapter(alternateListAdapter);

                        // setting the state
                        int top = (v == null) ? 0 : v.getTop();
                        listViewAlternate.setSelectionFromTop(index, top);

                        // The gate reopens only past 15 items, so a first page of 12 leaves
                        // isProductScrolled false and blocks further fetches.
                        if (productUsageDtoArrayList.size() > 15) {
                            isProductScrolled = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Placed after the try/catch so the dialog closes whether or not parsing succeeded.
            progressDialog.dismiss();
        }
    }
}
