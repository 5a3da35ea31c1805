/*
 * Shows the saved product and ingredient history in one list with two tabs, and lets the user
 * search it, switch to an edit mode and clear a tab. Each resume runs initViews, which binds the
 * views and reads both histories as JSON from shared preferences through getHistoryList. It then
 * hands the current tab's list to a new adapter through setAdapter. The isProduct flag picks the
 * tab, and the mode field, taken from the edit label text, is passed to every adapter built.
 * Changes to a tab are written back by saveHistoryList, which uses pref, so initViews must have
 * run first.
 */
package com.ixnodex.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.minevik.android.FlightRecorder;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.R;
import com.ixnodex.adapter.HistoryIngredientListAdapter;
import com.ixnodex.adapter.HistoryProductListAdapter;
import com.ixnodex.dto.HistoryProductDto;
import com.ixnodex.dto.IngredientsUsageDto;
import com.ixnodex.dto.SectionItem;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * One instance is the click listener for every tappable view and also the search box's text
 * watcher, so onClick switches on the view id.
 */
public class HistoryFragment extends Fragment implements View.OnClickListener,
		TextWatcher {

	private View parentView;
	private Button buttonProduct, buttonIngredient;
	private EditText editTextSearchHistory;
	private TextView textViewEdit, textViewClear;
	private ListView listViewHistory;
	private LinearLayout linearLayoutEmptyHistory;
	private HistoryProductListAdapter historyProductListAdapter;
	private HistoryIngredientListAdapter historyIngredientListAdapter;
	private ArrayList<HistoryProductDto> historyProductArrList = new ArrayList<HistoryProductDto>();
	private ArrayList<IngredientsUsageDto> historyIngredientArrList = new ArrayList<IngredientsUsageDto>();
	/**
	 * Hold the rows that matched the last search submitted with Enter; they are rebuilt from the
	 * full lists on each search and are never saved.
	 */
	private ArrayList<HistoryProductDto> filterHistoryProductArrList = new ArrayList<HistoryProductDto>();
	private ArrayList<IngredientsUsageDto> filterHistoryIngredientArrList = new ArrayList<IngredientsUsageDto>();
	/**
	 * 0 while the edit label shows the edit text, 1 once it shows done; every adapter is built
	 * with the current value.
	 */
	private int mode = 0;
	/**
	 * Picks the tab, true for products and false for ingredients; it decides which list is shown,
	 * filtered, cleared and saved.
	 */
	private boolean isProduct = true;
	private Gson gson = new Gson();
	private String json;
	/**
	 * Assigned in initViews; saveHistoryList and getHistoryList depend on that having run.
	 */
	private SharedPreferences pref;
	private ImageView imageViewBack;
	ArrayList<SectionItem> itemsSection = new ArrayList<SectionItem>();

	/**
	 * Set to the instance whose initViews ran last, giving other code a static handle to it.
	 */
	public static HistoryFragment fragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once here, and initViews looks up its children again on every
		// resume.
		parentView = inflater.inflate(R.layout.history, container, false);
		return parentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		initViews();
	}

	private void initViews() {

		// These analytics calls record a visit to the history page each time the fragment resumes.
		FlurryAgent.logEvent("INRFood_History");
		FlightRecorder.getInstance().trackPageView("INRFood_History");
		FlightRecorder.getInstance().trackEvent("INRFood_History", "", "", "");

		fragment = this;

		buttonProduct = (Button) parentView.findViewById(R.id.btn_history_product);
		buttonIngredient = (Button) parentView.findViewById(R.id.btn_history_ingredient);
		textViewEdit = (TextView) parentView.findViewById(R.id.txt_edit_history);
		textViewClear = (TextView) parentView.findViewById(R.id.txt_clear_history);
		listViewHistory = (ListView) parentView.findViewById(R.id.listVw_history);
		editTextSearchHistory = (EditText) parentView.findViewById(R.id.edtxt_search_history);
		linearLayoutEmptyHistory = (LinearLayout) parentView.findViewById(R.id.ll_empty_history);
		imageViewBack = (ImageView) parentView.findViewById(R.id.imgVw_back_frm_his);

		imageViewBack.setOnClickListener(this);
		buttonProduct.setOnClickListener(this);
		buttonIngredient.setOnClickListener(this);
		textViewEdit.setOnClickListener(this);
		textViewClear.setOnClickListener(this);
		editTextSearchHistory.setOnClickListener(this);
		// initViews runs on every resume, so the watcher is removed before it is added, keeping a
		// single registration and a single afterTextChanged call per edit.
		editTextSearchHistory.removeTextChangedListener(this);
		editTextSearchHistory.addTextChangedListener(this);

		// This runs before the lists are loaded, so it reflects the in-memory lists; setAdapter
		// below calls it again after loading.
		checkLayoutVisibility();

		// Arriving from the ingredient detail screen opens the ingredient tab; setAdapter then
		// styles the buttons to match.
		if (GlobalSettings.currentActivity.equalsIgnoreCase(getResources()
				.getString(R.string.ingredient_detail))) {
			isProduct = false;
		}

		pref = getActivity().getSharedPreferences("IxnoDex",
				getActivity().MODE_PRIVATE);

		// While a search is typed, the lists and adapter from before are left in place, so a
		// resume does not replace the filtered view.
		if (editTextSearchHistory.getText().toString().equalsIgnoreCase("")) {
			getHistoryList();
			setAdapter();
		}

		// Enter filters the current list by the search text
		editTextSearchHistory.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter runs the search and is consumed; every other event
				// returns false and goes to default handling.
				if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER)) {
					Utils.hideSoftKeyboard(getActivity());
					if (isProduct) {
						filterHistoryProductArrList.clear();
						for (int i = 0; i < historyProductArrList.size(); i++) {
							// Matching is a case-insensitive substring test because both sides are
							// upper-cased, so typing "mil" keeps a product named "Milk Powder".
							if (historyProductArrList.get(i).getHistoryProdName().toUpperCase().contains(editTextSearchHistory.getText().toString().toUpperCase())) {
								filterHistoryProductArrList.add(historyProductArrList.get(i));
							}
							Log.e("FILTER SIZE", "" + filterHistoryProductArrList.size());
							setFilterAdapter();
						}
					} else {
						filterHistoryIngredientArrList.clear();
						for (int i = 0; i < historyIngredientArrList.size(); i++) {
							if (historyIngredientArrList.get(i).getName().toUpperCase().contains(editTextSearchHistory.getText().toString().toUpperCase())) {
								filterHistoryIngredientArrList.add(historyIngredientArrList.get(i));
							}
							Log.e("FILTER SIZE", "" + filterHistoryProductArrList.size());
							setFilterAdapter();
						}
					}
					return true;
				}
				return false;
			}

		});

		editTextSearchHistory.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// a tap on the clear icon at the right edge empties the search
				if (!editTextSearchHistory.getText().toString().equalsIgnoreCase("")) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// Index 2 is the right-hand drawable, the close icon that afterTextChanged
						// sets only while text is present, which the check above ensures. With a
						// 600-pixel-wide box and a 48-pixel icon, taps at x of 552 or more clear
						// the search.
						if (event.getX() >= (editTextSearchHistory.getWidth() - editTextSearchHistory.getCompoundDrawables()[2].getBounds().width())) {
							// Emptying the text fires afterTextChanged, which shows the keyboard,
							// so hiding it has to come afterwards; setAdapter then shows the full
							// list again.
							editTextSearchHistory.setText("");
							editTextSearchHistory.setCursorVisible(false);
							Utils.hideSoftKeyboard(getActivity());
							setAdapter();
							return true;
						}
					}
				}

				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgVw_back_frm_his:
			Intent backIntent = new Intent(getActivity(), DashboardActivity.class);
			startActivity(backIntent);
			getActivity().finish();
			// Resets the marker that initViews compares when deciding whether to open on the
			// ingredient tab.
			GlobalSettings.currentActivity = "";
			break;

		case R.id.txt_clear_history:
			ClearHistory();
			break;

		case R.id.btn_history_product:
			// Each tab button sets isProduct, restyles both buttons, drops any search and rebuilds
			// the list for the chosen tab.
			isProduct = true;
			buttonProduct.setBackgroundResource(R.drawable.left_active);
			buttonProduct.setTextColor(getResources().getColor(R.color.white));
			buttonIngredient.setBackgroundResource(R.drawable.right);
			buttonIngredient.setTextColor(getResources().getColor(R.color.grey));
			// setText fires afterTextChanged, which shows the keyboard for empty text, so the hide
			// call must follow it.
			editTextSearchHistory.setText("");
			Utils.hideSoftKeyboard(getActivity());
			editTextSearchHistory.setCursorVisible(false);
			listViewHistory.setAdapter(null);
			setAdapter();
			break;

		case R.id.btn_history_ingredient:
			isProduct = false;
			buttonIngredient.setBackgroundResource(R.drawable.right_active);
			buttonIngredient.setTextColor(getResources().getColor(R.color.white));
			buttonProduct.setBackgroundResource(R.drawable.left);
			buttonProduct.setTextColor(getResources().getColor(R.color.grey));
			editTextSearchHistory.setText("");
			Utils.hideSoftKeyboard(getActivity());
			editTextSearchHistory.setCursorVisible(false);
			listViewHistory.setAdapter(null);
			setAdapter();
			break;

		case R.id.txt_edit_history:
			EditHistory();
			break;

		case R.id.edtxt_search_history:
			editTextSearchHistory.setCursorVisible(true);
			break;

		default:
			break;
		}
	}

	/**
	 * Asks for confirmation, then empties only the current tab's list, saves that empty list and
	 * rebuilds the adapter over it. checkLayoutVisibility then shows the empty layout and hides
	 * the edit and clear labels. The other tab's history is kept.
	 */
	private void ClearHistory() {
		new AlertDialog.Builder(getActivity())
				.setTitle("Alert")
				.setMessage(
						getActivity().getResources().getString(R.string.clear_all))
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Log.d("delete", "delete");

								if (isProduct) {
									historyProductArrList.clear();
									saveHistoryList();
									historyProductListAdapter = new HistoryProductListAdapter(historyProductArrList, getActivity(), mode);
									listViewHistory.setAdapter(historyProductListAdapter);
								} else {
									historyIngredientArrList.clear();
									saveHistoryList();
									historyIngredientListAdapter = new HistoryIngredientListAdapter(historyIngredientArrList, getActivity(), mode, listViewHistory);
									listViewHistory.setAdapter(historyIngredientListAdapter);
								}

								checkLayoutVisibility();

								dialog.dismiss();
							}
						})
				.setNegativeButton(android.R.string.no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();

							}
						})
				.setIcon(android.R.drawable.ic_dialog_alert).show();

	}

	/**
	 * Toggles edit mode by reading the label. If it shows the edit text, the label becomes done,
	 * back is hidden, clear is shown and mode becomes 1; otherwise the reverse happens with mode
	 * 0. The current tab's adapter is rebuilt over the full list so it picks up the new mode.
	 */
	private void EditHistory() {
		if (isProduct) {
			if (textViewEdit.getText().equals(
					getResources().getString(R.string.edit))) {
				imageViewBack.setVisibility(View.GONE);
				textViewEdit.setText(getResources().getString(R.string.done));
				textViewClear.setVisibility(View.VISIBLE);
				mode = 1;
				historyProductListAdapter = new HistoryProductListAdapter(historyProductArrList, getActivity(), mode);
				listViewHistory.setAdapter(historyProductListAdapter);
				historyProductListAdapter.notifyDataSetChanged();
			} else {
				textViewEdit.setText(getResources().getString(R.string.edit));
				imageViewBack.setVisibility(View.VISIBLE);
				textViewClear.setVisibility(View.GONE);
				mode = 0;
				historyProductListAdapter = new HistoryProductListAdapter(historyProductArrList, getActivity(), mode);
				listViewHistory.setAdapter(historyProductListAdapter);
				historyProductListAdapter.notifyDataSetChanged();
			}
		} else {
			if (textViewEdit.getText().equals(
					getResources().getString(R.string.edit))) {
				imageViewBack.setVisibility(View.GONE);
				textViewEdit.setText(getResources().getString(R.string.done));
				textViewClear.setVisibility(View.VISIBLE);
				mode = 1;
				historyIngredientListAdapter = new HistoryIngredientListAdapter(historyIngredientArrList, getActivity(), mode, listViewHistory);
				listViewHistory.setAdapter(historyIngredientListAdapter);
				historyIngredientListAdapter.notifyDataSetChanged();
			} else {
				textViewEdit.setText(getResources().getString(R.string.edit));
				imageViewBack.setVisibility(View.VISIBLE);
				textViewClear.setVisibility(View.GONE);
				mode = 0;
				historyIngredientListAdapter = new HistoryIngredientListAdapter(
						historyIngredientArrList, getActivity(), mode,
						listViewHistory);
				listViewHistory.setAdapter(historyIngredientListAdapter);
				historyIngredientListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Decides from the current tab's full list, not the filtered one. An empty list hides the list
	 * and the edit label and shows the empty layout; otherwise the list and the edit label are
	 * shown. Back is always shown and clear always hidden, so a call made during edit mode also
	 * hides clear.
	 */
	public void checkLayoutVisibility() {
		if (isProduct) {
			if (historyProductArrList.size() == 0) {
				listViewHistory.setVisibility(View.GONE);
				linearLayoutEmptyHistory.setVisibility(View.VISIBLE);
				imageViewBack.setVisibility(View.VISIBLE);
				textViewClear.setVisibility(View.GONE);
				textViewEdit.setVisibility(View.GONE);
			} else {
				listViewHistory.setVisibility(View.VISIBLE);
				linearLayoutEmptyHistory.setVisibility(View.GONE);
				imageViewBack.setVisibility(View.VISIBLE);
				textViewClear.setVisibility(View.GONE);
				textViewEdit.setVisibility(View.VISIBLE);
			}
		} else {
			if (historyIngredientArrList.size() == 0) {
				listViewHistory.setVisibility(View.GONE);
				linearLayoutEmptyHistory.setVisibility(View.VISIBLE);
				imageViewBack.setVisibility(View.VISIBLE);
				textViewClear.setVisibility(View.GONE);
				textViewEdit.setVisibility(View.GONE);
			} else {
				listViewHistory.setVisibility(View.VISIBLE);
				linearLayoutEmptyHistory.setVisibility(View.GONE);
				imageViewBack.setVisibility(View.VISIBLE);
				textViewClear.setVisibility(View.GONE);
				textViewEdit.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Builds a fresh adapter over the current tab's full list, with mode taken from the edit label
	 * so a rebuild keeps the present edit state, then refreshes visibility.
	 */
	private void setAdapter() {
		if (isProduct) {
			if (textViewEdit.getText().equals(
					getResources().getString(R.string.edit))) {
				mode = 0;
				historyProductListAdapter = new HistoryProductListAdapter(historyProductArrList, getActivity(), mode);
				listViewHistory.setAdapter(historyProductListAdapter);
				historyProductListAdapter.notifyDataSetChanged();
			} else {
				mode = 1;
				historyProductListAdapter = new HistoryProductListAdapter(historyProductArrList, getActivity(), mode);
				listViewHistory.setAdapter(historyProductListAdapter);
				historyProductListAdapter.notifyDataSetChanged();
			}

			checkLayoutVisibility();
		} else {
			// The ingredient branch also styles the tab buttons, because initViews can select this
			// tab without touching them.
			buttonIngredient.setBackgroundResource(R.drawable.right_active);
			buttonIngredient.setTextColor(getResources().getColor(R.color.white));
			buttonProduct.setBackgroundResource(R.drawable.left);
			buttonProduct.setTextColor(getResources().getColor(R.color.grey));
			if (textViewEdit.getText().equals(getResources().getString(R.string.edit))) {
				mode = 0;
				historyIngredientListAdapter = new HistoryIngredientListAdapter(historyIngredientArrList, getActivity(), mode, listViewHistory);
				listViewHistory.setAdapter(historyIngredientListAdapter);
				historyIngredientListAdapter.notifyDataSetChanged();
			} else {
				mode = 1;
				historyIngredientListAdapter = new HistoryIngredientListAdapter(historyIngredientArrList, getActivity(), mode, listViewHistory);
				listViewHistory.setAdapter(historyIngredientListAdapter);
				historyIngredientListAdapter.notifyDataSetChanged();
			}

			checkLayoutVisibility();
		}
	}

	/**
	 * Writes only the current tab's full list as JSON under its own key, the same keys
	 * getHistoryList reads; commit writes synchronously before returning.
	 */
	private void saveHistoryList() {
		if (isProduct) {
			json = gson.toJson(historyProductArrList);
			pref.edit().putString("history_product_list", json)
					.commit();
			Log.d("History Prod Size", "History Prod Size"
					+ historyProductArrList.size());
		} else {
			json = gson.toJson(historyIngredientArrList);
			pref.edit().putString("history_ingredient_list", json)
					.commit();
			Log.d("History Ing Size", "History Ing Size"
					+ historyIngredientArrList.size());
		}
	}

	/**
	 * A row deleted from an adapter's list, which may be the filtered one, also leaves the full
	 * history of the shown tab, and the full list is what gets saved.
	 */
	public void removeFromHistory(Object item) {
		// The item is tried against both lists so the caller need not say which tab it came from;
		// only the current tab's list is then saved.
		historyProductArrList.remove(item);
		historyIngredientArrList.remove(item);
		saveHistoryList();
	}

	private void getHistoryList() {
		// A TypeToken is needed because a plain class literal cannot carry the list's element type
		// through generic erasure.
		Type type = new TypeToken<ArrayList<HistoryProductDto>>() {
		}.getType();
		// The empty default makes Gson return null when nothing was saved, which the check below
		// handles.
		json = pref.getString("history_product_list", "");
		historyProductArrList = gson.fromJson(json, type);
		// nothing saved yet
		if (historyProductArrList == null) {
			historyProductArrList = new ArrayList<HistoryProductDto>();
		}
		Log.d("History Prod Size", "History Prod Size"
				+ historyProductArrList.size());

		type = new TypeToken<ArrayList<IngredientsUsageDto>>() {
		}.getType();
		json = pref.getString("history_ingredient_list", "");
		historyIngredientArrList = gson.fromJson(json, type);
		// Same fallback as for products, so neither list is null after this method returns.
		if (historyIngredientArrList == null) {
			historyIngredientArrList = new ArrayList<IngredientsUsageDto>();
		}
		Log.d("History Prod Size", "History Prod Size"
				+ historyIngredientArrList.size());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The right-hand close icon appears once text is typed, and the left-hand search icon
		// returns when the box is empty; the touch listener relies on the close icon sitting at
		// index 2. Empty text also brings up the keyboard.
		if (!editTextSearchHistory.getText().toString().equalsIgnoreCase("")) {
			editTextSearchHistory.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.close), null);
		} else {
			Utils.showSoftKeyboard(getActivity(), editTextSearchHistory);
			editTextSearchHistory.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.searchicon), null, null, null);
		}
	}

	/**
	 * Mirrors setAdapter but over the filtered lists; the empty-state check it ends with still
	 * reads the full list of the tab.
	 */
	private void setFilterAdapter() {
		if (isProduct) {
			if (textViewEdit.getText().equals(getResources().getString(R.string.edit))) {
				mode = 0;
				historyProductListAdapter = new HistoryProductListAdapter(filterHistoryProductArrList, getActivity(), mode);
				listViewHistory.setAdapter(historyProductListAdapter);
				historyProductListAdapter.notifyDataSetChanged();
			} else {
				mode = 1;
				historyProductListAdapter = new HistoryProductListAdapter(filterHistoryProductArrList, getActivity(), mode);
				listViewHistory.setAdapter(historyProductListAdapter);
				historyProductListAdapter.notifyDataSetChanged();
			}

			checkLayoutVisibility();
		} else {
			buttonIngredient.setBackgroundResource(R.drawable.right_active);
			buttonIngredient.setTextColor(getResources().getColor(R.color.white));
			buttonProduct.setBackgroundResource(R.drawable.left);
			buttonProduct.setTextColor(getResources().getColor(R.color.grey));
			if (textViewEdit.getText().equals(getResources().getString(R.string.edit))) {
				mode = 0;
				historyIngredientListAdapter = new HistoryIngredientListAdapter(filterHistoryIngredientArrList, getActivity(), mode, listViewHistory);
				listViewHistory.setAdapter(historyIngredientListAdapter);
				historyIngredientListAdapter.notifyDataSetChanged();
			} else {
				mode = 1;
				historyIngredientListAdapter = new HistoryIngredientListAdapter(filterHistoryIngredientArrList, getActivity(), mode, listViewHistory);
				listViewHistory.setAdapter(historyIngredientListAdapter);
				historyIngredientListAdapter.notifyDataSetChanged();
			}

			checkLayoutVisibility();
		}

	}
}
