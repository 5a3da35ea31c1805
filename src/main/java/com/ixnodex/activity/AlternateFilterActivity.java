/*
 * Presents a filter screen for alternative products: three toggle-controlled groups of nutrient or
 * ingredient rows, whose selections live in public static flags, plus three sort choices that
 * reorder the shared product list in GlobalSettings in place. On opening, and again on reset or
 * save, AlternateFilterAsyncTask sends all seventeen flags and prevData to a settings service,
 * copies the returned values back into the flags, builds the rows from them and sets the toggles
 * and panels. When prevData is empty, as after a save, that task chains into
 * AlternateListAsyncTask. That task refills productUsageDtoArrayList and lastUpdatedArrayList,
 * sorts by GlobalSettings.sortBy and updates the result counters here and on
 * ProductDetailActivity.activity. One progress dialog spans the chain: the first task shows it,
 * and whichever task ends the chain dismisses it.
 */
package com.ixnodex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixnodex.dto.AlternateFilterDto;
import com.ixnodex.dto.ProductDto;
import com.ixnodex.dto.ProductUsageDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;

import java.util.Collections;
import java.util.Comparator;

/**
 * The activity is the click listener for the back arrow, the three show/hide arrows and the text
 * buttons, while each filter row and toggle gets its own listener. Because the flags are static,
 * they outlive a finished instance within the same process, so a reopened screen starts from their
 * last values until the settings response overwrites them. Row taps and toggle changes only change
 * these flags locally; nothing reaches the server until reset or save starts a new settings
 * request.
 */
public class AlternateFilterActivity extends Activity implements View.OnClickListener {
    /**
     * isLoweramocuntof, isGreateramountof and isDoesnotcontainany mirror the three group toggles
     * and are written only by their change listeners and by reset. The other fourteen flags each
     * belong to one row and are flipped by row taps. All seventeen are sent as query values on
     * every settings request.
     */
    public static boolean isLoweramocuntof = false;
    public static boolean isCalories = false;
    public static boolean isTotalfat = false;
    public static boolean isSaturatedfat = false;
    public static boolean isCholestrol = false;
    public static boolean isCarbohydrates = false;
    public static boolean isSugar = false;
    public static boolean isSodium = false;
    /**
     * Group flag for the toggle over the Fiber, Protein and Whole Grains rows.
     */
    public static boolean isGreateramountof = false;
    public static boolean isFiber = false;
    public static boolean isProtein = false;
    public static boolean isWholegrain = false;
    /**
     * Group flag for the toggle over the four rows in doesNotContain.
     */
    public static boolean isDoesnotcontainany = false;
    public static boolean isPreservatives = false;
    public static boolean isArtificialingredients = false;
    public static boolean isTransfat = false;
    public static boolean isAddedsugars = false;

    /**
     * Both counter views show the size of GlobalSettings.productUsageDtoArrayList, and they are
     * set on opening and again when the list task finishes.
     */
    private TextView textViewResultsCount;
    private TextView textViewSeeResults;
    private TextView textViewReset;
    private TextView textViewSaveSearch;
    private TextView textViewNewest;
    private TextView textViewLastUpdated;
    private TextView textViewAlphabetical;
    /**
     * The three show/hide arrows carry a tag of "up" or "down" that onClick reads to decide
     * whether a tap expands or collapses the matching panel.
     */
    private ImageView imageViewBack;
    private ImageView imageViewShowHideLower;
    private ImageView imageViewShowHideGreater;
    private ImageView imageViewShowHideNoContains;
    private ToggleButton toggleButtonLower;
    private ToggleButton toggleButtonGreater;
    private ToggleButton toggleButtonNoContain;
    /**
     * Panels that receive the inflated rows; the render methods append to them and never clear
     * them, so only reset empties them.
     */
    private LinearLayout linearLayoutLower;
    private LinearLayout linearLayoutGreater;
    private LinearLayout linearLayoutNoContain;

    /**
     * Reassigned from the activity context before each row is inflated.
     */
    private LayoutInflater layoutInflater;
    /**
     * Last parsed settings response; its product part supplies the fourteen item values and the
     * three group values.
     */
    private AlternateFilterDto alternateFilterUsageDto;
    private ProductDto productDto;

    /**
     * Sent as the getprevious query value. It starts as "1" for each new instance, reset sets it
     * to "2", and save sets it to "". An empty value makes the settings task skip building rows
     * and hand on to the list task instead of dismissing the dialog.
     */
    private String prevData = "1";

    /**
     * Row labels, whose positions are the row tags. The order must match the clickedValue arrays
     * and the switch cases in the render methods; for example, "Sodium" at index 6 maps to
     * isSodium in case 6. "Cholestrol" is shown to users exactly as spelled.
     */
    private String[] lower = {"Calories", "Total Fat", "Saturated Fat", "Cholestrol", "Carbohydrates", "Sugar", "Sodium"};
    private String[] greater = {"Fiber", "Protein", "Whole Grains"};
    private String[] doesNotContain = {"Preservatives", "Artificial Ingredients", "Trans Fat", "Added Sugars"};

