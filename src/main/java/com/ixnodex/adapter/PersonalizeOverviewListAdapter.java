/*
 * Drives a list of personalize overview rows, one per OverviewJsonDto in the shared list: each row
 * shows a title, a green or red circle, an on/off toggle and a hidden editor with a value, a unit
 * and a more-than/less-than choice. getView builds each row and wires listeners that write edits
 * straight back into the list items and flip per-position flags in hMap, then call
 * notifyDataSetChanged so getView re-renders every row from hMap and isDefVisible. Flipping a
 * row's toggle sends that item's active flag through ChangeConcernStatusAsyncTask. The right arrow
 * joins all items into comma-separated lists and sends them through UpdateOverviewAsyncTask. Both
 * tasks block the screen with a non-cancelable progress dialog until a reply arrives.
 */
package com.ixnodex.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixnodex.activity.R;
import com.ixnodex.dto.OverviewJsonDto;
import com.ixnodex.fragments.PersonalizeFragment;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonalizeOverviewListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<OverviewJsonDto> arrayList;
	private ViewHolder viewHolder;
	private ListView listView;
	/**
	 * Position of the row last opened by a click. Starting at 600 makes the first click at any
	 * lower position count as a different row, which resets hMap.
	 */
	private int prevPos=600;
	private int prevPosDetail=600;
	/**
	 * Chooses how an open row is drawn, for the whole adapter: true shows the description text,
	 * false shows the editor panel. The latest click sets it.
	 */
	private boolean isDefVisible = false;
	private LayoutInflater layoutInflater;
	// Expanded state of each row, keyed by position
	private HashMap<Integer, Boolean> hMap=new HashMap<Integer, Boolean>();
	private HashMap<Integer, Boolean> hMapDetail=new HashMap<Integer, Boolean>();
	private String strTemp="";
	/**
	 * The list is kept by reference, so every edit made in a row changes the caller's items. The
	 * ListView is kept so clicks can scroll it.
	 */
	public PersonalizeOverviewListAdapter(ArrayList<OverviewJsonDto> arrList,Context context,ListView listview) {
		this.mContext = context;
		this.arrayList = arrList;
		layoutInflater = LayoutInflater.from(mContext);
		listView=listview;

	}

	@Override
	public int getCount() {
		// Rows are read from arrayList by position, so getItem and getItemId below are not used by
		// this adapter to find data.
		return arrayList.size();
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
		// A fresh row is inflated on every call and convertView is replaced. The viewHolder field
		// is overwritten each time, so click listeners copy it into rowHolder to keep this row's
		// views.
		viewHolder = new ViewHolder();
		final ViewHolder rowHolder = viewHolder;
		convertView = layoutInflater.inflate(R.layout.list_item_overview, null);
		// Clears focus from whatever view holds it before this row is built.
		View currentFocus = ((Activity) mContext).getCurrentFocus();
		if (currentFocus != null) currentFocus.clearFocus();
		viewHolder.textViewOverviewTitle = (TextView) convertView.findViewById(R.id.txt_overview_title);
		viewHolder.textViewOverviewDetail = (TextView) convertView.findViewById(R.id.txt_overview_subtitle);
		viewHolder.imageViewIsGoodBad = (ImageView) convertView.findViewById(R.id.imgVw_personalize_overview);
		viewHolder.switchOverview = (ToggleButton) convertView.findViewById(R.id.switch_overview);
		viewHolder.imageViewMiddleArrow = (ImageView) convertView.findViewById(R.id.imgVw_arrow_middle);
		viewHolder.imageViewRightArrow = (ImageView) convertView.findViewById(R.id.imgVw_arrow_right);
		viewHolder.relativeLayoutDetail = (RelativeLayout) convertView.findViewById(R.id.relative_hide_show);
		viewHolder.textViewOverviewTitle.setText(arrayList.get(position).getOverview());
		viewHolder.textViewOverviewDetail.setText(arrayList.get(position).getDescription());
		viewHolder.editTextDefaultValue = (EditText) convertView.findViewById(R.id.editt_text_default_value);
		viewHolder.textViewUnit = (TextView) convertView.findViewById(R.id.txt_unit_value);
		viewHolder.radioGroup = (RadioGroup) convertView.findViewById(R.id.radiogroup);
		viewHolder.radioBtnMoreThan = (RadioButton) convertView.findViewById(R.id.radio_more_than);
		viewHolder.radioBtnlessThan = (RadioButton) convertView.findViewById(R.id.radio_less_than);
		viewHolder.relativeMain = (RelativeLayout) convertView.findViewById(R.id.rl_main);
		// Collapsed state: the editor panel, right arrow and description are hidden, and the
		// circle, middle arrow and switch are shown. The hMap check below may change this.
		viewHolder.relativeLayoutDetail.setVisibility(View.GONE);
		viewHolder.imageViewRightArrow.setVisibility(View.GONE);
		viewHolder.imageViewIsGoodBad.setVisibility(View.VISIBLE);
		viewHolder.imageViewMiddleArrow.setVisibility(View.VISIBLE);
		viewHolder.textViewOverviewDetail.setVisibility(View.GONE);
		viewHolder.switchOverview.setVisibility(View.VISIBLE);
		
		// Only a position whose hMap entry is true is drawn open: with the description when
		// isDefVisible is true, or with the editor and right arrow, hiding the circle and switch,
		// when it is false. A false entry, a missing key or an empty map leaves the row collapsed.
		if(hMap.size()>0)
		{
			if (hMap.containsKey(position)) {
				if (hMap.get(position).equals(true)) {
					if(isDefVisible)
					{
						viewHolder.textViewOverviewDetail.setVisibility(View.VISIBLE);
						viewHolder.relativeLayoutDetail.setVisibility(View.GONE);
						viewHolder.imageViewMiddleArrow.setVisibility(View.INVISIBLE);
						viewHolder.imageViewRightArrow.setVisibility(View.GONE);
						viewHolder.imageViewIsGoodBad.setVisibility(View.VISIBLE);
						viewHolder.switchOverview.setVisibility(View.VISIBLE);
					}
					else
					{
						viewHolder.textViewOverviewDetail.setVisibility(View.GONE);
						viewHolder.relativeLayoutDetail.setVisibility(View.VISIBLE);
						viewHolder.imageViewMiddleArrow.setVisibility(View.INVISIBLE);
						viewHolder.imageViewRightArrow.setVisibility(View.VISIBLE);
						viewHolder.imageViewIsGoodBad.setVisibility(View.INVISIBLE);
						viewHolder.switchOverview.setVisibility(View.INVISIBLE);
					}

				}
				
			} else 
			{
				viewHolder.textViewOverviewDetail.setVisibility(View.GONE);
				viewHolder.relativeLayoutDetail.setVisibility(View.GONE);
				viewHolder.imageViewRightArrow.setVisibility(View.GONE);
				viewHolder.textViewOverviewDetail.setVisibility(View.GONE);
				viewHolder.imageViewIsGoodBad.setVisibility(View.VISIBLE);
				viewHolder.imageViewMiddleArrow.setVisibility(View.VISIBLE);
				viewHolder.switchOverview.setVisibility(View.VISIBLE);

			}
		}


		// The item's good/bad flag picks the green or red circle behind the indicator image.
		if (arrayList.get(position).isGoodBad()) {    // Good-Bad Overview indication
			viewHolder.imageViewIsGoodBad.setBackgroundResource(R.drawable.nutrition_green_circle);

		} else {
			
			viewHolder.imageViewIsGoodBad.setBackgroundResource(R.drawable.nutrition_red_circle);
		}

		// The text is set before the TextWatcher is added further down, so filling the row does
		// not write back into the item.
		viewHolder.editTextDefaultValue.setText(arrayList.get(position).getDefault_value());
		viewHolder.editTextDefaultValue.setImeOptions(EditorInfo.IME_ACTION_DONE);
		//Arrows
		if (arrayList.get(position).getDefault_value().equals("-1")) {
			viewHolder.imageViewMiddleArrow.setImageResource(R.drawable.light_down_arrow);
			viewHolder.imageViewMiddleArrow.setEnabled(false);
			viewHolder.imageViewMiddleArrow.setVisibility(View.INVISIBLE);
			if(arrayList.get(position).isActive()) {
				// The switch is checked here before its listener is attached further down, so
				// building a row never sends a status request.
				viewHolder.switchOverview.setChecked(true);
			}
			else {
				viewHolder.switchOverview.setChecked(false);
			}
		}
		else {                                   //Default value
			// When the item is inactive, the light arrow is shown and disabled, so clicking it
			// does not open the editor until the switch is turned on.
			viewHolder.imageViewMiddleArrow.setImageResource(R.drawable.arrow_down);
			if (arrayList.get(position).isActive()) {
				viewHolder.switchOverview.setChecked(true);
				viewHolder.imageViewMiddleArrow.setImageResource(R.drawable.arrow_down);
			}
			else {
				viewHolder.switchOverview.setChecked(false);
				viewHolder.imageViewMiddleArrow.setImageResource(R.drawable.light_down_arrow);
				viewHolder.imageViewMiddleArrow.setEnabled(false);
			}
		}

		// A unit of "-1" is shown as "%". Any other unit is shown as stored.
		if (arrayList.get(position).getUnit().equals("-1")) {
			viewHolder.textViewUnit.setText("%");
		} else {
			viewHolder.textViewUnit.setText(arrayList.get(position).getUnit());
		}
		// More than / less than
		if (arrayList.get(position).isGreater()) {
			viewHolder.radioBtnMoreThan.setChecked(true);
			viewHolder.radioBtnMoreThan.setButtonDrawable(R.drawable.radio_on);
		} else {
			viewHolder.radioBtnlessThan.setChecked(true);
			viewHolder.radioBtnlessThan.setButtonDrawable(R.drawable.radio_on);
		}

		// The choice is matched by the button's label: "More than:" sets isGreater true and any
		// other checked button sets it false. The change is then rebuilt into every row.
		viewHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb = (RadioButton) group.findViewById(checkedId);
				if (null != rb && checkedId > -1) {

					if (rb.getText().equals("More than:")) {
						arrayList.get(position).setGreater(true);
						viewHolder.radioBtnMoreThan.setButtonDrawable(R.drawable.radio_on);
						viewHolder.radioBtnlessThan.setButtonDrawable(R.drawable.radio_off);
						Log.e("IS GERATER++++", arrayList.get(position).isGreater() + "");
					}
					else {
						arrayList.get(position).setGreater(false);
						Log.e("IS GERATER++++", arrayList.get(position).isGreater() + "");
						viewHolder.radioBtnlessThan.setButtonDrawable(R.drawable.radio_on);
						viewHolder.radioBtnMoreThan.setButtonDrawable(R.drawable.radio_off);
					}
				}
				notifyDataSetChanged();
			}
		});
		// Arrows
		viewHolder.imageViewMiddleArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Views of the row this listener was bound to.
				ViewHolder viewHolder = rowHolder;
				// The clicked row's id is stored in the static GlobalSettings, and the fragment's
				// Reset label is shown.
				GlobalSettings.overViewID = arrayList.get(position).getOverviewID();
				Log.e("OVERID++GlobalSettings", GlobalSettings.overViewID + "");
				hideSoftKeyboard((Activity) mContext);

				PersonalizeFragment.personalizeFragment.textviewReset.setVisibility(View.VISIBLE);
				PersonalizeFragment.personalizeFragment.textviewReset.setText("Reset");

				// Clicking a row other than prevPos sets the keys 0 to hMap.size()-1 to false,
				// collapsing rows opened earlier once getView runs again.
				if(prevPos!=position)
				{
					for(int i=0;i<hMap.size();i++)
					{
						hMap.put(i, false);
					}
				}
				// Whether to open or close depends on this row's current editor panel visibility.
				// Opening records prevPos and selects the editor form.
				if (viewHolder.relativeLayoutDetail.getVisibility() == View.GONE) {
					Log.d("Visible", "Visible");
					viewHolder.textViewOverviewDetail.setVisibility(View.GONE);
					viewHolder.relativeLayoutDetail.setVisibility(View.VISIBLE);
					viewHolder.imageViewRightArrow.setVisibility(View.VISIBLE);
					viewHolder.imageViewIsGoodBad.setVisibility(View.INVISIBLE);
					viewHolder.imageViewMiddleArrow.setVisibility(View.INVISIBLE);
					viewHolder.switchOverview.setVisibility(View.INVISIBLE);
					prevPos=position;
					isDefVisible=false;
					// An existing entry is flipped rather than forced true. For example, {2:false}
					// becomes {2:true}, and a missing key is added as true.
					if (hMap.containsKey(position)) 
					{
						hMap.put(position,!hMap.get(position));
					}
					else 
					{
						hMap.put(position, true);
					}
				} else {
					Log.d("Gone", "Gone");
					viewHolder.textViewOverviewDetail.setVisibility(View.GONE);
					viewHolder.relativeLayoutDetail.setVisibility(View.GONE);
					viewHolder.imageViewRightArrow.setVisibility(View.GONE);
					viewHolder.imageViewIsGoodBad.setVisibility(View.VISIBLE);
					viewHolder.imageViewMiddleArrow.setVisibility(View.VISIBLE);
					viewHolder.switchOverview.setVisibility(View.VISIBLE);

					if (hMap.containsKey(position)) 
					{
						hMap.put(position,!hMap.get(position));
					}
					else 
					{
						hMap.put(position, false);
					}
				}
				// Runs after the current layout pass. If the clicked row is the last visible one,
				// the list scrolls 300 pixels over 200 ms so the opened editor comes into view,
				// then rows are rebuilt.
				listView.post(new Runnable()
				{
					@Override
					public void run() {
						if(position==listView.getLastVisiblePosition())
						{
							listView.smoothScrollBy(300,200);
							notifyDataSetChanged();
						}else {
							Log.e("FIRST--CLICKED", "*****");
						}


					}
				});

				// Rebuilding the rows replaces the direct visibility changes above with what
				// getView derives from hMap and isDefVisible.
				notifyDataSetChanged();
			}
		});

		//Default Value
		viewHolder.editTextDefaultValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Done hides the keyboard and the cursor. Returning true consumes the action, and
				// any other action returns false.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					hideSoftKeyboard((Activity) mContext);
					viewHolder.editTextDefaultValue.setCursorVisible(false);
					handled = true;
				}
				return handled;

			}
		});

		//OverviewJsonDto Title
		viewHolder.textViewOverviewTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				ViewHolder viewHolder = rowHolder;
				Log.d("Gone", "Gone");
				PersonalizeFragment.personalizeFragment.textviewReset.setVisibility(View.GONE);
				PersonalizeFragment.personalizeFragment.textviewReset.setText("Reset");
				if(prevPos!=position)
				{
					for(int i=0;i<hMap.size();i++)
					{
						hMap.put(i, false);
					}
				}
				if (viewHolder.textViewOverviewDetail.getVisibility() == View.GONE) {
					Log.d("Visible", "Visible");
					viewHolder.textViewOverviewDetail.setVisibility(View.VISIBLE);
					viewHolder.relativeLayoutDetail.setVisibility(View.GONE);
					viewHolder.imageViewMiddleArrow.setVisibility(View.GONE);
					prevPos=position;
					isDefVisible=true;
					if (hMap.containsKey(position)) 
					{
						hMap.put(position,!hMap.get(position));
					}
					else 
					{
						hMap.put(position, true);
					}
				} else {
					Log.d("Gone", "Gone");
					viewHolder.textViewOverviewDetail.setVisibility(View.GONE);
					viewHolder.relativeLayoutDetail.setVisibility(View.GONE);
					viewHolder.imageViewMiddleArrow.setVisibility(View.GONE);

					if (hMap.containsKey(position)) 
					{
						hMap.put(position,!hMap.get(position));
					}
					else 
					{
						hMap.put(position, false);
					}
				}
				listView.post(new Runnable()
				{
					@Override
					public void run() {
						
						if(position==listView.getLastVisiblePosition())
						{
							listView.smoothScrollBy(60,200);
							notifyDataSetChanged();
						}
						else {
							
							Log.e("FIRST--CLICKED", "*****");
						}
					}
				});

				notifyDataSetChanged();
			}
		});
		// The right arrow first sends every item's current state, then closes the row the same way
		// the title does.
		viewHolder.imageViewRightArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				ViewHolder viewHolder = rowHolder;
				Log.d("Gone", "Gone");
				hideSoftKeyboard((Activity) mContext);
				PersonalizeFragment.personalizeFragment.textviewReset.setVisibility(View.GONE);
				PersonalizeFragment.personalizeFragment.textviewReset.setText("Reset");
				if(arrayList!=null){
					if(arrayList.size()!=0){
						String ovIds="";
						String ovDefValue="";
						String ovActive="";
						String overview_Greater="";
						// Builds four parallel lists, adding a comma after each item but the last.
						// For example, items with ids 5 and 7, values "10" and "-1", active true
						// and false, and greater false and true give "5,7", "10,-1", "true,false"
						// and "false,true".
						for(int i=0;i<arrayList.size();i++){
							ovIds+=arrayList.get(i).getOverviewID();
							ovDefValue+=arrayList.get(i).getDefault_value();
							ovActive+=arrayList.get(i).isActive();
							overview_Greater+=arrayList.get(i).isGreater();
							if(!(i==arrayList.size()-1))
								ovIds+=",";
							if(!(i==arrayList.size()-1))
								ovDefValue+=",";
							if(!(i==arrayList.size()-1))
								ovActive+=",";
							if(!(i==arrayList.size()-1))
								overview_Greater+=",";
						}
						(new UpdateOverviewAsyncTask()).execute(ovIds,ovDefValue,ovActive,overview_Greater);
					}
				}
				if(prevPos!=position)
				{
					for(int i=0;i<hMap.size();i++)
					{
						hMap.put(i, false);
					}
				}
				if (viewHolder.imageViewRightArrow.getVisibility() == View.GONE) 
				{
					Log.d("Visible", "Visible");

					viewHolder.textViewOverviewDetail.setVisibility(View.VISIBLE);
					viewHolder.relativeLayoutDetail.setVisibility(View.GONE);
					viewHolder.imageViewMiddleArrow.setVisibility(View.GONE);
					prevPos=position;
					isDefVisible=true;
					if (hMap.containsKey(position)) 
					{
						hMap.put(position,!hMap.get(position));
					}
					else 
					{
						hMap.put(position, true);
					}
				} else {
					Log.d("Gone", "Gone");
					viewHolder.textViewOverviewDetail.setVisibility(View.GONE);
					viewHolder.relativeLayoutDetail.setVisibility(View.GONE);
					viewHolder.imageViewMiddleArrow.setVisibility(View.GONE);

					if (hMap.containsKey(position)) 
					{
						hMap.put(position,!hMap.get(position));
					}
					else 
					{
						hMap.put(position, false);
					}

				}
				listView.post(new Runnable()
				{
					@Override
					public void run() {
						if(position==listView.getLastVisiblePosition())
						{
							listView.smoothScrollBy(60,200);
							notifyDataSetChanged();
						}else {
							Log.e("FIRST--CLICKED", "*****");
						}


					}
				});

				notifyDataSetChanged();
			}
		});

		// Each change writes the active flag into the item, rebuilds the rows, and passes the
		// position as text to the task, which reads the item again in the background.
		viewHolder.switchOverview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					arrayList.get(position).setActive(true);
					notifyDataSetChanged();
					(new ChangeConcernStatusAsyncTask()).execute(String.valueOf(position));
				} else {
					arrayList.get(position).setActive(false);
					notifyDataSetChanged();
					Log.e("GetOverview--NAME", arrayList.get(position).getOverview());
					(new ChangeConcernStatusAsyncTask()).execute(String.valueOf(position));
				}
			}
		});
		// Every keystroke overwrites the item's default value, so the right arrow's save sends
		// whatever text the field currently holds.
		viewHolder.editTextDefaultValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				// strTemp only takes the pre-edit text while it is still empty, so it keeps the
				// text from before the first edit.
				if (strTemp.equalsIgnoreCase(""))
					strTemp = String.valueOf(s);

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				arrayList.get(position).setDefault_value(s.toString());
				Log.e("DEFAULT++++",arrayList.get(position).getDefault_value());
			}
		});

		return convertView;
	}
	/**
	 * The keyboard is closed using the focused view's window token. When nothing has focus, the
	 * NullPointerException is caught and the call does nothing.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		} catch (NullPointerException e) {

		}
	}
	/**
	 * Sends one item's active flag. Its single argument is the row position as a decimal string.
	 */
	private class ChangeConcernStatusAsyncTask extends AsyncTask<String, Void, String> {

		private ProgressDialog progressDialog;
		private String result;

		public ChangeConcernStatusAsyncTask() {
			super();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it.
			progressDialog = new ProgressDialog(mContext,ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... strings) {
			// The position is parsed back to an int and used to read the item's id and active
			// flag. It then builds the request from the device id, the overview id and isactive,
			// and passes it to the app's data service getResponse.
			String positionStr = strings[0];
			int pos = Integer.valueOf(positionStr);
			Log.e("POS*************", pos + "");
			result = AppController.getInstance().getServiceManager().getInRFoodDataService().getResponse("http://mobileapi.groceryapp.example/groceryapi/values/Set_overviewonoff?udid=" + GlobalSettings.deviceId + "&overviewid=" + arrayList.get(pos).getOverviewID() + "&isactive=" + arrayList.get(pos).isActive());
			System.out.println(" URL " + "http://mobileapi.groceryapp.example/groceryapi/values/Set_overviewonoff?udid=" + GlobalSettings.deviceId + "&overviewid=" + arrayList.get(pos).getOverviewID() + "&isactive=" + arrayList.get(pos).isActive());
			System.out.println(" RESULT " + result);
			return result;
		}

		@Override
		protected void onPostExecute(String res) {
			super.onPostExecute(res);
			// The reply is only logged, and the dialog is dismissed afterwards.
			System.out.println(" Concern status change Response: " + res);
			Log.e(" Concern status change Response:--", res);
			try {
				res.equalsIgnoreCase("");
			} catch (Exception e) {
				e.printStackTrace();
			}
			progressDialog.dismiss();
		}
	}

	/**
	 * class for async task to update overview
	 *
	 */
	private class UpdateOverviewAsyncTask extends AsyncTask<String,Void,String> {

		private ProgressDialog progressDialog;
		private String result;

		public UpdateOverviewAsyncTask() {
			super();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(mContext,ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... strings) {

			// Each joined list is encoded with Uri.encode, so its commas and any reserved
			// characters in typed values are escaped before they go into the query string.
			String ovIds=Uri.encode(strings[0]);
			String ovDefValues=Uri.encode(strings[1]);
			String ovActive=Uri.encode(strings[2]);
			String overview_Greater=Uri.encode(strings[3]);
			Log.e("PARA::::::",ovIds);
			result = AppController.getInstance().getServiceManager().getInRFoodDataService().getResponse("http://mobileapi.groceryapp.example/groceryapi/values/Set_overview?udid=" + GlobalSettings.deviceId + "&overviewid=" + ovIds + "&value=" + ovDefValues+"&isactive="+ovActive+"&isgreater="+overview_Greater);
			Log.e("IS GREATER*****************", overview_Greater);
			Log.e("UPDATE_OVERVIEW_URL ", "http://mobileapi.groceryapp.example/groceryapi/values/Set_overview?udid=" + GlobalSettings.deviceId + "&overviewid=" + ovIds + "&value=" + ovDefValues+"&isactive="+ovActive+"&isgreater="+overview_Greater);
			Log.e("UPDATE_OVERVIEW_RES ", result);
			return result;
		}

		@Override
		protected void onPostExecute(String res) {
			super.onPostExecute(res);

			Log.e(" UPDATE OVERVIEW URL RESULT:--",res);
			try {

				if(!res.equalsIgnoreCase("")){
					Log.e("Overview--->>",res+"");
				}else{
					Log.e("---NO-VALUE--","************");
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			progressDialog.dismiss();
			notifyDataSetChanged();


		}
	}
	/**
	 * Holds the views of one row, so its listeners can change them without searching the layout
	 * again.
	 */
	public static class ViewHolder {
		ImageView imageViewIsGoodBad, imageViewMiddleArrow, imageViewRightArrow;
		TextView textViewOverviewTitle, textViewOverviewDetail, textViewUnit;
		EditText editTextDefaultValue;
		RadioGroup radioGroup;
		RadioButton radioBtnMoreThan, radioBtnlessThan;
		RelativeLayout relativeLayoutDetail,relativeMain;
		LinearLayout layoutMain;
		ToggleButton switchOverview;
	}

}
