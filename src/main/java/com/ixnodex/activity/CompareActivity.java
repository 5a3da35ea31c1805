/*
 * Shows two food products side by side, with eight nutrient rows, concern lists and serving-size
 * verdicts, all loaded from one Getcompareproducts request. Which product fills the left and right
 * slot lives in static GlobalSettings fields. The click handlers set them before opening the
 * scanner or search screen, and initViews updates them from intent extras on each resume.
 * initViews builds the request URL and starts CompareProductAsyncTask. Its onPostExecute parses
 * the reply and fills the static concern lists; loadCompareValue then fills the static value
 * lists, and setCompare draws the rows and winner badges. Tapping a product card empties that slot
 * and redraws from what remains.
 */
package com.ixnodex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import co.minevik.android.FlightRecorder;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnodex.dto.CompareConcernDto;
import com.ixnodex.dto.CompareDto;
import com.ixnodex.dto.CompareProductDto;
import com.ixnodex.dto.CompareProductUsageDto;
import com.ixnodex.dto.HistoryProductDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.inrfoodscanner.sample.ScannerActivity;
import com.ixnodex.service.AppController;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Registered as the click listener for the scan, search, detail-link, info and back views in
 * initViews. The two product cards get their own anonymous listeners there instead, so their taps
 * never reach onClick below.
 */
public class CompareActivity extends Activity implements OnClickListener {

