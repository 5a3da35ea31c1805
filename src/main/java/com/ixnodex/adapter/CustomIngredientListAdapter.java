/*
 * Lists custom ingredients with a coloured advisory dot and lets the user delete an entry by
 * tapping its row. A tap first reloads the list from the "Custom_selected_arraylist" JSON entry in
 * the "IxnoDex" shared preferences through Gson, so the deletion works on the stored copy. After
 * the user confirms, entries with the tapped id are removed, the list is written back, the badge
 * on CustomIngredientListActivity is updated and the view refreshes. The context must be an
 * Activity, because the confirm step casts it to hide the keyboard.
 */
package com.ixnodex.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnodex.activity.CustomIngredientListActivity;
import com.ixnodex.activity.R;
import com.ixnodex.dto.PersonalizeCustomConcernDto;
import com.ixnodex.dto.PersonalizeIngredientJsonDto;
import com.ixnodex.dto.SectionItem;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CustomIngredientListAdapter extends BaseAdapter{

	private LayoutInflater layoutInflater;

	private Context mContext;

	CustomIngredientListAdapter.ViewHolder holderName;

	CustomIngredientListAdapter.ViewHolderSectionName holderSection;

	private SharedPreferences pref;

	private Gson gson;

	private String json;

	ArrayList<PersonalizeIngredientJsonDto> selectedItemArrayList;

	int type;

	private SectionItem objItem;

	ArrayList<PersonalizeCustomConcernDto> arrayList;

	ArrayList<PersonalizeCustomConcernDto> filterArrayList;

	public CustomIngredientListAdapter(Context context,ArrayList<PersonalizeCustomConcernDto> list) {

		mContext=context;
		layoutInflater= LayoutInflater.from(mContext);
		this.arrayList = list;
		this.filterArrayList=list;
		pref = mContext.getSharedPreferences("IxnoDex", Context.MODE_PRIVATE);
		gson = new Gson();
	}

	public int getCount() {
		System.out.println("Adapter Array Size: " + arrayList.size());
		return arrayList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// objItem is typed SectionItem, so PersonalizeCustomConcernDto must be assignable to
		// SectionItem; the element is cast straight back into ei.
		objItem = arrayList.get(position);
		PersonalizeCustomConcernDto ei=((PersonalizeCustomConcernDto) objItem);
		// A recycled row is reused only when its tag is the holder this adapter created most
		// recently; any other recycled view is dropped and a fresh row is inflated with a new
		// holder.
		if (convertView == null||!convertView.getTag().equals(holderName)) {
			convertView=layoutInflater.inflate(R.layout.list_item_custom_ingredient, null);
			holderName = new ViewHolder();
			convertView.setTag(holderName);
		}
			
		// The views are looked up on every call and written into the shared holderName field, so
		// the holder points at the row being bound now.
		holderName.textViewItemTitle=(TextView)convertView.findViewById(R.id.txt_ingredient_title);
		holderName.imageViewItem=(ImageView)convertView.findViewById(R.id.imgVw_personalize_ingredient);
		if(holderName.textViewItemTitle!=null){
			holderName.textViewItemTitle.setText(ei.getName());
		}
		
		// Advisory 0 hides the dot, and 1, 2 and 3 show a green, red or yellow circle. Any other
		// value changes nothing, so a reused row keeps the dot of the item it showed before.
		if(ei.getAdvisory()==0){
			holderName.imageViewItem.setBackgroundResource(R.drawable.white_circle);
			holderName.imageViewItem.setVisibility(View.INVISIBLE);
		}
		else if(ei.getAdvisory()==1){
			holderName.imageViewItem.setBackgroundResource(R.drawable.nutrition_green_circle);
			holderName.imageViewItem.setVisibility(View.VISIBLE);
		}
		else if(ei.getAdvisory()==2){  
			holderName.imageViewItem.setBackgroundResource(R.drawable.nutrition_red_circle);
			holderName.imageViewItem.setVisibility(View.VISIBLE);
		}
		else if(ei.getAdvisory()==3){
			holderName.imageViewItem.setBackgroundResource(R.drawable.nutrition_yellow_circle);
			holderName.imageViewItem.setVisibility(View.VISIBLE);
		}
		
		// Each bind replaces the row's listener, and the listener captures ei, so the dialog
		// deletes the item this row showed when it was last bound.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Reloads arrayList from preferences before asking, replacing the list the adapter
				// was built with; from then on getCount follows the stored list.
				getFavList();
				 AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				    builder.setMessage("Are you sure you want to delete ingredient!")
				    	.setCancelable(false)
				           .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				               public void onClick(DialogInterface dialog, int id) {
				            	   if(arrayList!=null)
				            	   {
				            		   Log.e("Size---before-remove>", "" + arrayList.size());
										// Walking from the end keeps the indexes of entries not
										// yet checked valid after a removal. Every entry with the
										// id goes, so ids [4,7,4] with 4 tapped leave [7].
										for (int i = arrayList.size() - 1; i >= 0; i--)
											if (arrayList.get(i).getId() == ei.getId()) arrayList.remove(i);
										Log.e("Size---after-remove>", "" + arrayList.size());
										// The shortened list is saved and the badge updated before
										// notifyDataSetChanged, and the view then redraws from the
										// same arrayList.
										saveFavList(arrayList);
										notifyDataSetChanged();
										hideSoftKeyboard((Activity)mContext);
									}
				               }
				           })
				           .setNegativeButton("No", new DialogInterface.OnClickListener() {
				               public void onClick(DialogInterface dialog, int id) {
				                    dialog.cancel();
				               }
				           });
				    AlertDialog alert = builder.create();
				    alert.show();
			}
			});
		return convertView;
	}
	private void saveFavList(ArrayList<PersonalizeCustomConcernDto> arraylist)
	{
		json = gson.toJson(arraylist);
		pref.edit().putString("Custom_selected_arraylist", json).commit();
		Log.d("SELECTED INGRI SIXE++", "SELECTED++"+arraylist.size());
		CustomIngredientListActivity.customIngredientListActivity.textviewbadgeCount.setText(arraylist.size()+"");
	}
	private void getFavList()
	{
		Type type = new TypeToken<ArrayList<PersonalizeCustomConcernDto>>(){}.getType();
		json = pref.getString("Custom_selected_arraylist", "");
		arrayList = gson.fromJson(json, type);
		Log.d("Fav Size", "Fav Size"+arrayList.size());
	}
	public static class ViewHolder
	{
		TextView textViewItemTitle;
		ImageView imageViewItem;
	}

	public static class ViewHolderSectionName
	{
		public TextView section;
	}

	/**
	 * Hides the soft keyboard for the activity's focused view. When nothing has focus,
	 * getCurrentFocus returns null, and the NullPointerException that follows is caught, leaving
	 * the keyboard as it was.
	 */
	public static void hideSoftKeyboard(Activity activity) {
	    try {
	    	InputMethodManager methodmanager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	        methodmanager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);    
	    } catch (NullPointerException e) {
	   }
	}

}
