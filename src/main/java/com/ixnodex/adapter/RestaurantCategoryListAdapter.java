/*
 * Lists a restaurant's food categories taken from the RestaurantDetailDto and opens the next
 * screen when one is tapped. Each row shows the category name, and a tap starts one of two
 * activities depending on the category's count. The launch passes the restaurant id given to the
 * constructor as "ResId" and the category's id as "CatId".
 */
package com.ixnodex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnodex.activity.R;
import com.ixnodex.activity.RestaurantFoodItemActivity;
import com.ixnodex.activity.RestaurantSubCategoryActivity;
import com.ixnodex.dto.RestaurantCategoryDto;
import com.ixnodex.dto.RestaurantDetailDto;

public class RestaurantCategoryListAdapter extends BaseAdapter {
	private RestaurantDetailDto restaurantDetailDto;
	private LayoutInflater layoutInflater;
	ViewHolder holderName;
	private Context mContext;
	private int resId;

	public RestaurantCategoryListAdapter(RestaurantDetailDto dto,
			Context context, int id) {
		this.mContext = context;
		this.restaurantDetailDto = dto;
		this.resId = id;
		layoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		System.out.println("Adapter Array Size: " + restaurantDetailDto.getRestaurant().getRestFoodCategory().size());
		// Reads the nested category list on every call, so the dto and its restaurant must be
		// non-null for as long as the adapter is in use.
		return restaurantDetailDto.getRestaurant().getRestFoodCategory().size();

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
					R.layout.list_item_restaurant_details, null);
			viewHolder.textViewCategoryItemTitle = (TextView) convertView
					.findViewById(R.id.txt_restaurant_category_name);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Entries are cast to RestaurantCategoryDto, so every element of the category list must be
		// of that type.
		viewHolder.textViewCategoryItemTitle.setText(((RestaurantCategoryDto) restaurantDetailDto
				.getRestaurant().getRestFoodCategory().get(position)).getCatName());

		// The listener is set again on every bind, so a recycled row opens the category at its
		// current position rather than the position it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;

				// categories without subcategories open the food item list directly
				if (((RestaurantCategoryDto) restaurantDetailDto.getRestaurant().getRestFoodCategory().get(position)).getCount() == 0) {
					intent = new Intent(mContext,
							RestaurantFoodItemActivity.class);

				} else {
					intent = new Intent(mContext,
							RestaurantSubCategoryActivity.class);

				}

				// The restaurant id is the constructor's value and is the same for every row; only
				// CatId varies per category.
				intent.putExtra("ResId", resId);
				intent.putExtra("CatId", ((RestaurantCategoryDto) restaurantDetailDto.getRestaurant().getRestFoodCategory().get(position)).getCatId());

				mContext.startActivity(intent);

			}
		});

		return convertView;

	}

	// view holder for category item views
	public static class ViewHolder {
		TextView textViewCategoryItemTitle;
	}

	public static class ViewHolderSectionName {
		public TextView section;

	}
}
