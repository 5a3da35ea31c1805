/*
 * Binds history product records to recycled rows showing a network thumbnail, the product name and
 * a calories-per-serving line. In mode 1 a delete icon removes the record through
 * HistoryFragment.fragment, and in mode 0 tapping a row resets several GlobalSettings fields and
 * opens ProductDetailActivity with the product's identifiers as extras. Images load through the
 * shared Volley ImageLoader from AppController.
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
import com.ixnodex.activity.ProductDetailActivity;
import com.ixnodex.activity.R;
import com.ixnodex.dto.HistoryProductDto;
import com.ixnodex.fragments.HistoryFragment;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;

import java.util.ArrayList;
import java.util.Locale;

public class HistoryProductListAdapter extends BaseAdapter{
	
	private ImageLoader imageLoader;
	private LayoutInflater layoutInflater;
	
	/**
	 * Stored as the row view's tag so a recycled row reuses its looked-up children.
	 */
	public static class ViewHolder
	{
		private NetworkImageView imageViewFavourite;
		private LinearLayout linearLayoutMain;
		private TextView textViewFavouriteProductName,textViewFavouriteProductCalorie;
		private ImageView imageViewDeleteFavourite;
	}
	private Context mContext;
	private ArrayList<HistoryProductDto> historyProducts;
	private int mode;
	private SharedPreferences pref;
	private String json;
	
	/**
	 * Written only by the dialog's "no" button and returned by alertDialog.
	 */
	String result = "";
	
	private Gson gson = new Gson();

	
	public HistoryProductListAdapter(ArrayList<HistoryProductDto> historyProducts, Context context,int mode) {
		mContext = context;
		this.historyProducts = historyProducts;
		this.mode = mode;
		layoutInflater =  LayoutInflater.from(mContext);
		imageLoader = AppController.getInstance().getImageLoader();
		pref = mContext.getSharedPreferences("IxnoDex", Context.MODE_PRIVATE);
	}


	@Override
	public int getCount() {
		System.out.println("Adapter Array Size: "+historyProducts.size());
		return historyProducts.size();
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
		ViewHolder viewHolder;
		// Inflates only when the list passes no view to reuse; otherwise the holder comes back
		// from the tag.
		if (view == null) 
		{
			viewHolder = new ViewHolder();
			view = layoutInflater.inflate(R.layout.list_item_favourite, null);
			viewHolder.linearLayoutMain = (LinearLayout)view.findViewById(R.id.ll_favorite_detail);
			viewHolder.imageViewFavourite = (NetworkImageView)view.findViewById(R.id.imgVw_favourite_product);
			viewHolder.textViewFavouriteProductName = (TextView)view.findViewById(R.id.txt_favourite_product_name);
			viewHolder.textViewFavouriteProductCalorie = (TextView)view.findViewById(R.id.txt_favourite_product_calorie);
			viewHolder.imageViewDeleteFavourite = (ImageView)view.findViewById(R.id.imgVw_delete_favourite);
			// Shown in place of the network image until the product's image URL has loaded.
			viewHolder.imageViewFavourite.setDefaultImageResId(R.drawable.no_product_thumb);
			view.setTag(viewHolder);
		} 
		else 
		{
			viewHolder = (ViewHolder) view.getTag();
		}
		
		if(mode == 1)
		{
			viewHolder.imageViewDeleteFavourite.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.imageViewDeleteFavourite.setVisibility(View.GONE);
		}
		viewHolder.textViewFavouriteProductName.setText(historyProducts.get(position).getHistoryProdName());
		// Cleared first because a recycled row may still show the previous product's text, and a
		// parse failure below leaves it empty.
		viewHolder.textViewFavouriteProductCalorie.setText("");
		
		try {
			// Each serving size is rounded to two decimals by formatting in Locale.US, which
			// guarantees a '.' separator for the reparse; "12.345" becomes 12.35, and a null or
			// non-numeric value throws into the catch below.
			Double servingSize = Double.parseDouble(String.format(Locale.US, "%.2f", Double.parseDouble(historyProducts.get(position).getHistoryProdServingSize())));
			// Calories are rounded to whole numbers, so "180.6" gives "181"; any negative result
			// contains "-" and is shown as just "-".
			String calories = String.format("%.0f", Double.parseDouble(historyProducts.get(position).getHistoryProdCalorie()));
			Double servingSize1 = Double.parseDouble(String.format(Locale.US, "%.2f", Double.parseDouble(historyProducts.get(position).getHistoryProdServingSize1())));
			Double servingSize2 = Double.parseDouble(String.format(Locale.US, "%.2f", Double.parseDouble(historyProducts.get(position).getHistoryProdServingSize2())));			
			
			
			
			if(calories.equalsIgnoreCase("-1.0")||String.valueOf(calories).contains("-"))
			{
				calories="-";
			}
			// Only sizes above zero are listed, all three first, then pairs, then one; with sizes
			// 1.0 cup, 0 and 240.0 ml and 110 calories the text is "110 Cal / 1.0 cup / 240.0 ml",
			// and with none positive it stays empty.
			if(servingSize>0&&servingSize1>0&&servingSize2>0)
			viewHolder.textViewFavouriteProductCalorie.setText(calories+" Cal / "+ servingSize+" "+historyProducts.get(position).getHistoryProdServingUnit()+" / "+ servingSize1+" "+historyProducts.get(position).getHistoryProdServingUnit1()+" / "+ servingSize2+" "+historyProducts.get(position).getHistoryProdServingUnit2());
			else if(servingSize>0&&servingSize1>0)
				viewHolder.textViewFavouriteProductCalorie.setText(calories+" Cal / "+ servingSize+" "+historyProducts.get(position).getHistoryProdServingUnit()+" / "+ servingSize1+" "+historyProducts.get(position).getHistoryProdServingUnit1());
			else if(servingSize>0&&servingSize2>0)
				viewHolder.textViewFavouriteProductCalorie.setText(calories+" Cal / "+ servingSize+" "+historyProducts.get(position).getHistoryProdServingUnit()+" / "+ servingSize2+" "+historyProducts.get(position).getHistoryProdServingUnit2());
			else if(servingSize1>0&&servingSize2>0)
				viewHolder.textViewFavouriteProductCalorie.setText(calories+" Cal / "+ servingSize1+" "+historyProducts.get(position).getHistoryProdServingUnit1()+" / "+ servingSize2+" "+historyProducts.get(position).getHistoryProdServingUnit2());
			else if(servingSize>0)
				viewHolder.textViewFavouriteProductCalorie.setText(calories+" Cal / "+ servingSize+" "+historyProducts.get(position).getHistoryProdServingUnit());
			else if(servingSize1>0)
				viewHolder.textViewFavouriteProductCalorie.setText(calories+" Cal / "+ servingSize1+" "+historyProducts.get(position).getHistoryProdServingUnit1());
			else if(servingSize2>0)
				viewHolder.textViewFavouriteProductCalorie.setText(calories+" Cal / "+ servingSize2+" "+historyProducts.get(position).getHistoryProdServingUnit2());
		} catch (Exception e) {
			e.printStackTrace();
		}
		viewHolder.imageViewFavourite.setImageUrl(historyProducts.get(position).getHistoryProdImage(), imageLoader);
		
		viewHolder.imageViewDeleteFavourite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("delete", "delete");
				// Removes the record at the position bound to this row, hands it to
				// HistoryFragment, then redraws and lets the fragment react to the new list size.
				HistoryFragment.fragment.removeFromHistory(historyProducts.remove(position));
				notifyDataSetChanged();
				Toast.makeText(mContext, mContext.getResources().getString(R.string.deleted_successfully), Toast.LENGTH_SHORT).show();
				HistoryFragment.fragment.checkLayoutVisibility();
			}
		});
		
		viewHolder.linearLayoutMain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mode == 0)
				{
					Intent intent = new Intent(mContext, ProductDetailActivity.class);
					// Passes the product's id, flag, category, name and first serving size and
					// unit, with an empty "upc".
					intent.putExtra("prodId",historyProducts.get(position).getHistoryProdId());
					intent.putExtra("prodFlag",historyProducts.get(position).getHistoryProdFlag());
					intent.putExtra("prodCat",historyProducts.get(position).getHistoryCategory());
					intent.putExtra("prodName",historyProducts.get(position).getHistoryProdName());
					intent.putExtra("prodServingSize",historyProducts.get(position).getHistoryProdServingSize());
					intent.putExtra("prodServingUnit",historyProducts.get(position).getHistoryProdServingUnit());
					intent.putExtra("upc","");
					// Resets the shared screen state before launch: serving count back to 1.0 and
					// both image URL and product name slots cleared.
					GlobalSettings.currentActivity = "";
					GlobalSettings.show = 1;
					GlobalSettings.productDetailFragment = 1;
					GlobalSettings.servingCount = 1.0;
					GlobalSettings.imageUrl1 = "";
					GlobalSettings.imageUrl2 = "";
					GlobalSettings.productName1 = "";
					GlobalSettings.productName2 = "";
					mContext.startActivity(intent);  
				}
			}
		});
		
		
		return view;
	}

	// Function Save History List
	private void saveHistoryList() {
		// Writes the whole list as JSON under "history_product_list" in the "IxnoDex" preferences,
		// committing synchronously.
		json = gson.toJson(historyProducts);
		pref.edit().putString("history_product_list", json).commit();
		Log.d("History Prod Size", "History Prod Size"+historyProducts.size());
	}
	
	
	// Function Show Dialog
			private String alertDialog(Context act, final int pos) 
			{
				// show() returns without waiting for a button, so the returned value is whatever
				// result held beforehand: empty unless an earlier "no" set it; "yes" removes pos,
				// redraws and saves.
				new AlertDialog.Builder(act)
				.setTitle("Alert")
				.setMessage(mContext.getResources().getString(R.string.delete_product))
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
				{ public void onClick(DialogInterface dialog, int which) 
				{
					Log.d("delete", "delete");
					
					
					historyProducts.remove(pos);
					notifyDataSetChanged();
					saveHistoryList();
					dialog.dismiss();

				} })
				.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() 
				{ 
					public void onClick(DialogInterface dialog, int which)
					{
						result = "no";
						dialog.dismiss(); 
					}
				})
				.setIcon(android.R.drawable.ic_dialog_alert).show();
				return result;
			}

}
