/*
 * Shows a nutrition-facts label for the product held by ProductFragment, with every amount scaled
 * by a serving count the user types into an edit field. initViews binds the views, reads the
 * shared product and the count from GlobalSettings, and fills the fixed rows through nutrition()
 * and a list of vitamin and mineral rows through loadVitamins(). Each valid edit runs
 * afterTextChanged, which stores the new count back into GlobalSettings, removes the vitamin rows
 * added last time and runs both builders again. The three convertion helpers do all the scaling,
 * so one shared servingCount field decides every figure on the screen.
 */
package com.ixnodex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnodex.activity.R;
import com.ixnodex.dto.ProductDetailDto;
import com.ixnodex.dto.VitaminDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.utils.Utils;

import java.util.ArrayList;

/**
 * The fragment is its own TextWatcher, so afterTextChanged can detach and reattach the listener by
 * passing this, and the edit field only ever has this one watcher from this class.
 */
public class LabelFragment extends Fragment implements TextWatcher {

    /**
     * Root view from R.layout.label; every findViewById in initViews searches under it, so it must
     * be set before initViews runs.
     */
    private View parentView;
    private TextView textViewServingPerContainer, textViewServingsize,textViewCalorie,textViewDvTotalFat,textViewTotalFat,textViewDvSatFat,textViewSatFat,textViewDvTrans,textViewTrans,textViewDvCholestrol,textViewCholestrol,textViewDvSodium,textViewSodium,textViewDvPotassium,textViewPotassium;
    private TextView textViewDvTotalCarbs,textViewTotalCarbs,textViewDvFiber,textViewFiber,textViewDVSugar,textViewSugar,textViewDvSugarAlcohol,textViewSugarAlcohol;
    private TextView textViewDvProtein, textViewProtein;
    private LinearLayout linearLayoutMain;
    /**
     * Shared reference read from ProductFragment in initViews; every builder and helper reads the
     * product's details through it and assumes it is not null.
     */
    private ProductDetailDto productDetailDto;
    private ArrayList<VitaminDto> vitaminDtoArrayList = new ArrayList<VitaminDto>();
    private LayoutInflater layoutInflater;
    /**
     * Multiplier used by convertionLabel, convertionServingSize, convertionDv and the vitamin
     * percentages; initViews replaces the default 1.0 with GlobalSettings.servingCount, and
     * afterTextChanged replaces it on each accepted edit.
     */
    private double servingCount = 1.0;
    private EditText editTextLabel;

    // Number of vitamin rows currently appended to the main layout
    private int removeView;

    public LabelFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        parentView = inflater.inflate(R.layout.label, container, false);

