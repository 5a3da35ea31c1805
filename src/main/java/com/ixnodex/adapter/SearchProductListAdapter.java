/*
 * Binds food search results to list rows and, when a row is tapped, opens either a product detail
 * screen or a comparison screen. Each row shows the product name, a network thumbnail and a
 * calorie line built from up to three serving sizes. The viewed-product history is read as JSON
 * from shared preferences into historyProductDtoArrayList both when a row is bound and when it is
 * tapped. On a tap, the product is appended to that in-memory list when no entry with its id is
 * found. Which screen opens depends on GlobalSettings.currentActivity, and a tap resets several
 * GlobalSettings flags before the next screen starts.
 */
package com.ixnodex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnodex.activity.CompareActivity;
import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;
import com.ixnodex.dto.HistoryProductDto;
import com.ixnodex.dto.ProductUsageDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

public class SearchProductListAdapter extends BaseAdapter {

    /**
     * Backing list, read by position for every row and every click; getCount returns its size, so
     * an empty list yields no rows.
     */
    private ArrayList<ProductUsageDto> productDto;
    private Context mContext;
    ViewHolder holderName;
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader;
    private SharedPreferences pref;
    /**
     * Reassigned on every getHistoryProductList call, either to the list decoded from preferences
     * or to an empty list when nothing is stored.
     */
    private ArrayList<HistoryProductDto> historyProductDtoArrayList;
    /**
     * Holds the last history JSON read from or written to preferences.
     */
    private String json;
    private  Gson gson =new Gson();
    /**
     * Kept as a field and set by the id scan in onClick; its value decides whether the tapped
     * product is added to the history list.
     */
    private boolean isProdPresent=false;

