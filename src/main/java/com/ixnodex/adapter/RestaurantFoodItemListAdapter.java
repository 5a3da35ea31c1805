/*
 * Shows restaurant food items, each with its name, a calorie and serving line, and a network image
 * loaded through the shared Volley ImageLoader from AppController. Tapping a row opens
 * ProductDetailActivity with the item's id, flag, category and name, plus an empty "upc" extra.
 * The tap then resets the product comparison fields in GlobalSettings to a single left-side
 * product.
 */
package com.ixnodex.adapter;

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
import com.ixnodex.dto.RestaurantFoodItemUsageDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;

import java.util.ArrayList;

public class RestaurantFoodItemListAdapter extends BaseAdapter {
	/**
	 * The initial empty list is replaced by the constructor argument, which the adapter keeps and
	 * reads directly.
	 */
	private ArrayList<RestaurantFoodItemUsageDto> restaurantFoodItemDto = new ArrayList<RestaurantFoodItemUsageDto>();
	private LayoutInflater layoutInflater;
	private ViewHolder holderName;
	private Context mContext;
	private ImageLoader imageLoader;
	private int id;

	public RestaurantFoodItemListAdapter(
			ArrayList<RestaurantFoodItemUsageDto> dto, Context context, int id) {
		this.mContext = context;
		this.restaurantFoodItemDto = dto;
		layoutInflater = LayoutInflater.from(mContext);

		// Fetched once and shared by all rows, so image requests go through the application's
		// single Volley queue and cache.
		imageLoader = AppController.getInstance().getImageLoader();
	}

	@Override
	public int getCount() {
		System.out.println("Adapter Array Size: " + restaurantFoodItemDto.size());
		return restaurantFoodItemDto.size();

	}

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

		ViewHolder viewHolder = null;

		if (convertView == null) {

			viewHolder = new ViewHolder();

			convertView = layoutInflater.inflate(
					R.layout.list_item_restaurant, null);
			viewHolder.textViewItemTitle = (TextView) convertView
					.findViewById(R.id.txt_item_name);
			viewHolder.textViewItemServingSize = (TextView) convertView
					.findViewById(R.id.txt_item_serving_size);
			viewHolder.imageViewItem = (NetworkImageView) convertView
					.findViewById(R.id.imgVw_item);
			viewHolder.imageViewArrow = (ImageView) convertView
					.findViewById(R.id.imgVw_item_detail_redirect);
			// The arrow is hidden only when a row is created; since nothing shows it again,
			// recycled rows keep it hidden.
			viewHolder.imageViewArrow.setVisibility(View.GONE);


			// Shown in the image view until the image at the item's URL has loaded.
			viewHolder.imageViewItem.setDefaultImageResId(R.drawable.tab_restaurant_home);


			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.textViewItemTitle.setText(restaurantFoodItemDto.get(position).getItemName());
		// Example: 250 calories, serving size 1 and unit "cup" display as "250 Cal / 1 cup".
		viewHolder.textViewItemServingSize.setText(restaurantFoodItemDto.get(position).getCalories()
						+ " Cal" + " / "
						+ restaurantFoodItemDto.get(position).getServingSize()
						+ " "
						+ restaurantFoodItemDto.get(position).getServingSizeUnit());

		// Setting the URL on a recycled row replaces the image request it had for its earlier
		// position.
		viewHolder.imageViewItem.setImageUrl(
				restaurantFoodItemDto.get(position).getRestuarantImage(), imageLoader);

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ProductDetailActivity.class);
				intent.putExtra("prodId", restaurantFoodItemDto.get(position).getId());
				intent.putExtra("prodFlag", restaurantFoodItemDto.get(position).getProductFlag());
				intent.putExtra("prodCat", restaurantFoodItemDto.get(position).getFoodCategory());
				intent.putExtra("prodName", restaurantFoodItemDto.get(position).getItemName());
				intent.putExtra("upc", "");
				mContext.startActivity(intent);

				// reset the product comparison state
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
				GlobalSettings.show = 1;
				GlobalSettings.servingCount = 1;
				GlobalSettings.imageUrl1 = "";
				GlobalSettings.imageUrl2 = "";
				GlobalSettings.productName1 = "";
				GlobalSettings.productName2 = "";

			}
		});

		return convertView;

	}

	// view holder for food item views
	public static class ViewHolder {
		TextView textViewItemTitle;
		TextView textViewItemServingSize;
		NetworkImageView imageViewItem;
		ImageView imageViewArrow;
	}

}
