/*
 * Runs a screen that compares two food products side by side, a left slot and a right slot, using
 * flags and lists shared through GlobalSettings. initViews reads those flags to build the request
 * query and starts CompareProductAsyncTask. The task parses the single response record, shows or
 * hides each slot's card, splits concern text into the shared concern lists, then calls
 * setConcerns and loadCompareValue. loadCompareValue builds eight nutrient rows per side and hands
 * off to setCompare, which draws the rows, scores a winner and sets the size and serving strips.
 * Click handlers reset the shared state before launching scanning, search or product details, and
 * found scanned products are appended to a JSON history in shared preferences.
 */
package com.ixnodex.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;
import com.ixnodex.activity.SearchActivity;
import com.ixnodex.adapter.CompareConcernListAdapter;
import com.ixnodex.adapter.CompareListAdapter;
import com.ixnodex.adapter.SectionAdapter;
import com.ixnodex.dto.CompareConcernDto;
import com.ixnodex.dto.CompareDto;
import com.ixnodex.dto.CompareProductDto;
import com.ixnodex.dto.CompareProductUsageDto;
import com.ixnodex.dto.HistoryProductDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.inrfoodscanner.sample.ScannerActivity;
import com.ixnodex.service.AppController;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Handles clicks for the scan, search and view-detail controls of both slots itself. Taps on the
 * two filled detail cards go to separate anonymous listeners set at the end of initViews.
 */
public class CompareFragment extends Fragment implements View.OnClickListener {

    private LinearLayout listViewCompare, linearLayoutMain, linearLayoutHeader,
            linearLayoutConcerns;
    private LinearLayout linearLayoutProductdetail1, linearLayoutProductdetail2;
    private TextView textViewProductdetail1, textViewProductdetail2;
    /**
     * Private preference store named IxnoDex, opened in initViews; the history methods read and
     * write the serialized history list under history_product_list through it.
     */
    private SharedPreferences pref;
    private View currentView;
    /**
     * Request query built once in initViews and read by the background task. It stays null when
     * neither slot flag is set, and then no task is started.
     */
    private String url;
    private View parentView;
    private LinearLayout linearLayoutScanProd1, linearLayoutScanProd2;
    private RelativeLayout relativeLayoutProductDetail1,
            relativeLayoutProductDetail2;
    private ImageView imageViewScan1, imageViewScan2, imageViewSearch1,
            imageViewSearch2;
    /**
     * Parsed response; its Product array is copied into the list below, and only element 0 of that
     * list is read anywhere in this class.
     */
    private CompareProductDto compareProductDto;
    /**
     * Holds the Product array of the latest response. Element 0 carries both slots at once: the
     * first product through plain getters and the second through getters with the _2 or _0 suffix.
     */
    private ArrayList<CompareProductUsageDto> compareProductUsageDtoArrayList = new ArrayList<CompareProductUsageDto>();
    private TextView textViewCompareProduct1, textViewCompareProduct2,
            textViewCompareProductName;
    private CompareListAdapter compareListAdapter;
    private SectionAdapter compareSectionAdapter;
    private ScrollView scrollView;
    private LayoutInflater layoutInflater;
    private View convertView;
    private ImageLoader imageLoader;
    private NetworkImageView imageViewProduct1, imageViewProduct2;
    private TextView textViewProductName1, textViewProductName2;
    private TextView textViewServingSize1, textViewServingSize2,
            textViewServingSizeEquality;
    private TextView textViewServing1, textViewServing2, textViewServingEquality;
    private LinearLayout linearLayoutSizes, linearLayoutServings;
    private ImageView imageViewComparisionResult1, imageViewComparisionResult2;
    private CompareDto compareDto;
    /**
     * Unit suffix for each nutrient row, indexed the same way as the eight cases in
     * loadCompareValue: 0 Calories Kcal, 1 Fat g, 2 Carbs g, 3 Sodium mg, 4 Sugar g, 5 Cholestrol
     * mg, 6 Protein g, 7 Fiber g. setCompare appends units[i] to row i.
     */
    private String[] units = {"Kcal", "g", "g", "mg", "g", "mg", "g", "g"};
    /**
     * Result of the duplicate search in the two add-to-history methods. It is assigned inside
     * their loops and tested after them to decide whether to append.
     */
    private boolean isProdPresent = false;
    /**
     * History list from the latest getHistoryProductList call. It is replaced on every read, then
     * extended and saved by the add-to-history methods.
     */
    private ArrayList<HistoryProductDto> historyProductDtoArrayList;
    private Gson gson = new Gson();
    /**
     * Scratch holder for the history JSON, on the read path and the write path alike.
     */
    String json;
    /**
     * Starts true and is set false when a left-slot lookup misses in onPostExecute. It is one of
     * the conditions for moving concerns between the Act lists.
     */
    boolean isExist = true;
    private TextView textViewCompareConcern1, textViewCompareConcern2;
    private LinearLayout linearLayoutScrollMain;
    private CompareConcernDto concernDto;
    private CompareConcernListAdapter concernListAdapter;
    /**
     * Pieces of the last comma-split concern string. The same field is reused for the left and
     * then the right concern text within one response.
     */
    private String[] concern;

