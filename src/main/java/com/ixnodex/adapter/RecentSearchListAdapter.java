/*
 * Shows recent search strings, one TextView per row, and reuses recycled rows through a ViewHolder
 * stored in each row's tag.
 */
package com.ixnodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnodex.activity.R;

import java.util.ArrayList;

public class RecentSearchListAdapter extends BaseAdapter {
	private ArrayList<String> recentList;
	private LayoutInflater layoutInflater;
	ViewHolder holderName;
	private Context mContext;

	public RecentSearchListAdapter(ArrayList<String> list, Context context) {
		this.mContext = context;
		this.recentList = list;
		layoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		System.out.println("Adapter Array Size: " + recentList.size());
		return recentList.size();

	}

	@Override
	public Object getItem(int position) {
		// Always returns null, and getItemId always returns 0, so callers must read the selected
		// string from their own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		// Only a newly inflated row looks up its TextView; a recycled row takes the holder from
		// its tag and only has its text replaced.
		if (convertView == null) {

			viewHolder = new ViewHolder();

			convertView = layoutInflater.inflate(R.layout.list_item_recent,
					null);
			viewHolder.textViewCategoryItemTitle = (TextView) convertView
					.findViewById(R.id.txt_recent);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.textViewCategoryItemTitle.setText(recentList.get(position));
		return convertView;

	}

	// view holder for recent search item views
	public static class ViewHolder {
		TextView textViewCategoryItemTitle;
	}

	public static class ViewHolderSectionName {
		public TextView section;

	}
}
