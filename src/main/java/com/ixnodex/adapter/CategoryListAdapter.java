/*
 * Shows category rows with a name and a network image, and routes a tap by the mode given at
 * construction. In mode 1 a tap opens SubCategoryActivity or CategoryRecommendedAllActivity,
 * depending on the item's subcategory marker. In mode 2, GlobalSettings.isProdCat decides between
 * two paths: finish the host activity and record the category name, or open
 * CategoryRecommendedAllActivity. Under any other mode, tapping a row does nothing.
 */
package com.ixnodex.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.ixnodex.activity.CategoryRecommendedAllActivity;
import com.ixnodex.activity.R;
import com.ixnodex.activity.SubCategoryActivity;
import com.ixnodex.dto.CategoryUsageDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;

import java.util.ArrayList;

public class CategoryListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private ImageLoader imageLoader;
	private Context mContext;
	private ArrayList<CategoryUsageDto> categoryDto;
	private int mode;

	public CategoryListAdapter(ArrayList<CategoryUsageDto> categoryDto,Context context, int mode) {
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

		// Exceptions while building or binding the row are printed, and convertView is returned as
		// it stands. The click handler runs later, outside this try, so exceptions thrown there
		// are not caught here.
		try {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.list_item_restaurant_foods,
					null);
			viewHolder.textViewItemTitle = (TextView) convertView.findViewById(R.id.txt_res_item_name);
			viewHolder.imageViewItem = (NetworkImageView) convertView.findViewById(R.id.imgVw_res_item);
			viewHolder.imageViewItem.setDefaultImageResId(R.drawable.category);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.textViewItemTitle.setText(categoryDto.get(position).getCategoryName());
		viewHolder.imageViewItem.setImageUrl(categoryDto.get(position).getCategoryImages(), imageLoader);

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both launch paths below carry the same CatId and CatName extras taken from the
				// tapped item.
				if (mode == 1) {
					// The match ignores case, and any other marker value goes to
					// CategoryRecommendedAllActivity. A null marker throws NullPointerException on
					// tap.
					if(categoryDto.get(position).getContainSubCategory().equalsIgnoreCase("SubCategory")){
						Intent intent = new Intent(mContext, SubCategoryActivity.class);
						intent.putExtra("CatId", categoryDto.get(position)
								.getCategoryId());
						intent.putExtra("CatName", categoryDto.get(position)
								.getCategoryName());
						mContext.startActivity(intent);
					}
					else{
						Intent intent = new Intent(mContext, CategoryRecommendedAllActivity.class);
						intent.putExtra("CatId", categoryDto.get(position)
								.getCategoryId());
						intent.putExtra("CatName", categoryDto.get(position)
								.getCategoryName());
						mContext.startActivity(intent);
					}
					// When isProdCat is set, the host is finished after the new activity is
					// started, so going back from the new screen does not return to this list.
					if(GlobalSettings.isProdCat){
						((Activity) mContext).finish();
					}
				} else if (mode == 2) {
					// With isProdCat set, no activity is started and only the name is recorded.
					// That assignment still runs after finish, because finish does not end the
					// method.
					if (GlobalSettings.isProdCat) {
						((Activity) mContext).finish();
						GlobalSettings.ingCategoryName = categoryDto.get(position).getCategoryName();
					} else {
						Intent intent = new Intent(mContext, CategoryRecommendedAllActivity.class);
						intent.putExtra("CatId", categoryDto.get(position).getCategoryId());
						intent.putExtra("CatName", categoryDto.get(position).getCategoryName());
						mContext.startActivity(intent);
					}
				}
			}
		});
		}catch(Exception ex){
			ex.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Holds the row's title and image views in the tag for reuse.
	 */
	public static class ViewHolder {
		NetworkImageView imageViewItem;
		TextView textViewItemTitle;
	}

	public static class ViewHolderSectionName {
		public TextView section;
	}
}