    /**
     * These are looked up again on every initViews call. listViewCompare receives the eight
     * nutrient rows from setCompare and linearLayoutConcerns receives the concern rows from
     * setConcerns. Both are appended to, so code that redraws must empty them first or rows pile
     * up.
     */
    private LinearLayout linearLayoutMain, listViewCompare, linearLayoutHeader, linearLayoutScanProd1, linearLayoutScanProd2, linearLayoutConcerns;
    private LinearLayout linearLayoutProductdetail1, linearLayoutProductdetail2, linearLayoutSizes, linearLayoutServings;
    private TextView textViewProductName1, textViewProductName2, textViewServingSize1, textViewServingSize2, textViewServingSizeEquality;
    private TextView textViewServing1, textViewServing2, textViewServingEquality, textViewProductdetail1, textViewProductdetail2;
    /**
     * Reassigned per row inside setConcerns, so after it returns they point at the cells of the
     * last concern row that was inflated.
     */
    TextView  textViewCompareConcern1, textViewCompareConcern2;
    private ImageLoader imageLoader;
    private LayoutInflater layoutInflater;
    /**
     * convertView keeps the last comparison row inflated by setCompare; the hide methods pass it
     * to removeView when both slots end up empty.
     */
    private View itemView, convertView;
    private ImageView imageViewScan1, imageViewSearch1, imageViewScan2, imageViewSearch2;
    private RelativeLayout relativeLayoutProductDetail1, relativeLayoutProductDetail2;
    private NetworkImageView imageViewProduct1, imageViewProduct2;
    private ImageView  imgVwBack, imageViewComparisionResult1, imageViewComparisionResult2;
    /**
     * Holds the parsed Product array of the latest response. The code reads element 0 only, which
     * carries the left product in its plain getters and the right product in the getters ending in
     * _2 or _0.
     */
    private ArrayList<CompareProductUsageDto> compareProductUsageDtoArrayList = new ArrayList<CompareProductUsageDto>();
    private CompareDto compareDto;
    private CompareConcernDto concernDto;
    private CompareProductDto compareProductDto;
    /**
     * Result of the duplicate search in the history methods: true once an entry with the same
     * product id is found while the product has a non-empty name.
     */
    private boolean isProdPresent = false;
    private ScrollView scrollView;
    private String url;
    private SharedPreferences pref;
    String json;
    private Gson gson = new Gson();
    private int prodId;
    private String prodFlag = "";
    private String prodServingUnit = "";
    private String prodServingSize = "";
    private String prodCategory = "";
    private String prodUpc = "";
    private ArrayList<HistoryProductDto> historyProductDtoArrayList;
    private String[] concern;
    /**
     * Set true for each parsed response and false when the left slot was being picked and its
     * product was not found. The right-only swaps in onPostExecute and loadCompareValue run only
     * while it is true.
     */
    boolean isExist = true;
    private View parentView;
    /**
     * Units for the eight comparison rows, in the order loadCompareValue builds them: calories,
     * fat, carbs, sodium, sugar, cholesterol, protein, fiber. setCompare indexes this array with
     * the row number, so reordering either one puts the wrong unit next to a value.
     */
    private String[] units = {"Kcal","g","g","mg","g","mg","g","g"};
   private ImageView imgVwCompareInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the layout is set here. Views are bound and data loaded in onResume, so returning
        // from the scanner rebuilds the screen from the latest GlobalSettings values.
        setContentView(R.layout.compare_products);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to this screen. It re-reads the intent extras and
        // GlobalSettings and starts a fresh request whenever at least one slot is filled.
        initViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clearing the left UPC means that, if left scan mode is still set, the next initViews
        // finds an empty UPC and marks the left slot empty.
        GlobalSettings.currentActivity = "";
        GlobalSettings.upcnumberAct = "";
    }
    private void initViews() {
        // The analytics events are sent on every resume, not just when the activity is created.
        FlurryAgent.logEvent("INRFood_Compare");
        FlightRecorder.getInstance().trackPageView("INRFood_Compare");
        FlightRecorder.getInstance().trackEvent("INRFood_Compare","","","");
        linearLayoutMain = (LinearLayout) findViewById(R.id.ll_compare_food_header);
        // The header container is emptied before compare_header is inflated into it below, so
        // repeated resumes do not stack copies of the header. onStop empties it as well.
        linearLayoutMain.removeAllViews();
        listViewCompare = (LinearLayout)findViewById(R.id.ll_compare_products);
        linearLayoutScrollMain = (LinearLayout)findViewById(R.id.ll_scroll_main);
        linearLayoutConcerns = (LinearLayout)findViewById(R.id.ll_compare_concern);
        linearLayoutHeader =(LinearLayout)findViewById(R.id.ll_compare_header);
        linearLayoutScanProd1=(LinearLayout)findViewById(R.id.ll_scan_search_prod1);
        linearLayoutScanProd2=(LinearLayout)findViewById(R.id.ll_scan_search_prod2);
        scrollView = (ScrollView)findViewById(R.id.scrollVw_compare);
        imageViewScan1 = (ImageView)findViewById(R.id.imgVw_scan1);
        imageViewScan2 = (ImageView)findViewById(R.id.imgVw_scan2);
        imageViewSearch1 = (ImageView)findViewById(R.id.imgVw_search1);
        imageViewSearch2 = (ImageView)findViewById(R.id.imgVw_search2);
        relativeLayoutProductDetail1 =(RelativeLayout)findViewById(R.id.rr_compare_prod1);
        relativeLayoutProductDetail2 = (RelativeLayout)findViewById(R.id.rr_compare_prod2);
        imageViewComparisionResult1 = (ImageView)findViewById(R.id.imgVw_comparision1);
        imageViewComparisionResult2 = (ImageView)findViewById(R.id.imgVw_comparision2);
        imageViewProduct1 = (NetworkImageView)findViewById(R.id.imgVw_compare_prod1);
        imageViewProduct2 = (NetworkImageView)findViewById(R.id.imgVw_compare_prod2);
        textViewProductName1= (TextView)findViewById(R.id.txt_compare_prod_name1);
        textViewProductName2= (TextView)findViewById(R.id.txt_compare_prod_name2);
        textViewServingSize1 = (TextView)findViewById(R.id.txt_serving_size_product1);
        textViewServingSize2 = (TextView)findViewById(R.id.txt_serving_size_product2);
        textViewServingSizeEquality = (TextView)findViewById(R.id.txt_serving_size_equality);
        textViewServing1 = (TextView)findViewById(R.id.txt_serving_product1);
        textViewServing2 = (TextView)findViewById(R.id.txt_serving_product2);
        textViewServingEquality = (TextView)findViewById(R.id.txt_servings_equality);
        linearLayoutProductdetail1 = (LinearLayout)findViewById(R.id.ll_view_product_detail1);
        linearLayoutProductdetail2 = (LinearLayout)findViewById(R.id.ll_view_product_detail2);
        textViewProductdetail1 = (TextView)findViewById(R.id.txt_product1_detail);
        textViewProductdetail2 = (TextView)findViewById(R.id.txt_product2_detail);
        linearLayoutSizes = (LinearLayout)findViewById(R.id.ll_sizes);
        linearLayoutServings = (LinearLayout)findViewById(R.id.ll_servings);
        // Inflating into linearLayoutMain attaches the header to the window. That is why img_info
        // and imgVw_back can be found through findViewById on the next lines.
        getLayoutInflater().inflate(R.layout.compare_header, linearLayoutMain);
        imgVwCompareInfo = (ImageView)findViewById(R.id.img_info);
        imgVwBack = (ImageView) findViewById(R.id.imgVw_back);
        // This preferences file holds the saved history list that getHistoryProductList reads and
        // saveHistoryProductList writes.
        pref = getSharedPreferences("IxnoDex", MODE_PRIVATE);
        // The info dialog opens by itself while this static flag is set. Clearing it right after
        // keeps later resumes from opening it again unless other code sets the flag back.
        if(GlobalSettings.isDeviceIdNull){
            checkDeviceId();
            GlobalSettings.isDeviceIdNull = false;
        }
        // The placeholder drawable stays in view until setCompare gives each NetworkImageView an
        // image URL.
        imageViewProduct1.setDefaultImageResId(R.drawable.no_product_thumb);
        imageViewProduct2.setDefaultImageResId(R.drawable.no_product_thumb);
        imageViewScan1.setOnClickListener(this);
        imageViewScan2.setOnClickListener(this);
        imageViewSearch1.setOnClickListener(this);
        imageViewSearch2.setOnClickListener(this);
        linearLayoutProductdetail1.setOnClickListener(this);
        linearLayoutProductdetail2.setOnClickListener(this);
        linearLayoutScanProd1.setOnClickListener(this);
        linearLayoutScanProd2.setOnClickListener(this);
        imgVwCompareInfo.setOnClickListener(this);
        imgVwBack.setOnClickListener(this);
        // This shared Volley ImageLoader is the one setCompare passes to setImageUrl for both
        // product images.
        imageLoader = AppController.getInstance().getImageLoader();
        layoutInflater = getLayoutInflater();
        try {
            // isProduct2Act, set by the handler that opened the scanner or search, decides which
            // slot the launching intent's extras fill. Only the left branch also keeps serving
            // size and unit. A slot whose scan mode is off has its UPC cleared, so an earlier scan
            // cannot shape the URL built below. Any exception here is printed and skipped, leaving
            // the GlobalSettings values as they were.
            Bundle b = getIntent().getExtras();
            if(!GlobalSettings.isProduct2Act) {
                if (b != null) {
                    GlobalSettings.productIdAct = b.getInt("prodId");
                    GlobalSettings.productFlagAct = b.getString("prodFlag");
                    prodServingSize = b.getString("prodServingSize");
                    prodServingUnit = b.getString("prodServingUnit");
                    prodCategory = b.getString("prodCat");
                    if (!GlobalSettings.isCompareScanSearch1Act) {
                        GlobalSettings.upcnumberAct = "";
                    }
                }
            }
            else {
                if (b != null) {
                    GlobalSettings.productId1Act = b.getInt("prodId");
                    GlobalSettings.productFlag1Act = b.getString("prodFlag");
                    prodCategory = b.getString("prodCat");
                    if (!GlobalSettings.isCompareScanSearch2Act) {
                        GlobalSettings.upcnumber1Act = "";
                    }
                }
            }
        } catch (Exception e){e.printStackTrace();}

        // These checks can only turn slot flags off. A scanned slot needs a non-empty UPC and a
        // searched slot needs a non-empty product flag. The flags are turned on by the click
        // handlers, so a slot with nothing picked stays as it was.
        if(GlobalSettings.isCompareScanSearch1Act){
            if(GlobalSettings.upcnumberAct.equalsIgnoreCase("")){
                GlobalSettings.isLeftProductAct = false;
            }
        } else{
            if(GlobalSettings.productFlagAct.equalsIgnoreCase(""))
                GlobalSettings.isLeftProductAct = false;
        }
        if(GlobalSettings.isCompareScanSearch2Act){
            if(GlobalSettings.upcnumber1Act.equalsIgnoreCase("")){
                GlobalSettings.isRightProductAct = false;
            }
        } else{
            if(GlobalSettings.productFlag1Act.equalsIgnoreCase(""))
                GlobalSettings.isRightProductAct = false;
        }
        // Three request shapes follow; with neither slot filled no URL is built and no request
        // starts. A scanned slot is sent as productflag FP with its UPC and an empty product id, a
        // searched slot as its id and flag with an empty UPC. For example, left only from search
        // with id 42 sends productid=42 plus its encoded flag, and leaves the parameters ending in
        // 1 empty.
        if(GlobalSettings.isLeftProductAct && !GlobalSettings.isRightProductAct){
            if(!GlobalSettings.isCompareScanSearch1Act){
                url = "http://mobileapi.foodcompare.example/foodapi/values/Getcompareproducts?udid=" + encodeParam(GlobalSettings.deviceId) + "&productid="
                        + GlobalSettings.productIdAct + "&productflag=" + encodeParam(GlobalSettings.productFlagAct) + "&upcnumber=&productflag1=&upcnumber1=&productid1=&lattitude=&longitude";
            }else{
                url = "http://mobileapi.foodcompare.example/foodapi/values/Getcompareproducts?udid=" + encodeParam(GlobalSettings.deviceId) + "&productid=&productflag=FP"
                        + "&upcnumber="+ encodeParam(GlobalSettings.upcnumberAct) + "&productflag1=&upcnumber1=&productid1=&lattitude=&longitude";
            }
            new CompareProductAsyncTask().execute();
        }
        else if(GlobalSettings.isLeftProductAct && GlobalSettings.isRightProductAct){
            if(GlobalSettings.isCompareScanSearch1Act && GlobalSettings.isCompareScanSearch2Act){
                url = "http://mobileapi.foodcompare.example/foodapi/values/Getcompareproducts?udid=" + encodeParam(GlobalSettings.deviceId) + "&productid=&productflag=FP"
                        + "&upcnumber="+ encodeParam(GlobalSettings.upcnumberAct) +
                        "&productflag1=FP&upcnumber1="+encodeParam(GlobalSettings.upcnumber1Act)+"&productid1=&lattitude=&longitude";
            }else if(GlobalSettings.isCompareScanSearch1Act && !GlobalSettings.isCompareScanSearch2Act){
                url = "http://mobileapi.foodcompare.example/foodapi/values/Getcompareproducts?udid=" + encodeParam(GlobalSettings.deviceId) + "&productid=&productflag=FP"
                        + "&upcnumber="+ encodeParam(GlobalSettings.upcnumberAct) + "&productflag1=" + encodeParam(GlobalSettings.productFlag1Act) + "&upcnumber1=&productid1="
                        + GlobalSettings.productId1Act+"&lattitude=&longitude";
            }else if(!GlobalSettings.isCompareScanSearch1Act && GlobalSettings.isCompareScanSearch2Act){
                url = "http://mobileapi.foodcompare.example/foodapi/values/Getcompareproducts?udid=" + encodeParam(GlobalSettings.deviceId) + "&productid=" + GlobalSettings.productIdAct
                        + "&productflag=" + encodeParam(GlobalSettings.productFlagAct) +"&upcnumber=&productflag1=FP&upcnumber1="+ encodeParam(GlobalSettings.upcnumber1Act)
                        + "&productid1=&lattitude=&longitude";
            }else if(!GlobalSettings.isCompareScanSearch1Act && !GlobalSettings.isCompareScanSearch2Act){
                url = "http://mobileapi.foodcompare.example/foodapi/values/Getcompareproducts?udid=" + encodeParam(GlobalSettings.deviceId) + "&productid=" + GlobalSettings.productIdAct
                        + "&productflag=" + encodeParam(GlobalSettings.productFlagAct) +"&upcnumber=&productflag1=" + encodeParam(GlobalSettings.productFlag1Act) +"&upcnumber1=&productid1="
                        + GlobalSettings.productId1Act+"&lattitude=&longitude";
            }
            new CompareProductAsyncTask().execute();
        }
        else if(!GlobalSettings.isLeftProductAct && GlobalSettings.isRightProductAct ) {
            if(!GlobalSettings.isCompareScanSearch2Act){
                url = "http://mobileapi.foodcompare.example/foodapi/values/Getcompareproducts?udid=" + encodeParam(GlobalSettings.deviceId) + "&productid="
                        + GlobalSettings.productId1Act + "&productflag=" + encodeParam(GlobalSettings.productFlag1Act) + "&upcnumber=&productflag1=&upcnumber1=&productid1=&lattitude=&longitude";
            }else{
                url = "http://mobileapi.foodcompare.example/foodapi/values/Getcompareproducts?udid=" + encodeParam(GlobalSettings.deviceId) + "&productid=&productflag=FP"
                        + "&upcnumber="+ encodeParam(GlobalSettings.upcnumber1Act) + "&productflag1=&upcnumber1=&productid1=&lattitude=&longitude";
            }
                        GlobalSettings.isRightProductAct = true;
            GlobalSettings.isLeftProductAct = false;
            new CompareProductAsyncTask().execute();
        }
        Log.d("url","url" + url);
        // Tapping the filled right card empties that slot and redraws. hideProduct2 removes the
        // rows and concern views of both columns, so setConcerns and setCompare rebuild them from
        // the left lists that remain.
        relativeLayoutProductDetail2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideProduct2();
                setConcerns();
                setCompare();
            }
        });

        // The left card works the same way: after hideProduct1 the redraw uses only the right
        // product's remaining lists.
        relativeLayoutProductDetail1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideProduct1();
                setConcerns();
                setCompare();
            }
        });
    }

    /**
     * Query values are URL-encoded as UTF-8, so "a b&c" becomes "a+b%26c". String.valueOf turns a
     * null into the text "null" before encoding. Every Java platform must support UTF-8, so the
     * catch only satisfies the checked exception, returning the raw text.
     */
    private static String encodeParam(String value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Puts the left slot back to its scan/search panel and empties the left static lists. The row
     * and concern containers hold both columns, so the right product's rows disappear too until
     * setConcerns and setCompare run again.
     */
    private void hideProduct1() {
        linearLayoutScanProd1.setVisibility(View.VISIBLE);
        relativeLayoutProductDetail1.setVisibility(View.GONE);
        GlobalSettings.compareDtoArrayListAct.clear();
        GlobalSettings.compareConcernDtoArrayListAct.clear();
        listViewCompare.removeAllViews();
        linearLayoutConcerns.removeAllViews();
        textViewServingSizeEquality.setText("");
        textViewServing1.setText("");
        textViewServingSize1.setText("");
        textViewProductdetail1.setText("");
        linearLayoutProductdetail1.setVisibility(View.GONE);
        GlobalSettings.isLeftProductAct = false;
        // The size and serving banners are hidden only once neither slot holds a product; removing
        // convertView drops the last comparison row with them.
        if(!GlobalSettings.isLeftProductAct && !GlobalSettings.isRightProductAct){
            linearLayoutSizes.setVisibility(View.GONE);
            linearLayoutServings.setVisibility(View.GONE);
            linearLayoutConcerns.removeView(convertView);
        }
        GlobalSettings.isSwipe = true;
    }

    /**
     * Works like hideProduct1 for the right slot: it shows its panel and empties the right static
     * lists. It also clears the views of both columns, leaving the caller to redraw.
     */
    private void hideProduct2() {
        linearLayoutScanProd2.setVisibility(View.VISIBLE);
        relativeLayoutProductDetail2.setVisibility(View.GONE);
        GlobalSettings.compare2DtoArrayListAct.clear();
        GlobalSettings.compareConcern2DtoArrayListAct.clear();
        for(int i = 0; i < GlobalSettings.compare2DtoArrayListAct.size(); i++){
            GlobalSettings.compare2DtoArrayListAct.remove(i);
        }
        Log.d("CONSIZE","CONSIZE" + GlobalSettings.compare2DtoArrayListAct.size());
        for(int i = 0; i < GlobalSettings.compareConcern2DtoArrayListAct.size(); i++){
            GlobalSettings.compareConcern2DtoArrayListAct.remove(i);
        }
        Log.d("CONSIZE","CONSIZE" + GlobalSettings.compareConcern2DtoArrayListAct.size());
        listViewCompare.removeAllViews();
        linearLayoutConcerns.removeAllViews();
        textViewServingSizeEquality.setText("");
        textViewServing2.setText("");
        textViewServingSize2.setText("");
        textViewProductdetail2.setText("");
        linearLayoutProductdetail2.setVisibility(View.GONE);
        // The right flag is cleared before the check below, so the banners hide when the left slot
        // was already empty too.
        GlobalSettings.isRightProductAct = false;
        if(!GlobalSettings.isLeftProductAct && !GlobalSettings.isRightProductAct){
            linearLayoutSizes.setVisibility(View.GONE);
            linearLayoutServings.setVisibility(View.GONE);
            linearLayoutConcerns.removeView(convertView);
        }
        GlobalSettings.isSwipe = true;
    }

    @Override
    public void onClick(View view) {
        // The scan handlers empty all four static lists and switch their slot to scan mode. The
        // search handlers empty only the concern lists and reset the slot's id and flag. Each pick
        // handler sets isProduct1Act or isProduct2Act. initViews and onPostExecute use it to know
        // which slot the next result belongs to.
        Intent i;
        switch (view.getId()){
            // The header's back icon clears the same markers as onBackPressed before finishing.
            case R.id.imgVw_back:
                GlobalSettings.currentActivity = "";
                GlobalSettings.upcnumberAct = "";
                finish();
                break;
            // The info icon calls checkDeviceId, which opens the comparison info dialog.
            case R.id.img_info:
                checkDeviceId();
                break;
            // The left scan/search panel and the left scan icon do the same thing. They mark the
            // left slot filled with an empty UPC and scan mode on, then open the scanner. If
            // upcnumberAct is still empty when this screen resumes, initViews turns the left flag
            // back off.
            case R.id.ll_scan_search_prod1:
                listViewCompare.removeAllViews();
                linearLayoutConcerns.removeAllViews();
                GlobalSettings.compareConcernDtoArrayListAct.clear();
                GlobalSettings.compareConcern2DtoArrayListAct.clear();
                GlobalSettings.compareDtoArrayListAct.clear();
                GlobalSettings.compare2DtoArrayListAct.clear();
                GlobalSettings.isProduct1Act = true;
                GlobalSettings.isProduct2Act =false;
                GlobalSettings.isProduct1Act = true;
                GlobalSettings.isProduct2Act =false;
                GlobalSettings.isLeftProductAct = true;
                GlobalSettings.upcnumberAct = "";
                GlobalSettings.isCompareScanSearch1Act = true;
                startScaning();
                break;
            case R.id.imgVw_scan1:
                listViewCompare.removeAllViews();
                linearLayoutConcerns.removeAllViews();
                GlobalSettings.compareConcernDtoArrayListAct.clear();
                GlobalSettings.compareConcern2DtoArrayListAct.clear();
                GlobalSettings.compareDtoArrayListAct.clear();
                GlobalSettings.compare2DtoArrayListAct.clear();
                GlobalSettings.isProduct1Act = true;
                GlobalSettings.isProduct2Act =false;
                GlobalSettings.isProduct1Act = true;
                GlobalSettings.isProduct2Act =false;
                GlobalSettings.isLeftProductAct = true;
                GlobalSettings.upcnumberAct = "";
                GlobalSettings.isCompareScanSearch1Act = true;
                startScaning();
                break;
            // Search for the left slot sets id 0 and flag "". Until a result arrives through a
            // launching intent, initViews sees the empty flag and marks the slot empty.
            case R.id.imgVw_search1:
                listViewCompare.removeAllViews();
                linearLayoutConcerns.removeAllViews();
                GlobalSettings.compareConcernDtoArrayListAct.clear();
                GlobalSettings.compareConcern2DtoArrayListAct.clear();
                GlobalSettings.isProduct1Act = true;
                GlobalSettings.isProduct2Act =false;
                GlobalSettings.isProduct1Act = true;
                GlobalSettings.isProduct2Act =false;
                GlobalSettings.isLeftProductAct = true;
               GlobalSettings.isCompareScanSearch1Act = false;
                GlobalSettings.productIdAct = 0;
                GlobalSettings.productFlagAct = "";
                startSearch();
                break;
            // The right-slot handlers mirror the left ones, using upcnumber1Act, productId1Act,
            // productFlag1Act and isCompareScanSearch2Act.
            case R.id.ll_scan_search_prod2:
                listViewCompare.removeAllViews();
                linearLayoutConcerns.removeAllViews();
                GlobalSettings.compareConcernDtoArrayListAct.clear();
                GlobalSettings.compareConcern2DtoArrayListAct.clear();
                GlobalSettings.compareDtoArrayListAct.clear();
                GlobalSettings.compare2DtoArrayListAct.clear();
                GlobalSettings.isProduct2Act =true;
                GlobalSettings.isProduct1Act = false;
                GlobalSettings.isProduct2Act =true;
                GlobalSettings.isProduct1Act = false;
                GlobalSettings.isRightProductAct = true;
                GlobalSettings.upcnumber1Act = "";
                GlobalSettings.isCompareScanSearch2Act = true;
                startScaning();
                break;
            case R.id.imgVw_scan2:
                listViewCompare.removeAllViews();
                linearLayoutConcerns.removeAllViews();
                GlobalSettings.compareConcernDtoArrayListAct.clear();
                GlobalSettings.compareConcern2DtoArrayListAct.clear();
                GlobalSettings.compareDtoArrayListAct.clear();
                GlobalSettings.compare2DtoArrayListAct.clear();
                GlobalSettings.isProduct2Act =true;
                GlobalSettings.isProduct1Act = false;
                GlobalSettings.isProduct2Act =true;
                GlobalSettings.isProduct1Act = false;
                GlobalSettings.isRightProductAct = true;
                GlobalSettings.upcnumber1Act = "";
                GlobalSettings.isCompareScanSearch2Act = true;
                startScaning();
                break;
            case R.id.imgVw_search2:
                listViewCompare.removeAllViews();
                linearLayoutConcerns.removeAllViews();
                GlobalSettings.compareConcernDtoArrayListAct.clear();
                GlobalSettings.compareConcern2DtoArrayListAct.clear();
                GlobalSettings.isProduct2Act =true;
                GlobalSettings.isProduct1Act = false;
                GlobalSettings.isProduct2Act =true;
                GlobalSettings.isProduct1Act = false;
                GlobalSettings.isCompareScanSearch2Act = false;
                GlobalSettings.isRightProductAct = true;
                GlobalSettings.productId1Act = 0;
                GlobalSettings.productFlag1Act = "";
                startSearch();
                break;
            // Opens the detail screen for the left product. It reads element 0 of the left value
            // list, the calories entry that loadCompareValue fills with name and serving data.
            // That list is filled by the time setCompare makes this link visible. The left Act
            // values are then copied into the single-product GlobalSettings fields.
            case R.id.ll_view_product_detail1:
                i = new Intent(CompareActivity.this, ProductDetailActivity.class);
                i.putExtra("prodId", GlobalSettings.productIdAct);
                i.putExtra("prodFlag", GlobalSettings.productFlagAct);
                i.putExtra("prodCat", prodCategory);
                i.putExtra("prodName", GlobalSettings.compareDtoArrayListAct.get(0).getProductName());
                i.putExtra("prodServingSize", GlobalSettings.compareDtoArrayListAct.get(0).getServingSize());
                i.putExtra("prodServingUnit", GlobalSettings.compareDtoArrayListAct.get(0).getServingUnit());
                i.putExtra("upc",GlobalSettings.upcnumberAct);
                GlobalSettings.currentActivity = "";
                GlobalSettings.productDetailFragment = 1;
                GlobalSettings.show=1;
                startActivity(i);
                    // The rows are removed here; onResume asks the server again on return and
                    // redraws them.
                    listViewCompare.removeAllViews();
                    linearLayoutConcerns.removeAllViews();
                    GlobalSettings.isLeftProduct = true;
                    GlobalSettings.isRightProduct = false;
                    GlobalSettings.productId = GlobalSettings.productIdAct;
                    GlobalSettings.productFlag = GlobalSettings.productFlagAct;
                GlobalSettings.upcnumber = GlobalSettings.upcnumberAct;
                GlobalSettings.isCompareScanSearch1 = GlobalSettings.isCompareScanSearch1Act;
                break;
            // The right product is opened the same way. Its values go into the same single-product
            // fields, with isLeftProduct set true just as for the left card.
            case R.id.ll_view_product_detail2:
                i = new Intent(CompareActivity.this, ProductDetailActivity.class);
                i.putExtra("prodId", GlobalSettings.productId1Act);
                i.putExtra("prodFlag", GlobalSettings.productFlag1Act);
                i.putExtra("prodCat", prodCategory);
                i.putExtra("prodName", GlobalSettings.compare2DtoArrayListAct.get(0).getProductName());
                i.putExtra("prodServingSize", GlobalSettings.compare2DtoArrayListAct.get(0).getServingSize());
                i.putExtra("prodServingUnit", GlobalSettings.compare2DtoArrayListAct.get(0).getServingUnit());
                i.putExtra("upc",GlobalSettings.upcnumber1Act);
                GlobalSettings.currentActivity = "";
                GlobalSettings.productDetailFragment = 1;
                GlobalSettings.show=1;
                    startActivity(i);
                    listViewCompare.removeAllViews();
                    linearLayoutConcerns.removeAllViews();
                    GlobalSettings.isLeftProduct = true;
                    GlobalSettings.isRightProduct = false;
                    GlobalSettings.productId = GlobalSettings.productId1Act;
                    GlobalSettings.productFlag = GlobalSettings.productFlag1Act;
                GlobalSettings.upcnumber = GlobalSettings.upcnumber1Act;
                GlobalSettings.isCompareScanSearch1 = GlobalSettings.isCompareScanSearch2Act;
                break;
            default:
                break;
        }
    }

    /**
     * Sets currentActivity to the compare_foods string before opening the scanner. This activity
     * stays open underneath, so coming back runs onResume and initViews again.
     */
    private void startScaning() {
        GlobalSettings.isCompareFragment = true;
        GlobalSettings.currentActivity = getResources().getString(R.string.compare_foods);
        Intent i = new Intent(CompareActivity.this, ScannerActivity.class);
        startActivity(i);
    }

    /**
     * Unlike startScaning, this finishes the activity and empties the static lists and containers.
     * Showing the comparison again therefore needs a new start of this activity, whose extras
     * initViews reads.
     */
    private void startSearch() {
        GlobalSettings.isCompareFragment = true;
        GlobalSettings.currentActivity = getResources().getString(R.string.compare_foods);
        Intent i = new Intent(CompareActivity.this, SearchActivity.class);
        startActivity(i);

        finish();
        GlobalSettings.compare2DtoArrayListAct.clear();
        GlobalSettings.compareConcern2DtoArrayListAct.clear();
        GlobalSettings.compareDtoArrayListAct.clear();
        GlobalSettings.compareConcernDtoArrayListAct.clear();
        listViewCompare.removeAllViews();
        linearLayoutConcerns.removeAllViews();
    }



    /**
     * Runs one Getcompareproducts request for the URL in the outer url field and turns the reply
     * into the on-screen comparison. initViews starts it only after setting url.
     */
    private class CompareProductAsyncTask extends AsyncTask<String, Void, String> {

        private ProgressDialog progressDialog;
        private String result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            progressDialog = new ProgressDialog(CompareActivity.this);
            progressDialog.setMessage(CompareActivity.this.getResources().getString(R.string.please_wait));
            // The dialog is not cancelable, so input stays blocked until onPostExecute dismisses
            // it after the reply.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            // This blocking network call runs on AsyncTask's background thread; the raw reply
            // string is handed to onPostExecute on the UI thread.
            result = AppController.getInstance().getServiceManager().getInRFoodDataService().getResponse(url);
            return result;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            System.out.println("Restaurant list: " + res);
            try {
                // An empty body, an empty product array and the server's generic error message all
                // count as "not found". A null result throws inside the try. The catch reports
                // it and empties the picked slot, and the dialog is still dismissed below.
                if (!res.equalsIgnoreCase("") && !res.equalsIgnoreCase("{\"Product\":[]}") && !res.equalsIgnoreCase("{\"Message\":\"An error has occurred.\"}")) {
                    // getCompareProduct turns the JSON into a CompareProductDto. A null result
                    // skips the rest, so the screen is left unchanged except that the dialog
                    // closes.
                    compareProductDto = AppController.getInstance().getServiceManager().getInRFoodDataService().getCompareProduct(res);
                    if (compareProductDto != null) {
                        // The list is reused across requests, so it is emptied before the new
                        // Product entries are added.
                        if (compareProductUsageDtoArrayList.size() > 0) {
                            compareProductUsageDtoArrayList.clear();
                        }
                        compareProductUsageDtoArrayList.addAll(compareProductDto.getProduct());
                        isExist = true;
                        // The condition is false only in the right-only case, which skips the
                        // found checks. Otherwise the slot being picked is checked. The left slot
                        // needs the found flag and a non-empty plain product name; the right slot
                        // needs the found flag and a non-empty getProductName_2. A failed check
                        // clears that slot's flag and UPC and shows a toast.
                        if(GlobalSettings.isLeftProductAct  || !GlobalSettings.isRightProductAct){
                            if(GlobalSettings.isProduct1Act) {
                                if (compareProductUsageDtoArrayList.get(0).isProductFound() && !compareProductUsageDtoArrayList.get(0).getProductName().equalsIgnoreCase("")) {
                                    Log.d("isFoundTrue", "isFoundTrue" + compareProductUsageDtoArrayList.get(0).isProductFound());
                                    GlobalSettings.isLeftProductAct = true;
                                } else {
                                    Log.d("isFoundFalse", "isFoundFalse" + compareProductUsageDtoArrayList.get(0).isProductFound());
                                    GlobalSettings.isLeftProductAct = false;
                                    isExist = false;
                                    GlobalSettings.upcnumberAct = "";
                                    Toast.makeText(CompareActivity.this, "Product not found", Toast.LENGTH_SHORT).show();

                                }
                            }
                            if(GlobalSettings.isProduct2Act) {
                                if (compareProductUsageDtoArrayList.get(0).isProductFound() && !compareProductUsageDtoArrayList.get(0).getProductName_2().equalsIgnoreCase("")) {
                                    Log.d("isFoundTrue", "isFoundTrue" + compareProductUsageDtoArrayList.get(0).isProductFound());
                                    GlobalSettings.isRightProductAct = true;

                                } else {
                                    GlobalSettings.isRightProductAct = false;
                                    GlobalSettings.upcnumber1Act = "";
                                    Toast.makeText(CompareActivity.this, "Product not found", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // Cards are shown or emptied from the final flags. The hide calls clear
                        // the static lists and views before the concern and value lists are
                        // refilled below.
                        if(GlobalSettings.isLeftProductAct){
                            linearLayoutScanProd1.setVisibility(View.GONE);
                            relativeLayoutProductDetail1.setVisibility(View.VISIBLE);
                        }else {
                            hideProduct1();
                        }
                        if(GlobalSettings.isRightProductAct){
                            linearLayoutScanProd2.setVisibility(View.GONE);
                            relativeLayoutProductDetail2.setVisibility(View.VISIBLE);
                        }else {
                            hideProduct2();
                        }
                        // Concerns arrive as one comma-separated string per product, so
                        // "Gluten,Soy" becomes two entries. Parts are not trimmed, so "Gluten,
                        // Soy" keeps the space before Soy.
                        if(compareProductUsageDtoArrayList.get(0).getConcern()!=null && !compareProductUsageDtoArrayList.get(0).getConcern().equalsIgnoreCase("")){
                        concern = compareProductUsageDtoArrayList.get(0).getConcern().split(",");
                            for(int i = 0; i < concern.length; i++){
                                concernDto = new CompareConcernDto();
                                concernDto.setConern1(concern[i]);
                                GlobalSettings.compareConcernDtoArrayListAct.add(concernDto);
                            }
                        }
                        if(compareProductUsageDtoArrayList.get(0).getConcern_2()!=null && !compareProductUsageDtoArrayList.get(0).getConcern_2().equalsIgnoreCase("")) {
                            concern = compareProductUsageDtoArrayList.get(0).getConcern_2().split(",");
                            for (int i = 0; i < concern.length; i++) {
                                concernDto = new CompareConcernDto();
                                concernDto.setConern2(concern[i]);
                                GlobalSettings.compareConcern2DtoArrayListAct.add(concernDto);
                            }
                        }
                        // Only the right product was requested: move the first-slot concerns to the right column
                        if(isExist && !GlobalSettings.isLeftProductAct && GlobalSettings.isRightProductAct){
                            // Each left entry's conern1 is copied into a new entry's conern2,
                            // because setConcerns reads the right column through getConern2.
                            GlobalSettings.compareConcern2DtoArrayListAct.clear();
                            for(int i = 0; i<GlobalSettings.compareConcernDtoArrayListAct.size(); i++ ){
                                concernDto = new CompareConcernDto();
                                concernDto.setConern2(GlobalSettings.compareConcernDtoArrayListAct.get(i).getConern1());
                                GlobalSettings.compareConcern2DtoArrayListAct.add(concernDto);
                            }
                            GlobalSettings.compareConcernDtoArrayListAct.clear();
                        }
                        // setConcerns appends the concern rows. loadCompareValue then builds the
                        // eight value rows and calls setCompare.
                        setConcerns();
                        loadCompareValue();
                    }
                } else {
                    // The three not-found bodies land here: a toast, the right flag off and the
                    // left flag on, with no change to the cards.
                    Toast.makeText(CompareActivity.this, "Product not found", Toast.LENGTH_SHORT).show();
                    GlobalSettings.isRightProductAct = false;
                    GlobalSettings.isLeftProductAct = true;
                }
            } catch (Exception e) {
                // Any exception thrown in the try lands here, such as a null reply or an empty
                // Product array. The slot being picked loses its UPC and is emptied through its
                // hide method.
                e.printStackTrace();
                Toast.makeText(CompareActivity.this, "Product not found", Toast.LENGTH_SHORT).show();
                if (GlobalSettings.isProduct1Act) {
                    GlobalSettings.upcnumberAct = "";
                    hideProduct1();
                }
                if (GlobalSettings.isProduct2Act) {
                    GlobalSettings.upcnumber1Act = "";
                    hideProduct2();
                }
            }
            // This runs after both the try and the catch, so the dialog closes whether the reply
            // was used or not.
            progressDialog.dismiss();
            // Because the middle test is negated, currentActivity is cleared for any value other
            // than the compare_foods string.
            if (GlobalSettings.currentActivity.equalsIgnoreCase(getResources().getString(R.string.scan_product))
                    || !GlobalSettings.currentActivity.equalsIgnoreCase(getResources().getString(R.string.compare_foods))
                    || GlobalSettings.currentActivity.equalsIgnoreCase(getResources().getString(R.string.search))){
                GlobalSettings.currentActivity = "";
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Emptying the header and the containers here lets the next initViews inflate the header
        // and append rows without copies from this visit. The concern lists are cleared for the
        // same reason.
        linearLayoutMain.removeAllViews();
        listViewCompare.removeAllViews();
        GlobalSettings.compareConcern2DtoArrayListAct.clear();
        GlobalSettings.compareConcernDtoArrayListAct.clear();
        linearLayoutConcerns.removeAllViews();
    }

    /**
     * Draws as many concern rows as the longer of the two lists. With 3 left and 1 right concerns,
     * it draws three rows and the second and third leave their right cell blank. Rows are
     * appended, so callers empty linearLayoutConcerns first.
     */
    private void setConcerns() {
        int length;
        if(GlobalSettings.compareConcernDtoArrayListAct.size() > GlobalSettings.compareConcern2DtoArrayListAct.size()){
            length = GlobalSettings.compareConcernDtoArrayListAct.size();
        }else{
            length = GlobalSettings.compareConcern2DtoArrayListAct.size();
        }
        for (int i = 0; i < length; i++) {
            itemView = layoutInflater.inflate(R.layout.list_item_compare_concern, null);
            // A column's text view is looked up only when its list has entries, so a column with
            // no concerns is left untouched.
            if (GlobalSettings.compareConcernDtoArrayListAct.size() > 0) {
                textViewCompareConcern1 = (TextView) itemView.findViewById(R.id.txt_compare_concerns1);
            }
            if(GlobalSettings.compareConcern2DtoArrayListAct.size() > 0){
                textViewCompareConcern2 = (TextView) itemView.findViewById(R.id.txt_compare_concerns2);
            }
            if ( i < GlobalSettings.compareConcernDtoArrayListAct.size()) {
                textViewCompareConcern1.setText(GlobalSettings.compareConcernDtoArrayListAct.get(i).getConern1());
            textViewCompareConcern1.setBackgroundResource(R.drawable.backgroung_grey);
            }
            if(i < GlobalSettings.compareConcern2DtoArrayListAct.size()){
                textViewCompareConcern2.setText(GlobalSettings.compareConcern2DtoArrayListAct.get(i).getConern2());
                textViewCompareConcern2.setBackgroundResource(R.drawable.backgroung_grey);
            }
            linearLayoutConcerns.addView(itemView);
        }
    }
    /**
     * Builds one CompareDto per nutrient for each product that is present. The fixed order is what
     * units and the i == 6 || i == 7 test in setCompare depend on. A product counts as present
     * when its name in element 0 is non-empty. Left values go into compareValue1 and right values
     * into compareValue2.
     */
    private void loadCompareValue() {
        for (int i = 0; i <8; i++) {
            switch (i){
                // Only the calories entry at index 0 carries image, name, id, flag and category;
                // setCompare and the detail links read them from index 0. Calories are rounded, so
                // 149.6 becomes 150, while the other nutrients are kept as sent.
                case 0: if(!compareProductUsageDtoArrayList.get(0).getProductName().equalsIgnoreCase("")) {
                    compareDto = new CompareDto();
                    compareDto.setCompareName("Calories");
                    compareDto.setServing(compareProductUsageDtoArrayList.get(0).getServing());
                    compareDto.setServingSize(compareProductUsageDtoArrayList.get(0).getServingSize());
                    compareDto.setServingUnit(compareProductUsageDtoArrayList.get(0).getUnit());
                    compareDto.setImageUrl(compareProductUsageDtoArrayList.get(0).getImage());
                    compareDto.setProductName(compareProductUsageDtoArrayList.get(0).getProductName());
                    compareDto.setProductId(compareProductUsageDtoArrayList.get(0).getProductId());
                    compareDto.setProductFlag(compareProductUsageDtoArrayList.get(0).getProductFlag());
                    compareDto.setProductCategory(prodCategory);
                    compareDto.setCompareValue1(Math.round(compareProductUsageDtoArrayList.get(0).getCalories()));
                    GlobalSettings.compareDtoArrayListAct.add(compareDto);
                }
                    // The right product's serving size and unit come from getServingsize_0 and
                    // getUnit_0, and its serving count from getServing_2.
                    if(!compareProductUsageDtoArrayList.get(0).getProductName_2().equalsIgnoreCase("")){
                        compareDto = new CompareDto();
                        compareDto.setCompareName("Calories");
                        compareDto.setServing(compareProductUsageDtoArrayList.get(0).getServing_2());
                        compareDto.setServingSize(compareProductUsageDtoArrayList.get(0).getServingsize_0());
                        compareDto.setServingUnit(compareProductUsageDtoArrayList.get(0).getUnit_0());
                        compareDto.setImageUrl(compareProductUsageDtoArrayList.get(0).getImage_2());
                        compareDto.setProductName(compareProductUsageDtoArrayList.get(0).getProductName_2());
                        compareDto.setProductId(compareProductUsageDtoArrayList.get(0).getProductid_2());
                        compareDto.setProductFlag(compareProductUsageDtoArrayList.get(0).getProductflag_2());
                        compareDto.setProductCategory(prodCategory);
                        compareDto.setCompareValue2(Math.round(compareProductUsageDtoArrayList.get(0).getCalories_2()));
                        GlobalSettings.compare2DtoArrayListAct.add(compareDto);
                    }
                    break;
                // Cases 1 to 7 repeat the pattern for fat, carbs, sodium, sugar, cholesterol,
                // protein and fiber. They copy serving data but leave name and image unset.
                case 1:if(!compareProductUsageDtoArrayList.get(0).getProductName().equalsIgnoreCase("")) {
                        compareDto = new CompareDto();
                        compareDto.setCompareName("Fat");
                        compareDto.setServing(compareProductUsageDtoArrayList.get(0).getServing());
                        compareDto.setServingSize(compareProductUsageDtoArrayList.get(0).getServingSize());
                        compareDto.setServingUnit(compareProductUsageDtoArrayList.get(0).getUnit());
                        compareDto.setCompareValue1(compareProductUsageDtoArrayList.get(0).getTotalFat());
                        GlobalSettings.compareDtoArrayListAct.add(compareDto);
                    }
                    if(!compareProductUsageDtoArrayList.get(0).getProductName_2().equalsIgnoreCase("")){
                        compareDto = new CompareDto();
                        compareDto.setCompareName("Fat");
                        compareDto.setServing(compareProductUsageDtoArrayList.get(0).getServing_2());
                        compareDto.setServingSize(compareProductUsageDtoArrayList.get(0).getServingsize_0());
                        compareDto.setServingUnit(compareProductUsageDtoArrayList.get(0).getUnit_0());
                        compareDto.setCompareValue2(compareProductUsageDtoArrayList.get(0).getTotalfat_2());
                        GlobalSettings.compare2DtoArrayListAct.add(compareDto);
                    }
                    break;
                case 2:if(!compareProductUsageDtoArrayList.get(0).getProductName().equalsIgnoreCase("")) {
                        compareDto = new CompareDto();
                        compareDto.setCompareName("Carbs");
                        compareDto.setServing(compareProductUsageDtoArrayList.get(0).getServing());
                        compareDto.setServingSize(compareProductUsageDtoArrayList.get(0).getServingSize());
                        compareDto.setServingUnit(compareProductUsageDtoArrayList.get(0).getUnit());
                        compareDto.setCompareValue1(compareProductUsageDtoArrayList.get(0).getCarbs());
                        GlobalSettings.compareDtoArrayListAct.add(compareDto);
                    }
                    if(!compareProductUsageDtoArrayList.get(0).getProductName_2().equalsIgnoreCase("")){
                        compareDto = new CompareDto();
                        compareDto.setCompareName("Carbs");
                        compareDto.setServing(compareProductUsageDtoArrayList.get(0).getServing_2());
                        compareDto.setServingSize(compareProductUsageDtoArrayList.get(0).getServingsize_0());
                        compareDto.setServingUnit(compareProductUsageDtoArrayList.get(0).getUnit_0());
                        compareDto.setCompareValue2(compareProductUsageDtoArrayList.get(0).getCarbs_2());
                        GlobalSettings.compare2DtoArrayListAct.add(compareDto);
                    }
                    break;
                case 3:if(!compareProductUsageDtoArrayList.get(0).getProductName().equalsIgnoreCase("")) {
                        compareDto = new CompareDto();
                        compareDto.setCompareName("Sodium");
                        compareDto.setServing(compareProductUsageDtoArrayList.get(0).getServing());
                        compareDto.setServingSize(compareProductUsageDtoArrayList.get(0).getServingSize());
                        compareDto.setServingUnit(compareProductUsageDtoArrayList.get(0).getUnit());
                        compareDto.setCompareValue1(compareProductUsageDtoArrayList.get(0).getSodium());
                        GlobalSettings.compareDtoArrayListAct.add(compareDto);
                    }
                    if(!compareProductUsageDtoArrayList.get(0).getProductName_2().equalsIgnoreCase("")) {
                        compareDto = new CompareDto();
                        compareDto.setCompareName("Sodium");
                        compareDto.setServing(compareProductUsageDtoArrayList.get(0).getServing_2());
                        compareDto.setServingSize(compareProductUsageDtoArrayList.get(0).getServingsize_0());
                        compareDto.setServingUnit(compareProductUsageDtoArrayList.get(0).getUnit_0());
                        compareDto.setCompareValue2(compareProductUsageDtoArrayList.get(0).getSodium_2());
                        GlobalSettings.compare2DtoArrayListAct.add(compareDto);
                    }
                    break;
                case 4:if(!compareProductUsageDtoArrayList.get(0).getProductName().equalsIgnoreCase("")) {
                        compareDto = new CompareDto();
                        compareDto.setCompareName("Sugar");
                        compareDto.setServing(compareProductUsageDtoArrayList.get(0).getServing());
                        compareDto.setServingSize(compareProductUsageDtoArrayList.get(0).getServingSize());
                        compareDto.setServingUnit(compareProductUsageDtoArrayList.get(0).getUnit());
                        compareDto.setCompareValue1((compareProductUsageDtoArrayList.get(0).getSugars()));
                        GlobalSettings.compareDtoArrayListAct.add(compareDto);
                    }
                    if(!compareProductUsageDtoArrayList.get(0).getProductName_2().equalsIgnoreCase("")) {
                        compareDto = new CompareDto();
                        compareDto.setCompareName("Sugar");
                        compareDto.setServing(compareProductUsageDtoArrayList.get(0).getServing_2());
                        compareDto.setServingSize(compareProductUsageDtoArrayList.get(0).getServingsize_0());
                        compareDto.setServingUnit(compareProductUsageDtoArrayList.get(0).getUnit_0());
                        compareDto.setCompareValue2((compareProductUsageDtoArrayList.get(0).getSugars_2()));
                        GlobalSettings.compare2DtoArrayListAct.add(compareDto);
                    }
                    break;
                case 5:if(!compareProductUsageDtoArrayList.get(0).getProductName().equalsIgnoreCase("")) {
                        compareDto = new CompareDto();
                        compareDto.setCompareName("Cholestrol");
                        compareDto.setServing(compareProductUsageDtoArrayList.get(0).getServing());
                        compareDto.setServingSize(compareProductUsageDtoArrayList.get(0).getServingSize());
                        compareDto.setServingUnit(compareProductUsageDtoArrayList.get(0).getUnit());
                        compareDto.setCompareValue1(compareProductUsageDtoArrayList.get(0).getCholesterol());
                        GlobalSettings.compareDtoArrayListAct.add(compareDto);
                    }
                    if(!compareProductUsageDtoArrayList.get(0).getProductName_2().equalsIgnoreCase("")){
                        compareDto = new CompareDto();
                        compareDto.setCompareName("Cholestrol");
                        compareDto.setServing(compareProductUsageDtoArrayList.get(0).getServing_2());
                        compareDto.setServingSize(compareProductUsageDtoArrayList.get(0).getServingsize_0());
                        compareDto.setServingUnit(compareProductUsageDtoArrayList.get(0).getUnit_0());
                        compareDto.setCompareValue2(compareProductUsageDtoArrayList.get(0).getCholesterol_2());
                        GlobalSettings.compare2DtoArrayListAct.add(compareDto);
                    }
                    break;
                case 6:if(!compareProductUsageDtoArrayList.get(0).getProductName().equalsIgnoreCase("")) {
                        compareDto = new CompareDto();
                        compareDto.setCompareName("Protein");
                        compareDto.setServing(compareProductUsageDtoArrayList.get(0).getServing());
                        compareDto.setServingSize(compareProductUsageDtoArrayList.get(0).getServingSize());
                        compareDto.setServingUnit(compareProductUsageDtoArrayList.get(0).getUnit());
                        compareDto.setCompareValue1(compareProductUsageDtoArrayList.get(0).getProtein());
                        GlobalSettings.compareDtoArrayListAct.add(compareDto);
                    }
                    if(!compareProductUsageDtoArrayList.get(0).getProductName_2().equalsIgnoreCase("")) {
                        compareDto = new CompareDto();
                        compareDto.setCompareName("Protein");
                        compareDto.setServing(compareProductUsageDtoArrayList.get(0).getServing_2());
                        compareDto.setServingSize(compareProductUsageDtoArrayList.get(0).getServingsize_0());
                        compareDto.setServingUnit(compareProductUsageDtoArrayList.get(0).getUnit_0());
                        compareDto.setCompareValue2(compareProductUsageDtoArrayList.get(0).getProtein_2());
                        GlobalSettings.compare2DtoArrayListAct.add(compareDto);
                    }
                    break;
                case 7: if(!compareProductUsageDtoArrayList.get(0).getProductName().equalsIgnoreCase("")) {
                        compareDto = new CompareDto();
                        compareDto.setCompareName("Fiber");
                        compareDto.setServing(compareProductUsageDtoArrayList.get(0).getServing());
                        compareDto.setServingSize(compareProductUsageDtoArrayList.get(0).getServingSize());
                        compareDto.setServingUnit(compareProductUsageDtoArrayList.get(0).getUnit());
                        compareDto.setCompareValue1(compareProductUsageDtoArrayList.get(0).getFiber());
                        GlobalSettings.compareDtoArrayListAct.add(compareDto);
                    }
                    if(!compareProductUsageDtoArrayList.get(0).getProductName_2().equalsIgnoreCase("")) {
                        compareDto = new CompareDto();
                        compareDto.setCompareName("Fiber");
                        compareDto.setServing(compareProductUsageDtoArrayList.get(0).getServing_2());
                        compareDto.setServingSize(compareProductUsageDtoArrayList.get(0).getServingsize_0());
                        compareDto.setServingUnit(compareProductUsageDtoArrayList.get(0).getUnit_0());
                        compareDto.setCompareValue2(compareProductUsageDtoArrayList.get(0).getFiber_2());
                        GlobalSettings.compare2DtoArrayListAct.add(compareDto);
                    }
                    break;
            }
        }
        // Only the right product was requested: move the first-slot values to the right column
        if(isExist && !GlobalSettings.isLeftProductAct && GlobalSettings.isRightProductAct) {
            // addAll puts the same CompareDto objects into the right list, so copying
            // compareValue1 into compareValue2 sets the value on the objects the right column
            // reads. A calories entry holding 150 in value1 gets 150 in value2, then the left list
            // is cleared.
            GlobalSettings.compare2DtoArrayListAct.clear();
            GlobalSettings.compare2DtoArrayListAct.addAll(GlobalSettings.compareDtoArrayListAct);
            for (int i = 0; i < GlobalSettings.compareDtoArrayListAct.size(); i++) {
                    GlobalSettings.compare2DtoArrayListAct.get(i).setCompareValue2(GlobalSettings.compareDtoArrayListAct.get(i).getCompareValue1());
            }
            GlobalSettings.compareDtoArrayListAct.clear();
        }
        for (int j = 0; j < GlobalSettings.compare2DtoArrayListAct.size(); j++) {
            Log.d("concern name", "concern name" + GlobalSettings.compare2DtoArrayListAct.get(j).getCompareValue2());
        }
        Log.d("compare","compare"+GlobalSettings.compareDtoArrayListAct.size()+";"+GlobalSettings.compare2DtoArrayListAct.size());
        setCompare();

    }

    /**
     * Draws eight comparison rows and tallies which product wins each one. A non-empty list is
     * read at index i for i from 0 to 7, so each non-empty list must hold eight entries, as
     * loadCompareValue builds them.
     */
    private void setCompare() {
        int length = 8;
        int prodWinner1= 0;
        int prodWinner2= 0;
        for (int i = 0; i < length; i++) {
            convertView = layoutInflater.inflate(R.layout.list_item_compare_contents, null);
            TextView textViewCompareProduct1 = (TextView) convertView.findViewById(R.id.txt_compare_product1);
            TextView textViewCompareProduct2 = (TextView) convertView.findViewById(R.id.txt_compare_product2);
            TextView textViewCompareProductName = (TextView) convertView.findViewById(R.id.txt_compare_product_name);
            View view = convertView.findViewById(R.id.view_compare);
            // The divider turns grey and the row container becomes visible once either product has
            // values.
            if (GlobalSettings.compareDtoArrayListAct.size() > 0 || GlobalSettings.compare2DtoArrayListAct.size() > 0) {
                view.setBackgroundColor(getResources().getColor(R.color.grey_light));
                listViewCompare.setVisibility(View.VISIBLE);
            }
            // Calories print without decimals and other nutrients with one, followed by the unit
            // for that row. So 150 becomes "150 Kcal", a fat value of 3 becomes "3.0 g" and sodium
            // 140 becomes "140.0 mg".
            if (GlobalSettings.compareDtoArrayListAct.size() > 0) {
                if(GlobalSettings.compareDtoArrayListAct.get(i).getCompareName().equalsIgnoreCase("Calories")){
                    textViewCompareProduct1.setText(String.format("%.0f", GlobalSettings.compareDtoArrayListAct.get(i).getCompareValue1())+" "+units[i]);
                }else {
                    textViewCompareProduct1.setText(String.format("%.1f", GlobalSettings.compareDtoArrayListAct.get(i).getCompareValue1())+" "+units[i]);
                }
                textViewCompareProductName.setText(GlobalSettings.compareDtoArrayListAct.get(i).getCompareName());
            }
            if (GlobalSettings.compare2DtoArrayListAct.size() > 0) {
                if(GlobalSettings.compare2DtoArrayListAct.get(i).getCompareName().equalsIgnoreCase("Calories")){
                    textViewCompareProduct2.setText(String.format("%.0f", GlobalSettings.compare2DtoArrayListAct.get(i).getCompareValue2())+" "+units[i]);
                }else {
                    textViewCompareProduct2.setText(String.format("%.1f", GlobalSettings.compare2DtoArrayListAct.get(i).getCompareValue2())+" "+units[i]);
                }
                // The name cell is written again from the right list; both lists hold the same
                // nutrient name at each index.
                textViewCompareProductName.setText(GlobalSettings.compare2DtoArrayListAct.get(i).getCompareName());
            }
            if (GlobalSettings.compareDtoArrayListAct.size() > 0 || GlobalSettings.compare2DtoArrayListAct.size() > 0) {

                // Colors and tallies need both lists. Equal values turn both cells grey and count
                // for neither product.
                if(GlobalSettings.compareDtoArrayListAct.size() > 0 && GlobalSettings.compare2DtoArrayListAct.size() > 0){
                    if(GlobalSettings.compareDtoArrayListAct.get(i).getCompareValue1() == GlobalSettings.compare2DtoArrayListAct.get(i).getCompareValue2()){
                        textViewCompareProduct1.setTextColor(getResources().getColor(R.color.grey_light));
                        textViewCompareProduct2.setTextColor(getResources().getColor(R.color.grey_light));
                    }else if(GlobalSettings.isRightProductAct && GlobalSettings.isLeftProductAct){
                        // Protein and fiber: the higher value wins; for the rest the lower value wins
                        if (i == 6 || i == 7){
                            // Protein 10.0 on the left against 8.0 on the right makes the left
                            // cell green and raises prodWinner1 to 1. Equal values were handled
                            // above, so reaching the else branch means the right value is higher.
                            if (GlobalSettings.compareDtoArrayListAct.get(i).getCompareValue1() > GlobalSettings.compare2DtoArrayListAct.get(i).getCompareValue2()) {
                                textViewCompareProduct1.setTextColor(getResources().getColor(R.color.green));
                                textViewCompareProduct2.setTextColor(getResources().getColor(R.color.red));
                                prodWinner1 ++;
                            } else {
                                textViewCompareProduct1.setTextColor(getResources().getColor(R.color.red));
                                textViewCompareProduct2.setTextColor(getResources().getColor(R.color.green));
                                prodWinner2 ++;

                            }
                        } else {
                            // Fat 3.0 on the left against 5.0 on the right: the lower value wins,
                            // so the left cell turns green and prodWinner1 grows by one.
                            if (GlobalSettings.compareDtoArrayListAct.get(i).getCompareValue1() < GlobalSettings.compare2DtoArrayListAct.get(i).getCompareValue2()) {
                                textViewCompareProduct1.setTextColor(getResources().getColor(R.color.green));
                                textViewCompareProduct2.setTextColor(getResources().getColor(R.color.red));
                                prodWinner1 ++;
                            } else {
                                textViewCompareProduct1.setTextColor(getResources().getColor(R.color.red));
                                textViewCompareProduct2.setTextColor(getResources().getColor(R.color.green));
                                prodWinner2 ++;

                            }
                        }
                    }
                }
            }
            listViewCompare.addView(convertView);
        }
        // Check badges and green borders are given only when the response marks the serving sizes
        // as "match". For example, a 5 to 3 tally marks the left, and a tie marks both. When the
        // sizes are unmatched, no badge is set; an earlier result's badges are cleared first.
        imageViewComparisionResult1.setImageDrawable(null);
        imageViewComparisionResult2.setImageDrawable(null);
        relativeLayoutProductDetail1.setBackground(null);
        relativeLayoutProductDetail2.setBackground(null);
        // With only the right product shown, the left list is empty and no badge is set, even on a
        // match.
        if(GlobalSettings.compareDtoArrayListAct.size() > 0 ) {
            if (compareProductUsageDtoArrayList.get(0).getMatch().equalsIgnoreCase("match")) {
                if (prodWinner1 > prodWinner2) {
                    imageViewComparisionResult1.setImageDrawable(getResources().getDrawable(R.drawable.check_compare));
                    relativeLayoutProductDetail1.setBackground(getResources().getDrawable(R.drawable.border_green));
                } else if (prodWinner1 < prodWinner2) {
                    imageViewComparisionResult2.setImageDrawable(getResources().getDrawable(R.drawable.check_compare));
                    relativeLayoutProductDetail2.setBackground(getResources().getDrawable(R.drawable.border_green));
                } else{
                    imageViewComparisionResult2.setImageDrawable(getResources().getDrawable(R.drawable.check_compare));
                    relativeLayoutProductDetail2.setBackground(getResources().getDrawable(R.drawable.border_green));
                    imageViewComparisionResult1.setImageDrawable(getResources().getDrawable(R.drawable.check_compare));
                    relativeLayoutProductDetail1.setBackground(getResources().getDrawable(R.drawable.border_green));
                }


            }
        }
        // With a size match, both columns show their serving size next to the matched unit from
        // the response, for example "30 g". Otherwise each column shows its own unit. Index 0 is
        // the calories entry, which holds the name, image and serving data.
        if (GlobalSettings.compareDtoArrayListAct.size() > 0) {
            if(compareProductUsageDtoArrayList.get(0).getMatch().equalsIgnoreCase("match")){
                textViewServingSize1.setText(GlobalSettings.compareDtoArrayListAct.get(0).getServingSize() + " " +
                        compareProductUsageDtoArrayList.get(0).getMatchunit());
            }else {
                textViewServingSize1.setText(GlobalSettings.compareDtoArrayListAct.get(0).getServingSize() + " " +
                        GlobalSettings.compareDtoArrayListAct.get(0).getServingUnit());
            }
	    
            // The left image URL and name are also stored in static GlobalSettings fields.
            GlobalSettings.imageUrl1 = GlobalSettings.compareDtoArrayListAct.get(0).getImageUrl();
	    GlobalSettings.productName1 = GlobalSettings.compareDtoArrayListAct.get(0).getProductName();
            imageViewProduct1.setImageUrl(GlobalSettings.compareDtoArrayListAct.get(0).getImageUrl(), imageLoader);
            textViewProductName1.setText(GlobalSettings.compareDtoArrayListAct.get(0).getProductName());
            linearLayoutSizes.setVisibility(View.VISIBLE);
            linearLayoutServings.setVisibility(View.VISIBLE);
            textViewServing1.setText(GlobalSettings.compareDtoArrayListAct.get(0).getServing() + " "
                    + getResources().getString(R.string.servings));
            linearLayoutProductdetail1.setVisibility(View.VISIBLE);
            textViewProductdetail1.setText(getResources().getString(R.string.view_product_detail));
        }
        if (GlobalSettings.compare2DtoArrayListAct.size() > 0) {
            if (compareProductUsageDtoArrayList.get(0).getMatch().equalsIgnoreCase("match")) {
                textViewServingSize2.setText(GlobalSettings.compare2DtoArrayListAct.get(0).getServingSize() + " " +
                        compareProductUsageDtoArrayList.get(0).getMatchunit());
            } else {
                textViewServingSize2.setText(GlobalSettings.compare2DtoArrayListAct.get(0).getServingSize() + " " +
                        GlobalSettings.compare2DtoArrayListAct.get(0).getServingUnit());
            }
            GlobalSettings.imageUrl2 = GlobalSettings.compare2DtoArrayListAct.get(0).getImageUrl();
	    GlobalSettings.productName2 = GlobalSettings.compare2DtoArrayListAct.get(0).getProductName();
            imageViewProduct2.setImageUrl(GlobalSettings.compare2DtoArrayListAct.get(0).getImageUrl(), imageLoader);
            textViewProductName2.setText(GlobalSettings.compare2DtoArrayListAct.get(0).getProductName());
            linearLayoutSizes.setVisibility(View.VISIBLE);
            linearLayoutServings.setVisibility(View.VISIBLE);
            textViewServing2.setText(GlobalSettings.compare2DtoArrayListAct.get(0).getServing() + " " +
                    getResources().getString(R.string.servings));
            linearLayoutProductdetail2.setVisibility(View.VISIBLE);
            textViewProductdetail2.setText(getResources().getString(R.string.view_product_detail));
        }
        // The size banner needs both products. "match" turns it green and "unmatch" turns it red;
        // any other value leaves the earlier text and color. With one product the text is blank
        // and the color green.
        if(GlobalSettings.isLeftProductAct && GlobalSettings.isRightProductAct) {
            if (compareProductUsageDtoArrayList.get(0).getMatch().equalsIgnoreCase("match")) {
                textViewServingSizeEquality.setText("Equal sizes");
                linearLayoutSizes.setBackgroundColor(getResources().getColor(R.color.green));
            } else if (compareProductUsageDtoArrayList.get(0).getMatch().equalsIgnoreCase("unmatch")) {
                textViewServingSizeEquality.setText("Unequal sizes");
                linearLayoutSizes.setBackgroundColor(getResources().getColor(R.color.red));
            }
        } else {
            textViewServingSizeEquality.setText("");
            linearLayoutSizes.setBackgroundColor(getResources().getColor(R.color.green));
        }
        if(GlobalSettings.isLeftProductAct && GlobalSettings.isRightProductAct) {
            // Serving counts of the two calories entries are compared with ==. Equal values give
            // "Equal Servings" in green, any difference gives "Unequal Servings" in red.
            if (GlobalSettings.compareDtoArrayListAct.get(0).getServing() == GlobalSettings.compare2DtoArrayListAct.get(0).getServing()) {
                textViewServingEquality.setText("Equal Servings");
                linearLayoutServings.setBackgroundColor(getResources().getColor(R.color.green));
            } else {
                textViewServingEquality.setText("Unequal Servings");
                linearLayoutServings.setBackgroundColor(getResources().getColor(R.color.red));
            }
        } else {
            textViewServingEquality.setText("");
            linearLayoutServings.setBackgroundColor(getResources().getColor(R.color.green));
        }
    }
    /**
     * Adds the left product to the saved history list. The search stops at the first entry with
     * the same product id, provided the left name is non-empty. The new entry leaves category,
     * extra sizes and UPC empty.
     */
    private void addProduct1InHistory() {
        getHistoryProductList();
        for (int i = 0; i < historyProductDtoArrayList.size(); i++) {
            if(historyProductDtoArrayList.get(i).getHistoryProdId()==(compareProductUsageDtoArrayList.get(0).getProductId()) && !compareProductUsageDtoArrayList.get(0).getProductName().equalsIgnoreCase("")) {
                isProdPresent = true;
                break;
            } else
                isProdPresent = false;
        }
        ArrayList<HistoryProductDto> productsList = new ArrayList<HistoryProductDto>();
        HistoryProductDto historyProductDto = new HistoryProductDto();
        historyProductDto.setHistoryProdId(compareProductUsageDtoArrayList.get(0).getProductId());
        historyProductDto.setHistoryProdName(compareProductUsageDtoArrayList.get(0).getProductName());
        historyProductDto.setHistoryProdImage(compareProductUsageDtoArrayList.get(0).getImage());
        historyProductDto.setHistoryProdFlag(compareProductUsageDtoArrayList.get(0).getProductFlag());
        historyProductDto.setHistoryCategory("");
        historyProductDto.setHistoryProdServingSize(String.valueOf(compareProductUsageDtoArrayList.get(0).getServingSize()));
        historyProductDto.setHistoryProdServingUnit(compareProductUsageDtoArrayList.get(0).getUnit());
        historyProductDto.setHistoryProdServingSize1("");
        historyProductDto.setHistoryProdServingUnit1("");
        historyProductDto.setHistoryProdServingSize2("");
        historyProductDto.setHistoryProdServingUnit2("");
        historyProductDto.setHistoryProdCalorie(String.valueOf(compareProductUsageDtoArrayList.get(0).getCalories()));
        historyProductDto.setHistoryProdUpc("");
        productsList.add(historyProductDto);
        // The list is written back only when the new entry was appended.
        if (!isProdPresent) {
            historyProductDtoArrayList.add(historyProductDto);
            saveHistoryProductList(historyProductDtoArrayList);
        }
    }
    /**
     * Works like addProduct1InHistory for the right product, using the getters ending in _2 and
     * _0.
     */
    private void addProduct2InHistory() {
        getHistoryProductList();
        for (int i = 0; i < historyProductDtoArrayList.size(); i++) {
            if(historyProductDtoArrayList.get(i).getHistoryProdId()==(compareProductUsageDtoArrayList.get(0).getProductid_2()) && !compareProductUsageDtoArrayList.get(0).getProductName_2().equalsIgnoreCase("")) {
                isProdPresent = true;
                break;
            } else
                isProdPresent = false;
        }
        ArrayList<HistoryProductDto> productsList = new ArrayList<HistoryProductDto>();
        HistoryProductDto historyProductDto = new HistoryProductDto();
        historyProductDto.setHistoryProdId(compareProductUsageDtoArrayList.get(0).getProductid_2());
        historyProductDto.setHistoryProdName(compareProductUsageDtoArrayList.get(0).getProductName_2());
        historyProductDto.setHistoryProdImage(compareProductUsageDtoArrayList.get(0).getImage_2());
        historyProductDto.setHistoryProdFlag(compareProductUsageDtoArrayList.get(0).getProductflag_2());
        historyProductDto.setHistoryCategory("");
        historyProductDto.setHistoryProdServingSize(String.valueOf(compareProductUsageDtoArrayList.get(0).getServingsize_0()));
        historyProductDto.setHistoryProdServingUnit(compareProductUsageDtoArrayList.get(0).getUnit_0());
        historyProductDto.setHistoryProdServingSize1("");
        historyProductDto.setHistoryProdServingUnit1("");
        historyProductDto.setHistoryProdServingSize2("");
        historyProductDto.setHistoryProdServingUnit2("");
        historyProductDto.setHistoryProdCalorie(String.valueOf(compareProductUsageDtoArrayList.get(0).getCalories_2()));
        historyProductDto.setHistoryProdUpc("");
        productsList.add(historyProductDto);
        if (!isProdPresent) {
            historyProductDtoArrayList.add(historyProductDto);
            saveHistoryProductList(historyProductDtoArrayList);
        }
    }
    /**
     * Gson turns the whole list into JSON, and commit writes it synchronously under
     * history_product_list.
     */
    private void saveHistoryProductList(ArrayList<HistoryProductDto> historyProdlist) {
        json = gson.toJson(historyProdlist);
        pref.edit().putString("history_product_list", json).commit();
        Log.d("History Prod Size", "History Prod Size" + historyProdlist.size());
    }
    /**
     * Loads the saved history. The JSON string under history_product_list is read back with a
     * TypeToken, so Gson builds an ArrayList of HistoryProductDto instead of untyped maps.
     */
    private void getHistoryProductList() {
        historyProductDtoArrayList = new ArrayList<HistoryProductDto>();
        Type type = new TypeToken<ArrayList<HistoryProductDto>>() {
        }.getType();
        json = pref.getString("history_product_list", "");
        historyProductDtoArrayList = gson.fromJson(json, type);
        Log.d("History Prod Size", "History Prod Size" + historyProductDtoArrayList.size());

    }
    /**
     * Assigned in initViews from ll_scroll_main.
     */
    private LinearLayout linearLayoutScrollMain;
    /**
     * Shows the comparison info dialog with no title and a transparent window, so only the
     * layout's own drawing shows. It closes with the back key or a tap on its image.
     */
    private void checkDeviceId() {
        final Dialog dialog  = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.compare_info_dialog);
        dialog.setCancelable(true);
        ImageView imageView = (ImageView)dialog.findViewById(R.id.imgVw_compare_info);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


}
