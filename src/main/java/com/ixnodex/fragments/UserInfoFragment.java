/*
 * Shows a dialog where the user edits profile fields (name, weight, height in feet and inches,
 * gender, activity level and age), prefilled from the static GlobalSettings values. Each row opens
 * a picker AlertDialog that writes its choice into a view or into dateOfBirth and marks the form
 * as updated. Save checks the fields in a fixed order, then SetInfosAsyncTask sends them to a
 * remote service through AppController. When a daily value list comes back, it stores every field
 * in SharedPreferences, copies them back into GlobalSettings and dismisses. onDismiss passes that
 * list to PersonalizeFragment.personalizeFragment only when the check flag records a successful
 * request.
 */
package com.ixnodex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnodex.activity.R;
import com.ixnodex.dto.DailyValueDto;
import com.ixnodex.dto.DailyValueJsonDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;

import java.util.ArrayList;

public class UserInfoFragment extends DialogFragment implements View.OnClickListener {
    private View parentView; // root view of dialog fragment
    private EditText edittextUserName, edittextHeightProfileOne, edittextHeightProfileTwo;
    private TextView textViewWeight, textViewActive, textViewGender, textViewHighlyActive, textViewDateOfBirth, textViewSave, textViewlbs;
    private LinearLayout linearLayoutHighlyActive, linearLayoutDob, linearLayoutWeight, linearLayoutGender;
    private ImageView imageViewBack;
    private Switch switchGender;
    /**
     * Last result of getHeight in centimetres; 0.0 means neither height field had a value, which
     * Save and the background task treat as missing.
     */
    double height = 0.0;
    /**
     * Holds the selected age as a bare number string such as "30", not a date; "Not Set" is the
     * marker both checks reject, and the value is saved under the "dob" key.
     */
    String dateOfBirth = "Not Set";
    /**
     * Set true only after a response yields a non-null daily value list; onDismiss reads it to
     * decide whether to notify PersonalizeFragment.
     */
    boolean check = false;
    private SharedPreferences pref;
    /**
     * Filled in onPostExecute and read in onDismiss, which only touches it when check is true.
     */
    private ArrayList<DailyValueJsonDto> dailyValueArraylist;
    private DailyValueDto dailyValueDto;

    private CharSequence activityLevelArr[] = new CharSequence[]{"Sedentary", "Light", "Moderate", "Active", "Highly Active"};
    private CharSequence genderArr[] = new CharSequence[]{"Male", "Female", "Other"};
    /**
     * Height items have the form "number unit"; the pickers split on the space and keep only the
     * number.
     */
    private CharSequence heightFt[] = new CharSequence[]{"1 ft", "2 ft", "3 ft", "4 ft", "5 ft", "6 ft", "7 ft", "8 ft", "9 ft", "10 ft", "11 ft"};
    private CharSequence heightInch[] = new CharSequence[]{"0 in", "1 in", "2 in", "3 in", "4 in", "5 in", "6 in", "7 in", "8 in", "9 in", "10 in", "11 in"};
    /**
     * Filled in initViews: weightList holds "20" to "420" and ageList holds "1" to "120"; picker
     * positions index straight into these lists.
     */
    ArrayList<String> weightList = new ArrayList<String>();
    ArrayList<String> ageList = new ArrayList<String>();
    /**
     * Becomes true when the name is confirmed with Done or any picker row is tapped; the back
     * button then asks whether to save instead of closing.
     */
    boolean updated = false;

