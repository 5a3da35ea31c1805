/*
 * Shows seven nutrient target fields plus fat and vitamin rows, and sends every change to the
 * nutrient values back to PersonalizeFragment. setupViews reads two lists from the fragment
 * arguments. The first fills the fields with rounded values. The second is edited in place and
 * passed whole to PersonalizeFragment.loadChangedArrayList. Each nutrient field has three
 * listeners that share the clicked flag and one fallback string per nutrient: a touch handler that
 * clears the field and focuses it, a text watcher that stores each change as it happens, and a
 * Done handler that commits the value and restores the screen. The arrow image or a vertical swipe
 * shows or hides the personalize panel, and the personalize button opens UserInfoFragment as a
 * full-screen dialog.
 */
package com.ixnodex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnodex.activity.R;
import com.ixnodex.adapter.TestFragmentAdapter;
import com.ixnodex.dto.DailyValueDto;
import com.ixnodex.dto.DailyValueJsonDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.utils.Utils;
import com.ixnodex.view.OnSwipeTouchListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All wiring happens in setupViews, which onCreateView calls, so every view field below stays null
 * until the view is created. The handlers run as UI callbacks and read and write the same shared
 * state: both lists, the fallback strings and the clicked flag.
 */
public class DefaultDailyValuesFragment extends Fragment implements View.OnClickListener {
    /**
     * Root of the inflated layout. Every findViewById in setupViews searches it, so setupViews has
     * to run after the inflation in onCreateView.
     */
    private View parentView;

    /**
     * The seven nutrient inputs. Sodium, carbohydrate, protein, fiber, sugar and cholesterol each
     * get a DecimalDigitsInputFilter(5, 2). The calories field gets no filter here.
     */
    private EditText edittTextCalories, edittTextSodiaum, edittTextCarbohidrates, edittTextProtin, edittTextDietary, edittTextSugar, edittTextCholesterol;
    /**
     * The nine rows listed first are dimmed to 0.3 around the field being edited and are set back
     * to 1.0 on Done or in read-only mode. relativeLayoutFat and relativeLayoutVitamin are
     * separate tap targets that forward to PersonalizeFragment.
     */
    private RelativeLayout relative_sodium, relative_calories, relative_fat, relative_crabs, relative_protine, relative_fiber, relative_sugar, relative_cholestrol, relative_vitamin, relativeLayoutFat, relativeLayoutVitamin;
    /**
     * Arrow that shows or hides the personalize panel. Its tag, "selected" or "deselected",
     * records the panel state. onClick reads the tag and both swipe handlers write it, so taps and
     * swipes stay in step.
     */
    private ImageView imgVwDoun;
    Fragment fragment = null;
    private TextView textViewCalory, textViewSodium, textViewCarbohydrates, textViewProtien, textViewDiatory, textViewSugar, textViewCholestrol, textViewFat, textViewVitamints;
    /**
     * Personalize panel whose visibility the arrow and the vertical swipes switch between VISIBLE
     * and GONE.
     */
    private RelativeLayout relativeLayout;
    private ScrollView scrollView;
    private Button btnPersonalize;
    /**
     * Source for the initial field text only. setupViews replaces this empty list with the
     * "daily_value_array_list" argument.
     */
    ArrayList<DailyValueJsonDto> dailyValueList = new ArrayList<DailyValueJsonDto>();
    private ViewPager mPager;
    private TestFragmentAdapter mAdapter;
    private GridView gridView;
    DailyValueDto dailyValueDto;
    private LinearLayout relativeLayoutMain;
    /**
     * List loaded from the "daily_value_array" argument. The watchers and Done handlers write
     * parsed values into its entries, and the same list object is passed to PersonalizeFragment
     * after each change.
     */
    ArrayList<DailyValueJsonDto> dailyValueArraylist;
    /**
     * A top and a bottom image for each of the seven nutrient rows. They are made visible only
     * when GlobalSettings.isEdit is set.
     */
    private ImageView imgVwTopCalories, imgVwBottomCalories, imgVwTopSodium, imgVwBottomSodium, imgVwTopCrabs, imgVwBottomCrabs, imgVwTopProtine, imgVwBottomProtine, imgVwTopFiber, imgVwBottomFiber, imgVwTopSugar, imgVwBottomSugar, imgVwTopCholestrol, imgVwBottomCholestrol;
    boolean check = false;
    /**
     * Last accepted text for each nutrient. Each one starts as the rounded text shown by the fill
     * loop and is replaced whenever its watcher parses a change. It serves two purposes: the
     * fallback value when parsing fails, and the text put back into a field a touch handler left
     * empty.
     */
    private String calory, sodium, carbohydrate, protin, fiber, sugar, cholestrol;
    /**
     * One flag shared by all seven fields. A touch handler sets it false while it clears and
     * refills field text, so no watcher stores those programmatic changes. It is true again once
     * the handler ends.
     */
    private boolean clicked = false;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment. All
     * input comes through getArguments instead.
     */
    public DefaultDailyValuesFragment() {

    }

