/*
 * Shows six fat amounts (total, saturated, unsaturated, mono, poly and trans) in number fields
 * and, when GlobalSettings.isEdit is set, lets the user change them. setupViews reads two lists
 * from the fragment arguments. It fills the fields from one list and writes each edit into the
 * other, which is handed to PersonalizeFragment.personalizeFragment.loadChangedArrayList after
 * every keystroke and on the Done key. A touch on a field clears and highlights it while the
 * clicked flag is false, so its own text watcher does not store the cleared text. The per-field
 * strings act as fallbacks when typed text cannot be parsed, and swipes on the scroll view go back
 * or show and hide the personalize panel.
 */
package com.ixnodex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnodex.activity.R;
import com.ixnodex.dto.DailyValueJsonDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.view.OnSwipeTouchListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps all six fields, their rows and their arrow images as members so that each field's
 * listeners can dim, refill or reset the other five.
 */
public class FatsFragment extends Fragment implements View.OnClickListener {

	/**
	 * Root of the inflated fat_fragment layout; every findViewById in setupViews searches under
	 * it, so it must be set before setupViews runs.
	 */
	private View parentView;
	/**
	 * The six editable amounts. Each gets the same decimal filter and three listeners: a touch
	 * listener to select it, a text watcher to store what is typed, and an editor-action listener
	 * for the Done key.
	 */
	private EditText edittTextFat, edittTextSaturatedFat, edittTextUnsaturatedFat, edittTextMono, edittTextPoly, edittTextTrans;
	private ImageView imgVwBack, imgVwDoun;
	/**
	 * Gets the swipe listener and is scrolled to the bottom or the top when the personalize panel
	 * is shown or hidden.
	 */
	private ScrollView scrollView;
	/**
	 * Panel shown by a swipe up and removed from layout by a swipe down.
	 */
	private RelativeLayout relativeLayout;
	/**
	 * Opens the UserInfoFragment dialog through onClick.
	 */
	private Button btnPersonalize;
	private TextView textViewTotalFat, textViewSaturatedFat, textViewUnSaturatedFat, textViewTrans, textViewMono, textViewPoly;
	/**
	 * Row containers whose alpha marks the selected field: 1.0 for the touched row, 0.3 for the
	 * others, and 1.0 for all six after Done or in view mode.
	 */
	private RelativeLayout relative_totalfat, relative_saturated, relative_un_saturated, relative_mono, relative_poly, relative_trans;
	/**
	 * Up and down arrow images beside each field; this code only makes them visible, in edit mode,
	 * and otherwise leaves the layout's visibility as it is.
	 */
	private ImageView imgVwTopTotalFat, imgVwBottomTotalFat, imgVwTopSaturatedFat, imgVwBottomSaturatedFat, imgVwTopUnsaturatedFat, imgVwBottomUnsaturatedFat,
	imgVwTopMonoFat, imgVwBottomMonoFat, imgVwTopPolyFat, imgVwBottomPolyFat, imgVwTopTransfat, imgVwBottomTransfat;
	/**
	 * Values from the "fat_array_list" argument, read only by the loading loop to fill the fields
	 * and the fallback strings.
	 */
	private ArrayList<DailyValueJsonDto> fatArrayList;
	/**
	 * Values from the "daily_value_array" argument that edits are written into. Entries are found
	 * by nutrient name ignoring case, and the same list object is passed to loadChangedArrayList
	 * each time.
	 */
	private ArrayList<DailyValueJsonDto> dailyValueArraylist;
	/**
	 * Gate for the six text watchers. It starts false, so the setText calls of the loading loop
	 * are not written into the daily-value list, and each touch handler clears it while it
	 * rewrites field text.
	 */
	private boolean clicked = false;
	/**
	 * The starting values as shown in the fields, after rounding, until a value typed into the
	 * field replaces them. Each field falls back to these when its text cannot be parsed. All six must be set by the loading loop, because
	 * Double.valueOf on a null String throws NullPointerException.
	 */
	private String totalFat, saturatedFat, unSaturatedFat, monoFat, polyFat, transFat;
	/**
	 * Inflates with attachToRoot false, because the fragment manager adds the returned view to the
	 * container itself, then wires everything in setupViews before returning the view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.fat_fragment, container, false);
		setupViews();
		return parentView;
	}

	/**
	 * A method to initialize ImageView and Edittext
	 */
	@SuppressWarnings("unchecked")
	private void setupViews() {

		// Both lists must be present in the arguments, because the loops below call size() on
		// them.
		Bundle bundle = this.getArguments();
		fatArrayList = (ArrayList<DailyValueJsonDto>) bundle.getSerializable("fat_array_list");
		dailyValueArraylist = (ArrayList<DailyValueJsonDto>) bundle.getSerializable("daily_value_array");
		// Records in the shared GlobalSettings which fragment is currently showing.
		GlobalSettings.fragmentName = "FatsFragment";

		imgVwBack = (ImageView) parentView.findViewById(R.id.imgVw_back_fat);
		scrollView = (ScrollView) parentView.findViewById(R.id.scrollview_vertical);
		// Closes a keyboard that may still be open for the activity's focused view when this
		// screen is built; with no focused view the helper does nothing.
		hideSoftKeyboard(getActivity());
		// EDITTEXT ID
		edittTextFat = (EditText) parentView.findViewById(R.id.editt_text_total_fat);
		edittTextSaturatedFat = (EditText) parentView.findViewById(R.id.editt_text_saturated_fat);
		edittTextUnsaturatedFat = (EditText) parentView.findViewById(R.id.editt_text_unsaturated);
		edittTextMono = (EditText) parentView.findViewById(R.id.editt_text_mono);
		edittTextPoly = (EditText) parentView.findViewById(R.id.editt_text_poly);
		edittTextTrans = (EditText) parentView.findViewById(R.id.editt_text_Trans);

		// setFilters replaces any filters declared in the layout, so this pattern filter is the
		// only one on each field. It runs on setText as well as on typing.
		edittTextFat.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(5,2)});
		edittTextSaturatedFat.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(5,2)});
		edittTextUnsaturatedFat.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(5,2)});
		edittTextMono.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(5,2)});
		edittTextPoly.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(5,2)});
		edittTextTrans.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(5,2)});

		// Only the back image and the personalize button go through onClick; the fields use their
		// own listeners.
		imgVwBack.setOnClickListener(this);


		relativeLayout = (RelativeLayout) parentView.findViewById(R.id.relativie_layout_for_personalize);
		btnPersonalize = (Button) parentView.findViewById(R.id.btn_personalize_daily_fatfragment);
		btnPersonalize.setOnClickListener(this);

		//TextView ID
		textViewTotalFat = (TextView) parentView.findViewById(R.id.txt_totalfat);
		textViewSaturatedFat = (TextView) parentView.findViewById(R.id.txt_saturatedfat);
		textViewUnSaturatedFat = (TextView) parentView.findViewById(R.id.txt_un_saturatedfat);
		textViewMono = (TextView) parentView.findViewById(R.id.txt_mono); 
		textViewPoly = (TextView) parentView.findViewById(R.id.txt_poly); 
		textViewTrans = (TextView) parentView.findViewById(R.id.txt_trans);

		// RelativeLayout ID
		relative_totalfat = (RelativeLayout) parentView.findViewById(R.id.relative_totalfat);
		relative_saturated = (RelativeLayout) parentView.findViewById(R.id.relative_saturated);
		relative_un_saturated = (RelativeLayout) parentView.findViewById(R.id.relative_un_saturated);
		relative_mono = (RelativeLayout) parentView.findViewById(R.id.relative_mono);
		relative_poly = (RelativeLayout) parentView.findViewById(R.id.relative_poly);
		relative_trans = (RelativeLayout) parentView.findViewById(R.id.relative_trans);

		imgVwTopTotalFat = (ImageView) parentView.findViewById(R.id.imgVw_top_totalfat);
		imgVwBottomTotalFat = (ImageView) parentView.findViewById(R.id.imgVw_bottom_totalfat);
		imgVwTopSaturatedFat = (ImageView) parentView.findViewById(R.id.imgVw_top_saturatedfat);
		imgVwBottomSaturatedFat = (ImageView) parentView.findViewById(R.id.imgVw_bottom_saturatedfat);
		imgVwTopUnsaturatedFat = (ImageView) parentView.findViewById(R.id.imgVw_top_unsaturatedfat);
		imgVwBottomUnsaturatedFat = (ImageView) parentView.findViewById(R.id.imgVw_bottom_unsaturatedfat);
		imgVwTopMonoFat = (ImageView) parentView.findViewById(R.id.imgVw_top_momofat);
		imgVwBottomMonoFat = (ImageView) parentView.findViewById(R.id.imgVw_bottom_momofat);
		imgVwTopPolyFat = (ImageView) parentView.findViewById(R.id.imgVw_top_polyfat);
		imgVwBottomPolyFat = (ImageView) parentView.findViewById(R.id.imgVw_bottom_polyfat);
		imgVwTopTransfat = (ImageView) parentView.findViewById(R.id.imgVw_top_transfat);
		imgVwBottomTransfat = (ImageView) parentView.findViewById(R.id.imgVw_bottom_transfat);

		// Done key on total fat: it commits the field text to the first "Total Fat" entry, clears
		// the selection look and pushes the list. Other editor actions return false, so the
		// default handling still runs.
		edittTextFat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {

					for (int i = 0; i < dailyValueArraylist.size(); i++) {

						// The break below means only the first matching entry is updated here,
						// while the text watcher updates every match.
						if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Total Fat")) {
							try{
								// Empty text or a lone point throws NumberFormatException. The
								// catch then puts the fallback into both the list and the field:
								// totalFat "45" gives 45.0, and the field shows 45. That setText
								// also reaches the watcher, since clicked is true by now, and it
								// stores 45 again.
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(edittTextFat.getText().toString()));
							}catch(NumberFormatException e){
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(totalFat));
								edittTextFat.setText(totalFat);
							}
							break;
						}
					}
					// Once the value is stored, the keyboard is closed and the dimming and cursor
					// set by the touch handler are undone on all six rows.
					hideSoftKeyboard(getActivity());
					relative_trans.setAlpha(1.0f);
					relative_mono.setAlpha(1.0f);
					relative_poly.setAlpha(1.0f);
					relative_un_saturated.setAlpha(1.0f);
					relative_saturated.setAlpha(1.0f);
					relative_totalfat.setAlpha(1.0f);
					edittTextFat.setCursorVisible(false);
					edittTextSaturatedFat.setCursorVisible(false);
					edittTextUnsaturatedFat.setCursorVisible(false);
					edittTextMono.setCursorVisible(false);
					edittTextPoly.setCursorVisible(false);
					edittTextTrans.setCursorVisible(false);

					// Hands the updated list to the static personalizeFragment reference;
					// returning true marks the Done action as handled.
					PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
					return true;
				}
				return false;
			}
		});

		// Selecting total fat. On finger-down it records the nutrient in GlobalSettings,
		// highlights this row, clears the field for fresh input with a hint of 0, and refills with
		// its fallback string any other field that an earlier selection left empty.
		edittTextFat.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN does the selection work; the move and up events of the same
				// gesture only reach the clicked=true line.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					GlobalSettings.nutritionName = "Total Fat";
					clicked = false;
					Log.e("Total Fat---", GlobalSettings.nutritionName);
					relative_trans.setAlpha(0.3f);
					relative_mono.setAlpha(0.3f);
					relative_poly.setAlpha(0.3f);
					relative_un_saturated.setAlpha(0.3f);
					relative_saturated.setAlpha(0.3f);
					relative_totalfat.setAlpha(1.0f);
					edittTextFat.setCursorVisible(true);
					edittTextSaturatedFat.setCursorVisible(false);
					edittTextUnsaturatedFat.setCursorVisible(false);
					edittTextMono.setCursorVisible(false);
					edittTextPoly.setCursorVisible(false);
					edittTextTrans.setCursorVisible(false);
					// The field is cleared while clicked is false, so the list keeps its previous
					// total fat value until the user types.
					edittTextFat.setText("");
					edittTextFat.setHint("0");

					// A field is empty here when an earlier touch cleared it and it was left
					// blank. Refilling it restores what it showed before, again with no
					// write-back.
					if(edittTextSaturatedFat.getText().toString().equalsIgnoreCase(""))
						edittTextSaturatedFat.setText(saturatedFat);

					if(edittTextUnsaturatedFat.getText().toString().equalsIgnoreCase(""))
						edittTextUnsaturatedFat.setText(unSaturatedFat);

					if(edittTextMono.getText().toString().equalsIgnoreCase(""))
						edittTextMono.setText(monoFat);

					if(edittTextPoly.getText().toString().equalsIgnoreCase("") )
						edittTextPoly.setText(polyFat);

					if(edittTextTrans.getText().toString().equalsIgnoreCase("") )
						edittTextTrans.setText(transFat);
				}
				// Cleared at the start of the ACTION_DOWN block and set again after it, so the
				// field clearing and restoring just above are never written back.
				clicked=true;
				// Returning false lets the EditText handle the touch itself, so it still takes
				// focus and opens the keyboard.
				return false;
			}
		});

		// Stores total fat on every text change once a field has been touched; beforeTextChanged
		// and onTextChanged do nothing.
		edittTextFat.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// While clicked is false, setText calls from the loading loop and from the touch
				// handlers are not stored.
				if(clicked) {
					for (int i = 0; i < dailyValueArraylist.size(); i++) {

						// There is no break here, so every entry named Total Fat, ignoring case,
						// gets the value.
						if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Total Fat")) {
							try{
								// Double.valueOf throws NumberFormatException on "" or a lone ".",
								// and both can appear while typing. The catch below then stores
								// the last value typed, or else the starting value, instead.
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
								totalFat = s.toString();
							}catch(NumberFormatException e){
								// Example: typing 1 then 2 sets totalFat to "1" and then "12".
								// Deleting back to "1" stores "1", and deleting the last digit
								// stores 1.0 while the field shows empty with hint 0.
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(totalFat));
							}
						}
					}

					// Pushed after each keystroke, so the receiving fragment gets the newest
					// parsed value as the user types.
					PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);

				}
			}
		});

		// Same Done handling as total fat, for the first entry named Saturated Fat, with
		// saturatedFat as the fallback.
		edittTextSaturatedFat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {

					for (int i = 0; i < dailyValueArraylist.size(); i++) {

						if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Saturated Fat")) {
							try{
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(edittTextSaturatedFat.getText().toString()));
							}catch(NumberFormatException e){
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(saturatedFat));
								edittTextSaturatedFat.setText(saturatedFat);
							}
							break;
						}
					}
					hideSoftKeyboard(getActivity());
					relative_trans.setAlpha(1.0f);
					relative_mono.setAlpha(1.0f);
					relative_poly.setAlpha(1.0f);
					relative_un_saturated.setAlpha(1.0f);
					relative_saturated.setAlpha(1.0f);
					relative_totalfat.setAlpha(1.0f);
					edittTextFat.setCursorVisible(false);
					edittTextSaturatedFat.setCursorVisible(false);
					edittTextUnsaturatedFat.setCursorVisible(false);
					edittTextMono.setCursorVisible(false);
					edittTextPoly.setCursorVisible(false);
					edittTextTrans.setCursorVisible(false);
					PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
					return true;
				}
				return false;
			}
		});

		// Same per-keystroke storing as total fat, for every Saturated Fat entry; saturatedFat
		// changes only when the text parses.
		edittTextSaturatedFat.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(clicked) {
					for (int i = 0; i < dailyValueArraylist.size(); i++) {

						if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Saturated Fat")) {
							try{
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
								saturatedFat = s.toString();
							}catch(NumberFormatException e){
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(saturatedFat));
							}
						}
					}

					PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
				}
			}
		});

		// Same selection steps as total fat, for the saturated row: this row stays at full alpha,
		// the others drop to 0.3, and the other five fields are refilled if empty.
		edittTextSaturatedFat.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					GlobalSettings.nutritionName = "Saturated Fat";
					clicked = false;
					relative_trans.setAlpha(0.3f);
					relative_mono.setAlpha(0.3f);
					relative_poly.setAlpha(0.3f);
					relative_un_saturated.setAlpha(0.3f);
					relative_saturated.setAlpha(1.0f);
					relative_totalfat.setAlpha(0.3f);
					edittTextSaturatedFat.setCursorVisible(true);
					edittTextFat.setCursorVisible(false);
					edittTextUnsaturatedFat.setCursorVisible(false);
					edittTextMono.setCursorVisible(false);
					edittTextPoly.setCursorVisible(false);
					edittTextTrans.setCursorVisible(false);
					edittTextSaturatedFat.setText("");
					edittTextSaturatedFat.setHint("0");

					if (edittTextFat.getText().toString().equalsIgnoreCase(""))
						edittTextFat.setText(totalFat);

					if (edittTextUnsaturatedFat.getText().toString().equalsIgnoreCase(""))
						edittTextUnsaturatedFat.setText(unSaturatedFat);

					if (edittTextMono.getText().toString().equalsIgnoreCase(""))
						edittTextMono.setText(monoFat);

					if (edittTextPoly.getText().toString().equalsIgnoreCase(""))
						edittTextPoly.setText(polyFat);

					if (edittTextTrans.getText().toString().equalsIgnoreCase(""))
						edittTextTrans.setText(transFat);
				}
				clicked = true;
				return false;
			}

		});

		// Done handling for the entry named Un Saturated Fat. The loading loop spells it Un
		// saturated Fat, which still matches because every name check ignores case.
		edittTextUnsaturatedFat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {

					for (int i = 0; i < dailyValueArraylist.size(); i++) {

						if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Un Saturated Fat")) {
							try{
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(edittTextUnsaturatedFat.getText().toString()));
							}catch(NumberFormatException e){
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(unSaturatedFat));
								edittTextUnsaturatedFat.setText(unSaturatedFat);
							}
							break;
						}
					}
					hideSoftKeyboard(getActivity());
					relative_trans.setAlpha(1.0f);
					relative_mono.setAlpha(1.0f);
					relative_poly.setAlpha(1.0f);
					relative_un_saturated.setAlpha(1.0f);
					relative_saturated.setAlpha(1.0f);
					relative_totalfat.setAlpha(1.0f);
					edittTextFat.setCursorVisible(false);
					edittTextSaturatedFat.setCursorVisible(false);
					edittTextUnsaturatedFat.setCursorVisible(false);
					edittTextMono.setCursorVisible(false);
					edittTextPoly.setCursorVisible(false);
					edittTextTrans.setCursorVisible(false);
					PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
					return true;
				}
				return false;
			}
		});

		// Per-keystroke storing for Un Saturated Fat entries, with unSaturatedFat as the fallback
		// when the text does not parse.
		edittTextUnsaturatedFat.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(clicked) {
					for (int i = 0; i < dailyValueArraylist.size(); i++) {

						if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Un Saturated Fat")) {
							try{
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
								unSaturatedFat = s.toString();
							}catch(NumberFormatException e){
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(unSaturatedFat));
							}
						}
					}

					PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
				}
			}

		});
		// Selection for the unsaturated row. The Log.e call only writes the chosen name to the
		// error log.
		edittTextUnsaturatedFat.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					GlobalSettings.nutritionName = "Un Saturated Fat";
					clicked = false;
					Log.e("Un Saturated Fat---", GlobalSettings.nutritionName);
					relative_trans.setAlpha(0.3f);
					relative_mono.setAlpha(0.3f);
					relative_poly.setAlpha(0.3f);
					relative_un_saturated.setAlpha(1.0f);
					relative_saturated.setAlpha(0.3f);
					relative_totalfat.setAlpha(0.3f);
					edittTextSaturatedFat.setCursorVisible(false);
					edittTextFat.setCursorVisible(false);
					edittTextUnsaturatedFat.setCursorVisible(true);
					edittTextMono.setCursorVisible(false);
					edittTextPoly.setCursorVisible(false);
					edittTextTrans.setCursorVisible(false);
					edittTextUnsaturatedFat.setText("");
					edittTextUnsaturatedFat.setHint("0");

					if(edittTextFat.getText().toString().equalsIgnoreCase(""))
						edittTextFat.setText(totalFat);

					if(edittTextSaturatedFat.getText().toString().equalsIgnoreCase("") )
						edittTextSaturatedFat.setText(saturatedFat);

					if(edittTextMono.getText().toString().equalsIgnoreCase("") )
						edittTextMono.setText(monoFat);

					if(edittTextPoly.getText().toString().equalsIgnoreCase("") )
						edittTextPoly.setText(polyFat);

					if(edittTextTrans.getText().toString().equalsIgnoreCase("") )
						edittTextTrans.setText(transFat);
				}

				clicked=true;
				return false;
			}
		});

		// Done handling for the first Mono Saturated Fat entry, falling back to monoFat.
		edittTextMono.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {

					for (int i = 0; i < dailyValueArraylist.size(); i++) {

						if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Mono Saturated Fat")) {
							try{
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(edittTextMono.getText().toString()));
							}catch(NumberFormatException e){
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(monoFat));
								edittTextMono.setText(monoFat);
							}
							break;
						}
					}
					hideSoftKeyboard(getActivity());
					relative_trans.setAlpha(1.0f);
					relative_mono.setAlpha(1.0f);
					relative_poly.setAlpha(1.0f);
					relative_un_saturated.setAlpha(1.0f);
					relative_saturated.setAlpha(1.0f);
					relative_totalfat.setAlpha(1.0f);
					edittTextFat.setCursorVisible(false);
					edittTextSaturatedFat.setCursorVisible(false);
					edittTextUnsaturatedFat.setCursorVisible(false);
					edittTextMono.setCursorVisible(false);
					edittTextPoly.setCursorVisible(false);
					edittTextTrans.setCursorVisible(false);
					PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
					return true;
				}
				return false;
			}
		});

		// Per-keystroke storing for Mono Saturated Fat entries; monoFat holds the last text that
		// parsed.
		edittTextMono.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(clicked) {
					for (int i = 0; i < dailyValueArraylist.size(); i++) {

						if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Mono Saturated Fat")) {
							try{
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
								monoFat = s.toString();
							}catch(NumberFormatException e){
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(monoFat));
							}
						}
					}

					PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
				}
			}

		});
		// Selection for the mono row: only this row keeps full alpha and a visible cursor.
		edittTextMono.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					GlobalSettings.nutritionName = "Mono Saturated Fat";
					clicked = false;
					Log.e("Mono Saturated Fat---", GlobalSettings.nutritionName);
					relative_trans.setAlpha(0.3f);
					relative_mono.setAlpha(1.0f);
					relative_poly.setAlpha(0.3f);
					relative_un_saturated.setAlpha(0.3f);
					relative_saturated.setAlpha(0.3f);
					relative_totalfat.setAlpha(0.3f);
					edittTextSaturatedFat.setCursorVisible(false);
					edittTextFat.setCursorVisible(false);
					edittTextUnsaturatedFat.setCursorVisible(false);
					edittTextMono.setCursorVisible(true);
					edittTextPoly.setCursorVisible(false);
					edittTextTrans.setCursorVisible(false);
					edittTextMono.setText("");
					edittTextMono.setHint("0");

					if(edittTextFat.getText().toString().equalsIgnoreCase(""))
						edittTextFat.setText(totalFat);

					if(edittTextSaturatedFat.getText().toString().equalsIgnoreCase("") )
						edittTextSaturatedFat.setText(saturatedFat);

					if(edittTextUnsaturatedFat.getText().toString().equalsIgnoreCase("") )
						edittTextUnsaturatedFat.setText(unSaturatedFat);

					if(edittTextPoly.getText().toString().equalsIgnoreCase("") )
						edittTextPoly.setText(polyFat);

					if(edittTextTrans.getText().toString().equalsIgnoreCase("") )
						edittTextTrans.setText(transFat);
				}
				clicked=true;
				return false;
			}
		});

		// Done handling for the first Poly Saturated Fat entry, falling back to polyFat.
		edittTextPoly.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {

					for (int i = 0; i < dailyValueArraylist.size(); i++) {

						if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Poly Saturated Fat")) {
							try{
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(edittTextPoly.getText().toString()));
							}catch(NumberFormatException e){
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(polyFat));
								edittTextPoly.setText(polyFat);
							}
							break;
						}
					}
					hideSoftKeyboard(getActivity());
					relative_trans.setAlpha(1.0f);
					relative_mono.setAlpha(1.0f);
					relative_poly.setAlpha(1.0f);
					relative_un_saturated.setAlpha(1.0f);
					relative_saturated.setAlpha(1.0f);
					relative_totalfat.setAlpha(1.0f);
					edittTextFat.setCursorVisible(false);
					edittTextSaturatedFat.setCursorVisible(false);
					edittTextUnsaturatedFat.setCursorVisible(false);
					edittTextMono.setCursorVisible(false);
					edittTextPoly.setCursorVisible(false);
					edittTextTrans.setCursorVisible(false);
					PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
					return true;
				}
				return false;
			}
		});

		// Per-keystroke storing for Poly Saturated Fat entries; polyFat holds the last text that
		// parsed.
		edittTextPoly.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(clicked) {

					for (int i = 0; i < dailyValueArraylist.size(); i++) {

						if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Poly Saturated Fat")) {
							try{
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
								polyFat = s.toString();
							}catch(NumberFormatException e){
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(polyFat));
							}
						}
					}

					PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
				}
			}

		});

		// Selection for the poly row, with the same clearing and refilling as the other five touch
		// handlers.
		edittTextPoly.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					GlobalSettings.nutritionName = "Poly Saturated Fat";
					clicked = false;
					Log.e("Poly Saturated Fat---", GlobalSettings.nutritionName);
					relative_trans.setAlpha(0.3f);
					relative_mono.setAlpha(0.3f);
					relative_poly.setAlpha(1.0f);
					relative_un_saturated.setAlpha(0.3f);
					relative_saturated.setAlpha(0.3f);
					relative_totalfat.setAlpha(0.3f);
					edittTextSaturatedFat.setCursorVisible(false);
					edittTextFat.setCursorVisible(false);
					edittTextUnsaturatedFat.setCursorVisible(false);
					edittTextMono.setCursorVisible(false);
					edittTextPoly.setCursorVisible(true);
					edittTextTrans.setCursorVisible(false);
					edittTextPoly.setText("");
					edittTextPoly.setHint("0");

					if(edittTextFat.getText().toString().equalsIgnoreCase(""))
						edittTextFat.setText(totalFat);

					if(edittTextSaturatedFat.getText().toString().equalsIgnoreCase("") )
						edittTextSaturatedFat.setText(saturatedFat);

					if(edittTextUnsaturatedFat.getText().toString().equalsIgnoreCase("") )
						edittTextUnsaturatedFat.setText(unSaturatedFat);

					if(edittTextMono.getText().toString().equalsIgnoreCase("") )
						edittTextMono.setText(monoFat);

					if(edittTextTrans.getText().toString().equalsIgnoreCase("") )
						edittTextTrans.setText(transFat);
				}
				clicked=true;
				return false;
			}
		});

		// Done handling for the first Trans Fat entry, falling back to transFat.
		edittTextTrans.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {

					for (int i = 0; i < dailyValueArraylist.size(); i++) {

						if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Trans Fat")) {
							try{
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(edittTextTrans.getText().toString()));
							}catch(NumberFormatException e){
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(transFat));
								edittTextTrans.setText(transFat);
							}
							break;
						}
					}
					hideSoftKeyboard(getActivity());
					relative_trans.setAlpha(1.0f);
					relative_mono.setAlpha(1.0f);
					relative_poly.setAlpha(1.0f);
					relative_un_saturated.setAlpha(1.0f);
					relative_saturated.setAlpha(1.0f);
					relative_totalfat.setAlpha(1.0f);
					edittTextFat.setCursorVisible(false);
					edittTextSaturatedFat.setCursorVisible(false);
					edittTextUnsaturatedFat.setCursorVisible(false);
					edittTextMono.setCursorVisible(false);
					edittTextPoly.setCursorVisible(false);
					edittTextTrans.setCursorVisible(false);
					PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
					return true;
				}
				return false;
			}
		});

		// Per-keystroke storing for Trans Fat entries; transFat holds the last text that parsed.
		edittTextTrans.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(clicked) {

					for (int i = 0; i < dailyValueArraylist.size(); i++) {

						if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Trans Fat")) {
							try{
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
								transFat = s.toString();
							}catch(NumberFormatException e){
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(transFat));
							}
						}
					}

					PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
				}
			}

		});

		// Selection for the trans row; it refills the other five fields if they are empty.
		edittTextTrans.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					GlobalSettings.nutritionName = "Trans Fat";
					clicked = false;
					Log.e("Trans Fat---", GlobalSettings.nutritionName);
					relative_trans.setAlpha(1.0f);
					relative_mono.setAlpha(0.3f);
					relative_poly.setAlpha(0.3f);
					relative_un_saturated.setAlpha(0.3f);
					relative_saturated.setAlpha(0.3f);
					relative_totalfat.setAlpha(0.3f);
					edittTextSaturatedFat.setCursorVisible(false);
					edittTextFat.setCursorVisible(false);
					edittTextUnsaturatedFat.setCursorVisible(false);
					edittTextMono.setCursorVisible(false);
					edittTextPoly.setCursorVisible(false);
					edittTextTrans.setCursorVisible(true);
					edittTextTrans.setText("");
					edittTextTrans.setHint("0");

					if(edittTextFat.getText().toString().equalsIgnoreCase(""))
						edittTextFat.setText(totalFat);

					if(edittTextSaturatedFat.getText().toString().equalsIgnoreCase("") )
						edittTextSaturatedFat.setText(saturatedFat);

					if(edittTextUnsaturatedFat.getText().toString().equalsIgnoreCase("") )
						edittTextUnsaturatedFat.setText(unSaturatedFat);

					if(edittTextMono.getText().toString().equalsIgnoreCase("") )
						edittTextMono.setText(monoFat);

					if(edittTextPoly.getText().toString().equalsIgnoreCase("") )
						edittTextPoly.setText(polyFat);

				}
				clicked = true;
				return false;
			}
		});

		// VALUES SET TO EDITITEXT

		for(int i = 0; i < fatArrayList.size(); i++){

			// This loop runs after every listener is installed, so each setText here reaches a
			// watcher, which skips it while clicked is still false. Each value is rounded before
			// display, so 12.6 shows as 13 and 2.5 as 3, and the fallback string is read back from
			// the field. Entries with any other name are ignored.
			if (fatArrayList.get(i).getNutrientsName().equalsIgnoreCase("Total Fat")) {

				edittTextFat.setText("" + (int)Math.round(fatArrayList.get(i).getNutritients()));
				totalFat = edittTextFat.getText().toString();
			}
			else if (fatArrayList.get(i).getNutrientsName().equalsIgnoreCase("Saturated Fat")) {

				edittTextSaturatedFat.setText("" + (int)Math.round(fatArrayList.get(i).getNutritients()));
				saturatedFat = edittTextSaturatedFat.getText().toString();
			}
			else if (fatArrayList.get(i).getNutrientsName().equalsIgnoreCase("Un saturated Fat")) {

				edittTextUnsaturatedFat.setText("" + (int)Math.round(fatArrayList.get(i).getNutritients()));
				unSaturatedFat = edittTextUnsaturatedFat.getText().toString();
			}
			else if (fatArrayList.get(i).getNutrientsName().equalsIgnoreCase("Mono Saturated Fat")) {

				edittTextMono.setText("" + (int)Math.round(fatArrayList.get(i).getNutritients()));
				monoFat = edittTextMono.getText().toString();
			}
			else if (fatArrayList.get(i).getNutrientsName().equalsIgnoreCase("Poly Saturated Fat")) {

				edittTextPoly.setText("" + (int)Math.round(fatArrayList.get(i).getNutritients()));
				polyFat = edittTextPoly.getText().toString();
			}
			else if (fatArrayList.get(i).getNutrientsName().equalsIgnoreCase("Trans Fat")) {

				edittTextTrans.setText("" + (int)Math.round(fatArrayList.get(i).getNutritients()));
				transFat = edittTextTrans.getText().toString();
			}
		}



		// Edit mode: each field is enabled and made focusable on touch, gets the bordered
		// background, and shows its up and down arrow images.
		if(GlobalSettings.isEdit){

			edittTextFat.setEnabled(true);
			edittTextFat.setFocusableInTouchMode(true);
			edittTextFat.setBackgroundResource(R.drawable.border_edit_text);
			edittTextSaturatedFat.setEnabled(true);
			edittTextSaturatedFat.setFocusableInTouchMode(true);
			edittTextSaturatedFat.setBackgroundResource(R.drawable.border_edit_text);
			edittTextTrans.setEnabled(true);
			edittTextTrans.setFocusableInTouchMode(true);
			edittTextTrans.setBackgroundResource(R.drawable.border_edit_text);
			edittTextUnsaturatedFat.setEnabled(true);
			edittTextUnsaturatedFat.setFocusableInTouchMode(true);
			edittTextUnsaturatedFat.setBackgroundResource(R.drawable.border_edit_text);
			edittTextMono.setEnabled(true);
			edittTextMono.setFocusableInTouchMode(true);
			edittTextMono.setBackgroundResource(R.drawable.border_edit_text);
			edittTextPoly.setEnabled(true);
			edittTextPoly.setFocusableInTouchMode(true);
			edittTextPoly.setBackgroundResource(R.drawable.border_edit_text);

			imgVwTopTotalFat.setVisibility(View.VISIBLE);
			imgVwBottomTotalFat.setVisibility(View.VISIBLE);
			imgVwTopSaturatedFat.setVisibility(View.VISIBLE);
			imgVwBottomSaturatedFat.setVisibility(View.VISIBLE);
			imgVwTopUnsaturatedFat.setVisibility(View.VISIBLE);
			imgVwBottomUnsaturatedFat.setVisibility(View.VISIBLE);
			imgVwTopMonoFat.setVisibility(View.VISIBLE);
			imgVwBottomMonoFat.setVisibility(View.VISIBLE);
			imgVwTopPolyFat.setVisibility(View.VISIBLE);
			imgVwBottomPolyFat.setVisibility(View.VISIBLE);
			imgVwTopTransfat.setVisibility(View.VISIBLE);
			imgVwBottomTransfat.setVisibility(View.VISIBLE);


		}else{

			// View mode: all six fields are disabled, so their touch listeners do not fire and
			// nothing can be typed, and every row is shown at full alpha.
			edittTextFat.setEnabled(false);
			edittTextSaturatedFat.setEnabled(false);
			edittTextTrans.setEnabled(false);
			edittTextUnsaturatedFat.setEnabled(false);
			edittTextMono.setEnabled(false);
			edittTextPoly.setEnabled(false);
			relative_trans.setAlpha(1.0f);
			relative_mono.setAlpha(1.0f);
			relative_poly.setAlpha(1.0f);
			relative_un_saturated.setAlpha(1.0f);
			relative_saturated.setAlpha(1.0f);
			relative_totalfat.setAlpha(1.0f);
		}

		// Swipe gestures on the scroll view: right returns to fragment 0 of PersonalizeFragment,
		// left does nothing, up shows the personalize panel and down hides it.
		scrollView.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {

			@Override
			public void onSwipeLeft() {

			}

			@Override
			public void onSwipeRight() {
				// Same target as the back image, but the keyboard is not closed first.
				PersonalizeFragment.personalizeFragment.loadFragments(0);
			}

			@Override
			public void onSwipeTop() {
				// The first fullScroll uses the layout from before the panel became visible. The
				// global layout listener scrolls again once the new layout exists, and posts it so
				// it runs after layout finishes. Each listener removes itself after its first call.
				relativeLayout.setVisibility(View.VISIBLE);
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
				scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						scrollView.post(new Runnable() {
							@Override
							public void run() {
								scrollView.fullScroll(ScrollView.FOCUS_DOWN);
							}
						});
					}
				});

			}

			@Override
			public void onSwipeBottom() {
				// Mirror of the swipe-up case: the panel is removed from layout, and the view
				// scrolls to the top now and again after the next layout pass, with the listener
				// removing itself.
				relativeLayout.setVisibility(View.GONE);
				scrollView.fullScroll(ScrollView.FOCUS_UP);
				scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						scrollView.post(new Runnable() {
							@Override
							public void run() {
								scrollView.fullScroll(ScrollView.FOCUS_UP);
							}
						});
					}
				});
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch on the scroll view goes to gestureDetector; when that returns true,
				// the scroll view's own touch handling is skipped for the event.
				return gestureDetector.onTouchEvent(event);
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Dispatches by view id; a click from any other view falls through with no action.
		switch (view.getId()) {

		case R.id.imgVw_back_fat: 
			hideSoftKeyboard(getActivity());
			// Loads fragment 0 in PersonalizeFragment after the keyboard is closed.
			PersonalizeFragment.personalizeFragment.loadFragments(0);
			break;

		case R.id.btn_personalize_daily_fatfragment:
			showPersonalizePopup();
			break;

		}
	}

	/**
	 * A method to show the personalize pop up.
	 */
	private void showPersonalizePopup() {
		// Shows UserInfoFragment as a full-screen dialog through the activity's support fragment
		// manager. setStyle comes before show so the theme is in place when the dialog is built.
		FragmentManager fm = getActivity().getSupportFragmentManager();
		DialogFragment dialog = new UserInfoFragment();
		dialog.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
		dialog.show(fm, "dialog");
	}

	/**
	 * A method to close the soft key board.
	 * @param activity
	 */
	public static void hideSoftKeyboard(Activity activity) {
		try {
			// Uses the focused view's window token; the NullPointerException catch covers both a
			// null activity and a null focused view. Flag 0 asks for no special hide behaviour.
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		} catch (NullPointerException e) {
			// no activity or no focused view: nothing to hide
		}
	}
	/**
	 * Input filter for the fat fields. An edit is accepted only if the text it would produce
	 * matches the decimal pattern built in the constructor.
	 */
	public class DecimalDigitsInputFilter implements InputFilter {

		/**
		 * Compiled once per filter instance; each of the six fields gets its own instance.
		 */
		Pattern mPattern;

		/**
		 * Every field here is built with (5,2). Other arguments change the two bounds the same
		 * way, so (3,1) would allow 123.4.
		 */
		public DecimalDigitsInputFilter(int digitsBeforeZero,int digitsAfterZero) {
			// With the (5,2) arguments used above, this builds
			// "[0-9]{0,5}+((\.[0-9]{0,2})?)||(\.)?", so the whole part allows up to 5 digits and
			// the fraction at most 2 digits after the point.
			mPattern=Pattern.compile("[0-9]{0,"+digitsBeforeZero+"}+((\\.[0-9]{0,"+digitsAfterZero+"})?)||(\\.)?");
		}

		/**
		 * The pattern is tested against the text the field would hold after this edit, built from
		 * dest and the incoming source. Returning "" drops the inserted characters, and returning
		 * null keeps them unchanged.
		 */
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

			// Example: with dest "12.3", the cursor at the end and "4" typed, the result is
			// "12.34", which matches. Typing "5" next gives "12.345", which fails, so the digit is
			// dropped. Deletions go through the same test: removing the point from "12345.6"
			// yields "123456", whose six whole digits fail, so that deletion is refused.
			String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
			Matcher matcher=mPattern.matcher(result);
			// Because the pattern has an empty alternative, clearing the field always passes. A
			// lone "." also passes, and the parsers above catch it as NumberFormatException.
			if(!matcher.matches())
				return "";
			return null;
		}

	}

}