    /**
     * initViews reads parentView, so the layout must be inflated before it runs.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.userinfo_fragment_layout, container, false);
        initViews();
        return parentView;
    }


    private void initViews() {
        // This preferences object is reused by both save paths, the background task and the
        // back-button prompt.
        pref = getActivity().getSharedPreferences("IxnoDex", Context.MODE_PRIVATE);
        // populate arraylist for weight
        int lbs = 20;
        // 401 entries: index 0 holds "20" and index 400 holds "420".
        for (int i = 0; i <= 400; i++) {
            weightList.add(i, lbs + "");
            lbs++;
        }

        // populate arraylist for age
        int age = 1;
        // 120 entries: index 0 holds "1" and index 119 holds "120".
        for (int i = 0; i < 120; i++) {
            ageList.add(i, age + "");
            age++;
        }

        edittextUserName = (EditText) parentView.findViewById(R.id.edtxt_user_name);
        edittextHeightProfileOne = (EditText) parentView.findViewById(R.id.edittext_height1_profile);
        edittextHeightProfileTwo = (EditText) parentView.findViewById(R.id.edittext_height2_profile);
        textViewActive = (TextView) parentView.findViewById(R.id.txt_active_profile);
        textViewGender = (TextView) parentView.findViewById(R.id.txt_Gender_profile);
        textViewDateOfBirth = (TextView) parentView.findViewById(R.id.txt_dateofbirth_profile);
        textViewSave = (TextView) parentView.findViewById(R.id.txt_save_profile);
        textViewWeight = (TextView) parentView.findViewById(R.id.txt_weight_profile);
        linearLayoutDob = (LinearLayout) parentView.findViewById(R.id.lineat_layout_dob);
        linearLayoutHighlyActive = (LinearLayout) parentView.findViewById(R.id.lineat_layout_highly_active);
        linearLayoutWeight = (LinearLayout) parentView.findViewById(R.id.lineat_layout_weight_profile);
        imageViewBack = (ImageView) parentView.findViewById(R.id.imgVw_back_user_info);
        linearLayoutGender = (LinearLayout) parentView.findViewById(R.id.linear_layout_gender);
        textViewlbs = (TextView) parentView.findViewById(R.id.txt_weight_lbs);

        // The cursor stays hidden until the field is touched; returning false lets the EditText
        // still take focus and handle the touch normally.
        edittextUserName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    edittextUserName.setCursorVisible(true);
                }
                return false;
            }
        });

        // Only the Done action hides the cursor and keyboard and counts as an edit; other actions
        // return false so their default handling still runs.
        edittextUserName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    edittextUserName.setCursorVisible(false);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edittextUserName.getWindowToken(), 0);
                    updated = true;
                    handled = true;
                }
                return handled;
            }
        });


        // An empty GlobalSettings value means nothing was saved yet, so the layout's default text
        // stays in place.
        if (!GlobalSettings.userName.equals(""))
            edittextUserName.setText(GlobalSettings.userName);
        // The "lbs" label is filled only when a weight exists, keeping the unit off an empty
        // weight.
        if (!GlobalSettings.userWeight.equals("")) {
            textViewWeight.setText(GlobalSettings.userWeight);
            textViewlbs.setText("lbs");
        }
        if (!GlobalSettings.userheightFit.equals(""))
            edittextHeightProfileOne.setText(GlobalSettings.userheightFit);
        if (!GlobalSettings.userheightInch.equals(""))
            edittextHeightProfileTwo.setText(GlobalSettings.userheightInch);
        if (!GlobalSettings.userGender.equals(""))
            textViewGender.setText(GlobalSettings.userGender);
        if (!GlobalSettings.userActivityLevel.equals(""))
            textViewActive.setText(GlobalSettings.userActivityLevel);
        // userDob stores the bare age: "30" is shown as "30 Years", and splitting on whitespace
        // copies "30" back into dateOfBirth. A stored "Not Set" shows the default text and leaves
        // dateOfBirth at its default.
        if (!GlobalSettings.userDob.equals("")) {
            if (GlobalSettings.userDob.equalsIgnoreCase("Not Set"))
                textViewDateOfBirth.setText(dateOfBirth);
            else {
                textViewDateOfBirth.setText(GlobalSettings.userDob + " Years");
                String[] splited = GlobalSettings.userDob.split("\\s+");
                dateOfBirth = splited[0].trim();
            }
        }
        // The height fields get click listeners so tapping them opens the feet and inches pickers.
        textViewSave.setOnClickListener(this);
        linearLayoutDob.setOnClickListener(this);
        linearLayoutHighlyActive.setOnClickListener(this);
        imageViewBack.setOnClickListener(this);
        linearLayoutWeight.setOnClickListener(this);
        linearLayoutGender.setOnClickListener(this);
        edittextHeightProfileOne.setOnClickListener(this);
        edittextHeightProfileTwo.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgVw_back_user_info:

                hideKeyboard(edittextUserName, getActivity());
                edittextUserName.setCursorVisible(false);
                // With unsaved edits the user is asked whether to save; otherwise the dialog
                // closes and nothing is written.
                if(updated == true)
                {
                    showAlertDialog();
                }
                else
                    dismiss();
                break;

            case R.id.txt_save_profile:
                hideKeyboard(edittextUserName, getActivity());
                // getHeight must run first because the height check below reads the field it sets.
                getHeight();
                // Checks run in this order and only the first failing field gets a toast; the
                // request starts only when all pass.
                if (edittextUserName.getText().toString().equals("") || edittextUserName.toString().equals(""))
                    Toast.makeText(getActivity(), "Please Enter Name!", Toast.LENGTH_SHORT).show();
                else if (textViewWeight.getText().toString().equals("") || textViewWeight.toString().equals(""))
                    Toast.makeText(getActivity(), "Please Enter Weight!", Toast.LENGTH_SHORT).show();
                else if (height == 0.0 || height == 0.0)
                    Toast.makeText(getActivity(), "Please Enter Height!", Toast.LENGTH_SHORT).show();
                else if (textViewGender.getText().toString().equalsIgnoreCase("Not Set") || textViewGender.getText().toString().equalsIgnoreCase(""))
                    Toast.makeText(getActivity(), "Please Enter Gender!", Toast.LENGTH_SHORT).show();
                else if (textViewActive.getText().toString().equals("") || textViewActive.toString().equals(""))
                    Toast.makeText(getActivity(), "Please Enter Activity Level!", Toast.LENGTH_SHORT).show();
                else if (dateOfBirth.equalsIgnoreCase("Not Set") || dateOfBirth.equalsIgnoreCase(""))
                    Toast.makeText(getActivity(), "Please Enter Age!", Toast.LENGTH_SHORT).show();
                else {
                    // The request runs off the UI thread; saving and dismissing happen in
                    // onPostExecute.
                    new SetInfosAsyncTask().execute();
                }

                break;
            // Each picker case sets updated as soon as the picker opens, even if the user then
            // cancels it.
            case R.id.lineat_layout_weight_profile:
                hideKeyboard(edittextUserName, getActivity());
                selectWeight();
                edittextUserName.setCursorVisible(false);
                updated = true;
                break;
            // The cursor is hidden after opening the picker so the field reads as a selector
            // rather than a text box.
            case R.id.edittext_height1_profile:
                selectHeightFit();
                edittextHeightProfileOne.setCursorVisible(false);
                edittextUserName.setCursorVisible(false);
                hideKeyboard(edittextUserName, getActivity());
                updated = true;
                break;
            case R.id.edittext_height2_profile:
                hideKeyboard(edittextUserName, getActivity());
                selectHeightInch();
                edittextHeightProfileTwo.setCursorVisible(false);
                edittextUserName.setCursorVisible(false);
                updated = true;
                break;
            case R.id.linear_layout_gender:
                hideKeyboard(edittextUserName, getActivity());
                selectGender();
                edittextUserName.setCursorVisible(false);
                updated = true;
                break;
            case R.id.lineat_layout_highly_active:
                hideKeyboard(edittextUserName, getActivity());
                selectActivityLevel();
                edittextUserName.setCursorVisible(false);
                updated = true;
                break;
            case R.id.lineat_layout_dob:
                hideKeyboard(edittextUserName, getActivity());
                edittextUserName.setCursorVisible(false);
                selectAge();
                updated = true;
                break;

        }


    }


    /**
     * Hides the soft keyboard tied to the given field's window; the activity must be non-null to
     * reach the system service.
     */
    public static void hideKeyboard(EditText edittextUserName, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edittextUserName.getWindowToken(), 0);
    }

    /*
    get height in cm
     */
    private void getHeight() {
        {
            // Empty height fields count as 0; non-numeric text makes Double.valueOf throw
            // NumberFormatException.
            double hightFt = 0.0, hightIn = 0.0;
            if (edittextHeightProfileOne.getText().toString() != null && !edittextHeightProfileOne.getText().toString().equals(""))
                hightFt = Double.valueOf(edittextHeightProfileOne.getText().toString());
            if (edittextHeightProfileTwo.getText().toString() != null && !edittextHeightProfileTwo.getText().toString().equals(""))
                hightIn = Double.valueOf(edittextHeightProfileTwo.getText().toString());
            // Feet become inches, then centimetres: 5 ft 10 in gives 5 * 12 + 10 = 70 in, and 70 *
            // 2.54 = 177.8 cm.
            double heightinInches = hightFt * 12 + hightIn;
            height = heightinInches * 2.54;

            Log.e("HEIGHT---", height + "");
        }
    }


    /**
     * Choosing "5 ft" splits into "5" and "ft"; only "5" goes into the feet field, and the unit
     * part is never used.
     */
    private void selectHeightFit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Height");
        builder.setItems(heightFt, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String str_array[] = heightFt[which].toString().split(" ");
                String value = str_array[0];
                String unit = str_array[1];
                edittextHeightProfileOne.setText(value);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same as the feet picker: "10 in" puts "10" into the inches field.
     */
    private void selectHeightInch() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Height");
        builder.setItems(heightInch, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String str_array[] = heightInch[which].toString().split(" ");
                String value = str_array[0];
                String unit = str_array[1];
                edittextHeightProfileTwo.setText(value);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The label itself ("Male", "Female" or "Other") goes into the view and is later sent and
     * saved as is.
     */
    private void selectGender() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Gender");
        builder.setItems(genderArr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                textViewGender.setText(genderArr[which]);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The label text is what the request sends as the activity level and what gets saved.
     */
    private void selectActivityLevel() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Activity Level");
        builder.setItems(activityLevelArr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                textViewActive.setText(activityLevelArr[which]);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The adapter is filled in weightList order, so the tapped position indexes weightList
     * directly; a choice also makes the lbs label visible.
     */
    private void selectWeight() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Weight");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        for (int i = 0; i < weightList.size(); i++) {
            arrayAdapter.add(weightList.get(i));
        }
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                textViewWeight.setText(weightList.get(which));
                textViewlbs.setVisibility(View.VISIBLE);
                textViewlbs.setText("lbs");
            }
        });
        // Cancel sits on the positive button slot and only closes the picker.
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * A choice stores the bare number in dateOfBirth for validation and saving, and shows it with
     * " Years" appended.
     */
    private void selectAge() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Age");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        for (int i = 0; i < ageList.size(); i++) {
            arrayAdapter.add(ageList.get(i));
        }
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dateOfBirth = ageList.get(which);
                Log.e("DATE-->>oF--Birth", dateOfBirth);
                textViewDateOfBirth.setText(ageList.get(which) + " Years");
            }
        });
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Runs after any dismissal; only a successful save, with check true, refreshes
     * PersonalizeFragment through its static instance and hands over the new list. Back without
     * edits, the No answer or a failed request skip this.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (check) {
            Log.e("SIZE-IN-USER-IN-FRAG", " " + dailyValueArraylist.size());
            PersonalizeFragment.personalizeFragment.initViews();
            PersonalizeFragment.personalizeFragment.handleDialogClose(dialog, dailyValueArraylist);
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around the background request; the
     * fragment must still be attached, since they call getActivity and getResources.
     */
    private class SetInfosAsyncTask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressDialog;
        private String result;
        /**
         * Returned when the field check fails; onPostExecute treats an empty string as no response
         * and saves nothing.
         */
        private String fallback = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled, so the form stays blocked until
            // onPostExecute closes it.
            progressDialog = new ProgressDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Height is recomputed here so the request uses the current feet and inches values.
            getHeight();

            String name = edittextUserName.getText().toString();
            String gender = textViewGender.getText().toString();
            String dob = dateOfBirth;
            String weight = textViewWeight.getText().toString();
            String active = textViewActive.getText().toString();
            Log.e("GENDER++", gender);
            Log.e("dob++", dob);
            Log.e("weight++", weight);
            Log.e("active++", active);


            // Repeats the required-field guard: any "Not Set" value, zero height or empty name
            // skips the request and returns fallback.
            if (!(gender.equalsIgnoreCase("Not Set") || dob.equalsIgnoreCase("Not Set") || weight.equalsIgnoreCase("Not Set") ||
                    active.equalsIgnoreCase("Not Set")
                    || height == 0.0 || active.equalsIgnoreCase("Not Set") || name.equalsIgnoreCase("")))

            {
                // Builds the query from the device id and the fields. Only the name goes through
                // Uri.encode; the other values are inserted as they are, and height is sent as
                // double text, for example 177.8.
                result = AppController.getInstance().getServiceManager().getInRFoodDataService().getResponse
                        ("http://api.nutrition.example/api/values/Get_dialyvaluesinfo?udid=" + GlobalSettings.deviceId + "&gender=" + gender
                                + "&age=" + dob + "&height=" + height +
                                "&weight=" + weight + "&activity_level=" + active + "&name=" + Uri.encode(name));
                Log.e(" URL SET INFO++ ", "http://api.nutrition.example/api/values/Get_dialyvaluesinfo?udid=" + GlobalSettings.deviceId + "&gender=" + gender
                        + "&age=" + dob + "&height=" + height +
                        "&weight=" + weight + "&activity_level=" + active + "&name=" + name);

                // The raw response is returned unparsed; parsing happens on the UI thread in
                // onPostExecute.
                return result;
            } else {
                return fallback;
            }
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            try {
                // With an empty response nothing is saved and the form stays open for another try.
                if (!res.equalsIgnoreCase("")) {
                    // Parses the response into a DailyValueDto; a null result leaves everything
                    // unchanged and the dialog open.
                    dailyValueDto = AppController.getInstance().getServiceManager().getInRFoodDataService().getPersonalizeDailyValue(res);

                    if (dailyValueDto != null) {

                        dailyValueArraylist = dailyValueDto.getDailyvalue();
                        // A non-null list counts as success: each field is committed under its
                        // key, GlobalSettings is reloaded from those keys so the next open
                        // prefills them, and dismiss triggers onDismiss.
                        if (dailyValueArraylist != null) {
                            Log.e("SIZE-ASYNC", " " + dailyValueArraylist.size());
                            check = true;
                            // Each field is committed by its own editor, one write per key.
                            pref.edit().putString("name", edittextUserName.getText().toString()).commit();
                            pref.edit().putString("weight", textViewWeight.getText().toString()).commit();
                            pref.edit().putString("height_fit", edittextHeightProfileOne.getText().toString()).commit();
                            pref.edit().putString("height_inch", edittextHeightProfileTwo.getText().toString()).commit();
                            pref.edit().putString("gender", textViewGender.getText().toString()).commit();
                            pref.edit().putString("activity_level", textViewActive.getText().toString()).commit();
                            pref.edit().putString("dob", dateOfBirth).commit();
                            GlobalSettings.userName = pref.getString("name", "");
                            GlobalSettings.userWeight = pref.getString("weight", "");
                            GlobalSettings.userheightFit = pref.getString("height_fit", "");
                            GlobalSettings.userheightInch = pref.getString("height_inch", "");
                            GlobalSettings.userGender = pref.getString("gender", "");
                            GlobalSettings.userActivityLevel = pref.getString("activity_level", "");
                            GlobalSettings.userDob = pref.getString("dob", "");
                            dismiss();
                        } else {
                            // No list came back: check stays false and the dialog closes without
                            // saving, so onDismiss does nothing.
                            check = false;
                            dismiss();
                        }

                    }
                }

            } catch (Exception e) {
                // Any exception during parsing or saving is only printed; execution continues to
                // the progress dialog below.
                e.printStackTrace();
            }

            // Runs after the try block, so the progress dialog closes on every path, including
            // parse failures.
            progressDialog.dismiss();
        }
    }

    /**
     * Asked only from the back button when updated is true. Yes writes the same keys as a
     * successful save and reloads GlobalSettings, but calls no service and checks no field; No
     * closes the prompt and the fragment and drops the edits.
     */
    private void showAlertDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The prompt cannot be cancelled, so the user must answer Yes or No.
        builder.setMessage("You have updated your settings,would you like to save them?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                pref.edit().putString("name", edittextUserName.getText().toString()).commit();
                                pref.edit().putString("weight", textViewWeight.getText().toString()).commit();
                                pref.edit().putString("height_fit", edittextHeightProfileOne.getText().toString()).commit();
                                pref.edit().putString("height_inch", edittextHeightProfileTwo.getText().toString()).commit();
                                pref.edit().putString("gender", textViewGender.getText().toString()).commit();
                                pref.edit().putString("activity_level", textViewActive.getText().toString()).commit();
                                pref.edit().putString("dob", dateOfBirth).commit();
                                GlobalSettings.userName = pref.getString("name", "");
                                GlobalSettings.userWeight = pref.getString("weight", "");
                                GlobalSettings.userheightFit = pref.getString("height_fit", "");
                                GlobalSettings.userheightInch = pref.getString("height_inch", "");
                                GlobalSettings.userGender = pref.getString("gender", "");
                                GlobalSettings.userActivityLevel = pref.getString("activity_level", "");
                                GlobalSettings.userDob = pref.getString("dob", "");
                                // check is not set on this path, so onDismiss skips
                                // PersonalizeFragment unless an earlier request in this dialog
                                // succeeded.
                                dismiss();
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        dismiss();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }


}