    /**
     * Inflates the layout without attaching it to the container, since the fragment host adds the
     * returned view itself. setupViews runs on every view creation, so text and listeners are
     * rebuilt from the arguments each time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        parentView = inflater.inflate(R.layout.daily_value_fragment, container, false);
        setupViews();
        return parentView;
    }

    /**
     * Builds the whole screen in one pass. The order matters: field text is filled before any
     * TextWatcher is attached, so the first fill sends nothing to PersonalizeFragment. Edit mode
     * is applied after the listeners exist.
     */
    private void setupViews() {
        // Records this screen as the current one in the shared settings.
        GlobalSettings.fragmentName = "DefaultDailyValuesFragment";
        Bundle bundle = getArguments();
        // The arguments must hold both list keys. A missing bundle or list leaves a null, which
        // the size log and the fill loop dereference straight away.
        dailyValueList = (ArrayList<DailyValueJsonDto>) bundle.getSerializable("daily_value_array_list");
        dailyValueArraylist = (ArrayList<DailyValueJsonDto>) bundle.getSerializable("daily_value_array");
        Log.e("TOTAL++ARRAY", "" + dailyValueArraylist.size());


        scrollView = (ScrollView) parentView.findViewById(R.id.scrollview_vertical);
        // Closes any keyboard still open from earlier. When no view has focus, hideSoftKeyboard
        // does nothing.
        hideSoftKeyboard(getActivity());
        textViewFat = (TextView) parentView.findViewById(R.id.editt_text_nutrition_value1);
        textViewVitamints = (TextView) parentView.findViewById(R.id.editt_text_nutrition_value8);
        edittTextCalories = (EditText) parentView.findViewById(R.id.editt_text_nutrition_value);
        edittTextSodiaum = (EditText) parentView.findViewById(R.id.editt_text_nutrition_value2);
        edittTextCarbohidrates = (EditText) parentView.findViewById(R.id.editt_text_nutrition_value3);
        edittTextProtin = (EditText) parentView.findViewById(R.id.editt_text_nutrition_value4);
        edittTextDietary = (EditText) parentView.findViewById(R.id.editt_text_nutrition_value5);
        edittTextSugar = (EditText) parentView.findViewById(R.id.editt_text_nutrition_value6);
        edittTextCholesterol = (EditText) parentView.findViewById(R.id.editt_text_nutrition_value7);

        // The filters are installed before the fill loop. TextView.setText also runs text through
        // a view's filters, so the rounded starting values are checked against the same pattern as
        // typed input.
        edittTextSodiaum.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
        edittTextCarbohidrates.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
        edittTextProtin.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
        edittTextDietary.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
        edittTextSugar.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
        edittTextCholesterol.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});

        relativeLayout = (RelativeLayout) parentView.findViewById(R.id.relativie_layout_for_personalize);
        btnPersonalize = (Button) parentView.findViewById(R.id.btn_personalize_daily);

        // The arrow is one of the two views that send clicks to onClick, which switches the panel.
        imgVwDoun = (ImageView) parentView.findViewById(R.id.imgVw_arrow_down);
        imgVwDoun.setOnClickListener(this);

        relativeLayoutMain = (LinearLayout) parentView.findViewById(R.id.daily_value_fragment);

        textViewCalory = (TextView) parentView.findViewById(R.id.txt_calory);
        textViewSodium = (TextView) parentView.findViewById(R.id.txt_sodium);
        textViewCarbohydrates = (TextView) parentView.findViewById(R.id.txt_carbohydrates);
        textViewProtien = (TextView) parentView.findViewById(R.id.txt_protien);
        textViewDiatory = (TextView) parentView.findViewById(R.id.txt_dietory);
        textViewSugar = (TextView) parentView.findViewById(R.id.txt_sugar);
        textViewCholestrol = (TextView) parentView.findViewById(R.id.txt_cholestrol);

        relative_sodium = (RelativeLayout) parentView.findViewById(R.id.relative_sodium);
        relative_calories = (RelativeLayout) parentView.findViewById(R.id.relative_calories);
        relative_fat = (RelativeLayout) parentView.findViewById(R.id.relative_fat);
        relative_crabs = (RelativeLayout) parentView.findViewById(R.id.relative_crabs);
        relative_protine = (RelativeLayout) parentView.findViewById(R.id.relative_protine);
        relative_fiber = (RelativeLayout) parentView.findViewById(R.id.relative_fiber);
        relative_sugar = (RelativeLayout) parentView.findViewById(R.id.relative_sugar);
        relative_cholestrol = (RelativeLayout) parentView.findViewById(R.id.relative_cholestrol);
        relative_vitamin = (RelativeLayout) parentView.findViewById(R.id.relative_vitamin);

        relativeLayoutFat = (RelativeLayout) parentView.findViewById(R.id.relative_fat_add);
        relativeLayoutVitamin = (RelativeLayout) parentView.findViewById(R.id.relative_fat_vitamin);

        imgVwTopCalories = (ImageView) parentView.findViewById(R.id.imgVw_top_calories);
        imgVwBottomCalories = (ImageView) parentView.findViewById(R.id.imgVw_bottom_calories);

        imgVwTopSodium = (ImageView) parentView.findViewById(R.id.imgVw_top_sodium);
        imgVwBottomSodium = (ImageView) parentView.findViewById(R.id.imgVw_bottom_sodium);

        imgVwTopCrabs = (ImageView) parentView.findViewById(R.id.imgVw_top_crabs);
        imgVwBottomCrabs = (ImageView) parentView.findViewById(R.id.imgVw_bottom_crabs);

        imgVwTopProtine = (ImageView) parentView.findViewById(R.id.imgVw_top_protin);
        imgVwBottomProtine = (ImageView) parentView.findViewById(R.id.imgVw_bottom_protine);

        imgVwTopFiber = (ImageView) parentView.findViewById(R.id.imgVw_top_fiber);
        imgVwBottomFiber = (ImageView) parentView.findViewById(R.id.imgVw_bottom_fiber);

        imgVwTopSugar = (ImageView) parentView.findViewById(R.id.imgVw_top_sugar);
        imgVwBottomSugar = (ImageView) parentView.findViewById(R.id.imgVw_bottom_sugar);

        imgVwTopCholestrol = (ImageView) parentView.findViewById(R.id.imgVw_top_cholestrol);
        imgVwBottomCholestrol = (ImageView) parentView.findViewById(R.id.imgVw_bottom_cholestrol);

        // The personalize button also sends its clicks to onClick, which opens the full-screen
        // UserInfoFragment dialog.
        btnPersonalize.setOnClickListener(this);

        // The displayed values are rounded to whole numbers. The same text is kept in calory,
        // sodium and the others as the fallback for unparsable input, until a typed value replaces
        // it. For example, 2300.4 shows "2300" and 65.6 shows "66", so a fallback before any typing
        // stores 66.0, not 65.6. Names are trimmed
        // and compared case-insensitively. A nutrient absent from dailyValueList leaves its field
        // and its saved text unset.
        for (int i = 0; i < dailyValueList.size(); i++) {
            if (dailyValueList.get(i).getNutrientsName().trim().equalsIgnoreCase("Calories")) {
                Log.e("Calories+++", "" + (int) Math.round(dailyValueList.get(i).getNutritients()));
                edittTextCalories.setText("" + (int) Math.round(dailyValueList.get(i).getNutritients()));
                calory = edittTextCalories.getText().toString();
            } else if (dailyValueList.get(i).getNutrientsName().trim().equalsIgnoreCase("Sodium")) {
                edittTextSodiaum.setText("" + (int) Math.round(dailyValueList.get(i).getNutritients()));
                sodium = edittTextSodiaum.getText().toString();
            } else if (dailyValueList.get(i).getNutrientsName().trim().equalsIgnoreCase("Total Carbohydrate")) {
                edittTextCarbohidrates.setText("" + (int) Math.round(dailyValueList.get(i).getNutritients()));
                carbohydrate = edittTextCarbohidrates.getText().toString();
            } else if (dailyValueList.get(i).getNutrientsName().trim().equalsIgnoreCase("Protein")) {
                edittTextProtin.setText("" + (int) Math.round(dailyValueList.get(i).getNutritients()));
                protin = edittTextProtin.getText().toString();
            } else if (dailyValueList.get(i).getNutrientsName().trim().equalsIgnoreCase("Dietary Fiber")) {
                edittTextDietary.setText("" + (int) Math.round(dailyValueList.get(i).getNutritients()));
                fiber = edittTextDietary.getText().toString();
            } else if (dailyValueList.get(i).getNutrientsName().trim().equalsIgnoreCase("Sugar")) {
                edittTextSugar.setText("" + (int) Math.round(dailyValueList.get(i).getNutritients()));
                sugar = edittTextSugar.getText().toString();
            } else if (dailyValueList.get(i).getNutrientsName().trim().equalsIgnoreCase("Cholesterol")) {
                edittTextCholesterol.setText("" + (int) Math.round(dailyValueList.get(i).getNutritients()));
                cholestrol = edittTextCholesterol.getText().toString();
            }
        }

        // Tapping the fat row forwards to PersonalizeFragment.loadFragments with 1. The vitamin
        // row below passes 2 instead.
        relativeLayoutFat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    PersonalizeFragment.personalizeFragment.loadFragments(1);

                }
                // Returning true for every action, ACTION_DOWN included, makes this row the target
                // of the gesture, so the ACTION_UP it waits for is delivered to it.
                return true;
            }
        });

        // Same as the fat row, but passes 2 to loadFragments.
        relativeLayoutVitamin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    PersonalizeFragment.personalizeFragment.loadFragments(2);
                }
                return true;
            }
        });

        // On Done, this writes the calories field into the matching entry and stops at the first
        // match. If the text does not parse, the saved value goes back into both the list
        // and the field. It then hides the keyboard and all cursors, restores full alpha on every
        // row and pushes the list. Only IME_ACTION_DONE is reported as handled, so other editor
        // actions keep their default behaviour.
        edittTextCalories.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;


                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {

                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Calories")) {

                            try {
                                // Double.valueOf accepts any text it can parse, including forms
                                // such as "1." (1.0). It throws on "" and ".", and those cases go
                                // to the catch block.
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(edittTextCalories.getText().toString()));
                                break;
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(calory));
                                // After the first tap, clicked stays true, so this setText also
                                // runs the calories watcher. The watcher parses the same text and
                                // stores the same value again.
                                edittTextCalories.setText(calory);
                                break;
                            }

                        }
                    }


                    hideSoftKeyboard(getActivity());

                    edittTextCalories.setCursorVisible(false);
                    edittTextCarbohidrates.setCursorVisible(false);
                    edittTextProtin.setCursorVisible(false);
                    edittTextDietary.setCursorVisible(false);
                    edittTextSugar.setCursorVisible(false);
                    edittTextCholesterol.setCursorVisible(false);
                    edittTextSodiaum.setCursorVisible(false);

                    relative_sodium.setAlpha(1.0f);
                    relative_fat.setAlpha(1.0f);
                    relative_protine.setAlpha(1.0f);
                    relative_fiber.setAlpha(1.0f);
                    relative_crabs.setAlpha(1.0f);
                    relative_sugar.setAlpha(1.0f);
                    relative_cholestrol.setAlpha(1.0f);
                    relative_vitamin.setAlpha(1.0f);
                    relative_calories.setAlpha(1.0f);

                    // The list object is the same one each time, so PersonalizeFragment also
                    // receives every earlier edit to the other nutrients.
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);

                    handled = true;


                }
                return handled;
            }
        });


        // On press, this dims every other row to 0.3 and leaves the calories cursor as the only
        // visible one. It clears the field so the hint "0" shows, and refills any other field left
        // empty by an earlier tap. For example, tap sodium, then tap protein without pressing
        // Done: sodium is still empty and gets its last text back. Returning false lets the
        // EditText handle the touch itself, so it still takes focus and places the cursor.
        edittTextCalories.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    Log.e("CALORYYYYY---", "IN--CALORY");

                    // The shared nutrient name is set to the same label that the list entries are
                    // matched against.
                    GlobalSettings.nutritionName = "Calories";

                    relative_sodium.setAlpha(0.3f);
                    relative_fat.setAlpha(0.3f);
                    relative_protine.setAlpha(0.3f);
                    relative_fiber.setAlpha(0.3f);
                    relative_crabs.setAlpha(0.3f);
                    relative_sugar.setAlpha(0.3f);
                    relative_cholestrol.setAlpha(0.3f);
                    relative_vitamin.setAlpha(0.3f);
                    relative_calories.setAlpha(1.0f);

                    edittTextCalories.setCursorVisible(true);
                    Utils.showSoftKeyboard(getActivity(), edittTextCalories);

                    edittTextCarbohidrates.setCursorVisible(false);
                    edittTextProtin.setCursorVisible(false);
                    edittTextDietary.setCursorVisible(false);
                    edittTextSugar.setCursorVisible(false);
                    edittTextCholesterol.setCursorVisible(false);
                    edittTextSodiaum.setCursorVisible(false);

                    // The field is cleared while clicked is false, so the watcher stores nothing.
                    // If the user then types nothing and presses Done, the empty text fails to
                    // parse and calory is written back into both the list and the field.
                    edittTextCalories.setText("");
                    edittTextCalories.setHint("0");

                    if (edittTextSodiaum.getText().toString().equalsIgnoreCase("")) {
                        edittTextSodiaum.setText(sodium);
                    }
                    if (edittTextCarbohidrates.getText().toString().equalsIgnoreCase("")) {
                        edittTextCarbohidrates.setText(carbohydrate);
                    }
                    if (edittTextCholesterol.getText().toString().equalsIgnoreCase("")) {
                        edittTextCholesterol.setText(cholestrol);
                    }
                    if (edittTextProtin.getText().toString().equalsIgnoreCase("")) {
                        edittTextProtin.setText(protin);
                    }
                    if (edittTextSugar.getText().toString().equalsIgnoreCase("")) {
                        edittTextSugar.setText(sugar);
                    }
                    if (edittTextDietary.getText().toString().equalsIgnoreCase("")) {
                        edittTextDietary.setText(fiber);
                    }
                }
                // clicked is false while the press block above runs, so the clearing and refills
                // reach no watcher, and becomes true after it. It is set for every touch action,
                // not only ACTION_DOWN.
                clicked = true;

                return false;
            }

        });
        // Live update, active only once clicked is true. Each text change parses the field into
        // the "Calories" entry and hands the whole list to PersonalizeFragment. Empty text, as
        // left by a tap, stores the last parsed value rather than 0, even though the hint shows
        // "0". The field text itself is left as it is.
        edittTextCalories.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {


                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Calories")) {

                            try {
                                // Example: typing "2", "20", "200" stores 2.0, 20.0 and 200.0 in
                                // turn and leaves calory as "200". Deleting back down passes
                                // through "20" and "2", so the final empty text stores 2.0.
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                calory = s.toString();
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(calory));
                            }

                        }
                    }

                    // The list is sent once per text change, even when the fallback was used, and
                    // PersonalizeFragment always gets the whole list rather than just the changed
                    // entry.
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }
        });

        // Same steps as the calories Done handler, but for "Sodium". This loop has no break, so
        // every entry whose name equals "Sodium" gets the parsed value.
        edittTextSodiaum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    for (int i = 0; i < dailyValueArraylist.size(); i++) {

                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Sodium")) {

                            try {
                                // The input filter limits this text to digits, at most one point
                                // and at most two decimals. For example, "12." stores 12.0, while
                                // "." or "" fall back to sodium and rewrite the field.
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(edittTextSodiaum.getText().toString()));
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(sodium));
                                edittTextSodiaum.setText(sodium);
                            }

                        }
                    }
                    // Each Done handler ends the same way: hide the keyboard, hide the cursors,
                    // restore all nine rows to 1.0 and send the list.
                    hideSoftKeyboard(getActivity());

                    edittTextCalories.setCursorVisible(false);
                    edittTextCarbohidrates.setCursorVisible(false);
                    edittTextProtin.setCursorVisible(false);
                    edittTextDietary.setCursorVisible(false);
                    edittTextSugar.setCursorVisible(false);
                    edittTextCholesterol.setCursorVisible(false);
                    edittTextSodiaum.setCursorVisible(false);

                    relative_sodium.setAlpha(1.0f);
                    relative_fat.setAlpha(1.0f);
                    relative_protine.setAlpha(1.0f);
                    relative_fiber.setAlpha(1.0f);
                    relative_crabs.setAlpha(1.0f);
                    relative_sugar.setAlpha(1.0f);
                    relative_cholestrol.setAlpha(1.0f);
                    relative_vitamin.setAlpha(1.0f);
                    relative_calories.setAlpha(1.0f);

                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);

                    handled = true;

                }
                return handled;
            }

        });

        // Live update for "Sodium", following the calories watcher. Empty or "." text stores the
        // last parsed value.
        edittTextSodiaum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {

                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Sodium")) {

                            try {
                                // With the (5, 2) filter, the longest text that can reach this
                                // point is shaped like "12345.67", which stores 12345.67.
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                sodium = s.toString();
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(sodium));
                            }


                        }
                    }

                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }
        });

        // Same order as the calories touch handler, but for "Sodium": the other eight rows are
        // dimmed to 0.3, this field is cleared to the hint "0" while clicked is false, and any of
        // the six other fields left empty gets its saved text back.
        edittTextSodiaum.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    Log.e("SODIUM---", "IN--SODIUM");

                    GlobalSettings.nutritionName = "Sodium";

                    relative_sodium.setAlpha(1.3f);
                    relative_fat.setAlpha(0.3f);
                    relative_protine.setAlpha(0.3f);
                    relative_fiber.setAlpha(0.3f);
                    relative_crabs.setAlpha(0.3f);
                    relative_sugar.setAlpha(0.3f);
                    relative_cholestrol.setAlpha(0.3f);
                    relative_vitamin.setAlpha(0.3f);
                    relative_calories.setAlpha(0.3f);

                    // The keyboard is requested for this field before the other cursors are
                    // hidden. The cursors do not affect focus, so the order of these calls does
                    // not change which field receives input.
                    Utils.showSoftKeyboard(getActivity(), edittTextSodiaum);
                    edittTextSodiaum.setCursorVisible(true);
                    edittTextCalories.setCursorVisible(false);
                    edittTextCarbohidrates.setCursorVisible(false);
                    edittTextProtin.setCursorVisible(false);
                    edittTextDietary.setCursorVisible(false);
                    edittTextSugar.setCursorVisible(false);
                    edittTextCholesterol.setCursorVisible(false);
                    edittTextSodiaum.setText("");
                    edittTextSodiaum.setHint("0");

                    // Example: tap calories, then sodium, without pressing Done. Calories is still
                    // empty from its own tap and gets calory back here, and because clicked is
                    // false that refill stores nothing.
                    if (edittTextCalories.getText().toString().equalsIgnoreCase("")) {
                        edittTextCalories.setText(calory);
                    }
                    if (edittTextCarbohidrates.getText().toString().equalsIgnoreCase("")) {
                        edittTextCarbohidrates.setText(carbohydrate);
                    }
                    if (edittTextCholesterol.getText().toString().equalsIgnoreCase("")) {
                        edittTextCholesterol.setText(cholestrol);
                    }
                    if (edittTextProtin.getText().toString().equalsIgnoreCase("")) {
                        edittTextProtin.setText(protin);
                    }
                    if (edittTextSugar.getText().toString().equalsIgnoreCase("")) {
                        edittTextSugar.setText(sugar);
                    }
                    if (edittTextDietary.getText().toString().equalsIgnoreCase("")) {
                        edittTextDietary.setText(fiber);
                    }
                }
                clicked = true;

                return false;
            }
        });
        // Same as the other Done handlers, but for "Total Carbohydrate". The break sits after the
        // try/catch, so it stops at the first matching entry whether parsing succeeded or the
        // fallback was used.
        edittTextCarbohidrates.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    for (int i = 0; i < dailyValueArraylist.size(); i++) {

                        // The match is case-insensitive but uses the full label, so only an entry
                        // named "Total Carbohydrate" in any letter case is updated.
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Total Carbohydrate")) {

                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(edittTextCarbohidrates.getText().toString()));
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(carbohydrate));
                                edittTextCarbohidrates.setText(carbohydrate);

                            }
                            break;

                        }
                    }
                    hideSoftKeyboard(getActivity());

                    edittTextCalories.setCursorVisible(false);
                    edittTextCarbohidrates.setCursorVisible(false);
                    edittTextProtin.setCursorVisible(false);
                    edittTextDietary.setCursorVisible(false);
                    edittTextSugar.setCursorVisible(false);
                    edittTextCholesterol.setCursorVisible(false);
                    edittTextSodiaum.setCursorVisible(false);

                    relative_sodium.setAlpha(1.0f);
                    relative_fat.setAlpha(1.0f);
                    relative_protine.setAlpha(1.0f);
                    relative_fiber.setAlpha(1.0f);
                    relative_crabs.setAlpha(1.0f);
                    relative_sugar.setAlpha(1.0f);
                    relative_cholestrol.setAlpha(1.0f);
                    relative_vitamin.setAlpha(1.0f);
                    relative_calories.setAlpha(1.0f);

                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);

                    handled = true;


                }
                return handled;
            }

        });

        // Live update for "Total Carbohydrate", working like the sodium watcher. A partial entry
        // such as "12." stores 12.0 and becomes the new saved text.
        edittTextCarbohidrates.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (clicked) {

                    for (int i = 0; i < dailyValueArraylist.size(); i++) {


                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Total Carbohydrate")) {

                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                // The saved text is replaced only after Double.valueOf succeeds,
                                // so a failing entry such as "." never becomes a fallback value.
                                carbohydrate = s.toString();
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(carbohydrate));


                            }

                        }
                    }

                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }
        });

        // Touch handler for the carbohydrate field, with the same steps as the others. The row
        // named relative_crabs is the one this field lights up, and the other eight rows are
        // dimmed.
        edittTextCarbohidrates.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    Log.e("Carbohydrate---", "IN--Carbohydrate");

                    GlobalSettings.nutritionName = "Total Carbohydrate";

                    relative_sodium.setAlpha(0.3f);
                    relative_fat.setAlpha(0.3f);
                    relative_protine.setAlpha(0.3f);
                    relative_fiber.setAlpha(0.3f);
                    relative_crabs.setAlpha(1.3f);
                    relative_sugar.setAlpha(0.3f);
                    relative_cholestrol.setAlpha(0.3f);
                    relative_vitamin.setAlpha(0.3f);
                    relative_calories.setAlpha(0.3f);

                    Utils.showSoftKeyboard(getActivity(), edittTextCarbohidrates);
                    edittTextCarbohidrates.setCursorVisible(true);
                    edittTextCalories.setCursorVisible(false);
                    edittTextProtin.setCursorVisible(false);
                    edittTextDietary.setCursorVisible(false);
                    edittTextSugar.setCursorVisible(false);
                    edittTextCholesterol.setCursorVisible(false);
                    edittTextSodiaum.setCursorVisible(false);
                    // Clearing the field leaves the last parsed carbohydrate value in the list
                    // until the user types. The hint "0" is display only and is never stored.
                    edittTextCarbohidrates.setText("");
                    edittTextCarbohidrates.setHint("0");
                    if (edittTextSodiaum.getText().toString().equalsIgnoreCase("")) {
                        edittTextSodiaum.setText(sodium);
                    }
                    if (edittTextCholesterol.getText().toString().equalsIgnoreCase("")) {
                        edittTextCholesterol.setText(cholestrol);
                    }
                    if (edittTextProtin.getText().toString().equalsIgnoreCase("")) {
                        edittTextProtin.setText(protin);
                    }
                    if (edittTextSugar.getText().toString().equalsIgnoreCase("")) {
                        edittTextSugar.setText(sugar);
                    }
                    if (edittTextDietary.getText().toString().equalsIgnoreCase("")) {
                        edittTextDietary.setText(fiber);
                    }
                    if (edittTextCalories.getText().toString().equalsIgnoreCase("")) {
                        edittTextCalories.setText(calory);
                    }

                }
                clicked = true;

                return false;
            }
        });

        // Done handler for "Protein". It stops at the first matching entry and falls back to
        // protin when the text does not parse.
        edittTextProtin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    for (int i = 0; i < dailyValueArraylist.size(); i++) {

                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Protein")) {

                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(edittTextProtin.getText().toString()));
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(protin));
                                // This rewrite of the field happens while clicked is true, so the
                                // protein watcher runs once more, parses protin and sends the list
                                // again.
                                edittTextProtin.setText(protin);
                            }
                            break;

                        }
                    }
                    hideSoftKeyboard(getActivity());

                    edittTextCalories.setCursorVisible(false);
                    edittTextCarbohidrates.setCursorVisible(false);
                    edittTextProtin.setCursorVisible(false);
                    edittTextDietary.setCursorVisible(false);
                    edittTextSugar.setCursorVisible(false);
                    edittTextCholesterol.setCursorVisible(false);
                    edittTextSodiaum.setCursorVisible(false);

                    relative_sodium.setAlpha(1.0f);
                    relative_fat.setAlpha(1.0f);
                    relative_protine.setAlpha(1.0f);
                    relative_fiber.setAlpha(1.0f);
                    relative_crabs.setAlpha(1.0f);
                    relative_sugar.setAlpha(1.0f);
                    relative_cholestrol.setAlpha(1.0f);
                    relative_vitamin.setAlpha(1.0f);
                    relative_calories.setAlpha(1.0f);

                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);

                    handled = true;


                }
                return handled;
            }

        });

        // Live update for "Protein". Example: with protin "50", typing "5" then "." stores 5.0
        // twice, because Double.valueOf reads "5." as 5.0, and leaves protin as "5.".
        edittTextProtin.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {

                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Protein")) {

                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                protin = s.toString();

                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(protin));

                            }

                        }
                    }

                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }
        });

        // Touch handler for "Protein". This one sets the row to exactly 1.0 while the other eight
        // rows go to 0.3.
        edittTextProtin.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    Log.e("Protein---", "IN--Protein");
                    GlobalSettings.nutritionName = "Protein";

                    relative_sodium.setAlpha(0.3f);
                    relative_fat.setAlpha(0.3f);
                    relative_protine.setAlpha(1.0f);
                    relative_fiber.setAlpha(0.3f);
                    relative_crabs.setAlpha(0.3f);
                    relative_sugar.setAlpha(0.3f);
                    relative_cholestrol.setAlpha(0.3f);
                    relative_vitamin.setAlpha(0.3f);
                    relative_calories.setAlpha(0.3f);

                    edittTextProtin.setCursorVisible(true);
                    edittTextCalories.setCursorVisible(false);
                    edittTextCarbohidrates.setCursorVisible(false);

                    Utils.showSoftKeyboard(getActivity(), edittTextProtin);
                    edittTextDietary.setCursorVisible(false);
                    edittTextSugar.setCursorVisible(false);
                    edittTextCholesterol.setCursorVisible(false);
                    edittTextSodiaum.setCursorVisible(false);

                    // The field is emptied before the other fields are refilled. Neither change
                    // reaches a watcher, because clicked was set false at the start of this block.
                    edittTextProtin.setText("");
                    edittTextProtin.setHint("0");

                    if (edittTextSodiaum.getText().toString().equalsIgnoreCase("")) {
                        edittTextSodiaum.setText(sodium);
                    }
                    if (edittTextCholesterol.getText().toString().equalsIgnoreCase("")) {
                        edittTextCholesterol.setText(cholestrol);
                    }
                    if (edittTextSugar.getText().toString().equalsIgnoreCase("")) {
                        edittTextSugar.setText(sugar);
                    }
                    if (edittTextDietary.getText().toString().equalsIgnoreCase("")) {
                        edittTextDietary.setText(fiber);
                    }
                    if (edittTextCalories.getText().toString().equalsIgnoreCase("")) {
                        edittTextCalories.setText(calory);
                    }
                    if (edittTextCarbohidrates.getText().toString().equalsIgnoreCase("")) {
                        edittTextCarbohidrates.setText(carbohydrate);
                    }

                }
                clicked = true;

                return false;
            }
        });
        // Done handler for "Dietary Fiber". It writes the parsed value or fiber into the first
        // matching entry and then hides the keyboard and restores the rows.
        edittTextDietary.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    for (int i = 0; i < dailyValueArraylist.size(); i++) {

                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Dietary Fiber")) {

                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(edittTextDietary.getText().toString()));
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(fiber));
                                // Restoring the saved text means a field left empty or holding
                                // only "." shows its last accepted value again after Done.
                                edittTextDietary.setText(fiber);
                            }
                            break;

                        }
                    }
                    hideSoftKeyboard(getActivity());

                    edittTextCalories.setCursorVisible(false);
                    edittTextCarbohidrates.setCursorVisible(false);
                    edittTextProtin.setCursorVisible(false);
                    edittTextDietary.setCursorVisible(false);
                    edittTextSugar.setCursorVisible(false);
                    edittTextCholesterol.setCursorVisible(false);
                    edittTextSodiaum.setCursorVisible(false);

                    relative_sodium.setAlpha(1.0f);
                    relative_fat.setAlpha(1.0f);
                    relative_protine.setAlpha(1.0f);
                    relative_fiber.setAlpha(1.0f);
                    relative_crabs.setAlpha(1.0f);
                    relative_sugar.setAlpha(1.0f);
                    relative_cholestrol.setAlpha(1.0f);
                    relative_vitamin.setAlpha(1.0f);
                    relative_calories.setAlpha(1.0f);

                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);

                    handled = true;


                }
                return handled;
            }

        });

        // Live update for "Dietary Fiber". Example: with fiber "25", replacing the text with "30"
        // passes through "" after the deletion, which stores 25.0, and then through "3" and "30",
        // which store 3.0 and 30.0.
        edittTextDietary.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {

                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Dietary Fiber")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                fiber = s.toString();
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(fiber));

                            }

                        }
                    }

                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }
        });

        // Touch handler for "Dietary Fiber", the field backed by relative_fiber. It clears this
        // field and refills the six others when they are empty.
        edittTextDietary.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    Log.e("Dietary Fiber---", "Dietary Fiber");
                    GlobalSettings.nutritionName = "Dietary Fiber";

                    relative_sodium.setAlpha(0.3f);
                    relative_fat.setAlpha(0.3f);
                    relative_protine.setAlpha(0.3f);
                    relative_fiber.setAlpha(1.3f);
                    relative_crabs.setAlpha(0.3f);
                    relative_sugar.setAlpha(0.3f);
                    relative_cholestrol.setAlpha(0.3f);
                    relative_vitamin.setAlpha(0.3f);
                    relative_calories.setAlpha(0.3f);

                    edittTextDietary.setCursorVisible(true);
                    Utils.showSoftKeyboard(getActivity(), edittTextDietary);
                    edittTextCalories.setCursorVisible(false);
                    edittTextCarbohidrates.setCursorVisible(false);
                    edittTextProtin.setCursorVisible(false);
                    edittTextSugar.setCursorVisible(false);
                    edittTextCholesterol.setCursorVisible(false);
                    edittTextSodiaum.setCursorVisible(false);
                    // In read-only mode these fields are disabled, and the framework calls a
                    // view's OnTouchListener only while it is enabled, so this clearing happens
                    // only in edit mode.
                    edittTextDietary.setText("");
                    edittTextDietary.setHint("0");

                    if (edittTextSodiaum.getText().toString().equalsIgnoreCase("")) {
                        edittTextSodiaum.setText(sodium);
                    }
                    if (edittTextCholesterol.getText().toString().equalsIgnoreCase("")) {
                        edittTextCholesterol.setText(cholestrol);
                    }
                    if (edittTextProtin.getText().toString().equalsIgnoreCase("")) {
                        edittTextProtin.setText(protin);
                    }
                    if (edittTextSugar.getText().toString().equalsIgnoreCase("")) {
                        edittTextSugar.setText(sugar);
                    }
                    if (edittTextCalories.getText().toString().equalsIgnoreCase("")) {
                        edittTextCalories.setText(calory);
                    }
                    if (edittTextCarbohidrates.getText().toString().equalsIgnoreCase("")) {
                        edittTextCarbohidrates.setText(carbohydrate);
                    }

                }
                clicked = true;

                return false;
            }

        });

        // Done handler for "Sugar". It stops at the first entry named "Sugar", and a failed parse
        // puts sugar back into both the entry and the field.
        edittTextSugar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    for (int i = 0; i < dailyValueArraylist.size(); i++) {

                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Sugar")) {

                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(edittTextSugar.getText().toString()));

                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(sugar));
                                edittTextSugar.setText(sugar);
                            }
                            break;

                        }
                    }
                    hideSoftKeyboard(getActivity());

                    edittTextCalories.setCursorVisible(false);
                    edittTextCarbohidrates.setCursorVisible(false);
                    edittTextProtin.setCursorVisible(false);
                    edittTextDietary.setCursorVisible(false);
                    edittTextSugar.setCursorVisible(false);
                    edittTextCholesterol.setCursorVisible(false);
                    edittTextSodiaum.setCursorVisible(false);

                    relative_sodium.setAlpha(1.0f);
                    relative_fat.setAlpha(1.0f);
                    relative_protine.setAlpha(1.0f);
                    relative_fiber.setAlpha(1.0f);
                    relative_crabs.setAlpha(1.0f);
                    relative_sugar.setAlpha(1.0f);
                    relative_cholestrol.setAlpha(1.0f);
                    relative_vitamin.setAlpha(1.0f);
                    relative_calories.setAlpha(1.0f);

                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);

                    handled = true;


                }
                return handled;
            }

        });

        // Live update for "Sugar". Every change that parses replaces sugar, so the fallback always
        // follows the most recent valid text.
        edittTextSugar.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {

                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Sugar")) {

                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                sugar = s.toString();
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(sugar));

                            }

                        }
                    }

                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }
        });

        // Touch handler for "Sugar". The keyboard is requested right after this field's cursor is
        // made visible, and the field is then cleared while clicked is false.
        edittTextSugar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    Log.e("Sugar---", "Sugar");
                    GlobalSettings.nutritionName = "Sugar";

                    relative_sodium.setAlpha(0.3f);
                    relative_fat.setAlpha(0.3f);
                    relative_protine.setAlpha(0.3f);
                    relative_fiber.setAlpha(0.3f);
                    relative_crabs.setAlpha(0.3f);
                    relative_sugar.setAlpha(1.0f);
                    relative_cholestrol.setAlpha(0.3f);
                    relative_vitamin.setAlpha(0.3f);
                    relative_calories.setAlpha(0.3f);

                    edittTextSugar.setCursorVisible(true);
                    Utils.showSoftKeyboard(getActivity(), edittTextSugar);
                    edittTextCalories.setCursorVisible(false);
                    edittTextCarbohidrates.setCursorVisible(false);
                    edittTextProtin.setCursorVisible(false);
                    edittTextDietary.setCursorVisible(false);
                    edittTextCholesterol.setCursorVisible(false);
                    edittTextSodiaum.setCursorVisible(false);
                    edittTextSugar.setText("");
                    edittTextSugar.setHint("0");

                    // Refills all six other fields if an earlier tap left them empty, so at most
                    // one field shows only the hint at a time.
                    if (edittTextSodiaum.getText().toString().equalsIgnoreCase("")) {
                        edittTextSodiaum.setText(sodium);
                    }
                    if (edittTextCholesterol.getText().toString().equalsIgnoreCase("")) {
                        edittTextCholesterol.setText(cholestrol);
                    }
                    if (edittTextProtin.getText().toString().equalsIgnoreCase("")) {
                        edittTextProtin.setText(protin);
                    }
                    if (edittTextDietary.getText().toString().equalsIgnoreCase("")) {
                        edittTextDietary.setText(fiber);
                    }
                    if (edittTextCalories.getText().toString().equalsIgnoreCase("")) {
                        edittTextCalories.setText(calory);
                    }
                    if (edittTextCarbohidrates.getText().toString().equalsIgnoreCase("")) {
                        edittTextCarbohidrates.setText(carbohydrate);
                    }

                }
                clicked = true;

                return false;
            }
        });

        // Done handler for "Cholesterol". It follows the same match-and-fallback steps and then
        // sends the whole list to PersonalizeFragment.
        edittTextCholesterol.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {

                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Cholesterol")) {

                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(edittTextCholesterol.getText().toString()));

                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(cholestrol));
                                edittTextCholesterol.setText(cholestrol);
                            }
                            break;

                        }
                    }
                    hideSoftKeyboard(getActivity());

                    edittTextCalories.setCursorVisible(false);
                    edittTextCarbohidrates.setCursorVisible(false);
                    edittTextProtin.setCursorVisible(false);
                    edittTextDietary.setCursorVisible(false);
                    edittTextSugar.setCursorVisible(false);
                    edittTextCholesterol.setCursorVisible(false);
                    edittTextSodiaum.setCursorVisible(false);

                    relative_sodium.setAlpha(1.0f);
                    relative_fat.setAlpha(1.0f);
                    relative_protine.setAlpha(1.0f);
                    relative_fiber.setAlpha(1.0f);
                    relative_crabs.setAlpha(1.0f);
                    relative_sugar.setAlpha(1.0f);
                    relative_cholestrol.setAlpha(1.0f);
                    relative_vitamin.setAlpha(1.0f);
                    relative_calories.setAlpha(1.0f);

                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);

                    handled = true;


                }
                return handled;
            }
        });

        // Live update for "Cholesterol". Example: with cholestrol "300", typing "." stores 300.0,
        // and typing "2" next gives ".2", which stores 0.2 and becomes the new saved text.
        edittTextCholesterol.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {

                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Cholesterol")) {

                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                cholestrol = s.toString();
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(cholestrol));

                            }

                        }
                    }

                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }
        });

        // Touch handler for "Cholesterol". It dims the other eight rows, clears this field to the
        // hint "0" and refills the six other fields when they are empty.
        edittTextCholesterol.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    Log.e("Cholesterol---", "Cholesterol");

                    GlobalSettings.nutritionName = "Cholesterol";

                    relative_sodium.setAlpha(0.3f);
                    relative_fat.setAlpha(0.3f);
                    relative_protine.setAlpha(0.3f);
                    relative_fiber.setAlpha(0.3f);
                    relative_crabs.setAlpha(0.3f);
                    relative_sugar.setAlpha(0.3f);
                    relative_cholestrol.setAlpha(1.0f);
                    relative_vitamin.setAlpha(0.3f);
                    relative_calories.setAlpha(0.3f);

                    edittTextCholesterol.setCursorVisible(true);
                    Utils.showSoftKeyboard(getActivity(), edittTextCholesterol);
                    edittTextCalories.setCursorVisible(false);
                    edittTextCarbohidrates.setCursorVisible(false);
                    edittTextProtin.setCursorVisible(false);
                    edittTextDietary.setCursorVisible(false);
                    edittTextSugar.setCursorVisible(false);
                    edittTextCholesterol.setText("");
                    edittTextCholesterol.setHint("0");
                    if (edittTextSodiaum.getText().toString().equalsIgnoreCase("")) {
                        edittTextSodiaum.setText(sodium);
                    }
                    if (edittTextProtin.getText().toString().equalsIgnoreCase("")) {
                        edittTextProtin.setText(protin);
                    }
                    if (edittTextSugar.getText().toString().equalsIgnoreCase("")) {
                        edittTextSugar.setText(sugar);
                    }
                    if (edittTextDietary.getText().toString().equalsIgnoreCase("")) {
                        edittTextDietary.setText(fiber);
                    }
                    if (edittTextCalories.getText().toString().equalsIgnoreCase("")) {
                        edittTextCalories.setText(calory);
                    }
                    if (edittTextCarbohidrates.getText().toString().equalsIgnoreCase("")) {
                        edittTextCarbohidrates.setText(carbohydrate);
                    }

                }
                clicked = true;

                return false;
            }
        });

        // The edit flag is read once per view creation. Changing GlobalSettings.isEdit later has
        // no effect until the view is rebuilt.
        if (GlobalSettings.isEdit) {
            // Each field is enabled and made focusable in touch mode, so a single tap focuses it
            // and the touch handler's cursor and keyboard calls apply to the focused field.
            edittTextCalories.setEnabled(true);
            edittTextCalories.setFocusableInTouchMode(true);
            edittTextCalories.setBackgroundResource(R.drawable.border_edit_text);
            edittTextSodiaum.setEnabled(true);
            edittTextSodiaum.setFocusableInTouchMode(true);
            edittTextSodiaum.setBackgroundResource(R.drawable.border_edit_text);
            edittTextCarbohidrates.setEnabled(true);
            edittTextCarbohidrates.setFocusableInTouchMode(true);
            edittTextCarbohidrates.setBackgroundResource(R.drawable.border_edit_text);
            edittTextProtin.setEnabled(true);
            edittTextProtin.setFocusableInTouchMode(true);
            edittTextProtin.setBackgroundResource(R.drawable.border_edit_text);
            edittTextDietary.setEnabled(true);
            edittTextDietary.setFocusableInTouchMode(true);
            edittTextDietary.setBackgroundResource(R.drawable.border_edit_text);
            edittTextSugar.setEnabled(true);
            edittTextSugar.setFocusableInTouchMode(true);
            edittTextSugar.setBackgroundResource(R.drawable.border_edit_text);
            edittTextCholesterol.setEnabled(true);
            edittTextCholesterol.setFocusableInTouchMode(true);
            edittTextCholesterol.setBackgroundResource(R.drawable.border_edit_text);


            // Both images of every row become visible only in edit mode. This branch never hides
            // them, so the read-only look depends on the layout defaults.
            imgVwTopCalories.setVisibility(View.VISIBLE);
            imgVwBottomCalories.setVisibility(View.VISIBLE);
            imgVwTopSodium.setVisibility(View.VISIBLE);
            imgVwBottomSodium.setVisibility(View.VISIBLE);
            imgVwTopCrabs.setVisibility(View.VISIBLE);
            imgVwBottomCrabs.setVisibility(View.VISIBLE);
            imgVwTopProtine.setVisibility(View.VISIBLE);
            imgVwBottomProtine.setVisibility(View.VISIBLE);
            imgVwTopFiber.setVisibility(View.VISIBLE);
            imgVwBottomFiber.setVisibility(View.VISIBLE);
            imgVwTopSugar.setVisibility(View.VISIBLE);
            imgVwBottomSugar.setVisibility(View.VISIBLE);
            imgVwTopCholestrol.setVisibility(View.VISIBLE);
            imgVwBottomCholestrol.setVisibility(View.VISIBLE);

        } else {
            // In read-only mode the rows are forced back to full alpha and all seven fields are
            // disabled. A disabled view gets no OnTouchListener calls, so none of the tap handlers
            // above can run.
            relative_sodium.setAlpha(1.0f);
            relative_fat.setAlpha(1.0f);
            relative_protine.setAlpha(1.0f);
            relative_fiber.setAlpha(1.0f);
            relative_crabs.setAlpha(1.0f);
            relative_sugar.setAlpha(1.0f);
            relative_cholestrol.setAlpha(1.0f);
            relative_vitamin.setAlpha(1.0f);
            relative_calories.setAlpha(1.0f);

            edittTextCalories.setEnabled(false);
            edittTextSodiaum.setEnabled(false);
            edittTextCarbohidrates.setEnabled(false);
            edittTextProtin.setEnabled(false);
            edittTextDietary.setEnabled(false);
            edittTextSugar.setEnabled(false);
            edittTextCholesterol.setEnabled(false);

        }

        // Vertical swipes on the scroll view show or hide the personalize panel in the same way as
        // the arrow. Horizontal swipes do nothing.
        scrollView.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {

            @Override
            public void onSwipeLeft() {

            }

            @Override
            public void onSwipeRight() {

            }

            @Override
            public void onSwipeTop() {
                // Shows the panel, flips the arrow to its up state and sets the "selected" tag
                // that onClick checks.
                relativeLayout.setVisibility(View.VISIBLE);
                imgVwDoun.setTag("selected");
                imgVwDoun.setImageResource(R.drawable.arrow_up);

                // The first scroll runs before the newly visible panel has been laid out, so it
                // uses the old content height. The listener below scrolls again once layout has
                // finished.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call, so each swipe scrolls
                        // only once after the next layout pass.
                        scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // The scroll is posted instead of run inside the layout callback, so it
                        // runs on the next main-loop turn, after the layout pass has finished.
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
                // Hides the panel and sets the tag back to "deselected", then scrolls to the top
                // in the same two steps as a swipe up.
                relativeLayout.setVisibility(View.GONE);
                imgVwDoun.setTag("deselected");
                imgVwDoun.setImageResource(R.drawable.arrow_down);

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

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the scroll view goes to the gesture detector, and its result
                // decides whether the event counts as consumed.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Handles the clicks registered in setupViews. The personalize button opens the dialog, and
     * the arrow switches the panel based on its tag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_fat_add:
            case R.id.btn_personalize_daily:

                showPersonalizePopup();
                break;

            case R.id.imgVw_arrow_down:
                // The tag is compared with "deselected". Any other tag value, including
                // "selected", takes the hide branch.
                if (imgVwDoun.getTag().equals("deselected")) {

                    relativeLayout.setVisibility(View.VISIBLE);
                    imgVwDoun.setTag("selected");
                    imgVwDoun.setImageResource(R.drawable.arrow_up);
                    // Unlike the swipe handlers, a tap scrolls only after the next layout, through
                    // a self-removing listener. By then the panel's new height is known, so
                    // FOCUS_DOWN reaches the bottom of the panel.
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
                } else {
                    relativeLayout.setVisibility(View.GONE);
                    imgVwDoun.setTag("deselected");
                    imgVwDoun.setImageResource(R.drawable.arrow_down);
                    // The hide branch uses the same one-shot listener to scroll back to the top
                    // once the panel has collapsed.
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
                break;
        }
    }

    /**
     * Opens UserInfoFragment as a dialog that covers the screen. It uses the activity's fragment
     * manager, so the dialog belongs to the activity rather than to this fragment.
     */
    private void showPersonalizePopup() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        DialogFragment dialog = new UserInfoFragment();
        // STYLE_NORMAL combined with the full-screen Holo light theme without an action bar makes
        // the dialog fill the window.
        dialog.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        dialog.show(fm, "dialog");
    }

    /**
     * Static, so any caller with an activity can close the keyboard. It uses the window token of
     * whichever view currently has focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus. The resulting
            // NullPointerException is caught, so the call then does nothing.
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException e) {

        }

    }

    // Rejects input that would make the text stop matching the allowed decimal format.
    public class DecimalDigitsInputFilter implements InputFilter {

        /**
         * Each of the six filtered fields gets its own instance with its own compiled pattern.
         */
        Pattern mPattern;

        /**
         * digitsBeforeZero limits the digits before the point and digitsAfterZero limits the
         * digits after it. Every field in this class uses (5, 2).
         */
        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // With (5, 2) the pattern allows up to five digits, an optional point and two
            // decimals. For example, "12345" and "1.23" are accepted, and "123456" and "1.234"
            // are refused. The empty alternative between the "||" lets an empty field match.
            mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0,"
                    + digitsAfterZero + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {

            // The result of the edit is matched, so a character inserted in the middle is judged
            // by the whole new text. A deletion has an empty source and always works. Returning
            // null keeps the input as typed.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            // The pattern is applied to the whole proposed text, so the edit is rejected if any
            // part of the result falls outside the allowed shape.
            Matcher matcher = mPattern.matcher(result);
            // Returning "" throws away the inserted text and keeps the field as it was. Example:
            // with "99.99" in the field and "9" typed at the end, "99.999" does not match and the
            // keystroke is dropped. Typing "3" after the first digit of "1.2" gives "13.2", which
            // matches and is kept.
            if (end > start && !matcher.matches())
                return "";
            // Null tells the framework to keep the inserted text unchanged.
            return null;
        }
    }
}
