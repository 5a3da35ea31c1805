/*
 * Binds a list of ProductUsageDto items to rows that show a thumbnail, the product name and a line
 * of calories and serving sizes. getView builds a row or reuses one through a ViewHolder kept in
 * the view tag. It formats the numbers, loads the image through the Volley ImageLoader and
 * attaches a click listener. A tap does not start a new activity. It writes the chosen product
 * into the static ProductDetailActivity.activity instance and swaps a fresh ProductFragment in
 * there.
 */
package com.ixnodex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;
import com.ixnodex.dto.ProductUsageDto;
import com.ixnodex.fragments.ProductFragment;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;

import java.util.ArrayList;
import java.util.Locale;

public class AlternateListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private ImageLoader imageLoader;
	private Context mContext;
	private ArrayList<ProductUsageDto> productDto;

	public AlternateListAdapter(ArrayList<ProductUsageDto> productDto,Context context) {
		this.mContext = context;
		this.productDto = productDto;
		layoutInflater = LayoutInflater.from(mContext);
		// The loader is fetched once here and passed to every setImageUrl call in getView.
		imageLoader = AppController.getInstance().getImageLoader();
	}

	@Override
	public int getCount() {
		System.out.println("Adapter Array Size: " + productDto.size());
		return productDto.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, because getView reads the list directly by index.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;

		// A new row is inflated and its child views are looked up once. The holder stored as the
		// tag lets recycled rows skip findViewById. The default thumbnail is set only here because
		// it does not vary per item.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.list_item_alternate,
					null);
			viewHolder.imageViewAlternate = (NetworkImageView) convertView
					.findViewById(R.id.imgVw_alternate_product);
			viewHolder.textViewAlternateProductName = (TextView) convertView
					.findViewById(R.id.txt_alternate_product_name);

			viewHolder.textViewAlternateProductCalorie = (TextView) convertView
					.findViewById(R.id.txt_alternate_product_calorie);

			viewHolder.imageViewAlternate.setDefaultImageResId(R.drawable.no_product_thumb);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.textViewAlternateProductName.setText(productDto.get(position).getProductName());
		// These defaults stay in place for every field that fails to parse. Each field is parsed
		// on its own, so one failure does not skip the others.
		Double servingSize = 0.0;
		String calories = "";
		Double servingSize1 = 0.0;
		Double servingSize2 = 0.0;
		// Each size is rounded to two decimals through a Locale.US string, which keeps a dot
		// separator so parseDouble can read it back. For example, "1.256" gives 1.26, and "2"
		// gives 2.0, which displays as "2.0".
		try {
			servingSize = Double.parseDouble(
					String.format(Locale.US, "%.2f", Double.parseDouble(productDto.get(position).getServingSize())));
		} catch (Exception e){
			e.printStackTrace();
		}
		try {
			// Calories are formatted as a whole number, so "120.6" becomes "121". A missing or bad
			// value leaves the empty string, and the line then starts with " Cal".
			calories = String.format("%.0f", Double.parseDouble(productDto.get(position).getCalories()));
		} catch (Exception e){
			e.printStackTrace();
		}
		try {
			servingSize1 = Double.parseDouble(
					String.format(Locale.US, "%.2f", Double.parseDouble(productDto.get(position).getServingSize1())));
		} catch (Exception e){
			e.printStackTrace();
		}
		try {
			servingSize2 = Double.parseDouble(
					String.format(Locale.US, "%.2f", Double.parseDouble(productDto.get(position).getServingSize2())));
		} catch (Exception e){
			e.printStackTrace();
		}
		// Any negative result, such as -1 formatted as "-1", is shown as a lone dash.
		if(calories.equalsIgnoreCase("-1.0") || String.valueOf(calories).contains("-")){
			calories="-";
		}
		// Only sizes above zero are shown, so a zero, negative or unparsable size counts as
		// absent. The branches run from all three sizes, through the pairs, down to single sizes,
		// in the order base, 1, 2. Example: sizes 1.5 cup, 0 and 30 g with 120 calories reach the
		// third branch and give "120 Cal / 1.5 cup / 30.0 g".
		if(servingSize > 0 && servingSize1 > 0 && servingSize2 > 0) {
			viewHolder.textViewAlternateProductCalorie.setText(
					calories + " Cal / "
							+ servingSize + " "
							+ productDto.get(position).getServingSizeUnit() +  " / "
							+ servingSize1 + " "
							+ productDto.get(position).getServingSizeUnit1() +  " / "
							+ servingSize2 + " "
							+ productDto.get(position).getServingSizeUnit2()
			);
		}else if(servingSize > 0 && servingSize1 > 0) {
			viewHolder.textViewAlternateProductCalorie.setText(
					calories + " Cal / "
							+ servingSize + " "
							+ productDto.get(position).getServingSizeUnit() +  " / "
							+ servingSize1 + " "
							+ productDto.get(position).getServingSizeUnit1()
			);
		}else if(servingSize > 0 && servingSize2 > 0) {
			viewHolder.textViewAlternateProductCalorie.setText(
					calories + " Cal / "
							+ servingSize + " "
							+ productDto.get(position).getServingSizeUnit() +  " / "
							+ servingSize2 + " "
							+ productDto.get(position).getServingSizeUnit2()
			);
		}else if(servingSize1 > 0 && servingSize2 > 0) {
			viewHolder.textViewAlternateProductCalorie.setText(
					calories + " Cal / "
							+ servingSize1 + " "
							+ productDto.get(position).getServingSizeUnit1() +  " / "
							+ servingSize2 + " "
							+ productDto.get(position).getServingSizeUnit2()
			);
		}else if(servingSize > 0) {
			viewHolder.textViewAlternateProductCalorie.setText(
					calories +" Cal / "
							+ servingSize +" "
							+ productDto.get(position).getServingSizeUnit());
		}else if(servingSize1 > 0) {
			viewHolder.textViewAlternateProductCalorie.setText(
					calories +" Cal / "
							+ servingSize1 +" "
							+ productDto.get(position).getServingSizeUnit1());
		}else if(servingSize2 > 0) {
			viewHolder.textViewAlternateProductCalorie.setText(
					calories +" Cal / "
							+ servingSize2 + " "
							+ productDto.get(position).getServingSizeUnit2());
		}else {
			// With no usable size the line is cleared, which also removes text left over from a
			// recycled row.
			viewHolder.textViewAlternateProductCalorie.setText("");
		}
	
		viewHolder.imageViewAlternate.setImageUrl(productDto.get(position).getProductImage(), imageLoader);

		// A new listener is set on every bind so that a recycled row refers to its current
		// position, not the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The tapped product's id, flag, category and name are assigned before
				// setProductUI and changeFragment are called, and upcnumber is cleared.
				ProductDetailActivity.activity.productId = productDto.get(position).getProductId();
				ProductDetailActivity.activity.productFlag = productDto.get(position).getProductFlag();
				ProductDetailActivity.activity.productCategory = productDto.get(position).getCategory();
				ProductDetailActivity.activity.productName = productDto.get(position).getProductName();
				ProductDetailActivity.activity.upcnumber = "";

				GlobalSettings.productDetailFragment = 1;
				ProductDetailActivity.activity.setProductUI();
				Log.d("Alternate", "Alternate"+ productDto.get(position).getProductId()+"/"+
						productDto.get(position).getProductFlag()+"/"+
						productDto.get(position).getCategory()+"/"+
						productDto.get(position).getProductName());
				ProductDetailActivity.activity.relativeLayoutProductDetailHeader.setVisibility(View.GONE);
				ProductDetailActivity.activity.changeFragment(new ProductFragment());

			}
		});

		return convertView;
	}

	/**
	 * Holds a row's child views between binds so recycled rows reuse the lookups.
	 */
	public static class ViewHolder {
		private NetworkImageView imageViewAlternate;
		private TextView textViewAlternateProductName, textViewAlternateProductCalorie;
	}

}
