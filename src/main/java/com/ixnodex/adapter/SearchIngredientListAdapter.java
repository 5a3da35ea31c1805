/*
 * Shows ingredient search results, each row with a name, an advisory circle and a description
 * panel that a tap expands or collapses. The expanded ingredients are held in
 * selectedItemArrayList and kept as Gson JSON in SharedPreferences under "Selected_Arraylist":
 * getFavList reloads the list before each row tap and saveFavList writes it back. The more button
 * adds a copy of the ingredient to a history list under "history_ingredient_list" unless an entry
 * with the same id is already there, then opens IngredientDetailActivity with that copy. When the
 * tapped row is the last visible one, the ListView also scrolls so the opened panel comes into
 * view.
 */
package com.ixnodex.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnodex.activity.IngredientDetailActivity;
import com.ixnodex.activity.R;
import com.ixnodex.dto.IngredientsUsageDto;
import com.ixnodex.service.AppController;
import com.ixnodex.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class SearchIngredientListAdapter extends BaseAdapter {
	/**
	 * Replaced by the list passed to the constructor.
	 */
	private ArrayList<IngredientsUsageDto> ingredientDto = new ArrayList<IngredientsUsageDto>();
	private LayoutInflater layoutInflater;  
	private Context mContext;
	private ImageLoader imageLoader;
	ViewHolder holderName;
	private SharedPreferences pref ;
	private Gson gson = new Gson();
	private String json;
	/**
	 * Set by the more-button loop to show whether the ingredient is already in history.
	 */
	private boolean isProdPresent = false;
	private ArrayList<IngredientsUsageDto> selectedItemArrayList,historyIngredientDtoArrayList;
	private HashMap<Integer, Boolean> hMap = new HashMap<Integer, Boolean>();
	/**
	 * Used to check the last visible position and to scroll after a row expands.
	 */
	private ListView listView;
	private int prevPos;
	// -1 marks that no row has been clicked yet
	int prePos=-1;



	public SearchIngredientListAdapter(ArrayList<IngredientsUsageDto> ingredientDto,Context context,ArrayList<IngredientsUsageDto> selectedArraylist,ListView listview)
	{
		this.mContext = context; 
		this.ingredientDto=ingredientDto;
		selectedItemArrayList=selectedArraylist;
		layoutInflater = LayoutInflater.from(mContext);
		imageLoader = AppController.getInstance().getImageLoader();
		// Both the selection and the history are read from and written to this private preferences
		// file.
		pref = mContext.getSharedPreferences("IxnoDex",Context.MODE_PRIVATE);
		listView=listview;	
	}

	@Override
	public int getCount() {
		return ingredientDto.size();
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
		// Every call inflates a new view and holder and ignores convertView, so a row's expanded
		// state comes only from selectedItemArrayList.
		viewHolder = new ViewHolder();
		View view = layoutInflater.inflate(R.layout.list_item_search_ingredient, null);

		viewHolder.llParent=(LinearLayout) view.findViewById(R.id.ll_search_ing_parent);
		viewHolder.textViewIngname=(TextView) view.findViewById(R.id.txt_search_ing_name);
		viewHolder.imageViewIngStatus=(ImageView) view.findViewById(R.id.imgVw_search_ing_status);
		viewHolder.imageViewHideShowConcern=(ImageView) view.findViewById(R.id.imgVw_search_ing_hide_show);
		viewHolder.textViewIngDescription=(TextView) view.findViewById(R.id.txt_search_ing_desc);
		viewHolder.textViewIngMore=(ImageView) view.findViewById(R.id.txt_search_more);
		viewHolder.linearLayoutIng=(RelativeLayout) view.findViewById(R.id.ll_search_ing);

		view.setTag(viewHolder);	

		// Any exception while binding is printed, and the row is returned with whatever was set
		// before the failure.
		try{
			viewHolder.textViewIngname.setText(ingredientDto.get(position).getName());
			Log.d("Ing Name", "Ing Name"+ingredientDto.get(position).getName());
			//set ing Advisory
			if(ingredientDto.get(position).getAdvisory()==1){
				viewHolder.imageViewIngStatus.setBackgroundResource(R.drawable.nutrition_green_circle);
			}else if(ingredientDto.get(position).getAdvisory()==2){
				viewHolder.imageViewIngStatus.setBackgroundResource(R.drawable.nutrition_red_circle);
			}else if(ingredientDto.get(position).getAdvisory()==3){
				viewHolder.imageViewIngStatus.setBackgroundResource(R.drawable.nutrition_yellow_circle);
			}

			//set ingredient description
			viewHolder.textViewIngDescription.setText(ingredientDto.get(position).getIng_function());
			// A row opens already expanded when a selected entry has the same name, matched by
			// name rather than id; if the selection holds "Salt", the row named "Salt" starts with
			// its panel visible.
			if(selectedItemArrayList.size()>0){
				for(int i=0;i<selectedItemArrayList.size();i++){
					if(selectedItemArrayList.get(i).getName().equals(ingredientDto.get(position).getName())){
						RelativeLayout desc = (RelativeLayout) view.findViewById(R.id.ll_search_ing_desc);
						desc.setVisibility(View.VISIBLE);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}


		view.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) {

				// Replaces the in-memory selection, including the list given to the constructor,
				// with the stored JSON before the tap is handled.
				getFavList();
				Log.e("Selected---->>>", ""+position);

				// The first tap in this adapter's life clears the stored selection. Each later tap
				// removes the entry whose id matches the previously expanded row, and the redraw
				// then shows that row collapsed.
				if(prePos==-1){
					prePos=position;
					selectedItemArrayList.clear();
					saveFavList(selectedItemArrayList);
				}else{
					for(int i=0;i<selectedItemArrayList.size();i++){
						if(selectedItemArrayList.get(i).getId()==ingredientDto.get(prePos).getId()){
							selectedItemArrayList.remove(i);
							notifyDataSetChanged();
						}
					}
				}


				// The panel's current visibility in the tapped view decides between expanding and
				// collapsing.
				final RelativeLayout linearLayoutDescription = (RelativeLayout) view.findViewById(R.id.ll_search_ing_desc);

				if (linearLayoutDescription.getVisibility() == View.GONE)
				{
					Log.d("Visible", "Visible");
					linearLayoutDescription.setVisibility(View.VISIBLE);

					// Posting waits until the list has laid out, so getLastVisiblePosition
					// reflects the current rows; tapping the last visible row scrolls 200 pixels
					// over 400 ms.
					listView.post(new Runnable() {

						@Override
						public void run() {
							if(position==listView.getLastVisiblePosition()){
								listView.smoothScrollBy(200,400);
								notifyDataSetChanged();
							}else{
								Log.e("FIRST--CLICKED", "*****");
							}
						}
					});


					// Stored so the next tap on another row removes this one from the selection.
					prePos=position;
					Utils.expand(view);
					if(selectedItemArrayList!=null){
						// The whole list is saved after the ingredient is added, so the expanded
						// state survives new adapters and rebuilt rows.
						selectedItemArrayList.add(ingredientDto.get(position));
						saveFavList(selectedItemArrayList);
					}else{
						selectedItemArrayList = new ArrayList<>();
						selectedItemArrayList.add(ingredientDto.get(position));
						saveFavList(selectedItemArrayList);
					}
				}else{
					Log.d("Gone", "Gone");
					// On collapse, every entry with this ingredient's id is removed and the list
					// is saved.
					linearLayoutDescription.setVisibility(View.GONE);
					if(selectedItemArrayList!=null){
						for(int i=0;i<selectedItemArrayList.size();i++){
							if(selectedItemArrayList.get(i).getId()==ingredientDto.get(position).getId()){
								selectedItemArrayList.remove(i);
							}
						}
						saveFavList(selectedItemArrayList);
					}else{
						selectedItemArrayList = new ArrayList<>();
						for(int i=0;i<selectedItemArrayList.size();i++){
							if(selectedItemArrayList.get(i).getId()==ingredientDto.get(position).getId()){
								selectedItemArrayList.remove(i);
							}
						}
						saveFavList(selectedItemArrayList);
					}
				}

			}
		});
		viewHolder.textViewIngMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The history is reloaded from preferences on every tap, so it includes entries
				// saved by other rows.
				getHistoryIngredientList();
				// The loop stops at the first history entry whose id matches and leaves
				// isProdPresent true.
				for(int i=0;i<historyIngredientDtoArrayList.size();i++){
					if(historyIngredientDtoArrayList.get(i).getId()==(ingredientDto.get(position).getId())){
						isProdPresent=true;
						break;
					}else{
						isProdPresent=false;
					}
				}
				
				// A fresh DTO is filled field by field, and a single-element list is sent as
				// "ingArrList", which goes through the Serializable putExtra overload.
				ArrayList<IngredientsUsageDto> ingredientsList = new ArrayList<IngredientsUsageDto>();
				IngredientsUsageDto historyIngredientDto = new IngredientsUsageDto();
				historyIngredientDto.setId(ingredientDto.get(position).getId());
				historyIngredientDto.setName(ingredientDto.get(position).getName());
				historyIngredientDto.setImage(ingredientDto.get(position).getImage());
				historyIngredientDto.setAdvisory(ingredientDto.get(position).getAdvisory());
				historyIngredientDto.setConcernName(ingredientDto.get(position).getConcernName());
				Log.d("cat", "cat"+ingredientDto.get(position).getIngCat());
				historyIngredientDto.setIngCat(ingredientDto.get(position).getIngCat());
				historyIngredientDto.setIng_function(ingredientDto.get(position).getIng_function());
				historyIngredientDto.setHealth_Effects(ingredientDto.get(position).getHealth_Effects());
				historyIngredientDto.setOrigin(ingredientDto.get(position).getOrigin());
				historyIngredientDto.setOther_Uses(ingredientDto.get(position).getOther_Uses());
				ingredientsList.add(historyIngredientDto);
				// Adding only when the id is missing keeps at most one history entry per
				// ingredient id.
				if(!isProdPresent){
					historyIngredientDtoArrayList.add(historyIngredientDto);
					saveHistoryIngredientList(historyIngredientDtoArrayList);
				}
				Intent intent = new Intent(mContext,
						IngredientDetailActivity.class);
				intent.putExtra("ingArrList",ingredientsList);
				mContext.startActivity(intent);

			}
		});

		return view;
	}

	private ViewHolder viewHolder;
	public static class ViewHolder {  
		TextView textViewIngname,textViewIngDescription;
		ImageView imageViewIngStatus,imageViewHideShowConcern,textViewIngMore;
		RelativeLayout linearLayoutIng;
		LinearLayout llParent;


	}
	public static class ViewHolderSectionName {  
		public TextView section;
	}

	/**
	 * When the stored value is absent or Gson parses it to null, an empty list is used, so callers
	 * never see null.
	 */
	private void getFavList(){
		Type type_fav_arraylist = new TypeToken<ArrayList<IngredientsUsageDto>>(){}.getType();
		json=pref.getString("Selected_Arraylist","");
		selectedItemArrayList =gson.fromJson(json, type_fav_arraylist);
		if(selectedItemArrayList==null){
			selectedItemArrayList = new ArrayList<IngredientsUsageDto>();
		}
		Log.d("Fav Size", "Fav Size"+selectedItemArrayList.size());
	}

	private void saveFavList(ArrayList<IngredientsUsageDto> arraylist){
		json=gson.toJson(arraylist);
		// commit writes synchronously on the calling thread, so the next getFavList reads this
		// list.
		pref.edit().putString("Selected_Arraylist",json).commit();
		Log.d("SELECTED INGRI SIXE++", "SELECTED++"+arraylist.size());
	}
	private void saveHistoryIngredientList(ArrayList<IngredientsUsageDto> historyInglist){
		json=gson.toJson(historyInglist);
		pref.edit().putString("history_ingredient_list",json).commit();
		Log.d("History Ing Size get", "History Ing Size get"+historyInglist.size());
	}
	/**
	 * Loads the history the same way, falling back to an empty list when nothing usable is stored.
	 */
	private void getHistoryIngredientList(){
		historyIngredientDtoArrayList = new ArrayList<IngredientsUsageDto>();
		Type type = new TypeToken<ArrayList<IngredientsUsageDto>>(){}.getType();
		json=pref.getString("history_ingredient_list","");
		historyIngredientDtoArrayList =gson.fromJson(json, type);
		if(historyIngredientDtoArrayList==null){
			historyIngredientDtoArrayList = new ArrayList<IngredientsUsageDto>();
		}
		Log.d("History Ing Size save", "History Ing Size save"+historyIngredientDtoArrayList.size());
	}

}
