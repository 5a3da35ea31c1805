/*
 * Binds a list of concern pairs to a list view, each row showing the two strings of one
 * CompareConcernDto side by side. getCount and getView read the caller's list directly, so changes
 * made to that list appear once the view is refreshed. getView inflates list_item_compare_concern
 * only when no recycled view is offered, and caches both text views in a ViewHolder kept as the
 * row's tag.
 */
package com.ixnodex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnodex.activity.R;
import com.ixnodex.dto.CompareConcernDto;

import java.util.ArrayList;

public class CompareConcernListAdapter extends BaseAdapter{

	private LayoutInflater layoutInflater;
	private ArrayList<CompareConcernDto> compare;
	private Context mContext;
	CompareConcernListAdapter.ViewHolder holderName;
	private int resId;

	public CompareConcernListAdapter(ArrayList<CompareConcernDto> compare, Context context) {
		this.compare=compare;
		mContext=context;
		
  		layoutInflater= LayoutInflater.from(mContext);
		
	}

	
	public int getCount() {
		Log.d("Size", "Size" + compare.size());
		return compare.size();
	}

	
	public Object getItem(int position) {
		return null;
	}

	
	public long getItemId(int position) {
		return 0;
	}

	
	/**
	 * A recycled convertView must carry the ViewHolder tag set in the first branch, since the else
	 * branch casts the tag without checking it; only the two texts are rebound for each position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		CompareConcernListAdapter.ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder= new CompareConcernListAdapter.ViewHolder();
			convertView=layoutInflater.inflate(R.layout.list_item_compare_concern, null);
			viewHolder.textViewCompareConcern1=(TextView)convertView.findViewById(R.id.txt_compare_concerns1);
			viewHolder.textViewCompareConcern2=(TextView)convertView.findViewById(R.id.txt_compare_concerns2);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		viewHolder.textViewCompareConcern1.setText(compare.get(position).getConern1());
		viewHolder.textViewCompareConcern2.setText(compare.get(position).getConern2());
		return convertView;
	}
	
	public static class ViewHolder
	{
		TextView textViewCompareConcern1;
		TextView textViewCompareConcern2;
	}

}
