/*
 * Shows eight nutrient amounts, vitamins A, B12, B6, C, D, E, K and zinc, in editable fields and
 * writes each edit into a daily-value list passed in as a fragment argument. onCreateView inflates
 * the layout and setupViews wires every view and listener, then fills the fields from the
 * "vitamin_array_list" argument, rounded to whole numbers, while edits go into the
 * "daily_value_array" list. Each field has a touch listener that selects and clears it, a text
 * watcher that copies each keystroke into the list, and a Done handler that commits the text and
 * restores the layout; all three share the clicked flag and one fallback string per nutrient.
 * After each change the whole list goes to
 * PersonalizeFragment.personalizeFragment.loadChangedArrayList, and GlobalSettings.isEdit decides
 * at setup whether the fields accept input at all.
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
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ixnodex.activity.R;
import com.ixnodex.dto.DailyValueJsonDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.utils.Utils;
import com.ixnodex.view.OnSwipeTouchListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens for clicks itself, so the back image and the personalize button both route through
 * onClick, which picks the action by view id.
 */
public class VitaminFragmentThree extends Fragment implements
		View.OnClickListener {
	/**
	 * Root view from onCreateView; every lookup in setupViews searches it, so setupViews only
	 * works after inflation.
	 */
	private View parentView;

	/**
	 * Receives the swipe listener that shows and hides the personalize block.
	 */
	private ScrollView scrollView;

	/**
	 * One field per nutrient. Each writes to the dailyValueArraylist entries whose name equals its
	 * label ignoring case, and each carries its own DecimalDigitsInputFilter.
	 */
	private EditText editt_text_vitaminA, editt_text_vitaminb12, editt_text_Vitaminb6, editt_text_Vitamin_c, editt_text_Vitamin_D,
			editt_text_Vitamin_E, editt_text_Vitamin_K, editt_text_Zinc;

	private Button btnPersonalize;

	private ImageView imageviewBack;

	private TextView textViewvitaminA, textViewVitaminb12, textViewVitaminb6, textViewvitaminC, textViewVitamind,
			textViewVitaminE, textViewVitaminK, textViewZinc;

	/**
	 * relativeLayout holds the personalize button and is toggled by vertical swipes; the other
	 * eight wrap one nutrient row each and are dimmed to 0.3 alpha while another row's field is
	 * being edited.
	 */
	private RelativeLayout relativeLayout, relative_vitaminA, relative_vitaminb12, relative_vitaminb6, relative_vitaminc, relative_vitaminD, relative_vitaminE, relative_vitaminK, relative_zinc;

	/**
	 * Source of the values shown at setup; it is only read, once, by the load loop.
	 */
	private ArrayList<DailyValueJsonDto> vitaminArrayList;

	/**
	 * Edited in place: the handlers change entries with setNutritients and pass this same list
	 * reference to loadChangedArrayList after each change.
	 */
	private ArrayList<DailyValueJsonDto> dailyValueArraylist;

	/**
	 * Stays false until the first touch on any nutrient field, so the watchers ignore the text set
	 * while populating. Each touch clears it while its handler empties and refills fields.
	 */
	private boolean clicked = false;

	/**
	 * Arrow images per nutrient, made visible only when GlobalSettings.isEdit is true.
	 */
	private ImageView imgVwTopvitaminA,
			imgVwBottomvitaminA,
			imgVwTopvitaminB,
			imgVwBottomvitaminB,
			imgVwTopvitaminB6,
			imgVwBottomvitaminB6,
			imgVwTopvitaminC,
			imgVwBottomvitaminC,
			imgVwTopvitaminD,
			imgVwBottomvitaminD,
			imgVwTopvitaminE,
			imgVwBottomvitaminE,
			imgVwTopvitaminK,
			imgVwBottomvitaminK,
			imgVwTopZinc,
			imgVwBottomZinc,
			imgVwDoun;

	/**
	 * Text shown for each nutrient at load, always a rounded whole number, until a value typed
	 * into its field replaces it. Used as the fallback when a field's text will not parse, and to
	 * refill a field left empty. Stays null while its nutrient is neither loaded nor typed.
	 */
	private String vitaminA, vitaminB12, vitaminB6, vitaminC, vitaminD, vitaminE, vitaminK, zinc;

	/**
	 * Inflates with attachToRoot false because the fragment manager adds the returned view to
	 * container itself; setupViews then finds views in the detached tree.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.vitamin_fragment_three,
				container, false);
		setupViews();
		return parentView;
	}

	/**
	 * Does all setup in one pass: reads the two argument lists, finds views, attaches listeners,
	 * fills the fields, then applies edit or read-only mode. Listeners go on before the fields are
	 * filled, which stays silent only because clicked is still false during filling.
	 */
	private void setupViews() {
		// Stores this fragment's name in shared static settings as soon as it builds its views.
		GlobalSettings.fragmentName = "VitaminFragmentThree";
		// Expects arguments holding both lists; with no arguments bundle is null and the first
		// getSerializable call throws a NullPointerException.
		Bundle bundle = getArguments();
		// Closes a keyboard left open before this screen; with no focused view the helper catches
		// the NullPointerException and does nothing.
		hideSoftKeyboard(getActivity());
		// Unchecked casts. A missing key yields null: vitaminArrayList then fails at the load
		// loop's size() call, dailyValueArraylist only when a handler first loops over it.
		vitaminArrayList = (ArrayList<DailyValueJsonDto>) bundle
				.getSerializable("vitamin_array_list");
		dailyValueArraylist = (ArrayList<DailyValueJsonDto>) bundle
				.getSerializable("daily_value_array");

		scrollView = (ScrollView) parentView.findViewById(R.id.scrollview_vertical);
		editt_text_vitaminA = (EditText) parentView
				.findViewById(R.id.editt_text_vitaminA);
		editt_text_vitaminb12 = (EditText) parentView
				.findViewById(R.id.editt_text_vitaminb12);
		editt_text_Vitaminb6 = (EditText) parentView
		.findViewById(R.id.editt_text_Vitaminb6);
		editt_text_Vitamin_c = (EditText) parentView
		.findViewById(R.id.editt_text_Vitamin_c);
		editt_text_Vitamin_D = (EditText) parentView
		.findViewById(R.id.editt_text_Vitamin_D);
		editt_text_Vitamin_E = (EditText) parentView
		.findViewById(R.id.editt_text_Vitamin_E);
		editt_text_Vitamin_K = (EditText) parentView
		.findViewById(R.id.editt_text_Vitamin_K);
		editt_text_Zinc = (EditText) parentView
		.findViewById(R.id.editt_text_Zinc);

		// (5, 2) lets typing reach 5 digits before the point and 2 after.
		editt_text_vitaminA.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
		editt_text_vitaminb12.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
		editt_text_Vitaminb6.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
		editt_text_Vitamin_c.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
		editt_text_Vitamin_D.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
		editt_text_Vitamin_E.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
		editt_text_Vitamin_K.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
		editt_text_Zinc.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});

		// Block holding the personalize button; vertical swipes on the scroll view hide and show
		// it.
		relativeLayout = (RelativeLayout) parentView
				.findViewById(R.id.relativie_layout_for_personalize);

		btnPersonalize = (Button) parentView
				.findViewById(R.id.btn_personalize_daily_vitaminthree);

		// The fragment is the click listener for both the button and the back image; see onClick.
		btnPersonalize.setOnClickListener(this);

		imageviewBack = (ImageView) parentView
				.findViewById(R.id.imgVw_back_vitamin_one);

		imageviewBack.setOnClickListener(this);

		textViewvitaminA = (TextView) parentView.findViewById(R.id.txt_vitaminA);

		textViewVitaminb12 = (TextView) parentView.findViewById(R.id.txt_vitaminb12);

		textViewVitaminb6 = (TextView) parentView.findViewById(R.id.txt_vitaminb6);

		textViewvitaminC = (TextView) parentView.findViewById(R.id.txt_vitamin_c);

		textViewVitamind = (TextView) parentView.findViewById(R.id.txt_vitamind);

		textViewVitaminE = (TextView) parentView.findViewById(R.id.txt_vitamine);

		textViewVitaminK = (TextView) parentView.findViewById(R.id.txt_vitamink);

		textViewZinc = (TextView) parentView.findViewById(R.id.txt_zinc);

		relative_vitaminA = (RelativeLayout) parentView
				.findViewById(R.id.relative_vitaminA);

		relative_vitaminb12 = (RelativeLayout) parentView
				.findViewById(R.id.relative_vitaminb12);

		relative_vitaminb6 = (RelativeLayout) parentView
		.findViewById(R.id.relative_vitaminb6);

		relative_vitaminc = (RelativeLayout) parentView
		.findViewById(R.id.relative_vitaminc);

		relative_vitaminD = (RelativeLayout) parentView
		.findViewById(R.id.relative_vitaminD);

		relative_vitaminE = (RelativeLayout) parentView
		.findViewById(R.id.relative_vitaminE);

		relative_vitaminK = (RelativeLayout) parentView
		.findViewById(R.id.relative_vitaminK);

		relative_zinc = (RelativeLayout) parentView
		.findViewById(R.id.relative_zinc);



		imgVwTopvitaminA = (ImageView) parentView.findViewById(R.id.imgVw_top_vitaminA);
		imgVwBottomvitaminA = (ImageView) parentView.findViewById(R.id.imgVw_bottom_vitaminA);
		imgVwTopvitaminB = (ImageView) parentView.findViewById(R.id.imgVw_top_vitaminB);
		imgVwBottomvitaminB = (ImageView) parentView.findViewById(R.id.imgVw_bottom_vitaminB);
		imgVwTopvitaminB6 = (ImageView) parentView.findViewById(R.id.imgVw_top_vitaminB6);
		imgVwBottomvitaminB6 = (ImageView) parentView.findViewById(R.id.imgVw_bottom_vitaminB6);
		imgVwTopvitaminC = (ImageView) parentView.findViewById(R.id.imgVw_top_vitaminC);
		imgVwBottomvitaminC = (ImageView) parentView.findViewById(R.id.imgVw_bottom_vitaminC);
		imgVwTopvitaminD = (ImageView) parentView.findViewById(R.id.imgVw_top_vitaminD);
		imgVwBottomvitaminD = (ImageView) parentView.findViewById(R.id.imgVw_bottom_vitaminD);
		imgVwTopvitaminE = (ImageView) parentView.findViewById(R.id.imgVw_top_vitaminE);
		imgVwBottomvitaminE = (ImageView) parentView.findViewById(R.id.imgVw_bottom_vitaminE);
		imgVwTopvitaminK = (ImageView) parentView.findViewById(R.id.imgVw_top_vitaminK);
		imgVwBottomvitaminK = (ImageView) parentView.findViewById(R.id.imgVw_bottom_vitaminK);
		imgVwTopZinc = (ImageView) parentView.findViewById(R.id.imgVw_top_Zinc);
		imgVwBottomZinc = (ImageView) parentView.findViewById(R.id.imgVw_bottom_Zinc);

		// Vertical swipes over the scroll view toggle the personalize block; horizontal swipes are
		// caught but do nothing.
		scrollView.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {

			public void onSwipeRight() {

			}

			public void onSwipeLeft() {

			}

			// Hiding the block shrinks the content, so the view jumps to the top both now and once
			// more after the next layout.
			public void onSwipeBottom() {
				relativeLayout.setVisibility(View.GONE);
				scrollView.fullScroll(ScrollView.FOCUS_UP);
				// The first fullScroll runs before the new layout exists. This listener posts
				// another scroll once layout completes. It removes itself after that first layout
				// pass.
				scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// Removed first so this one-shot listener acts on a single layout pass;
						// left in place, every later layout would scroll to the top again.
						scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						// Posting queues the scroll to run after the current layout callback
						// returns instead of inside it.
						scrollView.post(new Runnable() {
							@Override
							public void run() {
								scrollView.fullScroll(ScrollView.FOCUS_UP);
							}
						});
					}
				});
			}

			// Mirrors onSwipeBottom: showing the block grows the content, and the one-shot
			// listener repeats FOCUS_DOWN once the new height is laid out.
			public void onSwipeTop() {
				relativeLayout.setVisibility(View.VISIBLE);
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
				scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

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

			// Hands each event to the inherited gestureDetector; when it returns true the event
			// counts as consumed and the ScrollView's own touch handling is skipped for it.
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});


		// Commits Vitamin A only on the Done action; any other action returns false so the editor
		// applies its default handling.
		editt_text_vitaminA.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {

					// No break: every entry named "Vitamin A", in any case, gets the value, so
					// duplicates stay equal.
					for (int i = 0; i < dailyValueArraylist.size(); i++) {
						if(dailyValueArraylist.get(i).getNutrientsName()
								.equalsIgnoreCase("Vitamin A")) {

							try {
								// Double.valueOf accepts forms such as "12.", ".5" and "12.5";
								// with the (5, 2) filter the largest text a field can hold is
								// "99999.99".
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_vitaminA.getText().toString()));
							} catch (NumberFormatException e) {
								// Reverts to the last value typed, or else the rounded load
								// value, e.g. 2.6 loaded as "3" comes back as 3.0, not 2.6. If
								// "Vitamin A" was never loaded or typed, vitaminA is null, and
								// Double.valueOf throws a NullPointerException that this catch
								// does not handle.
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(vitaminA));
								// When clicked is true, as after any touch on a field, this
								// setText fires the watcher too, which parses the restored text
								// into the list and pushes it once before the push further down.
								editt_text_vitaminA.setText(vitaminA);
							}
						}
					}

					// Closes the keyboard before the layout is restored.
					hideSoftKeyboard(getActivity());
					// Undoes the touch handler's dimming by returning all eight rows to full
					// opacity, whichever field was active.
					relative_vitaminA.setAlpha(1f);
					relative_vitaminb12.setAlpha(1f);
					relative_vitaminb6.setAlpha(1f);
					relative_vitaminc.setAlpha(1f);
					relative_vitaminD.setAlpha(1f);
					relative_vitaminE.setAlpha(1f);
					relative_vitaminK.setAlpha(1f);
					relative_zinc.setAlpha(1f);

					// Hides every cursor, this field's included, so no row looks active after the
					// commit.
					editt_text_vitaminA.setCursorVisible(false);
					editt_text_vitaminb12.setCursorVisible(false);
					editt_text_Vitaminb6.setCursorVisible(false);
					editt_text_Vitamin_c.setCursorVisible(false);
					editt_text_Vitamin_D.setCursorVisible(false);
					editt_text_Vitamin_E.setCursorVisible(false);
					editt_text_Vitamin_K.setCursorVisible(false);
					editt_text_Zinc.setCursorVisible(false);

					// Hands the whole list, not just this entry, to the parent fragment; the
					// static personalizeFragment must be set or this call throws a
					// NullPointerException.
					PersonalizeFragment.personalizeFragment.
							loadChangedArrayList(dailyValueArraylist);
					// Returning true marks Done as consumed, so TextView skips its own default
					// Done handling.
					handled = true;
				}
				return handled;
			}
		});

		// Copies every change of the Vitamin A text into the list while clicked is true.
		editt_text_vitaminA.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// Clicked is false during setup and during each touch's press handling, so setText
				// calls made there are not pushed.
				if (clicked) {
					for (int i = 0; i < dailyValueArraylist.size(); i++) {
						if(dailyValueArraylist.get(i).getNutrientsName()
								.equalsIgnoreCase("Vitamin A")){

							try{
								// An emptied or partial field such as "" or "." parses to nothing,
								// so the list falls back to vitaminA rather than 0.
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
								// The fallback moves only after a successful parse: typing "4",
								// then "45", then deleting back to "4" leaves vitaminA at "4".
								vitaminA = s.toString();
							}catch(NumberFormatException e){
								// Example: after typing "7", backspacing to "" fails to parse, so
								// the list gets 7.0 while the field shows nothing until Done or a
								// touch on another field refills it.
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(vitaminA));
							}
						}
					}
					// Runs on each change, the fallback case included, so the parent receives one
					// call per keystroke.
					PersonalizeFragment.personalizeFragment.
							loadChangedArrayList(dailyValueArraylist);
				}
			}
		});

		// Makes Vitamin A the active field on press. It returns false, so the EditText still
		// handles the event and places focus and cursor as usual.
		editt_text_vitaminA.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the press does the selection work; move and up events skip straight to the
				// flag below.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					clicked = false;
					// Publishes the selected nutrient's name through shared static settings.
					GlobalSettings.nutritionName = "Vitamin A";
					Log.e("Vitamin A---", GlobalSettings.nutritionName);
					// The touched row stays opaque and the other seven fade to 0.3.
					relative_vitaminA.setAlpha(1);
					relative_vitaminb12.setAlpha(0.3f);
					relative_vitaminb6.setAlpha(0.3f);
					relative_vitaminc.setAlpha(0.3f);
					relative_vitaminD.setAlpha(0.3f);
					relative_vitaminE.setAlpha(0.3f);
					relative_vitaminK.setAlpha(0.3f);
					relative_zinc.setAlpha(0.3f);

					// Only this field shows a cursor, and the keyboard is opened for it through
					// Utils.showSoftKeyboard.
					editt_text_vitaminA.setCursorVisible(true);
					Utils.showSoftKeyboard(getActivity(), editt_text_vitaminA);
					editt_text_vitaminb12.setCursorVisible(false);
					editt_text_Vitaminb6.setCursorVisible(false);
					editt_text_Vitamin_c.setCursorVisible(false);
					editt_text_Vitamin_D.setCursorVisible(false);
					editt_text_Vitamin_E.setCursorVisible(false);
					editt_text_Vitamin_K.setCursorVisible(false);
					editt_text_Zinc.setCursorVisible(false);
					
					// The field is cleared so typing starts fresh, with "0" as the hint. clicked
					// is false here, so this clear is not pushed.
					editt_text_vitaminA.setText("");
					editt_text_vitaminA.setHint("0");
					// Any other field left empty by an earlier touch gets its last typed or
					// load value back.
					if(editt_text_vitaminb12.getText().toString().equalsIgnoreCase("")){
						editt_text_vitaminb12.setText(vitaminB12);
					}
					if(editt_text_Vitaminb6.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitaminb6.setText(vitaminB6);
					}
					if(editt_text_Vitamin_c.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_c.setText(vitaminC);
					}
					if(editt_text_Vitamin_D.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_D.setText(vitaminD);
					}
					if(editt_text_Vitamin_E.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_E.setText(vitaminE);
					}
					if(editt_text_Vitamin_K.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_K.setText(vitaminK);
					}
					if(editt_text_Zinc.getText().toString().equalsIgnoreCase("")){
						editt_text_Zinc.setText(zinc);
					}

				}
				// Set after the ACTION_DOWN block, so the watchers stay silent for everything that
				// block does.
				clicked = true;
				return false;
			}
		});

		// Commit for the Vitamin B12 field, in the same steps as for Vitamin A. Example: Done on
		// "2.4" sets each "Vitamin B12" entry to 2.4; Done on "." fails to parse, so entry and
		// field revert to vitaminB12.
		editt_text_vitaminb12.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {

					for (int i = 0; i < dailyValueArraylist.size(); i++) {
						if(dailyValueArraylist.get(i).getNutrientsName()
								.equalsIgnoreCase("Vitamin B12")) {

							try {
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_vitaminb12.getText().toString()));
							} catch (NumberFormatException e) {
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(vitaminB12));
								// Restores the shown text as well, so field and list agree after a
								// bad entry.
								editt_text_vitaminb12.setText(vitaminB12);
							}
						}
					}

					hideSoftKeyboard(getActivity());
					relative_vitaminA.setAlpha(1f);
					relative_vitaminb12.setAlpha(1f);
					relative_vitaminb6.setAlpha(1f);
					relative_vitaminc.setAlpha(1f);
					relative_vitaminD.setAlpha(1f);
					relative_vitaminE.setAlpha(1f);
					relative_vitaminK.setAlpha(1f);
					relative_zinc.setAlpha(1f);

					editt_text_vitaminA.setCursorVisible(false);
					editt_text_vitaminb12.setCursorVisible(false);
					editt_text_Vitaminb6.setCursorVisible(false);
					editt_text_Vitamin_c.setCursorVisible(false);
					editt_text_Vitamin_D.setCursorVisible(false);
					editt_text_Vitamin_E.setCursorVisible(false);
					editt_text_Vitamin_K.setCursorVisible(false);
					editt_text_Zinc.setCursorVisible(false);
					// Sent even when nothing changed, such as Done pressed on text that was never
					// edited.
					PersonalizeFragment.personalizeFragment.
							loadChangedArrayList(dailyValueArraylist);
					handled = true;
				}
				return handled;
			}
		});

		// Keystroke path for Vitamin B12, gated by clicked like the Vitamin A watcher. Typing
		// "2.4" pushes 2.0, 2.0 and 2.4, since "2." parses as 2.0, and leaves vitaminB12 at "2.4".
		editt_text_vitaminb12.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				if (clicked) {
					for (int i = 0; i < dailyValueArraylist.size(); i++) {
						if(dailyValueArraylist.get(i).getNutrientsName()
								.equalsIgnoreCase("Vitamin B12")){

							try{
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
								vitaminB12 = s.toString();
							}catch(NumberFormatException e){
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(vitaminB12));
							}
						}
					}
					PersonalizeFragment.personalizeFragment.
							loadChangedArrayList(dailyValueArraylist);
				}
			}
		});

		// Selects Vitamin B12. A second press on the same field clears it again; clicked is false
		// at that moment, so the list keeps the last value typed rather than dropping to the
		// fallback.
		editt_text_vitaminb12.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					clicked = false;
					GlobalSettings.nutritionName = "Vitamin B12";
					Log.e("Vitamin B12---", GlobalSettings.nutritionName);
					relative_vitaminA.setAlpha(0.3f);
					relative_vitaminb12.setAlpha(1f);
					relative_vitaminb6.setAlpha(0.3f);
					relative_vitaminc.setAlpha(0.3f);
					relative_vitaminD.setAlpha(0.3f);
					relative_vitaminE.setAlpha(0.3f);
					relative_vitaminK.setAlpha(0.3f);
					relative_zinc.setAlpha(0.3f);

					editt_text_vitaminA.setCursorVisible(false);
					editt_text_vitaminb12.setCursorVisible(true);
					Utils.showSoftKeyboard(getActivity(), editt_text_vitaminb12);
					editt_text_Vitaminb6.setCursorVisible(false);
					editt_text_Vitamin_c.setCursorVisible(false);
					editt_text_Vitamin_D.setCursorVisible(false);
					editt_text_Vitamin_E.setCursorVisible(false);
					editt_text_Vitamin_K.setCursorVisible(false);
					editt_text_Zinc.setCursorVisible(false);
					
					editt_text_vitaminb12.setText("");
					editt_text_vitaminb12.setHint("0");
					// Vitamin A is refilled here when its field was left empty by an earlier touch
					// on it.
					if(editt_text_vitaminA.getText().toString().equalsIgnoreCase("")){
						editt_text_vitaminA.setText(vitaminA);
					}
					if(editt_text_Vitaminb6.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitaminb6.setText(vitaminB6);
					}
					if(editt_text_Vitamin_c.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_c.setText(vitaminC);
					}
					if(editt_text_Vitamin_D.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_D.setText(vitaminD);
					}
					if(editt_text_Vitamin_E.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_E.setText(vitaminE);
					}
					if(editt_text_Vitamin_K.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_K.setText(vitaminK);
					}
					if(editt_text_Zinc.getText().toString().equalsIgnoreCase("")){
						editt_text_Zinc.setText(zinc);
					}

				}
				// Set on every event of the gesture, not just the press, so by the time typing
				// starts the watcher is live.
				clicked = true;
				return false;
			}
		});

		// Vitamin B6 commit. The name must equal "Vitamin B6" apart from case; unlike the load
		// loop, no trimming happens here.
		editt_text_Vitaminb6.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {

					for (int i = 0; i < dailyValueArraylist.size(); i++) {
						if(dailyValueArraylist.get(i).getNutrientsName()
								.equalsIgnoreCase("Vitamin B6")) {

							try {
								// Example: Done on "1.25" stores 1.25 as typed, whereas the load
								// path shows values rounded to whole numbers.
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_Vitaminb6.getText().toString()));
							} catch (NumberFormatException e) {
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(vitaminB6));
								editt_text_Vitaminb6.setText(vitaminB6);
							}
						}
					}

					hideSoftKeyboard(getActivity());
					relative_vitaminA.setAlpha(1f);
					relative_vitaminb12.setAlpha(1f);
					relative_vitaminb6.setAlpha(1f);
					relative_vitaminc.setAlpha(1f);
					relative_vitaminD.setAlpha(1f);
					relative_vitaminE.setAlpha(1f);
					relative_vitaminK.setAlpha(1f);
					relative_zinc.setAlpha(1f);

					editt_text_vitaminA.setCursorVisible(false);
					editt_text_vitaminb12.setCursorVisible(false);
					editt_text_Vitaminb6.setCursorVisible(false);
					editt_text_Vitamin_c.setCursorVisible(false);
					editt_text_Vitamin_D.setCursorVisible(false);
					editt_text_Vitamin_E.setCursorVisible(false);
					editt_text_Vitamin_K.setCursorVisible(false);
					editt_text_Zinc.setCursorVisible(false);
					PersonalizeFragment.personalizeFragment.
							loadChangedArrayList(dailyValueArraylist);
					handled = true;
				}
				return handled;
			}
		});

		// Vitamin B6 keystrokes. A lone "." fails to parse, so the entry gets vitaminB6 and that
		// string stays as it was.
		editt_text_Vitaminb6.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				if (clicked) {
					for (int i = 0; i < dailyValueArraylist.size(); i++) {
						if(dailyValueArraylist.get(i).getNutrientsName()
								.equalsIgnoreCase("Vitamin B6")){

							try{
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
								vitaminB6 = s.toString();
							}catch(NumberFormatException e){
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(vitaminB6));
							}
						}
					}
					PersonalizeFragment.personalizeFragment.
							loadChangedArrayList(dailyValueArraylist);
				}
			}
		});

		// Selects Vitamin B6 and clears it; each of the other seven fields is refilled below only
		// if it is empty.
		editt_text_Vitaminb6.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					clicked = false;
					GlobalSettings.nutritionName = "Vitamin B6";
					Log.e("Vitamin B6---", GlobalSettings.nutritionName);
					relative_vitaminA.setAlpha(0.3f);
					relative_vitaminb12.setAlpha(0.3f);
					relative_vitaminb6.setAlpha(1f);
					relative_vitaminc.setAlpha(0.3f);
					relative_vitaminD.setAlpha(0.3f);
					relative_vitaminE.setAlpha(0.3f);
					relative_vitaminK.setAlpha(0.3f);
					relative_zinc.setAlpha(0.3f);

					editt_text_vitaminA.setCursorVisible(false);
					editt_text_vitaminb12.setCursorVisible(false);
					editt_text_Vitaminb6.setCursorVisible(true);
					Utils.showSoftKeyboard(getActivity(), editt_text_Vitaminb6);
					editt_text_Vitamin_c.setCursorVisible(false);
					editt_text_Vitamin_D.setCursorVisible(false);
					editt_text_Vitamin_E.setCursorVisible(false);
					editt_text_Vitamin_K.setCursorVisible(false);
					editt_text_Zinc.setCursorVisible(false);
					
					// Cleared while clicked is false, so the list keeps its old value until the
					// first keystroke.
					editt_text_Vitaminb6.setText("");
					editt_text_Vitaminb6.setHint("0");
					if(editt_text_vitaminA.getText().toString().equalsIgnoreCase("")){
						editt_text_vitaminA.setText(vitaminA);
					}
					if(editt_text_vitaminb12.getText().toString().equalsIgnoreCase("")){
						editt_text_vitaminb12.setText(vitaminB12);
					}
					if(editt_text_Vitamin_c.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_c.setText(vitaminC);
					}
					if(editt_text_Vitamin_D.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_D.setText(vitaminD);
					}
					if(editt_text_Vitamin_E.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_E.setText(vitaminE);
					}
					if(editt_text_Vitamin_K.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_K.setText(vitaminK);
					}
					if(editt_text_Zinc.getText().toString().equalsIgnoreCase("")){
						editt_text_Zinc.setText(zinc);
					}

				}
				clicked = true;
				return false;
			}
		});

		// Vitamin C commit. Example: Done on "99999.99", the longest text the filter allows,
		// stores 99999.99.
		editt_text_Vitamin_c.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {

					for (int i = 0; i < dailyValueArraylist.size(); i++) {
						if(dailyValueArraylist.get(i).getNutrientsName()
								.equalsIgnoreCase("Vitamin C")) {

							try {
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_Vitamin_c.getText().toString()));
							} catch (NumberFormatException e) {
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(vitaminC));
								// Puts the fallback text back so the field no longer shows the
								// unparsable text.
								editt_text_Vitamin_c.setText(vitaminC);
							}
						}
					}

					hideSoftKeyboard(getActivity());
					relative_vitaminA.setAlpha(1f);
					relative_vitaminb12.setAlpha(1f);
					relative_vitaminb6.setAlpha(1f);
					relative_vitaminc.setAlpha(1f);
					relative_vitaminD.setAlpha(1f);
					relative_vitaminE.setAlpha(1f);
					relative_vitaminK.setAlpha(1f);
					relative_zinc.setAlpha(1f);

					editt_text_vitaminA.setCursorVisible(false);
					editt_text_vitaminb12.setCursorVisible(false);
					editt_text_Vitaminb6.setCursorVisible(false);
					editt_text_Vitamin_c.setCursorVisible(false);
					editt_text_Vitamin_D.setCursorVisible(false);
					editt_text_Vitamin_E.setCursorVisible(false);
					editt_text_Vitamin_K.setCursorVisible(false);
					editt_text_Zinc.setCursorVisible(false);
					PersonalizeFragment.personalizeFragment.
							loadChangedArrayList(dailyValueArraylist);
					handled = true;
				}
				return handled;
			}
		});

		// Vitamin C keystrokes; each successful parse stores the exact typed text, so "075" stays
		// "075" in vitaminC while the list gets 75.0.
		editt_text_Vitamin_c.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				if (clicked) {
					for (int i = 0; i < dailyValueArraylist.size(); i++) {
						if(dailyValueArraylist.get(i).getNutrientsName()
								.equalsIgnoreCase("Vitamin C")){

							try{
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
								vitaminC = s.toString();
							}catch(NumberFormatException e){
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(vitaminC));
							}
						}
					}
					PersonalizeFragment.personalizeFragment.
							loadChangedArrayList(dailyValueArraylist);
				}
			}
		});

		// Selects Vitamin C: its row at full opacity, cursor and keyboard on its field, everything
		// else dimmed and without a cursor.
		editt_text_Vitamin_c.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					clicked = false;
					GlobalSettings.nutritionName = "Vitamin C";
					Log.e("Vitamin C---", GlobalSettings.nutritionName);
					relative_vitaminA.setAlpha(0.3f);
					relative_vitaminb12.setAlpha(0.3f);
					relative_vitaminb6.setAlpha(0.3f);
					relative_vitaminc.setAlpha(1f);
					relative_vitaminD.setAlpha(0.3f);
					relative_vitaminE.setAlpha(0.3f);
					relative_vitaminK.setAlpha(0.3f);
					relative_zinc.setAlpha(0.3f);
					
					editt_text_vitaminA.setCursorVisible(false);
					editt_text_vitaminb12.setCursorVisible(false);
					editt_text_Vitaminb6.setCursorVisible(false);
					editt_text_Vitamin_c.setCursorVisible(true);
					Utils.showSoftKeyboard(getActivity(), editt_text_Vitamin_c);
					editt_text_Vitamin_D.setCursorVisible(false);
					editt_text_Vitamin_E.setCursorVisible(false);
					editt_text_Vitamin_K.setCursorVisible(false);
					editt_text_Zinc.setCursorVisible(false);
					
					// Hint "0" shows in the empty field, but the list value is untouched until
					// typing starts.
					editt_text_Vitamin_c.setText("");
					editt_text_Vitamin_c.setHint("0");
					if(editt_text_vitaminA.getText().toString().equalsIgnoreCase("")){
						editt_text_vitaminA.setText(vitaminA);
					}
					if(editt_text_vitaminb12.getText().toString().equalsIgnoreCase("")){
						editt_text_vitaminb12.setText(vitaminB12);
					}
					if(editt_text_Vitaminb6.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitaminb6.setText(vitaminB6);
					}
					if(editt_text_Vitamin_D.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_D.setText(vitaminD);
					}
					if(editt_text_Vitamin_E.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_E.setText(vitaminE);
					}
					if(editt_text_Vitamin_K.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_K.setText(vitaminK);
					}
					if(editt_text_Zinc.getText().toString().equalsIgnoreCase("")){
						editt_text_Zinc.setText(zinc);
					}

				}
				clicked = true;
				return false;
			}
		});

		// Vitamin D commit; it updates every entry named "Vitamin D" and leaves all other entries
		// as they are.
		editt_text_Vitamin_D.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {

					for (int i = 0; i < dailyValueArraylist.size(); i++) {
						if(dailyValueArraylist.get(i).getNutrientsName()
								.equalsIgnoreCase("Vitamin D")) {

							try {
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_Vitamin_D.getText().toString()));
							} catch (NumberFormatException e) {
								// Reached for an emptied field or a lone "."; both the entry and
								// the shown text go back to vitaminD.
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(vitaminD));
								editt_text_Vitamin_D.setText(vitaminD);
							}
						}
					}

					hideSoftKeyboard(getActivity());
					relative_vitaminA.setAlpha(1f);
					relative_vitaminb12.setAlpha(1f);
					relative_vitaminb6.setAlpha(1f);
					relative_vitaminc.setAlpha(1f);
					relative_vitaminD.setAlpha(1f);
					relative_vitaminE.setAlpha(1f);
					relative_vitaminK.setAlpha(1f);
					relative_zinc.setAlpha(1f);

					editt_text_vitaminA.setCursorVisible(false);
					editt_text_vitaminb12.setCursorVisible(false);
					editt_text_Vitaminb6.setCursorVisible(false);
					editt_text_Vitamin_c.setCursorVisible(false);
					editt_text_Vitamin_D.setCursorVisible(false);
					editt_text_Vitamin_E.setCursorVisible(false);
					editt_text_Vitamin_K.setCursorVisible(false);
					editt_text_Zinc.setCursorVisible(false);
					PersonalizeFragment.personalizeFragment.
							loadChangedArrayList(dailyValueArraylist);
					handled = true;
				}
				return handled;
			}
		});

		// Vitamin D keystrokes. Pasting "10.5" into an empty field arrives as one change, so one
		// parse and one push happen.
		editt_text_Vitamin_D.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				if (clicked) {
					for (int i = 0; i < dailyValueArraylist.size(); i++) {
						if(dailyValueArraylist.get(i).getNutrientsName()
								.equalsIgnoreCase("Vitamin D")){

							try{
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
								vitaminD = s.toString();
							}catch(NumberFormatException e){
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(vitaminD));
							}
						}
					}
					PersonalizeFragment.personalizeFragment.
							loadChangedArrayList(dailyValueArraylist);
				}
			}
		});

		// Selects Vitamin D; everything in the press block runs with clicked false.
		editt_text_Vitamin_D.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					clicked = false;
					GlobalSettings.nutritionName = "Vitamin D";
					Log.e("Vitamin D---", GlobalSettings.nutritionName);
					relative_vitaminA.setAlpha(0.3f);
					relative_vitaminb12.setAlpha(0.3f);
					relative_vitaminb6.setAlpha(0.3f);
					relative_vitaminc.setAlpha(0.3f);
					relative_vitaminD.setAlpha(1f);
					relative_vitaminE.setAlpha(0.3f);
					relative_vitaminK.setAlpha(0.3f);
					relative_zinc.setAlpha(0.3f);

					editt_text_vitaminA.setCursorVisible(false);
					editt_text_vitaminb12.setCursorVisible(false);
					editt_text_Vitaminb6.setCursorVisible(false);
					editt_text_Vitamin_c.setCursorVisible(false);
					editt_text_Vitamin_D.setCursorVisible(true);
					Utils.showSoftKeyboard(getActivity(), editt_text_Vitamin_D);
					editt_text_Vitamin_E.setCursorVisible(false);
					editt_text_Vitamin_K.setCursorVisible(false);
					editt_text_Zinc.setCursorVisible(false);
					
					// The cleared field shows hint "0"; Done on it without typing falls back to
					// vitaminD.
					editt_text_Vitamin_D.setText("");
					editt_text_Vitamin_D.setHint("0");
					if(editt_text_vitaminA.getText().toString().equalsIgnoreCase("")){
						editt_text_vitaminA.setText(vitaminA);
					}
					if(editt_text_vitaminb12.getText().toString().equalsIgnoreCase("")){
						editt_text_vitaminb12.setText(vitaminB12);
					}
					if(editt_text_Vitaminb6.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitaminb6.setText(vitaminB6);
					}
					if(editt_text_Vitamin_c.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_c.setText(vitaminC);
					}
					if(editt_text_Vitamin_E.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_E.setText(vitaminE);
					}
					if(editt_text_Vitamin_K.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_K.setText(vitaminK);
					}
					if(editt_text_Zinc.getText().toString().equalsIgnoreCase("")){
						editt_text_Zinc.setText(zinc);
					}

				}
				clicked = true;
				return false;
			}
		});

		// Vitamin E commit. It hides the keyboard, restores every row's opacity and hides all
		// cursors, the same final state whichever field's Done fired.
		editt_text_Vitamin_E.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {

					for (int i = 0; i < dailyValueArraylist.size(); i++) {
						if(dailyValueArraylist.get(i).getNutrientsName()
								.equalsIgnoreCase("Vitamin E")) {

							try {
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_Vitamin_E.getText().toString()));
							} catch (NumberFormatException e) {
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(vitaminE));
								editt_text_Vitamin_E.setText(vitaminE);
							}
						}
					}

					hideSoftKeyboard(getActivity());
					relative_vitaminA.setAlpha(1f);
					relative_vitaminb12.setAlpha(1f);
					relative_vitaminb6.setAlpha(1f);
					relative_vitaminc.setAlpha(1f);
					relative_vitaminD.setAlpha(1f);
					relative_vitaminE.setAlpha(1f);
					relative_vitaminK.setAlpha(1f);
					relative_zinc.setAlpha(1f);

					editt_text_vitaminA.setCursorVisible(false);
					editt_text_vitaminb12.setCursorVisible(false);
					editt_text_Vitaminb6.setCursorVisible(false);
					editt_text_Vitamin_c.setCursorVisible(false);
					editt_text_Vitamin_D.setCursorVisible(false);
					editt_text_Vitamin_E.setCursorVisible(false);
					editt_text_Vitamin_K.setCursorVisible(false);
					editt_text_Zinc.setCursorVisible(false);
					PersonalizeFragment.personalizeFragment.
							loadChangedArrayList(dailyValueArraylist);
					handled = true;
				}
				return handled;
			}
		});

		// Vitamin E keystrokes; vitaminE changes only here, on a successful parse, and in the load
		// loop.
		editt_text_Vitamin_E.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				if (clicked) {
					for (int i = 0; i < dailyValueArraylist.size(); i++) {
						if(dailyValueArraylist.get(i).getNutrientsName()
								.equalsIgnoreCase("Vitamin E")){

							try{
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
								vitaminE = s.toString();
							}catch(NumberFormatException e){
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(vitaminE));
							}
						}
					}
					PersonalizeFragment.personalizeFragment.
							loadChangedArrayList(dailyValueArraylist);
				}
			}
		});

		// Selects Vitamin E; each refill below uses that nutrient's own fallback string.
		editt_text_Vitamin_E.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					clicked = false;
					GlobalSettings.nutritionName = "Vitamin E";
					Log.e("Vitamin E---", GlobalSettings.nutritionName);
					relative_vitaminA.setAlpha(0.3f);
					relative_vitaminb12.setAlpha(0.3f);
					relative_vitaminb6.setAlpha(0.3f);
					relative_vitaminc.setAlpha(0.3f);
					relative_vitaminD.setAlpha(0.3f);
					relative_vitaminE.setAlpha(1f);
					relative_vitaminK.setAlpha(0.3f);
					relative_zinc.setAlpha(0.3f);

					editt_text_vitaminA.setCursorVisible(false);
					editt_text_vitaminb12.setCursorVisible(false);
					editt_text_Vitaminb6.setCursorVisible(false);
					editt_text_Vitamin_c.setCursorVisible(false);
					editt_text_Vitamin_D.setCursorVisible(false);
					editt_text_Vitamin_E.setCursorVisible(true);
					Utils.showSoftKeyboard(getActivity(), editt_text_Vitamin_E);
					editt_text_Vitamin_K.setCursorVisible(false);
					editt_text_Zinc.setCursorVisible(false);
					
					editt_text_Vitamin_E.setText("");
					editt_text_Vitamin_E.setHint("0");
					if(editt_text_vitaminA.getText().toString().equalsIgnoreCase("")){
						editt_text_vitaminA.setText(vitaminA);
					}
					if(editt_text_vitaminb12.getText().toString().equalsIgnoreCase("")){
						editt_text_vitaminb12.setText(vitaminB12);
					}
					if(editt_text_Vitaminb6.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitaminb6.setText(vitaminB6);
					}
					if(editt_text_Vitamin_c.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_c.setText(vitaminC);
					}
					if(editt_text_Vitamin_D.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_D.setText(vitaminD);
					}
					if(editt_text_Vitamin_K.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_K.setText(vitaminK);
					}
					if(editt_text_Zinc.getText().toString().equalsIgnoreCase("")){
						editt_text_Zinc.setText(zinc);
					}

				}
				clicked = true;
				return false;
			}
		});

		// Vitamin K commit. Example: field "80" gives 80.0 in every "Vitamin K" entry, followed by
		// one push.
		editt_text_Vitamin_K.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {

					for (int i = 0; i < dailyValueArraylist.size(); i++) {
						if(dailyValueArraylist.get(i).getNutrientsName()
								.equalsIgnoreCase("Vitamin K")) {

							try {
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_Vitamin_K.getText().toString()));
							} catch (NumberFormatException e) {
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(vitaminK));
								editt_text_Vitamin_K.setText(vitaminK);
							}
						}
					}

					hideSoftKeyboard(getActivity());
					relative_vitaminA.setAlpha(1f);
					relative_vitaminb12.setAlpha(1f);
					relative_vitaminb6.setAlpha(1f);
					relative_vitaminc.setAlpha(1f);
					relative_vitaminD.setAlpha(1f);
					relative_vitaminE.setAlpha(1f);
					relative_vitaminK.setAlpha(1f);
					relative_zinc.setAlpha(1f);

					editt_text_vitaminA.setCursorVisible(false);
					editt_text_vitaminb12.setCursorVisible(false);
					editt_text_Vitaminb6.setCursorVisible(false);
					editt_text_Vitamin_c.setCursorVisible(false);
					editt_text_Vitamin_D.setCursorVisible(false);
					editt_text_Vitamin_E.setCursorVisible(false);
					editt_text_Vitamin_K.setCursorVisible(false);
					editt_text_Zinc.setCursorVisible(false);
					PersonalizeFragment.personalizeFragment.
							loadChangedArrayList(dailyValueArraylist);
					handled = true;
				}
				return handled;
			}
		});

		// Vitamin K keystrokes. Deleting "80" to "8" pushes 8.0; deleting on to "" pushes the
		// fallback, which is now "8".
		editt_text_Vitamin_K.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				if (clicked) {
					for (int i = 0; i < dailyValueArraylist.size(); i++) {
						if(dailyValueArraylist.get(i).getNutrientsName()
								.equalsIgnoreCase("Vitamin K")){

							try{
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
								vitaminK = s.toString();
							}catch(NumberFormatException e){
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(vitaminK));
							}
						}
					}
					PersonalizeFragment.personalizeFragment.
							loadChangedArrayList(dailyValueArraylist);
				}
			}
		});

		// Selects Vitamin K and empties it; the press block does not push anything to the list.
		editt_text_Vitamin_K.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					clicked = false;
					GlobalSettings.nutritionName = "Vitamin K";
					Log.e("Vitamin K---", GlobalSettings.nutritionName);
					relative_vitaminA.setAlpha(0.3f);
					relative_vitaminb12.setAlpha(0.3f);
					relative_vitaminb6.setAlpha(0.3f);
					relative_vitaminc.setAlpha(0.3f);
					relative_vitaminD.setAlpha(0.3f);
					relative_vitaminE.setAlpha(0.3f);
					relative_vitaminK.setAlpha(1f);
					relative_zinc.setAlpha(0.3f);

					editt_text_vitaminA.setCursorVisible(false);
					editt_text_vitaminb12.setCursorVisible(false);
					editt_text_Vitaminb6.setCursorVisible(false);
					editt_text_Vitamin_c.setCursorVisible(false);
					editt_text_Vitamin_D.setCursorVisible(false);
					editt_text_Vitamin_E.setCursorVisible(false);
					editt_text_Vitamin_K.setCursorVisible(true);
					Utils.showSoftKeyboard(getActivity(), editt_text_Vitamin_K);
					editt_text_Zinc.setCursorVisible(false);
					
					editt_text_Vitamin_K.setText("");
					editt_text_Vitamin_K.setHint("0");
					if(editt_text_vitaminA.getText().toString().equalsIgnoreCase("")){
						editt_text_vitaminA.setText(vitaminA);
					}
					if(editt_text_vitaminb12.getText().toString().equalsIgnoreCase("")){
						editt_text_vitaminb12.setText(vitaminB12);
					}
					if(editt_text_Vitaminb6.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitaminb6.setText(vitaminB6);
					}
					if(editt_text_Vitamin_c.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_c.setText(vitaminC);
					}
					if(editt_text_Vitamin_D.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_D.setText(vitaminD);
					}
					if(editt_text_Vitamin_E.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_E.setText(vitaminE);
					}
					if(editt_text_Zinc.getText().toString().equalsIgnoreCase("")){
						editt_text_Zinc.setText(zinc);
					}

				}
				clicked = true;
				return false;
			}
		});

		// Zinc commit; "Zinc" is matched as the whole name ignoring case, so "ZINC" matches but
		// "Zinc " with a trailing space does not.
		editt_text_Zinc.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {

					for (int i = 0; i < dailyValueArraylist.size(); i++) {
						if(dailyValueArraylist.get(i).getNutrientsName()
								.equalsIgnoreCase("Zinc")) {

							try {
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_Zinc.getText().toString()));
							} catch (NumberFormatException e) {
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(zinc));
								editt_text_Zinc.setText(zinc);
							}
						}
					}

					hideSoftKeyboard(getActivity());
					relative_vitaminA.setAlpha(1f);
					relative_vitaminb12.setAlpha(1f);
					relative_vitaminb6.setAlpha(1f);
					relative_vitaminc.setAlpha(1f);
					relative_vitaminD.setAlpha(1f);
					relative_vitaminE.setAlpha(1f);
					relative_vitaminK.setAlpha(1f);
					relative_zinc.setAlpha(1f);

					editt_text_vitaminA.setCursorVisible(false);
					editt_text_vitaminb12.setCursorVisible(false);
					editt_text_Vitaminb6.setCursorVisible(false);
					editt_text_Vitamin_c.setCursorVisible(false);
					editt_text_Vitamin_D.setCursorVisible(false);
					editt_text_Vitamin_E.setCursorVisible(false);
					editt_text_Vitamin_K.setCursorVisible(false);
					editt_text_Zinc.setCursorVisible(false);
					PersonalizeFragment.personalizeFragment.
							loadChangedArrayList(dailyValueArraylist);
					handled = true;
				}
				return handled;
			}
		});

		// Zinc keystrokes, gated by clicked like the others; zinc keeps the last text that parsed.
		editt_text_Zinc.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				if (clicked) {
					for (int i = 0; i < dailyValueArraylist.size(); i++) {
						if(dailyValueArraylist.get(i).getNutrientsName()
								.equalsIgnoreCase("Zinc")){

							try{
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
								zinc = s.toString();
							}catch(NumberFormatException e){
								dailyValueArraylist.get(i).setNutritients(Double.valueOf(zinc));
							}
						}
					}
					PersonalizeFragment.personalizeFragment.
							loadChangedArrayList(dailyValueArraylist);
				}
			}
		});

		// Selects Zinc. Its refill list leaves out Zinc itself, which was just cleared on purpose.
		editt_text_Zinc.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					clicked = false;
					GlobalSettings.nutritionName = "Zinc";
					Log.e("Zinc---", GlobalSettings.nutritionName);
					relative_vitaminA.setAlpha(0.3f);
					relative_vitaminb12.setAlpha(0.3f);
					relative_vitaminb6.setAlpha(0.3f);
					relative_vitaminc.setAlpha(0.3f);
					relative_vitaminD.setAlpha(0.3f);
					relative_vitaminE.setAlpha(0.3f);
					relative_vitaminK.setAlpha(0.3f);
					relative_zinc.setAlpha(1f);

					editt_text_vitaminA.setCursorVisible(false);
					editt_text_vitaminb12.setCursorVisible(false);
					editt_text_Vitaminb6.setCursorVisible(false);
					editt_text_Vitamin_c.setCursorVisible(false);
					editt_text_Vitamin_D.setCursorVisible(false);
					editt_text_Vitamin_E.setCursorVisible(false);
					editt_text_Vitamin_K.setCursorVisible(false);
					editt_text_Zinc.setCursorVisible(true);
					Utils.showSoftKeyboard(getActivity(), editt_text_Zinc);
					
					editt_text_Zinc.setText("");
					editt_text_Zinc.setHint("0");
					if(editt_text_vitaminA.getText().toString().equalsIgnoreCase("")){
						editt_text_vitaminA.setText(vitaminA);
					}
					if(editt_text_vitaminb12.getText().toString().equalsIgnoreCase("")){
						editt_text_vitaminb12.setText(vitaminB12);
					}
					if(editt_text_Vitaminb6.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitaminb6.setText(vitaminB6);
					}
					if(editt_text_Vitamin_c.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_c.setText(vitaminC);
					}
					if(editt_text_Vitamin_D.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_D.setText(vitaminD);
					}
					if(editt_text_Vitamin_E.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_E.setText(vitaminE);
					}
					if(editt_text_Vitamin_K.getText().toString().equalsIgnoreCase("")){
						editt_text_Vitamin_K.setText(vitaminK);
					}

				}
				clicked = true;
				return false;
			}
		});

		// Fills each field after all listeners exist; clicked is still false, so the watchers
		// ignore these setText calls and nothing is pushed.
		for (int i = 0; i < vitaminArrayList.size(); i++) {
			// Names are trimmed and compared ignoring case. The else-if chain gives each entry at
			// most one field, and a repeated name overwrites the earlier field text and fallback.
			if (vitaminArrayList.get(i).getNutrientsName().trim()
					.equalsIgnoreCase("Vitamin A")) {
				// Rounds half up, then casts to int: 2.5 shows "3" and 2.49 shows "2". setText
				// passes through the field's filter, so a value rounding to 123456 fails the
				// pattern and leaves the field empty.
				editt_text_vitaminA.setText("" + (int) Math.round(vitaminArrayList.get(i).getNutritients()));
				// The fallback is read back from the field, so it is exactly the text the filter
				// let through.
				vitaminA = editt_text_vitaminA.getText().toString();
			} else if (vitaminArrayList.get(i).getNutrientsName().trim()
					.equalsIgnoreCase("Vitamin B12")) {
				editt_text_vitaminb12.setText("" + (int) Math.round(vitaminArrayList.get(i).getNutritients()));
				vitaminB12 = editt_text_vitaminb12.getText().toString();
			} else if (vitaminArrayList.get(i).getNutrientsName().trim()
					.equalsIgnoreCase("Vitamin B6")) {
				editt_text_Vitaminb6.setText("" + (int) Math.round(vitaminArrayList.get(i).getNutritients()));
				vitaminB6 = editt_text_Vitaminb6.getText().toString();
			} else if (vitaminArrayList.get(i).getNutrientsName().trim()
					.equalsIgnoreCase("Vitamin C")) {
				editt_text_Vitamin_c.setText("" + (int) Math.round(vitaminArrayList.get(i).getNutritients()));
				vitaminC = editt_text_Vitamin_c.getText().toString();
			} else if (vitaminArrayList.get(i).getNutrientsName().trim()
					.equalsIgnoreCase("Vitamin D")) {
				editt_text_Vitamin_D.setText("" + (int) Math.round(vitaminArrayList.get(i).getNutritients()));
				vitaminD = editt_text_Vitamin_D.getText().toString();
			} else if (vitaminArrayList.get(i).getNutrientsName().trim()
					.equalsIgnoreCase("Vitamin E")) {
				editt_text_Vitamin_E.setText("" + (int) Math.round(vitaminArrayList.get(i).getNutritients()));
				vitaminE = editt_text_Vitamin_E.getText().toString();
			} else if (vitaminArrayList.get(i).getNutrientsName().trim()
					.equalsIgnoreCase("Vitamin K")) {
				editt_text_Vitamin_K.setText("" + (int) Math.round(vitaminArrayList.get(i).getNutritients()));
				vitaminK = editt_text_Vitamin_K.getText().toString();
			} else if (vitaminArrayList.get(i).getNutrientsName().trim()
					.equalsIgnoreCase("Zinc")) {
				editt_text_Zinc.setText("" + (int) Math.round(vitaminArrayList.get(i).getNutritients()));
				zinc = editt_text_Zinc.getText().toString();
			} 
		}
		// Edit mode is read from the shared static flag only here, so changing the flag later has
		// no effect until the views are set up again.
		if (GlobalSettings.isEdit) {

			// Enabled and focusable in touch mode so a tap gives focus and starts editing; the
			// border drawable marks the field as editable.
			editt_text_vitaminA.setEnabled(true);
			editt_text_vitaminA.setFocusableInTouchMode(true);
			editt_text_vitaminA
			.setBackgroundResource(R.drawable.border_edit_text);

			editt_text_vitaminb12.setEnabled(true);
			editt_text_vitaminb12.setFocusableInTouchMode(true);
			editt_text_vitaminb12
			.setBackgroundResource(R.drawable.border_edit_text);

			editt_text_Vitaminb6.setEnabled(true);
			editt_text_Vitaminb6.setFocusableInTouchMode(true);
			editt_text_Vitaminb6
			.setBackgroundResource(R.drawable.border_edit_text);

			editt_text_Vitamin_c.setEnabled(true);
			editt_text_Vitamin_c.setFocusableInTouchMode(true);
			editt_text_Vitamin_c
			.setBackgroundResource(R.drawable.border_edit_text);

			editt_text_Vitamin_D.setEnabled(true);
			editt_text_Vitamin_D.setFocusableInTouchMode(true);
			editt_text_Vitamin_D
			.setBackgroundResource(R.drawable.border_edit_text);

			editt_text_Vitamin_E.setEnabled(true);
			editt_text_Vitamin_E.setFocusableInTouchMode(true);
			editt_text_Vitamin_E
			.setBackgroundResource(R.drawable.border_edit_text);

			editt_text_Vitamin_K.setEnabled(true);
			editt_text_Vitamin_K.setFocusableInTouchMode(true);
			editt_text_Vitamin_K
			.setBackgroundResource(R.drawable.border_edit_text);

			editt_text_Zinc.setEnabled(true);
			editt_text_Zinc.setFocusableInTouchMode(true);
			editt_text_Zinc
			.setBackgroundResource(R.drawable.border_edit_text);


			// Arrow images become visible in edit mode only; in read-only mode they keep their
			// layout visibility.
			imgVwTopvitaminA.setVisibility(View.VISIBLE);
			imgVwBottomvitaminA.setVisibility(View.VISIBLE);
			imgVwTopvitaminB.setVisibility(View.VISIBLE);
			imgVwBottomvitaminB.setVisibility(View.VISIBLE);
			imgVwTopvitaminB6.setVisibility(View.VISIBLE);
			imgVwBottomvitaminB6.setVisibility(View.VISIBLE);
			imgVwTopvitaminC.setVisibility(View.VISIBLE);
			imgVwBottomvitaminC.setVisibility(View.VISIBLE);
			imgVwTopvitaminD.setVisibility(View.VISIBLE);
			imgVwBottomvitaminD.setVisibility(View.VISIBLE);
			imgVwTopvitaminE.setVisibility(View.VISIBLE);
			imgVwBottomvitaminE.setVisibility(View.VISIBLE);
			imgVwTopvitaminK.setVisibility(View.VISIBLE);
			imgVwBottomvitaminK.setVisibility(View.VISIBLE);
			imgVwTopZinc.setVisibility(View.VISIBLE);
			imgVwBottomZinc.setVisibility(View.VISIBLE);

		} else{

			// Disabled views do not pass touches to their OnTouchListener, so in read-only mode
			// clicked stays false and no watcher writes to the list.
			editt_text_vitaminA.setEnabled(false);
			editt_text_vitaminb12.setEnabled(false);
			editt_text_Vitaminb6.setEnabled(false);
			editt_text_Vitamin_c.setEnabled(false);
			editt_text_Vitamin_D.setEnabled(false);
			editt_text_Vitamin_E.setEnabled(false);
			editt_text_Vitamin_K.setEnabled(false);
			editt_text_Zinc.setEnabled(false);

			// Full opacity for every row, so nothing looks dimmed in read-only mode.
			relative_vitaminA.setAlpha(1f);
			relative_vitaminb12.setAlpha(1f);
			relative_vitaminb6.setAlpha(1f);
			relative_vitaminc.setAlpha(1f);
			relative_vitaminD.setAlpha(1f);
			relative_vitaminE.setAlpha(1f);
			relative_vitaminK.setAlpha(1f);
			relative_zinc.setAlpha(1f);

		}

	}

	/**
	 * Dispatches by view id; ids other than the two handled fall to the default case and are
	 * ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgVw_back_vitamin_one:
				// Closes the keyboard first, then passes 0 to the parent's loadFragments.
				hideSoftKeyboard(getActivity());
				PersonalizeFragment.personalizeFragment.loadFragments(0);
				break;
			case R.id.btn_personalize_daily_vitaminthree:
				// Opens the user-info dialog over this screen.
				showPersonalizePopup();
				break;
			default:
				break;
		}
	}

	/**
	 * Shows UserInfoFragment as a full-screen dialog through the activity's support fragment
	 * manager, under the tag "dialog"; getActivity must be non-null, so this only works while the
	 * fragment is attached.
	 */
	private void showPersonalizePopup() {
		FragmentManager fm = getActivity().getSupportFragmentManager();
		DialogFragment dialog = new UserInfoFragment();
		// The style has to be set before show, because DialogFragment reads it when it builds the
		// dialog.
		dialog.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
		dialog.show(fm, "dialog");
	}

	/**
	 * Closes the soft keyboard for whichever view has focus. A null activity or no focused view
	 * raises a NullPointerException, which is caught, so the call then does nothing.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			// Flags 0 apply no implicit-only restriction, so the keyboard closes however it was
			// opened.
			inputMethodManager.hideSoftInputFromWindow(activity
					.getCurrentFocus().getWindowToken(), 0);
		} catch (NullPointerException e) {
		}
	}
	/**
	 * Limits typed input by checking the text the edit would produce, built from the text already
	 * in the field (dest) and the incoming characters.
	 */
	public class DecimalDigitsInputFilter implements InputFilter {
		/**
		 * Compiled once per instance; each field gets its own filter, all built here with (5, 2).
		 */
		Pattern mPattern;

		/**
		 * The first argument caps the digits before the point and the second caps the digits after
		 * it.
		 */
		public DecimalDigitsInputFilter(int digitsBeforeZero,int digitsAfterZero) {
			// For (5, 2) the pattern is [0-9]{0,5}+ with an optional point and at most 2 digits
			// after, or empty, or a lone point. A paste is judged by the whole resulting text.
			mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?");
		}

		/**
		 * Example with field "12.3" and the cursor at the end: typing "4" gives "12.34", which
		 * matches, so it is kept; typing "5" next gives "12.345", which fails, so it is dropped.
		 * Typing "7" in front of "12345" gives "712345", six whole digits, and is dropped too.
		 */
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

			// The edit is applied to dest, the field's whole current text, so insertions at any
			// cursor position are judged by the text they would produce.
			String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
					+ dest.subSequence(dend, dest.length());
			// matches() tests the whole text, not a prefix, so one character past either limit
			// anywhere in the text fails.
			Matcher matcher = mPattern.matcher(result);
			// Returning "" drops the insertion and returning null keeps it. Deletions arrive with
			// an empty source and always go through.
			if (end > start && !matcher.matches())
				return "";
			// null keeps the incoming text unchanged.
			return null;
		}
	}
}