    /**
     * The list is held by reference, so changes to it show after notifyDataSetChanged(). Viewed
     * history is read from the "IxnoDex" preferences under "history_product_list".
     */
    public SearchProductListAdapter(ArrayList<ProductUsageDto> productDto, Context mContext) {
        this.mContext = mContext;
        this.productDto = productDto;
        layoutInflater = LayoutInflater.from(mContext);
        imageLoader = AppController.getInstance().getImageLoader();
        pref = mContext.getSharedPreferences("IxnoDex", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        return productDto.size();
    }

    /**
     * Returns null here, and getItemId returns 0 for every position; rows read productDto directly
     * by position instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reloads history from preferences on every bind, so the stored JSON is parsed each time a
        // row is drawn.
        getHistoryProductList();
        ViewHolder holder = null;
        // A null convertView means no row is offered for reuse, so one is inflated and its child
        // views are looked up once and cached in a ViewHolder through the tag; a recycled row gets
        // its holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.list_item_search, null);
            holder.imageViewSearchItem = (NetworkImageView) convertView.findViewById(R.id.imgVw_search_item);
            holder.textViewSearchItemTitle = (TextView) convertView.findViewById(R.id.txt_search_item_name);
            holder.textViewSearchItemCalorie = (TextView) convertView.findViewById(R.id.txt_search_item_calorie);
            // Shown while the thumbnail loads or when the product has no image URL.
            holder.imageViewSearchItem.setDefaultImageResId(R.drawable.no_product_thumb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textViewSearchItemTitle.setText(productDto.get(position).getProductName());
        // Setting a new URL on a recycled NetworkImageView replaces the request made for the row's
        // previous image.
        holder.imageViewSearchItem.setImageUrl(productDto.get(position).getProductImage(), imageLoader);

        // Rounded to two decimals; Locale.US keeps a '.' separator so the text parses back
        Double servingSize = Double.parseDouble(String.format(Locale.US, "%.2f", Double.parseDouble(productDto.get(position).getServingSize())));
        // Calories keep no decimals. The calorie field and each serving field must be numeric
        // strings, because parseDouble throws on text or null and the exception propagates out of
        // getView.
        String calories = String.format("%.0f", Double.parseDouble(productDto.get(position).getCalories()));
        // For a serving of "8.126" the formatted "8.13" parses back to 8.13, while "30" becomes
        // 30.0 and is later printed as "30.0".
        Double servingSize1 = Double.parseDouble(String.format(Locale.US, "%.2f", Double.parseDouble(productDto.get(position).getServingSize1())));
        Double servingSize2 = Double.parseDouble(String.format(Locale.US, "%.2f", Double.parseDouble(productDto.get(position).getServingSize2())));


        // Any negative calorie value becomes a dash: -1 formats as "-1" and -0.3 as "-0", both
        // contain '-', and the line then reads "- Cal".
        if (calories.equalsIgnoreCase("-1.0") || String.valueOf(calories).contains("-")) {
            calories = "-";
        }
        // Only servings greater than zero are shown. The checks go all three first, then the pairs
        // 0 and 1, 0 and 2, 1 and 2, then single servings, and finally calories alone. For
        // example, sizes 0, 28.0 and 1.0 with units g and cup and 120 calories give "120 Cal /
        // 28.0 g / 1.0 cup".
        if (servingSize > 0 && servingSize1 > 0 && servingSize2 > 0) {
            holder.textViewSearchItemCalorie.setText(calories + " Cal / " + servingSize + " " + productDto.get(position).getServingSizeUnit()+" / "+ servingSize1 + " " + productDto.get(position).getServingSizeUnit1()+" / "+ servingSize2 + " " + productDto.get(position).getServingSizeUnit2());
        } else if(servingSize>0 && servingSize1>0){
            holder.textViewSearchItemCalorie.setText(calories + " Cal / " + servingSize + " " + productDto.get(position).getServingSizeUnit()+" / "+ servingSize1 + " " + productDto.get(position).getServingSizeUnit1());
        }else if(servingSize>0 && servingSize2>0){
            holder.textViewSearchItemCalorie.setText(calories + " Cal / " + servingSize + " " + productDto.get(position).getServingSizeUnit()+" / "+ servingSize2 + " " + productDto.get(position).getServingSizeUnit2());
        }else if(servingSize1>0 && servingSize2>0){
            holder.textViewSearchItemCalorie.setText(calories + " Cal / " + servingSize1 + " " + productDto.get(position).getServingSizeUnit1()+" / "+ servingSize2 + " " + productDto.get(position).getServingSizeUnit2());
        }else if(servingSize>0) {
            holder.textViewSearchItemCalorie.setText(calories + " Cal / " + servingSize + " " + productDto.get(position).getServingSizeUnit());
        }else if(servingSize1>0) {
            holder.textViewSearchItemCalorie.setText(calories + " Cal / " + servingSize1 + " " + productDto.get(position).getServingSizeUnit1());
        }else if(servingSize2>0){
            holder.textViewSearchItemCalorie.setText(calories + " Cal / " + servingSize2 + " " + productDto.get(position).getServingSizeUnit2());
        }else {
            holder.textViewSearchItemCalorie.setText(calories + " Cal");
        }

        // The listener captures the final position, so a recycled row gets a new listener tied to
        // its new position on each getView.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is reloaded so the duplicate check runs against the currently stored
                // list; the scan compares product ids and stops at the first match.
                getHistoryProductList();
                for (int i = 0; i < historyProductDtoArrayList.size(); i++) {
                    if (historyProductDtoArrayList.get(i).getHistoryProdId() == productDto.get(position).getProductId()) {
                        isProdPresent = true;
                        break;
                    } else {
                        isProdPresent = false;
                    }
                }
                // Copies the tapped product's fields into a history entry with an empty UPC.
                ArrayList<HistoryProductDto> productsList = new ArrayList<>();
                HistoryProductDto dto = new HistoryProductDto();
                dto.setHistoryProdId(productDto.get(position).getProductId());
                dto.setHistoryProdName(productDto.get(position).getProductName());
                dto.setHistoryProdImage(productDto.get(position).getProductImage());
                dto.setHistoryProdFlag(productDto.get(position).getProductFlag());
                dto.setHistoryCategory(productDto.get(position).getCategory());
                dto.setHistoryProdServingSize(productDto.get(position).getServingSize());
                dto.setHistoryProdServingUnit(productDto.get(position).getServingSizeUnit());
                dto.setHistoryProdServingSize1(productDto.get(position).getServingSize1());
                dto.setHistoryProdServingUnit1(productDto.get(position).getServingSizeUnit1());
                dto.setHistoryProdServingSize2(productDto.get(position).getServingSize2());
                dto.setHistoryProdServingUnit2(productDto.get(position).getServingSizeUnit2());
                dto.setHistoryProdCalorie(productDto.get(position).getCalories());
                dto.setHistoryProdUpc("");
                productsList.add(dto);
                // A product whose id already appears in the history list is not added a second
                // time.
                if (!isProdPresent) {
                    historyProductDtoArrayList.add(dto);
                }
                Intent intent = null;
                // GlobalSettings.currentActivity must be non-null here. When it matches the
                // compare-foods label the tap opens CompareActivity; otherwise it opens
                // ProductDetailActivity.
                if (GlobalSettings.currentActivity.equalsIgnoreCase(mContext.getResources().getString(R.string.compare_foods))) {
                    intent = new Intent(mContext, CompareActivity.class);
                } else {
                    intent = new Intent(mContext, ProductDetailActivity.class);
                }
                // Extras read by the next screen; the upc extra is always empty for search
                // results.
                intent.putExtra("prodId", productDto.get(position).getProductId());
                intent.putExtra("prodFlag", productDto.get(position).getProductFlag());
                intent.putExtra("prodCat", productDto.get(position).getCategory());
                intent.putExtra("prodName", productDto.get(position).getProductName());
                intent.putExtra("prodServingSize", productDto.get(position).getServingSize());
                intent.putExtra("prodServingUnit", productDto.get(position).getServingSizeUnit());
                intent.putExtra("upc", "");
                // These global flags are reset before the next screen starts, so it reads a
                // serving count of 1 and the other listed flags in a known state.
                GlobalSettings.servingCount = 1;
                GlobalSettings.show = 1;
                GlobalSettings.productDetailFragment = 1;
                GlobalSettings.isProdCat = false;

                mContext.startActivity(intent);
                Log.d("current", "current" + GlobalSettings.currentActivity);
                // With no current screen recorded, the comparison lists, names and image URLs in
                // GlobalSettings are cleared and the left product is marked active. Otherwise the
                // hosting activity is finished, which requires mContext to be an Activity.
                if (GlobalSettings.currentActivity.equalsIgnoreCase("")) {
                    GlobalSettings.isProduct1 = true;
                    GlobalSettings.isProduct2 = false;

                    GlobalSettings.compareConcernDtoArrayList.clear();
                    GlobalSettings.compareConcern2DtoArrayList.clear();
                    GlobalSettings.compareDtoArrayList.clear();
                    GlobalSettings.compare2DtoArrayList.clear();

                    GlobalSettings.isLeftProduct = true;
                    GlobalSettings.isRightProduct = false;
                    GlobalSettings.isCompareScanSearch1 = false;
                    GlobalSettings.productDetailFragment = 1;

                    GlobalSettings.imageUrl1 = "";
                    GlobalSettings.imageUrl2 = "";
                    GlobalSettings.productName1 = "";
                    GlobalSettings.productName2 = "";
                } else {
                    ((Activity) mContext).finish();
                }

                if (!GlobalSettings.currentActivity.equalsIgnoreCase(mContext.getResources().getString(R.string.scan_product))) {
                } else if (GlobalSettings.currentActivity.equalsIgnoreCase(mContext.getResources().getString(R.string.scan_barcode))) {
                }
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views so a recycled row is rebound without repeated lookups.
     */
    public static class ViewHolder {
        NetworkImageView imageViewSearchItem;
        TextView textViewSearchItemTitle, textViewSearchItemCalorie;
    }

    public static class ViewHolderSectionName {
        public TextView section;
    }

    /**
     * Serializes the list to JSON and writes it under the same key that getHistoryProductList
     * reads; commit() writes synchronously on the calling thread.
     */
    private void saveHistoryProductList(ArrayList<HistoryProductDto> historyProdlist) {

        json = gson.toJson(historyProdlist);
        pref.edit().putString("history_product_list", json).commit();
        Log.d("History Prod Size", "History Prod Size" + historyProdlist.size());

    }

    /**
     * Decodes the stored history JSON into historyProductDtoArrayList, leaving an empty list when
     * nothing is stored under the key.
     */
    private void getHistoryProductList() {
        historyProductDtoArrayList = new ArrayList<HistoryProductDto>();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // HistoryProductDto objects rather than generic maps.
        Type type = new TypeToken<ArrayList<HistoryProductDto>>() {
        }.getType();
        json = pref.getString("history_product_list", "");
        ArrayList<HistoryProductDto> storedList = gson.fromJson(json, type);
        // Gson yields null when nothing has been stored yet
        if (storedList != null) {
            historyProductDtoArrayList = storedList;
        }
        Log.d("History Prod Size", "History Prod Size" + historyProductDtoArrayList.size());
    }
}
