/*
 * Shows saved favourite products with a name, an image and a calories/serving line, and either
 * opens or deletes a product depending on mode. Every getView call reloads the whole list from the
 * "favourite_list" JSON entry in the "IxnoDex" shared preferences, so rows follow the stored list
 * rather than only the one passed in. In mode 1 each row shows a delete icon whose confirm dialog
 * removes that position, saves the list and asks FavoritesFragment to update its layout. In mode 0
 * the icon is hidden and tapping a row opens ProductDetailActivity. Images load through Volley's
 * NetworkImageView with the shared AppController image loader.
 */
package com.ixnodex.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;
import com.ixnodex.dto.FavouriteDto;
import com.ixnodex.fragments.FavoritesFragment;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

public class FavouriteListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;

	private ArrayList<FavouriteDto> favouriteDto;

	private Context mContext;

	private ImageLoader imageLoader;

	private SharedPreferences pref;

	private Gson gson = new Gson();

	private String json;

	/**
	 * Mode 1 shows the delete icon on each row; mode 0 hides it and makes the row open product
	 * details. Any other value hides the icon and leaves the row with no tap action.
	 */
	private int mode;

	public FavouriteListAdapter(ArrayList<FavouriteDto> favouriteDto,Context context,int mode) {
		mContext = context;
		this.favouriteDto = favouriteDto;
		this.mode=mode;
		layoutInflater = LayoutInflater.from(mContext);
		imageLoader = AppController.getInstance().getImageLoader();
		pref = mContext.getSharedPreferences("IxnoDex",Context.MODE_PRIVATE);
	}

	public int getCount() {
		System.out.println("Adapter Array Size: " + favouriteDto.size());
		return favouriteDto.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The whole bind runs inside a try block: any exception is printed and the method returns null
	 * for that row.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			// Replaces favouriteDto with the stored list on every bind, and calls
			// notifyDataSetChanged each time as well.
			getFavList();
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.list_item_favourite, null);
				viewHolder.linearLayoutMain = (LinearLayout) convertView.findViewById(R.id.ll_favorite_detail);
				viewHolder.imageViewFavourite = (NetworkImageView) convertView.findViewById(R.id.imgVw_favourite_product);
				viewHolder.textViewFavouriteProductName = (TextView) convertView.findViewById(R.id.txt_favourite_product_name);
				viewHolder.textViewFavouriteProductCalorie = (TextView) convertView.findViewById(R.id.txt_favourite_product_calorie);
				viewHolder.imageViewDeleteFavourite = (ImageView) convertView.findViewById(R.id.imgVw_delete_favourite);
				// The placeholder is set once, when the row is created, and shows while the
				// network image loads.
				viewHolder.imageViewFavourite.setDefaultImageResId(R.drawable.no_product_thumb);
				convertView.setTag(viewHolder);
			}
			else 
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if(mode==1)
			{
				viewHolder.imageViewDeleteFavourite.setVisibility(View.VISIBLE);
			}
			else
			{
				viewHolder.imageViewDeleteFavourite.setVisibility(View.GONE);
			}
			viewHolder.textViewFavouriteProductName.setText(favouriteDto.get(position).getFavProdName());	       
			try 
			{
		        // Formatting then parsing rounds to two decimals; for example, "1.236" becomes
		        // 1.24. Formatting uses Locale.US so parsing always sees '.' as the decimal
		        // separator, whatever the device locale.
		        Double productSize = Double.parseDouble(String.format(Locale.US, "%.2f", Double.parseDouble(favouriteDto.get(position).getFavProdServingSize())));
		         
		        String productCalories = String.format("%.0f", Double.parseDouble(favouriteDto.get(position).getFavProdCalorie()));
		        
		        Double productSize1 = Double.parseDouble(String.format(Locale.US, "%.2f",Double.parseDouble(favouriteDto.get(position).getFavProdServingSize1())));
		        Double productSize2 = Double.parseDouble(String.format(Locale.US, "%.2f",Double.parseDouble(favouriteDto.get(position).getFavProdServingSize2())));
		        
		        // Calories are rounded to whole numbers in the default locale. Any negative result
		        // contains a minus sign and is shown as "-"; for example, -1 and -0.4 format to
		        // "-1" and "-0".
		        if(productCalories.equalsIgnoreCase("-1.0") || String.valueOf(productCalories).contains("-"))
	        	{
	        		
	        		productCalories = "-";
	        		
	        	}
		        
		        // Only positive serving sizes are listed, most specific combination first.
		        // Calories 121 with size 1 "cup" and the others 0 gives "121 Cal / 1.0 cup". When
		        // no size is positive only the calories are shown.
		        if(productSize>0 && productSize1>0 && productSize2>0)
		        {
		        	viewHolder.textViewFavouriteProductCalorie.setText(productCalories+" Cal / "+productSize+" "+favouriteDto.get(position).getFavProdServingUnit()+" / "+ productSize1+" "+favouriteDto.get(position).getFavProdServingUnit1()+" / "+productSize2+" "+favouriteDto.get(position).getFavProdServingUnit2());
		        }
		        else if(productSize>0 && productSize1>0)
		        {
		        	viewHolder.textViewFavouriteProductCalorie.setText(productCalories+" Cal / "+productSize+" "+favouriteDto.get(position).getFavProdServingUnit()+" / "+ productSize1+" "+favouriteDto.get(position).getFavProdServingUnit1());
		        }
		        else if(productSize>0 && productSize2>0)
		        {
		        	viewHolder.textViewFavouriteProductCalorie.setText(productCalories+" Cal / "+productSize+" "+favouriteDto.get(position).getFavProdServingUnit()+" / "+ productSize2+" "+favouriteDto.get(position).getFavProdServingUnit2());
		    	}
		        else if(productSize1>0 && productSize2>0)
		        {
		        	viewHolder.textViewFavouriteProductCalorie.setText(productCalories+" Cal / "+productSize1+" "+favouriteDto.get(position).getFavProdServingUnit1()+" / "+ productSize2+" "+favouriteDto.get(position).getFavProdServingUnit2());
		        }
		        else if(productSize>0)
		        {
		        	viewHolder.textViewFavouriteProductCalorie.setText(productCalories+" Cal / "+productSize+" "+favouriteDto.get(position).getFavProdServingUnit());
		        }
		        else if(productSize1>0)
		        {
		        	viewHolder.textViewFavouriteProductCalorie.setText(productCalories+" Cal / "+productSize1+" "+favouriteDto.get(position).getFavProdServingUnit1());
		        }
		        else if(productSize2>0)
		        {
		        	viewHolder.textViewFavouriteProductCalorie.setText(productCalories+" Cal / "+productSize2+" "+favouriteDto.get(position).getFavProdServingUnit2());
		        }
		        else
		        {
		        	viewHolder.textViewFavouriteProductCalorie.setText(productCalories+" Cal");
		        }
		    } 
			catch (Exception e) 
			{
				// If any of the three sizes or the calories fails to parse, the whole calorie line
				// is skipped, so a recycled row keeps the text of the item it showed before.
				e.printStackTrace();
		    }
			
			// setImageUrl runs on every bind, so a recycled row switches to this position's image.
			viewHolder.imageViewFavourite.setImageUrl(favouriteDto.get(position).getFavProdImage(), imageLoader);
			// Listeners are replaced on each bind. The captured position is the index at bind
			// time, and it is the index the delete dialog removes.
			viewHolder.imageViewDeleteFavourite.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					alertDialog(mContext,position);
				}
			});
			viewHolder.linearLayoutMain.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only mode 0 navigates; in any other mode the tap is ignored.
					if(mode==0)
					{
						// The detail screen receives the product id, flag, category, name and
						// first serving size and unit, with upc left empty.
						Intent intent = new Intent(mContext,ProductDetailActivity.class);
						intent.putExtra("prodId", favouriteDto.get(position).getFavProdId());
						intent.putExtra("prodFlag", favouriteDto.get(position).getFavProdFlag());
						intent.putExtra("prodCat", favouriteDto.get(position).getFavCategory());
						intent.putExtra("prodName", favouriteDto.get(position).getFavProdName());
						intent.putExtra("prodServingSize", favouriteDto.get(position).getFavProdServingSize());
						intent.putExtra("prodServingUnit", favouriteDto.get(position).getFavProdServingUnit());
						intent.putExtra("upc", "");
						// These static GlobalSettings fields are set before startActivity, so they
						// already hold these values when the detail activity starts.
						GlobalSettings.currentActivity = "";
						GlobalSettings.show = 1;
						GlobalSettings.productDetailFragment = 1;
						GlobalSettings.servingCount = 1;
						GlobalSettings.imageUrl1 = "";
						GlobalSettings.imageUrl2 = "";
						GlobalSettings.productName1 = "";
						GlobalSettings.productName2 = "";
						mContext.startActivity(intent);
					}
				}
			});
			return convertView;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static class ViewHolder {

		private LinearLayout linearLayoutMain;
		private NetworkImageView imageViewFavourite;
		private TextView textViewFavouriteProductName;
		private TextView textViewFavouriteProductCalorie;
		private ImageView imageViewDeleteFavourite;
	}

	/**
	 * Stores the list as JSON under favourite_list, the same key getFavList reads. commit writes
	 * synchronously on the calling thread.
	 */
	private void saveFavList(ArrayList<FavouriteDto> favouriteDtoArrayList)
	{
		json = gson.toJson(favouriteDtoArrayList);
		pref.edit().putString("favourite_list", json).commit();
		Log.d("Fav Size", "Fav Size"+favouriteDtoArrayList.size());
	}
	/**
	 * Replaces favouriteDto with a fresh list parsed from preferences, so a list the caller still
	 * holds is no longer the one shown.
	 */
	private void getFavList()
	{
		Type type = new TypeToken<ArrayList<FavouriteDto>>(){}.getType();
		json = pref.getString("favourite_list", "");
		favouriteDto = gson.fromJson(json, type);
		notifyDataSetChanged();
		Log.d("Fav Size", "Fav Size"+favouriteDto.size());
	}
	/**
	 * Confirms deletion of the item at pos. On yes it removes the item from favouriteDto, redraws,
	 * saves the shortened list, shows a toast, then calls checkLayoutVisibility on the static
	 * FavoritesFragment reference, which must be set while this adapter is in use.
	 */
	private void alertDialog(Context act, final int pos)
	{
		new AlertDialog.Builder(act).setTitle("Alert").setMessage(mContext.getResources().getString(R.string.delete_product))
		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				Log.d("delete", "delete");
				// remove(int) deletes by index and shifts later items down: with [A,B,C] and pos
				// 1, B is removed and C moves to index 1.
				favouriteDto.remove(pos);
				notifyDataSetChanged();
				saveFavList(favouriteDto);
				Toast.makeText(mContext, mContext.getResources().getString(R.string.removed_favorite), Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				FavoritesFragment.fragment.checkLayoutVisibility();
			}
		}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

}
