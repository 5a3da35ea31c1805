/*
 * Shows one expandable row per key, with the value at the same position as its hidden description
 * and a delete or check icon chosen by comparing the position with size. A tap on a row toggles
 * its description, records the new state in hMap under that position and calls
 * notifyDataSetChanged, after which getView rebuilds each row and reopens the ones stored as true.
 * No other row's flag is touched, so several rows can be open at once.
 */
package com.ixnodex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnodex.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

public class OverviewListAdapter extends BaseAdapter implements View.OnClickListener {

	private ArrayList<String> keys = new ArrayList<String>();
	private ArrayList<String> values = new ArrayList<String>();
	private LayoutInflater layoutInflater;
	private Context mContext;
	private int size;
	/**
	 * Open flag per row position, written by the row click and read on rebuild; an absent key
	 * leaves the row closed.
	 */
	private HashMap<Integer, Boolean> hMap = new HashMap<Integer, Boolean>();
	
	ViewHolder viewHolder;
	int pos;
	

	public static class ViewHolder {

		TextView textViewOverview, textViewOverviewDescription;
		ImageView  imageViewOverview;
		boolean visibility;
		LinearLayout llParent;


		
	}
	
	public static class ViewHolderSectionName {

		public TextView section;
		
	}
	
	
	

	public OverviewListAdapter(ArrayList<String> keys, ArrayList<String> values,
			Context context, int size) {

		mContext = context;
		this.keys = keys;
		this.values = values;
		this.size = size;
		layoutInflater = LayoutInflater.from(mContext);

	}

	@Override
	public int getCount() {
		System.out.println("Adapter Array Size: "+keys.size());
		return keys.size();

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
		viewHolder=null;
		
			viewHolder = new ViewHolder();

			// A new row is inflated on every call and convertView is ignored, so every row starts
			// with its description hidden.
			convertView = layoutInflater.inflate(R.layout.list_item_product_overview, null);
			viewHolder.imageViewOverview = (ImageView) convertView.findViewById(R.id.imgVw_overview);
			viewHolder.textViewOverview = (TextView) convertView.findViewById(R.id.txt_overview);
			viewHolder.textViewOverviewDescription = (TextView) convertView.findViewById(R.id.txt_overview_description);
			viewHolder.llParent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
			
			viewHolder.textViewOverviewDescription.setVisibility(View.GONE);

			convertView.setTag(viewHolder);
		

		// Example: with size 2 and five keys, rows 0 and 1 show the delete icon and rows 2 to 4
		// the check icon.
		if (position < size) {
			viewHolder.imageViewOverview
					.setImageResource(R.drawable.delete);
			
		} else {

			viewHolder.imageViewOverview
					.setImageResource(R.drawable.check);
			
			
		}
		
		 
		 
		 
		 
		viewHolder.textViewOverview.setText(keys.get(position));
		 
	
					
		// values is read at the same position as keys, so it needs at least as many entries.
		viewHolder.textViewOverviewDescription.setText(values.get(position));
		
		if(hMap.size()>0 )
		{
			boolean m = hMap.containsKey(position);
			if(m)
			{
				if(hMap.get(position))
				{
					viewHolder.textViewOverviewDescription.setVisibility(View.VISIBLE);
					
				
				}
				else
				{
					viewHolder.textViewOverviewDescription.setVisibility(View.GONE);
				
				}
			
			}
		}

		viewHolder.llParent.setOnClickListener(new View.OnClickListener() {
			// Initialized when the listener is created, right after this call assigned the field,
			// so it keeps this row's holder even after later getView calls overwrite the field.
			private final ViewHolder viewHolder = OverviewListAdapter.this.viewHolder;
			
			@Override
			public void onClick(View v) {
				// isShown is also false while the row is detached or an ancestor is hidden; such a
				// tap takes the opening branch.
				if (!viewHolder.textViewOverviewDescription.isShown()) {
					Log.d("Visible", "Visible");
					viewHolder.textViewOverviewDescription.setVisibility(View.VISIBLE);
					viewHolder.textViewOverviewDescription.setTag("1");
					
					// Trace: the first tap stores true, the second finds the description shown and
					// flips it to false, and the third flips it back to true.
					if(hMap.containsKey(position))
					{
						hMap.put(position, (hMap.get(position) ? false : true));
					}
					else
					{
						hMap.put(position, true);
					}
				}
				else
				{
					Log.d("Gone", "Gone");
					viewHolder.textViewOverviewDescription.setVisibility(View.GONE);
					viewHolder.textViewOverviewDescription.setTag("0");
					
					if(hMap.containsKey(position))
					{
						hMap.put(position, (hMap.get(position) ? false : true));
					}
					else
					{
						hMap.put(position, false);
					}
				}
				
				notifyDataSetChanged();
			}
		});
		
	
		return convertView;
	}
	
	

	@Override
	public void onClick(View v) {
		
		v.getId();
		
	}

}
