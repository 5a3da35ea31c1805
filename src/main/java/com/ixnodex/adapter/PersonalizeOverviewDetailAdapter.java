/*
 * Binds a list of OverviewJsonDto items to rows. Each row shows a title, a unit, a good/bad icon
 * and a hidden panel that holds a more-than/less-than choice and an editable default value.
 * Tapping a row's main layout records it as expanded in hMap and marks the row tapped before it,
 * tracked by prevPos, as collapsed. It then calls notifyDataSetChanged so that getView rebuilds
 * every row from hMap. Radio and text edits are written straight into the items of the
 * constructor's list, and getCheckedItems hands that same list back.
 */
package com.ixnodex.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixnodex.activity.R;
import com.ixnodex.dto.OverviewJsonDto;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonalizeOverviewDetailAdapter extends BaseAdapter {
	ArrayList<OverviewJsonDto> arrayList;
	SparseBooleanArray mSparseBooleanArray;
	/**
	 * Holds items whose row is opened again after it was already in hMap; each item is added once
	 * at most.
	 */
	ArrayList<OverviewJsonDto> selectedItemArrayList;
	private LayoutInflater layoutInflater;
	private ViewHolder viewHolder;

	private Context mContext;
	private ListView listView;

	// expanded state of each row, keyed by position
	private HashMap<Integer, Boolean> hMap = new HashMap<Integer, Boolean>();
	/**
	 * prevPos is the position tapped last and starts at 0, so the first tap also records position
	 * 0 as collapsed in hMap.
	 */
	private int prevPos, previousPos, currPos;

	/**
	 * The context must be an Activity, because the click and editor handlers cast it to one to
	 * hide the keyboard; list is kept so the view can scroll when the last visible row expands.
	 */
	public PersonalizeOverviewDetailAdapter(
			ArrayList<OverviewJsonDto> arrayList, Context context, ListView list) {
		this.mContext = context;
		this.arrayList = arrayList;
		this.layoutInflater = LayoutInflater.from(mContext);
		mSparseBooleanArray = new SparseBooleanArray();
		selectedItemArrayList = new ArrayList<OverviewJsonDto>();

		layoutInflater = LayoutInflater.from(mContext);

		listView = list;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		Log.e("GETID---POSITION", "" + position);
		return position;
	}

	@Override
	public View getView(final int position, View overviewView,
			final ViewGroup parent) {
		// A fresh row is inflated on every call and the passed-in view is never reused, so no row
		// state carries between positions; the expanded state comes only from hMap.
		viewHolder = new ViewHolder();

		overviewView = layoutInflater.inflate(
				R.layout.list_item_overview_detail, null);
		viewHolder.textViewOverviewTitle = (TextView) overviewView
				.findViewById(R.id.txt_overview_detail_title);
		viewHolder.textViewUnit = (TextView) overviewView
				.findViewById(R.id.txt_unit_value);
		viewHolder.textViewPerServing = (TextView) overviewView
				.findViewById(R.id.txt_per_serving);
		viewHolder.editTextDefaultValue = (EditText) overviewView
				.findViewById(R.id.editt_text_default_value);
		viewHolder.imageViewIsGoodBad = (ImageView) overviewView
				.findViewById(R.id.imgVw_overview_detail);
		viewHolder.imageViewArrow = (ImageView) overviewView
				.findViewById(R.id.imgVw_arrow_button);
		viewHolder.radioGroup = (RadioGroup) overviewView
				.findViewById(R.id.radiogroup);
		viewHolder.radioBtnMoreThan = (RadioButton) overviewView
				.findViewById(R.id.radio_more_than);
		viewHolder.radioBtnlessThan = (RadioButton) overviewView
				.findViewById(R.id.radio_less_than);
		viewHolder.relative_hide_show = overviewView
				.findViewById(R.id.relative_hide_show);
		viewHolder.layoutMain = (LinearLayout) overviewView
				.findViewById(R.id.layout_main);

		// The panel starts hidden and is shown only when hMap holds true for this position.
		viewHolder.relative_hide_show.setVisibility(View.GONE);

		overviewView.setTag(viewHolder);

		// A position mapped to false keeps the hidden panel and the layout's own arrow, a position
		// missing from the map gets arrow_down, and an empty map leaves the layout defaults.
		if (hMap.size() > 0) {
			if (hMap.containsKey(position)) {
				if (hMap.get(position) == true) {
					viewHolder.relative_hide_show.setVisibility(View.VISIBLE);
					viewHolder.imageViewArrow.setImageResource(R.drawable.arrow_up);
				}
			}else{
				viewHolder.relative_hide_show.setVisibility(View.GONE);
				viewHolder.imageViewArrow.setImageResource(R.drawable.arrow_down);
			}
		}

		viewHolder.textViewOverviewTitle.setText(arrayList.get(position)
				.getOverview());
		// A unit of "-1" is displayed as a percent sign.
		if (arrayList.get(position).getUnit().equals("-1")) {
			viewHolder.textViewUnit.setText("%");
		} else {
			viewHolder.textViewUnit.setText(arrayList.get(position).getUnit());
		}
		viewHolder.editTextDefaultValue.setText(arrayList.get(position)
				.getDefault_value());
		viewHolder.editTextDefaultValue.setImeOptions(EditorInfo.IME_ACTION_DONE);
		if (arrayList.get(position).isGoodBad()) {
			viewHolder.imageViewIsGoodBad.setImageResource(R.drawable.check_new);
		} else {
			viewHolder.imageViewIsGoodBad.setImageResource(R.drawable.delete_new);
		}
		// The radio is checked before its listener is attached below, so binding a row never
		// writes back to the item.
		if (arrayList.get(position).isGreater()) {
			viewHolder.radioBtnMoreThan.setChecked(true);
			viewHolder.radioBtnMoreThan.setButtonDrawable(R.drawable.radio_on);
		} else {
			viewHolder.radioBtnlessThan.setChecked(true);
			viewHolder.radioBtnlessThan.setButtonDrawable(R.drawable.radio_on);
		}

		viewHolder.layoutMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.d("Gone", "Gone");

				Log.e("+++++++onCLICKED", "" + position);
				PersonalizeOverviewDetailAdapter
						.hideSoftKeyboard(((Activity) mContext));
				// The panel was just hidden, so the visibility check below passes on every tap;
				// the rows that end up open are decided by hMap when notifyDataSetChanged rebuilds
				// them.
				viewHolder.relative_hide_show.setVisibility(View.GONE);
				// Captured before the collapse step, because when the same row is tapped twice
				// prevPos equals position and that step writes false over its flag.
				final boolean wasExpanded = hMap.containsKey(position) && hMap.get(position);

				// collapse the previously expanded row
				if(hMap.containsKey(prevPos)){
					hMap.put(prevPos, false);
					viewHolder.imageViewArrow.setImageResource(R.drawable.arrow_down);
				}
				else{
					hMap.put(prevPos, false);
				}


				if (viewHolder.relative_hide_show.getVisibility() == View.GONE) {

					Log.d("Visible", "Visible");

					viewHolder.relative_hide_show.setVisibility(View.VISIBLE);
					prevPos = position;
					// A position already in the map is toggled from its state before this click,
					// and its item is appended to selectedItemArrayList once when expanded. A first
					// click only marks it expanded.
					if (hMap.containsKey(position)) {
						// Example: row 3 is open and tapped again; wasExpanded is true, the
						// collapse step writes false, and !true keeps it false, so the row closes.
						// If row 5 is tapped next, row 3 stays false, and row 5, already present
						// as false, becomes true and its item is added.
						hMap.put(position, !wasExpanded);
						if (!wasExpanded && !selectedItemArrayList.contains(arrayList.get(position))) {
							selectedItemArrayList.add(arrayList.get(position));
						}
					} else {
						// Example: the very first tap, on row 2, leaves hMap as {0=false, 2=true}.
						hMap.put(position, true);
					}

					// scroll down when the last visible row gets expanded
					listView.post(new Runnable() {
						@Override
						public void run() {
							// Posted so the check runs after the current tap is handled;
							// smoothScrollBy moves 300 pixels over 200 ms to bring the newly
							// opened panel into view.
							if (position == listView
									.getLastVisiblePosition())

							{
								listView.smoothScrollBy(
										300, 200);
								notifyDataSetChanged();
							} else {
								Log.e(
										"FIRST--CLICKED",
										"*****");
							}
						}
					});
				}
				// Rebuilds every row so that getView applies the updated hMap flags.
				notifyDataSetChanged();
			}
		});
		viewHolder.radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						RadioButton radioButton = (RadioButton) group
								.findViewById(checkedId);

						// checkedId is -1 when the group is cleared, so only a real selection
						// changes the item; the choice is told apart by the button text, so the
						// label must read exactly "More than:".
						if (radioButton != null && checkedId > -1) {
							if (radioButton.getText().equals("More than:")) {
								arrayList.get(position).setGreater(true);
								viewHolder.radioBtnMoreThan
										.setButtonDrawable(R.drawable.radio_on);
								viewHolder.radioBtnlessThan
										.setButtonDrawable(R.drawable.radio_off);
								Log.e("IS GERATER++++",
										""
												+ arrayList.get(position)
														.isGreater());
							} else {
								arrayList.get(position).setGreater(false);
								Log.e("IS GERATER++++",
										""
												+ arrayList.get(position)
														.isGreater());
								viewHolder.radioBtnlessThan
										.setButtonDrawable(R.drawable.radio_on);
								viewHolder.radioBtnMoreThan
										.setButtonDrawable(R.drawable.radio_off);
							}
						}
						notifyDataSetChanged();
					}
				});

		// A default of "-1" makes the field read-only, and no listeners are attached to it, so the
		// item's value stays "-1".
		if (viewHolder.editTextDefaultValue.getText().toString().equals("-1")) {
			viewHolder.editTextDefaultValue.setEnabled(false);
			viewHolder.editTextDefaultValue.setClickable(false);

		} else {

			viewHolder.editTextDefaultValue
					.addTextChangedListener(new TextWatcher() {

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {

						}

						@Override
						public void afterTextChanged(Editable s) {
							// Each change writes the full current text back into the item, so
							// getCheckedItems returns the edited values without a separate save
							// step.
							arrayList.get(position).setDefault_value(
									s.toString());
							Log.e("DEFAULT++++",
									arrayList.get(position).getDefault_value());
						}
					});

			viewHolder.editTextDefaultValue
					.addTextChangedListener(new TextWatcher() {

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {

						}

						@Override
						public void afterTextChanged(Editable s) {
							arrayList.get(position).setDefault_value(
									s.toString());
							Log.e("DEFAULT++++",
									arrayList.get(position).getDefault_value());
						}
					});

			viewHolder.editTextDefaultValue
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {

						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							boolean handled = false;
							// Done is the action set by setImeOptions above; handling it hides the
							// keyboard and the cursor, refreshes the list and consumes the event.
							if (actionId == EditorInfo.IME_ACTION_DONE) {
								PersonalizeOverviewDetailAdapter
										.hideSoftKeyboard(((Activity) mContext));
								viewHolder.editTextDefaultValue
										.setCursorVisible(false);
								notifyDataSetChanged();
								handled = true;
							}
							return handled;
						}
					});
		}

		return overviewView;
	}

	/**
	 * Every row is marked to be ignored for reuse, so ListView never hands one position's row to
	 * another.
	 */
	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int position) {

		return IGNORE_ITEM_VIEW_TYPE;
	}

	public static class ViewHolder {
		TextView textViewOverviewTitle;
		TextView textViewUnit;
		TextView textViewPerServing;
		EditText editTextDefaultValue;
		ImageView imageViewIsGoodBad;
		ImageView imageViewArrow;
		RadioGroup radioGroup;
		RadioButton radioBtnMoreThan;
		RadioButton radioBtnlessThan;
		View relative_hide_show;
		LinearLayout layoutMain;
	}

	/**
	 * Returns the same list that was passed to the constructor, with the greater flags and default
	 * values edited in the rows.
	 */
	public ArrayList<OverviewJsonDto> getCheckedItems() {
		new ArrayList<OverviewJsonDto>();
		return arrayList;
	}

	/**
	 * Hides the keyboard through the window token of the focused view; when nothing has focus,
	 * getCurrentFocus returns null and the NullPointerException is swallowed, so the call does
	 * nothing.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity
					.getCurrentFocus().getWindowToken(), 0);
		} catch (NullPointerException e) {
		}
	}

}
