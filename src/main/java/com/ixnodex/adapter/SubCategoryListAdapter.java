/*
 * Binds category rows, each with a name and a network image, and uses the mode given at
 * construction to decide what a tap does. Mode 1 opens SubCategoryActivity for the tapped
 * category. Mode 2 either opens CategoryRecommendedAllActivity or, when GlobalSettings.isProdCat
 * is set, closes the host screen and records the category name globally. Any other mode leaves
 * taps without effect.
 */
package com.ixnodex.adapter;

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

public class SubCategoryListAdapter extends BaseAdapter {

    private ArrayList<CategoryUsageDto> categoryDto;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader;
    /**
     * Chooses the tap behaviour: 1 or 2 as handled in onClick, while any other value makes taps do
     * nothing.
     */
    private int mode;

    public SubCategoryListAdapter(ArrayList<CategoryUsageDto> categoryDto, Context mContext, int mode) {
        this.mContext = mContext;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates the row and caches its child views only when no row is offered for reuse;
        // otherwise it takes the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.list_item_subcategory, null);
            holder.textViewItemTitle = (TextView) convertView.findViewById(R.id.txt_sub_cat_item_name);
            holder.imageViewItem = (NetworkImageView) convertView.findViewById(R.id.imgVw_sub_cat_item);
            // Shown while the category image loads or when no URL is given.
            holder.imageViewItem.setDefaultImageResId(R.drawable.category);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textViewItemTitle.setText(categoryDto.get(position).getCategoryName());
        holder.imageViewItem.setImageUrl(categoryDto.get(position).getCategoryImages(), imageLoader);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both opening branches pass CatId and CatName. With isProdCat set, mode 1 also
                // finishes the hosting activity after starting the next one, which needs mContext
                // to be an Activity.
                if (mode == 1) {
                    Intent intent = new Intent(mContext, SubCategoryActivity.class);
                    intent.putExtra("CatId", categoryDto.get(position).getCategoryId());
                    intent.putExtra("CatName", categoryDto.get(position).getCategoryName());
                    mContext.startActivity(intent);

                    if (GlobalSettings.isProdCat) {
                        ((Activity) mContext).finish();
                    }

                } else if (mode == 2) {
                    // finish() only asks the activity to close, so the category name is still
                    // stored after it. The name comes from the row at the position captured when
                    // the row was bound.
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

        return convertView;
    }

    public static class ViewHolder {
        NetworkImageView imageViewItem;
        TextView textViewItemTitle;

    }

    public static class ViewHolderSectionName {
        public TextView section;
    }
}
