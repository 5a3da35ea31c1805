/*
 * Binds CompareDto rows to a list view, each showing a name and two numeric values side by side.
 * getCount reads the caller's list directly. getView inflates list_item_compare_contents only when
 * no recycled view is given, and caches its three text views in a ViewHolder stored as the view's
 * tag.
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
import com.ixnodex.dto.CompareDto;

import java.util.ArrayList;

public class CompareListAdapter extends BaseAdapter{

	private LayoutInflater layoutInflater;
	private ArrayList<CompareDto> compare;
	private Context mContext;
	CompareListAdapter.ViewHolder holderName;
	private int resId;

	public CompareListAdapter(ArrayList<CompareDto> compare, Context context) {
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
	 * Rows are recycled: a view handed back by the list keeps its ViewHolder tag, so only the
	 * texts are rebound for the new position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		CompareListAdapter.ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder= new CompareListAdapter.ViewHolder();
			convertView=layoutInflater.inflate(R.layout.list_item_compare_contents, null);
			viewHolder.textViewCompareProduct1=(TextView)convertView.findViewById(R.id.txt_compare_product1);
			viewHolder.textViewCompareProduct2=(TextView)convertView.findViewById(R.id.txt_compare_product2);
			viewHolder.textViewCompareProductName=(TextView)convertView.findViewById(R.id.txt_compare_product_name);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		// Each value goes through Double.valueOf and is printed with two decimals in the device's
		// default locale, so 3.14159 shows as 3.14, or as 3,14 where the locale uses a comma.
		viewHolder.textViewCompareProduct1.setText(String.format("%.2f", Double.valueOf(compare.get(position).getCompareValue1())));
		viewHolder.textViewCompareProduct2.setText(String.format("%.2f", Double.valueOf(compare.get(position).getCompareValue2())));
		viewHolder.textViewCompareProductName.setText(compare.get(position).getCompareName());
		return convertView;
	}
	
	public static class ViewHolder
	{
		TextView textViewCompareProduct1;
		TextView textViewCompareProduct2;
		TextView textViewCompareProductName;
	}

}
