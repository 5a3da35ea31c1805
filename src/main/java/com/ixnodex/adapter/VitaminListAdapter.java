package com.ixnodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnodex.activity.R;
import com.ixnodex.dto.VitaminDto;

import java.util.ArrayList;

/**
 * Vitamin rows: the name and its value text (amount, unit and percent daily value).
 */
public class VitaminListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private Context mContext;
	private ArrayList<VitaminDto> vitaminDtoArrayList;
	/**
	 * The number of rows, as given by the caller (the size of the list).
	 */
	private int count;

	public static class ViewHolder {

		TextView textViewVitaminName, textViewVitaminValue;
	}

	public VitaminListAdapter(ArrayList<VitaminDto> vitaminDtoArrayList, Context context, int count) {

		mContext = context;
		this.vitaminDtoArrayList = vitaminDtoArrayList;
		this.count = count;
		layoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return vitaminDtoArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.vitamin_list_row, parent, false);
			viewHolder.textViewVitaminName = (TextView) convertView.findViewById(R.id.txt_vitamin_name);
			viewHolder.textViewVitaminValue = (TextView) convertView.findViewById(R.id.txt_vitamin_value);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.textViewVitaminName.setText(vitaminDtoArrayList.get(position).getVitaminName());
		viewHolder.textViewVitaminValue.setText(vitaminDtoArrayList.get(position).getVitaminValue());

		return convertView;
	}
}