    /**
     * Shared by both tasks: each run of AlternateFilterAsyncTask replaces it in onPreExecute, and
     * the dismiss at the end of the chain acts on that latest dialog.
     */
    ProgressDialog progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, because every findViewById there looks up views
        // in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alternate_filter);
        initViews();
    }

    /**
     * Looks up the views, shows the current list size, reapplies the saved sort, registers click
     * listeners and starts the settings request. The toggle listeners are attached after execute,
     * but the task's onPostExecute runs later on the main thread, so they are in place when it
     * calls setChecked.
     */
    private void initViews() {
        imageViewShowHideLower = (ImageView) findViewById(R.id.imgVw_show_hide_lower_amount);
        imageViewShowHideGreater = (ImageView) findViewById(R.id.imgVw_show_hide_greater_amount);
        imageViewShowHideNoContains = (ImageView) findViewById(R.id.imgVw_show_hide_no_contains);
        toggleButtonLower = (ToggleButton) findViewById(R.id.toggle_btn_lower_amount);
        toggleButtonGreater = (ToggleButton) findViewById(R.id.toggle_btn_greater_amount);
        toggleButtonNoContain = (ToggleButton) findViewById(R.id.toggle_btn_no_contains);
        linearLayoutLower = (LinearLayout) findViewById(R.id.ll_lower_amount_content);
        linearLayoutGreater = (LinearLayout) findViewById(R.id.ll_greater_amount_content);
        linearLayoutNoContain = (LinearLayout) findViewById(R.id.ll_no_contains_content);
        imageViewBack = (ImageView) findViewById(R.id.imgVw_back_frm_alternate_filter);
        textViewResultsCount = (TextView) findViewById(R.id.txt_results_count);
        textViewSeeResults = (TextView) findViewById(R.id.txt_see_results);
        textViewReset = (TextView) findViewById(R.id.txt_reset);
        textViewSaveSearch = (TextView) findViewById(R.id.txt_save_search);
        textViewNewest = (TextView) findViewById(R.id.txt_newest);
        textViewLastUpdated = (TextView) findViewById(R.id.txt_last_updated);
        textViewAlphabetical = (TextView) findViewById(R.id.txt_alphabetical);

        // With twelve products in the shared list, these read "See 12 Results" and "12 Results".
        textViewSeeResults.setText("See " + GlobalSettings.productUsageDtoArrayList.size() + " " + "Results");
        textViewResultsCount.setText(GlobalSettings.productUsageDtoArrayList.size() + " " + "Results");

        // Calling onClick directly reapplies the stored choice before the click listeners exist:
        // case 1 and case 3 re-sort the shared list, and case 2 reloads it from
        // lastUpdatedArrayList. Any other value, such as 0, matches no case, so no sort runs and
        // all three labels keep their layout colours.
        switch (GlobalSettings.sortBy) {
            case 1:
                onClick(textViewNewest);
                break;
            case 2:
                onClick(textViewLastUpdated);
                break;
            case 3:
                onClick(textViewAlphabetical);
                break;
        }

        imageViewShowHideLower.setOnClickListener(this);
        imageViewShowHideGreater.setOnClickListener(this);
        imageViewShowHideNoContains.setOnClickListener(this);
        imageViewBack.setOnClickListener(this);
        textViewSaveSearch.setOnClickListener(this);
        textViewReset.setOnClickListener(this);
        textViewSeeResults.setOnClickListener(this);
        textViewNewest.setOnClickListener(this);
        textViewLastUpdated.setOnClickListener(this);
        textViewAlphabetical.setOnClickListener(this);

        // The first request goes out with prevData "1", so its response builds the rows and the
        // dialog is dismissed without loading the list.
        new AlternateFilterAsyncTask().execute();

        // Stores the toggle state in the group flag. Checking opens only this panel and hides the
        // other two; unchecking hides all three. In both branches, each other group's arrow is
        // dark and enabled only while its toggle is checked, and otherwise light and disabled so
        // its panel cannot be opened.
        toggleButtonLower.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isLoweramocuntof = isChecked;
                if (isChecked) {
                    imageViewShowHideLower.setImageResource(R.drawable.arrow_up);
                    imageViewShowHideLower.setEnabled(true);
                    linearLayoutLower.setVisibility(View.VISIBLE);
                    linearLayoutGreater.setVisibility(View.GONE);
                    linearLayoutNoContain.setVisibility(View.GONE);
                    // With the tag at "up", the next arrow tap in onClick collapses this panel.
                    imageViewShowHideLower.setTag("up");
                    // The other panels were just hidden, so an enabled arrow shows pointing down
                    // to offer expanding.
                    if (toggleButtonGreater.isChecked()) {
                        imageViewShowHideGreater.setImageResource(R.drawable.arrow_down);
                        imageViewShowHideGreater.setEnabled(true);
                    } else {
                        imageViewShowHideGreater.setImageResource(R.drawable.light_down_arrow);
                        imageViewShowHideGreater.setEnabled(false);
                    }
                    if (toggleButtonNoContain.isChecked()) {
                        imageViewShowHideNoContains.setImageResource(R.drawable.arrow_down);
                        imageViewShowHideNoContains.setEnabled(true);
                    } else {
                        imageViewShowHideNoContains.setImageResource(R.drawable.light_down_arrow);
                        imageViewShowHideNoContains.setEnabled(false);
                    }
                } else {
                    // A light, disabled arrow blocks opening the panel while the group is off,
                    // since a disabled view receives no clicks.
                    imageViewShowHideLower.setImageResource(R.drawable.light_down_arrow);
                    imageViewShowHideLower.setEnabled(false);
                    linearLayoutLower.setVisibility(View.GONE);
                    linearLayoutGreater.setVisibility(View.GONE);
                    linearLayoutNoContain.setVisibility(View.GONE);
                    imageViewShowHideLower.setTag("down");
                    if (toggleButtonGreater.isChecked()) {
                        imageViewShowHideGreater.setImageResource(R.drawable.arrow_down);
                        imageViewShowHideGreater.setEnabled(true);
                    } else {
                        imageViewShowHideGreater.setImageResource(R.drawable.light_down_arrow);
                        imageViewShowHideGreater.setEnabled(false);
                    }
                    if (toggleButtonNoContain.isChecked()) {
                        imageViewShowHideNoContains.setImageResource(R.drawable.arrow_down);
                        imageViewShowHideNoContains.setEnabled(true);
                    } else {
                        imageViewShowHideNoContains.setImageResource(R.drawable.light_down_arrow);
                        imageViewShowHideNoContains.setEnabled(false);
                    }
                }
            }
        });

        // Same rules as the lower toggle, applied to the greater group: checking opens only its
        // panel, unchecking hides all three, and the other two arrows follow their own toggles.
        toggleButtonGreater.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isGreateramountof = isChecked;
                if (isChecked) {
                    imageViewShowHideGreater.setEnabled(true);
                    linearLayoutLower.setVisibility(View.GONE);
                    linearLayoutGreater.setVisibility(View.VISIBLE);
                    linearLayoutNoContain.setVisibility(View.GONE);
                    imageViewShowHideGreater.setTag("up");
                    imageViewShowHideGreater.setImageResource(R.drawable.arrow_up);
                    if (toggleButtonLower.isChecked()) {
                        imageViewShowHideLower.setImageResource(R.drawable.arrow_down);
                        imageViewShowHideLower.setEnabled(true);
                    } else {
                        imageViewShowHideLower.setImageResource(R.drawable.light_down_arrow);
                        imageViewShowHideLower.setEnabled(false);
                    }
                    if (toggleButtonNoContain.isChecked()) {
                        imageViewShowHideNoContains.setImageResource(R.drawable.arrow_down);
                        imageViewShowHideNoContains.setEnabled(true);
                    } else {
                        imageViewShowHideNoContains.setImageResource(R.drawable.light_down_arrow);
                        imageViewShowHideNoContains.setEnabled(false);
                    }
                } else {
                    imageViewShowHideGreater.setImageResource(R.drawable.light_down_arrow);
                    imageViewShowHideGreater.setEnabled(false);
                    linearLayoutLower.setVisibility(View.GONE);
                    linearLayoutGreater.setVisibility(View.GONE);
                    linearLayoutNoContain.setVisibility(View.GONE);
                    imageViewShowHideGreater.setTag("down");
                    if (toggleButtonLower.isChecked()) {
                        imageViewShowHideLower.setImageResource(R.drawable.arrow_down);
                        imageViewShowHideLower.setEnabled(true);
                    } else {
                        imageViewShowHideLower.setImageResource(R.drawable.light_down_arrow);
                        imageViewShowHideLower.setEnabled(false);
                    }
                    if (toggleButtonNoContain.isChecked()) {
                        imageViewShowHideNoContains.setImageResource(R.drawable.arrow_down);
                        imageViewShowHideNoContains.setEnabled(true);
                    } else {
                        imageViewShowHideNoContains.setImageResource(R.drawable.light_down_arrow);
                        imageViewShowHideNoContains.setEnabled(false);
                    }
                }
            }
        });

        // Same rules again for the does-not-contain group, which stores its state in
        // isDoesnotcontainany.
        toggleButtonNoContain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isDoesnotcontainany = isChecked;
                if (isChecked) {
                    imageViewShowHideNoContains.setImageResource(R.drawable.arrow_up);
                    imageViewShowHideNoContains.setEnabled(true);
                    linearLayoutLower.setVisibility(View.GONE);
                    linearLayoutGreater.setVisibility(View.GONE);
                    linearLayoutNoContain.setVisibility(View.VISIBLE);
                    imageViewShowHideNoContains.setTag("up");
                    if (toggleButtonLower.isChecked()) {
                        imageViewShowHideLower.setImageResource(R.drawable.arrow_down);
                        imageViewShowHideLower.setEnabled(true);
                    } else {
                        imageViewShowHideLower.setImageResource(R.drawable.light_down_arrow);
                        imageViewShowHideLower.setEnabled(false);
                    }
                    if (toggleButtonGreater.isChecked()) {
                        imageViewShowHideGreater.setImageResource(R.drawable.arrow_down);
                        imageViewShowHideGreater.setEnabled(true);
                    } else {
                        imageViewShowHideGreater.setImageResource(R.drawable.light_down_arrow);
                        imageViewShowHideGreater.setEnabled(false);
                    }
                } else {
                    imageViewShowHideNoContains.setImageResource(R.drawable.light_down_arrow);
                    imageViewShowHideNoContains.setEnabled(false);
                    linearLayoutLower.setVisibility(View.GONE);
                    linearLayoutGreater.setVisibility(View.GONE);
                    linearLayoutNoContain.setVisibility(View.GONE);
                    imageViewShowHideNoContains.setTag("down");
                    if (toggleButtonLower.isChecked()) {
                        imageViewShowHideLower.setImageResource(R.drawable.arrow_down);
                        imageViewShowHideLower.setEnabled(true);
                    } else {
                        imageViewShowHideLower.setImageResource(R.drawable.light_down_arrow);
                        imageViewShowHideLower.setEnabled(false);
                    }
                    if (toggleButtonGreater.isChecked()) {
                        imageViewShowHideGreater.setImageResource(R.drawable.arrow_down);
                        imageViewShowHideGreater.setEnabled(true);
                    } else {
                        imageViewShowHideGreater.setImageResource(R.drawable.light_down_arrow);
                        imageViewShowHideGreater.setEnabled(false);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id for every view registered in initViews; a row tap never reaches
        // here because each row has its own listener.
        switch (v.getId()) {
            case R.id.imgVw_back_frm_alternate_filter:
                // Leaves without any request, so flags changed since the last request stay only in
                // the static fields.
                this.finish();
                break;

            // A "down" tag shows the panel and flips the tag to "up"; any other tag hides it and
            // sets "down". Taps arrive only while the arrow is enabled, that is, while the group
            // toggle is checked.
            case R.id.imgVw_show_hide_lower_amount:
                if (imageViewShowHideLower.getTag().toString().equalsIgnoreCase("down")) {
                    linearLayoutLower.setVisibility(View.VISIBLE);
                    imageViewShowHideLower.setImageResource(R.drawable.arrow_up);
                    imageViewShowHideLower.setTag("up");
                } else {
                    linearLayoutLower.setVisibility(View.GONE);
                    imageViewShowHideLower.setImageResource(R.drawable.arrow_down);
                    imageViewShowHideLower.setTag("down");
                }
                break;

            // Same tag-driven expand and collapse for the greater panel.
            case R.id.imgVw_show_hide_greater_amount:
                if (imageViewShowHideGreater.getTag().toString().equalsIgnoreCase("down")) {
                    linearLayoutGreater.setVisibility(View.VISIBLE);
                    imageViewShowHideGreater.setImageResource(R.drawable.arrow_up);
                    imageViewShowHideGreater.setTag("up");
                } else {
                    linearLayoutGreater.setVisibility(View.GONE);
                    imageViewShowHideGreater.setImageResource(R.drawable.arrow_down);
                    imageViewShowHideGreater.setTag("down");
                }
                break;

            // Same tag-driven expand and collapse for the does-not-contain panel.
            case R.id.imgVw_show_hide_no_contains:
                if (imageViewShowHideNoContains.getTag().toString().equalsIgnoreCase("down")) {
                    linearLayoutNoContain.setVisibility(View.VISIBLE);
                    imageViewShowHideNoContains.setImageResource(R.drawable.arrow_up);
                    imageViewShowHideNoContains.setTag("up");
                } else {
                    linearLayoutNoContain.setVisibility(View.GONE);
                    imageViewShowHideNoContains.setImageResource(R.drawable.arrow_down);
                    imageViewShowHideNoContains.setTag("down");
                }
                break;
            // Highlights the chosen label with white text on blue_dark and resets the others. It
            // then records choice 1 for later list loads and the next opening.
            case R.id.txt_newest:
                textViewNewest.setTextColor(getResources().getColor(R.color.white));
                textViewLastUpdated.setTextColor(getResources().getColor(R.color.blue_dark));
                textViewAlphabetical.setTextColor(getResources().getColor(R.color.blue_dark));
                textViewNewest.setBackgroundColor(getResources().getColor(R.color.blue_dark));
                textViewLastUpdated.setBackgroundColor(getResources().getColor(R.color.white));
                textViewAlphabetical.setBackgroundColor(getResources().getColor(R.color.white));
                GlobalSettings.sortBy = 1;
                //sort
                Collections.sort(GlobalSettings.productUsageDtoArrayList, new Comparator<ProductUsageDto>() {
                    @Override
                    public int compare(ProductUsageDto lhs, ProductUsageDto rhs) {
                        // Sorted ascending by whatever order the created-date type's compareTo
                        // defines, then reversed, so dates A < B < C end up as C, B, A, newest
                        // first.
                        return lhs.getCreatedDate().compareTo(rhs.getCreatedDate());
                    }
                });
                Collections.reverse(GlobalSettings.productUsageDtoArrayList);

                break;
            // Choice 2 applies no comparator; it copies lastUpdatedArrayList, which the list task
            // fills in the order the server returned.
            case R.id.txt_last_updated:
                textViewNewest.setTextColor(getResources().getColor(R.color.blue_dark));
                textViewLastUpdated.setTextColor(getResources().getColor(R.color.white));
                textViewAlphabetical.setTextColor(getResources().getColor(R.color.blue_dark));
                textViewNewest.setBackgroundColor(getResources().getColor(R.color.white));
                textViewLastUpdated.setBackgroundColor(getResources().getColor(R.color.blue_dark));
                textViewAlphabetical.setBackgroundColor(getResources().getColor(R.color.white));
                GlobalSettings.sortBy = 2;

                if (GlobalSettings.productUsageDtoArrayList.size() > 0) {
                    GlobalSettings.productUsageDtoArrayList.clear();
                }

                // This refills the list after the clear above, so the shared list again holds
                // exactly the server order, whatever sort was applied before.
                GlobalSettings.productUsageDtoArrayList.addAll(GlobalSettings.lastUpdatedArrayList);
                break;
            // Choice 3 sorts by product name using that value's own compareTo. Collections.sort is
            // stable, so equal names keep their previous relative order.
            case R.id.txt_alphabetical:
                textViewNewest.setTextColor(getResources().getColor(R.color.blue_dark));
                textViewLastUpdated.setTextColor(getResources().getColor(R.color.blue_dark));
                textViewAlphabetical.setTextColor(getResources().getColor(R.color.white));
                textViewNewest.setBackgroundColor(getResources().getColor(R.color.white));
                textViewLastUpdated.setBackgroundColor(getResources().getColor(R.color.white));
                textViewAlphabetical.setBackgroundColor(getResources().getColor(R.color.blue_dark));
                GlobalSettings.sortBy = 3;

                //sort
                Collections.sort(GlobalSettings.productUsageDtoArrayList, new Comparator<ProductUsageDto>() {
                    @Override
                    public int compare(ProductUsageDto lhs, ProductUsageDto rhs) {
                        return lhs.getProductName().compareTo(rhs.getProductName());
                    }
                });
                break;
            case R.id.txt_see_results:
                // The shared list was already sorted in place, so leaving is enough for the caller
                // to see the current order.
                finish();
                break;
            case R.id.txt_reset:
                // Clears all seventeen flags, so the following request sends false for every
                // filter.
                isLoweramocuntof = false;
                isCalories = false;
                isTotalfat = false;
                isSaturatedfat = false;
                isCholestrol = false;
                isCarbohydrates = false;
                isSugar = false;
                isSodium = false;
                isGreateramountof = false;
                isFiber = false;
                isProtein = false;
                isWholegrain = false;
                isDoesnotcontainany = false;
                isPreservatives = false;
                isArtificialingredients = false;
                isTransfat = false;
                isAddedsugars = false;
                // A non-empty prevData makes the settings task rebuild the rows and then dismiss
                // the dialog without loading the list.
                prevData = "2";
                // Without these calls, the render methods would append a second set of rows below
                // the old ones, because they add rows and never clear.
                linearLayoutLower.removeAllViews();
                linearLayoutGreater.removeAllViews();
                linearLayoutNoContain.removeAllViews();
                new AlternateFilterAsyncTask().execute();
                break;
            case R.id.txt_save_search:

                // The empty value sends the current flags, tells the settings task not to rebuild
                // rows that already exist, and makes it chain into the list task so the results
                // count reflects the saved filters.
                prevData = "";
                new AlternateFilterAsyncTask().execute();
                break;
        }
    }

    /**
     * Copies the seven flags into clickedValue once, so each row's starting check image reflects
     * the flags at build time only. Each row is inflated from list_item_alternate_filter, titled
     * from lower and tagged with its index; a tap flips the matching static flag and swaps the
     * image between checked_blue and checked_grey. Rows are appended to the given layout.
     */
    private void renderLowerListUI(String[] lower, final LinearLayout linearLayout) {

        boolean[] clickedValue = {isCalories, isTotalfat, isSaturatedfat, isCholestrol, isCarbohydrates, isSugar, isSodium};

        for (int i = 0; i < lower.length; i++) {
            layoutInflater = LayoutInflater.from(this);
            View convertView = layoutInflater.inflate(R.layout.list_item_alternate_filter, null);

            RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.rr_alternate_filter_content);
            TextView textViewTitle = (TextView) convertView.findViewById(R.id.txt_altertnate_filter_title);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imgVw_alternate_filter_selected);

            textViewTitle.setText(lower[i]);
            // The Integer tag is read back in the listener through toString and Integer.valueOf;
            // for example, tag 3 becomes "3", then 3, which flips isCholestrol.
            relativeLayout.setTag(i);

            /***
             * Loading the selected UI
             */
            if (clickedValue[i]) {
                // Unselected rows keep the image given in the row layout until their first tap.
                imageView.setImageResource(R.drawable.checked_blue);
            }

            // Rows whose flag is already true when built start blue, so their first tap clears the
            // flag and turns the image grey.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // v is the tapped RelativeLayout, and the search runs through it and its
                    // children to find that row's check image.
                    ImageView imgV = (ImageView) v.findViewById(R.id.imgVw_alternate_filter_selected);
                    int index = Integer.valueOf(v.getTag().toString());

                    // Tags run only from 0 to lower.length - 1, so each tap hits exactly one case.
                    switch (index) {
                        case 0:
                            isCalories = !isCalories;
                            if (isCalories) {
                                imgV.setImageResource(R.drawable.checked_blue);
                            } else {
                                imgV.setImageResource(R.drawable.checked_grey);
                            }
                            break;
                        case 1:
                            isTotalfat = !isTotalfat;
                            if (isTotalfat) {
                                imgV.setImageResource(R.drawable.checked_blue);
                            } else {
                                imgV.setImageResource(R.drawable.checked_grey);
                            }
                            break;
                        case 2:
                            isSaturatedfat = !isSaturatedfat;
                            if (isSaturatedfat) {
                                imgV.setImageResource(R.drawable.checked_blue);
                            } else {
                                imgV.setImageResource(R.drawable.checked_grey);
                            }
                            break;
                        case 3:
                            isCholestrol = !isCholestrol;
                            if (isCholestrol) {
                                imgV.setImageResource(R.drawable.checked_blue);
                            } else {
                                imgV.setImageResource(R.drawable.checked_grey);
                            }
                            break;
                        case 4:
                            isCarbohydrates = !isCarbohydrates;
                            if (isCarbohydrates) {
                                imgV.setImageResource(R.drawable.checked_blue);
                            } else {
                                imgV.setImageResource(R.drawable.checked_grey);
                            }
                            break;
                        case 5:
                            isSugar = !isSugar;
                            if (isSugar) {
                                imgV.setImageResource(R.drawable.checked_blue);
                            } else {
                                imgV.setImageResource(R.drawable.checked_grey);
                            }
                            break;
                        case 6:
                            isSodium = !isSodium;
                            if (isSodium) {
                                imgV.setImageResource(R.drawable.checked_blue);
                            } else {
                                imgV.setImageResource(R.drawable.checked_grey);
                            }
                            break;
                    }
                }
            });

            // The row is added at the end, so on-screen order follows the label array.
            linearLayout.addView(convertView);
        }

    }

    /**
     * Same row building and toggling as renderLowerListUI, with three rows: index 0 Fiber, 1
     * Protein, 2 Whole Grains.
     */
    private void renderGreaterListUI(String[] greater, final LinearLayout linearLayout) {
        // Snapshot taken once, so rows show the flags as they stood at build time.
        boolean[] clickedValue = {isFiber, isProtein, isWholegrain};

        for (int i = 0; i < greater.length; i++) {
            layoutInflater = LayoutInflater.from(this);
            View convertView = layoutInflater.inflate(R.layout.list_item_alternate_filter, null);

            RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.rr_alternate_filter_content);
            TextView textViewTitle = (TextView) convertView.findViewById(R.id.txt_altertnate_filter_title);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imgVw_alternate_filter_selected);

            textViewTitle.setText(greater[i]);
            relativeLayout.setTag(i);

            /***
             * Loading the selected UI
             */
            if (clickedValue[i]) {
                imageView.setImageResource(R.drawable.checked_blue);
            }

            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView imgV = (ImageView) v.findViewById(R.id.imgVw_alternate_filter_selected);
                    // The same tag-to-index conversion as in the lower list, covering 0 to 2.
                    int index = Integer.valueOf(v.getTag().toString());

                    switch (index) {
                        case 0:
                            isFiber = !isFiber;
                            if (isFiber) {
                                imgV.setImageResource(R.drawable.checked_blue);
                            } else {
                                imgV.setImageResource(R.drawable.checked_grey);
                            }
                            break;
                        case 1:
                            isProtein = !isProtein;
                            if (isProtein) {
                                imgV.setImageResource(R.drawable.checked_blue);
                            } else {
                                imgV.setImageResource(R.drawable.checked_grey);
                            }
                            break;
                        case 2:
                            isWholegrain = !isWholegrain;
                            if (isWholegrain) {
                                imgV.setImageResource(R.drawable.checked_blue);
                            } else {
                                imgV.setImageResource(R.drawable.checked_grey);
                            }
                            break;

                    }
                }
            });

            linearLayout.addView(convertView);
        }
    }

    /**
     * Same pattern with four rows: index 0 Preservatives, 1 Artificial Ingredients, 2 Trans Fat, 3
     * Added Sugars.
     */
    private void renderNoContentListUI(String[] doesNotContain, final LinearLayout linearLayout) {
        // Snapshot of the four flags, used only while building these rows.
        boolean[] clickedValue = {isPreservatives, isArtificialingredients, isTransfat, isAddedsugars};

        for (int i = 0; i < doesNotContain.length; i++) {
            layoutInflater = LayoutInflater.from(this);
            View convertView = layoutInflater.inflate(R.layout.list_item_alternate_filter, null);

            RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.rr_alternate_filter_content);
            TextView textViewTitle = (TextView) convertView.findViewById(R.id.txt_altertnate_filter_title);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imgVw_alternate_filter_selected);

            textViewTitle.setText(doesNotContain[i]);
            relativeLayout.setTag(i);

            /***
             * Loading the selected UI
             */
            if (clickedValue[i]) {
                imageView.setImageResource(R.drawable.checked_blue);
            }

            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView imgV = (ImageView) v.findViewById(R.id.imgVw_alternate_filter_selected);
                    // The same tag-to-index conversion, covering 0 to 3.
                    int index = Integer.valueOf(v.getTag().toString());
                    switch (index) {
                        case 0:
                            isPreservatives = !isPreservatives;
                            if (isPreservatives) {
                                imgV.setImageResource(R.drawable.checked_blue);
                            } else {
                                imgV.setImageResource(R.drawable.checked_grey);
                            }
                            break;
                        case 1:
                            isArtificialingredients = !isArtificialingredients;
                            if (isArtificialingredients) {
                                imgV.setImageResource(R.drawable.checked_blue);
                            } else {
                                imgV.setImageResource(R.drawable.checked_grey);
                            }
                            break;
                        case 2:
                            isTransfat = !isTransfat;
                            if (isTransfat) {
                                imgV.setImageResource(R.drawable.checked_blue);
                            } else {
                                imgV.setImageResource(R.drawable.checked_grey);
                            }
                            break;
                        case 3:
                            isAddedsugars = !isAddedsugars;
                            if (isAddedsugars) {
                                imgV.setImageResource(R.drawable.checked_blue);
                            } else {
                                imgV.setImageResource(R.drawable.checked_grey);
                            }
                            break;
                    }
                }
            });

            linearLayout.addView(convertView);
        }
    }

    /**
     * Sends the current filter flags and returns the saved settings, which onPostExecute applies
     * to the flags, rows, toggles and panels before either ending or chaining into the list task.
     */
    private class AlternateFilterAsyncTask extends AsyncTask<String, Void, String> {
        /**
         * Holds the raw response from doInBackground; onPostExecute uses its parameter rather than
         * this field.
         */
        String result = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the back key cannot dismiss it; it stays up until the end of the
            // chain, and the user cannot change filters while a request is running.
            progressDialog = new ProgressDialog(AlternateFilterActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Each boolean is turned into "true" or "false" by string concatenation, so calories
            // selected gives "&calories=true". deviceId and prevData are appended without
            // encoding, and an empty prevData ends the query with "&getprevious=". The response
            // text is returned as received.
            result = AppController.getInstance().getServiceManager().getInRFoodDataService().
                    getResponse("http://api.shop.example/shopapi/values/Get_SET_ISA_alternative_settings?loweramocuntof=" + isLoweramocuntof + "&calories="
                            + isCalories + "&totalfat=" + isTotalfat + "&saturatedfat=" + isSaturatedfat + "&cholestrol=" + isCholestrol + "&carbohydrates="
                            + isCarbohydrates + "&sugar=" + isSugar + "&sodium=" + isSodium + "&greateramountof=" + isGreateramountof + "&fiber=" + isFiber
                            + "&protein=" + isProtein + "&wholegrain=" + isWholegrain + "&doesnotcontainany=" + isDoesnotcontainany + "&preservatives=" + isPreservatives
                            + "&artificialingredients=" + isArtificialingredients + "&transfat=" + isTransfat + "&addedsugars=" + isAddedsugars + "&udid=" + GlobalSettings.deviceId + "&getprevious=" + prevData);
            // Logs the same query that was just sent, with the same flag values.
            Log.d("alt filter", "alt filter" + "http://api.shop.example/shopapi/values/Get_SET_ISA_alternative_settings?loweramocuntof=" + isLoweramocuntof + "&calories="
                    + isCalories + "&totalfat=" + isTotalfat + "&saturatedfat=" + isSaturatedfat + "&cholestrol=" + isCholestrol + "&carbohydrates="
                    + isCarbohydrates + "&sugar=" + isSugar + "&sodium=" + isSodium + "&greateramountof=" + isGreateramountof + "&fiber=" + isFiber
                    + "&protein=" + isProtein + "&wholegrain=" + isWholegrain + "&doesnotcontainany=" + isDoesnotcontainany + "&preservatives=" + isPreservatives
                    + "&artificialingredients=" + isArtificialingredients + "&transfat=" + isTransfat + "&addedsugars=" + isAddedsugars + "&udid=" + GlobalSettings.deviceId + "&getprevious=" + prevData);
            return result;

        }

        /**
         * On a non-empty response, the fourteen item flags are overwritten with the server's
         * values before any rows are built, because each render method reads the flags once at
         * build time. A null or empty response leaves flags and views as they were. A parse
         * exception is printed, and rows left missing are built from the current flags. In every
         * case, the dialog is dismissed or handed on below.
         */
        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            if (res != null) {
                try {

                    if (!res.equalsIgnoreCase("")) {
                        // Parses the response into a settings object whose product part holds both
                        // the item and the group values.
                        alternateFilterUsageDto = AppController.getInstance().getServiceManager().getInRFoodDataService().getAlternateFilter(res);
                        isCalories = alternateFilterUsageDto.getProduct().isCalories();
                        isTotalfat = alternateFilterUsageDto.getProduct().isTotal_fat();
                        isSaturatedfat = alternateFilterUsageDto.getProduct().isSaturated_fat();
                        isCholestrol = alternateFilterUsageDto.getProduct().isCholestrol();
                        isCarbohydrates = alternateFilterUsageDto.getProduct().isCarbohydrates();
                        isSugar = alternateFilterUsageDto.getProduct().isSugar();
                        isSodium = alternateFilterUsageDto.getProduct().isSodium();
                        isFiber = alternateFilterUsageDto.getProduct().isFiber();
                        isProtein = alternateFilterUsageDto.getProduct().isProtein();
                        isWholegrain = alternateFilterUsageDto.getProduct().isWhole_grain();
                        isPreservatives = alternateFilterUsageDto.getProduct().isPreservatives();
                        isArtificialingredients = alternateFilterUsageDto.getProduct().isArtificial_ingredients();
                        isTransfat = alternateFilterUsageDto.getProduct().isTrans_fat();
                        isAddedsugars = alternateFilterUsageDto.getProduct().isAdded_sugars();
                        // On save, the rows from the earlier build are still attached, and
                        // building here would add a duplicate set.
                        if (!prevData.equalsIgnoreCase("")) {
                            renderLowerListUI(lower, linearLayoutLower);
                            renderGreaterListUI(greater, linearLayoutGreater);
                            renderNoContentListUI(doesNotContain, linearLayoutNoContain);
                        }
                        // setChecked calls a toggle listener only when the state actually changes.
                        // Either way, the blocks below then set each panel and arrow straight from
                        // the response, so several panels can end up open at once. For example,
                        // with lower and greater both true, both panels are visible with up
                        // arrows, even though the greater listener alone would have hidden the
                        // lower one.
                        toggleButtonLower.setChecked(alternateFilterUsageDto.getProduct().isLower_amount_of());
                        toggleButtonGreater.setChecked(alternateFilterUsageDto.getProduct().isGreater_amount_of());
                        toggleButtonNoContain.setChecked(alternateFilterUsageDto.getProduct().isDoes_not_contain_any());

                        // A group that is off gets a hidden panel and a light, disabled arrow
                        // tagged "down"; a group that is on gets an open panel and an enabled up
                        // arrow tagged "up".
                        if (!alternateFilterUsageDto.getProduct().isLower_amount_of()) {
                            linearLayoutLower.setVisibility(View.GONE);
                            imageViewShowHideLower.setImageResource(R.drawable.light_down_arrow);
                            imageViewShowHideLower.setTag("down");
                            imageViewShowHideLower.setEnabled(false);
                        } else {
                            linearLayoutLower.setVisibility(View.VISIBLE);
                            imageViewShowHideLower.setImageResource(R.drawable.arrow_up);
                            imageViewShowHideLower.setTag("up");
                            imageViewShowHideLower.setEnabled(true);
                        }
                        if (!alternateFilterUsageDto.getProduct().isGreater_amount_of()) {
                            linearLayoutGreater.setVisibility(View.GONE);
                            imageViewShowHideGreater.setImageResource(R.drawable.light_down_arrow);
                            imageViewShowHideGreater.setTag("down");
                            imageViewShowHideGreater.setEnabled(false);
                        } else {
                            linearLayoutGreater.setVisibility(View.VISIBLE);
                            imageViewShowHideGreater.setImageResource(R.drawable.arrow_up);
                            imageViewShowHideGreater.setTag("up");
                            imageViewShowHideGreater.setEnabled(true);
                        }
                        if (!alternateFilterUsageDto.getProduct().isDoes_not_contain_any()) {
                            linearLayoutNoContain.setVisibility(View.GONE);
                            imageViewShowHideNoContains.setImageResource(R.drawable.light_down_arrow);
                            imageViewShowHideNoContains.setTag("down");
                            imageViewShowHideNoContains.setEnabled(false);
                        } else {
                            linearLayoutNoContain.setVisibility(View.VISIBLE);
                            imageViewShowHideNoContains.setImageResource(R.drawable.arrow_up);
                            imageViewShowHideNoContains.setTag("up");
                            imageViewShowHideNoContains.setEnabled(true);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The zero-child check prevents duplicate rows when the exception came after
                    // the rows were already built, for example from the setChecked calls.
                    if (!prevData.equalsIgnoreCase("") && linearLayoutLower.getChildCount() == 0) {
                        renderLowerListUI(lower, linearLayoutLower);
                        renderGreaterListUI(greater, linearLayoutGreater);
                        renderNoContentListUI(doesNotContain, linearLayoutNoContain);
                    }
                }
            }
            // Reached after every outcome above. An empty prevData passes the open dialog to the
            // list task to dismiss; otherwise it is dismissed here.
            if (prevData.equalsIgnoreCase("")) {
                new AlternateListAsyncTask().execute();
            } else {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Loads the alternative products for the product held by ProductDetailActivity.activity into
     * both shared lists, sorts them by the stored choice, and updates the counts here and on that
     * activity's badge view.
     */
    public class AlternateListAsyncTask extends AsyncTask<String, Void, String> {
        /**
         * Stays null when no request is made, which onPostExecute treats as an empty result.
         */
        private String result;

        /**
         * Shows nothing, because the settings task's dialog is still on screen and this task
         * dismisses it.
         */
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Both lists are cleared only when productUsageDtoArrayList is non-empty, so new
                // products replace old ones rather than adding to them.
                if (GlobalSettings.productUsageDtoArrayList.size() > 0) {
                    GlobalSettings.productUsageDtoArrayList.clear();
                    GlobalSettings.lastUpdatedArrayList.clear();
                }
                // A product name of the literal text "null" or an empty name skips the request,
                // leaving result null and the counts at zero.
                if (!ProductDetailActivity.activity.productName.equals("null")&& !ProductDetailActivity.activity.productName.equalsIgnoreCase("")) {
                        String proCat;
                        // An ampersand would otherwise end the productcat value and start a new
                        // query parameter. For example, "Snacks & Chips" is sent as "Snacks %26
                        // Chips", while spaces are passed through as they are.
                        if(ProductDetailActivity.activity.productCategory.contains("&")){
                            proCat=ProductDetailActivity.activity.productCategory.replace("&", "%26");
                        }else{
                            proCat=ProductDetailActivity.activity.productCategory;
                        }
                    result = AppController.getInstance().getServiceManager().getInRFoodDataService().
                            getResponse("http://api.shop.example/shopapi/values/Get_Alternativeproductlist?udid=" + GlobalSettings.deviceId + "&flimit=0&llimit=100&productcat=" + proCat + "&productflag=" + ProductDetailActivity.activity.productFlag + "&productid=" + ProductDetailActivity.activity.productId);
                    System.out.println("http://api.shop.example/shopapi/values/Get_Alternativeproductlist?udid=" + GlobalSettings.deviceId + "&flimit=0&llimit=100&productcat=" + proCat + "&productflag=" + ProductDetailActivity.activity.productFlag + "&productid=" + ProductDetailActivity.activity.productId);
                }


            } catch (Exception e) {
                // Any exception is printed, and result keeps whatever was assigned before it, null
                // if the request was never sent.
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            System.out.println("Alternate list: " + res);
            try {


                // A missing or empty body or one of these exact bodies counts as no products, and
                // all three counters are set to 0. The comparison ignores case but needs the exact
                // text, spacing included.
                if (res != null && !res.equalsIgnoreCase("") && !res.equalsIgnoreCase("{\"Products\":\"category name is empty.\"}") && !res.equalsIgnoreCase("{\"Product\":[]}") && !res.equalsIgnoreCase("{\"Products\":[]}") && !res.equalsIgnoreCase("{\"Message\":\"An error has occurred.\"}")) {
                    // Parses the body into a product list.
                    productDto = AppController.getInstance().getServiceManager().getInRFoodDataService().getProductList(res);
                    // A parsed list with no products sets the counters to 0.
                    if (productDto.getProducts().size() > 0) {
                        // Both lists receive the same products. lastUpdatedArrayList keeps the
                        // server order for the last-updated choice, while productUsageDtoArrayList
                        // is reordered below.
                        GlobalSettings.productUsageDtoArrayList.addAll(productDto.getProducts());
                        GlobalSettings.lastUpdatedArrayList.addAll(productDto.getProducts());
                        // Mirrors the onClick sorts. Choice 2, or any other value, leaves the
                        // server order.
                        if (GlobalSettings.sortBy == 3) {
                            Collections.sort(GlobalSettings.productUsageDtoArrayList, new Comparator<ProductUsageDto>() {
                                @Override
                                public int compare(ProductUsageDto lhs, ProductUsageDto rhs) {
                                    return lhs.getProductName().compareTo(rhs.getProductName());
                                }
                            });
                        } else if (GlobalSettings.sortBy == 1) {
                            Collections.sort(GlobalSettings.productUsageDtoArrayList, new Comparator<ProductUsageDto>() {
                                        @Override
                                        public int compare(ProductUsageDto lhs, ProductUsageDto rhs) {
                                            return lhs.getCreatedDate().compareTo(rhs.getCreatedDate());
                                        }
                                    }

                            );
                            Collections.reverse(GlobalSettings.productUsageDtoArrayList);
                        }
                        Log.d("alt count", "alt count" + GlobalSettings.productUsageDtoArrayList.size());
                        // With 5 products, the badge reads "5" and this screen shows "See 5
                        // Results" and "5 Results".
                        ProductDetailActivity.activity.textViewAlternateBatch.setText(""+(GlobalSettings.productUsageDtoArrayList.size()));
                        textViewSeeResults.setText("See " + GlobalSettings.productUsageDtoArrayList.size() + " " + "Results");
                        textViewResultsCount.setText(GlobalSettings.productUsageDtoArrayList.size() + " " + "Results");
                    } else {
                        // The zero badge has a space on each side, " 0 ", unlike the bare count
                        // shown when products exist.
                        ProductDetailActivity.activity.textViewAlternateBatch.setText(" "+0+" ");
                        textViewSeeResults.setText("See " + 0 + " " + "Results");
                        textViewResultsCount.setText(0 + " " + "Results");
                    }
                } else {
                    ProductDetailActivity.activity.textViewAlternateBatch.setText(" "+0+" ");
                    textViewSeeResults.setText("See " + 0 + " " + "Results");
                    textViewResultsCount.setText(0 + " " + "Results");
                }
            } catch (Exception e) {
                // Only printed; if the failure happens before any setText, the counters keep their
                // earlier text.
                e.printStackTrace();
            }
            // Runs after the try block whatever happened there, ending the chain that the settings
            // task's onPreExecute started.
            progressDialog.dismiss();
        }
    }

}
