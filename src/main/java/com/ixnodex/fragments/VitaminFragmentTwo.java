/*
 * Shows nine nutrient amounts as editable fields and writes the user's changes into a list of
 * daily values that is handed to PersonalizeFragment. setupViews reads two lists from the fragment
 * arguments, fills each field with the rounded amount from the first list, and keeps that text as
 * the field's last value. Each field then gets three listeners. A touch listener highlights its
 * row and clears it, a text watcher parses the text into matching entries of the second list, and
 * a Done handler commits, falls back on bad input and resets the highlight. Every write ends by
 * passing the whole list to loadChangedArrayList.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnodex.activity.R;
import com.ixnodex.dto.DailyValueJsonDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.utils.Utils;
import com.ixnodex.view.OnSwipeTouchListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fragment is its own click listener for the back image and the personalize button. All wiring
 * happens in setupViews during onCreateView, so the view fields are set only after that call. The
 * boolean clicked couples the nine touch handlers with the nine watchers. A press turns it off
 * while the handler rewrites field text and turns it on again afterwards, so text set during the
 * press does not reach the list, while later typing does.
 */
public class VitaminFragmentTwo extends Fragment implements View.OnClickListener {
    private View parentView;
    private ScrollView scrollView;
    /**
     * Each field is tied to one nutrient name. That name is used both to fill the field from
     * vitaminArrayList and to pick the entries of dailyValueArraylist it writes. All nine fields
     * carry the same decimal filter.
     */
    private EditText editt_text_Molibdenum, editt_text_Manganese, editt_text_Niacin, editt_text_Pantothenic;
    private EditText editt_text_Selenium, editt_text_Thiamin, editt_text_Riboflavin, editt_text_Potassium, editt_text_Phosphorus;
    private Button btnPersonalize;
    /**
     * Source of the starting amounts, read only by the fill loop in setupViews and not changed
     * anywhere in this class.
     */
    private ArrayList<DailyValueJsonDto> vitaminArrayList;
    /**
     * Target of every edit: each listener calls setNutritients on the entries whose name matches
     * its field, then passes this same list object to loadChangedArrayList.
     */
    private ArrayList<DailyValueJsonDto> dailyValueArraylist;
    /**
     * The layout with id relativie_layout_for_personalize inside the scroll view; an upward swipe
     * makes it visible and a downward swipe sets it to GONE.
     */
    private RelativeLayout relativeLayout;
    /**
     * One row per nutrient. A press on a field sets its own row to alpha 1 and the other eight to
     * 0.3. Done on any field, or view mode at setup, sets all nine back to 1.
     */
    private RelativeLayout relative_molebdeum, relative_magnise, relative_naicin, relative_Panthothetic, relative_posphorus;
    private RelativeLayout relative_potassium, relative_riboflavin, relative_selenium, relative_thimin;
    // top bottom
    private ImageView imgVwTopMolebdenum, imgVwBottomMolebdenum, imgVwTopMagnese, imgVwBottomMagnese;
    /**
     * Up and down images, two per nutrient; the only thing this class does with them is make them
     * visible in edit mode.
     */
    private ImageView imgVwTopNiacin, imgVwBottomNiacin, imgVwTopPantothenic, imgVwBottomPantothenic;
    private ImageView imgVwTopPhosphorus, imgVwBottomPhosphorus, imgVwTopPotassium, imgVwBottomPotassium;
    private ImageView imgVwTopriboflavin, imgVwBottomriboflavin, imgVwTopSelenium, imgVwBottomSelenium;
    private ImageView imgVwTopThimin, imgVwBottomThimin;

    /**
     * Of these, only the back image is given a listener here; its clicks arrive in onClick.
     */
    private ImageView imageviewBack, imgVwDoun;
    private LinearLayout vitamin_two_fragment;
    // text view
    private TextView textViewMolybdenum, textViewMangnise, textViewNiacin;
    private TextView textViewPantothenic, textViewPottassium, textViewPhosphorus, textViewSelenium, textViewTiamin, textViewRiboflavin;
    // initial values, then the last value typed into each field, restored when a field is left empty
    private String molebdenum, magnise, nicin, panthatenic_acid, selenium, thimin, ribiflevin, pottasium, phosphorus;
    // set once the user has touched a field; cleared while a touch empties and refills fields
    private boolean clicked = false;

