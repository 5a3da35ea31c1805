/*
 * Feeds a ListView from a mixed list of SectionItem objects, where each entry is either a letter
 * header or a restaurant row showing a name and a network image. getView picks the layout from
 * isSectionItem, keeps a holder in the row's tag, and gives restaurant rows a click listener that
 * opens one of two activities depending on the restaurant's category count. Images load through
 * the shared Volley ImageLoader taken from AppController when the adapter is built.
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
import com.ixnodex.activity.R;
import com.ixnodex.activity.RestaurantDetailActivity;
import com.ixnodex.activity.RestaurantFoodItemActivity;
import com.ixnodex.dto.ItemsSections;
import com.ixnodex.dto.RestaurantUsageDto;
import com.ixnodex.dto.SectionItem;
import com.ixnodex.service.AppController;

import java.util.ArrayList;

public class RestaurantListAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;  
	private Context mContext;
	private ArrayList<SectionItem> restaurantArr;
	private ImageLoader imageLoader;
	/**
	 * holderName and holderSection are shared across getView calls: each holds the last holder
	 * created or reused for its row kind, and the reuse checks compare a recycled row's tag
	 * against them.
	 */
	ViewHolder holderName;
	private SectionItem objItem;
	ViewHolderSectionName holderSection;
	public RestaurantListAdapter(ArrayList<SectionItem> restaurantArr, Context context) {
		this.mContext = context; 
		this.restaurantArr=restaurantArr;
		layoutInflater = LayoutInflater.from(mContext);
		imageLoader = AppController.getInstance().getImageLoader();

	}

	@Override
	public int getCount() {
		// Prints the size on every call, and the list may call getCount often.
		System.out.println("Adapter Array Size: "+restaurantArr.size());
		return restaurantArr.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object is returned; getView reads rows straight from restaurantArr by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Kept in a field, but only used within this call.
		objItem=restaurantArr.get(position);

		if(objItem.isSectionItem())  
		{  
			// Section header row
			ItemsSections si=(ItemsSections)objItem;
			// A recycled view is reused only when its tag equals the header holder used most
			// recently; otherwise a fresh alphabet_separator layout is inflated and tagged.
			if(convertView != null && convertView.getTag().equals(holderSection)){
				holderSection = (ViewHolderSectionName)convertView.getTag();
			}else{
				convertView = this.layoutInflater.inflate(R.layout.alphabet_separator, null);
				holderSection = new ViewHolderSectionName();
				convertView.setTag(holderSection);
			}
			// The TextView is looked up on every bind rather than read back from the holder.
			holderSection.section =(TextView) convertView.findViewById(R.id.alphabet_letter);
			holderSection.section.setText(String.valueOf(si.getSectionLetter()));
		}  
		else  
		{  
			// Every non-section entry is cast to RestaurantUsageDto, so any other SectionItem type
			// would throw ClassCastException here.
			RestaurantUsageDto ei=(RestaurantUsageDto)objItem;
			
			if(convertView != null && convertView.getTag().equals(holderName)){
				holderName = (ViewHolder)convertView.getTag();
			}else{
				convertView = this.layoutInflater.inflate(R.layout.list_item_restaurant_foods, null);
				holderName = new ViewHolder();
				convertView.setTag(holderName);
			}

			holderName.textViewItemTitle = (TextView)convertView.findViewById(R.id.txt_res_item_name);
			holderName.imageViewItem=(NetworkImageView) convertView.findViewById(R.id.imgVw_res_item);
			// The default drawable is shown until the image at the restaurant's URL has loaded.
			holderName.imageViewItem.setDefaultImageResId(R.drawable.tab_restaurant_home);
			if (holderName.textViewItemTitle != null) {
				holderName.textViewItemTitle.setText(ei.getRestaurantName());
			}
			holderName.imageViewItem.setImageUrl(ei.getRestaurantImage(),
					imageLoader);
			// The listener is set again on every bind, so a recycled row opens the restaurant it
			// currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent=null;
					// Restaurants without categories open the food item list directly
					if(ei.getCatcount()==0){
						intent = new Intent(mContext, RestaurantFoodItemActivity.class);
						// Both targets receive the restaurant id under the same "ResId" key.
						intent.putExtra("ResId", ei.getRestaurantId());
					}
					else{
						intent = new Intent(mContext, RestaurantDetailActivity.class);
						intent.putExtra("ResId", ei.getRestaurantId());
					}

					mContext.startActivity(intent);
				}
			});
		}


		return convertView;
	}


	public static class ViewHolderSectionName {  
		public TextView section;
	} 
	public static class ViewHolder {  
		TextView textViewItemTitle;
		TextView textViewItemServingSize;
		ImageView imageViewItemDetailRedirect;
		NetworkImageView imageViewItem;

	}  

}
