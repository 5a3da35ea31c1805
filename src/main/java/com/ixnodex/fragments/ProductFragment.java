/*
 * Shows one food product's details in three tabs (overview, nutrition, ingredients), fetched from
 * a web service on a background task and scaled by a serving count the user types. initViews picks
 * the product's identity, either a UPC or an id with a flag, from ProductDetailActivity.activity
 * or GlobalSettings. It then wires the listeners and starts ProductAsyncTask, whose onPostExecute
 * parses the response into productDetailDto, starts the alternate-list request, records history
 * and draws the tab named by GlobalSettings.show. productDetailDto also works as a cache: the load
 * task only goes to the network while it is null. Favourites and viewed-product history are kept
 * as Gson JSON in one SharedPreferences file.
 */
package com.ixnodex.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;
import com.ixnodex.adapter.ConcernListAdapter;
import com.ixnodex.adapter.NutritionListAdapter;
import com.ixnodex.adapter.OverviewListAdapter;
import com.ixnodex.adapter.VitaminListAdapter;
import com.ixnodex.dto.FavouriteDto;
import com.ixnodex.dto.HistoryProductDto;
import com.ixnodex.dto.NutritionDto;
import com.ixnodex.dto.ProductDetailDto;
import com.ixnodex.dto.ProductDto;
import com.ixnodex.dto.ProductUsageDto;
import com.ixnodex.dto.VitaminDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.inrfoodscanner.sample.ScannerActivity;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.ixnodex.service.AppController;
import com.ixnodex.utils.Utils;
import com.ixnodex.view.OnSwipeTouchListener;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * The fragment is its own click, text-change and chart-selection listener, so onClick,
 * afterTextChanged and onValueSelected receive events from every view wired in initViews. It is
 * built with the no-argument constructor and takes its inputs from static state
 * (ProductDetailActivity.activity and GlobalSettings) instead of fragment arguments, so that state
 * must be filled before the fragment's view is created.
 */
public class ProductFragment extends Fragment implements View.OnClickListener,TextWatcher,OnChartValueSelectedListener {

    /**
     * Serving-count input. Its text is the only source of servingCount after start-up: every edit
     * passes through afterTextChanged, which parses it and redraws every scaled figure.
     */
    private EditText editTextServingSize;
    /**
     * productCalories is written by updateCalories as calories times servingCount, rounded to a
     * whole number; the burn-time code only checks its sign. sugar is set only when the sugar row
     * of the nutrition list is opened, so until then afterTextChanged multiplies 0 and the sugar
     * labels read 0.
     */
    private double productCalories,sugar;
    private ImageLoader imageLoader;
    /**
     * The vote LikeDislikeAsyncTask sends; true for the thumbs-up row and false for thumbs-down,
     * written into the request as the text "true" or "false".
     */
    private boolean like;
    /**
     * pos holds the index of the nutrition row last tapped. setData, setLegends and
     * onNothingSelected read it to pick pie colours, the legend layout and the centre text, so it
     * must be assigned before setPiChart runs.
     */
    private int pos, prevPosition;
    /**
     * Shared load dialog: ProductAsyncTask creates and shows it, and AlternateListAsyncTask
     * dismisses it when the alternate list arrives, so the spinner covers both requests.
     * LikeDislikeAsyncTask uses its own dialog instead of this field.
     */
    private ProgressDialog progressDialog;
    private ImageView imageViewBack, imageViewBackCompare, imageViewProductFavourite, imageViewProductScan, imageViewLike, imageViewUnlike;
    private Button buttonOverview, buttonNutrition, buttonIngredients;
    private LinearLayout linearLayoutOverview, linearLayoutNutrition, linearLayoutNutritionDetail, linearLayoutCalorie, linearLayoutDonutProgress
            , listViewConcern, listViewOverview, linearLayoutPieChart, linearLayoutLike, linearLayoutUnlike
            , linearLayoutPieChartMenu, linearLayoutConcern;
    private RelativeLayout relativeLayoutSugar;
    private ScrollView scrollViewOverview;
    private TextView textViewProductName, textViewCalories, textViewPerContainer
            , textViewNutritionDetail, textViewRuntime, textViewQtySugar, textViewQtyTeaspoon, textViewPerservingSize,textViewLike,textViewUnlike;
    private FrameLayout frameLayoutIngredient;
    private ListView listViewNutrition, listViewVitamin;
    private PieChart pieChart;
    private DonutProgress donutProgress, donutProgressNull;
    private NetworkImageView imageViewProductImage;
    private TextView textViewDonutProgressCount;
    private ArrayList<String> informationKeys, informationValues;
    private LayoutInflater layoutInflater;
    /**
     * Product identity for the requests. When prodUpc is non-empty the product is fetched by UPC;
     * otherwise prodId and prodFlag are used. After the first load by UPC, ProductAsyncTask
     * rewrites these three fields to the id form.
     */
    private int prodId = 0;
    private String prodFlag = "", prodUpc = "";
    private View parentView;
    /**
     * isFav mirrors whether the current product is in the stored favourite list; setFavourite
     * turns it on and the favourite icon click flips it. isHidden is only declared here.
     */
    private boolean isHidden = false, isFav = false;
    private ArrayList<String> badInformationKeys = new ArrayList<>(), badInformationValues = new ArrayList<>();
    /**
     * Parsed product response. Null means not loaded yet: ProductAsyncTask fetches only while it
     * is null, and LikeDislikeAsyncTask sets it back to null to force a fresh fetch with the new
     * like counts.
     */
    public ProductDetailDto productDetailDto;
    private ProductDto productDto;
    /**
     * servingCount multiplies every displayed quantity. It starts from GlobalSettings.servingCount
     * and is written back there on each edit, so the count carries over to the next product
     * screen. productSize holds the first serving size times this count, rounded to two decimals.
     */
    private double servingCount = 1.0,productSize;
    private SharedPreferences pref;
    /**
     * In-memory copy of the stored favourites. getFavList replaces it with a fresh list each time
     * it runs, so references to the old list go stale after a reload.
     */
    private ArrayList<FavouriteDto> favouriteDtoArrayList = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Scratch holder for the last JSON text written to or read from preferences; both the
     * favourite and the history helpers overwrite it.
     */
    String json;
    float initialX, initialY;
    private VitaminListAdapter vitaminListAdapter;
    private ConcernListAdapter concernListAdapter;
    private NutritionListAdapter nutritionListAdapter;
    private OverviewListAdapter overviewListAdapter;
    public String[] concerns;
    /**
     * Viewed-product history, reloaded from preferences by getHistoryProductList each time a
     * product finishes loading.
     */
    private ArrayList<HistoryProductDto> historyProductDtoArrayList;
    private int deviceWidth, getDeviceHeight, deviceHeight;
    /**
     * Maps an overview row index to whether its description is expanded. It outlives the row
     * views, which setOverviews throws away and rebuilds, so the open row stays open after a
     * rebuild.
     */
    private HashMap<Integer, Boolean> hMap = new HashMap<>();
    /**
     * Count of good-information entries in the combined key list built by overview(). Rows with an
     * index below it get the green icon and the rest get the red one; for example, 3 good and 2
     * bad entries give rows 0 to 2 green and rows 3 and 4 red.
     */
    int arrSize = 0;
    private boolean isProdPresent=false;
    /**
     * Set in onCreateView to the newest instance, giving code outside this class a static way to
     * reach the fragment whose view was created most recently.
     */
    public static ProductFragment fragment;

    /**
     * Last product response body. It keeps its value between runs of ProductAsyncTask, so a run
     * that skips the network re-parses this stored text.
     */
    public String result;