    /**
     * The layout is inflated with attachToRoot false because the framework adds the returned view
     * to the container itself. setupViews looks up every view through parentView, so it has to run
     * after the inflate and before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.vitamin_fragment_two, container, false);

        setupViews();
        return parentView;
    }

    /**
     * Does all of the fragment's wiring in one pass: argument lists, view lookups, input filters,
     * starting text, the scroll swipe listener, three listeners per field, and finally the edit or
     * view mode switch. Two orderings matter. Filters are attached before the starting text, so
     * that text is filtered too. The starting text is set before any watcher is registered and
     * while clicked is still false, so filling the fields writes nothing to dailyValueArraylist.
     */
    private void setupViews() {
        GlobalSettings.fragmentName = "VitaminFragmentTwo";
        Bundle bundle = getArguments();
        // Requires arguments holding a list under vitamin_array_list and under daily_value_array.
        // getArguments() returns null when none were set, and the fill loop calls size() on
        // vitaminArrayList without a check. The casts are unchecked, so a list with a different
        // element type fails only later, with a ClassCastException at the first get.
        vitaminArrayList = (ArrayList<DailyValueJsonDto>) bundle.getSerializable("vitamin_array_list");
        dailyValueArraylist = (ArrayList<DailyValueJsonDto>) bundle.getSerializable("daily_value_array");
        scrollView = (ScrollView) parentView.findViewById(R.id.scrollview_vertical);
        // Hides the soft keyboard for whatever view has focus in the activity; when nothing has
        // focus, the helper catches the resulting exception and does nothing.
        hideSoftKeyboard(getActivity());
        relative_molebdeum = (RelativeLayout) parentView.findViewById(R.id.relative_molebdeum);
        relative_magnise = (RelativeLayout) parentView.findViewById(R.id.relative_magnise);
        relative_naicin = (RelativeLayout) parentView.findViewById(R.id.relative_naicin);
        relative_Panthothetic = (RelativeLayout) parentView.findViewById(R.id.relative_Panthothetic);
        relative_posphorus = (RelativeLayout) parentView.findViewById(R.id.relative_posphorus);
        relative_potassium = (RelativeLayout) parentView.findViewById(R.id.relative_potassium);
        relative_riboflavin = (RelativeLayout) parentView.findViewById(R.id.relative_riboflavin);
        relative_selenium = (RelativeLayout) parentView.findViewById(R.id.relative_selenium);
        relative_thimin = (RelativeLayout) parentView.findViewById(R.id.relative_thimin);

        editt_text_Molibdenum = (EditText) parentView.findViewById(R.id.editt_text_Molibdenum);
        editt_text_Manganese = (EditText) parentView.findViewById(R.id.editt_text_Manganese);
        editt_text_Niacin = (EditText) parentView.findViewById(R.id.editt_text_Niacin);
        editt_text_Pantothenic = (EditText) parentView.findViewById(R.id.editt_text_Pantothenic);
        editt_text_Phosphorus = (EditText) parentView.findViewById(R.id.editt_text_Phosphorus);
        editt_text_Potassium = (EditText) parentView.findViewById(R.id.editt_text_Potassium);
        editt_text_Riboflavin = (EditText) parentView.findViewById(R.id.editt_text_Riboflavin);
        editt_text_Selenium = (EditText) parentView.findViewById(R.id.editt_text_Selenium);
        editt_text_Thiamin = (EditText) parentView.findViewById(R.id.editt_text_Thiamin);

        // TextView.setText also runs a field's filters, so the starting text below is checked
        // against the pattern. A rounded amount with six or more digits, such as 123456, fails the
        // check. The field then starts empty, and its last-value string becomes the empty string.
        editt_text_Molibdenum.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
        editt_text_Manganese.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
        editt_text_Niacin.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
        editt_text_Pantothenic.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
        editt_text_Phosphorus.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
        editt_text_Potassium.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
        editt_text_Riboflavin.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
        editt_text_Selenium.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
        editt_text_Thiamin.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});

        relativeLayout = (RelativeLayout) parentView.findViewById(R.id.relativie_layout_for_personalize);
        btnPersonalize = (Button) parentView.findViewById(R.id.btn_personalize_daily_vitamintwo);

        btnPersonalize.setOnClickListener(this);

        imageviewBack = (ImageView) parentView.findViewById(R.id.imgVw_back_vitamin_one);
        imageviewBack.setOnClickListener(this);

        textViewMolybdenum = (TextView) parentView.findViewById(R.id.txt_molybdenum);
        textViewMangnise = (TextView) parentView.findViewById(R.id.txt_mangnise);
        textViewNiacin = (TextView) parentView.findViewById(R.id.txt_niacin);
        textViewPantothenic = (TextView) parentView.findViewById(R.id.txt_pantothenic);
        textViewPhosphorus = (TextView) parentView.findViewById(R.id.txt_phosphorus);
        textViewPottassium = (TextView) parentView.findViewById(R.id.txt_potassium);
        textViewRiboflavin = (TextView) parentView.findViewById(R.id.txt_riboflavin);
        textViewSelenium = (TextView) parentView.findViewById(R.id.txt_selenium);
        textViewTiamin = (TextView) parentView.findViewById(R.id.txt_thiamin);


        // UP AND DOWN FOR ALL
        imgVwTopMolebdenum = (ImageView) parentView.findViewById(R.id.imgVw_top_moybdenum);
        imgVwBottomMolebdenum = (ImageView) parentView.findViewById(R.id.imgVw_bottom_moybdenum);
        imgVwTopMagnese = (ImageView) parentView.findViewById(R.id.imgVw_top_manganese);
        imgVwBottomMagnese = (ImageView) parentView.findViewById(R.id.imgVw_bottom_manganese);
        imgVwTopNiacin = (ImageView) parentView.findViewById(R.id.imgVw_top_niacin);
        imgVwBottomNiacin = (ImageView) parentView.findViewById(R.id.imgVw_bottom_niacin);
        imgVwTopPantothenic = (ImageView) parentView.findViewById(R.id.imgVw_top_pantothenic);
        imgVwBottomPantothenic = (ImageView) parentView.findViewById(R.id.imgVw_bottom_pantothenic);
        imgVwTopPhosphorus = (ImageView) parentView.findViewById(R.id.imgVw_top_phosphorus);
        imgVwBottomPhosphorus = (ImageView) parentView.findViewById(R.id.imgVw_bottom_phosphorus);
        imgVwTopPotassium = (ImageView) parentView.findViewById(R.id.imgVw_top_potassium);
        imgVwBottomPotassium = (ImageView) parentView.findViewById(R.id.imgVw_bottom_potassium);
        imgVwTopriboflavin = (ImageView) parentView.findViewById(R.id.imgVw_top_riboflavin);
        imgVwBottomriboflavin = (ImageView) parentView.findViewById(R.id.imgVw_bottom_riboflavin);
        imgVwTopSelenium = (ImageView) parentView.findViewById(R.id.imgVw_top_selenium);
        imgVwBottomSelenium = (ImageView) parentView.findViewById(R.id.imgVw_bottom_selenium);
        imgVwTopThimin = (ImageView) parentView.findViewById(R.id.imgVw_top_thimin);
        imgVwBottomThimin = (ImageView) parentView.findViewById(R.id.imgVw_bottom_thimin);


        // Matches each entry by trimmed name, ignoring case. Nothing breaks out of the loop, so
        // when a name occurs twice the later entry decides the field. A nutrient absent from the
        // list keeps the text the layout gives it, and its last-value string stays null.
        for (int i = 0; i < vitaminArrayList.size(); i++) {
            if (vitaminArrayList.get(i).getNutrientsName().trim().equalsIgnoreCase("Molybdenum")) {
                // Math.round returns the nearest whole number with halves going up, and the int
                // cast plus the empty string turns it into text: 45.5 shows as 46 and 0.4 as 0.
                // The fields therefore start without decimals, even though typing may add up to
                // two.
                editt_text_Molibdenum.setText((int) Math.round(vitaminArrayList.get(i).getNutritients()) + "");
                // The last value is read back from the field rather than built again, so it holds
                // exactly what the filter let through. The refills and Done fallbacks later put
                // this text back.
                molebdenum = editt_text_Molibdenum.getText().toString();
            } else if (vitaminArrayList.get(i).getNutrientsName().trim().equalsIgnoreCase("Manganese")) {
                editt_text_Manganese.setText((int) Math.round(vitaminArrayList.get(i).getNutritients()) + "");
                magnise = editt_text_Manganese.getText().toString();
            } else if (vitaminArrayList.get(i).getNutrientsName().trim().equalsIgnoreCase("Niacin")) {
                editt_text_Niacin.setText((int) Math.round(vitaminArrayList.get(i).getNutritients()) + "");
                nicin = editt_text_Niacin.getText().toString();
            } else if (vitaminArrayList.get(i).getNutrientsName().trim().equalsIgnoreCase("Pantothenic acid")) {
                editt_text_Pantothenic.setText((int) Math.round(vitaminArrayList.get(i).getNutritients()) + "");
                panthatenic_acid = editt_text_Pantothenic.getText().toString();
            } else if (vitaminArrayList.get(i).getNutrientsName().trim().equalsIgnoreCase("Phosphorus")) {
                editt_text_Phosphorus.setText((int) Math.round(vitaminArrayList.get(i).getNutritients()) + "");
                phosphorus = editt_text_Phosphorus.getText().toString();
            } else if (vitaminArrayList.get(i).getNutrientsName().trim().equalsIgnoreCase("Potassium")) {
                editt_text_Potassium.setText((int) Math.round(vitaminArrayList.get(i).getNutritients()) + "");
                pottasium = editt_text_Potassium.getText().toString();
            } else if (vitaminArrayList.get(i).getNutrientsName().trim().equalsIgnoreCase("Riboflavin")) {
                editt_text_Riboflavin.setText((int) Math.round(vitaminArrayList.get(i).getNutritients()) + "");
                ribiflevin = editt_text_Riboflavin.getText().toString();
            } else if (vitaminArrayList.get(i).getNutrientsName().trim().equalsIgnoreCase("Selenium")) {
                editt_text_Selenium.setText((int) Math.round(vitaminArrayList.get(i).getNutritients()) + "");
                selenium = editt_text_Selenium.getText().toString();
            } else if (vitaminArrayList.get(i).getNutrientsName().trim().equalsIgnoreCase("Thiamin")) {
                editt_text_Thiamin.setText((int) Math.round(vitaminArrayList.get(i).getNutritients()) + "");
                thimin = editt_text_Thiamin.getText().toString();
            }
        }
        // OnSwipeTouchListener comes from com.ixnodex.view; of its four swipe callbacks, only the
        // vertical ones have bodies here.
        scrollView.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            public void onSwipeRight() {

            }

            public void onSwipeLeft() {

            }

            @Override
            public void onSwipeTop() {
                // Making the area visible makes the content taller, but the new height exists only
                // after the next layout pass, so this first fullScroll is measured against the old
                // content.
                relativeLayout.setVisibility(View.VISIBLE);
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                // A one-shot layout listener completes the scroll. When the layout that includes
                // the shown area has run, the listener removes itself and posts a second
                // fullScroll, which runs after that pass and reaches the new bottom. Removing the
                // listener first keeps every later layout of the scroll view from jumping it back
                // to the bottom.
                scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        scrollView.post(new Runnable() {
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }
                });

            }

            @Override
            public void onSwipeBottom() {
                // The mirror case: hiding the area shortens the content. The same two steps, an
                // immediate scroll and one posted after the next layout, bring the view to the top
                // of the shorter content.
                relativeLayout.setVisibility(View.GONE);
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        scrollView.post(new Runnable() {
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_UP);
                            }
                        });
                    }
                });
            }

            // Returns the inherited gestureDetector's result. View dispatch skips the scroll
            // view's own onTouchEvent whenever this returns true, so events the detector reports
            // as consumed do not scroll the view, while events it does not consume scroll as
            // usual.
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });


        // Commit path for Molybdenum. Only IME_ACTION_DONE is handled; any other action returns
        // false, which lets the framework apply its default for that action. On Done, the steps
        // run in this order: the text goes into the matching entries, the keyboard is hidden,
        // every row and cursor is reset, and the list is passed on, so the receiver sees the
        // committed value.
        editt_text_Molibdenum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    // Unlike the fill loop, this compares the name without trim, so an entry
                    // matches only if its name is Molybdenum apart from case. There is no break,
                    // so every matching entry gets the value.
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Molybdenum")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_Molibdenum.getText().toString()));
                            } catch (NumberFormatException e) {
                                // A failed parse falls back to molebdenum and writes it into the
                                // field too. Example: the field started at 45, a press cleared it,
                                // and Done comes with no typing. Double.valueOf fails on the empty
                                // string, so the entry gets 45.0 and the field shows 45 again.
                                // clicked is true by now, so the setText below also runs the
                                // watcher, which repeats the same write.
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(molebdenum));
                                editt_text_Molibdenum.setText(molebdenum);
                            }
                        }
                    }
                    hideSoftKeyboard(getActivity());
                    // Done closes the edit whichever field was active, so all nine rows go back to
                    // full opacity and all nine cursors are hidden, undoing what the last press
                    // set.
                    relative_molebdeum.setAlpha((float) 1);
                    relative_magnise.setAlpha((float) 1);
                    relative_naicin.setAlpha((float) 1);
                    relative_Panthothetic.setAlpha((float) 1);
                    relative_potassium.setAlpha((float) 1);
                    relative_posphorus.setAlpha((float) 1);
                    relative_riboflavin.setAlpha((float) 1);
                    relative_selenium.setAlpha((float) 1);
                    relative_thimin.setAlpha((float) 1);
                    editt_text_Molibdenum.setCursorVisible(false);
                    editt_text_Manganese.setCursorVisible(false);
                    editt_text_Niacin.setCursorVisible(false);
                    editt_text_Pantothenic.setCursorVisible(false);
                    editt_text_Phosphorus.setCursorVisible(false);
                    editt_text_Potassium.setCursorVisible(false);
                    editt_text_Riboflavin.setCursorVisible(false);
                    editt_text_Selenium.setCursorVisible(false);
                    editt_text_Thiamin.setCursorVisible(false);

                    // The watcher has already passed the list on for each keystroke; this call
                    // makes the receiver also see a fallback written just above.
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);

                    handled = true;
                }
                return handled;
            }
        });


        // Live path for Molybdenum: afterTextChanged receives the whole current text after every
        // change, whether it comes from typing, deleting or a setText in this class.
        editt_text_Molibdenum.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Writes are gated by clicked, so text set from code before any field is touched,
                // or by a touch handler, does not reach the list.
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Molybdenum")) {
                            try {
                                // When the parse works, the entry and molebdenum move together, so
                                // the string keeps the newest typed number. Example: from a
                                // cleared field, typing 1 then 2 writes 1.0 and then 12.0, and
                                // leaves molebdenum as 12.
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                molebdenum = s.toString();
                            } catch (NumberFormatException e) {
                                // For text typed under the filter, a failed parse means an empty
                                // field or a lone dot, and the entry is set back to the last good
                                // value. Example: backspacing 12 away passes through 1, which is
                                // stored, and then through the empty string. The entry therefore
                                // ends at 1.0, not at 12.0 or at the starting amount.
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(molebdenum));
                            }
                        }
                    }
                    // The list is passed on after every change while clicked is set, including a
                    // change that only put the old value back.
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Starts an edit of Molybdenum when a finger goes down on the field. Returning false lets
        // the EditText itself still handle every event, so after this handler has run the field
        // takes focus and places the cursor as usual.
        editt_text_Molibdenum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Pressing a field that is already being edited clears it again. After typing
                    // 25, a second press empties the text while the entry stays 25.0 and
                    // molebdenum stays 25. The next press on another field puts 25 back.
                    clicked = false;
                    // GlobalSettings.nutritionName is a static, so the active nutrient is visible
                    // to any code that reads it; the log line only echoes it.
                    GlobalSettings.nutritionName = "Molybdenum";
                    Log.e("Molybdenum---", GlobalSettings.nutritionName);
                    relative_molebdeum.setAlpha((float) 1);
                    relative_magnise.setAlpha((float) 0.3);
                    relative_naicin.setAlpha((float) 0.3);
                    relative_Panthothetic.setAlpha((float) 0.3);
                    relative_potassium.setAlpha((float) 0.3);
                    relative_posphorus.setAlpha((float) 0.3);
                    relative_riboflavin.setAlpha((float) 0.3);
                    relative_selenium.setAlpha((float) 0.3);
                    relative_thimin.setAlpha((float) 0.3);
                    editt_text_Molibdenum.setCursorVisible(true);
                    Utils.showSoftKeyboard(getActivity(), editt_text_Molibdenum);
                    editt_text_Manganese.setCursorVisible(false);
                    editt_text_Niacin.setCursorVisible(false);
                    editt_text_Pantothenic.setCursorVisible(false);
                    editt_text_Phosphorus.setCursorVisible(false);
                    editt_text_Potassium.setCursorVisible(false);
                    editt_text_Riboflavin.setCursorVisible(false);
                    editt_text_Selenium.setCursorVisible(false);
                    editt_text_Thiamin.setCursorVisible(false);

                    // clear the touched field and show a zero hint

                    editt_text_Molibdenum.setText("");
                    // The hint only shows 0 in the empty field; nothing is written, so the entry
                    // keeps its amount until typing or Done changes it.
                    editt_text_Molibdenum.setHint("0");

                    // restore the initial value of any other field left empty

                    if (editt_text_Manganese.getText().toString().equalsIgnoreCase("")) {
                        // A field is refilled only if it is empty. That happens when an earlier
                        // press cleared it and nothing was typed, or when its text was deleted. A
                        // field holding any text, even a lone dot, keeps it.
                        editt_text_Manganese.setText(magnise);
                    }
                    if (editt_text_Niacin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Niacin.setText(nicin);
                    }
                    if (editt_text_Pantothenic.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Pantothenic.setText(panthatenic_acid);
                    }
                    if (editt_text_Phosphorus.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Phosphorus.setText(phosphorus);
                    }
                    if (editt_text_Potassium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Potassium.setText(pottasium);
                    }
                    if (editt_text_Riboflavin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Riboflavin.setText(ribiflevin);
                    }
                    if (editt_text_Selenium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Selenium.setText(selenium);
                    }
                    if (editt_text_Thiamin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Thiamin.setText(thimin);
                    }

                }
                // This is set on every touch event, not only on the press, and after the
                // ACTION_DOWN work above, which runs while this is false, so the clear and each
                // restore of an empty field leave dailyValueArraylist alone.
                clicked = true;
                return false;
            }
        });

        // The same commit path as for Molybdenum, for entries named Manganese with magnise as the
        // fallback. The nine Done handlers differ only in field, name and last-value string, so
        // they behave the same for every nutrient.
        editt_text_Manganese.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Manganese")) {
                            try {
                                // A trailing dot parses: Done on 5. stores 5.0, and the text stays
                                // 5. because only a failed parse rewrites the field.
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_Manganese.getText().toString()));
                            } catch (NumberFormatException e) {
                                // A lone dot does not parse, so both the entry and the field go
                                // back to magnise; if the last good text was 2, the entry gets 2.0
                                // and the field shows 2.
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(magnise));
                                editt_text_Manganese.setText(magnise);
                            }
                        }
                    }
                    hideSoftKeyboard(getActivity());
                    relative_molebdeum.setAlpha((float) 1);
                    relative_magnise.setAlpha((float) 1);
                    relative_naicin.setAlpha((float) 1);
                    relative_Panthothetic.setAlpha((float) 1);
                    relative_potassium.setAlpha((float) 1);
                    relative_posphorus.setAlpha((float) 1);
                    relative_riboflavin.setAlpha((float) 1);
                    relative_selenium.setAlpha((float) 1);
                    relative_thimin.setAlpha((float) 1);
                    editt_text_Molibdenum.setCursorVisible(false);
                    editt_text_Manganese.setCursorVisible(false);
                    editt_text_Niacin.setCursorVisible(false);
                    editt_text_Pantothenic.setCursorVisible(false);
                    editt_text_Phosphorus.setCursorVisible(false);
                    editt_text_Potassium.setCursorVisible(false);
                    editt_text_Riboflavin.setCursorVisible(false);
                    editt_text_Selenium.setCursorVisible(false);
                    editt_text_Thiamin.setCursorVisible(false);

                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);

                    handled = true;
                }
                return handled;
            }
        });


        // The Manganese watcher has the same shape as the Molybdenum one and is gated by the same
        // shared clicked flag. A refill that a press on another field makes here is therefore not
        // written to the list.
        editt_text_Manganese.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Manganese")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                // The raw text is stored, so 5. is kept as 5. and is what a later
                                // refill or Done fallback writes back.
                                magnise = s.toString();
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(magnise));
                            }
                        }

                    }
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Manganese version of the press handler: its own row is highlighted, its own field
        // cleared, and the refill checks cover the other eight fields.
        editt_text_Manganese.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getAction equals ACTION_DOWN only when the first finger goes down; moves and the
                // release skip this block and just set clicked.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    GlobalSettings.nutritionName = "Manganese";
                    Log.e("Manganese---", GlobalSettings.nutritionName);
                    relative_molebdeum.setAlpha((float) 0.3);
                    relative_magnise.setAlpha((float) 1);
                    relative_naicin.setAlpha((float) 0.3);
                    relative_Panthothetic.setAlpha((float) 0.3);
                    relative_potassium.setAlpha((float) 0.3);
                    relative_posphorus.setAlpha((float) 0.3);
                    relative_riboflavin.setAlpha((float) 0.3);
                    relative_selenium.setAlpha((float) 0.3);
                    relative_thimin.setAlpha((float) 0.3);
                    editt_text_Molibdenum.setCursorVisible(false);
                    editt_text_Manganese.setCursorVisible(true);
                    Utils.showSoftKeyboard(getActivity(), editt_text_Manganese);
                    editt_text_Niacin.setCursorVisible(false);
                    editt_text_Pantothenic.setCursorVisible(false);
                    editt_text_Phosphorus.setCursorVisible(false);
                    editt_text_Potassium.setCursorVisible(false);
                    editt_text_Riboflavin.setCursorVisible(false);
                    editt_text_Selenium.setCursorVisible(false);
                    editt_text_Thiamin.setCursorVisible(false);

                    // clear the touched field and show a zero hint
                    editt_text_Manganese.setText("");
                    editt_text_Manganese.setHint("0");

                    // if edit text is empty then get previous value

                    if (editt_text_Molibdenum.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Molibdenum.setText(molebdenum);

                    }
                    if (editt_text_Niacin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Niacin.setText(nicin);
                    }
                    if (editt_text_Pantothenic.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Pantothenic.setText(panthatenic_acid);
                    }
                    if (editt_text_Phosphorus.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Phosphorus.setText(phosphorus);
                    }
                    if (editt_text_Potassium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Potassium.setText(pottasium);
                    }
                    if (editt_text_Riboflavin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Riboflavin.setText(ribiflevin);
                    }
                    if (editt_text_Selenium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Selenium.setText(selenium);
                    }
                    if (editt_text_Thiamin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Thiamin.setText(thimin);
                    }
                }
                clicked = true;
                return false;
            }
        });

        // Niacin commit path. Example: with nicin at 16, the user presses the field, types 20 and
        // presses Done. The watcher writes 2.0 and then 20.0 as the keys arrive, and this handler
        // writes 20.0 once more. Done itself adds only the fallback and the visual reset.
        editt_text_Niacin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Niacin")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_Niacin.getText().toString()));
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(nicin));
                                editt_text_Niacin.setText(nicin);
                            }
                        }
                    }
                    hideSoftKeyboard(getActivity());
                    relative_molebdeum.setAlpha((float) 1);
                    relative_magnise.setAlpha((float) 1);
                    relative_naicin.setAlpha((float) 1);
                    relative_Panthothetic.setAlpha((float) 1);
                    relative_potassium.setAlpha((float) 1);
                    relative_posphorus.setAlpha((float) 1);
                    relative_riboflavin.setAlpha((float) 1);
                    relative_selenium.setAlpha((float) 1);
                    relative_thimin.setAlpha((float) 1);
                    editt_text_Molibdenum.setCursorVisible(false);
                    editt_text_Manganese.setCursorVisible(false);
                    editt_text_Niacin.setCursorVisible(false);
                    editt_text_Pantothenic.setCursorVisible(false);
                    editt_text_Phosphorus.setCursorVisible(false);
                    editt_text_Potassium.setCursorVisible(false);
                    editt_text_Riboflavin.setCursorVisible(false);
                    editt_text_Selenium.setCursorVisible(false);
                    editt_text_Thiamin.setCursorVisible(false);

                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);

                    handled = true;
                }
                return handled;
            }
        });


        // A paste is judged by the filter as one change, so pasting 1234567 into the empty Niacin
        // field is refused as a whole and the entry keeps its value.
        editt_text_Niacin.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Niacin")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                nicin = s.toString();
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(nicin));
                            }
                        }
                    }
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Niacin press handler. Clearing happens before the refills, and the refills skip Niacin,
        // so the pressed field is the only field left empty, showing its hint.
        editt_text_Niacin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    GlobalSettings.nutritionName = "Niacin";
                    Log.e("Niacin---", GlobalSettings.nutritionName);
                    relative_molebdeum.setAlpha((float) 0.3);
                    relative_magnise.setAlpha((float) 0.3);
                    relative_naicin.setAlpha((float) 1);
                    relative_Panthothetic.setAlpha((float) 0.3);
                    relative_potassium.setAlpha((float) 0.3);
                    relative_posphorus.setAlpha((float) 0.3);
                    relative_riboflavin.setAlpha((float) 0.3);
                    relative_selenium.setAlpha((float) 0.3);
                    relative_thimin.setAlpha((float) 0.3);
                    editt_text_Molibdenum.setCursorVisible(false);
                    editt_text_Manganese.setCursorVisible(false);
                    editt_text_Niacin.setCursorVisible(true);
                    Utils.showSoftKeyboard(getActivity(), editt_text_Niacin);
                    editt_text_Pantothenic.setCursorVisible(false);
                    editt_text_Phosphorus.setCursorVisible(false);
                    editt_text_Potassium.setCursorVisible(false);
                    editt_text_Riboflavin.setCursorVisible(false);
                    editt_text_Selenium.setCursorVisible(false);
                    editt_text_Thiamin.setCursorVisible(false);

                    // clear the touched field and show a zero hint
                    editt_text_Niacin.setText("");
                    editt_text_Niacin.setHint("0");

                    // getting the previous value

                    if (editt_text_Molibdenum.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Molibdenum.setText(molebdenum);

                    }
                    // Example across fields: after a press on Manganese that was left empty, this
                    // press on Niacin finds Manganese empty and puts magnise back, while Niacin
                    // itself is cleared.
                    if (editt_text_Manganese.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Manganese.setText(magnise);
                    }

                    if (editt_text_Pantothenic.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Pantothenic.setText(panthatenic_acid);
                    }
                    if (editt_text_Phosphorus.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Phosphorus.setText(phosphorus);
                    }
                    if (editt_text_Potassium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Potassium.setText(pottasium);
                    }
                    if (editt_text_Riboflavin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Riboflavin.setText(ribiflevin);
                    }
                    if (editt_text_Selenium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Selenium.setText(selenium);
                    }
                    if (editt_text_Thiamin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Thiamin.setText(thimin);
                    }
                }
                clicked = true;
                return false;
            }
        });

        // Commit path for the entry named Pantothenic acid, with panthatenic_acid as the fallback.
        editt_text_Pantothenic.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        // The name carries a space, and unlike the fill loop this comparison does
                        // not trim, so only an entry spelled Pantothenic acid, in any case, is
                        // updated.
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Pantothenic acid")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_Pantothenic.getText().toString()));
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(panthatenic_acid));
                                editt_text_Pantothenic.setText(panthatenic_acid);
                            }
                        }
                    }
                    hideSoftKeyboard(getActivity());
                    relative_molebdeum.setAlpha((float) 1);
                    relative_magnise.setAlpha((float) 1);
                    relative_naicin.setAlpha((float) 1);
                    relative_Panthothetic.setAlpha((float) 1);
                    relative_potassium.setAlpha((float) 1);
                    relative_posphorus.setAlpha((float) 1);
                    relative_riboflavin.setAlpha((float) 1);
                    relative_selenium.setAlpha((float) 1);
                    relative_thimin.setAlpha((float) 1);
                    editt_text_Molibdenum.setCursorVisible(false);
                    editt_text_Manganese.setCursorVisible(false);
                    editt_text_Niacin.setCursorVisible(false);
                    editt_text_Pantothenic.setCursorVisible(false);
                    editt_text_Phosphorus.setCursorVisible(false);
                    editt_text_Potassium.setCursorVisible(false);
                    editt_text_Riboflavin.setCursorVisible(false);
                    editt_text_Selenium.setCursorVisible(false);
                    editt_text_Thiamin.setCursorVisible(false);

                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);

                    handled = true;
                }
                return handled;
            }
        });


        // Pantothenic watcher; like the others, it is registered after the starting text is set,
        // so the fill never reaches it.
        editt_text_Pantothenic.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Pantothenic acid")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                panthatenic_acid = s.toString();
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(panthatenic_acid));
                            }
                        }
                    }
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Pantothenic press handler, with the same dimming, clearing and refilling as the others
        // and Pantothenic as the active row.
        editt_text_Pantothenic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    // The stored value keeps the space, so it reads the same as the list entry
                    // name the listeners match.
                    GlobalSettings.nutritionName = "Pantothenic acid";
                    Log.e("Pantothenic acid---", GlobalSettings.nutritionName);
                    relative_molebdeum.setAlpha((float) 0.3);
                    relative_magnise.setAlpha((float) 0.3);
                    relative_naicin.setAlpha((float) 0.3);
                    relative_Panthothetic.setAlpha((float) 1);
                    relative_potassium.setAlpha((float) 0.3);
                    relative_posphorus.setAlpha((float) 0.3);
                    relative_riboflavin.setAlpha((float) 0.3);
                    relative_selenium.setAlpha((float) 0.3);
                    relative_thimin.setAlpha((float) 0.3);
                    editt_text_Molibdenum.setCursorVisible(false);
                    editt_text_Manganese.setCursorVisible(false);
                    editt_text_Niacin.setCursorVisible(false);
                    editt_text_Pantothenic.setCursorVisible(true);
                    Utils.showSoftKeyboard(getActivity(), editt_text_Pantothenic);
                    editt_text_Phosphorus.setCursorVisible(false);
                    editt_text_Potassium.setCursorVisible(false);
                    editt_text_Riboflavin.setCursorVisible(false);
                    editt_text_Selenium.setCursorVisible(false);
                    editt_text_Thiamin.setCursorVisible(false);

                    // clear the touched field and show a zero hint
                    editt_text_Pantothenic.setText("");
                    editt_text_Pantothenic.setHint("0");


                    // Refills any other field left empty with its last value.
                    if (editt_text_Molibdenum.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Molibdenum.setText(molebdenum);

                    }
                    if (editt_text_Manganese.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Manganese.setText(magnise);
                    }
                    if (editt_text_Niacin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Niacin.setText(nicin);
                    }
                    if (editt_text_Phosphorus.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Phosphorus.setText(phosphorus);
                    }
                    if (editt_text_Potassium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Potassium.setText(pottasium);
                    }
                    if (editt_text_Riboflavin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Riboflavin.setText(ribiflevin);
                    }
                    if (editt_text_Selenium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Selenium.setText(selenium);
                    }
                    if (editt_text_Thiamin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Thiamin.setText(thimin);
                    }
                }
                clicked = true;
                return false;
            }
        });

        // Commit path for Phosphorus. With phosphorus at 700, Done on 12345.67 stores 12345.67;
        // while typing, the filter has already kept out more than two decimals or more than five
        // whole digits.
        editt_text_Phosphorus.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Phosphorus")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_Phosphorus.getText().toString()));
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(phosphorus));
                                editt_text_Phosphorus.setText(phosphorus);
                            }
                        }
                    }
                    hideSoftKeyboard(getActivity());
                    relative_molebdeum.setAlpha((float) 1);
                    relative_magnise.setAlpha((float) 1);
                    relative_naicin.setAlpha((float) 1);
                    relative_Panthothetic.setAlpha((float) 1);
                    relative_potassium.setAlpha((float) 1);
                    relative_posphorus.setAlpha((float) 1);
                    relative_riboflavin.setAlpha((float) 1);
                    relative_selenium.setAlpha((float) 1);
                    relative_thimin.setAlpha((float) 1);
                    editt_text_Molibdenum.setCursorVisible(false);
                    editt_text_Manganese.setCursorVisible(false);
                    editt_text_Niacin.setCursorVisible(false);
                    editt_text_Pantothenic.setCursorVisible(false);
                    editt_text_Phosphorus.setCursorVisible(false);
                    editt_text_Potassium.setCursorVisible(false);
                    editt_text_Riboflavin.setCursorVisible(false);
                    editt_text_Selenium.setCursorVisible(false);
                    editt_text_Thiamin.setCursorVisible(false);

                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);

                    handled = true;
                }
                return handled;
            }
        });


        // Phosphorus watcher. Deleting is not filtered, so removing the dot from 12345.6 leaves
        // 123456, which passes and is written here as 123456.0, although typing that number
        // directly would be refused.
        editt_text_Phosphorus.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Phosphorus")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                phosphorus = s.toString();
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(phosphorus));
                            }
                        }
                    }
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Phosphorus press handler, with the same steps and this row active.
        editt_text_Phosphorus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    GlobalSettings.nutritionName = "Phosphorus";
                    Log.e("Phosphorus---", GlobalSettings.nutritionName);
                    relative_molebdeum.setAlpha((float) 0.3);
                    relative_magnise.setAlpha((float) 0.3);
                    relative_naicin.setAlpha((float) 0.3);
                    relative_Panthothetic.setAlpha((float) 0.3);
                    relative_potassium.setAlpha((float) 0.3);
                    relative_posphorus.setAlpha((float) 1);
                    relative_riboflavin.setAlpha((float) 0.3);
                    relative_selenium.setAlpha((float) 0.3);
                    relative_thimin.setAlpha((float) 0.3);
                    editt_text_Molibdenum.setCursorVisible(false);
                    editt_text_Manganese.setCursorVisible(false);
                    editt_text_Niacin.setCursorVisible(false);
                    editt_text_Pantothenic.setCursorVisible(false);
                    editt_text_Phosphorus.setCursorVisible(true);
                    Utils.showSoftKeyboard(getActivity(), editt_text_Phosphorus);
                    editt_text_Potassium.setCursorVisible(false);
                    editt_text_Riboflavin.setCursorVisible(false);
                    editt_text_Selenium.setCursorVisible(false);
                    editt_text_Thiamin.setCursorVisible(false);

                    // clear the touched field and show a zero hint
                    editt_text_Phosphorus.setText("");
                    editt_text_Phosphorus.setHint("0");


                    // The refills run in a fixed order starting with Molybdenum, but each check
                    // looks only at its own field, so the order does not change the result.
                    if (editt_text_Molibdenum.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Molibdenum.setText(molebdenum);

                    }
                    if (editt_text_Manganese.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Manganese.setText(magnise);
                    }
                    if (editt_text_Niacin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Niacin.setText(nicin);
                    }
                    if (editt_text_Pantothenic.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Pantothenic.setText(panthatenic_acid);
                    }
                    if (editt_text_Potassium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Potassium.setText(pottasium);
                    }
                    if (editt_text_Riboflavin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Riboflavin.setText(ribiflevin);
                    }
                    if (editt_text_Selenium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Selenium.setText(selenium);
                    }
                    if (editt_text_Thiamin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Thiamin.setText(thimin);
                    }
                }
                clicked = true;
                return false;
            }
        });

        // Commit path for Potassium, with pottasium as the fallback.
        editt_text_Potassium.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Potassium")) {
                            try {
                                // The field text is read at Done time, not the watcher's last
                                // value, so whatever is shown, even 5., is what gets parsed.
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_Potassium.getText().toString()));
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(pottasium));
                                editt_text_Potassium.setText(pottasium);
                            }
                        }
                    }
                    hideSoftKeyboard(getActivity());
                    relative_molebdeum.setAlpha((float) 1);
                    relative_magnise.setAlpha((float) 1);
                    relative_naicin.setAlpha((float) 1);
                    relative_Panthothetic.setAlpha((float) 1);
                    relative_potassium.setAlpha((float) 1);
                    relative_posphorus.setAlpha((float) 1);
                    relative_riboflavin.setAlpha((float) 1);
                    relative_selenium.setAlpha((float) 1);
                    relative_thimin.setAlpha((float) 1);
                    editt_text_Molibdenum.setCursorVisible(false);
                    editt_text_Manganese.setCursorVisible(false);
                    editt_text_Niacin.setCursorVisible(false);
                    editt_text_Pantothenic.setCursorVisible(false);
                    editt_text_Phosphorus.setCursorVisible(false);
                    editt_text_Potassium.setCursorVisible(false);
                    editt_text_Riboflavin.setCursorVisible(false);
                    editt_text_Selenium.setCursorVisible(false);
                    editt_text_Thiamin.setCursorVisible(false);

                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);

                    handled = true;
                }
                return handled;
            }
        });

        // Potassium watcher, writing to entries named Potassium and keeping pottasium current.
        editt_text_Potassium.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Potassium")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                pottasium = s.toString();
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(pottasium));
                            }
                        }
                    }
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Potassium press handler; the other eight rows are dimmed and only this cursor is shown.
        editt_text_Potassium.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    GlobalSettings.nutritionName = "Potassium";
                    Log.e("Potassium---", GlobalSettings.nutritionName);
                    relative_molebdeum.setAlpha((float) 0.3);
                    relative_magnise.setAlpha((float) 0.3);
                    relative_naicin.setAlpha((float) 0.3);
                    relative_Panthothetic.setAlpha((float) 0.3);
                    relative_potassium.setAlpha((float) 1);
                    relative_posphorus.setAlpha((float) 0.3);
                    relative_riboflavin.setAlpha((float) 0.3);
                    relative_selenium.setAlpha((float) 0.3);
                    relative_thimin.setAlpha((float) 0.3);
                    editt_text_Molibdenum.setCursorVisible(false);
                    editt_text_Manganese.setCursorVisible(false);
                    editt_text_Niacin.setCursorVisible(false);
                    editt_text_Pantothenic.setCursorVisible(false);
                    editt_text_Phosphorus.setCursorVisible(false);
                    editt_text_Potassium.setCursorVisible(true);
                    Utils.showSoftKeyboard(getActivity(), editt_text_Potassium);
                    editt_text_Riboflavin.setCursorVisible(false);
                    editt_text_Selenium.setCursorVisible(false);
                    editt_text_Thiamin.setCursorVisible(false);

                    // clear the touched field and show a zero hint
                    editt_text_Potassium.setText("");
                    editt_text_Potassium.setHint("0");


                    if (editt_text_Molibdenum.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Molibdenum.setText(molebdenum);

                    }
                    if (editt_text_Manganese.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Manganese.setText(magnise);
                    }
                    if (editt_text_Niacin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Niacin.setText(nicin);
                    }
                    if (editt_text_Pantothenic.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Pantothenic.setText(panthatenic_acid);
                    }
                    if (editt_text_Phosphorus.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Phosphorus.setText(phosphorus);
                    }
                    if (editt_text_Riboflavin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Riboflavin.setText(ribiflevin);
                    }
                    if (editt_text_Selenium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Selenium.setText(selenium);
                    }
                    if (editt_text_Thiamin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Thiamin.setText(thimin);
                    }
                }
                clicked = true;
                return false;
            }
        });

        // Commit path for Riboflavin, with ribiflevin as the fallback.
        editt_text_Riboflavin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Riboflavin")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_Riboflavin.getText().toString()));
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(ribiflevin));
                                // The fallback writes ribiflevin into the field; if that string
                                // holds 3, Done on a lone dot shows 3 again and stores 3.0.
                                editt_text_Riboflavin.setText(ribiflevin);
                            }
                        }
                    }
                    hideSoftKeyboard(getActivity());
                    relative_molebdeum.setAlpha((float) 1);
                    relative_magnise.setAlpha((float) 1);
                    relative_naicin.setAlpha((float) 1);
                    relative_Panthothetic.setAlpha((float) 1);
                    relative_potassium.setAlpha((float) 1);
                    relative_posphorus.setAlpha((float) 1);
                    relative_riboflavin.setAlpha((float) 1);
                    relative_selenium.setAlpha((float) 1);
                    relative_thimin.setAlpha((float) 1);
                    editt_text_Molibdenum.setCursorVisible(false);
                    editt_text_Manganese.setCursorVisible(false);
                    editt_text_Niacin.setCursorVisible(false);
                    editt_text_Pantothenic.setCursorVisible(false);
                    editt_text_Phosphorus.setCursorVisible(false);
                    editt_text_Potassium.setCursorVisible(false);
                    editt_text_Riboflavin.setCursorVisible(false);
                    editt_text_Selenium.setCursorVisible(false);
                    editt_text_Thiamin.setCursorVisible(false);

                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);

                    handled = true;
                }
                return handled;
            }
        });

        // Riboflavin watcher; a successful parse updates both the entry and ribiflevin, while a
        // failed one sets the entry back to ribiflevin.
        editt_text_Riboflavin.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Riboflavin")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                ribiflevin = s.toString();
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(ribiflevin));
                            }
                        }
                    }
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Riboflavin press handler, with this row active and the other eight checked for refills.
        editt_text_Riboflavin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    GlobalSettings.nutritionName = "Riboflavin";
                    Log.e("Riboflavin---", GlobalSettings.nutritionName);
                    relative_molebdeum.setAlpha((float) 0.3);
                    relative_magnise.setAlpha((float) 0.3);
                    relative_naicin.setAlpha((float) 0.3);
                    relative_Panthothetic.setAlpha((float) 0.3);
                    relative_potassium.setAlpha((float) 0.3);
                    relative_posphorus.setAlpha((float) 0.3);
                    relative_riboflavin.setAlpha((float) 1);
                    relative_selenium.setAlpha((float) 0.3);
                    relative_thimin.setAlpha((float) 0.3);
                    editt_text_Molibdenum.setCursorVisible(false);
                    editt_text_Manganese.setCursorVisible(false);
                    editt_text_Niacin.setCursorVisible(false);
                    editt_text_Pantothenic.setCursorVisible(false);
                    editt_text_Phosphorus.setCursorVisible(false);
                    editt_text_Potassium.setCursorVisible(false);
                    editt_text_Riboflavin.setCursorVisible(true);
                    Utils.showSoftKeyboard(getActivity(), editt_text_Riboflavin);
                    editt_text_Selenium.setCursorVisible(false);
                    editt_text_Thiamin.setCursorVisible(false);

                    // clear the touched field and show a zero hint

                    editt_text_Riboflavin.setText("");
                    editt_text_Riboflavin.setHint("0");


                    if (editt_text_Molibdenum.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Molibdenum.setText(molebdenum);

                    }
                    if (editt_text_Manganese.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Manganese.setText(magnise);
                    }
                    if (editt_text_Niacin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Niacin.setText(nicin);
                    }
                    if (editt_text_Pantothenic.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Pantothenic.setText(panthatenic_acid);
                    }
                    if (editt_text_Phosphorus.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Phosphorus.setText(phosphorus);
                    }
                    if (editt_text_Potassium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Potassium.setText(pottasium);
                    }
                    if (editt_text_Selenium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Selenium.setText(selenium);
                    }
                    if (editt_text_Thiamin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Thiamin.setText(thimin);
                    }
                }
                clicked = true;
                return false;
            }
        });


        // Commit path for Selenium, with selenium as the fallback.
        editt_text_Selenium.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Selenium")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_Selenium.getText().toString()));
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(selenium));
                                editt_text_Selenium.setText(selenium);
                            }
                        }
                    }
                    hideSoftKeyboard(getActivity());
                    relative_molebdeum.setAlpha((float) 1);
                    relative_magnise.setAlpha((float) 1);
                    relative_naicin.setAlpha((float) 1);
                    relative_Panthothetic.setAlpha((float) 1);
                    relative_potassium.setAlpha((float) 1);
                    relative_posphorus.setAlpha((float) 1);
                    relative_riboflavin.setAlpha((float) 1);
                    relative_selenium.setAlpha((float) 1);
                    relative_thimin.setAlpha((float) 1);
                    editt_text_Molibdenum.setCursorVisible(false);
                    editt_text_Manganese.setCursorVisible(false);
                    editt_text_Niacin.setCursorVisible(false);
                    editt_text_Pantothenic.setCursorVisible(false);
                    editt_text_Phosphorus.setCursorVisible(false);
                    editt_text_Potassium.setCursorVisible(false);
                    editt_text_Riboflavin.setCursorVisible(false);
                    editt_text_Selenium.setCursorVisible(false);
                    editt_text_Thiamin.setCursorVisible(false);

                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);

                    handled = true;
                }
                return handled;
            }
        });

        // Selenium watcher; like the others, it writes only while clicked is set, and it passes
        // the whole list on after each change.
        editt_text_Selenium.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Selenium")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                selenium = s.toString();
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(selenium));
                            }
                        }
                    }
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Example: Selenium was pressed and left empty, then Thiamin is pressed. Thiamin's handler
        // finds Selenium empty and refills it from selenium, which still holds the text from
        // before Selenium's own press because nothing typed changed it.
        editt_text_Selenium.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    GlobalSettings.nutritionName = "Selenium";
                    Log.e("Selenium---", GlobalSettings.nutritionName);
                    relative_molebdeum.setAlpha((float) 0.3);
                    relative_magnise.setAlpha((float) 0.3);
                    relative_naicin.setAlpha((float) 0.3);
                    relative_Panthothetic.setAlpha((float) 0.3);
                    relative_potassium.setAlpha((float) 0.3);
                    relative_posphorus.setAlpha((float) 0.3);
                    relative_riboflavin.setAlpha((float) 0.3);
                    relative_selenium.setAlpha((float) 1);
                    relative_thimin.setAlpha((float) 0.3);
                    editt_text_Molibdenum.setCursorVisible(false);
                    editt_text_Manganese.setCursorVisible(false);
                    editt_text_Niacin.setCursorVisible(false);
                    editt_text_Pantothenic.setCursorVisible(false);
                    editt_text_Phosphorus.setCursorVisible(false);
                    editt_text_Potassium.setCursorVisible(false);
                    editt_text_Riboflavin.setCursorVisible(false);
                    editt_text_Selenium.setCursorVisible(true);
                    Utils.showSoftKeyboard(getActivity(), editt_text_Selenium);
                    editt_text_Thiamin.setCursorVisible(false);

                    // clear the touched field and show a zero hint
                    editt_text_Selenium.setText("");
                    editt_text_Selenium.setHint("0");


                    if (editt_text_Molibdenum.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Molibdenum.setText(molebdenum);

                    }
                    if (editt_text_Manganese.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Manganese.setText(magnise);
                    }
                    if (editt_text_Niacin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Niacin.setText(nicin);
                    }
                    if (editt_text_Pantothenic.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Pantothenic.setText(panthatenic_acid);
                    }
                    if (editt_text_Phosphorus.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Phosphorus.setText(phosphorus);
                    }
                    if (editt_text_Potassium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Potassium.setText(pottasium);
                    }
                    if (editt_text_Riboflavin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Riboflavin.setText(ribiflevin);
                    }
                    if (editt_text_Thiamin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Thiamin.setText(thimin);
                    }
                }
                clicked = true;
                return false;
            }
        });

        // Commit path for Thiamin, with thimin as the fallback.
        editt_text_Thiamin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Thiamin")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_Thiamin.getText().toString()));
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(thimin));
                                // The field gets thimin back, and with clicked true, the watcher
                                // writes the same value again.
                                editt_text_Thiamin.setText(thimin);
                            }
                        }
                    }
                    hideSoftKeyboard(getActivity());
                    relative_molebdeum.setAlpha((float) 1);
                    relative_magnise.setAlpha((float) 1);
                    relative_naicin.setAlpha((float) 1);
                    relative_Panthothetic.setAlpha((float) 1);
                    relative_potassium.setAlpha((float) 1);
                    relative_posphorus.setAlpha((float) 1);
                    relative_riboflavin.setAlpha((float) 1);
                    relative_selenium.setAlpha((float) 1);
                    relative_thimin.setAlpha((float) 1);
                    editt_text_Molibdenum.setCursorVisible(false);
                    editt_text_Manganese.setCursorVisible(false);
                    editt_text_Niacin.setCursorVisible(false);
                    editt_text_Pantothenic.setCursorVisible(false);
                    editt_text_Phosphorus.setCursorVisible(false);
                    editt_text_Potassium.setCursorVisible(false);
                    editt_text_Riboflavin.setCursorVisible(false);
                    editt_text_Selenium.setCursorVisible(false);
                    editt_text_Thiamin.setCursorVisible(false);

                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);

                    handled = true;
                }
                return handled;
            }
        });

        // Thiamin watcher, writing to entries named Thiamin and keeping thimin current.
        editt_text_Thiamin.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Thiamin")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                thimin = s.toString();
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(thimin));
                            }
                        }

                    }
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Thiamin press handler, with this row active; the keyboard is requested after the cursors
        // are set.
        editt_text_Thiamin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    GlobalSettings.nutritionName = "Thiamin";
                    Log.e("Thiamin---", GlobalSettings.nutritionName);
                    relative_molebdeum.setAlpha((float) 0.3);
                    relative_magnise.setAlpha((float) 0.3);
                    relative_naicin.setAlpha((float) 0.3);
                    relative_Panthothetic.setAlpha((float) 0.3);
                    relative_potassium.setAlpha((float) 0.3);
                    relative_posphorus.setAlpha((float) 0.3);
                    relative_riboflavin.setAlpha((float) 0.3);
                    relative_selenium.setAlpha((float) 0.3);
                    relative_thimin.setAlpha((float) 1);
                    editt_text_Molibdenum.setCursorVisible(false);
                    editt_text_Manganese.setCursorVisible(false);
                    editt_text_Niacin.setCursorVisible(false);
                    editt_text_Pantothenic.setCursorVisible(false);
                    editt_text_Phosphorus.setCursorVisible(false);
                    editt_text_Potassium.setCursorVisible(false);
                    editt_text_Riboflavin.setCursorVisible(false);
                    editt_text_Selenium.setCursorVisible(false);
                    editt_text_Thiamin.setCursorVisible(true);
                    Utils.showSoftKeyboard(getActivity(), editt_text_Thiamin);

                    // clear the touched field and show a zero hint

                    editt_text_Thiamin.setText("");
                    editt_text_Thiamin.setHint("0");


                    if (editt_text_Molibdenum.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Molibdenum.setText(molebdenum);

                    }
                    if (editt_text_Manganese.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Manganese.setText(magnise);
                    }
                    if (editt_text_Niacin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Niacin.setText(nicin);
                    }
                    if (editt_text_Pantothenic.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Pantothenic.setText(panthatenic_acid);
                    }
                    if (editt_text_Phosphorus.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Phosphorus.setText(phosphorus);
                    }
                    if (editt_text_Potassium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Potassium.setText(pottasium);
                    }
                    if (editt_text_Riboflavin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Riboflavin.setText(ribiflevin);
                    }
                    if (editt_text_Selenium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Selenium.setText(selenium);
                    }
                }
                clicked = true;
                return false;
            }
        });


        // GlobalSettings.isEdit is read only here, once per view creation, so a later change has
        // no effect on this view until setupViews runs again.
        if (GlobalSettings.isEdit) {
            editt_text_Molibdenum.setEnabled(true);
            // Focusable in touch mode lets a tap give the field focus, so keyboard input lands in
            // it.
            editt_text_Molibdenum.setFocusableInTouchMode(true);
            // The bordered background is set only in edit mode; in view mode the fields keep the
            // layout's background.
            editt_text_Molibdenum.setBackgroundResource(R.drawable.border_edit_text);

            editt_text_Manganese.setEnabled(true);
            editt_text_Manganese.setFocusableInTouchMode(true);
            editt_text_Manganese.setBackgroundResource(R.drawable.border_edit_text);

            editt_text_Niacin.setEnabled(true);
            editt_text_Niacin.setFocusableInTouchMode(true);
            editt_text_Niacin.setBackgroundResource(R.drawable.border_edit_text);

            editt_text_Pantothenic.setEnabled(true);
            editt_text_Pantothenic.setFocusableInTouchMode(true);
            editt_text_Pantothenic.setBackgroundResource(R.drawable.border_edit_text);

            editt_text_Phosphorus.setEnabled(true);
            editt_text_Phosphorus.setFocusableInTouchMode(true);
            editt_text_Phosphorus.setBackgroundResource(R.drawable.border_edit_text);

            editt_text_Potassium.setEnabled(true);
            editt_text_Potassium.setFocusableInTouchMode(true);
            editt_text_Potassium.setBackgroundResource(R.drawable.border_edit_text);

            editt_text_Riboflavin.setEnabled(true);
            editt_text_Riboflavin.setFocusableInTouchMode(true);
            editt_text_Riboflavin.setBackgroundResource(R.drawable.border_edit_text);

            editt_text_Selenium.setEnabled(true);
            editt_text_Selenium.setFocusableInTouchMode(true);
            editt_text_Selenium.setBackgroundResource(R.drawable.border_edit_text);

            editt_text_Thiamin.setEnabled(true);
            editt_text_Thiamin.setFocusableInTouchMode(true);
            editt_text_Thiamin.setBackgroundResource(R.drawable.border_edit_text);

            //UP down image

            imgVwTopMolebdenum.setVisibility(View.VISIBLE);
            // The up and down images are made visible only in edit mode; in view mode their
            // visibility stays as the layout sets it.
            imgVwBottomMolebdenum.setVisibility(View.VISIBLE);
            imgVwTopMagnese.setVisibility(View.VISIBLE);
            imgVwBottomMagnese.setVisibility(View.VISIBLE);
            imgVwTopNiacin.setVisibility(View.VISIBLE);
            imgVwBottomNiacin.setVisibility(View.VISIBLE);
            imgVwTopPantothenic.setVisibility(View.VISIBLE);
            imgVwBottomPantothenic.setVisibility(View.VISIBLE);
            imgVwTopPhosphorus.setVisibility(View.VISIBLE);
            imgVwBottomPhosphorus.setVisibility(View.VISIBLE);
            imgVwTopPotassium.setVisibility(View.VISIBLE);
            imgVwBottomPotassium.setVisibility(View.VISIBLE);
            imgVwTopriboflavin.setVisibility(View.VISIBLE);
            imgVwBottomriboflavin.setVisibility(View.VISIBLE);
            imgVwTopSelenium.setVisibility(View.VISIBLE);
            imgVwBottomSelenium.setVisibility(View.VISIBLE);
            imgVwTopThimin.setVisibility(View.VISIBLE);
            imgVwBottomThimin.setVisibility(View.VISIBLE);


        } else {

            // View mode resets every row to full opacity; edit mode leaves the layout's alpha in
            // place until the first press or Done changes it.
            relative_molebdeum.setAlpha((float) 1);
            relative_magnise.setAlpha((float) 1);
            relative_naicin.setAlpha((float) 1);
            relative_Panthothetic.setAlpha((float) 1);
            relative_potassium.setAlpha((float) 1);
            relative_posphorus.setAlpha((float) 1);
            relative_riboflavin.setAlpha((float) 1);
            relative_selenium.setAlpha((float) 1);
            relative_thimin.setAlpha((float) 1);

            // View.dispatchTouchEvent calls an OnTouchListener only on an enabled view. In view
            // mode the press handlers therefore never run, clicked stays false and the watchers
            // write nothing.
            editt_text_Molibdenum.setEnabled(false);
            editt_text_Manganese.setEnabled(false);
            editt_text_Niacin.setEnabled(false);
            editt_text_Pantothenic.setEnabled(false);
            editt_text_Phosphorus.setEnabled(false);
            editt_text_Potassium.setEnabled(false);
            editt_text_Riboflavin.setEnabled(false);
            editt_text_Selenium.setEnabled(false);
            editt_text_Thiamin.setEnabled(false);
        }

    }

    /**
     * Both clickable views route here by id; any other id falls through the switch and does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back path: the keyboard is hidden first, then the shared PersonalizeFragment
            // instance is asked to load index 0.
            case R.id.imgVw_back_vitamin_one:
                hideSoftKeyboard(getActivity());
                PersonalizeFragment.personalizeFragment.loadFragments(0);
                break;
            // The personalize button opens the dialog; unlike the back path, it does not hide the
            // keyboard first.
            case R.id.btn_personalize_daily_vitamintwo:
                showPersonalizePopup();
                break;
        }
    }

    /**
     * Opens UserInfoFragment as a full-screen dialog through the activity's support
     * FragmentManager. getActivity() is null once the fragment is detached, so this relies on
     * being called while attached, as it is from onClick.
     */
    private void showPersonalizePopup() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        DialogFragment dialog = new UserInfoFragment();
        // setStyle has to come before show, because the style is read when the dialog is created.
        dialog.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        dialog.show(fm, "dialog");

    }

    /**
     * Static, so it can be called with any activity. A null activity or no focused view throws
     * NullPointerException, which is caught and ignored, so the call then does nothing.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // The window token comes from the focused view; with no flags set, the request is not
            // limited to keyboards that were shown implicitly.
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException e) {
        }
    }

    /**
     * An InputFilter that accepts a change only if the resulting whole text matches the pattern
     * built from the two limits. It is an inner class, so each instance belongs to a fragment
     * instance, and setupViews makes one per field.
     */
    public class DecimalDigitsInputFilter implements InputFilter {

        /**
         * Compiled once per filter in the constructor and reused for every keystroke.
         */
        Pattern mPattern;

        /**
         * digitsBeforeZero caps the whole digits and digitsAfterZero caps the decimals; with (5,
         * 2), 12345.67 and .5 match, while 123456 and 1.234 do not.
         */
        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // For the (5, 2) used in this class the pattern is
            // [0-9]{0,5}+((\.[0-9]{0,2})?)||(\.)?, with three alternatives. The first is up to 5
            // digits, optionally followed by a dot and at most 2 digits. The second is an empty
            // string, so an empty field always matches. The third is a lone dot.
            mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?");
        }

        /**
         * Example: with 12.3 in the field and the cursor at the end, typing 4 builds 12.34, which
         * matches, so the key is kept. Typing 5 next builds 12.345, which fails, so that key has
         * no effect.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The pattern is tested against the text this change would produce, so an insert at
            // any position, or a paste, is judged by the whole result.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            // A rejected replacement still removes the selected range, because the empty result
            // replaces dstart to dend. Selecting the 2 in 12.5 and typing a dot builds 1..5, which
            // fails, so the field ends up as 1.5.
            Matcher matcher = mPattern.matcher(result);

            // Returning null keeps the change as typed, and returning "" replaces the inserted
            // range with nothing. For a deletion the source is already empty, so it always goes
            // through.
            return end == start || matcher.matches() ? null : "";
        }

    }
}
