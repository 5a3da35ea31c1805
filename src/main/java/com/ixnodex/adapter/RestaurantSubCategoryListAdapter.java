/*
 * Lists the food categories of one restaurant, taken from
 * restaurantDetailDto.getRestaurant().getRestFoodCategory(), with one title row each. Tapping a
 * row opens RestaurantFoodItemActivity and passes the restaurant id given to the constructor along
 * with that category's id. Rows are recycled through a ViewHolder kept as the view tag.
 */
package com.ixnodex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.ixnodex.activity.R;
import com.ixnodex.activity.RestaurantFoodItemActivity;
import com.ixnodex.dto.RestaurantCategoryDto;
import com.ixnodex.dto.RestaurantDetailDto;
import com.ixnodex.service.AppController;

public class RestaurantSubCategoryListAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;  
	private Context mContext;
	private ImageLoader imageLoader;
	private ViewHolder holderName;
	/**
	 * The default instance is replaced by the constructor argument.
	 */
	private RestaurantDetailDto restaurantDetailDto = new RestaurantDetailDto();
	/**
	 * Restaurant id sent as "ResId" with every category tap.
	 */
	private int id;

	public RestaurantSubCategoryListAdapter(RestaurantDetailDto restaurantDetailDto,Context context, int id)
	{
		this.mContext = context; 
		this.restaurantDetailDto=restaurantDetailDto;
		this.id=id;
		layoutInflater = LayoutInflater.from(mContext);
		imageLoader = AppController.getInstance().getImageLoader();
	}

	@Override
	public int getCount() {
		System.out.println("Adapter Array Size: "+restaurantDetailDto.getRestaurant().getRestFoodCategory().size());
		// The count follows the category list's current size, so the list reflects changes to it
		// after notifyDataSetChanged.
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
	public View getView(final int position, View convertView,ViewGroup parent) {
		ViewHolder viewHolder;

		// The layout is inflated and findViewById runs only when there is no recycled view;
		// otherwise the cached holder comes back from the tag.
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.list_item_restaurant_details, null);
			viewHolder.textViewCategoryItemTitle = (TextView)convertView.findViewById(R.id.txt_restaurant_category_name);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		// Each category element is cast to RestaurantCategoryDto, so the list must hold only that
		// type.
		viewHolder.textViewCategoryItemTitle.setText(((RestaurantCategoryDto) restaurantDetailDto.getRestaurant().getRestFoodCategory().get(position)).getCatName());

										// Re-set on each bind and capturing the final position, so
										// a recycled row opens the category now at its position.
										convertView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								Intent intent = new Intent(mContext, RestaurantFoodItemActivity.class);
								intent.putExtra("ResId", id);
								// The category is read again at tap time, so the id comes from
								// whatever element sits at that position when the row is clicked.
								intent.putExtra("CatId", ((RestaurantCategoryDto) restaurantDetailDto.getRestaurant().getRestFoodCategory().get(position)).getCatId());
								mContext.startActivity(intent);

							}
						});


		return convertView;
	}

	public static class ViewHolder {  
		TextView textViewCategoryItemTitle;
	}  

}