        initViews();
        return parentView;
    }

    private void initViews() {
        linearLayoutMain = (LinearLayout) parentView.findViewById(R.id.ll_label_main);
        linearLayoutMain.requestFocus();
        editTextLabel = (EditText) parentView.findViewById(R.id.edtxt_label);
        textViewServingPerContainer = (TextView) parentView.findViewById(R.id.txt_label_per_container);
        textViewServingsize = (TextView) parentView.findViewById(R.id.txt_label_serving_size);
        textViewCalorie = (TextView) parentView.findViewById(R.id.txt_label_calorie);
        textViewDvTotalFat = (TextView) parentView.findViewById(R.id.txt_label_dv_total_fat);
        textViewTotalFat = (TextView) parentView.findViewById(R.id.txt_label_total_fat);
        textViewDvSatFat = (TextView) parentView.findViewById(R.id.txt_label_dv_saturated_fat);
        textViewSatFat = (TextView) parentView.findViewById(R.id.txt_label_saturated_fat);
        textViewDvTrans = (TextView) parentView.findViewById(R.id.txt_label_dv_trans_fat);
        textViewTrans = (TextView) parentView.findViewById(R.id.txt_label_trans_fat);
        textViewDvCholestrol = (TextView) parentView.findViewById(R.id.txt_label_dv_cholestrol);
        textViewCholestrol = (TextView) parentView.findViewById(R.id.txt_label_cholestrol);
        textViewDvSodium = (TextView) parentView.findViewById(R.id.txt_label_dv_sodium);
        textViewSodium = (TextView) parentView.findViewById(R.id.txt_label_sodium);
        textViewDvPotassium = (TextView) parentView.findViewById(R.id.txt_label_dv_potassium);
        textViewPotassium = (TextView) parentView.findViewById(R.id.txt_label_potassium);
        textViewDvTotalCarbs = (TextView) parentView.findViewById(R.id.txt_label_dv_total_carbs);
        textViewTotalCarbs = (TextView) parentView.findViewById(R.id.txt_label_total_carbs);
        textViewDvFiber = (TextView) parentView.findViewById(R.id.txt_label_dv_fiber);
        textViewFiber = (TextView) parentView.findViewById(R.id.txt_label_fiber);
        textViewDVSugar = (TextView) parentView.findViewById(R.id.txt_label_dv_sugar);
        textViewSugar = (TextView) parentView.findViewById(R.id.txt_label_sugar);
        textViewDvSugarAlcohol = (TextView) parentView.findViewById(R.id.txt_label_dv_sugar_alcohol);
        textViewSugarAlcohol = (TextView) parentView.findViewById(R.id.txt_label_sugar_alcohol);
        textViewDvProtein = (TextView) parentView.findViewById(R.id.txt_label_dv_protein);
        textViewProtein = (TextView) parentView.findViewById(R.id.txt_label_protein);

        // The saved count is written into the field before the watcher is attached on the next
        // line, so this setText does not start a rebuild; a rebuild here would also run before
        // productDetailDto is assigned below.
        editTextLabel.setText(String.valueOf(GlobalSettings.servingCount));

        editTextLabel.addTextChangedListener(this);

        // Takes the product from the static fragment field of ProductFragment, so that instance
        // must already exist when this view is created, or this line throws.
        productDetailDto = ProductFragment.fragment.productDetailDto;
        servingCount = GlobalSettings.servingCount;

        // Handles only the Enter key-down; returning true consumes that event, and every other key
        // returns false so the field handles it normally.
        editTextLabel.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Fall back to one serving on an empty or zero entry
                    if(editTextLabel.getText().toString().equalsIgnoreCase("0") || editTextLabel.getText().toString().equalsIgnoreCase("0.0") || editTextLabel.getText().toString().equalsIgnoreCase("00.0") || editTextLabel.getText().toString().equalsIgnoreCase("")){
                        editTextLabel.setText("1.0");
                    }
                    // After Enter the input filters from Utils are applied again, the cursor is
                    // hidden until the next click and the soft keyboard is closed.
                    editTextLabel.setFilters(Utils.filter());
                    editTextLabel.setCursorVisible(false);
                    Utils.hideSoftKeyboard(getActivity());
                    return true;
                }
                return false;
            }
        });

        editTextLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click clears the field for fresh typing. The resulting empty text is ignored
                // by afterTextChanged, so the label keeps showing the previous count until a new
                // number is typed.
                editTextLabel.setCursorVisible(true);
                editTextLabel.setText("");
            }
        });

        // Any parse failure in the two builders is caught and printed here so view creation still
        // finishes; fixed rows already written stay on screen, and no vitamin rows are added if
        // loadVitamins fails before setVitaminLayout.
        try {
            if (productDetailDto != null) {
                nutrition();

                loadVitamins(servingCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs each time the fragment stops and writes the fixed value 4 into the shared
     * GlobalSettings field after the superclass call.
     */
    @Override
    public void onStop() {
        super.onStop();
        GlobalSettings.productDetailFragment=4;
    }

    /**
     * Writes the fixed rows of the label from the product details, each scaled by servingCount.
     * The try sits inside the loop, so a bad value stops the remaining rows of that pass but
     * leaves the rows written before it.
     */
    private void nutrition() {
        ArrayList<String> strings = new ArrayList<>();
        for (int j = 0; j < 10; j++) {
            try {
                // A servings-per-container value of "0" or an empty string shows a dash before the
                // per-container text; any other value is shown as stored, without scaling.
                if (productDetailDto.getProductDetails().getServingPerContainer().equalsIgnoreCase("0") || productDetailDto.getProductDetails().getServingPerContainer().equalsIgnoreCase("")) {
                    textViewServingPerContainer.setText("- "+getResources().getString(R.string.per_container));
                }else{
                    textViewServingPerContainer.setText(productDetailDto.getProductDetails().getServingPerContainer() + " "+getResources().getString(R.string.per_container));
                }
                // The serving size is scaled with two decimals; for example "30" with servingCount
                // 1.5 gives "45.00", followed by the stored unit.
                textViewServingsize.setText(convertionServingSize(productDetailDto.getProductDetails().getServingSize()) + " " + productDetailDto.getProductDetails().getServingSizeUnit());
                // Calories containing a dash are shown as just "-"; otherwise convertionLabel
                // scales them to a whole number, for example "120" times 2 gives "240". The ".00"
                // removal has no effect because that helper never returns decimals.
                if (productDetailDto.getProductDetails().getCalories().contains("-")) {
                    textViewCalorie.setText("-");
                } else {
                    textViewCalorie.setText(convertionLabel(productDetailDto.getProductDetails().getCalories()).replace(".00", ""));
                }
                // Each daily-value percentage goes through convertionDv, which keeps two decimals,
                // then ".00" is removed. For example 12.5 times 2 gives "25.00", shown as "25%",
                // while 12.25 times 1 stays "12.25%".
                textViewDvTotalFat.setText((convertionDv(productDetailDto.getProductDetails().getPerTotalFats())).replace(".00", "")  + "%");
                // Gram and milligram amounts go through convertionLabel and are rounded to whole
                // numbers, for example "4.4" times 2 gives 8.8, shown as "9".
                textViewTotalFat.setText("Total Fat " + convertionLabel(productDetailDto.getProductDetails().getTotalFats()) + " g");

                textViewDvSatFat.setText((convertionDv(productDetailDto.getProductDetails().getPerSat())).replace(".00", "")  + "%");
                textViewSatFat.setText("Saturated Fat " + convertionLabel(productDetailDto.getProductDetails().getSat()) + " g");
                textViewDvTrans.setText((convertionDv(productDetailDto.getProductDetails().getPerTrans())).replace(".00", "") + "%");
                textViewTrans.setText("Trans Fat " + convertionLabel(productDetailDto.getProductDetails().getTrans()) + " g");
                textViewDvCholestrol.setText((convertionDv(productDetailDto.getProductDetails().getPerCholestrol())).replace(".00", "") + "%");
                textViewCholestrol.setText("Cholestrol " + convertionLabel(productDetailDto.getProductDetails().getCholestrol()) + " mg");
                textViewDvSodium.setText((convertionDv(productDetailDto.getProductDetails().getPerSodium())).replace(".00", "") + "%");
                textViewSodium.setText("Sodium " + convertionLabel(productDetailDto.getProductDetails().getSodium()) + " mg");

                textViewDvPotassium.setText((convertionDv(productDetailDto.getProductDetails().getPerPattassium())).replace(".00", "") + "%");
                textViewPotassium.setText("Potassium " + convertionLabel(productDetailDto.getProductDetails().getPattassium()) + " mg");

                textViewDvTotalCarbs.setText((convertionDv(productDetailDto.getProductDetails().getPerCarbohydrates())).replace(".00", "") + "%");
                textViewTotalCarbs.setText("Total Carbs " + convertionLabel(productDetailDto.getProductDetails().getCarbohydrates()) + " g");

                textViewDvFiber.setText((convertionDv(productDetailDto.getProductDetails().getPerFiber())).replace(".00", "") + "%");
                textViewFiber.setText("Dietary Fiber " + convertionLabel(productDetailDto.getProductDetails().getFiber()) + " g");

                textViewDVSugar.setText((convertionDv(productDetailDto.getProductDetails().getPerSugar())).replace(".00", "") + "%");
                textViewSugar.setText("Sugars " + convertionLabel(productDetailDto.getProductDetails().getSugar()) + " g");

                textViewDvProtein.setText((convertionDv(productDetailDto.getProductDetails().getPerProtein())).replace(".00", "") + "%");
                textViewProtein.setText("Protein " + convertionLabel(productDetailDto.getProductDetails().getProtein()) + " g");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds one VitaminDto for each of 26 fixed nutrients in switch order, keeps only those with
     * a stored amount, and passes the survivors to setVitaminLayout in that same order. A null or
     * non-numeric amount in any case except Niacin makes Double.parseDouble throw, which leaves
     * this method before any row is added.
     */
    private void loadVitamins(double servingCount) {
        VitaminDto vitaminDto;
        ArrayList<VitaminDto> vitaminArr = new ArrayList<VitaminDto>();
        ArrayList<VitaminDto> vitaminDtoArrayList = new ArrayList<VitaminDto>();
        int count = 0;
        for (int i = 0; i < 26; i++) {
            switch (i) {
                case 0:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Vitamin A");

                    // The percentage is servingCount times the stored per-value divided by the
                    // serving size, rounded to a whole number; for example count 2, per-value 10
                    // and serving size "4" give 5.0, shown as "5%". A serving size of "0" makes
                    // the quotient infinite or NaN, which the format prints as text rather than a
                    // number.
                    double VitaminA = (servingCount * productDetailDto.getProductDetails().getPerVitaminA());
                    VitaminA = VitaminA / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", VitaminA) + "%");

                    // vitaminPer holds the amount scaled by servingCount and rounded through
                    // convertionLabel, then parsed back to a double. vitamin keeps the raw stored
                    // string, which the filter below uses.
                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getVitaminA())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getVitaminA());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 1:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Vitamin B6");

                    double VitaminB6 = (servingCount * productDetailDto.getProductDetails().getPerVitaminB6());
                    VitaminB6 = VitaminB6 / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (VitaminB6)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getVitaminB6())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getVitaminB6());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 2:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Vitamin B1");
                    double VitaminB1 = (servingCount * productDetailDto.getProductDetails().getPerVitaminB1());
                    VitaminB1 = VitaminB1 / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (VitaminB1)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getVitaminB1())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getVitaminB1());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 3:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Vitamin B2");

                    double VitaminB2 = (servingCount * productDetailDto.getProductDetails().getPerVitaminB2());
                    VitaminB2 = VitaminB2 / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (VitaminB2)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getVitaminB2())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getVitaminB2());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 4:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Vitamin B3");
                    double VitaminB3 = (servingCount * productDetailDto.getProductDetails().getPerVitaminB3());
                    VitaminB3 = VitaminB3 / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (VitaminB3)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getVitaminB3())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getVitaminB3());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 5:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Vitamin B12");
                    double VitaminB12 = (servingCount * productDetailDto.getProductDetails().getPerVitaminB12());
                    VitaminB12 = VitaminB12 / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (VitaminB12)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getVitaminB12())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getVitaminB12());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 6:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Vitamin C");
                    double VitaminC = (servingCount * productDetailDto.getProductDetails().getPerVitaminC());
                    VitaminC = VitaminC / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (VitaminC)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getVitaminC())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getVitaminC());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 7:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Vitamin D");
                    double VitaminD = (servingCount * productDetailDto.getProductDetails().getPerVitaminD());
                    VitaminD = VitaminD / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (VitaminD)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getVitaminD())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getVitaminD());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 8:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Vitamin E");
                    double VitaminE = (servingCount * productDetailDto.getProductDetails().getPerVitaminE());
                    VitaminE = VitaminE / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (VitaminE)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getVitaminE())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getVitaminE());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 9:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Vitamin K");
                    double VitaminK = (servingCount * productDetailDto.getProductDetails().getPerVitaminK());
                    VitaminK = VitaminK / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (VitaminK)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getVitaminK())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getVitaminK());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 10:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Pantothenic Acid");
                    double PantothenicAcid = (servingCount * productDetailDto.getProductDetails().getPerPantothenicAcid());
                    PantothenicAcid = PantothenicAcid / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (PantothenicAcid)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getPantothenicAcid())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getPantothenicAcid());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 11:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Folic Acid");
                    double FolicAcid = (servingCount * productDetailDto.getProductDetails().getPerFolicAcid());
                    FolicAcid = FolicAcid / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (FolicAcid)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getFolicAcid())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getFolicAcid());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 12:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Niacin");
                    double Niacin = (servingCount * productDetailDto.getProductDetails().getPerNiacin());
                    Niacin = Niacin / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (Niacin)) + "%");

                    // Niacin alone is checked for null and the text "null" before parsing; in
                    // those cases vitaminPer keeps the VitaminDto default, and the row is later
                    // dropped by the filter because its raw value is null or "null".
                    if (productDetailDto.getProductDetails().getNiacin() != null && !productDetailDto.getProductDetails().getNiacin().equalsIgnoreCase("null") && !productDetailDto.getProductDetails().getNiacin().equals("null")) {
                        vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getNiacin())));
                    }
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getNiacin());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 13:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Biotin");
                    double Biotin = (servingCount * productDetailDto.getProductDetails().getPerBiotin());
                    Biotin = Biotin / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (Biotin)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getBiotin())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getBiotin());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 14:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Calcium");
                    double Calcium = (servingCount * productDetailDto.getProductDetails().getPerCalcium());
                    Calcium = Calcium / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (Calcium)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getCalcium())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getCalcium());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 15:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Copper");
                    double Copper = (servingCount * productDetailDto.getProductDetails().getPerCopper());
                    Copper = Copper / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (Copper)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getCopper())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getCopper());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 16:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Iodine");
                    double Iodine = (servingCount * productDetailDto.getProductDetails().getPerIodine());
                    Iodine = Iodine / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (Iodine)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getIodine())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getIodine());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 17:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Iron");
                    double Iron = (servingCount * productDetailDto.getProductDetails().getPerIron());
                    Iron = Iron / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (Iron)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getIron())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getIron());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 18:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Magnesium");
                    double Magnesium = (servingCount * productDetailDto.getProductDetails().getPerMagnesium());
                    Magnesium = Magnesium / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (Magnesium)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getMagnesium())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getMagnesium());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 19:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Maganese");
                    double Maganese = (servingCount * productDetailDto.getProductDetails().getPerMaganese());
                    Maganese = Maganese / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (Maganese)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getMaganese())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getMaganese());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 20:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Molybdenum");
                    double Molybdenum = (servingCount * productDetailDto.getProductDetails().getPerMolybdenum());
                    Molybdenum = Molybdenum / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    // Unlike the other rows, Molybdenum's value shows the raw, unscaled stored
                    // amount with "mg" and a line break before the percentage, for example "25mg"
                    // above "50%".
                    vitaminDto.setVitaminValue(productDetailDto.getProductDetails().getMolybdenum() + "mg\n" + String.format("%.0f", (Molybdenum)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getMolybdenum())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getMolybdenum());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 21:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Phosphorus");
                    double Phosphorus = (servingCount * productDetailDto.getProductDetails().getPerPhosphorus());
                    Phosphorus = Phosphorus / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (Phosphorus)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getPhosphorus())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getPhosphorus());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 22:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Selenium");
                    double Selenium = (servingCount * productDetailDto.getProductDetails().getPerSelenium());
                    Selenium = Selenium / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (Selenium)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getSelenium())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getSelenium());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 23:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Zinc");
                    double Zinc = (servingCount * productDetailDto.getProductDetails().getPerZinc());
                    Zinc = Zinc / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (Zinc)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getZinc())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getZinc());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 24:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Chloride");
                    double Chloride = (servingCount * productDetailDto.getProductDetails().getPerChloride());
                    Chloride = Chloride / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (Chloride)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getChloride())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getChloride());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;
                case 25:
                    vitaminDto = new VitaminDto();
                    vitaminDto.setVitaminName("Chrominum");
                    double Chrominum = (servingCount * productDetailDto.getProductDetails().getPerChrominum());
                    Chrominum = Chrominum / Double.parseDouble(productDetailDto.getProductDetails().getServingSize());
                    vitaminDto.setVitaminValue(String.format("%.0f", (Chrominum)) + "%");

                    vitaminDto.setVitaminPer(Double.parseDouble(convertionLabel(productDetailDto.getProductDetails().getChrominum())));
                    vitaminDto.setVitamin(productDetailDto.getProductDetails().getChrominum());

                    vitaminDtoArrayList.add(vitaminDto);
                    break;

                default:
                    break;
            }
        }

        // Keep only vitamins that have a non-zero value
        for (int k = 0; k < vitaminDtoArrayList.size(); k++) {
            // The check compares the raw string, so only null, "null", "0.00" and "0" (ignoring
            // case) are dropped; other spellings of zero, such as "0.0", still produce a row.
            if (vitaminDtoArrayList.get(k).getVitamin() != null && !vitaminDtoArrayList.get(k).getVitamin().equals("null") && !vitaminDtoArrayList.get(k).getVitamin().equalsIgnoreCase("0.00") && !vitaminDtoArrayList.get(k).getVitamin().equalsIgnoreCase("0")) {
                vitaminArr.add(vitaminDtoArrayList.get(k));
                count++;
            }
        }

        setVitaminLayout(vitaminArr);
        Log.d("Arr", "Arr" + vitaminArr.size());
    }

    /**
     * Inflates one R.layout.label_vitamin row per kept nutrient and appends it to the end of
     * linearLayoutMain, so the vitamin rows are always its trailing children and afterTextChanged
     * can remove them from the end.
     */
    private void setVitaminLayout(ArrayList<VitaminDto> vitaminArr) {
        // This is recorded before the rows are added, so that afterTextChanged knows how many
        // trailing children to remove on the next rebuild. If loadVitamins throws before reaching
        // this call, the count set by the caller stays in effect.
        removeView = vitaminArr.size();
        for (int j = 0; j < vitaminArr.size(); j++) {
            layoutInflater = LayoutInflater.from(getActivity());
            // Inflating with a null parent gives the row no layout params of its own; addView then
            // gives it the container's default params.
            View view = layoutInflater.inflate(R.layout.label_vitamin, null);
            TextView textViewDvVitamin = (TextView) view.findViewById(R.id.txt_vitamin_dv);
            TextView textViewVitamin = (TextView) view.findViewById(R.id.txt_vitamin);
            // The name line shows the nutrient name followed by its scaled amount, and the second
            // text view shows the percentage string built in loadVitamins.
            textViewVitamin.setText(vitaminArr.get(j).getVitaminName() + " " + vitaminArr.get(j).getVitaminPer());
            textViewDvVitamin.setText(vitaminArr.get(j).getVitaminValue());
            Log.d("Count Before: ", "Count Before: " + linearLayoutMain.getChildCount());
            linearLayoutMain.addView(view);
            Log.d("Count After: ", "Count After: " + linearLayoutMain.getChildCount());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Before each edit the input filters from Utils are set on the field again, so they are in
        // place for every change, including programmatic setText calls while the watcher is
        // attached.
        editTextLabel.setFilters(Utils.filter());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    /**
     * Skips an empty field, a lone "." and any text ending in "." (such as "2." while typing), so
     * Double.parseDouble only sees text that is complete so far. Text the filters let through that
     * is not a number still throws here, outside any try.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!editTextLabel.getText().toString().equalsIgnoreCase("")) {
            if (!editTextLabel.getText().toString().equalsIgnoreCase(".")) {
                if (editTextLabel.getText().toString().charAt(editTextLabel.getText().toString().length() - 1) != '.') {
                    // The new count is saved to GlobalSettings before the range check, so other
                    // screens see it even in the branch that resets it below.
                    servingCount = Double.parseDouble(editTextLabel.getText().toString());
                    GlobalSettings.servingCount = servingCount;
                    // Counts up to 99.99 rebuild the label in place; for example typing "2"
                    // doubles every scaled figure compared with "1".
                    if (servingCount <= 99.99) {
                        // Drop the vitamin rows added last time before rebuilding them
                        for (int l = 0; l < removeView; l++) {
                            int v= linearLayoutMain.getChildCount();
                            linearLayoutMain.removeViewAt(v - 1);
                            Log.d("Del", "Del" + v + " deleted");
                        }
                        // Reset to zero before rebuilding, so if loadVitamins fails before
                        // setVitaminLayout, the next edit does not remove fixed rows of the label.
                        removeView = 0;
                        try {
                            nutrition();

                            loadVitamins(servingCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // For counts above 99.99, such as "150", the field is reset to "1.0" with
                        // this watcher detached so the setText does not re-enter this method. The
                        // count and GlobalSettings are set to 1.0, the watcher is reattached, and
                        // one explicit call runs the normal rebuild for a single serving.
                        editTextLabel.removeTextChangedListener(LabelFragment.this);
                        editTextLabel.setText("1.0");
                        servingCount = Double.parseDouble(editTextLabel.getText().toString());
                        GlobalSettings.servingCount = servingCount;
                        editTextLabel.addTextChangedListener(LabelFragment.this);
                        afterTextChanged(editTextLabel.getText());
                    }
                }
            }
        }
    }

    /**
     * Parses the stored amount, multiplies by servingCount and rounds to a whole number, for
     * example "3.5" with count 2 gives "7". The logged value also divides by the serving size, but
     * only the undivided figure is returned. A null or non-numeric label throws.
     */
    private String convertionLabel(String label) {
        Log.d("vit///", "vit///" + String.format("%.2f", (Double.parseDouble(label) * servingCount) / Double.parseDouble(productDetailDto.getProductDetails().getServingSize())));
        return String.format("%.0f", (Double.parseDouble(label) * servingCount));
    }

    /**
     * Same scaling as convertionLabel but keeps two decimals, for example "30" with count 1.5
     * gives "45.00".
     */
    private String convertionServingSize(String label) {
        Log.d("ser///", "ser///" + String.format("%.2f", (Double.parseDouble(label) * servingCount)));
        return String.format("%.2f", (Double.parseDouble(label) * servingCount));
    }

    /**
     * Takes an already numeric daily-value figure, so it cannot fail on parsing; for example 15.0
     * with count 1 gives "15.00", which callers shorten to "15".
     */
    private String convertionDv(double dv) {
        return String.format("%.2f", (servingCount * dv));
    }
}
