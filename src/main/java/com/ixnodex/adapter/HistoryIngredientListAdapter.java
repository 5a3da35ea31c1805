/*
 * Binds a list of ingredient usage records to rows that show a name, a coloured advisory dot and a
 * collapsible description panel. The mode fixes the behaviour: in mode 1 a delete icon removes
 * entries through HistoryFragment.fragment, and in mode 0 tapping a row expands or collapses its
 * description. Expanded state lives in hMap, keyed by list position, and each getView call
 * rebuilds its row from that map. The "more" icon copies the record and opens
 * IngredientDetailFragment through DashboardActivity.activity.
 */
package com.ixnodex.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.R;
import com.ixnodex.dto.IngredientsUsageDto;
import com.ixnodex.fragments.HistoryFragment;
import com.ixnodex.fragments.IngredientDetailFragment;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.view.ExpandAnimation;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryIngredientListAdapter extends BaseAdapter{
	
	private ImageLoader imageLoader;
	private LayoutInflater layoutInflater;
	
	/**
	 * visibility mirrors the description panel of its row, 1 for shown and 0 for hidden, so the
	 * row's click handler can tell whether to expand or collapse.
	 */
	public static class ViewHolder
	{
		private ImageView imageViewStatus, textViewMore;
		private RelativeLayout relativeLayoutHistoryMain,relativeLayoutHistoryDesc;
		private TextView textViewIngredientName,textViewIngredientdescription;
		private ImageView imageViewDeleteHistory,imageViewIngredientShowHide;
		private int visibility = 0;
	}
	private Context mContext;
	private ArrayList<IngredientsUsageDto> historyDto;
	private int mode;
	private SharedPreferences pref;
	private String json;
	private Gson gson = new Gson();
	/**
	 * Maps a list position to whether its description is expanded; getView reads it to restore the
	 * panel, and the row click handler keeps it so at most one entry is true.
	 */
	private HashMap<Integer,Boolean> hMap = new HashMap<Integer,Boolean>();
	private ListView listView;
	/**
	 * Overwritten on each getView call, so after binding it holds the holder of the last row
	 * built, not of any particular row.
	 */
	private ViewHolder viewHolder;
	/**
	 * Position of the row most recently expanded.
	 */
	private int prevPos;


	
	/**
	 * Mode 1 is the delete view and mode 0 the expand-on-tap view; listView is needed to scroll a
	 * newly expanded row at the bottom into view.
	 */
	public HistoryIngredientListAdapter(ArrayList<IngredientsUsageDto> historyDto, Context context,int mode, ListView listView) {
		mContext = context;
		this.historyDto = historyDto;
		this.mode = mode;
		this.listView = listView;
		layoutInflater =  LayoutInflater.from(mContext);
		pref = mContext.getSharedPreferences("IxnoDex", Context.MODE_PRIVATE);
	}


	@Override
	public int getCount() {
		System.out.println("Adapter Array Size: "+historyDto.size());
		return historyDto.size();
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
	public View getView(final int position, View view, ViewGroup parent) {
		 // A new view and holder are inflated on every call, so each row starts collapsed with a
		 // down arrow and takes its expanded state only from hMap.
		 viewHolder = new ViewHolder();
			view = layoutInflater.inflate(R.layout.list_item_history_ingredient, null);
			viewHolder.relativeLayoutHistoryMain = (RelativeLayout)view.findViewById(R.id.rr_history_ing);
			viewHolder.imageViewStatus = (ImageView)view.findViewById(R.id.imgVw_history_ing_status);
			viewHolder.textViewIngredientName = (TextView)view.findViewById(R.id.txt_history_ing_name);
			viewHolder.imageViewDeleteHistory = (ImageView)view.findViewById(R.id.imgVw_delete_history_ing);
			viewHolder.imageViewIngredientShowHide = (ImageView)view.findViewById(R.id.imgVw_history_ing_hide_show);
			viewHolder.relativeLayoutHistoryDesc = (RelativeLayout)view.findViewById(R.id.rr_history_ing_desc);
			viewHolder.textViewIngredientdescription= (TextView)view.findViewById(R.id.txt_history_ing_desc);
			viewHolder.textViewMore= (ImageView)view.findViewById(R.id.txt_history_more);
			
			viewHolder.relativeLayoutHistoryDesc.setVisibility(View.GONE);
			viewHolder.imageViewIngredientShowHide.setImageResource(R.drawable.arrow_down);
			
			view.setTag(viewHolder);
			
		if(mode == 1)
		{
			viewHolder.imageViewDeleteHistory.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.imageViewDeleteHistory.setVisibility(View.GONE);
		}
		
		// With an empty map nothing here runs and the row keeps its collapsed default; with
		// {2=true}, row 2 opens and every other row stays closed.
		if(hMap.size()>0)
		{
			if(hMap.containsKey(position))
			{
				if(hMap.get(position))
				{
					viewHolder.visibility=1;
					viewHolder.relativeLayoutHistoryDesc.setVisibility(View.VISIBLE);
				}
				else
				{
					viewHolder.visibility=0;
					viewHolder.relativeLayoutHistoryDesc.setVisibility(View.GONE);
				}
			}
			else
			{
				viewHolder.visibility=0;
				viewHolder.relativeLayoutHistoryDesc.setVisibility(View.GONE);
			}
		}
		viewHolder.textViewIngredientName.setText(historyDto.get(position).getName());
		Log.d("Ing Name", "Ing Name"+historyDto.get(position).getName());
		// Advisory 1 is green, 2 red and 3 yellow; any other value leaves the layout's own
		// background on the status icon.
		if(historyDto.get(position).getAdvisory() == 1)
		{
			viewHolder.imageViewStatus.setBackgroundResource(R.drawable.nutrition_green_circle);
		}
		else if(historyDto.get(position).getAdvisory() == 2)
		{
			viewHolder.imageViewStatus.setBackgroundResource(R.drawable.nutrition_red_circle);
		}
		else if(historyDto.get(position).getAdvisory() == 3)
		{
			viewHolder.imageViewStatus.setBackgroundResource(R.drawable.nutrition_yellow_circle);
		}
		viewHolder.textViewIngredientdescription.setText(historyDto.get(position).getIng_function());
		

		viewHolder.imageViewDeleteHistory.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				if(mode == 1)
				{
					Log.d("delete", "delete");
					// Removes the entry at the position captured when this row was bound, hands
					// the removed record to HistoryFragment, then redraws and lets the fragment
					// react to the new list size.
					HistoryFragment.fragment.removeFromHistory(historyDto.remove(position));
					notifyDataSetChanged();
					Toast.makeText(mContext, mContext.getResources().getString(R.string.deleted_successfully), Toast.LENGTH_SHORT).show();
					HistoryFragment.fragment.checkLayoutVisibility();
				}
			}
		});
		
		// Captured per row so the click handler below acts on this row's views rather than on the
		// shared field.
		final ViewHolder rowHolder = viewHolder;
		viewHolder.relativeLayoutHistoryMain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// The tapped row's own holder, not the field, which holds the last row bound.
				ViewHolder viewHolder = rowHolder;
				if(mode == 0)
				{
					// Resets every stored flag to collapsed before the tapped row's own flag is set
					// below.
					for(Integer key : hMap.keySet())
					{
						hMap.put(key, false);
					}
					
					if(viewHolder.visibility==0)
					{
						Log.d("Visible", "Visible");;
						ExpandAnimation expandAni = new ExpandAnimation(viewHolder.relativeLayoutHistoryDesc, 500);
						viewHolder.relativeLayoutHistoryDesc.setAnimation(expandAni);
						viewHolder.relativeLayoutHistoryDesc.setVisibility(View.VISIBLE);
						
						// Posting waits until the list has laid out again, so
						// getLastVisiblePosition reflects the current screen; a tapped last
						// visible row is scrolled by 200 px over 400 ms.
						listView.post(new Runnable() {
							
							@Override
							public void run() {
								// Scroll the expanded last visible row into view
								if(position == listView.getLastVisiblePosition())
								{
									listView.smoothScrollBy(200, 400);
									notifyDataSetChanged(); 
								}
								else
								{
									Log.e("FIRST--CLICKED", "*****");
								}
							}
							
						});
						viewHolder.visibility = 1;
						prevPos = position;
						
						// Because the loop above already set every key to false, both branches
						// store true; for example, {1=true} becomes {1=false, 4=true} after
						// tapping row 4.
						if(hMap.containsKey(position))
							hMap.put(position, (!hMap.get(position)));
						else
							hMap.put(position, true);
					}
					else
					{
						Log.d("Gone", "Gone");
						// Collapses without animation and records false, so the redraw keeps this
						// row closed.
						viewHolder.relativeLayoutHistoryDesc.setVisibility(View.GONE);
						viewHolder.visibility = 0;
						hMap.put(position, false);
					}
					// Redraws every row from hMap, which closes any row that was open before this
					// tap.
					notifyDataSetChanged();
				}
			}
		});
		
		
		viewHolder.textViewMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Builds a one-element list holding a copy of only the fields set below;
				// IngredientDetailFragment receives it as the Serializable argument "ingArrList".
				ArrayList<IngredientsUsageDto> ingredientsList = new ArrayList<IngredientsUsageDto>();
				IngredientsUsageDto ingredientsUsageDto1 = new IngredientsUsageDto();
				ingredientsUsageDto1.setId(historyDto.get(position).getId());
				ingredientsUsageDto1.setName(historyDto.get(position).getName());
				ingredientsUsageDto1.setImage(historyDto.get(position).getImage());
				ingredientsUsageDto1.setAdvisory(historyDto.get(position).getAdvisory());
				ingredientsUsageDto1.setConcernName(historyDto.get(position).getConcernName());
				ingredientsUsageDto1.setIngCat(historyDto.get(position).getIngCat());
				ingredientsUsageDto1.setIng_function(historyDto.get(position).getIng_function());
				ingredientsUsageDto1.setHealth_Effects(historyDto.get(position).getHealth_Effects());
				ingredientsUsageDto1.setOrigin(historyDto.get(position).getOrigin());
				ingredientsUsageDto1.setOther_Uses(historyDto.get(position).getOther_Uses());
				ingredientsList.add(ingredientsUsageDto1);
				
				Fragment fragment = new IngredientDetailFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("ingArrList", ingredientsList);
				fragment.setArguments(bundle);
				// Sets the current screen title before DashboardActivity swaps in the detail
				// fragment.
				GlobalSettings.currentActivity = mContext.getResources().getString(R.string.ingredient_detail);
				DashboardActivity.activity.changeFragment(fragment);
			}
		});
		
		
		return view;
	}

	// Function Save History List
	private void saveHistoryList() {
		// Writes the whole list as JSON under "history_ingredient_list" in the "IxnoDex"
		// preferences; commit writes synchronously before returning.
		json = gson.toJson(historyDto);
		pref.edit().putString("history_ingredient_list", json).commit();
		Log.d("History Ing Size", "History Ing Size"+historyDto.size());
	}


	// Function Show Dialog
		private void alertDialog(Context act, final int pos) 
		{
			// Asks for confirmation; "yes" removes the entry at pos, redraws and saves the list,
			// while "no" only closes the dialog.
			new AlertDialog.Builder(act)
			.setTitle("Alert")
			.setMessage(mContext.getResources().getString(R.string.delete_product))
			.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
			{ public void onClick(DialogInterface dialog, int which) 
			{
				Log.d("delete", "delete"); 
				historyDto.remove(pos);
				notifyDataSetChanged();
				saveHistoryList();
				dialog.dismiss();

			} })
			.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() 
			{ 
				public void onClick(DialogInterface dialog, int which)
				{
					
					dialog.dismiss(); 
				}
			})
			.setIcon(android.R.drawable.ic_dialog_alert).show();
		}

}
