/*
 * Binds each ingredient to a freshly inflated row showing its name, an advisory-coloured status
 * dot, its description and its distinct concerns, and lets a tap on the row open or close the
 * concern and description panels. Open state lives in hMap, keyed by position. The row click
 * listener writes it and calls notifyDataSetChanged, and getView reads it back on the rebuild so
 * each row reopens or stays closed. pos remembers the last row opened, so a tap on another row
 * first sets every stored flag to false. The listView reference lets a tap on the last visible row
 * scroll the list, and the more button opens the ingredient detail screen for that one ingredient.
 */
package com.ixnodex.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnodex.activity.IngredientDetailActivity;
import com.ixnodex.activity.R;
import com.ixnodex.dto.IngredientDetailDto;
import com.ixnodex.dto.IngredientsUsageDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class IngredientListAdapter extends BaseAdapter {

	/**
	 * Replaced by the caller's list in the constructor; getCount and every lookup in getView and
	 * in the click listeners read it by position.
	 */
	private ArrayList<IngredientDetailDto> ingredientDetailArr = new ArrayList<IngredientDetailDto>();
	/**
	 * Open flag per row position: true means the row is rebuilt with its panels open. Keys are
	 * added on the first tap of a row and never removed, only set to true or false.
	 */
	private HashMap<Integer, Boolean> hMap = new HashMap<Integer, Boolean>();
	private LayoutInflater layoutInflater;
	private Context mContext;
	/**
	 * Scratch holder for the concern row being built in the loop in getView, overwritten for every
	 * concern.
	 */
	private LinearLayout linearLayout;
	private ListView listView;
	/**
	 * Holds the holder of the row bound most recently, since getView overwrites it on each call.
	 */
	ViewHolder viewHolder;
	
	public static class ViewHolder
	{
		LinearLayout linearLayoutIng, linearLayoutConcern, llParent;
		RelativeLayout linearLayoutDescription;
		TextView textViewIngname, textViewIngDescription;
		ImageView textViewIngMore, imageViewIngStatus,  imageViewHideShowConcern, imageViewConcernStatus;
				
	}
	
	public IngredientListAdapter(Context context,	ArrayList<IngredientDetailDto> ingredientDetailArr, ListView listView)
	{
		this.mContext= context;
		this.ingredientDetailArr = ingredientDetailArr;
		this.listView = listView;
		layoutInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return ingredientDetailArr.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Position of the row opened last, set when a tap opens a row. It starts at 600, so the first
	 * tap on any lower position runs the reset of every stored flag.
	 */
	private int pos=600;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		viewHolder= null;
		viewHolder = new ViewHolder();

		// A new row is inflated on every call and convertView is discarded, so the concern rows
		// added below never pile up on a recycled view and each rebinding starts from the closed
		// state set next.
		convertView = layoutInflater.inflate(R.layout.list_item_product_ingredients, null);
		viewHolder.llParent = (LinearLayout) convertView.findViewById(R.id.ll_ing_parent);
		viewHolder.textViewIngname = (TextView) convertView.findViewById(R.id.txt_ing_name);
		viewHolder.imageViewIngStatus = (ImageView) convertView.findViewById(R.id.imgVw_ing_status);
		viewHolder.imageViewConcernStatus = (ImageView) convertView.findViewById(R.id.imgVw_ing_concern_available);
		viewHolder.imageViewHideShowConcern = (ImageView) convertView.findViewById(R.id.imgVw_ing_hide_show);
		viewHolder.textViewIngDescription = (TextView) convertView.findViewById(R.id.txt_ing_desc);
		viewHolder.textViewIngMore = (ImageView) convertView.findViewById(R.id.txt_more);
		viewHolder.linearLayoutIng = (LinearLayout) convertView.findViewById(R.id.ll_ing);
		viewHolder.linearLayoutConcern = (LinearLayout) convertView.findViewById(R.id.ll_ing_concerns);
		viewHolder.linearLayoutDescription = (RelativeLayout) convertView.findViewById(R.id.ll_ing_desc);
		
		// Both panels start hidden; the hMap check further down reopens them for a row stored as
		// open.
		viewHolder.linearLayoutConcern.setVisibility(View.GONE);
		viewHolder.linearLayoutDescription.setVisibility(View.GONE);
		
		convertView.setTag(viewHolder);
		
			
		
		
		
		
		viewHolder.textViewIngname.setText(ingredientDetailArr.get(position).getIngName());
		Log.d("Ing Name", "Ing Name"+ingredientDetailArr.get(position).getIngName());
		if (ingredientDetailArr.get(position).isConcern()) {
		
			
			viewHolder.imageViewConcernStatus.setVisibility(View.VISIBLE);
						
			String [] concern = ingredientDetailArr.get(position).getConcernName().split(",");
			Log.d("Concern", "Concern"+Arrays.toString(concern)+concern.length);
			
			// drop case-insensitive duplicates
			ArrayList<String> sortedConcern = new ArrayList<String>();
			boolean isExist = false;
			// Entries are compared as split, without trimming: for "Soy,soy, Milk" the first pass
			// adds Soy, the second matches Soy and skips soy, and the third compares " Milk" with
			// Soy, sets isExist to false and adds it. isExist is not reset between entries, but
			// once the list holds an entry every pass sets it in the inner loop.
			for(int i=0;i<concern.length;i++)
			{
				for(int j=0;j<sortedConcern.size();j++)
				{
					if(sortedConcern.get(j).equalsIgnoreCase(concern[i]))
					{
						isExist = true;
						break;
					}
					else
					{
						isExist = false;
					}
				}
				
				if(!isExist)
				{
					sortedConcern.add(concern[i]);
				}
			}
			
			
			for (int i = 0; i < sortedConcern.size(); i++) {

				// One horizontal row per distinct concern: the concern icon followed by its name.
				linearLayout = new LinearLayout(mContext);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				viewHolder.linearLayoutConcern.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

				ImageView imageViewDot = new ImageView(mContext);
				imageViewDot.setBackgroundResource(R.drawable.icon_concerns);

				TextView textView = new TextView(mContext);
				textView.setText(sortedConcern.get(i));
				textView.setGravity(Gravity.CENTER_VERTICAL);
				// Left padding keeps the name clear of the icon; setPadding takes pixels, not dp.
				textView.setPadding(40, 0, 0, 0);

				linearLayout.addView(imageViewDot);
				linearLayout.addView(textView);

				viewHolder.linearLayoutConcern.addView(linearLayout);
			}
		} else {
			viewHolder.imageViewConcernStatus.setVisibility(View.GONE);
		}
		
		// Rows are rebuilt closed, so only a stored true changes anything here; a false or absent
		// key leaves both panels hidden. The map stays empty until the first tap, so every row
		// renders closed until then.
		if (hMap.size()>0) {
			boolean m = hMap.containsKey(position);
			
			if(m)
			{
				if(hMap.get(position))
				{
					String [] concern = ingredientDetailArr.get(position).getConcernName().split(",");
					// "".split(",") yields one empty string, so a row with no concern names, or
					// whose names begin with a comma, keeps the concern panel hidden while the
					// description still opens.
					if(concern.length>0 && !concern[0].equalsIgnoreCase(""))
					{
						viewHolder.linearLayoutConcern.setVisibility(View.VISIBLE);
					}
					else
					{
						viewHolder.linearLayoutConcern.setVisibility(View.GONE);
					}
					viewHolder.linearLayoutDescription.setVisibility(View.VISIBLE);
					viewHolder.imageViewConcernStatus.setVisibility(View.GONE);
					
				}
			
			}
			else
			{
				viewHolder.linearLayoutConcern.setVisibility(View.GONE);
				viewHolder.linearLayoutDescription.setVisibility(View.GONE);
			}
		}
		
		// Advisory 1, 2 and 3 select the green, red and yellow dot; any other value leaves the
		// layout's own background on the status image.
		if (ingredientDetailArr.get(position).getAdvisory() == 1) {
			viewHolder.imageViewIngStatus
					.setBackgroundResource(R.drawable.nutrition_green_circle);
		} else if (ingredientDetailArr.get(position).getAdvisory() == 2) {
			viewHolder.imageViewIngStatus
					.setBackgroundResource(R.drawable.nutrition_red_circle);
		} else if (ingredientDetailArr.get(position).getAdvisory() == 3) {
			viewHolder.imageViewIngStatus
					.setBackgroundResource(R.drawable.nutrition_yellow_circle);
		}

		viewHolder.textViewIngDescription
				.setText(ingredientDetailArr.get(position).getIngDesc());
		
		final ViewHolder rowHolder = viewHolder;
		viewHolder.llParent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// this row's views, not the field, which holds the row bound last
				ViewHolder viewHolder = rowHolder;
				
				// Tapping a row other than the last expanded one writes false under every key
				// before this row is handled.
				if(position!=pos)
				{
					
					for(Integer i : hMap.keySet())
					{
						hMap.put(i,false);
					}
				}
				// The tapped row's own description visibility, not hMap, decides whether this tap
				// opens or closes it.
				if (viewHolder.linearLayoutDescription.getVisibility()==View.GONE) {	
					Log.d("Visible", "Visible");
					viewHolder.imageViewConcernStatus.setVisibility(View.GONE);
					String [] concern = ingredientDetailArr.get(position).getConcernName().split(",");
					if(concern.length>0 && !concern[0].equalsIgnoreCase(""))
					{
						viewHolder.linearLayoutConcern.setVisibility(View.VISIBLE);
					}
					else
					{
						viewHolder.linearLayoutConcern.setVisibility(View.GONE);
					}
										
					viewHolder.linearLayoutDescription.setVisibility(View.VISIBLE);
					
					pos = position;
					
					// Posted so the check runs after the current work on the UI thread; if the
					// tapped row is the last visible one, the list scrolls 240 px over 400 ms to
					// bring more of the opened row into view.
					listView.post(new Runnable() {
							
							@Override
							public void run() {
								
							if (position == listView.getLastVisiblePosition()){
							listView.smoothScrollBy(240, 400);
							notifyDataSetChanged();
				           }
							else
							{
								 Log.e("FIRST--CLICKED", "*****");
							}
						  }
						});
					
					
					// Example: after the reset a row holding false flips to true, and a row tapped
					// for the first time is stored as true.
					if(hMap.containsKey(position))
					{
						hMap.put(position, !hMap.get(position));
					}
					else
					{
						hMap.put(position, true);
					}
				}
				else
					{
						Log.d("Gone", "Gone");
						viewHolder.imageViewConcernStatus.setVisibility(View.VISIBLE);
						viewHolder.linearLayoutConcern.setVisibility(View.GONE);
						viewHolder.linearLayoutDescription.setVisibility(View.GONE);
					
					if(hMap.containsKey(position))
					{
						hMap.put(position, (hMap.get(position) ? false : true));
					}
					else
					{
						hMap.put(position, false);
					}
				}
				
				// Rebinds every visible row through getView, which rebuilds each one from hMap, so
				// rows whose flags the reset set to false close here.
				notifyDataSetChanged();
			}
		});
			
		viewHolder.textViewIngMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The detail screen receives a one-element list holding only this ingredient's id
				// and name under the ingArrList extra.
				ArrayList<IngredientsUsageDto> ingredientsList = new ArrayList<IngredientsUsageDto>();
				IngredientsUsageDto historyIngredientDto = new IngredientsUsageDto();
				
				historyIngredientDto.setId(ingredientDetailArr.get(position)
						.getIngId());
				historyIngredientDto.setName(ingredientDetailArr.get(position)
						.getIngName());
				
				ingredientsList.add(historyIngredientDto);

				// Ingredient Detail Screen
				Intent intent = new Intent(mContext,
						IngredientDetailActivity.class);
				intent.putExtra("ingArrList", ingredientsList);
				mContext.startActivity(intent);
			}
		});

		
		// Returns the newly inflated row, never the passed convertView.
		return convertView;
		
	}
	

}
