/*
 * Lets the user view and adjust nine nutrient amounts and writes each edit back into a shared list
 * of daily values. setupViews fills the fields once from the first argument list and edits the
 * second, which it hands whole to PersonalizeFragment.personalizeFragment through
 * loadChangedArrayList. For each field, a touch handler selects the row and clears the field, a
 * TextWatcher pushes each typed change, and a Done handler commits or restores the value; all
 * three share the clicked flag and the last-value strings. GlobalSettings.isEdit decides at setup
 * whether the fields accept input, a right swipe loads page 0, and vertical swipes show or hide
 * the personalize panel.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnodex.activity.R;
import com.ixnodex.adapter.TestFragmentAdapter;
import com.ixnodex.dto.DailyValueJsonDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.utils.Utils;
import com.ixnodex.view.OnSwipeTouchListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles the back image and the personalize button in one onClick, chosen by view id. Every other
 * listener is an anonymous class created in setupViews that reaches this fragment's fields, so the
 * views, the two lists and the flag below are state shared by all of them.
 */
public class VitaminsFragmentOne extends Fragment implements View.OnClickListener {
    Fragment fragment = null;
    private ViewPager mPager;
    private TestFragmentAdapter mAdapter;
    /**
     * Root of the inflated layout. setupViews finds every view through it, so it must be set
     * before setupViews runs, as onCreateView does.
     */
    private View parentView;
    private LinearLayout vitamin_one_fragment;
    private ImageView imageviewBack;
    private Button btnPersonalize;
    /**
     * Replaced in setupViews by the "vitamin_array_list" argument. This class reads it only in the
     * fill loop, which takes each field's starting value from it.
     */
    private ArrayList<DailyValueJsonDto> vitaminArrayList = new ArrayList<DailyValueJsonDto>();
    private TextView textViewMegnesium, textViewBiotin, textViewCalcium, textViewCholride, textViewChomium, textViewCopper, textViewFolic, textViewIodine, textViewIron;
    /**
     * One row container per nutrient, plus relativeLayout, the personalize panel. A touch on a
     * field leaves its own row at alpha 1.0 and dims the other eight to 0.3; Done and read-only
     * mode bring all nine back to 1.0.
     */
    private RelativeLayout relative_biotin, relative_calcium, relative_chloride, relative_chromium, relative_copper, relative_folic, relativeLayout, relative_iodine, relative_iron, relative_magnesium;
    /**
     * One amount field per nutrient. Each gets a DecimalDigitsInputFilter(5, 2) and three
     * listeners in setupViews. Each is tied to its nutrient only by the name string its listeners
     * compare against, such as "Folic Acid" for editt_text_folic.
     */
    private EditText editt_text_Biotin, editt_text_calcium, editt_text_Chloride, editt_text_Chromium, editt_text_Copper, editt_text_Magnesium, editt_text_folic, editt_text_iodin, editt_text_Iron;
    /**
     * Rounded starting values as first shown in each field, each replaced by the last value typed
     * into its field. Every NumberFormatException handler falls back to these, and the touch
     * handlers use them to refill fields left empty. A nutrient missing from the vitamin list
     * leaves its string null.
     */
    private String biotin, calcium, chloride, chromium, copper, magnesium, folicAcid, iron, iodine;
    /**
     * Filled from the "daily_value_array" argument, edited in place by every Done handler and
     * TextWatcher, then passed whole to loadChangedArrayList. Entries are found with
     * equalsIgnoreCase and no trim, so "IRON" matches the Iron handlers but " Iron" does not.
     */
    ArrayList<DailyValueJsonDto> dailyValueArraylist;
    /**
     * Stays false until the first touch on any of the nine fields. Until then the TextWatchers
     * ignore changes. Each touch clears it while its handler empties and refills fields, so only
     * typed text and Done reach the shared list.
     */
    private boolean clicked = false;
    /**
     * Up and down arrow images for the rows. setupViews makes all eighteen found here visible in
     * edit mode and otherwise leaves them as the layout sets them.
     */
    private ImageView imgVwDoun, imgVwTopBiotin, imgVwTopCalcium, imgVwTopChloride, imgVwTopChromium, imgVwTopCopper, imgVwTopFolic, imgVwTopIodine, imgVwTopIron, imgVwTopMagnese;
    private ImageView imgVwBottomBiotin, imgVwBottomCalcium, imgVwBottomChloride, imgVwBottomChromium, imgVwBottomCopper, imgVwBottomFolic, imgVwBottomIodine, imgVwBottomIron, imgVwBottomMagnese;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base Fragment implementation returns null, so its result is not used.
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. setupViews reads parentView, so these two lines must keep this order.
        parentView = inflater.inflate(R.layout.vitamin_fragment_one, container, false);
        setupViews();
        return parentView;
    }

    /**
     * Receives the swipe gestures and is scrolled by fullScroll when the personalize panel is
     * shown or hidden.
     */
    private ScrollView scrollView;


    /**
     * Builds the whole page each time the view is created: it reads both argument lists, finds the
     * views, fills the fields, attaches the per-field listeners, and then applies edit or
     * read-only mode. The fields are filled before any TextWatcher is attached, so the starting
     * values reach no listener and nothing is pushed during setup. If there is no arguments
     * bundle, getArguments() returns null and the first bundle call throws a NullPointerException.
     */
    private void setupViews() {
        Bundle bundle = getArguments();
        // Both casts are unchecked. A value that is not an ArrayList fails at the cast itself,
        // while a list holding other element types fails only when one of its elements is used.
        vitaminArrayList = (ArrayList<DailyValueJsonDto>) bundle.getSerializable("vitamin_array_list");
        dailyValueArraylist = (ArrayList<DailyValueJsonDto>) bundle.getSerializable("daily_value_array");
        // Publishes which page is showing through a static in GlobalSettings. Nothing in this
        // class reads it back.
        GlobalSettings.fragmentName = "VitaminsFragmentOne";
        // Logging the sizes also dereferences both lists, so a missing list fails here with a
        // NullPointerException rather than inside a later handler.
        Log.e("VITAMIN***", "" + vitaminArrayList.size());
        Log.e("TOTAL++ARRAY", "" + dailyValueArraylist.size());

        scrollView = (ScrollView) parentView.findViewById(R.id.scrollview_vertical);
        // Closes any keyboard left open by the page shown before. With no focused view this does
        // nothing, because hideSoftKeyboard swallows the resulting NullPointerException.
        hideSoftKeyboard(getActivity());

        editt_text_Biotin = (EditText) parentView.findViewById(R.id.edittext_text_Biotin);
        editt_text_calcium = (EditText) parentView.findViewById(R.id.editt_text_calcium);
        editt_text_Chloride = (EditText) parentView.findViewById(R.id.editt_text_Chloride);
        editt_text_Chromium = (EditText) parentView.findViewById(R.id.editt_text_Chromium);
        editt_text_Copper = (EditText) parentView.findViewById(R.id.editt_text_Copper);
        editt_text_Magnesium = (EditText) parentView.findViewById(R.id.editt_text_Magnesium);
        editt_text_folic = (EditText) parentView.findViewById(R.id.editt_text_folic);
        editt_text_iodin = (EditText) parentView.findViewById(R.id.editt_text_iodin);
        editt_text_Iron = (EditText) parentView.findViewById(R.id.editt_text_Iron);
        // setFilters replaces any filters the layout set, such as a maxLength, with this single
        // one, so each field takes at most five digits before the dot and two after. Each field
        // gets its own filter instance.
        editt_text_Biotin.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
        editt_text_calcium.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
        editt_text_Chloride.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
        editt_text_Chromium.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
        editt_text_Copper.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
        editt_text_Magnesium.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
        editt_text_folic.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
        editt_text_iodin.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});
        editt_text_Iron.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(5, 2)});

        // Panel below the rows, shown by an upward swipe and hidden by a downward one.
        relativeLayout = (RelativeLayout) parentView.findViewById(R.id.relativie_layout_for_personalize);

        btnPersonalize = (Button) parentView.findViewById(R.id.btn_personalize_daily_vitamin0ne);
        // The fragment listens for both the button and the back image, and onClick tells them
        // apart by id.
        btnPersonalize.setOnClickListener(this);

        imageviewBack = (ImageView) parentView.findViewById(R.id.imgVw_back_vitamin_one);
        imageviewBack.setOnClickListener(this);

        textViewBiotin = (TextView) parentView.findViewById(R.id.txt_biotin);
        textViewCalcium = (TextView) parentView.findViewById(R.id.txt_calcium);
        textViewCholride = (TextView) parentView.findViewById(R.id.txt_chloride);
        textViewChomium = (TextView) parentView.findViewById(R.id.txt_chomium);
        textViewCopper = (TextView) parentView.findViewById(R.id.txt_copper);
        textViewFolic = (TextView) parentView.findViewById(R.id.txt_folic);
        textViewIodine = (TextView) parentView.findViewById(R.id.txt_iodine);
        textViewIron = (TextView) parentView.findViewById(R.id.txt_iron);
        textViewMegnesium = (TextView) parentView.findViewById(R.id.txt_megnesium);


        relative_biotin = (RelativeLayout) parentView.findViewById(R.id.relative_biotin);
        relative_calcium = (RelativeLayout) parentView.findViewById(R.id.relative_calcium);
        relative_chloride = (RelativeLayout) parentView.findViewById(R.id.relative_chloride);
        relative_chromium = (RelativeLayout) parentView.findViewById(R.id.relative_chromium);
        relative_copper = (RelativeLayout) parentView.findViewById(R.id.relative_copper);
        relative_folic = (RelativeLayout) parentView.findViewById(R.id.relative_folic);
        relative_iron = (RelativeLayout) parentView.findViewById(R.id.relative_iron);
        relative_magnesium = (RelativeLayout) parentView.findViewById(R.id.relative_magnesium);
        relative_iodine = (RelativeLayout) parentView.findViewById(R.id.relative_iodine);


        // One top and one bottom arrow per row. Only their visibility is set here, and only in
        // edit mode.
        imgVwTopBiotin = (ImageView) parentView.findViewById(R.id.imgVw_top_biotin);
        imgVwBottomBiotin = (ImageView) parentView.findViewById(R.id.imgVw_bottom_biotin);
        imgVwTopCalcium = (ImageView) parentView.findViewById(R.id.imgVw_top_calcium);
        imgVwBottomCalcium = (ImageView) parentView.findViewById(R.id.imgVw_bottom_calcium);
        imgVwTopChloride = (ImageView) parentView.findViewById(R.id.imgVw_top_chloride);
        imgVwBottomChloride = (ImageView) parentView.findViewById(R.id.imgVw_bottom_chloride);
        imgVwTopChromium = (ImageView) parentView.findViewById(R.id.imgVw_top_chromium);
        imgVwBottomChromium = (ImageView) parentView.findViewById(R.id.imgVw_bottom_chromium);
        imgVwTopCopper = (ImageView) parentView.findViewById(R.id.imgVw_top_copper);
        imgVwBottomCopper = (ImageView) parentView.findViewById(R.id.imgVw_bottom_copper);
        imgVwTopFolic = (ImageView) parentView.findViewById(R.id.imgVw_top_folic);
        imgVwBottomFolic = (ImageView) parentView.findViewById(R.id.imgVw_bottom_folic);
        imgVwTopIodine = (ImageView) parentView.findViewById(R.id.imgVw_top_iodine);
        imgVwBottomIodine = (ImageView) parentView.findViewById(R.id.imgVw_bottom_iodine);
        imgVwTopIron = (ImageView) parentView.findViewById(R.id.imgVw_top_iron);
        imgVwBottomIron = (ImageView) parentView.findViewById(R.id.imgVw_bottom_iron);
        imgVwTopMagnese = (ImageView) parentView.findViewById(R.id.imgVw_top_magnese);
        imgVwBottomMagnese = (ImageView) parentView.findViewById(R.id.imgVw_bottom_magnese);

        // Every touch on the scroll view goes to the gesture detector of OnSwipeTouchListener, and
        // the swipe methods below override that class's hooks. When the detector returns true, the
        // event is consumed and the ScrollView's own onTouchEvent does not see it.
        scrollView.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }

            // A right swipe loads page 0 of PersonalizeFragment, as the back image does, but
            // without hiding the keyboard first.
            public void onSwipeRight() {
                PersonalizeFragment.personalizeFragment.loadFragments(0);
            }

            // A left swipe is ignored on this page.
            public void onSwipeLeft() {
            }

            // Shows the panel and scrolls to the bottom. The first fullScroll runs before the
            // panel has been measured, so it reaches only the old bottom. The second scroll,
            // posted after the next layout pass, reaches the bottom of the taller content.
            public void onSwipeTop() {
                relativeLayout.setVisibility(View.VISIBLE);
                scrollView.fullScroll(View.FOCUS_DOWN);
                // This listener removes itself after the next layout pass of the scroll view.
                scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // post runs the scroll after the current layout work completes, when the
                        // ScrollView's child already has its new height.
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    }


                });
            }

            // Mirror of onSwipeTop: hides the panel, then scrolls to the top now and again after
            // the next layout, once the content has shrunk.
            public void onSwipeBottom() {
                relativeLayout.setVisibility(View.GONE);
                scrollView.fullScroll(View.FOCUS_UP);
                scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Unregistering first makes this a one-shot scroll. If the listener stayed
                        // registered, each later layout pass of the scroll view would snap it back
                        // to the top.
                        scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(View.FOCUS_UP);
                            }
                        });
                    }


                });
            }

        });

        // Takes each field's starting value from the first list, comparing names without regard to
        // case. The first six names are trimmed, while Iodine, Iron and Magnesium must match with
        // no surrounding spaces. If a name appears twice, the later entry's value wins. A name
        // that never appears leaves its field as the layout has it.
        for (int i = 0; i < vitaminArrayList.size(); i++) {

            if (vitaminArrayList.get(i).getNutrientsName().trim().equalsIgnoreCase("Biotin")) {
                // Math.round yields a long, which is cast to int, so the field shows a whole
                // number: 2.6 becomes "3" and 2.4 becomes "2". This text passes through the
                // field's DecimalDigitsInputFilter just as typed input does.
                editt_text_Biotin.setText("" + (int) Math.round(vitaminArrayList.get(i).getNutritients()));
                // Read back from the field rather than built from the number, so the string holds
                // exactly the text the filter let through.
                biotin = editt_text_Biotin.getText().toString();
            } else if (vitaminArrayList.get(i).getNutrientsName().trim().equalsIgnoreCase("Calcium")) {
                editt_text_calcium.setText("" + (int) Math.round(vitaminArrayList.get(i).getNutritients()));
                calcium = editt_text_calcium.getText().toString();
            } else if (vitaminArrayList.get(i).getNutrientsName().trim().equalsIgnoreCase("Chloride")) {
                editt_text_Chloride.setText("" + (int) Math.round(vitaminArrayList.get(i).getNutritients()));
                chloride = editt_text_Chloride.getText().toString();
            } else if (vitaminArrayList.get(i).getNutrientsName().trim().equalsIgnoreCase("Chromium")) {
                editt_text_Chromium.setText("" + (int) Math.round(vitaminArrayList.get(i).getNutritients()));
                chromium = editt_text_Chromium.getText().toString();
            } else if (vitaminArrayList.get(i).getNutrientsName().trim().equalsIgnoreCase("Copper")) {
                editt_text_Copper.setText("" + (int) Math.round(vitaminArrayList.get(i).getNutritients()));
                copper = editt_text_Copper.getText().toString();
            } else if (vitaminArrayList.get(i).getNutrientsName().trim().equalsIgnoreCase("Folic Acid")) {
                editt_text_folic.setText("" + (int) Math.round(vitaminArrayList.get(i).getNutritients()));
                folicAcid = editt_text_folic.getText().toString();
            } else if (vitaminArrayList.get(i).getNutrientsName().equalsIgnoreCase("Iodine")) {
                editt_text_iodin.setText("" + (int) Math.round(vitaminArrayList.get(i).getNutritients()));
                iodine = editt_text_iodin.getText().toString();
            } else if (vitaminArrayList.get(i).getNutrientsName().equalsIgnoreCase("Iron")) {
                editt_text_Iron.setText("" + (int) Math.round(vitaminArrayList.get(i).getNutritients()));
                iron = editt_text_Iron.getText().toString();
            } else if (vitaminArrayList.get(i).getNutrientsName().equalsIgnoreCase("Magnesium")) {
                editt_text_Magnesium.setText("" + (int) Math.round(vitaminArrayList.get(i).getNutritients()));
                magnesium = editt_text_Magnesium.getText().toString();
            }
        }


        // Done commits the Biotin field into the first list entry named Biotin and ends the edit.
        // If the text does not parse, the entry takes the last value and the field shows it again.
        // Example: the user touches the field, which clears it, and presses Done at once.
        // Double.valueOf("") throws, so with biotin "12" the entry becomes 12.0 and the field
        // reads "12". Other IME actions return false and get the editor's default handling.
        editt_text_Biotin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Biotin")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_Biotin.getText().toString()));
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(biotin));
                                editt_text_Biotin.setText(biotin);
                            }
                            // Stops at the first entry named Biotin. The TextWatcher has no break
                            // and updates every match.
                            break;
                        }
                    }
                    // Ends the edit by undoing what the touch handler set up: keyboard closed,
                    // every row back to full alpha, cursors hidden.
                    hideSoftKeyboard(getActivity());
                    relative_biotin.setAlpha((float) 1.0);
                    relative_calcium.setAlpha((float) 1.0);
                    relative_chloride.setAlpha((float) 1.0);
                    relative_chromium.setAlpha((float) 1.0);
                    relative_copper.setAlpha((float) 1.0);
                    relative_folic.setAlpha((float) 1.0);
                    relative_iodine.setAlpha((float) 1.0);
                    relative_iron.setAlpha((float) 1.0);
                    relative_magnesium.setAlpha((float) 1.0);

                    editt_text_Biotin.setCursorVisible(false);
                    editt_text_calcium.setCursorVisible(false);
                    editt_text_Chloride.setCursorVisible(false);
                    editt_text_Chromium.setCursorVisible(false);
                    editt_text_Copper.setCursorVisible(false);
                    editt_text_folic.setCursorVisible(false);
                    editt_text_iodin.setCursorVisible(false);

                    // Pushed on every Done, whether or not the value changed, so the receiver gets
                    // the committed list even when nothing was typed.
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                    // Returning true consumes the Done action, so the EditText's default handling
                    // of it does not run. This handler closes the keyboard itself above.
                    return true;
                }

                return false;
            }
        });


        // The first touch of a gesture puts this row into edit focus. The other rows are dimmed to
        // 0.3, the cursor and keyboard go to this field, and this field is cleared with "0" as its
        // hint. Any other field that an earlier touch left empty gets its last value back.
        editt_text_Biotin.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View arg0, MotionEvent event) {

                // Only ACTION_DOWN selects and clears. Later actions of the same gesture, such as
                // ACTION_UP, leave the text alone, so what the user types next is not wiped.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    // A static naming the nutrient of the last touched row, written on each
                    // ACTION_DOWN before any typing. It is spelled like the name this field's
                    // listeners compare against.
                    GlobalSettings.nutritionName = "Biotin";
                    Log.e("Biotin---", GlobalSettings.nutritionName);
                    relative_biotin.setAlpha((float) 1.0);
                    relative_calcium.setAlpha((float) 0.3);
                    relative_chloride.setAlpha((float) 0.3);
                    relative_chromium.setAlpha((float) 0.3);
                    relative_copper.setAlpha((float) 0.3);
                    relative_folic.setAlpha((float) 0.3);
                    relative_iodine.setAlpha((float) 0.3);
                    relative_iron.setAlpha((float) 0.3);
                    relative_magnesium.setAlpha((float) 0.3);

                    editt_text_Biotin.setCursorVisible(true);
                    // The OnTouchListener runs before the EditText handles the event, so the field
                    // may not have focus yet. The keyboard is therefore opened for it explicitly.
                    Utils.showSoftKeyboard(getActivity(), editt_text_Biotin);
                    editt_text_calcium.setCursorVisible(false);
                    editt_text_Chloride.setCursorVisible(false);
                    editt_text_Chromium.setCursorVisible(false);
                    editt_text_Copper.setCursorVisible(false);
                    editt_text_folic.setCursorVisible(false);
                    editt_text_iodin.setCursorVisible(false);

                    // Clears the field for new input. clicked is false here, so this empty text is
                    // not stored.
                    editt_text_Biotin.setText("");
                    editt_text_Biotin.setHint("0");
                    // A field emptied by an earlier touch and left without pressing Done is
                    // refilled with the last value typed into it, or else its starting value. A
                    // field that still holds typed text is left as it is.
                    if (editt_text_calcium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_calcium.setText(calcium);
                    }
                    if (editt_text_Chloride.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Chloride.setText(chloride);
                    }
                    if (editt_text_Chromium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Chromium.setText(chromium);
                    }
                    if (editt_text_Copper.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Copper.setText(copper);
                    }
                    if (editt_text_folic.getText().toString().equalsIgnoreCase("")) {
                        editt_text_folic.setText(folicAcid);
                    }
                    if (editt_text_iodin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_iodin.setText(iodine);
                    }
                    if (editt_text_Iron.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Iron.setText(iron);
                    }
                    if (editt_text_Magnesium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Magnesium.setText(magnesium);
                    }
                }
                // Set on every touch action, after the clearing above. So ACTION_DOWN clears and
                // refills fields without pushing anything, and what is typed next is pushed.
                clicked = true;

                // Returning false lets the EditText handle the touch too, so it takes focus and
                // places the cursor as usual.
                return false;
            }
        });

        // Live update while typing, active only once clicked is true. Each change writes the
        // parsed text, or the last parsed value when it does not parse, into every matching entry and
        // pushes the whole list. For example, typing "1", "12" and "12." sends 1.0, 12.0 and 12.0.
        editt_text_Biotin.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Also fires for text set in code. The clearing and refills done by touch handlers
            // happen while clicked is false and are skipped. The reset made by this field's Done
            // handler happens while clicked is true, so it is stored.
            public void afterTextChanged(Editable s) {
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Biotin")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                // Only text that parses updates biotin, so the fallbacks here and
                                // in the Done handler reuse the last text that parsed.
                                biotin = s.toString();
                            } catch (NumberFormatException e) {
                                // An empty field, "." or a lone "-" lands here. The stored value
                                // becomes the last parsed value, while the field keeps showing
                                // what was typed.
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(biotin));
                            }
                        }
                    }
                    // Pushed after every change, once per keystroke, even when no entry is named
                    // Biotin and the loop changed nothing.
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }
        });

        // Same commit as for Biotin, keyed on "Calcium" and the calcium string. Example: "12."
        // parses to 12.0 and is kept as typed. A lone "." fails, so the entry takes
        // Double.valueOf(calcium) and the field is reset to calcium.
        editt_text_calcium.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Calcium")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_calcium.getText().toString()));
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(calcium));
                                editt_text_calcium.setText(calcium);
                            }
                            break;
                        }
                    }
                    hideSoftKeyboard(getActivity());
                    relative_biotin.setAlpha((float) 1.0);
                    relative_calcium.setAlpha((float) 1.0);
                    relative_chloride.setAlpha((float) 1.0);
                    relative_chromium.setAlpha((float) 1.0);
                    relative_copper.setAlpha((float) 1.0);
                    relative_folic.setAlpha((float) 1.0);
                    relative_iodine.setAlpha((float) 1.0);
                    relative_iron.setAlpha((float) 1.0);
                    relative_magnesium.setAlpha((float) 1.0);

                    editt_text_Biotin.setCursorVisible(false);
                    editt_text_calcium.setCursorVisible(false);
                    editt_text_Chloride.setCursorVisible(false);
                    editt_text_Chromium.setCursorVisible(false);
                    editt_text_Copper.setCursorVisible(false);
                    editt_text_folic.setCursorVisible(false);
                    editt_text_iodin.setCursorVisible(false);
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                    return true;
                }
                return false;
            }
        });


        // Selects the Calcium row the way the Biotin handler selects its own. This row stays at
        // 1.0, the rest drop to 0.3, and the cursor and keyboard move to this field.
        editt_text_calcium.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View arg0, MotionEvent event) {

                // Checking for ACTION_DOWN matters because this handler runs for every event of
                // the gesture, and clearing on each ACTION_MOVE would also wipe text.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    GlobalSettings.nutritionName = "Calcium";
                    Log.e("Calcium---", GlobalSettings.nutritionName);
                    relative_biotin.setAlpha((float) 0.3);
                    relative_calcium.setAlpha((float) 1.0);
                    relative_chloride.setAlpha((float) 0.3);
                    relative_chromium.setAlpha((float) 0.3);
                    relative_copper.setAlpha((float) 0.3);
                    relative_folic.setAlpha((float) 0.3);
                    relative_iodine.setAlpha((float) 0.3);
                    relative_iron.setAlpha((float) 0.3);
                    relative_magnesium.setAlpha((float) 0.3);

                    editt_text_Biotin.setCursorVisible(false);
                    editt_text_calcium.setCursorVisible(true);
                    Utils.showSoftKeyboard(getActivity(), editt_text_calcium);
                    editt_text_Chloride.setCursorVisible(false);
                    editt_text_Chromium.setCursorVisible(false);
                    editt_text_Copper.setCursorVisible(false);
                    editt_text_folic.setCursorVisible(false);
                    editt_text_iodin.setCursorVisible(false);
                    editt_text_Iron.setCursorVisible(false);
                    editt_text_Magnesium.setCursorVisible(false);

                    // Cleared while clicked is false, so the Calcium entry keeps its current value
                    // until something is typed or Done is pressed.
                    editt_text_calcium.setText("");
                    editt_text_calcium.setHint("0");
                    // Example: the user touched Biotin, leaving it empty, then touches Calcium
                    // without typing. Biotin is empty, so it gets biotin back, say "12", while a
                    // Chloride field still showing "8" is left unchanged.
                    if (editt_text_Biotin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Biotin.setText(biotin);
                    }
                    if (editt_text_Chloride.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Chloride.setText(chloride);
                    }
                    if (editt_text_Chromium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Chromium.setText(chromium);
                    }
                    if (editt_text_Copper.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Copper.setText(copper);
                    }
                    if (editt_text_folic.getText().toString().equalsIgnoreCase("")) {
                        editt_text_folic.setText(folicAcid);
                    }
                    if (editt_text_iodin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_iodin.setText(iodine);
                    }
                    if (editt_text_Iron.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Iron.setText(iron);
                    }
                    if (editt_text_Magnesium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Magnesium.setText(magnesium);
                    }
                }
                // Every action of the gesture, including ACTION_MOVE and ACTION_UP, sets clicked.
                // It stays true until the next ACTION_DOWN on one of the nine fields.
                clicked = true;

                return false;
            }
        });
        // Loops over the whole list with no break, so every entry named Calcium takes the new
        // value. Example: typing "5" stores 5.0 and sets calcium to "5". Deleting it leaves "",
        // which fails to parse, so the entry stays 5.0 and calcium stays "5".
        editt_text_calcium.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Calcium")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                calcium = s.toString();
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(calcium));
                            }
                        }
                    }
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }
        });

        // Commits Chloride the same way. The catch covers text the filter allows but
        // Double.valueOf refuses, which here means "" and ".". A value like "7." parses to 7.0 and
        // ".5" to 0.5.
        editt_text_Chloride.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Chloride")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_Chloride.getText().toString()));
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(chloride));
                                editt_text_Chloride.setText(chloride);
                            }
                            break;
                        }
                    }
                    hideSoftKeyboard(getActivity());
                    relative_biotin.setAlpha((float) 1.0);
                    relative_calcium.setAlpha((float) 1.0);
                    relative_chloride.setAlpha((float) 1.0);
                    relative_chromium.setAlpha((float) 1.0);
                    relative_copper.setAlpha((float) 1.0);
                    relative_folic.setAlpha((float) 1.0);
                    relative_iodine.setAlpha((float) 1.0);
                    relative_iron.setAlpha((float) 1.0);
                    relative_magnesium.setAlpha((float) 1.0);

                    editt_text_Biotin.setCursorVisible(false);
                    editt_text_calcium.setCursorVisible(false);
                    editt_text_Chloride.setCursorVisible(false);
                    editt_text_Chromium.setCursorVisible(false);
                    editt_text_Copper.setCursorVisible(false);
                    editt_text_folic.setCursorVisible(false);
                    editt_text_iodin.setCursorVisible(false);
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                    return true;
                }
                return false;
            }
        });


        // Touch on Chloride: the same select, clear and refill steps as for Biotin. chloride is
        // left out of the refills because its own field is the one being cleared.
        editt_text_Chloride.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View arg0, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    GlobalSettings.nutritionName = "Chloride";
                    Log.e("Chloride---", GlobalSettings.nutritionName);
                    relative_biotin.setAlpha((float) 0.3);
                    relative_calcium.setAlpha((float) 0.3);
                    relative_chloride.setAlpha((float) 1.0);
                    relative_chromium.setAlpha((float) 0.3);
                    relative_copper.setAlpha((float) 0.3);
                    relative_folic.setAlpha((float) 0.3);
                    relative_iodine.setAlpha((float) 0.3);
                    relative_iron.setAlpha((float) 0.3);
                    relative_magnesium.setAlpha((float) 0.3);

                    editt_text_Biotin.setCursorVisible(false);
                    editt_text_calcium.setCursorVisible(false);
                    editt_text_Chloride.setCursorVisible(true);
                    Utils.showSoftKeyboard(getActivity(), editt_text_Chloride);
                    editt_text_Chromium.setCursorVisible(false);
                    editt_text_Copper.setCursorVisible(false);
                    editt_text_folic.setCursorVisible(false);
                    editt_text_iodin.setCursorVisible(false);
                    editt_text_Iron.setCursorVisible(false);
                    editt_text_Magnesium.setCursorVisible(false);

                    // The hint "0" shows in the emptied field while the stored entry keeps its old
                    // amount. A hint is not text, so getText returns "" and Double.valueOf never
                    // sees the "0".
                    editt_text_Chloride.setText("");
                    editt_text_Chloride.setHint("0");
                    if (editt_text_Biotin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Biotin.setText(biotin);
                    }
                    if (editt_text_calcium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_calcium.setText(calcium);
                    }
                    if (editt_text_Chromium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Chromium.setText(chromium);
                    }
                    if (editt_text_Copper.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Copper.setText(copper);
                    }
                    if (editt_text_folic.getText().toString().equalsIgnoreCase("")) {
                        editt_text_folic.setText(folicAcid);
                    }
                    if (editt_text_iodin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_iodin.setText(iodine);
                    }
                    if (editt_text_Iron.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Iron.setText(iron);
                    }
                    if (editt_text_Magnesium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Magnesium.setText(magnesium);
                    }
                }
                clicked = true;

                return false;
            }
        });
        // If no entry is named Chloride, the loop changes nothing, but the list is still pushed on
        // each change.
        editt_text_Chloride.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Chloride")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                chloride = s.toString();
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(chloride));
                            }
                        }
                    }
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }
        });

        // Chromium commit. Pressing Done right after a touch, with nothing typed, finds the field
        // empty. The entry is then set from chromium and the field shows that value again, for
        // example "25" if that was the last text that parsed.
        editt_text_Chromium.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Chromium")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_Chromium.getText().toString()));
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(chromium));
                                editt_text_Chromium.setText(chromium);
                            }
                            break;
                        }
                    }
                    hideSoftKeyboard(getActivity());
                    relative_biotin.setAlpha((float) 1.0);
                    relative_calcium.setAlpha((float) 1.0);
                    relative_chloride.setAlpha((float) 1.0);
                    relative_chromium.setAlpha((float) 1.0);
                    relative_copper.setAlpha((float) 1.0);
                    relative_folic.setAlpha((float) 1.0);
                    relative_iodine.setAlpha((float) 1.0);
                    relative_iron.setAlpha((float) 1.0);
                    relative_magnesium.setAlpha((float) 1.0);

                    editt_text_Biotin.setCursorVisible(false);
                    editt_text_calcium.setCursorVisible(false);
                    editt_text_Chloride.setCursorVisible(false);
                    editt_text_Chromium.setCursorVisible(false);
                    editt_text_Copper.setCursorVisible(false);
                    editt_text_folic.setCursorVisible(false);
                    editt_text_iodin.setCursorVisible(false);
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                    return true;
                }
                return false;
            }
        });


        // Touch on Chromium. clicked is reset first, so the clearing and the refills of other
        // empty fields stay out of the shared list.
        editt_text_Chromium.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    GlobalSettings.nutritionName = "Chromium";
                    Log.e("Chromium---", GlobalSettings.nutritionName);
                    relative_biotin.setAlpha((float) 0.3);
                    relative_calcium.setAlpha((float) 0.3);
                    relative_chloride.setAlpha((float) 0.3);
                    relative_chromium.setAlpha((float) 1.0);
                    relative_copper.setAlpha((float) 0.3);
                    relative_folic.setAlpha((float) 0.3);
                    relative_iodine.setAlpha((float) 0.3);
                    relative_iron.setAlpha((float) 0.3);
                    relative_magnesium.setAlpha((float) 0.3);

                    editt_text_Biotin.setCursorVisible(false);
                    editt_text_calcium.setCursorVisible(false);
                    editt_text_Chloride.setCursorVisible(false);
                    editt_text_Chromium.setCursorVisible(true);
                    Utils.showSoftKeyboard(getActivity(), editt_text_Chromium);
                    editt_text_Copper.setCursorVisible(false);
                    editt_text_folic.setCursorVisible(false);
                    editt_text_iodin.setCursorVisible(false);
                    editt_text_Iron.setCursorVisible(false);
                    editt_text_Magnesium.setCursorVisible(false);


                    // The field is empty from here on. If the user then touches another row
                    // without typing, that row's handler refills this field from chromium.
                    editt_text_Chromium.setText("");
                    editt_text_Chromium.setHint("0");
                    if (editt_text_Biotin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Biotin.setText(biotin);
                    }
                    if (editt_text_calcium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_calcium.setText(calcium);
                    }
                    if (editt_text_Chloride.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Chloride.setText(chloride);
                    }
                    if (editt_text_Copper.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Copper.setText(copper);
                    }
                    if (editt_text_folic.getText().toString().equalsIgnoreCase("")) {
                        editt_text_folic.setText(folicAcid);
                    }
                    if (editt_text_iodin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_iodin.setText(iodine);
                    }
                    if (editt_text_Iron.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Iron.setText(iron);
                    }
                    if (editt_text_Magnesium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Magnesium.setText(magnesium);
                    }

                }
                clicked = true;

                return false;
            }
        });
        // Each parsed change also updates chromium, so the value that a later refill or a failed
        // parse falls back to follows the typing. Example: typing "3", "30", "30." leaves chromium
        // as "3", "30" and then "30.", since "30." parses to 30.0.
        editt_text_Chromium.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Chromium")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                chromium = s.toString();
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(chromium));
                            }
                        }
                    }
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }
        });

        // Copper commit: only the first matching entry is set, then the shared close-out steps and
        // the push run.
        editt_text_Copper.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Copper")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_Copper.getText().toString()));
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(copper));
                                // The field shows copper again. That text may keep a trailing dot,
                                // such as "4.", because the string stores the raw text that last
                                // parsed.
                                editt_text_Copper.setText(copper);
                            }
                            break;
                        }
                    }
                    hideSoftKeyboard(getActivity());
                    relative_biotin.setAlpha((float) 1.0);
                    relative_calcium.setAlpha((float) 1.0);
                    relative_chloride.setAlpha((float) 1.0);
                    relative_chromium.setAlpha((float) 1.0);
                    relative_copper.setAlpha((float) 1.0);
                    relative_folic.setAlpha((float) 1.0);
                    relative_iodine.setAlpha((float) 1.0);
                    relative_iron.setAlpha((float) 1.0);
                    relative_magnesium.setAlpha((float) 1.0);

                    editt_text_Biotin.setCursorVisible(false);
                    editt_text_calcium.setCursorVisible(false);
                    editt_text_Chloride.setCursorVisible(false);
                    editt_text_Chromium.setCursorVisible(false);
                    editt_text_Copper.setCursorVisible(false);
                    editt_text_folic.setCursorVisible(false);
                    editt_text_iodin.setCursorVisible(false);
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                    return true;
                }
                return false;
            }
        });


        // Selecting Copper: the other eight rows dim to 0.3, and Copper's cursor is turned on
        // while the other eight cursors are turned off.
        editt_text_Copper.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    GlobalSettings.nutritionName = "Copper";
                    Log.e("Copper---", GlobalSettings.nutritionName);
                    relative_biotin.setAlpha((float) 0.3);
                    relative_calcium.setAlpha((float) 0.3);
                    relative_chloride.setAlpha((float) 0.3);
                    relative_chromium.setAlpha((float) 0.3);
                    relative_copper.setAlpha((float) 1.0);
                    relative_folic.setAlpha((float) 0.3);
                    relative_iodine.setAlpha((float) 0.3);
                    relative_iron.setAlpha((float) 0.3);
                    relative_magnesium.setAlpha((float) 0.3);

                    editt_text_Biotin.setCursorVisible(false);
                    editt_text_calcium.setCursorVisible(false);
                    editt_text_Chloride.setCursorVisible(false);
                    editt_text_Chromium.setCursorVisible(false);
                    editt_text_Copper.setCursorVisible(true);
                    Utils.showSoftKeyboard(getActivity(), editt_text_Copper);
                    editt_text_folic.setCursorVisible(false);
                    editt_text_iodin.setCursorVisible(false);
                    editt_text_Iron.setCursorVisible(false);
                    editt_text_Magnesium.setCursorVisible(false);


                    editt_text_Copper.setText("");
                    editt_text_Copper.setHint("0");
                    if (editt_text_Biotin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Biotin.setText(biotin);
                    }
                    if (editt_text_calcium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_calcium.setText(calcium);
                    }
                    if (editt_text_Chloride.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Chloride.setText(chloride);
                    }
                    if (editt_text_Chromium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Chromium.setText(chromium);
                    }
                    if (editt_text_folic.getText().toString().equalsIgnoreCase("")) {
                        editt_text_folic.setText(folicAcid);
                    }
                    if (editt_text_iodin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_iodin.setText(iodine);
                    }
                    if (editt_text_Iron.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Iron.setText(iron);
                    }
                    if (editt_text_Magnesium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Magnesium.setText(magnesium);
                    }

                }
                clicked = true;

                return false;
            }
        });

        // A value with two decimals, such as "1.25", is stored as 1.25 and kept verbatim in
        // copper. The list is pushed after each character.
        editt_text_Copper.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Copper")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                copper = s.toString();
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(copper));
                            }
                        }
                    }
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }
        });


        // Magnesium commit. Its close-out hides the Magnesium cursor together with the seven
        // others listed.
        editt_text_Magnesium.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Magnesium")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_Magnesium.getText().toString()));
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(magnesium));
                                editt_text_Magnesium.setText(magnesium);
                            }
                            break;
                        }
                    }
                    hideSoftKeyboard(getActivity());
                    relative_biotin.setAlpha((float) 1.0);
                    relative_calcium.setAlpha((float) 1.0);
                    relative_chloride.setAlpha((float) 1.0);
                    relative_chromium.setAlpha((float) 1.0);
                    relative_copper.setAlpha((float) 1.0);
                    relative_folic.setAlpha((float) 1.0);
                    relative_iodine.setAlpha((float) 1.0);
                    relative_iron.setAlpha((float) 1.0);
                    relative_magnesium.setAlpha((float) 1.0);

                    editt_text_Biotin.setCursorVisible(false);
                    editt_text_calcium.setCursorVisible(false);
                    editt_text_Chloride.setCursorVisible(false);
                    editt_text_Chromium.setCursorVisible(false);
                    editt_text_Copper.setCursorVisible(false);
                    editt_text_folic.setCursorVisible(false);
                    editt_text_iodin.setCursorVisible(false);
                    editt_text_Magnesium.setCursorVisible(false);
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                    return true;
                }
                return false;
            }
        });


        // Touch on Magnesium: this field is cleared under the hint "0", and the other eight are
        // refilled if they are empty.
        editt_text_Magnesium.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    GlobalSettings.nutritionName = "Magnesium";
                    Log.e("Magnesium---", GlobalSettings.nutritionName);
                    relative_biotin.setAlpha((float) 0.3);
                    relative_calcium.setAlpha((float) 0.3);
                    relative_chloride.setAlpha((float) 0.3);
                    relative_chromium.setAlpha((float) 0.3);
                    relative_copper.setAlpha((float) 0.3);
                    relative_folic.setAlpha((float) 0.3);
                    relative_iodine.setAlpha((float) 0.3);
                    relative_iron.setAlpha((float) 0.3);
                    relative_magnesium.setAlpha((float) 1.0);

                    editt_text_Biotin.setCursorVisible(false);
                    editt_text_calcium.setCursorVisible(false);
                    editt_text_Chloride.setCursorVisible(false);
                    editt_text_Chromium.setCursorVisible(false);
                    editt_text_Copper.setCursorVisible(false);
                    editt_text_folic.setCursorVisible(false);
                    editt_text_iodin.setCursorVisible(false);
                    editt_text_Iron.setCursorVisible(false);
                    editt_text_Magnesium.setCursorVisible(true);
                    Utils.showSoftKeyboard(getActivity(), editt_text_Magnesium);

                    editt_text_Magnesium.setText("");
                    editt_text_Magnesium.setHint("0");


                    // The order of the refills does not affect the result, because clicked is
                    // false and each refill changes only its own field.
                    if (editt_text_Biotin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Biotin.setText(biotin);
                    }
                    if (editt_text_calcium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_calcium.setText(calcium);
                    }
                    if (editt_text_Chloride.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Chloride.setText(chloride);
                    }
                    if (editt_text_Chromium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Chromium.setText(chromium);
                    }
                    if (editt_text_Copper.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Copper.setText(copper);
                    }
                    if (editt_text_folic.getText().toString().equalsIgnoreCase("")) {
                        editt_text_folic.setText(folicAcid);
                    }
                    if (editt_text_iodin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_iodin.setText(iodine);
                    }
                    if (editt_text_Iron.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Iron.setText(iron);
                    }

                }
                clicked = true;

                return false;
            }
        });

        // Example: starting from the empty field, typing "4", "40", "400" pushes 4.0, 40.0 and
        // 400.0. A sixth digit after "40000" is refused by the filter, so the text stays "40000".
        editt_text_Magnesium.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Magnesium")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                magnesium = s.toString();
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(magnesium));
                            }
                        }
                    }
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }
        });

        // Folic acid commit, matched by the two-word name "Folic Acid". An entry spelled
        // "FolicAcid" is not found, so only the close-out and the push run.
        editt_text_folic.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Folic Acid")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_folic.getText().toString()));
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(folicAcid));
                                editt_text_folic.setText(folicAcid);
                            }
                            break;
                        }
                    }
                    hideSoftKeyboard(getActivity());
                    relative_biotin.setAlpha((float) 1.0);
                    relative_calcium.setAlpha((float) 1.0);
                    relative_chloride.setAlpha((float) 1.0);
                    relative_chromium.setAlpha((float) 1.0);
                    relative_copper.setAlpha((float) 1.0);
                    relative_folic.setAlpha((float) 1.0);
                    relative_iodine.setAlpha((float) 1.0);
                    relative_iron.setAlpha((float) 1.0);
                    relative_magnesium.setAlpha((float) 1.0);

                    editt_text_Biotin.setCursorVisible(false);
                    editt_text_calcium.setCursorVisible(false);
                    editt_text_Chloride.setCursorVisible(false);
                    editt_text_Chromium.setCursorVisible(false);
                    editt_text_Copper.setCursorVisible(false);
                    editt_text_folic.setCursorVisible(false);
                    editt_text_iodin.setCursorVisible(false);
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                    return true;
                }
                return false;
            }
        });


        // Touch on Folic Acid. nutritionName gets the two-word name, matching what this field's
        // listeners compare against.
        editt_text_folic.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    GlobalSettings.nutritionName = "Folic Acid";
                    Log.e("Folic Acid---", GlobalSettings.nutritionName);
                    relative_biotin.setAlpha((float) 0.3);
                    relative_calcium.setAlpha((float) 0.3);
                    relative_chloride.setAlpha((float) 0.3);
                    relative_chromium.setAlpha((float) 0.3);
                    relative_copper.setAlpha((float) 0.3);
                    relative_folic.setAlpha((float) 1.0);
                    relative_iodine.setAlpha((float) 0.3);
                    relative_iron.setAlpha((float) 0.3);
                    relative_magnesium.setAlpha((float) 0.3);

                    editt_text_Biotin.setCursorVisible(false);
                    editt_text_calcium.setCursorVisible(false);
                    editt_text_Chloride.setCursorVisible(false);
                    editt_text_Chromium.setCursorVisible(false);
                    editt_text_Copper.setCursorVisible(false);
                    editt_text_folic.setCursorVisible(true);
                    Utils.showSoftKeyboard(getActivity(), editt_text_folic);
                    editt_text_iodin.setCursorVisible(false);
                    editt_text_Iron.setCursorVisible(false);
                    editt_text_Magnesium.setCursorVisible(false);


                    editt_text_folic.setText("");
                    editt_text_folic.setHint("0");

                    if (editt_text_Biotin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Biotin.setText(biotin);
                    }
                    if (editt_text_calcium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_calcium.setText(calcium);
                    }
                    if (editt_text_Chloride.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Chloride.setText(chloride);
                    }
                    if (editt_text_Chromium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Chromium.setText(chromium);
                    }
                    if (editt_text_Copper.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Copper.setText(copper);
                    }
                    if (editt_text_iodin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_iodin.setText(iodine);
                    }
                    if (editt_text_Iron.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Iron.setText(iron);
                    }
                    if (editt_text_Magnesium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Magnesium.setText(magnesium);
                    }
                }
                clicked = true;

                return false;
            }
        });

        // Example: "0.4" stores 0.4, and "0.40" stores 0.4 again while folicAcid becomes "0.40",
        // so a later refill shows "0.40".
        editt_text_folic.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Folic Acid")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                folicAcid = s.toString();
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(folicAcid));
                            }
                        }
                    }
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }
        });

        // Iodine commit. Unlike the first six handlers it has no break, so every entry named
        // Iodine takes the value. It reports its result through handled, which is true only for
        // Done.
        editt_text_iodin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Iodine")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_iodin.getText().toString()));
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(iodine));
                                // With more than one Iodine entry, this reset runs once per entry.
                                // With one entry it behaves as in the other handlers.
                                editt_text_iodin.setText(iodine);
                            }
                        }
                    }
                    hideSoftKeyboard(getActivity());
                    relative_biotin.setAlpha((float) 1.0);
                    relative_calcium.setAlpha((float) 1.0);
                    relative_chloride.setAlpha((float) 1.0);
                    relative_chromium.setAlpha((float) 1.0);
                    relative_copper.setAlpha((float) 1.0);
                    relative_folic.setAlpha((float) 1.0);
                    relative_iodine.setAlpha((float) 1.0);
                    relative_iron.setAlpha((float) 1.0);
                    relative_magnesium.setAlpha((float) 1.0);

                    editt_text_Biotin.setCursorVisible(false);
                    editt_text_calcium.setCursorVisible(false);
                    editt_text_Chloride.setCursorVisible(false);
                    editt_text_Chromium.setCursorVisible(false);
                    editt_text_Copper.setCursorVisible(false);
                    editt_text_folic.setCursorVisible(false);
                    editt_text_iodin.setCursorVisible(false);
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                    handled = true;
                }
                return handled;
            }
        });


        // Touch on Iodine: row and cursor selection as for the other fields, with the other eight
        // fields refilled if they are empty.
        editt_text_iodin.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    GlobalSettings.nutritionName = "Iodine";
                    Log.e("Iodine---", GlobalSettings.nutritionName);
                    relative_biotin.setAlpha((float) 0.3);
                    relative_calcium.setAlpha((float) 0.3);
                    relative_chloride.setAlpha((float) 0.3);
                    relative_chromium.setAlpha((float) 0.3);
                    relative_copper.setAlpha((float) 0.3);
                    relative_folic.setAlpha((float) 0.3);
                    relative_iodine.setAlpha((float) 1.0);
                    relative_iron.setAlpha((float) 0.3);
                    relative_magnesium.setAlpha((float) 0.3);

                    editt_text_Biotin.setCursorVisible(false);
                    editt_text_calcium.setCursorVisible(false);
                    editt_text_Chloride.setCursorVisible(false);
                    editt_text_Chromium.setCursorVisible(false);
                    editt_text_Copper.setCursorVisible(false);
                    editt_text_folic.setCursorVisible(false);
                    editt_text_iodin.setCursorVisible(true);
                    Utils.showSoftKeyboard(getActivity(), editt_text_iodin);
                    editt_text_Iron.setCursorVisible(false);
                    editt_text_Magnesium.setCursorVisible(false);


                    editt_text_iodin.setText("");
                    editt_text_iodin.setHint("0");

                    if (editt_text_Biotin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Biotin.setText(biotin);
                    }
                    if (editt_text_calcium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_calcium.setText(calcium);
                    }
                    if (editt_text_Chloride.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Chloride.setText(chloride);
                    }
                    if (editt_text_Chromium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Chromium.setText(chromium);
                    }
                    if (editt_text_Copper.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Copper.setText(copper);
                    }
                    if (editt_text_folic.getText().toString().equalsIgnoreCase("")) {
                        editt_text_folic.setText(folicAcid);
                    }
                    if (editt_text_Iron.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Iron.setText(iron);
                    }
                    if (editt_text_Magnesium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Magnesium.setText(magnesium);
                    }
                }
                clicked = true;

                return false;
            }
        });

        // Pushes on every change, so a Done reset of this field pushes the list once from here and
        // once from the Done handler.
        editt_text_iodin.addTextChangedListener(new TextWatcher() {


            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Iodine")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                iodine = s.toString();
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(iodine));
                            }
                        }
                    }
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Iron commit. Like Iodine it has no break, so every entry named Iron is set. Its
        // close-out also hides the Iron cursor.
        editt_text_Iron.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Iron")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(editt_text_Iron.getText().toString()));
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(iron));
                                editt_text_Iron.setText(iron);
                            }
                        }
                    }
                    hideSoftKeyboard(getActivity());
                    relative_biotin.setAlpha((float) 1.0);
                    relative_calcium.setAlpha((float) 1.0);
                    relative_chloride.setAlpha((float) 1.0);
                    relative_chromium.setAlpha((float) 1.0);
                    relative_copper.setAlpha((float) 1.0);
                    relative_folic.setAlpha((float) 1.0);
                    relative_iodine.setAlpha((float) 1.0);
                    relative_iron.setAlpha((float) 1.0);
                    relative_magnesium.setAlpha((float) 1.0);

                    editt_text_Biotin.setCursorVisible(false);
                    editt_text_calcium.setCursorVisible(false);
                    editt_text_Chloride.setCursorVisible(false);
                    editt_text_Chromium.setCursorVisible(false);
                    editt_text_Copper.setCursorVisible(false);
                    editt_text_folic.setCursorVisible(false);
                    editt_text_iodin.setCursorVisible(false);
                    editt_text_Iron.setCursorVisible(false);
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                    handled = true;
                }
                return handled;
            }
        });


        // Touch on Iron: dims the other rows, moves the cursor and keyboard here, and refills any
        // other empty field from its string.
        editt_text_Iron.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clicked = false;
                    GlobalSettings.nutritionName = "Iron";
                    Log.e("Iron---", GlobalSettings.nutritionName);
                    relative_biotin.setAlpha((float) 0.3);
                    relative_calcium.setAlpha((float) 0.3);
                    relative_chloride.setAlpha((float) 0.3);
                    relative_chromium.setAlpha((float) 0.3);
                    relative_copper.setAlpha((float) 0.3);
                    relative_folic.setAlpha((float) 0.3);
                    relative_iodine.setAlpha((float) 0.3);
                    relative_iron.setAlpha((float) 1.0);
                    relative_magnesium.setAlpha((float) 0.3);

                    editt_text_Biotin.setCursorVisible(false);
                    editt_text_calcium.setCursorVisible(false);
                    editt_text_Chloride.setCursorVisible(false);
                    editt_text_Chromium.setCursorVisible(false);
                    editt_text_Copper.setCursorVisible(false);
                    editt_text_folic.setCursorVisible(false);
                    editt_text_iodin.setCursorVisible(false);
                    editt_text_Iron.setCursorVisible(true);
                    Utils.showSoftKeyboard(getActivity(), editt_text_Iron);
                    editt_text_Magnesium.setCursorVisible(false);

                    editt_text_Iron.setText("");
                    editt_text_Iron.setHint("0");

                    if (editt_text_Biotin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Biotin.setText(biotin);
                    }
                    if (editt_text_calcium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_calcium.setText(calcium);
                    }
                    if (editt_text_Chloride.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Chloride.setText(chloride);
                    }
                    if (editt_text_Chromium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Chromium.setText(chromium);
                    }
                    if (editt_text_Copper.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Copper.setText(copper);
                    }
                    if (editt_text_folic.getText().toString().equalsIgnoreCase("")) {
                        editt_text_folic.setText(folicAcid);
                    }
                    if (editt_text_iodin.getText().toString().equalsIgnoreCase("")) {
                        editt_text_iodin.setText(iodine);
                    }
                    if (editt_text_Magnesium.getText().toString().equalsIgnoreCase("")) {
                        editt_text_Magnesium.setText(magnesium);
                    }
                }
                clicked = true;

                return false;
            }
        });

        // Example: deleting the last digit of "18.5" gives "18.", which parses to 18.0 and becomes
        // iron. Deleting once more gives "18".
        editt_text_Iron.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                if (clicked) {
                    for (int i = 0; i < dailyValueArraylist.size(); i++) {
                        if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Iron")) {
                            try {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(s.toString()));
                                iron = s.toString();
                            } catch (NumberFormatException e) {
                                dailyValueArraylist.get(i).setNutritients(Double.valueOf(iron));
                            }
                        }
                    }
                    PersonalizeFragment.personalizeFragment.loadChangedArrayList(dailyValueArraylist);
                }
            }
        });


        // Checked once per view creation, so a later change of GlobalSettings.isEdit shows only
        // when the view is created again.
        if (GlobalSettings.isEdit) {
            // Enabled and focusable in touch mode, so a touch can give the field focus for the
            // cursor and keyboard. The border drawable marks the field as editable.
            editt_text_Biotin.setEnabled(true);
            editt_text_Biotin.setFocusableInTouchMode(true);
            editt_text_Biotin.setBackgroundResource(R.drawable.border_edit_text);
            editt_text_calcium.setEnabled(true);
            editt_text_calcium.setFocusableInTouchMode(true);
            editt_text_calcium.setBackgroundResource(R.drawable.border_edit_text);
            editt_text_Chloride.setEnabled(true);
            editt_text_Chloride.setFocusableInTouchMode(true);
            editt_text_Chloride.setBackgroundResource(R.drawable.border_edit_text);
            editt_text_Chromium.setEnabled(true);
            editt_text_Chromium.setFocusableInTouchMode(true);
            editt_text_Chromium.setBackgroundResource(R.drawable.border_edit_text);
            editt_text_Copper.setEnabled(true);
            editt_text_Copper.setFocusableInTouchMode(true);
            editt_text_Copper.setBackgroundResource(R.drawable.border_edit_text);
            editt_text_Magnesium.setEnabled(true);
            editt_text_Magnesium.setFocusableInTouchMode(true);
            editt_text_Magnesium.setBackgroundResource(R.drawable.border_edit_text);
            editt_text_folic.setEnabled(true);
            editt_text_folic.setFocusableInTouchMode(true);
            editt_text_folic.setBackgroundResource(R.drawable.border_edit_text);
            editt_text_iodin.setEnabled(true);
            editt_text_iodin.setFocusableInTouchMode(true);
            editt_text_iodin.setBackgroundResource(R.drawable.border_edit_text);
            editt_text_Iron.setEnabled(true);
            editt_text_Iron.setFocusableInTouchMode(true);
            editt_text_Iron.setBackgroundResource(R.drawable.border_edit_text);

            // The arrows are shown only in edit mode. Nothing in this class hides them again.
            imgVwTopBiotin.setVisibility(View.VISIBLE);
            imgVwBottomBiotin.setVisibility(View.VISIBLE);
            imgVwTopCalcium.setVisibility(View.VISIBLE);
            imgVwBottomCalcium.setVisibility(View.VISIBLE);
            imgVwTopChloride.setVisibility(View.VISIBLE);
            imgVwBottomChloride.setVisibility(View.VISIBLE);
            imgVwTopChromium.setVisibility(View.VISIBLE);
            imgVwBottomChromium.setVisibility(View.VISIBLE);
            imgVwTopCopper.setVisibility(View.VISIBLE);
            imgVwBottomCopper.setVisibility(View.VISIBLE);
            imgVwTopFolic.setVisibility(View.VISIBLE);
            imgVwBottomFolic.setVisibility(View.VISIBLE);
            imgVwTopIodine.setVisibility(View.VISIBLE);
            imgVwBottomIodine.setVisibility(View.VISIBLE);
            imgVwTopIron.setVisibility(View.VISIBLE);
            imgVwBottomIron.setVisibility(View.VISIBLE);
            imgVwTopMagnese.setVisibility(View.VISIBLE);
            imgVwBottomMagnese.setVisibility(View.VISIBLE);
        } else {
            // In read-only mode no touch handler can dim a row, so all rows are set to full alpha
            // once here.
            relative_biotin.setAlpha((float) 1.0);
            relative_calcium.setAlpha((float) 1.0);
            relative_chloride.setAlpha((float) 1.0);
            relative_chromium.setAlpha((float) 1.0);
            relative_copper.setAlpha((float) 1.0);
            relative_folic.setAlpha((float) 1.0);
            relative_iodine.setAlpha((float) 1.0);
            relative_iron.setAlpha((float) 1.0);
            relative_magnesium.setAlpha((float) 1.0);

            // A disabled view does not pass touches to its OnTouchListener. In this mode clicked
            // therefore stays false and the watchers skip their work, and a disabled field takes
            // no text input, so no Done action comes from it.
            editt_text_Biotin.setEnabled(false);
            editt_text_calcium.setEnabled(false);
            editt_text_Chloride.setEnabled(false);
            editt_text_Chromium.setEnabled(false);
            editt_text_Copper.setEnabled(false);
            editt_text_Magnesium.setEnabled(false);
            editt_text_folic.setEnabled(false);
            editt_text_iodin.setEnabled(false);
            editt_text_Iron.setEnabled(false);
        }


    }

    /**
     * A click from any other view id falls through the switch without effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgVw_back_vitamin_one:
                // The keyboard is hidden before leaving the page so it does not stay open over
                // page 0.
                hideSoftKeyboard(getActivity());
                PersonalizeFragment.personalizeFragment.loadFragments(0);
                break;
            case R.id.btn_personalize_daily_vitamin0ne:
                showPersonalizePopup();
                break;
        }
    }


    /**
     * Opens UserInfoFragment as a full-screen dialog through the activity's support
     * FragmentManager, under the tag "dialog". setStyle must come before show because the style is
     * read when the dialog is created. The fragment must be attached, since getActivity() returns
     * null otherwise.
     */
    private void showPersonalizePopup() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        DialogFragment dialog = new UserInfoFragment();
        dialog.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        dialog.show(fm, "dialog");
    }

    /**
     * Static, so other code can call it with any activity. It uses the window token of the focused
     * view. With no focused view, or a null activity as after the fragment is detached, the
     * NullPointerException is caught and nothing happens.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException e) {

        }
    }

    /**
     * Allows or refuses each edit by checking the pattern against the text the edit would
     * produce. Returning null keeps the typed input as it is. Returning "" drops only the inserted
     * text, so deletions always go through.
     */
    public class DecimalDigitsInputFilter implements InputFilter {

        /**
         * Compiled once in the constructor and only read by filter.
         */
        Pattern mPattern;

        /**
         * digitsBeforeZero and digitsAfterZero bound the digits before and after the dot. With (3,
         * 1), "999.9" is accepted and "1000" is refused.
         */
        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // For (5, 2) the pattern is "[0-9]{0,5}+((\.[0-9]{0,2})?)||(\.)?". It matches up to
            // five digits with an optional dot and two decimals, the empty string, or a lone dot.
            mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?");
        }

        /**
         * Called for each change to the text, whether typed, pasted or set in code. source from
         * start to end is the new text, and dest from dstart to dend is the range it replaces.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The edit is applied to dest, so an insert at any position, a paste, or a value set by
            // setText is judged by the text it would produce.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            // matches() requires the whole result to fit one alternative, not just a prefix. The
            // possessive {0,5}+ never gives digits back, so a sixth digit has to match the dot
            // part and fails. Example: "3" typed after the "1" of "12.5" gives "132.5", which is
            // accepted, while "9" typed after the dot of "7.25" gives "7.925", which is refused.
            Matcher matcher = mPattern.matcher(result);
            // A result that does not match, such as "123456" or "12.345", is refused.
            if (end > start && !matcher.matches())
                return "";
            return null;
        }
    }

}