    public ProductFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the product layout without attaching it; initViews looks up every widget
        // through parentView, so the inflate has to come before that call.
        parentView = inflater.inflate(R.layout.product, container, false);
        fragment = this;
        // initViews also starts the first product load, so the request is already running when the
        // view is returned.
        initViews();
        return parentView;
    }

    /**
     * Clearing currentActivity on stop means that when initViews runs again it reads the product
     * from ProductDetailActivity.activity rather than from the compare-screen globals. The flag
     * productDetailFragment is set to 1 for other code to read.
     */
    @Override
    public void onStop() {
        super.onStop();
        GlobalSettings.currentActivity = "";
        GlobalSettings.productDetailFragment = 1;
    }

    @Override
    public void onResume() {
        super.onResume();

        // initViews has already started the load of a scanned product; a second task here left
        // the first, non-cancelable progress dialog on screen.
    }

    /**
     * Binds the views, sizes the pie chart for the screen, fixes the product identity, restores
     * the favourite mark and wires every listener. It ends by starting ProductAsyncTask, so the
     * listeners exist before the first response can draw anything.
     */
    private void initViews() {
        imageViewBackCompare = (ImageView) parentView.findViewById(R.id.imgVw_back_compare_food);
        imageViewProductFavourite = (ImageView) parentView.findViewById(R.id.imgVw_product_overview_favourite);
        imageViewProductImage = (NetworkImageView) parentView.findViewById(R.id.imgVw_product_overview);
        textViewProductName = (TextView) parentView.findViewById(R.id.txt_product_overview_name);
        textViewPerContainer = (TextView) parentView.findViewById(R.id.txt_per_container);
        editTextServingSize = (EditText) parentView.findViewById(R.id.edtxt_product_overview_serving_size);
        editTextServingSize.requestFocus();
        textViewCalories = (TextView) parentView.findViewById(R.id.txt_product_overview_calories);
        textViewLike = (TextView) parentView.findViewById(R.id.txt_product_like);
        textViewUnlike = (TextView) parentView.findViewById(R.id.txt_product_unlike);
        imageViewLike = (ImageView) parentView.findViewById(R.id.imgVw_product_like);
        imageViewUnlike = (ImageView) parentView.findViewById(R.id.imgVw_product_unlike);
        buttonOverview = (Button) parentView.findViewById(R.id.btn_overview);
        buttonNutrition = (Button) parentView.findViewById(R.id.btn_nutrition);
        buttonIngredients = (Button) parentView.findViewById(R.id.btn_ingredients);
        linearLayoutConcern = (LinearLayout) parentView.findViewById(R.id.ll_product_concern);
        scrollViewOverview = (ScrollView) parentView.findViewById(R.id.scrollVw_product_overview);
        linearLayoutOverview = (LinearLayout) parentView.findViewById(R.id.ll_product_overview);
        linearLayoutNutrition = (LinearLayout) parentView.findViewById(R.id.ll_product_Nutrition);
        linearLayoutNutritionDetail = (LinearLayout) parentView.findViewById(R.id.ll_nutrition_detail);
        linearLayoutCalorie = (LinearLayout) parentView.findViewById(R.id.ll_calorie);
        linearLayoutDonutProgress = (LinearLayout) parentView.findViewById(R.id.ll_donut_progress_bar);
        linearLayoutPieChart = (LinearLayout) parentView.findViewById(R.id.ll_pie_chart);
        linearLayoutPieChartMenu = (LinearLayout) parentView.findViewById(R.id.ll_pie_chart_values);
        relativeLayoutSugar = (RelativeLayout) parentView.findViewById(R.id.rl_sugar);
        listViewConcern = (LinearLayout) parentView.findViewById(R.id.listVw_concern);
        listViewOverview = (LinearLayout) parentView.findViewById(R.id.listVw_overview);
        listViewNutrition = (ListView) parentView.findViewById(R.id.listVw_nutrition);
        pieChart = (PieChart) parentView.findViewById(R.id.piechart_nutrition);
        donutProgress = (DonutProgress) parentView.findViewById(R.id.donutprogress_nutrition);
        textViewDonutProgressCount = (TextView) parentView.findViewById(R.id.txt_progress_bar_count);
        imageViewBack = (ImageView) parentView.findViewById(R.id.imgVw_back);
        textViewNutritionDetail = (TextView) parentView.findViewById(R.id.txt_nutrition_detail);
        listViewVitamin = (ListView) parentView.findViewById(R.id.listVw_vitamin);
        textViewRuntime = (TextView) parentView.findViewById(R.id.txt_runtime);
        textViewQtySugar = (TextView) parentView.findViewById(R.id.txt_qty_sugar);
        textViewQtyTeaspoon = (TextView) parentView.findViewById(R.id.txt_qty_teaspoon);
        frameLayoutIngredient = (FrameLayout) parentView.findViewById(R.id.frameLayout_ingredients);
        textViewPerservingSize = (TextView) parentView.findViewById(R.id.txt_per_serving_size);
        imageViewProductScan = (ImageView) parentView.findViewById(R.id.imgVw_product_scan);
        linearLayoutLike = (LinearLayout) parentView.findViewById(R.id.ll_product_like);
        linearLayoutUnlike = (LinearLayout) parentView.findViewById(R.id.ll_product_unlike);
        donutProgressNull = (DonutProgress) parentView.findViewById(R.id.donutprogress_null_pie);

        // Raising the detail panel lets it cover the nutrition list when both share the same space
        // and the panel is made visible.
        linearLayoutNutritionDetail.bringToFront();

        // Display width and height in raw pixels; only the width is used, to pick the chart size
        // below.
        deviceWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        deviceHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        // Screens at least 1080 px wide get a 450-unit chart diameter with the text_size_10 centre
        // font, and narrower ones get 330 with text_size_15. For example, a 720 px wide screen
        // takes the 330 branch.
        if (deviceWidth >= 1080) {
            Log.d("width", "width" + deviceWidth);
            pieChart.setDiameter(450f);
            pieChart.setCenterTextSize(this.getResources().getDimension(R.dimen.text_size_10));
        } else {
            Log.d("width", "width" + deviceWidth);
            pieChart.setDiameter(330f);
            pieChart.setCenterTextSize(this.getResources().getDimension(R.dimen.text_size_15));
        }
        pieChart.setCenterTextTypeface(Typeface.MONOSPACE);

        // The field and servingCount are seeded before the text watcher is added further down, so
        // this setText does not run afterTextChanged before any product data exists.
        editTextServingSize.setText(String.valueOf(GlobalSettings.servingCount));
        servingCount = GlobalSettings.servingCount;
        editTextServingSize.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Shared image loader from AppController, used by updateCalories to fill the product
        // picture; the placeholder shows until the URL loads, or permanently if there is none.
        imageLoader = AppController.getInstance().getImageLoader();
        imageViewProductImage.setDefaultImageResId(R.drawable.no_product_thumb);

        // The back-to-compare icon appears only when the product was opened for viewing from the
        // compare screen.
        if (GlobalSettings.isViewProductDetail) {
            imageViewBackCompare.setVisibility(View.VISIBLE);
        }
        // Outside the compare screen, a non-empty UPC from the activity wins and the flag becomes
        // "UPC"; otherwise the activity's id and flag are used. On the compare screen the UPC and
        // flag come from the product-1 or product-2 globals, chosen by isProduct1.
        if (!GlobalSettings.currentActivity.equalsIgnoreCase(getResources().getString(R.string.compare_foods))) {
            if (!ProductDetailActivity.activity.upcnumber.equalsIgnoreCase("")) {
                prodUpc = ProductDetailActivity.activity.upcnumber;
                prodFlag = "UPC";
            } else {
                prodId = ProductDetailActivity.activity.productId;
                prodFlag = ProductDetailActivity.activity.productFlag;
            }
        } else {
            if (GlobalSettings.isProduct1) {
                prodUpc = GlobalSettings.upcnumber;
                prodFlag = GlobalSettings.productFlag;
            } else {
                prodUpc = GlobalSettings.upcnumber1;
                prodFlag = GlobalSettings.productFlag1;
            }
        }
        System.out.println("Id: " + ProductDetailActivity.activity.productId + "/////Flag: " + ProductDetailActivity.activity.productFlag);
        // Private preferences file shared by the favourite list ("favourite_list") and the history
        // list ("history_product_list").
        pref = getActivity().getSharedPreferences("IxnoDex", Context.MODE_PRIVATE);

        // getFavList must run first because setFavourite scans the list it loads. When the product
        // is opened by UPC, prodId is still 0 here, so ProductAsyncTask calls setFavourite again
        // once the real id is known.
        getFavList();
        setFavourite();

        editTextServingSize.addTextChangedListener(this);
        imageViewProductFavourite.setOnClickListener(this);
        buttonOverview.setOnClickListener(this);
        buttonNutrition.setOnClickListener(this);
        buttonIngredients.setOnClickListener(this);
        imageViewBack.setOnClickListener(this);
        imageViewBackCompare.setOnClickListener(this);
        imageViewProductScan.setOnClickListener(this);
        linearLayoutLike.setOnClickListener(this);
        linearLayoutUnlike.setOnClickListener(this);
        editTextServingSize.setOnClickListener(this);

        // On Done, the cursor and keyboard are hidden. Exactly "0", "0.0", "00.0" or an empty
        // field is replaced with "1.0", which in turn runs afterTextChanged with a count of 1. The
        // action is reported as handled only in that reset case; any other Done press falls
        // through to the default handling.
        editTextServingSize.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    editTextServingSize.setCursorVisible(false);
                    Utils.hideSoftKeyboard(getActivity());
                    if (editTextServingSize.getText().toString().equalsIgnoreCase("0")
                            || editTextServingSize.getText().toString().equalsIgnoreCase("0.0")
                            || editTextServingSize.getText().toString().equalsIgnoreCase("00.0")
                            || editTextServingSize.getText().toString().equalsIgnoreCase("")
                            ) {
                        editTextServingSize.setText("1.0");
                        editTextServingSize.setFilters(Utils.filter());
                        handled = true;
                    }
                }
                return handled;
            }
        });

        // A right swipe anywhere on the detail panel closes it and shows the nutrition list again;
        // the other three directions do nothing. onTouch returns the gesture detector's result, so
        // a swipe reports the event as consumed.
        linearLayoutNutritionDetail.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {

            @Override
            public void onSwipeTop() {
            }

            @Override
            public void onSwipeRight() {
                linearLayoutNutritionDetail.setVisibility(View.GONE);
                linearLayoutNutrition.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSwipeLeft() {
            }

            @Override
            public void onSwipeBottom() {
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }

        });

        // The same right-swipe close is attached to the pie-chart area, so a swipe that starts on
        // the chart also closes the detail panel.
        linearLayoutPieChart.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {

            @Override
            public void onSwipeTop() {
            }

            @Override
            public void onSwipeRight() {
                linearLayoutNutritionDetail.setVisibility(View.GONE);
                linearLayoutNutrition.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSwipeLeft() {
            }

            @Override
            public void onSwipeBottom() {
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }

        });


        // The same handler is attached to the vitamin list so a right swipe starting on a list row
        // also returns to the nutrition list.
        listViewVitamin.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {

            @Override
            public void onSwipeTop() {
            }

            @Override
            public void onSwipeRight() {
                linearLayoutNutritionDetail.setVisibility(View.GONE);
                linearLayoutNutrition.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSwipeLeft() {
            }

            @Override
            public void onSwipeBottom() {
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }

        });


        // The tapped position follows the row order built by nutrition(): 0 calories, 1 fats, 2
        // sugar, 3 sodium, 4 carbohydrates, 5 protein, 6 fiber, 7 cholesterol, 8 potassium, 9
        // vitamins. Each case shows exactly one panel (calorie, pie chart, sugar, donut ring or
        // vitamin list), hides the others and sets the title.
        listViewNutrition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                linearLayoutNutrition.setVisibility(View.GONE);
                linearLayoutNutritionDetail.setVisibility(View.VISIBLE);
                // Stored before the switch because the chart helpers called in cases 1 and 4 read
                // pos to choose colours and legend rows.
                pos = position;
                switch (position) {
                    case 0:
                        linearLayoutCalorie.setVisibility(View.VISIBLE);
                        linearLayoutDonutProgress.setVisibility(View.GONE);
                        relativeLayoutSugar.setVisibility(View.GONE);
                        listViewVitamin.setVisibility(View.GONE);
                        linearLayoutPieChart.setVisibility(View.GONE);

                        textViewNutritionDetail.setText("CALORIES");
                        // Uses the server's burn time when it is non-zero, scaled by servings;
                        // otherwise the estimate is calories times servings divided by 10. For
                        // example, 250 calories at 2 servings gives 50 min. A negative calorie
                        // total shows "0 min".
                        if (!String.valueOf(productDetailDto.getProductDetails().getTotalCaloriesBurnTime()).equalsIgnoreCase("null") && productDetailDto.getProductDetails().getTotalCaloriesBurnTime() != 0.0) {
                            textViewRuntime.setText(String.format("%.0f", (productDetailDto.getProductDetails().getTotalCaloriesBurnTime() * servingCount)) + " min");
                        } else {
                            if (productCalories != -1.0 && !String.valueOf(productCalories).contains("-")) {
                                Double min = Double.valueOf(productDetailDto.getProductDetails().getCalories()) * servingCount / 10;
                                textViewRuntime.setText(String.format("%.0f", min) + " min");
                            } else {
                                textViewRuntime.setText("0 min");
                            }
                        }
                        Log.d("runtime","runtime"+textViewRuntime.getText().toString());
                        break;

                    case 1:
                        linearLayoutPieChart.setVisibility(View.VISIBLE);
                        linearLayoutCalorie.setVisibility(View.GONE);
                        linearLayoutDonutProgress.setVisibility(View.GONE);
                        relativeLayoutSugar.setVisibility(View.GONE);
                        listViewVitamin.setVisibility(View.GONE);

                        textViewNutritionDetail.setText("FAT");
                        pieChart.setVisibility(View.VISIBLE);
                        donutProgressNull.setVisibility(View.GONE);
                        // The five fat parts are summed. If the sum is below total fat, the sixth
                        // slice "Other" is the difference; for example, total 10 with parts 3, 2,
                        // 1, 0, 2 gives Other 2. A total of 0 swaps the chart for the empty donut.
                        // Any other total at or below the sum gives Other 0. The slices are per
                        // serving and not scaled.
                        String[] nut = {"Unsaturated", "Monosaturated", "Saturated", "Trans", "Polyunsaturated", "Other"};
                        double res = Double.parseDouble(productDetailDto.getProductDetails().getUnSat())
                                + Double.parseDouble(productDetailDto.getProductDetails().getMono())
                                + Double.parseDouble(productDetailDto.getProductDetails().getSat())
                                + Double.parseDouble(productDetailDto.getProductDetails().getTrans())
                                + Double.parseDouble(productDetailDto.getProductDetails().getPoly());
                        double others = 0.0;
                        if (res < Double.parseDouble(productDetailDto.getProductDetails().getTotalFats())) {
                            others = Double.parseDouble(productDetailDto.getProductDetails().getTotalFats()) - res;
                        } else {
                            if (Double.parseDouble(productDetailDto.getProductDetails().getTotalFats()) == 0) {
                                pieChart.setVisibility(View.GONE);
                                donutProgressNull.setVisibility(View.VISIBLE);
                                others = res;
                            } else {
                                others = 0.0;
                            }
                        }
                        String[] pieValue = {productDetailDto.getProductDetails().getUnSat(),
                                productDetailDto.getProductDetails().getMono(),
                                productDetailDto.getProductDetails().getSat(),
                                productDetailDto.getProductDetails().getTrans(),
                                productDetailDto.getProductDetails().getPoly(),
                                String.valueOf(others)};

                        // Slices and legend come first, then the centre text is set to total fat,
                        // which onNothingSelected restores after a slice is deselected.
                        setPiChart(nut, pieValue);
                        pieChartCenterText(pos);
                        break;

                    case 2:
                        linearLayoutPieChart.setVisibility(View.GONE);
                        linearLayoutCalorie.setVisibility(View.GONE);
                        linearLayoutDonutProgress.setVisibility(View.GONE);
                        relativeLayoutSugar.setVisibility(View.VISIBLE);
                        listViewVitamin.setVisibility(View.GONE);

                        textViewNutritionDetail.setText("SUGAR");
                        // Sugar is rounded to whole grams before scaling. For example, 12.6 g
                        // becomes 13, and 1.5 servings show "19.5 g" with 19.5 × 0.2 = 3.9
                        // formatted to "4 teaspoons". The rounded per-serving value stays in the
                        // sugar field for later edits of the serving count.
                        sugar = Double.parseDouble(productDetailDto.getProductDetails().getSugar());
                        sugar = Double.parseDouble(String.format("%.0f", sugar));
                        textViewQtySugar.setText((sugar * servingCount) + " g");
                        textViewQtyTeaspoon.setText(String.format("%.0f", (sugar * servingCount) * 0.2) + " teaspoons");
                        Log.d("teaspoon", "teaspoon" + productDetailDto.getProductDetails().getTeaSpoonSugar());

                        break;

                    case 3:
                        linearLayoutPieChart.setVisibility(View.GONE);
                        linearLayoutCalorie.setVisibility(View.GONE);
                        linearLayoutDonutProgress.setVisibility(View.VISIBLE);
                        relativeLayoutSugar.setVisibility(View.GONE);

                        textViewNutritionDetail.setText("SODIUM");
                        listViewVitamin.setVisibility(View.GONE);
                        // setProgressColor uses these colours for at least 100 %, 75 % up to 100
                        // %, and below 75 % of the daily value. With this order sodium turns red
                        // at 100 % and green below 75 %.
                        int[] color = {R.color.red, R.color.yellow, R.color.green};

                        setProgressColor(productDetailDto.getProductDetails().getPerSodium(), productDetailDto.getProductDetails().getSodium(), productDetailDto.getProductDetails().getDVSodium(), getResources().getString(R.string.mg), color);
                        break;

                    case 4:
                        linearLayoutPieChart.setVisibility(View.VISIBLE);
                        linearLayoutCalorie.setVisibility(View.GONE);
                        linearLayoutDonutProgress.setVisibility(View.GONE);
                        relativeLayoutSugar.setVisibility(View.GONE);
                        listViewVitamin.setVisibility(View.GONE);

                        textViewNutritionDetail.setText("CARBOHYDRATE");
                        pieChart.setVisibility(View.VISIBLE);
                        donutProgressNull.setVisibility(View.GONE);
                        // Carbohydrate pie: fiber plus sugar. If the sum is below total
                        // carbohydrates, the rest goes to "Other"; for example, 30 g carbs with 4
                        // g fiber and 12 g sugar gives Other 14. A total of 0 swaps in the empty
                        // donut.
                        String[] nut1 = {"Fiber", "Sugar", "Other"};
                        double res1 = Double.parseDouble(productDetailDto.getProductDetails().getFiber())
                                + Double.parseDouble(productDetailDto.getProductDetails().getSugar());
                        double others1;
                        if (res1 < Double.parseDouble(productDetailDto.getProductDetails().getCarbohydrates())) {
                            others1 = Double.parseDouble(productDetailDto.getProductDetails().getCarbohydrates()) - res1;
                        } else {
                            if (Double.parseDouble(productDetailDto.getProductDetails().getCarbohydrates()) == 0) {
                                pieChart.setVisibility(View.GONE);
                                donutProgressNull.setVisibility(View.VISIBLE);
                                others1 = res1;
                            } else {
                                others1 = 0.0;
                            }
                        }
                        String[] pieValue1 = {productDetailDto.getProductDetails().getFiber(),
                                productDetailDto.getProductDetails().getSugar(),
                                String.valueOf(others1)};

                        setPiChart(nut1, pieValue1);
                        pieChartCenterText(pos);
                        break;

                    case 5:
                        linearLayoutPieChart.setVisibility(View.GONE);
                        linearLayoutCalorie.setVisibility(View.GONE);
                        linearLayoutDonutProgress.setVisibility(View.VISIBLE);
                        relativeLayoutSugar.setVisibility(View.GONE);

                        textViewNutritionDetail.setText("PROTEIN");
                        listViewVitamin.setVisibility(View.GONE);
                        // Protein uses the reverse order, so reaching 100 % of the daily value
                        // colours the ring green and staying below 75 % colours it red.
                        int[] color1 = {R.color.green, R.color.yellow, R.color.red};

                        setProgressColor(productDetailDto.getProductDetails().getPerProtein(), productDetailDto.getProductDetails().getProtein(), productDetailDto.getProductDetails().getDVProtein(), getResources().getString(R.string.g), color1);
                        break;

                    case 6:
                        linearLayoutPieChart.setVisibility(View.GONE);
                        linearLayoutCalorie.setVisibility(View.GONE);
                        linearLayoutDonutProgress.setVisibility(View.VISIBLE);
                        relativeLayoutSugar.setVisibility(View.GONE);
                        textViewNutritionDetail.setText("FIBER");
                        listViewVitamin.setVisibility(View.GONE);
                        int[] color6 = {R.color.green, R.color.yellow, R.color.red};
                        setProgressColor(productDetailDto.getProductDetails().getPerFiber(), productDetailDto.getProductDetails().getFiber(), productDetailDto.getProductDetails().getDVFiber(), getResources().getString(R.string.g), color6);
                        break;

                    case 7:
                        linearLayoutPieChart.setVisibility(View.GONE);
                        linearLayoutCalorie.setVisibility(View.GONE);
                        linearLayoutDonutProgress.setVisibility(View.VISIBLE);
                        relativeLayoutSugar.setVisibility(View.GONE);
                        listViewVitamin.setVisibility(View.GONE);
                        textViewNutritionDetail.setText("CHOLESTEROL");
                        // Cholesterol uses the green, yellow, red order as given here, so 100 % or
                        // more of the daily value shows green.
                        int[] color7 = {R.color.green, R.color.yellow, R.color.red};
                        setProgressColor(productDetailDto.getProductDetails().getPerCholestrol(), productDetailDto.getProductDetails().getCholestrol(), productDetailDto.getProductDetails().getDVCholestrol(), getResources().getString(R.string.mg), color7);
                        break;

                    case 8:
                        linearLayoutPieChart.setVisibility(View.GONE);
                        linearLayoutCalorie.setVisibility(View.GONE);
                        linearLayoutDonutProgress.setVisibility(View.VISIBLE);
                        relativeLayoutSugar.setVisibility(View.GONE);
                        listViewVitamin.setVisibility(View.GONE);

                        textViewNutritionDetail.setText("POTASSIUM");
                        // Potassium uses the same red, yellow, green order as sodium: red at 100 %
                        // or more, yellow from 75 %, green below 75 %.
                        int[] color8 = {R.color.red, R.color.yellow, R.color.green};
                        setProgressColor(productDetailDto.getProductDetails().getPerPattassium(), productDetailDto.getProductDetails().getPattassium(), productDetailDto.getProductDetails().getDVPattassium(), getResources().getString(R.string.mg), color8);
                        break;

                    case 9:
                        linearLayoutPieChart.setVisibility(View.GONE);
                        linearLayoutCalorie.setVisibility(View.GONE);
                        linearLayoutDonutProgress.setVisibility(View.GONE);
                        relativeLayoutSugar.setVisibility(View.GONE);
                        listViewVitamin.setVisibility(View.VISIBLE);

                        textViewNutritionDetail.setText("VITAMINS");
                        // The vitamin list is rebuilt on each opening with the current serving
                        // count, so the percentages match the number in the field.
                        loadVitamins(servingCount);
                        break;
                    default:
                        break;
                }
            }
        });
        // Started last so every view and listener above is ready when onPostExecute draws the
        // result.
        new ProductAsyncTask().execute();
    }

    /**
     * Looks up the current prodId in the loaded favourites and, on a match, sets isFav and the
     * filled icon. It only turns the mark on; when no entry matches, isFav and the icon keep their
     * current state.
     */
    private void setFavourite() {
        for (int i = 0; i < favouriteDtoArrayList.size(); i++) {
            if (favouriteDtoArrayList.get(i).getFavProdId() == prodId) {
                isFav = true;
                imageViewProductFavourite.setImageResource(R.drawable.favorite);
            }
        }

    }

    /**
     * Handles every view registered with setOnClickListener(this) in initViews. The three tab
     * buttons set GlobalSettings.show, restyle the segmented buttons and swap the visible
     * container. The remaining cases handle back, compare, scan, favourite, serving-field and vote
     * taps.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closes the detail panel, the same effect as a right swipe on it.
            case R.id.imgVw_back:
                linearLayoutNutritionDetail.setVisibility(View.GONE);
                linearLayoutNutrition.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_overview:
                // GlobalSettings.show is set before the task starts because onPostExecute branches
                // on it. With productDetailDto already loaded, the task skips the network and
                // redraws the overview from the stored response.
                GlobalSettings.show = 1;
                editTextServingSize.setSingleLine(true);
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                scrollViewOverview.setVisibility(View.VISIBLE);
                linearLayoutNutrition.setVisibility(View.GONE);
                frameLayoutIngredient.setVisibility(View.GONE);
                buttonOverview.setBackgroundResource(R.drawable.left_active);
                buttonNutrition.setBackgroundResource(R.drawable.middle_border);
                buttonIngredients.setBackgroundResource(R.drawable.right);
                buttonNutrition.setTextColor(getResources().getColor(R.color.grey));
                buttonOverview.setTextColor(getResources().getColor(R.color.white));
                buttonIngredients.setTextColor(getResources().getColor(R.color.grey));
                Utils.hideSoftKeyboard(getActivity());
                editTextServingSize.setCursorVisible(false);
                new ProductAsyncTask().execute();
                break;

            // Restores the activity header for the compare screen, hides its bottom tabs and back
            // icon, then swaps CompareFragment into the activity's container.
            case R.id.imgVw_back_compare_food:
                ProductDetailActivity.activity.relativeLayoutProductDetailHeader.setVisibility(View.VISIBLE);
                ProductDetailActivity.activity.textViewHeader.setText(getResources().getString(R.string.compare_foods));
                ProductDetailActivity.activity.linearLayoutBottomTab.setVisibility(View.GONE);
                ProductDetailActivity.activity.imageViewBack.setVisibility(View.GONE);
                ProductDetailActivity.activity.changeFragment(new CompareFragment());
                break;

            // Opens the scanner and resets the compare state so the next scan counts as product 1
            // of a fresh comparison. Both compare lists and their concern lists are cleared,
            // currentActivity is marked as the scan screen, isFound is set to true and the first
            // UPC global is emptied.
            case R.id.imgVw_product_scan:
                Intent intentScan = new Intent(getActivity(), ScannerActivity.class);
                startActivity(intentScan);
                GlobalSettings.isCompareFragment = false;
                GlobalSettings.isCompareActivity = false;
                GlobalSettings.isProduct1 = true;
                GlobalSettings.isProduct2 = false;

                GlobalSettings.compareConcernDtoArrayList.clear();
                GlobalSettings.compareConcern2DtoArrayList.clear();

                GlobalSettings.compareDtoArrayList.clear();
                GlobalSettings.compare2DtoArrayList.clear();

                GlobalSettings.currentActivity = getResources().getString(R.string.scan_barcode);
                GlobalSettings.isFound = true;
                GlobalSettings.upcnumber = "";
                break;

            case R.id.imgVw_product_overview_favourite:
                // Flips the favourite mark first; the branch below then removes or adds the stored
                // entry to match the new state.
                isFav = isFav ? false : true;

                if (!isFav) {
                    imageViewProductFavourite.setImageResource(R.drawable.unfavorite);
                    Toast.makeText(getActivity(), getResources().getString(R.string.unfavorites), Toast.LENGTH_SHORT).show();
                    // The list is reloaded from preferences before removal. Every entry whose id
                    // equals this product's id is removed, and the whole list is saved after each
                    // removal.
                    getFavList();
                    for (int i = 0; i < favouriteDtoArrayList.size(); i++) {
                        if (productDetailDto.getProductDetails().getProductId() == favouriteDtoArrayList.get(i).getFavProdId()) {
                            favouriteDtoArrayList.remove(i);
                            saveFavList(favouriteDtoArrayList);
                        }
                    }

                } else {
                    imageViewProductFavourite.setImageResource(R.drawable.favorite);
                    Toast.makeText(getActivity(), getResources().getString(R.string.favorites), Toast.LENGTH_SHORT).show();

                    // Adding uses the list already in memory. If no entry has this product's id, a
                    // FavouriteDto is filled with the name, image, all three serving sizes and
                    // units, calories, flag and category, appended, and the whole list saved.
                    boolean isExist = false;
                    for (int i = 0; i < favouriteDtoArrayList.size(); i++) {
                        if (favouriteDtoArrayList.get(i).getFavProdId() == productDetailDto.getProductDetails().getProductId())
                            isExist = true;
                    }
                    if (!isExist) {
                        FavouriteDto favouriteDto = new FavouriteDto();
                        favouriteDto.setFavProdId(productDetailDto.getProductDetails().getProductId());
                        favouriteDto.setFavProdName(productDetailDto.getProductDetails().getProductName());
                        favouriteDto.setFavProdImage(productDetailDto.getProductDetails().getProductImage());
                        favouriteDto.setFavProdServingSize(productDetailDto.getProductDetails().getServingSize());
                        favouriteDto.setFavProdServingUnit(productDetailDto.getProductDetails().getServingSizeUnit());
                        favouriteDto.setFavProdServingSize1(productDetailDto.getProductDetails().getServingSize1());
                        favouriteDto.setFavProdServingUnit1(productDetailDto.getProductDetails().getServingSizeUnit1());
                        favouriteDto.setFavProdServingSize2(productDetailDto.getProductDetails().getServingSize2());
                        favouriteDto.setFavProdServingUnit2(productDetailDto.getProductDetails().getServingSizeUnit2());
                        favouriteDto.setFavProdCalorie(productDetailDto.getProductDetails().getCalories());
                        favouriteDto.setFavProdFlag(productDetailDto.getProductDetails().getProductFlag());
                        favouriteDto.setFavCategory(productDetailDto.getProductDetails().getCategory());
                        favouriteDtoArrayList.add(favouriteDto);
                        saveFavList(favouriteDtoArrayList);
                    }

                }
                break;

            // Tapping the field clears it for typing. The empty text is ignored by
            // afterTextChanged, so the figures keep the previous count until a new number is
            // entered.
            case R.id.edtxt_product_overview_serving_size:
                editTextServingSize.setCursorVisible(true);
                editTextServingSize.setText("");
                break;

            case R.id.btn_nutrition:
                // Nutrition tab: same restyling as the overview tab. It writes false into hMap for
                // indices 0 up to the map's size minus one, then reruns the load task so
                // onPostExecute rebuilds the nutrition list from the stored response.
                GlobalSettings.show = 2;
                editTextServingSize.setSingleLine(true);
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                scrollViewOverview.setVisibility(View.GONE);
                linearLayoutNutrition.setVisibility(View.VISIBLE);
                frameLayoutIngredient.setVisibility(View.GONE);
                buttonOverview.setBackgroundResource(R.drawable.left);
                buttonNutrition.setBackgroundResource(R.drawable.middle_active);
                buttonIngredients.setBackgroundResource(R.drawable.right);
                buttonNutrition.setTextColor(getResources().getColor(R.color.white));
                buttonOverview.setTextColor(getResources().getColor(R.color.grey));
                buttonIngredients.setTextColor(getResources().getColor(R.color.grey));
                Utils.hideSoftKeyboard(getActivity());
                editTextServingSize.setCursorVisible(false);

                for (int i = 0; i < hMap.size(); i++) {
                    hMap.put(i, false);
                }
                new ProductAsyncTask().execute();
                break;

            case R.id.btn_ingredients:
                // Ingredients tab: the ingredients fragment is swapped into its frame with the
                // current product arguments; unlike the other two tabs, no load task is started.
                GlobalSettings.show = 3;
                editTextServingSize.setSingleLine(true);
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                linearLayoutNutrition.setVisibility(View.GONE);
                scrollViewOverview.setVisibility(View.GONE);
                frameLayoutIngredient.setVisibility(View.VISIBLE);
                buttonOverview.setBackgroundResource(R.drawable.left);
                buttonNutrition.setBackgroundResource(R.drawable.middle_border);
                buttonIngredients.setBackgroundResource(R.drawable.right_active);
                buttonNutrition.setTextColor(getResources().getColor(R.color.grey));
                buttonOverview.setTextColor(getResources().getColor(R.color.grey));
                buttonIngredients.setTextColor(getResources().getColor(R.color.white));
                Utils.hideSoftKeyboard(getActivity());
                editTextServingSize.setCursorVisible(false);
                for (int i = 0; i < hMap.size(); i++) {
                    hMap.put(i, false);
                }
                changeFragment(new IngredientsFragment());
                break;

            case R.id.ll_product_like:
                // The icons change at once. The server reply then replaces both percentages and
                // triggers a full reload of the product.
                like = true;
                imageViewLike.setImageResource(R.drawable.thumbsup_active);
                imageViewUnlike.setImageResource(R.drawable.thumbsdown);
                new LikeDislikeAsyncTask().execute();
                break;

            case R.id.ll_product_unlike:
                like = false;
                imageViewLike.setImageResource(R.drawable.thumbsup);
                imageViewUnlike.setImageResource(R.drawable.thumbsdown_active);
                new LikeDislikeAsyncTask().execute();
                break;
        }
    }

    /**
     * Installs the input filters from Utils.filter() before every edit, so they are in place even
     * after the editor-action reset above set them.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        editTextServingSize.setFilters(Utils.filter());
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Skips empty text, a lone "." and text ending in ".", so a half-typed number such as "2."
     * leaves the last figures shown. Counts up to 99.99 redraw calories, sugar, burn time, the
     * nutrition list and vitamins. For example, typing "3" with a stored burn time of 12 shows "36
     * min".
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (!editTextServingSize.getText().toString().equalsIgnoreCase("") && !editTextServingSize.getText().toString().equalsIgnoreCase(".") && editTextServingSize.getText().toString().charAt(editTextServingSize.getText().toString().length() - 1) != '.') {
            servingCount = Double.parseDouble(editTextServingSize.getText().toString());
            GlobalSettings.servingCount = servingCount;
            try {
                if (servingCount <= 99.99) {
                    updateCalories();
                    // Here sugar is rounded with Math.round after scaling, so 13 g at 1.5 servings
                    // shows "20 g" and 3.9 teaspoons shows "4 teaspoon".
                    textViewQtySugar.setText(Math.round(sugar * servingCount) + " g");
                    textViewQtyTeaspoon.setText(Math.round(sugar * servingCount * 0.2) + " teaspoon");
                    if (!String.valueOf(productDetailDto.getProductDetails().getTotalCaloriesBurnTime()).equalsIgnoreCase("null") && productDetailDto.getProductDetails().getTotalCaloriesBurnTime() != 0.0) {
                        textViewRuntime.setText(String.format("%.0f", (productDetailDto.getProductDetails().getTotalCaloriesBurnTime() * servingCount)) + " min");
                    } else {
                        if (productCalories != -1 && !String.valueOf(productCalories).contains("-")) {
                            Double min = Double.valueOf(productDetailDto.getProductDetails().getCalories()).doubleValue() * servingCount / 10;
                            textViewRuntime.setText(String.format("%.0f", min) + " min");
                        } else {
                            textViewRuntime.setText("0 min");
                        }
                    }
                    Log.d("runtime", "runtime" + (productDetailDto.getProductDetails().getTotalCaloriesBurnTime() * servingCount) + ":" + productDetailDto.getProductDetails().getTotalCaloriesBurnTime());
                    nutrition();
                    loadVitamins(servingCount);
                } else {
                    editTextServingSize.removeTextChangedListener(this);
                    editTextServingSize.setText("1.0");
                    servingCount = Double.parseDouble(editTextServingSize.getText().toString());
                    GlobalSettings.servingCount = servingCount;
                    editTextServingSize.addTextChangedListener(this);
                    afterTextChanged(editTextServingSize.getText());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the tapped slice's own amount in grams, e.g. "3.0\ng"; the values are the whole
     * numbers rounded in setData, even though the chart is set to percent values.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight highlight) {
        pieChart.setCenterText(String.valueOf(e.getVal()) + "\ng");
    }

    /**
     * Deselecting a slice puts the total for the open nutrient back in the centre.
     */
    @Override
    public void onNothingSelected() {
        pieChartCenterText(pos);
    }

    @Override
    public void onSwipe() {

    }

    // Shows the add-product dialog when the product was not found
    private void showDialog() {
        // Shows the dialog only after a failed lookup and only while the fragment is attached,
        // because getActivity() is needed for the fragment manager.
        if (!GlobalSettings.isFound && isAdded()) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            DialogFragment dialog = new AddProductDialogFragment();
            dialog.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
            dialog.show(fm, "adddailog");
        }
    }


    /**
     * Fills the header: image, name, servings per container ("0" or empty shows "- per
     * container"), scaled calories and the serving-size line. Called by overview(), by
     * afterTextChanged and after the nutrition and ingredients tabs load, so the header follows
     * the serving count on every tab.
     */
    private void updateCalories() {
        imageViewProductImage.setImageUrl(productDetailDto.getProductDetails().getProductImage(), imageLoader);
        textViewProductName.setText(productDetailDto.getProductDetails().getProductName());
        if (productDetailDto.getProductDetails().getServingPerContainer().equalsIgnoreCase("0") || productDetailDto.getProductDetails().getServingPerContainer().equalsIgnoreCase("")) {
            textViewPerContainer.setText("- " + getResources().getString(R.string.per_container));
        } else {
            textViewPerContainer.setText(productDetailDto.getProductDetails().getServingPerContainer() + " " + getResources().getString(R.string.per_container));
        }
        // Formatting with Locale.US keeps '.' as the decimal separator, which Double.parseDouble
        // needs; a default locale using ',' would make the parse throw. Sizes keep two decimals
        // and calories none; for example, 30 g at 1.5 servings gives 45.0.
        productSize = Double.parseDouble(String.format(Locale.US, "%.2f", (Double.parseDouble(productDetailDto.getProductDetails().getServingSize()) * servingCount)));
        productCalories = Double.parseDouble(String.format(Locale.US, "%.0f", (Double.parseDouble(productDetailDto.getProductDetails().getCalories()) * servingCount)));
        Double productSize2 = Double.parseDouble(String.format(Locale.US, "%.2f", (Double.parseDouble(productDetailDto.getProductDetails().getServingSize1()) * servingCount)));
        Double productSize3 = Double.parseDouble(String.format(Locale.US, "%.2f", (Double.parseDouble(productDetailDto.getProductDetails().getServingSize2()) * servingCount)));

        if (productCalories != -1 && !String.valueOf(productCalories).contains("-")) {
            textViewCalories.setText(String.format("%.0f", productCalories) + " calories");
        } else {
            textViewCalories.setText("- calories");
        }

        // Lists, in order, each of the three scaled serving sizes that is above 0, joined by " / "
        // with its unit. For example, sizes 30 g, 1 cup and 0 at 2 servings give "60.0 g / 2.0
        // cup". When all three are 0 or less, the label keeps its earlier text.
        if (productSize > 0 && productSize2 > 0 && productSize3 > 0) {
            textViewPerservingSize.setText(productSize + " " + productDetailDto.getProductDetails().getServingSizeUnit() + " / " + productSize2 + " " + productDetailDto.getProductDetails().getServingSizeUnit1() + " / " + productSize3 + " " + productDetailDto.getProductDetails().getServingSizeUnit2());
        } else if (productSize > 0 && productSize2 > 0) {
            textViewPerservingSize.setText(productSize + " " + productDetailDto.getProductDetails().getServingSizeUnit() + " / " + productSize2 + " " + productDetailDto.getProductDetails().getServingSizeUnit1());
        } else if (productSize > 0 && productSize3 > 0) {
            textViewPerservingSize.setText(productSize + " " + productDetailDto.getProductDetails().getServingSizeUnit() + " / " + productSize3 + " " + productDetailDto.getProductDetails().getServingSizeUnit2());
        } else if (productSize2 > 0 && productSize3 > 0) {
            textViewPerservingSize.setText(productSize2 + " " + productDetailDto.getProductDetails().getServingSizeUnit1() + " / " + productSize3 + " " + productDetailDto.getProductDetails().getServingSizeUnit2());
        } else if (productSize > 0) {
            textViewPerservingSize.setText(productSize + " " + productDetailDto.getProductDetails().getServingSizeUnit());
        } else if (productSize2 > 0) {
            textViewPerservingSize.setText(productSize2 + " " + productDetailDto.getProductDetails().getServingSizeUnit1());
        } else if (productSize3 > 0) {
            textViewPerservingSize.setText(productSize3 + " " + productDetailDto.getProductDetails().getServingSizeUnit2());
        }


    }

    /**
     * Rebuilds the overview tab from scratch: both row containers are emptied first so repeated
     * loads do not stack rows. Then it fills the header, the de-duplicated concern chips and the
     * good and bad information rows, and records the product id as
     * GlobalSettings.previousProductId.
     */
    private void overview() {
        if (listViewConcern.getChildCount() > 0) {
            listViewConcern.removeAllViews();
        }
        if (listViewOverview.getChildCount() > 0) {
            listViewOverview.removeAllViews();
        }
        updateCalories();
        if (productDetailDto.getProductDetails().getUserConcerns() != null && !productDetailDto.getProductDetails().getUserConcerns().equals(null)) {
            // The comma-separated concerns are de-duplicated case-insensitively, keeping the first
            // spelling and the original order; "Soy,Gluten,soy" becomes [Soy, Gluten]. An empty
            // string splits into one empty entry, which hides the section and shows the "No
            // Concerns Present" toast; a null value hides it silently.
            concerns = productDetailDto.getProductDetails().getUserConcerns().split(",");
            ArrayList<String> concernSorted = new ArrayList<>();
            System.out.println("arr: " + Arrays.toString(concerns));
            boolean isExist = false;

            for (int i = 0; i < concerns.length; i++) {
                for (int j = 0; j < concernSorted.size(); j++) {
                    if (concernSorted.get(j).equalsIgnoreCase(concerns[i])) {
                        isExist = true;
                        break;
                    } else {
                        isExist = false;
                    }
                }
                if (!isExist) {
                    concernSorted.add(concerns[i]);
                }
            }
            System.out.println("arr: " + concernSorted.size());
            Log.d("Concern size", "Concern size" + concerns.length);
            if (concerns.length > 0 && !concerns[0].equalsIgnoreCase("") && concerns[0] != null) {
                linearLayoutConcern.setVisibility(View.VISIBLE);
                setConcerns(concernSorted.toArray(new String[concernSorted.size()]));
            } else {
                linearLayoutConcern.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "No Concerns Present", Toast.LENGTH_LONG).show();
            }
        } else {
            linearLayoutConcern.setVisibility(View.GONE);
        }

        System.out.println(productDetailDto.getProductDetails().getGoodInformation().toString());

        // Good entries go into the key and value lists first, and arrSize records their count
        // before the bad entries are appended; setOverviews uses that split to colour the icons.
        // Row order within each group follows the maps' iteration order.
        Map<String, String> goodInformationMap = (Map) productDetailDto.getProductDetails().getGoodInformation();
        Map<String, String> badInformationMap = (Map) productDetailDto.getProductDetails().getBadInformation();

        informationKeys = new ArrayList<>();
        informationValues = new ArrayList<>();

        for (Map.Entry<String, String> entry : goodInformationMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            informationKeys.add(key);
            informationValues.add(value);
            System.out.println("key: " + key + " value: " + value);
        }
        arrSize = informationKeys.size();
        for (Map.Entry<String, String> entry : badInformationMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            informationKeys.add(key);
            informationValues.add(value);
            System.out.println("key: " + key + " value: " + value);
        }
        System.out.println("Size" + informationKeys + "///" + informationValues + "////" + arrSize);
        if (informationKeys.size() > 0) {
            setOverviews(informationKeys, informationValues, arrSize);
        }
        GlobalSettings.previousProductId = productDetailDto.getProductDetails().getProductId();
    }


    /**
     * Builds the ten summary rows in the fixed order the item-click switch expects, scaling each
     * amount and daily-value percent by servingCount. For example, 120 calories at 6 % with 2
     * servings gives 240 and 12. Each row has its own try, so a value that fails to parse leaves
     * only that row out of the list. The adapter is replaced only when at least one row was built.
     */
    public ArrayList<NutritionDto> nutrition() {
        ArrayList<NutritionDto> nutritionDtoArrayList = new ArrayList<>();
        NutritionDto nutritionDto;
        for (int i = 0; i < 10; i++) {
            switch (i) {
                case 0:
                    try {
                        nutritionDto = new NutritionDto();
                        nutritionDto.setNutrition("Calories");
                        nutritionDto.setNutritionServingSize(convertionServingSize(productDetailDto.getProductDetails().getCalories()));
                        nutritionDto.setNutritionDV(convertionDv(productDetailDto.getProductDetails().getPerCalories()));
                        nutritionDtoArrayList.add(nutritionDto);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 1:
                    try {
                        nutritionDto = new NutritionDto();
                        nutritionDto.setNutrition("Fats");
                        nutritionDto.setNutritionServingSize(convertionServingSize(productDetailDto.getProductDetails().getTotalFats()));
                        nutritionDto.setNutritionDV(convertionDv(productDetailDto.getProductDetails().getPerTotalFats()));
                        nutritionDtoArrayList.add(nutritionDto);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 2:
                    try {
                        nutritionDto = new NutritionDto();
                        nutritionDto.setNutrition("Sugar");
                        nutritionDto.setNutritionServingSize(convertionServingSize(productDetailDto.getProductDetails().getSugar()));
                        nutritionDto.setNutritionDV(convertionDv(productDetailDto.getProductDetails().getPerSugar()));
                        nutritionDtoArrayList.add(nutritionDto);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 3:
                    try {
                        nutritionDto = new NutritionDto();
                        nutritionDto.setNutrition("Sodium");
                        nutritionDto.setNutritionServingSize(convertionServingSize(productDetailDto.getProductDetails().getSodium()));
                        nutritionDto.setNutritionDV(convertionDv(productDetailDto.getProductDetails().getPerSodium()));
                        nutritionDtoArrayList.add(nutritionDto);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 4:
                    try {
                        nutritionDto = new NutritionDto();
                        nutritionDto.setNutrition("Carbohydrates");
                        nutritionDto.setNutritionServingSize(convertionServingSize(productDetailDto.getProductDetails().getCarbohydrates()));
                        nutritionDto.setNutritionDV(convertionDv(productDetailDto.getProductDetails().getPerCarbohydrates()));
                        nutritionDtoArrayList.add(nutritionDto);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 5:

                    try {
                        nutritionDto = new NutritionDto();
                        nutritionDto.setNutrition("Protein");
                        nutritionDto.setNutritionServingSize(convertionServingSize(productDetailDto.getProductDetails().getProtein()));
                        nutritionDto.setNutritionDV(convertionDv(productDetailDto.getProductDetails().getPerProtein()));
                        nutritionDtoArrayList.add(nutritionDto);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 6:
                    try {
                        nutritionDto = new NutritionDto();
                        nutritionDto.setNutrition("Fiber");
                        nutritionDto.setNutritionServingSize(convertionServingSize(productDetailDto.getProductDetails().getFiber()));
                        nutritionDto.setNutritionDV(convertionDv(productDetailDto.getProductDetails().getPerFiber()));
                        nutritionDtoArrayList.add(nutritionDto);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 7:
                    try {
                        nutritionDto = new NutritionDto();
                        nutritionDto.setNutrition("Cholestrol");
                        nutritionDto.setNutritionServingSize(convertionServingSize(productDetailDto.getProductDetails().getCholestrol()));
                        nutritionDto.setNutritionDV(convertionDv(productDetailDto.getProductDetails().getPerCholestrol()));
                        nutritionDtoArrayList.add(nutritionDto);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 8:
                    try {
                        nutritionDto = new NutritionDto();
                        nutritionDto.setNutrition("Potassium");
                        nutritionDto.setNutritionServingSize(convertionServingSize(productDetailDto.getProductDetails().getPattassium()));
                        nutritionDto.setNutritionDV(convertionDv(productDetailDto.getProductDetails().getPerPattassium()));
                        nutritionDtoArrayList.add(nutritionDto);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 9:
                    try {
                        nutritionDto = new NutritionDto();
                        nutritionDto.setNutrition("Vitamin");
                        // The vitamin row shows the rounded count of vitamins reported by the
                        // server, not an amount; it is not scaled and its daily value is fixed at
                        // 0.
                        nutritionDto.setNutritionServingSize(Math.round(productDetailDto.getProductDetails().getCountOfVitamin()));
                        nutritionDto.setNutritionDV(0.0);
                        nutritionDtoArrayList.add(nutritionDto);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
        Log.d("Nutrition", "Nutrition" + nutritionDtoArrayList.toString());
        if (nutritionDtoArrayList.size() > 0) {
            nutritionListAdapter = new NutritionListAdapter(nutritionDtoArrayList, getActivity());
            listViewNutrition.setAdapter(nutritionListAdapter);
        }
        return nutritionDtoArrayList;
    }

    /**
     * Configures the donut-style pie (percent values, transparent hole, centre text, no rotation),
     * registers this fragment for slice taps, loads the slices and animates them over 600 ms. The
     * built-in legend is hidden and its labels are copied into the custom rows from setLegends;
     * setData must run first so the legend has labels to read.
     */
    private void setPiChart(String[] nut, String[] pieValue) {

        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColorTransparent(true);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(false);
        pieChart.setOnChartValueSelectedListener(this);
        setData(nut, 100, pieValue);
        pieChart.animateY(600, Easing.EasingOption.EaseInOutQuad);

        pieChart.getLegend().setEnabled(false);
        Legend l = pieChart.getLegend();

        setLegends(l);
    }

    /**
     * Draws the custom legend as rows of three entries, each a 30×30 px colour square and a label,
     * with arr running through legend labels and colours in slice order. Fats (pos 1) get 2 rows
     * for six slices and carbohydrates (pos 4) get 1 row for three, so the colour arrays need at
     * least 6 and 3 entries.
     */
    private void setLegends(Legend l) {

        linearLayoutPieChartMenu.removeAllViews();

        int size = 2, arr = 0;
        int[] color = ColorTemplate.FATS_COLORS;
        if (pos == 1) {
            size = 2;
            color = ColorTemplate.FATS_COLORS;
        } else if (pos == 4) {
            size = 1;
            color = ColorTemplate.CARBS_COLORS;
        }
        for (int i = 0; i < size; i++) {


            LinearLayout linearLayoutMain = new LinearLayout(getActivity());
            // Each row has a weight sum of 3 and each column a weight of 1, so the three entries
            // take equal thirds of the width; the first square also carries a 100 px left margin.
            LinearLayout.LayoutParams main_layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3.0f);
            main_layout.setMargins(0, 0, 0, 20);
            main_layout.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayoutMain.setLayoutParams(main_layout);
            linearLayoutMain.setWeightSum(3.0f);
            linearLayoutMain.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayoutMain.setOrientation(LinearLayout.HORIZONTAL);


            LinearLayout.LayoutParams parms_left_layout = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            parms_left_layout.weight = 1;
            LinearLayout left_layout = new LinearLayout(getActivity());
            left_layout.setOrientation(LinearLayout.HORIZONTAL);
            left_layout.setGravity(Gravity.CENTER);
            left_layout.setLayoutParams(parms_left_layout);

            LinearLayout.LayoutParams parms_legen_layout = new LinearLayout.LayoutParams(30, 30);
            parms_legen_layout.setMargins(100, 0, 10, 0);

            LinearLayout legend_layout = new LinearLayout(getActivity());
            legend_layout.setLayoutParams(parms_legen_layout);
            legend_layout.setOrientation(LinearLayout.HORIZONTAL);
            legend_layout.setBackgroundColor(color[arr]);

            left_layout.addView(legend_layout);

            TextView txt_unit = new TextView(getActivity());
            // Only the fat legend fixes label widths at 270 px so its six labels line up across
            // the two rows.
            if (pos == 1)
                txt_unit.setWidth(270);
            txt_unit.setText(l.getLabel(arr));
            txt_unit.setTextSize(12f);
            left_layout.addView(txt_unit);

            arr++;
            Log.d("arr", "arr" + arr);

            LinearLayout.LayoutParams parms_middle_layout = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            parms_middle_layout.weight = 1;
            LinearLayout middle_layout = new LinearLayout(getActivity());
            middle_layout.setOrientation(LinearLayout.HORIZONTAL);
            middle_layout.setGravity(Gravity.CENTER);
            middle_layout.setLayoutParams(parms_middle_layout);

            LinearLayout.LayoutParams parms_legen_middle_layout = new LinearLayout.LayoutParams(30, 30);
            parms_legen_middle_layout.setMargins(10, 0, 10, 0);

            LinearLayout legend_middle_layout = new LinearLayout(getActivity());
            legend_middle_layout.setLayoutParams(parms_legen_middle_layout);
            legend_middle_layout.setOrientation(LinearLayout.HORIZONTAL);
            legend_middle_layout.setBackgroundColor(color[arr]);

            middle_layout.addView(legend_middle_layout);

            TextView txt_leads = new TextView(getActivity());
            if (pos == 1)
                txt_leads.setWidth(270);

            txt_leads.setTextSize(12f);

            txt_leads.setText(l.getLabel(arr));
            middle_layout.addView(txt_leads);

            arr++;

            LinearLayout.LayoutParams parms_right_layout = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            parms_right_layout.weight = 1;
            LinearLayout right_layout = new LinearLayout(getActivity());
            right_layout.setOrientation(LinearLayout.HORIZONTAL);
            right_layout.setGravity(Gravity.CENTER);
            right_layout.setLayoutParams(parms_right_layout);

            LinearLayout.LayoutParams parms_legen_right_layout = new LinearLayout.LayoutParams(30, 30);
            parms_legen_right_layout.setMargins(10, 0, 10, 0);

            LinearLayout legend_right_layout = new LinearLayout(getActivity());
            legend_right_layout.setLayoutParams(parms_legen_right_layout);
            legend_right_layout.setOrientation(LinearLayout.HORIZONTAL);
            legend_right_layout.setBackgroundColor(color[arr]);

            right_layout.addView(legend_right_layout);

            TextView txt_leads_percentage = new TextView(getActivity());
            if (pos == 1)
                txt_leads_percentage.setWidth(270);
            txt_leads_percentage.setTextSize(12f);
            txt_leads_percentage.setText(l.getLabel(arr));
            right_layout.addView(txt_leads_percentage);
            arr++;

            linearLayoutMain.addView(left_layout);
            linearLayoutMain.addView(middle_layout);
            linearLayoutMain.addView(right_layout);

            linearLayoutPieChartMenu.addView(linearLayoutMain);
        }
    }

    /**
     * Turns each value string into a slice rounded to a whole number, so 2.4 becomes 2 and 0.4
     * becomes an empty slice; a value that fails to parse is skipped while its label stays in the
     * label list. Colours come from the fat or carbohydrate template chosen by pos. The range
     * argument is not read.
     */
    private void setData(String[] parts, float range, String[] value) {

        ArrayList<Entry> yVals1 = new ArrayList<>();

        for (int i = 0; i < value.length; i++) {
            try {
                float val = Float.valueOf(value[i]);
                yVals1.add(new Entry(Math.round(val), i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ArrayList<String> xVals = new ArrayList<>();

        for (int i = 0; i < value.length; i++)
            xVals.add(parts[i % parts.length]);

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(0);
        dataSet.setSelectionShift(5);

        ArrayList<Integer> colors = new ArrayList<>();

        switch (pos) {
            case 1:
                for (int c : ColorTemplate.FATS_COLORS)
                    colors.add(c);
                break;
            case 4:
                for (int c : ColorTemplate.CARBS_COLORS)
                    colors.add(c);
                break;
        }


        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        // Slice values are drawn at size 0 and transparent so no numbers appear on the chart;
        // amounts are shown in the centre instead, through onValueSelected.
        data.setValueTextSize(0);
        data.setValueTextColor(Color.TRANSPARENT);

        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        pieChart.invalidate();
    }

    /**
     * Puts the nutrient total in the centre with ".00" removed: "12.00" shows as "12\ng", while
     * "12.50" keeps its decimals. Positions other than fats and carbohydrates leave the centre
     * text unchanged.
     */
    private void pieChartCenterText(int pos) {

        switch (pos) {
            case 1:
                pieChart.setCenterText(productDetailDto.getProductDetails().getTotalFats().replace(".00", "") + "\ng");
                break;
            case 4:
                pieChart.setCenterText(productDetailDto.getProductDetails().getCarbohydrates().replace(".00", "") + "\ng");
                break;
        }
    }

    // Setting Progress Color
    private void setProgressColor(double percent, String total, double DV, String servingunit, int[] color) {
        Log.d("percent", "percent" + percent);
        try {

            textViewDonutProgressCount.setText(String.format("%.0f", Double.valueOf(total)) + "/" + (int) DV + servingunit);
            if (percent > 100.0) {
                donutProgress.setProgress(100);
                donutProgress.setPrefixText(String.format("%.2f", percent));
                donutProgress.setTextColor(getResources().getColor(color[0]));
                donutProgress.setFinishedStrokeColor(getResources().getColor(color[0]));
            } else {
                donutProgress.setProgress((int) Math.round(percent));
                donutProgress.setPrefixText("");
                if (percent == 100.0) {
                    donutProgress.setTextColor(getResources().getColor(color[0]));
                    donutProgress.setFinishedStrokeColor(getResources().getColor(color[0]));
                } else if (percent >= 75.0) {
                    donutProgress.setTextColor(getResources().getColor(color[1]));
                    donutProgress.setFinishedStrokeColor(getResources().getColor(color[1]));
                } else if (percent < 75.0) {
                    if (percent == 0.0) {
                        donutProgress.setTextColor(getResources().getColor(R.color.grey_light));
                        donutProgress.setFinishedStrokeColor(getResources().getColor(R.color.grey_light));
                    } else {
                        donutProgress.setTextColor(getResources().getColor(color[2]));
                        donutProgress.setFinishedStrokeColor(getResources().getColor(color[2]));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds 26 fixed rows, each showing the amount, a unit ("IU" for vitamin A, "mg" for the
     * others) and on a second line the daily-value percent times the serving count with two
     * decimals. The amount itself is not scaled. The parameter shadows the field of the same name.
     */
    public ArrayList<VitaminDto> loadVitamins(double servingCount) {
        VitaminDto vitaminDto = null;
        ArrayList<VitaminDto> vitaminDtoArrayList = new ArrayList<>();
        double DV;
        int count = 0;
        for (int i = 0; i < 26; i++) {
            switch (i) {
                case 0:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Vitamin A");
                    DV = productDetailDto.getProductDetails().getPerVitaminA() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getVitaminA() + " IU\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerVitaminA());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getVitaminA());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 1:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Vitamin B6");
                    DV = productDetailDto.getProductDetails().getPerVitaminB6() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getVitaminB6() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerVitaminB6());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getVitaminB6());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 2:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Thiamin");
                    DV = productDetailDto.getProductDetails().getPerVitaminB1() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getVitaminB1() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerVitaminB1());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getVitaminB1());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 3:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Riboflavin");
                    DV = productDetailDto.getProductDetails().getPerVitaminB2() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getVitaminB2() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerVitaminB2());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getVitaminB2());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 4:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Niacin");
                    DV = productDetailDto.getProductDetails().getPerVitaminB3() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getVitaminB3() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerVitaminB3());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getVitaminB3());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 5:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Vitamin B12");
                    DV = productDetailDto.getProductDetails().getPerVitaminB12() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getVitaminB12() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerVitaminB12());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getVitaminB12());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 6:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Vitamin C");
                    DV = productDetailDto.getProductDetails().getPerVitaminC() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getVitaminC() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerVitaminC());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getVitaminC());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 7:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Vitamin D");
                    DV = productDetailDto.getProductDetails().getPerVitaminD() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getVitaminD() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerVitaminD());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getVitaminD());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 8:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Vitamin E");
                    DV = productDetailDto.getProductDetails().getPerVitaminE() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getVitaminE() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerVitaminE());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getVitaminE());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 9:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Vitamin K");
                    DV = productDetailDto.getProductDetails().getPerVitaminK() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getVitaminK() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerVitaminK());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getVitaminK());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 10:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Pantothenic Acid");
                    DV = productDetailDto.getProductDetails().getPerPantothenicAcid() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getPantothenicAcid() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerPantothenicAcid());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getPantothenicAcid());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 11:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Folic Acid");
                    DV = productDetailDto.getProductDetails().getPerFolicAcid() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getFolicAcid() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerFolicAcid());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getFolicAcid());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 12:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Niacin");
                    DV = productDetailDto.getProductDetails().getPerNiacin() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getNiacin() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerNiacin());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getNiacin());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 13:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Biotin");
                    DV = productDetailDto.getProductDetails().getPerBiotin() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getBiotin() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerBiotin());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getBiotin());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 14:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Calcium");
                    DV = productDetailDto.getProductDetails().getPerCalcium() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getCalcium() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerCalcium());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getCalcium());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 15:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Copper");
                    DV = productDetailDto.getProductDetails().getPerCopper() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getCopper() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerCopper());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getCopper());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 16:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Iodine");
                    DV = productDetailDto.getProductDetails().getPerIodine() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getIodine() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerIodine());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getIodine());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 17:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Iron");
                    DV = productDetailDto.getProductDetails().getPerIron() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getIron() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerIron());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getIron());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 18:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Magnesium");
                    DV = productDetailDto.getProductDetails().getPerMagnesium() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getMagnesium() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerMagnesium());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getMagnesium());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 19:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Maganese");
                    DV = productDetailDto.getProductDetails().getPerMaganese() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getMaganese() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerMaganese());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getMaganese());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 20:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Molybdenum");
                    DV = productDetailDto.getProductDetails().getPerMolybdenum() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getMolybdenum() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerMolybdenum());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getMolybdenum());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 21:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Phosphorus");
                    DV = productDetailDto.getProductDetails().getPerPhosphorus() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getPhosphorus() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerPhosphorus());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getPhosphorus());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 22:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Selenium");
                    DV = productDetailDto.getProductDetails().getPerSelenium() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getSelenium() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerSelenium());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getSelenium());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 23:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Zinc");
                    DV = productDetailDto.getProductDetails().getPerZinc() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getZinc() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerZinc());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getZinc());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 24:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Chloride");
                    DV = productDetailDto.getProductDetails().getPerChloride() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getChloride() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerChloride());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getChloride());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 25:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Chrominum");
                    DV = productDetailDto.getProductDetails().getPerChrominum() * servingCount;
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getChrominum() + " mg\n" + String.format("%.2f", DV) + "%");
                    vitaminDto.setVitaminPer(productDetailDto.getProductDetails().getPerChrominum());
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getChrominum());
                    vitaminDtoArrayList.add(vitaminDto);
                    break;
            }

        }

        // Keeps, in the original order, only rows whose raw amount is not null and not exactly
        // "null", "0.00" or "0". count always equals vitaminArr's size, so add(count, …) appends.
        ArrayList<VitaminDto> vitaminArr = new ArrayList<>();

        for (int i = 0; i < vitaminDtoArrayList.size(); i++) {
            if (vitaminDtoArrayList.get(i).getVitamin() != null &&
                    !vitaminDtoArrayList.get(i).getVitamin().equals("null") &&
                    !vitaminDtoArrayList.get(i).getVitamin().equalsIgnoreCase("0.00") && !vitaminDtoArrayList.get(i).getVitamin().equalsIgnoreCase("0")) {
                vitaminArr.add(count, vitaminDtoArrayList.get(i));
                Log.d("vitamin", "vitamin" + vitaminDtoArrayList.get(i).getVitaminName());
                count++;
            }
        }

        for (int i = 0; i < vitaminArr.size(); i++) {
            Log.d("vitamin", "vitamin" + vitaminArr.get(i).getVitaminName());
        }
        Log.d("Arr", "Arr" + vitaminArr.size());

        // A new adapter is built on every call, so the vitamin list follows the latest serving
        // count.
        vitaminListAdapter = new VitaminListAdapter(vitaminArr, getActivity(), vitaminArr.size());
        listViewVitamin.setAdapter(vitaminListAdapter);
        vitaminListAdapter.notifyDataSetChanged();

        return vitaminArr;
    }

    /**
     * Loads the product and draws the current tab. Tab switches and the like-vote reply reuse it:
     * while productDetailDto is non-null it skips the request and re-parses the stored response,
     * so each run also restarts the alternate-list request and the history check.
     */
    private class ProductAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is tied to ProductDetailActivity.activity and cannot be cancelled; it is
            // dismissed by AlternateListAsyncTask or by the error path below. It is not shown if
            // the activity is already finishing.
            progressDialog = new ProgressDialog(ProductDetailActivity.activity);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            if (!getActivity().isFinishing()) {
                progressDialog.show();

            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                if (productDetailDto == null) {
                    // The flag and UPC are URL-encoded because they are free text in the query;
                    // the numeric id is appended as is. The device id goes in the udid parameter
                    // of both variants.
                    String encodedFlag = URLEncoder.encode(prodFlag, "UTF-8");
                    if (!prodUpc.equalsIgnoreCase("")) {
                        String encodedUpc = URLEncoder.encode(prodUpc, "UTF-8");
                        result = AppController.getInstance().getServiceManager().getInRFoodDataService().getResponse("http://api.foodservice.example/foodapi/values/Get_productdetails?productid=" + encodedUpc + "&productflag=" + encodedFlag + "&udid=" + GlobalSettings.deviceId);
                        Log.d("detail","detail"+"http://api.foodservice.example/foodapi/values/Get_productdetails?productid=" + encodedUpc + "&productflag=" + encodedFlag + "&udid=" + GlobalSettings.deviceId);
                    } else {
                        result = AppController.getInstance().getServiceManager().getInRFoodDataService().getResponse("http://api.foodservice.example/foodapi/values/Get_productdetails?productid=" + prodId + "&productflag=" + encodedFlag + "&udid=" + GlobalSettings.deviceId);
                        Log.d("detail","detail"+"http://api.foodservice.example/foodapi/values/Get_productdetails?productid=" + prodId + "&productflag=" + encodedFlag + "&udid=" + GlobalSettings.deviceId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            System.out.println("Restaurant list: " + res);

            try {
                if (!(result.equalsIgnoreCase("") && result.equalsIgnoreCase("{\"Message\":\"An error has occurred.\"}") && result.equalsIgnoreCase("null"))) {
                    // After the UPC lookup, the resolved name, id and flag are copied to the
                    // activity and to this fragment, so later requests, favourites and the
                    // ingredients arguments use the id. setFavourite runs again because prodId was
                    // 0 when it first ran.
                    productDetailDto = AppController.getInstance().getServiceManager().getInRFoodDataService().getProductDetail(result);

                    //setting product name and product id in upc case to request for alternate list
                    if (!prodUpc.equalsIgnoreCase("")) {
                        ProductDetailActivity.activity.productName = productDetailDto.getProductDetails().getProductName();
                        ProductDetailActivity.activity.productId = productDetailDto.getProductDetails().getProductId();
                        ProductDetailActivity.activity.productFlag = productDetailDto.getProductDetails().getProductFlag();
                        // from here on the product goes by its id, as one opened from a list
                        prodId = productDetailDto.getProductDetails().getProductId();
                        prodFlag = productDetailDto.getProductDetails().getProductFlag();
                        prodUpc = "";
                        setFavourite();
                    }

                    // The category is stored on the activity before the alternate-list task
                    // starts, because that task reads the category and name from the activity.
                    ProductDetailActivity.activity.productCategory = productDetailDto.getProductDetails().getCategory();
                    new AlternateListAsyncTask().execute();

                    addProductInHistory();

                    if (res != null) {
                        // Like and dislike percentages are shown rounded to whole numbers;
                        // AlreadyLikeDislike 1 lights thumbs-up, 0 lights thumbs-down, and any
                        // other value lights neither.
                        textViewLike.setText(String.format("%.0f",Double.valueOf(productDetailDto.getProductDetails().getLike()))+"%");
                        textViewUnlike.setText(String.format("%.0f",Double.valueOf(productDetailDto.getProductDetails().getDislike()))+"%");
                        if (productDetailDto.getProductDetails().getAlreadyLikeDislike()==1){
                            imageViewLike.setImageResource(R.drawable.thumbsup_active);
                            imageViewUnlike.setImageResource(R.drawable.thumbsdown);
                        }else if(productDetailDto.getProductDetails().getAlreadyLikeDislike()==0){
                            imageViewLike.setImageResource(R.drawable.thumbsup);
                            imageViewUnlike.setImageResource(R.drawable.thumbsdown_active);
                        }else {
                            imageViewLike.setImageResource(R.drawable.thumbsup);
                            imageViewUnlike.setImageResource(R.drawable.thumbsdown);
                        }
                    }

                    if (productDetailDto != null) {
                        // Draws the tab named by GlobalSettings.show: 1 rebuilds the overview,
                        // which includes the header; 2 rebuilds the nutrition list and then the
                        // header; 3 swaps in the ingredients fragment and fills the header.
                        if (GlobalSettings.show == 1) {
                            editTextServingSize.setSingleLine(true);
                            scrollViewOverview.setVisibility(View.VISIBLE);
                            linearLayoutNutrition.setVisibility(View.GONE);
                            frameLayoutIngredient.setVisibility(View.GONE);
                            buttonOverview.setBackgroundResource(R.drawable.left_active);
                            buttonNutrition.setBackgroundResource(R.drawable.middle_border);
                            buttonIngredients.setBackgroundResource(R.drawable.right);
                            buttonNutrition.setTextColor(getResources().getColor(R.color.grey));
                            buttonOverview.setTextColor(getResources().getColor(R.color.white));
                            buttonIngredients.setTextColor(getResources().getColor(R.color.grey));
                            overview();
                        } else if (GlobalSettings.show == 2) {
                            editTextServingSize.setSingleLine(true);
                            scrollViewOverview.setVisibility(View.GONE);
                            linearLayoutNutrition.setVisibility(View.VISIBLE);
                            frameLayoutIngredient.setVisibility(View.GONE);
                            buttonOverview.setBackgroundResource(R.drawable.left);
                            buttonNutrition.setBackgroundResource(R.drawable.middle_active);
                            buttonIngredients.setBackgroundResource(R.drawable.right);
                            buttonNutrition.setTextColor(getResources().getColor(R.color.white));
                            buttonOverview.setTextColor(getResources().getColor(R.color.grey));
                            buttonIngredients.setTextColor(getResources().getColor(R.color.grey));
                            nutrition();
                            updateCalories();
                        } else if (GlobalSettings.show == 3) {
                            editTextServingSize.setSingleLine(true);
                            linearLayoutNutrition.setVisibility(View.GONE);
                            scrollViewOverview.setVisibility(View.GONE);
                            frameLayoutIngredient.setVisibility(View.VISIBLE);
                            buttonOverview.setBackgroundResource(R.drawable.left);
                            buttonNutrition.setBackgroundResource(R.drawable.middle_border);
                            buttonIngredients.setBackgroundResource(R.drawable.right_active);
                            buttonNutrition.setTextColor(getResources().getColor(R.color.grey));
                            buttonOverview.setTextColor(getResources().getColor(R.color.grey));
                            buttonIngredients.setTextColor(getResources().getColor(R.color.white));
                            changeFragment(new IngredientsFragment());
                            updateCalories();
                        }
                    }
                } else {
                    GlobalSettings.isFound = false;
                    GlobalSettings.currentActivity = "";
                    if (!GlobalSettings.upcnumber.equalsIgnoreCase("") || !GlobalSettings.upcnumber1.equalsIgnoreCase("") || !GlobalSettings.upcnumber1Act.equalsIgnoreCase("") || !GlobalSettings.upcnumberAct.equalsIgnoreCase("")) {
                        showDialog();
                    }
                }
            } catch (Exception e) {
                // On any failure the shared dialog is closed and the product is marked not found.
                // The add-product dialog is offered only when one of the four UPC globals is
                // non-empty, that is, when the product came from a barcode.
                e.printStackTrace();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                GlobalSettings.isFound = false;
                GlobalSettings.currentActivity = "";
                if (!GlobalSettings.upcnumber.equalsIgnoreCase("") || !GlobalSettings.upcnumber1.equalsIgnoreCase("") || !GlobalSettings.upcnumber1Act.equalsIgnoreCase("") || !GlobalSettings.upcnumberAct.equalsIgnoreCase("")) {
                    showDialog();
                }
            }
        }
    }

    /**
     * Fetches products in the same category and fills the shared alternate lists in GlobalSettings
     * plus the activity's alternate badge. It is the task that closes the load dialog opened by
     * ProductAsyncTask. Its own result field shadows the fragment's.
     */
    public class AlternateListAsyncTask extends AsyncTask<String, Void, String> {

        private String result;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The shared lists are emptied before the request so old alternates do not carry
                // over to this product.
                if (GlobalSettings.productUsageDtoArrayList.size() > 0) {
                    GlobalSettings.productUsageDtoArrayList.clear();
                    GlobalSettings.lastUpdatedArrayList.clear();
                }
                // Without a known product name no request is made and null is returned;
                // onPostExecute then throws on it, and its catch closes the dialog.
                if (!ProductDetailActivity.activity.productName.equals("null") && !ProductDetailActivity.activity.productName.equalsIgnoreCase("")) {
                    String proCat;
                    // Only '&' is replaced with %26, since it would otherwise split the category
                    // across query parameters; other characters are sent as is. The limits ask for
                    // entries 0 to 100.
                    if (ProductDetailActivity.activity.productCategory.contains("&")) {
                        proCat = ProductDetailActivity.activity.productCategory.replace("&", "%26");
                    } else {
                        proCat = ProductDetailActivity.activity.productCategory;
                    }
                    result = AppController.getInstance().getServiceManager().getInRFoodDataService().getResponse("http://api.foodservice.example/foodapi/values/Get_Alternativeproductlist?udid=" + GlobalSettings.deviceId + "&flimit=0&llimit=100&productcat=" + proCat + "&productflag=" + prodFlag + "&productid=" + prodId + "");
                    System.out.println("http://api.foodservice.example/foodapi/values/Get_Alternativeproductlist?udid=" + GlobalSettings.deviceId + "&flimit=0&llimit=100&productcat=" + proCat + "&productflag=" + prodFlag + "&productid=" + prodId + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            System.out.println("Alternate list: " + res);

            try {
                // An empty body or one of the four known empty or error bodies sets the badge to "
                // 0 ". A parsed list with no products leaves the badge unchanged.
                if (!res.equalsIgnoreCase("") && !res.equalsIgnoreCase("{\"Products\":\"category name is empty.\"}") && !res.equalsIgnoreCase("{\"Product\":[]}") && !res.equalsIgnoreCase("{\"Products\":[]}") && !res.equalsIgnoreCase("{\"Message\":\"An error has occurred.\"}")) {

                    productDto = AppController.getInstance().getServiceManager().getInRFoodDataService().getProductList(res);
                    if (productDto.getProducts().size() > 0) {
                        // lastUpdatedArrayList receives the server order before sorting. sortBy 3
                        // sorts by name ascending, 1 sorts by created date and then reverses it to
                        // newest first, and any other value keeps the server order.
                        GlobalSettings.productUsageDtoArrayList.addAll(productDto.getProducts());
                        GlobalSettings.lastUpdatedArrayList.addAll(GlobalSettings.productUsageDtoArrayList);
                        if (GlobalSettings.sortBy == 3) {
                            Collections.sort(GlobalSettings.productUsageDtoArrayList, new Comparator<ProductUsageDto>() {
                                @Override
                                public int compare(ProductUsageDto lhs, ProductUsageDto rhs) {
                                    return lhs.getProductName().compareTo(rhs.getProductName());
                                }
                            });
                        } else if (GlobalSettings.sortBy == 1) {
                            Collections.sort(GlobalSettings.productUsageDtoArrayList, new Comparator<ProductUsageDto>() {
                                @Override
                                public int compare(ProductUsageDto lhs, ProductUsageDto rhs) {
                                    return lhs.getCreatedDate().compareTo(rhs.getCreatedDate());
                                }
                            });
                            Collections.reverse(GlobalSettings.productUsageDtoArrayList);
                        }
                        Log.d("alt count", "alt count" + GlobalSettings.productUsageDtoArrayList.size());
                        ProductDetailActivity.activity.textViewAlternateBatch.setText(String.valueOf(GlobalSettings.productUsageDtoArrayList.size()));
                    }
                } else {
                    ProductDetailActivity.activity.textViewAlternateBatch.setText(" 0 ");
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            // Closing the shared dialog here ends the spinner started by ProductAsyncTask, whether
            // the list arrived or failed.
            progressDialog.dismiss();
        }

    }

    /**
     * Sends the like or dislike vote and shows the returned percentages; its own dialog shadows
     * the shared field so this task does not interfere with the load dialog.
     */
    private class LikeDislikeAsyncTask extends AsyncTask<String, Void, String> {
        String resultLike;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ProductDetailActivity.activity);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // like is concatenated as the text "true" or "false" together with the current id,
            // flag and device id.
            resultLike = AppController.getInstance().getServiceManager().getInRFoodDataService().getResponse("http://api.foodservice.example/foodapi/values/Get_productlikedislike?udid=" + GlobalSettings.deviceId + "&productid=" + prodId + "&productflag=" + prodFlag + "&like=" + like);
            Log.d("like","like"+"http://api.foodservice.example/foodapi/values/Get_productlikedislike?productid=" + prodId + "&productflag=" + prodFlag + "&udid=" + GlobalSettings.deviceId + "&like=" + like);
            return resultLike;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The reply holds a "Like" entry whose value is read as text and parsed again as JSON
            // with "Like" and "DisLike" numbers; 66.666 shows as "67%". An empty reply skips all
            // of this and only closes the dialog.
            if (!s.equalsIgnoreCase("")) {
                Log.d("like","like"+resultLike);
                try {
                    JSONObject jsonObj = new JSONObject(resultLike);
                    JSONObject jsonLike = new JSONObject(jsonObj.getString("Like"));
                    Double like = jsonLike.getDouble("Like");
                    Double unlike = jsonLike.getDouble("DisLike");
                    Log.d("like","like"+like+";"+unlike);
                    textViewLike.setText(String.format("%.0f",like) + "%");
                    textViewUnlike.setText(String.format("%.0f",unlike) + "%");
                    productDetailDto=null;
                    // fetched again at once, so that the favourite tap finds the product
                    new ProductAsyncTask().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Passes the activity's product id and flag as "prodId" and "prodFp" and replaces the
     * ingredients frame's content with a fade. After a UPC lookup those activity fields already
     * hold the resolved id.
     */
    private void changeFragment(Fragment targetFragment) {
        Bundle bundle = new Bundle();

        bundle.putInt("prodId", ProductDetailActivity.activity.productId);
        bundle.putString("prodFp", ProductDetailActivity.activity.productFlag);

        targetFragment.setArguments(bundle);

        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_ingredients, targetFragment, "fragment")
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }

    /**
     * Serializes the whole list and writes it with commit(), which finishes the write before
     * returning, replacing the previous stored list.
     */
    private void saveFavList(ArrayList<FavouriteDto> favouriteDtoArrayList) {
        json = gson.toJson(favouriteDtoArrayList);
        pref.edit().putString("favourite_list", json).commit();
        Log.d("Fav Size", "Fav Size" + favouriteDtoArrayList.size());
    }

    /**
     * When nothing is stored, the default "" makes Gson return null, which is replaced with an
     * empty list so callers can iterate safely.
     */
    private void getFavList() {
        Type type = new TypeToken<ArrayList<FavouriteDto>>() {
        }.getType();
        json = pref.getString("favourite_list", "");
        favouriteDtoArrayList = gson.fromJson(json, type);
        if (favouriteDtoArrayList == null) favouriteDtoArrayList = new ArrayList<>();
        Log.d("Fav Size", "Fav Size" + favouriteDtoArrayList.size());
    }

    /**
     * Scales a per-serving daily-value percent by the current count; for example, 6 % at 2.5
     * servings gives 15.
     */
    private double convertionDv(double dv) {
        return servingCount * dv;
    }

    /**
     * Parses a per-serving amount and scales it; text that is not a number throws
     * NumberFormatException, which the caller's try catches.
     */
    private double convertionServingSize(String label) {
        return Double.parseDouble(label) * servingCount;
    }


    /**
     * Adds one inflated row per pair of concerns, showing the first in the left slot and the next,
     * if present and not null, in the right; [Soy, Gluten, Dairy] gives rows (Soy, Gluten) and
     * (Dairy). The do-while adds at least one row. A tap on either slot opens the ingredients tab.
     */
    private void setConcerns(final String[] concerns) {
        int l = 0;
        do {
            layoutInflater = LayoutInflater.from(getActivity());
            View view = layoutInflater.inflate(R.layout.list_item_concern, null);

            LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_concerns);

            TextView textViewConcern1 = (TextView) view.findViewById(R.id.txt_concerns);
            TextView textViewConcern2 = (TextView) view.findViewById(R.id.txt_concerns1);

            // The first slot needs a non-empty entry; only then does l advance, and the second
            // slot checks only for null.
            if (l < concerns.length && (concerns[l] != null && !concerns[l].equalsIgnoreCase(""))) {
                textViewConcern1.setVisibility(View.VISIBLE);
                textViewConcern1.setText(concerns[l]);
                l++;
                if (l < concerns.length && concerns[l] != null) {
                    textViewConcern2.setVisibility(View.VISIBLE);
                    textViewConcern2.setText(concerns[l]);
                    l++;
                }
            }
            textViewConcern1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showIngredientTab();
                }
            });

            textViewConcern2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showIngredientTab();
                }
            });

            listViewConcern.addView(view);
        } while (l < concerns.length);
    }

    /**
     * Adds one row per key with a green icon for indices below size and a red one otherwise. Each
     * row's expanded state comes from hMap, and a tap rebuilds the list so that at most the tapped
     * row is left open.
     */
    private void setOverviews(final ArrayList<String> keys, final ArrayList<String> values, final int size) {
        for (int i = 0; i < keys.size(); i++) {
            layoutInflater = LayoutInflater.from(getActivity());
            View convertView = layoutInflater.inflate(R.layout.list_item_product_overview, null);
            ImageView imageViewOverview = (ImageView) convertView.findViewById(R.id.imgVw_overview);
            final TextView textViewOverview = (TextView) convertView.findViewById(R.id.txt_overview);
            final TextView textViewOverviewDescription = (TextView) convertView.findViewById(R.id.txt_overview_description);
            final LinearLayout llParent = (LinearLayout) convertView.findViewById(R.id.ll_parent);

            final int position = i;

            if (position < size) {
                imageViewOverview.setImageResource(R.drawable.nutrition_green_circle);
            } else {
                imageViewOverview.setImageResource(R.drawable.nutrition_red_circle);
            }

            textViewOverview.setText(keys.get(position));
            textViewOverviewDescription.setText(values.get(position));

            // Rows are shown as the layout defines them until hMap has any entry; after that each
            // row is open only if its flag is true.
            if (hMap.size() > 0) {
                if ((hMap.containsKey(position)) && hMap.get(position) == true) {
                    textViewOverviewDescription.setVisibility(View.VISIBLE);

                } else {
                    textViewOverviewDescription.setVisibility(View.GONE);
                }

            }
            llParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resetting the flags before recording the tapped row closes any other open
                    // row. For example, hMap {0:true} and a tap on row 2 give {0:false, 2:true},
                    // and the rebuild shows only row 2 open.
                    for (int i = 0; i < hMap.size(); i++) {
                        hMap.put(i, false);
                    }

                    if (textViewOverviewDescription.getVisibility() == View.GONE) {
                        Log.d("Visible", "Visible");
                        textViewOverviewDescription.setVisibility(View.VISIBLE);

                        // Scrolling waits for the next layout pass because the expanded text has
                        // no height until then. The listener removes itself, so the scroll to the
                        // bottom happens once per tap.
                        scrollViewOverview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // This method will be called when the scroll view's layout has finished.
                                scrollViewOverview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                scrollViewOverview.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollViewOverview.fullScroll(ScrollView.FOCUS_DOWN);
                                    }
                                });
                            }
                        });


                        if (hMap.containsKey(position)) {
                            hMap.put(position, !hMap.get(position));
                        } else {
                            hMap.put(position, true);

                        }

                        // The whole list is rebuilt from the stored key and value lists so every
                        // row re-reads its flag from hMap.
                        listViewOverview.removeAllViews();
                        setOverviews(informationKeys, informationValues, arrSize);
                    } else {
                        // Closing a row hides its text in place and flips its flag, without
                        // rebuilding the list.
                        Log.d("Gone", "Gone");
                        textViewOverviewDescription.setVisibility(View.GONE);
                        if (hMap.containsKey(position)) {
                            hMap.put(position, (hMap.get(position) ? false : true));
                        } else {
                            hMap.put(position, false);

                        }
                    }

                    listViewOverview.refreshDrawableState();
                    listViewOverview.invalidate();
                }
            });

            listViewOverview.addView(convertView);


        }
    }

    /**
     * Does what the ingredients button does, with the same restyling, keyboard hiding, flag reset
     * and fragment swap, except that GlobalSettings.show is left unchanged. A later
     * ProductAsyncTask run therefore draws whichever tab show names.
     */
    private void showIngredientTab() {
        editTextServingSize.setSingleLine(true);
        linearLayoutNutrition.setVisibility(View.GONE);
        scrollViewOverview.setVisibility(View.GONE);
        frameLayoutIngredient.setVisibility(View.VISIBLE);
        buttonOverview.setBackgroundResource(R.drawable.left);
        buttonNutrition.setBackgroundResource(R.drawable.middle_border);
        buttonIngredients.setBackgroundResource(R.drawable.right_active);
        buttonNutrition.setTextColor(getResources().getColor(R.color.grey));
        buttonOverview.setTextColor(getResources().getColor(R.color.grey));
        buttonIngredients.setTextColor(getResources().getColor(R.color.white));
        Utils.hideSoftKeyboard(getActivity());
        editTextServingSize.setCursorVisible(false);
        for (int i = 0; i < hMap.size(); i++) {
            hMap.put(i, false);
        }
        changeFragment(new IngredientsFragment());
    }

    /**
     * Appends the loaded product to the stored history unless an entry with the same id exists.
     * Existing entries are neither moved nor updated. The UPC is stored as an empty string.
     */
    private void addProductInHistory() {
        getHistoryProductList();

        for (int i = 0; i < historyProductDtoArrayList.size(); i++) {
            if (historyProductDtoArrayList.get(i).getHistoryProdId() == productDetailDto.getProductDetails().getProductId()) {
                isProdPresent = true;
                break;
            } else {
                isProdPresent = false;
            }
        }

        ArrayList<HistoryProductDto> productsList = new ArrayList<>();
        HistoryProductDto historyProductDto = new HistoryProductDto();
        historyProductDto.setHistoryProdId(productDetailDto.getProductDetails().getProductId());
        historyProductDto.setHistoryProdName(productDetailDto.getProductDetails().getProductName());
        historyProductDto.setHistoryProdImage(productDetailDto.getProductDetails().getProductImage());
        historyProductDto.setHistoryProdFlag(productDetailDto.getProductDetails().getProductFlag());
        historyProductDto.setHistoryCategory(productDetailDto.getProductDetails().getCategory());
        historyProductDto.setHistoryProdServingSize(productDetailDto.getProductDetails().getServingSize());
        historyProductDto.setHistoryProdServingUnit(productDetailDto.getProductDetails().getServingSizeUnit());
        historyProductDto.setHistoryProdServingSize1(productDetailDto.getProductDetails().getServingSize1());
        historyProductDto.setHistoryProdServingUnit1(productDetailDto.getProductDetails().getServingSizeUnit1());
        historyProductDto.setHistoryProdServingSize2(productDetailDto.getProductDetails().getServingSize2());
        historyProductDto.setHistoryProdServingUnit2(productDetailDto.getProductDetails().getServingSizeUnit2());
        historyProductDto.setHistoryProdCalorie(productDetailDto.getProductDetails().getCalories());
        historyProductDto.setHistoryProdUpc("");
        productsList.add(historyProductDto);

        if (!isProdPresent) {
            historyProductDtoArrayList.add(historyProductDto);
            saveHistoryProductList(historyProductDtoArrayList);
        }
    }

    /**
     * Writes the whole history list as JSON with commit(), so the write is complete when the
     * method returns.
     */
    private void saveHistoryProductList(ArrayList<HistoryProductDto> historyProdlist) {
        json = gson.toJson(historyProdlist);
        pref.edit().putString("history_product_list", json).commit();
        Log.d("History Prod Size", "History Prod Size" + historyProdlist.size());
    }

    /**
     * When no history is stored, Gson returns null for the default "", and an empty list is used
     * so addProductInHistory can iterate and append.
     */
    private void getHistoryProductList() {
        historyProductDtoArrayList = new ArrayList<>();
        Type type = new TypeToken<ArrayList<HistoryProductDto>>() {
        }.getType();

        json = pref.getString("history_product_list", "");
        historyProductDtoArrayList = gson.fromJson(json, type);
        if (historyProductDtoArrayList == null) historyProductDtoArrayList = new ArrayList<>();
        Log.d("History Prod Size", "History Prod Size" + historyProductDtoArrayList.size());
    }

}
