/*
 * Renders one nutrient per row: its name, its serving amount with a unit chosen by row position,
 * its percent daily value, and colours for the texts and dot derived from that daily value and the
 * nutrient's name. Rows are recycled through the ViewHolder kept as the view's tag. Every branch
 * of the colour logic sets all three text colours and the dot, so a recycled row carries none of
 * its previous styling. A value of -1, or any value whose text form contains a minus sign, is
 * shown as a dash.
 */
package com.ixnodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnodex.activity.R;
import com.ixnodex.dto.NutritionDto;

import java.util.ArrayList;

public class NutritionListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	ViewHolder holderName;
	private Context mContext;
	private int resId;
	private ArrayList<NutritionDto> nutritionDtoArrayList;
	/**
	 * Unit suffix picked by row position: row i uses unitArr[i]. Only positions 0 to 9 are
	 * covered, and the last entry is empty.
	 */
	String[] unitArr = { "Kcal", "g", "g", "mg", "g", "g", "g", "mg", "mg", "" };
	
	public static class ViewHolder {

		TextView textViewNutritionName, textViewNutritionServingSize,
				textViewNutritionDailyValue;
		ImageView  imageViewNutrition;

		
	}

	public NutritionListAdapter(ArrayList<NutritionDto> nutritionDtoArrayList,
			Context context) {

		mContext = context;
		this.nutritionDtoArrayList = nutritionDtoArrayList;
		layoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// Writes the size to standard output each time it is called.
		System.out.println("Adapter Array Size: "+nutritionDtoArrayList.size());
		return nutritionDtoArrayList.size();
	};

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
		ViewHolder viewHolder;
		
		// Views are inflated and looked up only for a new row; a recycled row brings its holder
		// back through the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = layoutInflater.inflate(
					R.layout.list_item_product_nutrition, null);
			viewHolder.textViewNutritionName = (TextView) convertView
					.findViewById(R.id.txt_nutrition_name);
			viewHolder.textViewNutritionServingSize = (TextView) convertView
					.findViewById(R.id.txt_nutrition_serving_amount);
			viewHolder.textViewNutritionDailyValue = (TextView) convertView
					.findViewById(R.id.txt_nutrition_daily_value);
			viewHolder.imageViewNutrition = (ImageView) convertView
					.findViewById(R.id.imgVw_nutrition);

			// This black is set once per new row; each styling branch below sets the name colour
			// again, so a recycled row does not stay grey.
			viewHolder.textViewNutritionName.setTextColor(mContext.getResources()
					.getColor(R.color.black));

			
			convertView.setTag(viewHolder);
		}
		
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.textViewNutritionName.setText(nutritionDtoArrayList.get(position)
				.getNutrition());
				
		
		double servingSize = nutritionDtoArrayList.get(position).getNutritionServingSize();
		// A value is shown only when it is not -1 and its string form has no minus sign, which
		// rules out every negative and also tiny values printed in exponent form: 0.00001 becomes
		// "1.0E-5" and shows as a dash.
		if(servingSize != -1 && !String.valueOf(servingSize).contains("-"))
		{
			// %.0f rounds to a whole number, so 12.6 at position 1 shows as "13 g". A row past
			// position 9 with a shown value would index past unitArr and throw.
			viewHolder.textViewNutritionServingSize.setText(String.format("%.0f",servingSize)+" "+unitArr[position]);
			
		}
		else
		{
			viewHolder.textViewNutritionServingSize.setText("-");
		}
		
			// Row 9 shows no daily value; every other row applies the same missing-value test as
			// the serving size.
			if(position!=9)
			{
				if(nutritionDtoArrayList.get(position).getNutritionDV() != -1 && !String.valueOf(nutritionDtoArrayList.get(position).getNutritionDV()).contains("-"))
				{
					// One decimal and a percent sign: 12.34 shows as "12.3 %".
					viewHolder.textViewNutritionDailyValue.setText(String.format("%.1f",nutritionDtoArrayList.get(position).getNutritionDV()) + " %");	
				}
				else
				{
					viewHolder.textViewNutritionDailyValue.setText("-");	
				}				
			}
			else
			{
				viewHolder.textViewNutritionDailyValue.setText("");
			}
		
		
		
		// Colour bands on the daily value: below 6, above 14, and 6 to 14 inclusive. A missing
		// value of -1 falls into the lowest band. Fiber, Protein and Potassium are matched without
		// regard to case and coloured apart from other nutrients in every band.
		if (nutritionDtoArrayList.get(position).getNutritionDV() < 6) {
			if (nutritionDtoArrayList.get(position).getNutrition()
					.equalsIgnoreCase("Fiber")
					|| nutritionDtoArrayList.get(position).getNutrition()
							.equalsIgnoreCase("Protein")
					|| nutritionDtoArrayList.get(position).getNutrition()
							.equalsIgnoreCase("Potassium")
					|| nutritionDtoArrayList.get(position).getNutrition()
					.equalsIgnoreCase("Vitamin")) {
				
				// In the low band these nutrients, plus Vitamin, turn grey when the serving size
				// is exactly 0; otherwise Vitamin is green and Fiber, Protein or Potassium yellow.
				// Example: Fiber at 3 % with 2 g is yellow, and with 0 g it is grey.
				if(nutritionDtoArrayList.get(position).getNutritionServingSize() == 0){
					viewHolder.textViewNutritionServingSize.setTextColor(mContext.getResources()
							.getColor(R.color.grey_light));
					viewHolder.textViewNutritionDailyValue.setTextColor(mContext.getResources()
							.getColor(R.color.grey_light));
					viewHolder.textViewNutritionName.setTextColor(mContext.getResources()
							.getColor(R.color.grey_light));
					viewHolder.imageViewNutrition.setBackgroundResource(R.drawable.nutrition_grey_circle);
				}else if(nutritionDtoArrayList.get(position).getNutrition()
						.equalsIgnoreCase("Vitamin")) {
					viewHolder.textViewNutritionServingSize.setTextColor(mContext.getResources()
							.getColor(R.color.green));
					viewHolder.textViewNutritionDailyValue.setTextColor(mContext.getResources()
							.getColor(R.color.green));
					viewHolder.textViewNutritionName.setTextColor(mContext.getResources()
							.getColor(R.color.black));
					viewHolder.imageViewNutrition.setBackgroundResource(R.drawable.nutrition_green_circle);
					
				}
				else
				{
					viewHolder.textViewNutritionServingSize.setTextColor(mContext.getResources()
							.getColor(R.color.yellow));
					viewHolder.textViewNutritionDailyValue.setTextColor(mContext.getResources()
							.getColor(R.color.yellow));
					viewHolder.textViewNutritionName.setTextColor(mContext.getResources()
							.getColor(R.color.black));
					viewHolder.imageViewNutrition.setBackgroundResource(R.drawable.nutrition_yellow_circle);
				}
				
			} else {
				// Any other nutrient below 6 % is green, so Sodium at 3 % is green.
				viewHolder.textViewNutritionServingSize.setTextColor(mContext.getResources()
						.getColor(R.color.green));
				viewHolder.textViewNutritionDailyValue.setTextColor(mContext.getResources()
						.getColor(R.color.green));
				viewHolder.textViewNutritionName.setTextColor(mContext.getResources()
						.getColor(R.color.black));
				viewHolder.imageViewNutrition.setBackgroundResource(R.drawable.nutrition_green_circle);
			}
		}else if (nutritionDtoArrayList.get(position).getNutritionDV() > 14) {
			if (nutritionDtoArrayList.get(position).getNutrition()
					.equalsIgnoreCase("Fiber")
					|| nutritionDtoArrayList.get(position).getNutrition()
							.equalsIgnoreCase("Protein")
					|| nutritionDtoArrayList.get(position).getNutrition()
							.equalsIgnoreCase("Potassium")) {
				viewHolder.textViewNutritionServingSize.setTextColor(mContext.getResources()
						.getColor(R.color.green));
				viewHolder.textViewNutritionDailyValue.setTextColor(mContext.getResources()
						.getColor(R.color.green));
				viewHolder.textViewNutritionName.setTextColor(mContext.getResources()
						.getColor(R.color.black));
				viewHolder.imageViewNutrition.setBackgroundResource(R.drawable.nutrition_green_circle);
				
			} else {
				viewHolder.textViewNutritionServingSize.setTextColor(mContext.getResources()
						.getColor(R.color.red));
				viewHolder.textViewNutritionDailyValue.setTextColor(mContext.getResources()
						.getColor(R.color.red));
				viewHolder.textViewNutritionName.setTextColor(mContext.getResources()
						.getColor(R.color.black));
				viewHolder.imageViewNutrition.setBackgroundResource(R.drawable.nutrition_red_circle);
				
			}
		}
		
		else {
			// From 6 to 14 % the same three nutrients are green and the rest yellow.
			if (nutritionDtoArrayList.get(position).getNutrition()
					.equalsIgnoreCase("Fiber")
					|| nutritionDtoArrayList.get(position).getNutrition()
							.equalsIgnoreCase("Protein")
					|| nutritionDtoArrayList.get(position).getNutrition()
							.equalsIgnoreCase("Potassium")) {
				
				viewHolder.textViewNutritionServingSize.setTextColor(mContext.getResources()
						.getColor(R.color.green));
				viewHolder.textViewNutritionDailyValue.setTextColor(mContext.getResources()
						.getColor(R.color.green));
				viewHolder.textViewNutritionName.setTextColor(mContext.getResources()
						.getColor(R.color.black));
				viewHolder.imageViewNutrition.setBackgroundResource(R.drawable.nutrition_green_circle);
						
			} else {
				viewHolder.textViewNutritionServingSize.setTextColor(mContext.getResources()
						.getColor(R.color.yellow));
				viewHolder.textViewNutritionDailyValue.setTextColor(mContext.getResources()
						.getColor(R.color.yellow));
				viewHolder.textViewNutritionName.setTextColor(mContext.getResources()
						.getColor(R.color.black));
				viewHolder.imageViewNutrition.setBackgroundResource(R.drawable.nutrition_yellow_circle);
							
			}
		}

		return convertView;
	}
}