    /**
     * Inflates the compare layout and wires it up. initViews may start the network request before
     * this method returns.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without attaching to container; the framework adds the returned view itself.
        parentView = inflater.inflate(R.layout.compare_products, container,
                false);
        initViews();
        return parentView;
    }

    /**
     * Binds every view, then picks one of three request shapes from the GlobalSettings slot flags:
     * left only, both slots, or right only. One task runs per shape. The product id and flag copy
     * from ProductDetailActivity must run before the URL is built, because the URL reads
     * GlobalSettings.productId and productId1. The card tap listeners are attached last, after the
     * request has already been started.
     */
    private void initViews() {
        listViewCompare = (LinearLayout) parentView
                .findViewById(R.id.ll_compare_products);
        linearLayoutMain = (LinearLayout) parentView
                .findViewById(R.id.ll_main_compare);
        linearLayoutScrollMain = (LinearLayout) parentView.findViewById(R.id.ll_scroll_main);
        linearLayoutConcerns = (LinearLayout) parentView.findViewById(R.id.ll_compare_concern);
        linearLayoutHeader = (LinearLayout) parentView
                .findViewById(R.id.ll_compare_header);
        linearLayoutScanProd1 = (LinearLayout) parentView
                .findViewById(R.id.ll_scan_search_prod1);
        linearLayoutScanProd2 = (LinearLayout) parentView
                .findViewById(R.id.ll_scan_search_prod2);
        scrollView = (ScrollView) parentView.findViewById(R.id.scrollVw_compare);
        imageViewScan1 = (ImageView) parentView.findViewById(R.id.imgVw_scan1);
        imageViewScan2 = (ImageView) parentView.findViewById(R.id.imgVw_scan2);
        imageViewSearch1 = (ImageView) parentView
                .findViewById(R.id.imgVw_search1);
        imageViewSearch2 = (ImageView) parentView
                .findViewById(R.id.imgVw_search2);
        relativeLayoutProductDetail1 = (RelativeLayout) parentView
                .findViewById(R.id.rr_compare_prod1);
        relativeLayoutProductDetail2 = (RelativeLayout) parentView
                .findViewById(R.id.rr_compare_prod2);
        imageViewComparisionResult1 = (ImageView) parentView
                .findViewById(R.id.imgVw_comparision1);
        imageViewComparisionResult2 = (ImageView) parentView
                .findViewById(R.id.imgVw_comparision2);

        imageViewProduct1 = (NetworkImageView) parentView
                .findViewById(R.id.imgVw_compare_prod1);
        imageViewProduct2 = (NetworkImageView) parentView
                .findViewById(R.id.imgVw_compare_prod2);
        textViewProductName1 = (TextView) parentView
                .findViewById(R.id.txt_compare_prod_name1);
        textViewProductName2 = (TextView) parentView
                .findViewById(R.id.txt_compare_prod_name2);
        textViewServingSize1 = (TextView) parentView
                .findViewById(R.id.txt_serving_size_product1);
        textViewServingSize2 = (TextView) parentView
                .findViewById(R.id.txt_serving_size_product2);
        textViewServingSizeEquality = (TextView) parentView
                .findViewById(R.id.txt_serving_size_equality);
        textViewServing1 = (TextView) parentView
                .findViewById(R.id.txt_serving_product1);
        textViewServing2 = (TextView) parentView
                .findViewById(R.id.txt_serving_product2);
        textViewServingEquality = (TextView) parentView
                .findViewById(R.id.txt_servings_equality);
        linearLayoutProductdetail1 = (LinearLayout) parentView
                .findViewById(R.id.ll_view_product_detail1);
        linearLayoutProductdetail2 = (LinearLayout) parentView
                .findViewById(R.id.ll_view_product_detail2);
        textViewProductdetail1 = (TextView) parentView
                .findViewById(R.id.txt_product1_detail);
        textViewProductdetail2 = (TextView) parentView
                .findViewById(R.id.txt_product2_detail);
        linearLayoutSizes = (LinearLayout) parentView
                .findViewById(R.id.ll_sizes);
        linearLayoutServings = (LinearLayout) parentView
                .findViewById(R.id.ll_servings);
        // MODE_PRIVATE is a static constant reached through the activity instance here. The store
        // opened here is the one the history methods use later.
        pref = getActivity().getSharedPreferences(
                "IxnoDex",
                getActivity().MODE_PRIVATE);
        // Shows the compare info dialog one time. The flag is cleared right after, so later views
        // skip the dialog until other code sets the flag again.
        if (GlobalSettings.isDeviceIdNull == true) {
            checkFragmentDeviceId();
            GlobalSettings.isDeviceIdNull = false;
        }
        // Placeholder each NetworkImageView shows until a product image URL loads, including
        // before any product is chosen.
        imageViewProduct1.setDefaultImageResId(R.drawable.no_product_thumb);
        imageViewProduct2.setDefaultImageResId(R.drawable.no_product_thumb);
        imageViewScan1.setOnClickListener(this);
        imageViewScan2.setOnClickListener(this);
        imageViewSearch1.setOnClickListener(this);
        imageViewSearch2.setOnClickListener(this);
        linearLayoutProductdetail1.setOnClickListener(this);
        linearLayoutProductdetail2.setOnClickListener(this);
        // Volley image loader taken from AppController; setCompare passes it with every
        // setImageUrl call.
        imageLoader = AppController.getInstance().getImageLoader();
        layoutInflater = getActivity().getLayoutInflater();
        try {
            // When the screen was not opened as compare foods, it was reached from a product page.
            // That page's product id and flag are copied into the slot being filled. The left pair
            // (productId, productFlag) is filled when isProduct2 is false, but only once
            // ProductFragment has loaded product details. Otherwise the right pair (productId1,
            // productFlag1) is filled.
            if (!GlobalSettings.currentActivity.equalsIgnoreCase(getResources().getString(R.string.compare_foods))) {
                if (GlobalSettings.isProduct2 == false) {
                    if (ProductFragment.fragment.productDetailDto.getProductDetails() != null) {
                        GlobalSettings.productId = ProductDetailActivity.activity.productId;
                        GlobalSettings.productFlag = ProductDetailActivity.activity.productFlag;
                    }
                } else {
                    GlobalSettings.productId1 = ProductDetailActivity.activity.productId;
                    GlobalSettings.productFlag1 = ProductDetailActivity.activity.productFlag;
                }
            }
        } catch (Exception e) {
            // Any exception while reading the static ProductFragment and ProductDetailActivity
            // references is printed and skipped. URL building then uses whatever the global slot
            // values already hold.
            e.printStackTrace();
        }
        // Left slot only. A scanned product is looked up by its UPC, a searched one by id and
        // flag. All second-product parameters are sent empty.
        if (GlobalSettings.isLeftProduct == true && GlobalSettings.isRightProduct == false) {
            if (GlobalSettings.isCompareScanSearch1 == false) {
                url = "http://api.nutrition.example/api/values/Getcompareproducts?udid="
                        + GlobalSettings.deviceId
                        + "&productid="
                        + GlobalSettings.productId
                        + "&productflag="
                        + GlobalSettings.productFlag
                        + "&upcnumber=&productflag1=&upcnumber1=&productid1=&lattitude=&longitude";
            } else {
                // Scan path: the product id is empty, the flag is the fixed value FP, and the
                // scanned code goes in upcnumber.
                url = "http://api.nutrition.example/api/values/Getcompareproducts?udid="
                        + GlobalSettings.deviceId
                        + "&productid=&productflag=FP&upcnumber="
                        + GlobalSettings.upcnumber
                        + "&productflag1=&upcnumber1=&productid1=&lattitude=&longitude";
            }
            new CompareProductAsyncTask().execute();
        } else if (GlobalSettings.isLeftProduct == true && GlobalSettings.isRightProduct == true) {
            if (GlobalSettings.isCompareScanSearch1 == true && GlobalSettings.isCompareScanSearch2 == true) {
                url = "http://api.nutrition.example/api/values/Getcompareproducts?udid="
                        + GlobalSettings.deviceId
                        + "&productid=&productflag=FP&upcnumber="
                        + GlobalSettings.upcnumber
                        + "&productflag1=FP&upcnumber1="
                        + GlobalSettings.upcnumber1
                        + "&productid1=&lattitude=&longitude";
            } else if (GlobalSettings.isCompareScanSearch1 == true && GlobalSettings.isCompareScanSearch2 == false) {
                url = "http://api.nutrition.example/api/values/Getcompareproducts?udid="
                        + GlobalSettings.deviceId
                        + "&productid=&productflag=FP&upcnumber="
                        + GlobalSettings.upcnumber
                        + "&productflag1="
                        + GlobalSettings.productFlag1
                        + "&upcnumber1=&productid1="
                        + GlobalSettings.productId1
                        + "&lattitude=&longitude";
            } else if (GlobalSettings.isCompareScanSearch1 == false && GlobalSettings.isCompareScanSearch2 == true) {
                url = "http://api.nutrition.example/api/values/Getcompareproducts?udid="
                        + GlobalSettings.deviceId
                        + "&productid="
                        + GlobalSettings.productId
                        + "&productflag="
                        + GlobalSettings.productFlag
                        + "&upcnumber=&productflag1=FP&upcnumber1="
                        + GlobalSettings.upcnumber1
                        + "&productid1=&lattitude=&longitude";
            } else if (GlobalSettings.isCompareScanSearch1 == false && GlobalSettings.isCompareScanSearch2 == false) {
                url = "http://api.nutrition.example/api/values/Getcompareproducts?udid="
                        + GlobalSettings.deviceId
                        + "&productid="
                        + GlobalSettings.productId
                        + "&productflag="
                        + GlobalSettings.productFlag
                        + "&upcnumber=&productflag1="
                        + GlobalSettings.productFlag1
                        + "&upcnumber1=&productid1="
                        + GlobalSettings.productId1
                        + "&lattitude=&longitude";
            }
            new CompareProductAsyncTask().execute();
        } else if (GlobalSettings.isLeftProduct == false && GlobalSettings.isRightProduct == true) {
            if (GlobalSettings.isCompareScanSearch2 == false) {
                url = "http://api.nutrition.example/api/values/Getcompareproducts?udid="
                        + GlobalSettings.deviceId
                        + "&productid="
                        + GlobalSettings.productId1
                        + "&productflag="
                        + GlobalSettings.productFlag1
                        + "&upcnumber=&productflag1=&upcnumber1=&productid1=&lattitude=&longitude";
            } else {
                url = "http://api.nutrition.example/api/values/Getcompareproducts?udid="
                        + GlobalSettings.deviceId
                        + "&productid=&productflag=FP&upcnumber="
                        + GlobalSettings.upcnumber1
                        + "&productflag1=&upcnumber1=&productid1=&lattitude=&longitude";
            }
            // The flags are swapped to match that request. From here the product is handled as the
            // left one, so loadCompareValue fills compareDtoArrayList and the left card, not the
            // right.
            GlobalSettings.isRightProduct = false;
            GlobalSettings.isLeftProduct = true;
            new CompareProductAsyncTask().execute();
        }
        Log.d("url", "url" + url);
        // Tapping a filled detail card empties that slot and brings back its scan and search panel
        // in place of the card.
        relativeLayoutProductDetail2
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        hideProduct2();
                    }
                });
        relativeLayoutProductDetail1
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        hideProduct1();

                    }
                });
    }

    /**
     * Empties the left slot. It restores the scan/search panel, clears the left rows and concerns,
     * blanks the left serving texts and sets isLeftProduct false. Every row and concern view is
     * then removed, so setConcerns and setCompare rebuild the table from whatever right-side data
     * remains. setCompare reads element 0 of the last response, so a response must have been
     * loaded before this runs.
     */
    private void hideProduct1() {
        linearLayoutScanProd1.setVisibility(linearLayoutScanProd1
                .VISIBLE);
        relativeLayoutProductDetail1
                .setVisibility(relativeLayoutProductDetail1
                        .GONE);
        // Only the left lists are cleared; compare2DtoArrayList and compareConcern2DtoArrayList
        // survive and are drawn again below.
        GlobalSettings.compareDtoArrayList.clear();
        GlobalSettings.compareConcernDtoArrayList.clear();
        // Removing the old views first keeps the rebuild below from stacking new rows under the
        // old ones, because both builders only append.
        listViewCompare.removeAllViews();
        linearLayoutConcerns.removeAllViews();
        textViewServingSizeEquality.setText("");
        textViewServing1.setText("");
        textViewServingSize1.setText("");
        textViewProductdetail1.setText("");
        textViewServingSizeEquality.setText("");
        textViewServingEquality.setText("");
        // INVISIBLE rather than GONE, so the link keeps its space in the card layout.
        linearLayoutProductdetail1
                .setVisibility(linearLayoutProductdetail1
                        .INVISIBLE);
        GlobalSettings.isLeftProduct = false;
        // The size and serving strips hide only when neither slot holds a product; while the right
        // slot is still filled they stay shown.
        if (GlobalSettings.isLeftProduct == false
                && GlobalSettings.isRightProduct == false) {
            linearLayoutSizes.setVisibility(linearLayoutSizes
                    .GONE);
            linearLayoutServings
                    .setVisibility(linearLayoutServings.GONE);
        }
        GlobalSettings.isSwipe = true;
        // Rebuild order: concern rows first, then the eight nutrient rows and the header texts.
        setConcerns();
        setCompare();

    }

    /**
     * Mirror of hideProduct1 for the right slot. It clears the right rows and concerns, blanks the
     * right texts and sets isRightProduct false, then redraws the table from the left data that is
     * still held.
     */
    private void hideProduct2() {
        linearLayoutScanProd2.setVisibility(linearLayoutScanProd2
                .VISIBLE);
        relativeLayoutProductDetail2
                .setVisibility(relativeLayoutProductDetail2
                        .GONE);
        // Only the right lists are cleared, so the left rows remain for the redraw.
        GlobalSettings.compare2DtoArrayList.clear();
        GlobalSettings.compareConcern2DtoArrayList.clear();
        listViewCompare.removeAllViews();
        linearLayoutConcerns.removeAllViews();
        textViewServingSizeEquality.setText("");
        textViewServing2.setText("");
        textViewServingSize2.setText("");
        textViewServingSizeEquality.setText("");
        textViewServingEquality.setText("");
        textViewProductdetail2.setText("");
        linearLayoutProductdetail2
                .setVisibility(linearLayoutProductdetail2
                        .INVISIBLE);
        GlobalSettings.isRightProduct = false;
        if (GlobalSettings.isLeftProduct == false
                && GlobalSettings.isRightProduct == false) {
            linearLayoutSizes.setVisibility(linearLayoutSizes
                    .GONE);
            linearLayoutServings
                    .setVisibility(linearLayoutServings.GONE);
        }
        GlobalSettings.isSwipe = true;
        setConcerns();
        setCompare();

    }

    /**
     * Each scan or search control resets the table and both concern lists before leaving. It marks
     * which slot is being filled through isProduct1 or isProduct2, raises that slot's flag, and
     * records scan versus search in isCompareScanSearch1 or 2. initViews reads these when the view
     * is created again. A scan also clears the slot's UPC so the scanner can supply a new one.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // The slot 1 panel and the slot 1 scan icon run the same steps.
            case R.id.ll_scan_search_prod1:
                listViewCompare.removeAllViews();
                linearLayoutConcerns.removeAllViews();
                GlobalSettings.compareConcernDtoArrayList.clear();
                GlobalSettings.compareConcern2DtoArrayList.clear();
                GlobalSettings.isProduct1 = true;
                GlobalSettings.isProduct2 = false;
                GlobalSettings.isLeftProduct = true;
                GlobalSettings.isCompareScanSearch1 = true;
                GlobalSettings.upcnumber = "";
                startScaning();
                break;
            case R.id.imgVw_scan1:
                listViewCompare.removeAllViews();
                linearLayoutConcerns.removeAllViews();
                GlobalSettings.compareConcernDtoArrayList.clear();
                GlobalSettings.compareConcern2DtoArrayList.clear();
                GlobalSettings.isProduct1 = true;
                GlobalSettings.isProduct2 = false;
                GlobalSettings.isLeftProduct = true;
                GlobalSettings.isCompareScanSearch1 = true;
                GlobalSettings.upcnumber = "";
                startScaning();
                break;
            // Search for slot 1 also clears productFlag and both row lists, so the slot starts
            // empty when results come back.
            case R.id.imgVw_search1:
                listViewCompare.removeAllViews();
                linearLayoutConcerns.removeAllViews();
                GlobalSettings.compareConcernDtoArrayList.clear();
                GlobalSettings.compareConcern2DtoArrayList.clear();
                GlobalSettings.isProduct1 = true;
                GlobalSettings.isProduct2 = false;
                GlobalSettings.isLeftProduct = true;
                GlobalSettings.isCompareScanSearch1 = false;
                GlobalSettings.upcnumber = "";
                GlobalSettings.productFlag = "";
                // This host stays open (no onDestroyView), so its rows are dropped here for the
                // next screen's response.
                GlobalSettings.compareDtoArrayList.clear();
                GlobalSettings.compare2DtoArrayList.clear();
                startSearch();

                break;
            // Slot 2 scan, from the panel or the icon: the same steps as slot 1, but with
            // isProduct2, isRightProduct and upcnumber1.
            case R.id.ll_scan_search_prod2:
                listViewCompare.removeAllViews();
                linearLayoutConcerns.removeAllViews();
                GlobalSettings.compareConcernDtoArrayList.clear();
                GlobalSettings.compareConcern2DtoArrayList.clear();
                GlobalSettings.isProduct2 = true;
                GlobalSettings.isProduct1 = false;
                GlobalSettings.isRightProduct = true;
                GlobalSettings.isCompareScanSearch2 = true;
                GlobalSettings.upcnumber1 = "";
                startScaning();
                break;
            case R.id.imgVw_scan2:
                listViewCompare.removeAllViews();
                linearLayoutConcerns.removeAllViews();
                GlobalSettings.compareConcernDtoArrayList.clear();
                GlobalSettings.compareConcern2DtoArrayList.clear();
                GlobalSettings.isProduct2 = true;
                GlobalSettings.isProduct1 = false;
                GlobalSettings.isRightProduct = true;
                GlobalSettings.isCompareScanSearch2 = true;
                GlobalSettings.upcnumber1 = "";
                startScaning();
                break;
            // Search for slot 2 clears upcnumber1 and productFlag1. After launching the search
            // screen it finishes the host activity.
            case R.id.imgVw_search2:
                listViewCompare.removeAllViews();
                linearLayoutConcerns.removeAllViews();
                GlobalSettings.compareConcernDtoArrayList.clear();
                GlobalSettings.compareConcern2DtoArrayList.clear();
                GlobalSettings.isProduct2 = true;
                GlobalSettings.isProduct1 = false;
                GlobalSettings.isCompareScanSearch2 = false;
                GlobalSettings.isRightProduct = true;
                GlobalSettings.upcnumber1 = "";
                GlobalSettings.productFlag1 = "";
                startSearch();
                getActivity().finish();
                break;
            // Opens details for the left product. Element 0 of compareDtoArrayList is used because
            // only the Calories row carries id, flag, name, category and UPC. This link becomes
            // visible only after setCompare finds that list non-empty, and hideProduct1 hides it
            // again, so element 0 exists whenever it can be tapped.
            case R.id.ll_view_product_detail1:
                ((ProductDetailActivity) ProductDetailActivity.activity).productId = GlobalSettings.compareDtoArrayList
                        .get(0).getProductId();
                ((ProductDetailActivity) ProductDetailActivity.activity).productFlag = GlobalSettings.compareDtoArrayList
                        .get(0).getProductFlag();
                ((ProductDetailActivity) ProductDetailActivity.activity).productName = GlobalSettings.compareDtoArrayList
                        .get(0).getProductName();
                ((ProductDetailActivity) ProductDetailActivity.activity).productCategory = GlobalSettings.compareDtoArrayList
                        .get(0).getProductCategory();
                ((ProductDetailActivity) ProductDetailActivity.activity).upcnumber = GlobalSettings.compareDtoArrayList
                        .get(0).getProductUpc();
                // When the screen came from compare foods, isViewProductDetail records that the
                // detail view was opened from here.
                if (GlobalSettings.currentActivity.equalsIgnoreCase(getResources().getString(R.string.compare_foods))) {
                    GlobalSettings.isViewProductDetail = true;
                }
                // commit only schedules the replace. The activity calls, flags and hide calls
                // below therefore still run on this fragment's views before it is swapped out.
                changeFragment(new ProductFragment());
                ((ProductDetailActivity) ProductDetailActivity.activity).relativeLayoutProductDetailHeader.setVisibility(View.GONE);
                ((ProductDetailActivity) ProductDetailActivity.activity).linearLayoutBottomTab.setVisibility(View.VISIBLE);
                ((ProductDetailActivity) ProductDetailActivity.activity).setProductUI();
                // After details are opened, the shared state resets to a left-only layout and both
                // slots are emptied.
                GlobalSettings.productDetailFragment = 1;
                GlobalSettings.isLeftProduct = true;
                GlobalSettings.isRightProduct = false;
                GlobalSettings.isProduct2 = false;
                GlobalSettings.isProduct1 = true;
                hideProduct2();
                hideProduct1();
                break;
            // Same as the left link, but the identity comes from compare2DtoArrayList and the UPC
            // from upcnumber1.
            case R.id.ll_view_product_detail2:
                ((ProductDetailActivity) ProductDetailActivity.activity).productId = GlobalSettings.compare2DtoArrayList
                        .get(0).getProductId();
                ((ProductDetailActivity) ProductDetailActivity.activity).productFlag = GlobalSettings.compare2DtoArrayList
                        .get(0).getProductFlag();
                ((ProductDetailActivity) ProductDetailActivity.activity).productName = GlobalSettings.compare2DtoArrayList
                        .get(0).getProductName();
                ((ProductDetailActivity) ProductDetailActivity.activity).productCategory = GlobalSettings.compare2DtoArrayList
                        .get(0).getProductCategory();
                ((ProductDetailActivity) ProductDetailActivity.activity).upcnumber = GlobalSettings.upcnumber1;
                if (GlobalSettings.currentActivity.equalsIgnoreCase(getResources().getString(R.string.compare_foods))) {
                    GlobalSettings.isViewProductDetail = true;
                }
                changeFragment(new ProductFragment());
                ((ProductDetailActivity) ProductDetailActivity.activity).relativeLayoutProductDetailHeader.setVisibility(View.GONE);
                ((ProductDetailActivity) ProductDetailActivity.activity).linearLayoutBottomTab.setVisibility(View.VISIBLE);
                ((ProductDetailActivity) ProductDetailActivity.activity).setProductUI();
                GlobalSettings.productDetailFragment = 1;
                // The right product's id, flag and UPC are moved into the left globals. A later
                // compare started from this product then treats it as the left one.
                GlobalSettings.productId = GlobalSettings.productId1;
                GlobalSettings.productFlag = GlobalSettings.productFlag1;
                GlobalSettings.upcnumber = GlobalSettings.upcnumber1;
                GlobalSettings.isLeftProduct = true;
                GlobalSettings.isRightProduct = false;
                GlobalSettings.isProduct2 = false;
                GlobalSettings.isProduct1 = true;
                hideProduct2();
                hideProduct1();
                break;
        }
    }

    /**
     * Marks that scanning started from this screen and sets currentActivity to the scan string,
     * which onPostExecute clears later. It sets productDetailFragment to 3, the same value onStop
     * sets, and launches ScannerActivity.
     */
    private void startScaning() {
        GlobalSettings.isCompareFragment = true;
        GlobalSettings.currentActivity = getResources().getString(
                R.string.scan_product);
        GlobalSettings.productDetailFragment = 3;
        Intent intent = new Intent(getActivity(), ScannerActivity.class);
        getActivity().startActivity(intent);

    }

    /**
     * Same setup as startScaning, but launches SearchActivity. It also clears upcnumber, whichever
     * slot started the search.
     */
    private void startSearch() {
        GlobalSettings.isCompareFragment = true;
        GlobalSettings.currentActivity = getResources().getString(
                R.string.search);
        GlobalSettings.productDetailFragment = 3;
        GlobalSettings.upcnumber = "";
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Adds one row per concern, up to the longer of the two lists, with left text in the first
     * column and right text in the second. Example: three left concerns and one right give three
     * rows; only row 0 shows a right concern, and rows 1 and 2 leave that column empty and without
     * the grey background. Rows are appended, so callers clear linearLayoutConcerns first.
     */
    private void setConcerns() {
        int size = 0;
        if (GlobalSettings.compareConcernDtoArrayList.size() > GlobalSettings.compareConcern2DtoArrayList
                .size()) {
            size = GlobalSettings.compareConcernDtoArrayList.size();
        } else {
            size = GlobalSettings.compareConcern2DtoArrayList.size();
        }
        for (int i = 0; i < size; i++) {
            // Inflated with no parent; it is added to linearLayoutConcerns at the end of each
            // pass.
            currentView = layoutInflater.inflate(
                    R.layout.list_item_compare_concern, null);
            // The text view fields are pointed at this row's views on each pass, so the setText
            // calls below write into the new row and not an earlier one.
            if (GlobalSettings.compareConcernDtoArrayList.size() > 0) {
                textViewCompareConcern1 = (TextView) currentView
                        .findViewById(R.id.txt_compare_concerns1);
            }
            if (GlobalSettings.compareConcern2DtoArrayList.size() > 0) {
                textViewCompareConcern2 = (TextView) currentView
                        .findViewById(R.id.txt_compare_concerns2);
            }
            // The index check stops the shorter list from being read past its end, leaving that
            // column blank on the extra rows.
            if (GlobalSettings.compareConcernDtoArrayList.size() > 0) {
                if (i < GlobalSettings.compareConcernDtoArrayList.size()) {
                    textViewCompareConcern1
                            .setText(GlobalSettings.compareConcernDtoArrayList
                                    .get(i).getConern1());
                    textViewCompareConcern1
                            .setBackgroundResource(R.drawable.backgroung_grey);
                }
            }
            if (GlobalSettings.compareConcern2DtoArrayList.size() > 0) {
                if (i < GlobalSettings.compareConcern2DtoArrayList.size()) {
                    textViewCompareConcern2
                            .setText(GlobalSettings.compareConcern2DtoArrayList
                                    .get(i).getConern2());
                    textViewCompareConcern2
                            .setBackgroundResource(R.drawable.backgroung_grey);
                }
            }
            linearLayoutConcerns.addView(currentView);
        }
    }

    /**
     * Leaving the screen sets productDetailFragment to 3, the same value the scan and search
     * launchers use.
     */
    @Override
    public void onStop() {
        super.onStop();
        GlobalSettings.productDetailFragment = 3;
    }

    /**
     * Drops every row and concern view and empties all four shared lists. The next view therefore
     * starts from an empty table, and loadCompareValue does not append to old rows.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any exception during the cleanup is printed and ignored, so onDestroyView always returns
        // normally.
        try {
            listViewCompare.removeAllViews();
            linearLayoutConcerns.removeAllViews();
            GlobalSettings.compareConcernDtoArrayList.clear();
            GlobalSettings.compareConcern2DtoArrayList.clear();
            GlobalSettings.compareDtoArrayList.clear();
            GlobalSettings.compare2DtoArrayList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the single compare request. onPreExecute shows a blocking progress dialog on the main
     * thread, doInBackground makes the HTTP call off it, and onPostExecute parses the result and
     * updates the views back on the main thread. The task reads the url field, so url must be set
     * before execute, as initViews does.
     */
    private class CompareProductAsyncTask extends
            AsyncTask<String, Void, String> {
        private ProgressDialog progressDialog;
        private String result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user waits until onPostExecute dismisses it on either the
            // success or the failure path.
            progressDialog = new ProgressDialog(ProductDetailActivity.activity);
            progressDialog.setMessage(getResources().getString(
                    R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * The blocking call gets the prepared url field; the params passed to execute are not
         * used.
         */
        @Override
        protected String doInBackground(String... params) {
            result = AppController.getInstance().getServiceManager()
                    .getInRFoodDataService().getResponse(url);
            return result;
        }

        /**
         * Three response texts count as no data: empty text, an empty Product array and the
         * service error message. Each goes to the else branch with a toast. Any exception while
         * parsing or drawing lands in the catch with the same toast and the same flag reset.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("Restaurant list: " + result);
            try {
                if (!result.equalsIgnoreCase("")
                        && !result.equalsIgnoreCase("{\"Product\":[]}")
                        && !result
                        .equalsIgnoreCase("{\"Message\":\"An error has occurred.\"}")) {
                    compareProductDto = AppController.getInstance()
                            .getServiceManager().getInRFoodDataService()
                            .getCompareProduct(result);
                    if (compareProductDto != null) {
                        // Emptied before the refill, so element 0 always comes from this response.
                        if (compareProductUsageDtoArrayList.size() > 0) {

                            compareProductUsageDtoArrayList.clear();
                        }
                        compareProductUsageDtoArrayList.addAll(compareProductDto
                                .getProduct());
                        // Slot 1 counts as found only when the record says found and its first
                        // product name is non-empty. A miss clears the left flag and upcnumber and
                        // sets isExist false.
                        if (GlobalSettings.isProduct1 == true) {
                            if (compareProductUsageDtoArrayList.get(0)
                                    .isProductFound() == true
                                    && !compareProductUsageDtoArrayList.get(0)
                                    .getProductName()
                                    .equalsIgnoreCase("")) {
                                Log.d("isFoundTrue",
                                        "isFoundTrue"
                                                + compareProductUsageDtoArrayList
                                                .get(0).isProductFound());
                                GlobalSettings.isLeftProduct = true;
                            } else {
                                Log.d("isFoundFalse",
                                        "isFoundFalse"
                                                + compareProductUsageDtoArrayList
                                                .get(0).isProductFound());
                                GlobalSettings.isLeftProduct = false;
                                isExist = false;
                                GlobalSettings.upcnumber = "";
                                Toast.makeText(getActivity(), "Product not found", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Slot 2 uses the same test on the second product name; a miss clears
                        // upcnumber1 and isRightProduct.
                        if (GlobalSettings.isProduct2 == true) {
                            if (compareProductUsageDtoArrayList.get(0)
                                    .isProductFound() == true
                                    && !compareProductUsageDtoArrayList.get(0)
                                    .getProductName_2()
                                    .equalsIgnoreCase("")) {
                                Log.d("isFoundTrue",
                                        "isFoundTrue"
                                                + compareProductUsageDtoArrayList
                                                .get(0).isProductFound());
                                GlobalSettings.isRightProduct = true;
                            } else {
                                GlobalSettings.upcnumber1 = "";
                                GlobalSettings.isRightProduct = false;
                                Toast.makeText(getActivity(), "Product not found", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Card visibility follows the flags just decided: a found product shows
                        // its detail card and hides its scan/search panel.
                        if (GlobalSettings.isLeftProduct == true) {
                            linearLayoutScanProd1
                                    .setVisibility(linearLayoutScanProd1
                                            .GONE);
                            relativeLayoutProductDetail1
                                    .setVisibility(relativeLayoutProductDetail1
                                            .VISIBLE);
                        } else {

                            if (!GlobalSettings.upcnumber1
                                    .equalsIgnoreCase("")) {
                                linearLayoutScanProd2
                                        .setVisibility(linearLayoutScanProd2
                                                .VISIBLE);
                            }
                            relativeLayoutProductDetail2
                                    .setVisibility(relativeLayoutProductDetail2
                                            .GONE);
                        }
                        // Right card: shown when the right product was found. Otherwise it is
                        // hidden, and the slot 2 panel is shown when a slot 1 UPC is still set.
                        if (GlobalSettings.isRightProduct == true) {
                            linearLayoutScanProd2
                                    .setVisibility(linearLayoutScanProd2
                                            .GONE);
                            relativeLayoutProductDetail2
                                    .setVisibility(relativeLayoutProductDetail2
                                            .VISIBLE);
                        } else {
                            if (!GlobalSettings.upcnumber
                                    .equalsIgnoreCase("")) {
                                linearLayoutScanProd2
                                        .setVisibility(linearLayoutScanProd2
                                                .VISIBLE);
                            }
                            relativeLayoutProductDetail2
                                    .setVisibility(relativeLayoutProductDetail2
                                            .GONE);
                        }
                        // Concern text is comma-separated, and each piece becomes one
                        // CompareConcernDto. Example: the text A,B gives two entries appended to
                        // compareConcernDtoArrayList. The lists are appended to, not replaced,
                        // which is why the click handlers clear them before leaving the screen.
                        if (compareProductUsageDtoArrayList.get(0).getConcern() != null && !compareProductUsageDtoArrayList.get(0).getConcern()
                                .equalsIgnoreCase("")) {
                            concern = compareProductUsageDtoArrayList.get(0).getConcern().split(",");
                            for (int i = 0; i < concern.length; i++) {
                                concernDto = new CompareConcernDto();
                                concernDto.setConern1(concern[i]);
                                GlobalSettings.compareConcernDtoArrayList.add(concernDto);
                            }
                        }
                        // The second product's concerns are split the same way into
                        // compareConcern2DtoArrayList, stored through setConern2 for the second
                        // column.
                        if (compareProductUsageDtoArrayList.get(0).getConcern_2() != null && !compareProductUsageDtoArrayList.get(0).getConcern_2()
                                .equalsIgnoreCase("")) {
                            concern = compareProductUsageDtoArrayList.get(0).getConcern_2().split(",");
                            for (int i = 0; i < concern.length; i++) {
                                concernDto = new CompareConcernDto();
                                concernDto.setConern2(concern[i]);
                                GlobalSettings.compareConcern2DtoArrayList.add(concernDto);
                            }
                        }
                        // When the Act flags say only the right side is active and no left miss
                        // has occurred, each entry in compareConcernDtoArrayListAct is copied into
                        // compareConcern2DtoArrayListAct as a second-column concern. The source
                        // list is then emptied, so the move happens once.
                        if (isExist == true && GlobalSettings.isLeftProductAct == false && GlobalSettings.isRightProductAct == true) {
                            GlobalSettings.compareConcern2DtoArrayListAct.clear();
                            for (int i = 0; i < GlobalSettings.compareConcernDtoArrayListAct.size(); i++) {
                                concernDto = new CompareConcernDto();
                                concernDto.setConern2(GlobalSettings.compareConcernDtoArrayListAct.get(i).getConern1());
                                GlobalSettings.compareConcern2DtoArrayListAct.add(concernDto);
                            }
                            GlobalSettings.compareConcernDtoArrayListAct.clear();
                        }
                        // Concerns are drawn before the nutrient rows; loadCompareValue ends by
                        // calling setCompare itself.
                        setConcerns();
                        loadCompareValue();
                        // Only products that arrived by scan and were found are written to
                        // history. Products picked by search are not.
                        if (GlobalSettings.isCompareScanSearch1 == true && GlobalSettings.isLeftProduct == true) {
                            addProduct1InHistory();
                        }
                        if (GlobalSettings.isCompareScanSearch2 == true && GlobalSettings.isRightProduct == true) {
                            addProduct2InHistory();
                        }
                    }
                } else {
                    // A failed or empty response resets the shared state to left-only, so the next
                    // initViews builds a single-product request.
                    Toast.makeText(getActivity(), "Product not found", Toast.LENGTH_SHORT).show();
                    GlobalSettings.isRightProduct = false;
                    GlobalSettings.isLeftProduct = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Product not found", Toast.LENGTH_SHORT).show();
                GlobalSettings.isRightProduct = false;
                GlobalSettings.isLeftProduct = true;
            }
            // The dialog is dismissed after the success path, the no-data path and the exception
            // path alike.
            progressDialog.dismiss();
            // The middle test on its own is true whenever currentActivity differs from the
            // compare-foods string, so the value is cleared in every case but that one. On its
            // next run, initViews treats the empty value as not compare foods and copies the
            // product page ids again.
            if (GlobalSettings.currentActivity.equalsIgnoreCase
                    (getResources().getString
                            (R.string.scan_product))
                    || !GlobalSettings.currentActivity.equalsIgnoreCase
                    (getResources().getString
                            (R.string.compare_foods))
                    || GlobalSettings.currentActivity.equalsIgnoreCase
                    (getResources().getString
                            (R.string.search))) {
                GlobalSettings.currentActivity = "";
            }
        }

    }

    /**
     * Turns element 0 of the response into eight CompareDto rows per side, one per nutrient in the
     * same order as units. A left row holds getServing, getServingSize, getUnit and the nutrient
     * value in compareValue1. A right row, built only while isRightProduct is true, holds the _2
     * and _0 fields with the value in compareValue2. Rows are appended to the shared lists, so a
     * full pass adds eight to each filled side, matching the 0 to 7 indexing in setCompare.
     */
    private void loadCompareValue() {
        // A left product that was not found has an empty name and adds no left values.
        boolean leftFound = !compareProductUsageDtoArrayList.get(0).getProductName().equalsIgnoreCase("");
        // A fixed count of eight that must match both the cases below and the units array.
        for (int i = 0; i < 8; i++) {
            switch (i) {
                case 0:
                    compareDto = new CompareDto();
                    compareDto.setCompareName("Calories");
                    compareDto.setServing(compareProductUsageDtoArrayList
                            .get(0).getServing());
                    compareDto.setServingSize(compareProductUsageDtoArrayList
                            .get(0).getServingSize());
                    compareDto.setServingUnit(compareProductUsageDtoArrayList
                            .get(0).getUnit());
                    compareDto.setImageUrl(compareProductUsageDtoArrayList
                            .get(0).getImage());
                    compareDto.setProductName(compareProductUsageDtoArrayList
                            .get(0).getProductName());
                    compareDto.setProductId(compareProductUsageDtoArrayList
                            .get(0).getProductId());
                    compareDto.setProductFlag(compareProductUsageDtoArrayList
                            .get(0).getProductFlag());
                    // Category and UPC come from ProductDetailActivity's current fields, not from
                    // the response, for the left card and the right card alike.
                    compareDto.setProductCategory(((ProductDetailActivity) ProductDetailActivity.activity).productCategory);
                    compareDto.setProductUpc(((ProductDetailActivity) ProductDetailActivity.activity).upcnumber);
                    compareDto.setCompareValue1(compareProductUsageDtoArrayList
                            .get(0).getCalories());
                    if (leftFound) GlobalSettings.compareDtoArrayList.add(compareDto);
                    // Only the Calories rows carry image, name, id, flag, category and UPC; the
                    // other seven rows per side hold serving data and the value only.
                    if (GlobalSettings.isRightProduct == true) {
                        compareDto = new CompareDto();
                        compareDto.setCompareName("Calories");
                        compareDto
                                .setServing(compareProductUsageDtoArrayList
                                        .get(0).getServing_2());
                        compareDto
                                .setServingSize(compareProductUsageDtoArrayList
                                        .get(0).getServingsize_0());
                        compareDto
                                .setServingUnit(compareProductUsageDtoArrayList
                                        .get(0).getUnit_0());
                        compareDto.setImageUrl(compareProductUsageDtoArrayList
                                .get(0).getImage_2());
                        compareDto
                                .setProductName(compareProductUsageDtoArrayList
                                        .get(0).getProductName_2());
                        compareDto
                                .setProductId(compareProductUsageDtoArrayList
                                        .get(0).getProductid_2());
                        compareDto
                                .setProductFlag(compareProductUsageDtoArrayList
                                        .get(0).getProductflag_2());
                        compareDto.setProductCategory(((ProductDetailActivity) ProductDetailActivity.activity).productCategory);
                        compareDto.setProductUpc(((ProductDetailActivity) ProductDetailActivity.activity).upcnumber);
                        compareDto
                                .setCompareValue2(compareProductUsageDtoArrayList
                                        .get(0).getCalories_2());
                        GlobalSettings.compare2DtoArrayList.add(compareDto);
                    }
                    break;
                case 1:
                    compareDto = new CompareDto();
                    compareDto.setCompareName("Fat");
                    compareDto.setServing(compareProductUsageDtoArrayList
                            .get(0).getServing());
                    compareDto.setServingSize(compareProductUsageDtoArrayList
                            .get(0).getServingSize());
                    compareDto.setServingUnit(compareProductUsageDtoArrayList
                            .get(0).getUnit());
                    compareDto.setCompareValue1(compareProductUsageDtoArrayList
                            .get(0).getTotalFat());
                    if (leftFound) GlobalSettings.compareDtoArrayList.add(compareDto);
                    if (GlobalSettings.isRightProduct == true) {
                        compareDto = new CompareDto();
                        compareDto.setCompareName("Fat");
                        compareDto
                                .setServing(compareProductUsageDtoArrayList
                                        .get(0).getServing_2());
                        compareDto
                                .setServingSize(compareProductUsageDtoArrayList
                                        .get(0).getServingsize_0());
                        compareDto
                                .setServingUnit(compareProductUsageDtoArrayList
                                        .get(0).getUnit_0());
                        compareDto
                                .setCompareValue2(compareProductUsageDtoArrayList
                                        .get(0).getTotalfat_2());
                        GlobalSettings.compare2DtoArrayList.add(compareDto);
                    }
                    break;
                case 2:
                    compareDto = new CompareDto();
                    compareDto.setCompareName("Carbs");
                    compareDto.setServing(compareProductUsageDtoArrayList
                            .get(0).getServing());
                    compareDto.setServingSize(compareProductUsageDtoArrayList
                            .get(0).getServingSize());
                    compareDto.setServingUnit(compareProductUsageDtoArrayList
                            .get(0).getUnit());
                    compareDto.setCompareValue1(compareProductUsageDtoArrayList
                            .get(0).getCarbs());
                    if (leftFound) GlobalSettings.compareDtoArrayList.add(compareDto);
                    if (GlobalSettings.isRightProduct == true) {
                        compareDto = new CompareDto();
                        compareDto.setCompareName("Carbs");
                        compareDto
                                .setServing(compareProductUsageDtoArrayList
                                        .get(0).getServing_2());
                        compareDto
                                .setServingSize(compareProductUsageDtoArrayList
                                        .get(0).getServingsize_0());
                        compareDto
                                .setServingUnit(compareProductUsageDtoArrayList
                                        .get(0).getUnit_0());
                        compareDto
                                .setCompareValue2(compareProductUsageDtoArrayList
                                        .get(0).getCarbs_2());
                        GlobalSettings.compare2DtoArrayList.add(compareDto);
                    }
                    break;
                case 3:
                    compareDto = new CompareDto();
                    compareDto.setCompareName("Sodium");
                    compareDto.setServing(compareProductUsageDtoArrayList
                            .get(0).getServing());
                    compareDto.setServingSize(compareProductUsageDtoArrayList
                            .get(0).getServingSize());
                    compareDto.setServingUnit(compareProductUsageDtoArrayList
                            .get(0).getUnit());
                    compareDto.setCompareValue1(compareProductUsageDtoArrayList
                            .get(0).getSodium());
                    if (leftFound) GlobalSettings.compareDtoArrayList.add(compareDto);
                    if (GlobalSettings.isRightProduct == true) {
                        compareDto = new CompareDto();
                        compareDto.setCompareName("Sodium");
                        compareDto
                                .setServing(compareProductUsageDtoArrayList
                                        .get(0).getServing_2());
                        compareDto
                                .setServingSize(compareProductUsageDtoArrayList
                                        .get(0).getServingsize_0());
                        compareDto
                                .setServingUnit(compareProductUsageDtoArrayList
                                        .get(0).getUnit_0());
                        compareDto
                                .setCompareValue2(compareProductUsageDtoArrayList
                                        .get(0).getSodium_2());
                        GlobalSettings.compare2DtoArrayList.add(compareDto);
                    }
                    break;
                case 4:
                    compareDto = new CompareDto();
                    compareDto.setCompareName("Sugar");
                    compareDto.setServing(compareProductUsageDtoArrayList
                            .get(0).getServing());
                    compareDto.setServingSize(compareProductUsageDtoArrayList
                            .get(0).getServingSize());
                    compareDto.setServingUnit(compareProductUsageDtoArrayList
                            .get(0).getUnit());
                    compareDto.setCompareValue1(compareProductUsageDtoArrayList
                            .get(0).getSugars());
                    if (leftFound) GlobalSettings.compareDtoArrayList.add(compareDto);
                    if (GlobalSettings.isRightProduct == true) {
                        compareDto = new CompareDto();
                        compareDto.setCompareName("Sugar");
                        compareDto
                                .setServing(compareProductUsageDtoArrayList
                                        .get(0).getServing_2());
                        compareDto
                                .setServingSize(compareProductUsageDtoArrayList
                                        .get(0).getServingsize_0());
                        compareDto
                                .setServingUnit(compareProductUsageDtoArrayList
                                        .get(0).getUnit_0());
                        compareDto
                                .setCompareValue2(compareProductUsageDtoArrayList
                                        .get(0).getSugars_2());
                        GlobalSettings.compare2DtoArrayList.add(compareDto);
                    }
                    break;
                case 5:
                    compareDto = new CompareDto();
                    compareDto.setCompareName("Cholestrol");
                    compareDto.setServing(compareProductUsageDtoArrayList
                            .get(0).getServing());
                    compareDto.setServingSize(compareProductUsageDtoArrayList
                            .get(0).getServingSize());
                    compareDto.setServingUnit(compareProductUsageDtoArrayList
                            .get(0).getUnit());
                    compareDto.setCompareValue1(compareProductUsageDtoArrayList
                            .get(0).getCholesterol());
                    if (leftFound) GlobalSettings.compareDtoArrayList.add(compareDto);
                    if (GlobalSettings.isRightProduct == true) {
                        compareDto = new CompareDto();
                        compareDto.setCompareName("Cholestrol");
                        compareDto
                                .setServing(compareProductUsageDtoArrayList
                                        .get(0).getServing_2());
                        compareDto
                                .setServingSize(compareProductUsageDtoArrayList
                                        .get(0).getServingsize_0());
                        compareDto
                                .setServingUnit(compareProductUsageDtoArrayList
                                        .get(0).getUnit_0());
                        compareDto
                                .setCompareValue2(compareProductUsageDtoArrayList
                                        .get(0).getCholesterol_2());
                        GlobalSettings.compare2DtoArrayList.add(compareDto);
                    }
                    break;
                case 6:
                    compareDto = new CompareDto();
                    compareDto.setCompareName("Protein");
                    compareDto.setServing(compareProductUsageDtoArrayList
                            .get(0).getServing());
                    compareDto.setServingSize(compareProductUsageDtoArrayList
                            .get(0).getServingSize());
                    compareDto.setServingUnit(compareProductUsageDtoArrayList
                            .get(0).getUnit());
                    compareDto.setCompareValue1(compareProductUsageDtoArrayList
                            .get(0).getProtein());
                    if (leftFound) GlobalSettings.compareDtoArrayList.add(compareDto);
                    if (GlobalSettings.isRightProduct == true) {
                        compareDto = new CompareDto();
                        compareDto.setCompareName("Protein");
                        compareDto
                                .setServing(compareProductUsageDtoArrayList
                                        .get(0).getServing_2());
                        compareDto
                                .setServingSize(compareProductUsageDtoArrayList
                                        .get(0).getServingsize_0());
                        compareDto
                                .setServingUnit(compareProductUsageDtoArrayList
                                        .get(0).getUnit_0());
                        compareDto
                                .setCompareValue2(compareProductUsageDtoArrayList
                                        .get(0).getProtein_2());
                        GlobalSettings.compare2DtoArrayList.add(compareDto);
                    }
                    break;
                case 7:
                    compareDto = new CompareDto();
                    compareDto.setCompareName("Fiber");
                    compareDto.setServing(compareProductUsageDtoArrayList
                            .get(0).getServing());
                    compareDto.setServingSize(compareProductUsageDtoArrayList
                            .get(0).getServingSize());
                    compareDto.setServingUnit(compareProductUsageDtoArrayList
                            .get(0).getUnit());
                    compareDto.setCompareValue1(compareProductUsageDtoArrayList
                            .get(0).getFiber());
                    if (leftFound) GlobalSettings.compareDtoArrayList.add(compareDto);
                    if (GlobalSettings.isRightProduct == true) {
                        compareDto = new CompareDto();
                        compareDto.setCompareName("Fiber");
                        compareDto
                                .setServing(compareProductUsageDtoArrayList
                                        .get(0).getServing_2());
                        compareDto
                                .setServingSize(compareProductUsageDtoArrayList
                                        .get(0).getServingsize_0());
                        compareDto
                                .setServingUnit(compareProductUsageDtoArrayList
                                        .get(0).getUnit_0());
                        compareDto
                                .setCompareValue2(compareProductUsageDtoArrayList
                                        .get(0).getFiber_2());
                        GlobalSettings.compare2DtoArrayList.add(compareDto);
                    }
                    break;
            }
        }
        Log.d("compare",
                "compare" + GlobalSettings.compare2DtoArrayList.size());
        // Drawing starts once both lists hold this response's rows.
        setCompare();
    }

    /**
     * Draws the eight nutrient rows, scores each row, fills both header cards and sets the size
     * and serving strips. Each value shows one decimal place, or none for Calories, followed by
     * its unit. Example: Sodium 140.25 shows as 140.3 mg, and Calories 99.6 shows as 100 Kcal.
     * Rows are appended to listViewCompare, so callers clear it first. The method also reads
     * element 0 of the latest response for the match fields.
     */
    private void setCompare() {
        // Rows won by each side, compared after the loop to place the winner mark.
        int prodWinner1 = 0;
        int prodWinner2 = 0;
        for (int i = 0; i < 8; i++) {
            convertView = layoutInflater.inflate(
                    R.layout.list_item_compare_contents, null);
            textViewCompareProduct1 = (TextView) convertView
                    .findViewById(R.id.txt_compare_product1);
            textViewCompareProduct2 = (TextView) convertView
                    .findViewById(R.id.txt_compare_product2);
            textViewCompareProductName = (TextView) convertView
                    .findViewById(R.id.txt_compare_product_name);
            View view = (View) convertView.findViewById(R.id.view_compare);
            // The row divider turns grey once either side has rows.
            if (GlobalSettings.compareDtoArrayList.size() > 0
                    || GlobalSettings.compare2DtoArrayList.size() > 0) {
                view.setBackgroundColor(getResources().getColor(R.color.grey_light));
            }
            // A non-empty list must hold all eight rows here, because index i runs from 0 to 7
            // into it.
            if (GlobalSettings.compareDtoArrayList.size() > 0) {
                if (GlobalSettings.compareDtoArrayList.get(i).getCompareName()
                        .equalsIgnoreCase("Calories")) {
                    textViewCompareProduct1
                            .setText(String.format(
                                    "%.0f",
                                    GlobalSettings.compareDtoArrayList.get(i)
                                            .getCompareValue1()) + " " + units[i]);
                } else {
                    textViewCompareProduct1
                            .setText(String.format(
                                    "%.1f",
                                    GlobalSettings.compareDtoArrayList.get(i)
                                            .getCompareValue1()) + " " + units[i]);
                }
                textViewCompareProductName.setText(""
                        + GlobalSettings.compareDtoArrayList.get(i)
                        .getCompareName());
            }
            if (GlobalSettings.compare2DtoArrayList.size() > 0) {
                if (GlobalSettings.compare2DtoArrayList.get(i).getCompareName()
                        .equalsIgnoreCase("Calories")) {
                    textViewCompareProduct2
                            .setText(String.format(
                                    "%.0f",
                                    GlobalSettings.compare2DtoArrayList.get(i)
                                            .getCompareValue2()) + " " + units[i]);
                } else {
                    textViewCompareProduct2
                            .setText(String.format(
                                    "%.1f",
                                    GlobalSettings.compare2DtoArrayList.get(i)
                                            .getCompareValue2()) + " " + units[i]);
                }
                // When both sides have rows, the right side's label overwrites the left one with
                // the same nutrient name.
                textViewCompareProductName.setText(""
                        + GlobalSettings.compare2DtoArrayList.get(i)
                        .getCompareName());
            }
            // Rows are colored and scored only when both lists have rows. Equal values grey both
            // texts and score nothing. Unequal values color and score only while both slot flags
            // are set. Example: left Fat 3.0 against right Fat 5.0 makes the left green and the
            // right red, and adds one to prodWinner1.
            if (GlobalSettings.compareDtoArrayList.size() > 0) {
                if (GlobalSettings.compare2DtoArrayList.size() > 0) {
                    if (GlobalSettings.compareDtoArrayList.get(i)
                            .getCompareValue1() == GlobalSettings.compare2DtoArrayList
                            .get(i).getCompareValue2()) {
                        textViewCompareProduct1.setTextColor(getResources()
                                .getColor(R.color.grey_light));
                        textViewCompareProduct2.setTextColor(getResources()
                                .getColor(R.color.grey_light));
                    } else if (GlobalSettings.isRightProduct == true
                            && GlobalSettings.isLeftProduct == true) {
                        // Protein and fiber: the higher value wins; for the rest the lower value wins
                        if (i == 6 || i == 7) {
                            if (GlobalSettings.compareDtoArrayList.get(i)
                                    .getCompareValue1() > GlobalSettings.compare2DtoArrayList
                                    .get(i).getCompareValue2()) {
                                textViewCompareProduct1.setTextColor(getResources()
                                        .getColor(R.color.green));
                                textViewCompareProduct2.setTextColor(getResources()
                                        .getColor(R.color.red));
                                prodWinner1 += 1;
                            } else {
                                textViewCompareProduct1.setTextColor(getResources()
                                        .getColor(R.color.red));
                                textViewCompareProduct2.setTextColor(getResources()
                                        .getColor(R.color.green));
                                prodWinner2 += 1;
                            }
                        } else {
                            if (GlobalSettings.compareDtoArrayList.get(i)
                                    .getCompareValue1() < GlobalSettings.compare2DtoArrayList
                                    .get(i).getCompareValue2()) {
                                textViewCompareProduct1.setTextColor(getResources()
                                        .getColor(R.color.green));
                                textViewCompareProduct2.setTextColor(getResources()
                                        .getColor(R.color.red));
                                prodWinner1 += 1;
                            } else {
                                textViewCompareProduct1.setTextColor(getResources()
                                        .getColor(R.color.red));
                                textViewCompareProduct2.setTextColor(getResources()
                                        .getColor(R.color.green));
                                prodWinner2 += 1;
                            }
                        }
                    }
                }
            }
            listViewCompare.addView(convertView);
        }
        // The winner mark is drawn only when the response reports match. More points wins, and a
        // tie marks both cards. Example: five rows to three marks the left card and gives it the
        // green border.
        if (compareProductUsageDtoArrayList.get(0).getMatch()
                .equalsIgnoreCase("match")) {
            if (prodWinner1 > prodWinner2) {
                imageViewComparisionResult1.setImageDrawable(getResources().getDrawable(R.drawable.check_compare));
                relativeLayoutProductDetail1.setBackground(getResources().getDrawable(R.drawable.border_green));
            } else if (prodWinner1 < prodWinner2) {
                imageViewComparisionResult2.setImageDrawable(getResources().getDrawable(R.drawable.check_compare));
                relativeLayoutProductDetail2.setBackground(getResources().getDrawable(R.drawable.border_green));
            } else {
                imageViewComparisionResult2.setImageDrawable(getResources().getDrawable(R.drawable.check_compare));
                relativeLayoutProductDetail2.setBackground(getResources().getDrawable(R.drawable.border_green));
                imageViewComparisionResult1.setImageDrawable(getResources().getDrawable(R.drawable.check_compare));
                relativeLayoutProductDetail1.setBackground(getResources().getDrawable(R.drawable.border_green));

            }
        }
        // Left header. With match, the size uses the shared match unit from the response;
        // otherwise it uses the product's own unit. Image, name and servings come from row 0, the
        // only row carrying image and name.
        if (GlobalSettings.compareDtoArrayList.size() > 0) {
            if (compareProductUsageDtoArrayList.get(0).getMatch()
                    .equalsIgnoreCase("match")) {
                textViewServingSize1
                        .setText(""
                                + GlobalSettings.compareDtoArrayList.get(0)
                                .getServingSize()
                                + " "
                                + compareProductUsageDtoArrayList.get(0)
                                .getMatchunit());
            } else {
                textViewServingSize1
                        .setText(""
                                + GlobalSettings.compareDtoArrayList.get(0)
                                .getServingSize()
                                + " "
                                + GlobalSettings.compareDtoArrayList.get(0)
                                .getServingUnit());
            }
            imageViewProduct1
                    .setImageUrl(GlobalSettings.compareDtoArrayList.get(0)
                            .getImageUrl(), imageLoader);
            textViewProductName1
                    .setText(GlobalSettings.compareDtoArrayList.get(0)
                            .getProductName());
            textViewServing1.setText(""
                    + GlobalSettings.compareDtoArrayList.get(0).getServing()
                    + " " + getResources().getString(R.string.servings));
            linearLayoutProductdetail1.setVisibility(View.VISIBLE);
            textViewProductdetail1.setText(getResources().getString(R.string.view_product_detail));
        }
        // Right header, built the same way from row 0 of compare2DtoArrayList.
        if (GlobalSettings.compare2DtoArrayList.size() > 0) {
            if (compareProductUsageDtoArrayList.get(0).getMatch()
                    .equalsIgnoreCase("match")) {
                textViewServingSize2
                        .setText(""
                                + GlobalSettings.compare2DtoArrayList.get(0)
                                .getServingSize()
                                + " "
                                + compareProductUsageDtoArrayList.get(0)
                                .getMatchunit());
            } else {
                textViewServingSize2
                        .setText(""
                                + GlobalSettings.compare2DtoArrayList.get(0)
                                .getServingSize()
                                + " "
                                + GlobalSettings.compare2DtoArrayList.get(0)
                                .getServingUnit());
            }
            imageViewProduct2
                    .setImageUrl(GlobalSettings.compare2DtoArrayList.get(0)
                            .getImageUrl(), imageLoader);
            textViewProductName2
                    .setText(GlobalSettings.compare2DtoArrayList.get(0)
                            .getProductName());
            textViewServing2.setText(""
                    + GlobalSettings.compare2DtoArrayList.get(0).getServing()
                    + " " + getResources().getString(R.string.servings));
            linearLayoutProductdetail2.setVisibility(View.VISIBLE);
            textViewProductdetail2.setText(getResources().getString(R.string.view_product_detail));
        }
        // Size strip. With a right product, match shows Equal sizes in green and unmatch shows
        // Unequal sizes in red; any other match value leaves the strip as it was. Without a right
        // product the text is blanked and the strip reset to green.
        if (GlobalSettings.isRightProduct == true) {
            if (compareProductUsageDtoArrayList.get(0).getMatch()
                    .equalsIgnoreCase("match")) {
                textViewServingSizeEquality.setText("Equal sizes");
                linearLayoutSizes.setBackgroundColor(getResources().getColor(
                        R.color.green));
            } else if (compareProductUsageDtoArrayList.get(0).getMatch()
                    .equalsIgnoreCase("unmatch")) {
                textViewServingSizeEquality.setText("Unequal sizes");
                linearLayoutSizes.setBackgroundColor(getResources().getColor(
                        R.color.red));
            }
        } else {
            textViewServingSizeEquality.setText("");
            linearLayoutSizes.setBackgroundColor(getResources().getColor(
                    R.color.green));
        }
        // Serving strip: needs both slot flags and compares the serving values of row 0 on each
        // side; with a single product the text is blanked and the strip reset to green.
        if (GlobalSettings.isLeftProduct == true
                && GlobalSettings.isRightProduct == true) {
            if (GlobalSettings.compareDtoArrayList.get(0).getServing() == GlobalSettings.compare2DtoArrayList
                    .get(0).getServing()) {
                textViewServingEquality.setText("Equal Servings");
                linearLayoutServings.setBackgroundColor(getResources().getColor(
                        R.color.green));
            } else {
                textViewServingEquality.setText("Unequal Servings");
                linearLayoutServings.setBackgroundColor(getResources().getColor(
                        R.color.red));
            }
        } else {
            textViewServingEquality.setText("");
            linearLayoutServings.setBackgroundColor(getResources().getColor(
                    R.color.green));
        }
    }

    /**
     * Replaces whatever is in product_detail_layout with the target, under the tag fragment. This
     * fragment's view is destroyed by the replace, which runs onDestroyView and empties the shared
     * lists.
     */
    private void changeFragment(Fragment targetFragment) {
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.product_detail_layout, targetFragment, "fragment")
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .commit();
    }

    // Add product1 into shared preference for history screen
    private void addProduct1InHistory() {

        // Reads the stored history fresh, so the duplicate check and the save both work on the
        // list as it is stored.
        getHistoryProductList();
        // An entry is a duplicate when it has this product's id and the record's first name is
        // non-empty; the loop stops at the first such entry.
        for (int i = 0; i < historyProductDtoArrayList.size(); i++) {
            if (historyProductDtoArrayList.get(i).getHistoryProdId() == compareProductUsageDtoArrayList
                    .get(0).getProductId()
                    && !compareProductUsageDtoArrayList.get(0).getProductName()
                    .equalsIgnoreCase("")) {
                isProdPresent = true;
                break;
            } else {
                isProdPresent = false;
            }
        }
        ArrayList<HistoryProductDto> productsList = new ArrayList<HistoryProductDto>();
        // The entry stores the first product's id, name, image, flag, serving size and unit, and
        // calories as text. Category, UPC and the extra size and unit pairs are left blank.
        HistoryProductDto historyProductDto = new HistoryProductDto();
        historyProductDto
                .setHistoryProdId(compareProductUsageDtoArrayList.get(0)
                        .getProductId());
        historyProductDto
                .setHistoryProdName(compareProductUsageDtoArrayList.get(0)
                        .getProductName());
        historyProductDto
                .setHistoryProdImage(compareProductUsageDtoArrayList.get(0)
                        .getImage());
        historyProductDto
                .setHistoryProdFlag(compareProductUsageDtoArrayList.get(0)
                        .getProductFlag());
        historyProductDto
                .setHistoryCategory("");
        historyProductDto
                .setHistoryProdServingSize(""
                        + compareProductUsageDtoArrayList.get(0)
                        .getServingSize());
        historyProductDto
                .setHistoryProdServingUnit(compareProductUsageDtoArrayList
                        .get(0).getUnit());
        historyProductDto.setHistoryProdServingSize1("");
        historyProductDto.setHistoryProdServingUnit1("");
        historyProductDto.setHistoryProdServingSize2("");
        historyProductDto.setHistoryProdServingUnit2("");
        historyProductDto
                .setHistoryProdCalorie(""
                        + compareProductUsageDtoArrayList.get(0).getCalories());
        historyProductDto
                .setHistoryProdUpc("");
        productsList.add(historyProductDto);

        // Only a product not already present is appended, and then the whole list is written back.
        // Example: a stored list of two other products gains this one and is saved with three
        // entries.
        if (isProdPresent == false) {
            historyProductDtoArrayList.add(historyProductDto);
            saveHistoryProductList(historyProductDtoArrayList);
        }

    }

    // Add product 2 into shared preference for history screen
    private void addProduct2InHistory() {

        // Same steps as for the first product, but using the second product's fields:
        // getProductid_2, getProductName_2, getImage_2, getProductflag_2, getServingsize_0,
        // getUnit_0 and getCalories_2.
        getHistoryProductList();
        // The duplicate test compares stored ids with the second product's id and requires a
        // non-empty second name.
        for (int i = 0; i < historyProductDtoArrayList.size(); i++) {
            if (historyProductDtoArrayList.get(i).getHistoryProdId() == compareProductUsageDtoArrayList
                    .get(0).getProductid_2()
                    && !compareProductUsageDtoArrayList.get(0).getProductName_2()
                    .equalsIgnoreCase("")) {
                isProdPresent = true;
                break;
            } else {
                isProdPresent = false;
            }
        }
        ArrayList<HistoryProductDto> productsList = new ArrayList<HistoryProductDto>();
        HistoryProductDto historyProductDto = new HistoryProductDto();
        historyProductDto
                .setHistoryProdId(compareProductUsageDtoArrayList.get(0)
                        .getProductid_2());
        historyProductDto
                .setHistoryProdName(compareProductUsageDtoArrayList.get(0)
                        .getProductName_2());
        historyProductDto
                .setHistoryProdImage(compareProductUsageDtoArrayList.get(0)
                        .getImage_2());
        historyProductDto
                .setHistoryProdFlag(compareProductUsageDtoArrayList.get(0)
                        .getProductflag_2());
        historyProductDto
                .setHistoryCategory("");
        historyProductDto
                .setHistoryProdServingSize(""
                        + compareProductUsageDtoArrayList.get(0)
                        .getServingsize_0());
        historyProductDto
                .setHistoryProdServingUnit(compareProductUsageDtoArrayList
                        .get(0).getUnit_0());
        historyProductDto.setHistoryProdServingSize1("");
        historyProductDto.setHistoryProdServingUnit1("");
        historyProductDto.setHistoryProdServingSize2("");
        historyProductDto.setHistoryProdServingUnit2("");
        historyProductDto
                .setHistoryProdCalorie(""
                        + compareProductUsageDtoArrayList.get(0)
                        .getCalories_2());
        historyProductDto
                .setHistoryProdUpc("");
        productsList.add(historyProductDto);

        // A new second product is appended and the whole list is saved; an existing one leaves the
        // stored history unchanged.
        if (isProdPresent == false) {
            historyProductDtoArrayList.add(historyProductDto);
            saveHistoryProductList(historyProductDtoArrayList);
        }

    }

    // Save product into shared preference for history screen
    private void saveHistoryProductList(
            ArrayList<HistoryProductDto> historyProdlist) {
        // Gson writes the whole list as one JSON array string. commit writes synchronously and
        // returns once the store has been updated.
        json = gson.toJson(historyProdlist);
        pref.edit().putString("history_product_list", json).commit();
        Log.d("History Prod Size", "History Prod Size" + historyProdlist.size());
    }

    // Get product from shared preference for history screen
    private void getHistoryProductList() {
        // The TypeToken keeps the generic element type, so Gson builds HistoryProductDto objects
        // rather than generic maps.
        historyProductDtoArrayList = new ArrayList<HistoryProductDto>();
        Type type = new TypeToken<ArrayList<HistoryProductDto>>() {
        }.getType();
        // The empty default is what a first run reads before any history has been saved.
        json = pref.getString("history_product_list", "");
        historyProductDtoArrayList = gson.fromJson(json, type);
        // Nothing saved yet: start with an empty history
        if (historyProductDtoArrayList == null) {
            historyProductDtoArrayList = new ArrayList<HistoryProductDto>();
        }
        Log.d("History Prod Size", "History Prod Size"
                + historyProductDtoArrayList.size());
    }

    /**
     * Shows the compare info dialog with no title bar on a transparent window. It closes when its
     * image is tapped or, since it is cancelable, on back.
     */
    private void checkFragmentDeviceId() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.compare_info_dialog);
        dialog.setCancelable(true);
        ImageView imageViewCompareInfo = (ImageView) dialog
                .findViewById(R.id.imgVw_compare_info);
        imageViewCompareInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
