/*
 * Binds ProductUsageDto items to personalized product rows showing a name, an image and a line of
 * calories and serving sizes. An approved badge appears only when the adapter is built with mode
 * 1. Serving sizes go through parseServing, which rounds to one decimal and falls back to zero.
 * The line is then built from whichever sizes are positive. A tap starts ProductDetailActivity
 * with the product's identity and raw serving values as extras, and resets several GlobalSettings
 * fields.
 */
package com.ixnodex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;
import com.ixnodex.dto.ProductUsageDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;

import java.util.ArrayList;
import java.util.Locale;

public class CategoryPersonalizedListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private ImageLoader imageLoader;
	private Context mContext;
	private ArrayList<ProductUsageDto> categoryDto;
	private int mode;

	public CategoryPersonalizedListAdapter(ArrayList<ProductUsageDto> categoryDto,Context context, int mode) {
		this.mContext = context;
		this.categoryDto = categoryDto;
		this.mode = mode;
		layoutInflater = LayoutInflater.from(mContext);
		imageLoader = AppController.getInstance().getImageLoader();
	}

	@Override
	public int getCount() {
		System.out.println("Adapter Array Size: " + categoryDto.size());
		return categoryDto.size();
	}

	@Override
	public Object getItem(int position) {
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

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.list_item_category_personalized,
					null);
			viewHolder.textViewItemTitle = (TextView) convertView.findViewById(R.id.txt_personalize_item_name);
			viewHolder.textViewItemServingSize = (TextView) convertView.findViewById(R.id.txt_personalize_item_serving_size);
			viewHolder.imageViewItem = (NetworkImageView) convertView.findViewById(R.id.imgVw_personalize_item);
			
			// The default image is set once per inflated row; setImageUrl below replaces it per
			// item on every bind.
			viewHolder.imageViewItem.setDefaultImageResId(R.drawable.category);
			viewHolder.imageViewApproved = (ImageView) convertView.findViewById(R.id.imgVw_inrfood_approved);
			// The badge starts hidden on each new row and is only ever made visible further down.
			viewHolder.imageViewApproved.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.textViewItemTitle.setText(categoryDto.get(position).getProductName());
		viewHolder.imageViewItem.setImageUrl(categoryDto.get(position).getProductImage(), imageLoader);

		// Defaults apply to every field whose value cannot be parsed.
		Double servingSize = 0.0;
		String calories = "";
		Double servingSize1 = 0.0;
		Double servingSize2 = 0.0;
		// parseServing catches its own failures, so only the calorie parse can reach the catch
		// below. In that case calories stay empty while the sizes already read are kept.
		try {
			servingSize = parseServing(categoryDto.get(position).getServingSize());
			servingSize1 = parseServing(categoryDto.get(position).getServingSize1());
			servingSize2 = parseServing(categoryDto.get(position).getServingSize2());
			// Calories become a whole number, so "89.5" formats to "90".
			calories = String.format("%.0f", Double.parseDouble(categoryDto.get(position).getCalories()));
		} catch (Exception e){
			e.printStackTrace();
		}
		// Negative results such as "-1" are turned into a dash.
		if(calories.equalsIgnoreCase("-1.0") || String.valueOf(calories).contains("-")){
			calories="-";
		}
		// Zero or unparsable sizes count as absent, and the first matching branch, from all three
		// sizes down to one, sets the text. Example: sizes 0, 250 ml and 2 cup with 110 calories
		// reach the fourth branch and give "110 Cal / 250.0 ml / 2.0 cup".
		if(servingSize > 0 && servingSize1 > 0 && servingSize2 > 0) {
			viewHolder.textViewItemServingSize.setText(
					calories + " Cal / "
							+ servingSize + " "
							+ categoryDto.get(position).getServingSizeUnit() +  " / "
							+ servingSize1 + " "
							+ categoryDto.get(position).getServingSizeUnit1() +  " / "
							+ servingSize2 + " "
							+ categoryDto.get(position).getServingSizeUnit2()
			);
		}else if(servingSize > 0 && servingSize1 > 0) {
			viewHolder.textViewItemServingSize.setText(
					calories + " Cal / "
							+ servingSize + " "
							+ categoryDto.get(position).getServingSizeUnit() +  " / "
							+ servingSize1 + " "
							+ categoryDto.get(position).getServingSizeUnit1()
			);
		}else if(servingSize > 0 && servingSize2 > 0) {
			viewHolder.textViewItemServingSize.setText(
					calories + " Cal / "
							+ servingSize + " "
							+ categoryDto.get(position).getServingSizeUnit() +  " / "
							+ servingSize2 + " "
							+ categoryDto.get(position).getServingSizeUnit2()
			);
		}else if(servingSize1 > 0 && servingSize2 > 0) {
			viewHolder.textViewItemServingSize.setText(
					calories + " Cal / "
							+ servingSize1 + " "
							+ categoryDto.get(position).getServingSizeUnit1() +  " / "
							+ servingSize2 + " "
							+ categoryDto.get(position).getServingSizeUnit2()
			);
		}else if(servingSize > 0) {
			viewHolder.textViewItemServingSize.setText(
					calories +" Cal / "
							+ servingSize +" "
							+ categoryDto.get(position).getServingSizeUnit());
		}else if(servingSize1 > 0) {
			viewHolder.textViewItemServingSize.setText(
					calories +" Cal / "
							+ servingSize1 +" "
							+ categoryDto.get(position).getServingSizeUnit1());
		}else if(servingSize2 > 0) {
			viewHolder.textViewItemServingSize.setText(
					calories +" Cal / "
							+ servingSize2 + " "
							+ categoryDto.get(position).getServingSizeUnit2());
		}else {
			// Clears any text left over from a recycled row.
			viewHolder.textViewItemServingSize.setText("");
		}

		// Visibility is never reset to GONE during bind. This holds because mode is fixed for the
		// adapter, so every row either shows the badge or keeps the hidden state it was created
		// with.
		if (mode == 1) {
			viewHolder.imageViewApproved.setVisibility(View.VISIBLE);
		}

		// A new listener is set on every bind so a recycled row opens the product at its current
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
					// The extras carry the raw serving strings from the item, not the rounded
					// values shown in the row, along with an empty upc.
					Intent intent = new Intent(mContext, ProductDetailActivity.class);
					intent.putExtra("prodId", categoryDto.get(position).getProductId());
					intent.putExtra("prodFlag", categoryDto.get(position).getProductFlag());
					intent.putExtra("prodCat", categoryDto.get(position).getCategory());
					intent.putExtra("prodName", categoryDto.get(position).getProductName());
					intent.putExtra("prodServingSize", categoryDto.get(position).getServingSize());
					intent.putExtra("prodServingUnit", categoryDto.get(position).getServingSizeUnit());
					intent.putExtra("prodServingSize1", categoryDto.get(position).getServingSize1());
					intent.putExtra("prodServingUnit1", categoryDto.get(position).getServingSizeUnit1());
					intent.putExtra("prodServingSize2", categoryDto.get(position).getServingSize2());
					intent.putExtra("prodServingUnit2", categoryDto.get(position).getServingSizeUnit2());
					intent.putExtra("upc", "");
					mContext.startActivity(intent);
					// startActivity only queues the launch, so these globals are set before the
					// detail screen is created. They set the serving count to 1.0 and clear
					// imageUrl1, imageUrl2, productName1 and productName2.
					GlobalSettings.productDetailFragment = 1;
					GlobalSettings.show = 1;
					GlobalSettings.servingCount = 1.0;

					GlobalSettings.imageUrl1 = "";
					GlobalSettings.imageUrl2= "";
					GlobalSettings.productName1 = "";
					GlobalSettings.productName2 = "";
			}
		});

		return convertView;
	}

	/**
	 * Parses the value, then rounds it to one decimal through a Locale.US string so the dot
	 * separator parses back. On null or non-numeric input it prints the trace and returns 0.0. For
	 * example, "12.34" becomes 12.3 and "abc" becomes 0.0.
	 */
	private static Double parseServing(String value) {
		try {
			return Double.parseDouble(String.format(Locale.US, "%.1f", Double.parseDouble(value)));
		} catch (Exception e) {
			e.printStackTrace();
			return 0.0;
		}
	}

	/**
	 * Holds the row's views, stored in the tag so recycled rows skip the lookups.
	 */
	public static class ViewHolder {
		NetworkImageView imageViewItem;
		ImageView imageViewApproved;
		TextView textViewItemTitle, textViewItemServingSize;
	}

	public static class ViewHolderSectionName {
		public TextView section;
	}
}
