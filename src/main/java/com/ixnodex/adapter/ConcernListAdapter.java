/*
 * Shows a plain String array as a single-column list, one TextView per row from list_item_concern.
 * The array length sets the row count and each position indexes straight into the array. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.ixnodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnodex.activity.R;

public class ConcernListAdapter extends BaseAdapter{

	private LayoutInflater layoutInflater;
	private String[] concerns;
	private Context mContext;
	ConcernListAdapter.ViewHolder holderName;
	private int resId;

	public ConcernListAdapter(String[] concerns, Context context) {
		mContext=context;
		this.concerns=concerns;
  		// The inflater is built from the application context rather than the one passed in, so
  		// inflation does not depend on the caller's context beyond this constructor.
  		layoutInflater= LayoutInflater.from(mContext.getApplicationContext());
		
	}

	
	public int getCount() {
		System.out.println("Adapter Array Size: " + concerns.length);
		return concerns.length;
	}

	
	public Object getItem(int position) {
		return null;
	}

	
	public long getItemId(int position) {
		return 0;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
		ConcernListAdapter.ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder= new ConcernListAdapter.ViewHolder();
			convertView=layoutInflater.inflate(R.layout.list_item_concern, null);
			viewHolder.textViewConcern=(TextView)convertView.findViewById(R.id.txt_concerns);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		viewHolder.textViewConcern.setText(concerns[position]);
		return convertView;
	}
	
	public static class ViewHolder
	{
		TextView textViewConcern;
	}

}
