/*
 * Lists ingredient categories by name for picking one. Each row shows the category name beside a
 * fixed default image, with the redirect arrow hidden. Tapping a row stores the name in
 * GlobalSettings.ingCategoryName, sets GlobalSettings.isIngCategory and finishes the host
 * activity. The choice is handed on only through those two static fields, not through an Intent
 * result.
 */
package com.ixnodex.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.ixnodex.activity.R;
import com.ixnodex.dto.IngredientUsageCategory;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;

import java.util.ArrayList;

public class CategoryIngListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private ImageLoader imageLoader;
	private Context mContext;
	private ArrayList<IngredientUsageCategory> categoryDto;
	private int mode;

	public CategoryIngListAdapter(ArrayList<IngredientUsageCategory> categoryDto,Context context, int mode) {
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
			convertView = layoutInflater.inflate(R.layout.list_item_restaurant_foods, null);
			viewHolder.textViewItemTitle = (TextView) convertView.findViewById(R.id.txt_res_item_name);
			viewHolder.imageViewItem = (NetworkImageView) convertView.findViewById(R.id.imgVw_res_item);
			viewHolder.imageViewRedirect = (ImageView) convertView.findViewById(R.id.imgVw_res_item_detail_redirect);
			// The arrow is hidden once, at creation. No bind makes it visible, so recycled rows
			// keep it hidden.
			viewHolder.imageViewRedirect.setVisibility(View.INVISIBLE);
			// No image URL is ever set on this view, so every row keeps this default category
			// drawable.
			viewHolder.imageViewItem.setDefaultImageResId(R.drawable.category);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The title is set on every bind, so a recycled row always shows the name at its current
		// position.
		viewHolder.textViewItemTitle.setText(categoryDto.get(position).getIngcatname());

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The name is stored before the flag and before finish. mContext must be an
				// Activity, or the cast throws ClassCastException on tap.
				GlobalSettings.ingCategoryName = categoryDto.get(position).getIngcatname();
				GlobalSettings.isIngCategory = true;
				((Activity) mContext).finish();
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's views in the tag for reuse across binds.
	 */
	public static class ViewHolder {
		NetworkImageView imageViewItem;
		TextView textViewItemTitle;
		ImageView imageViewRedirect;
	}

	public static class ViewHolderSectionName {
		public TextView section;
	}
}
