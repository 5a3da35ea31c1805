/*
 * Lets the user name or rename a custom concern, then fetches that concern's ingredients and opens
 * CustomIngredientListActivity. initViews reads the concern name, id and active flag from the
 * intent extras and prefills the field when a name exists. Tapping next with non-empty text starts
 * GetCustomIngredientListAsyncTask, which converts each returned ingredient to a
 * PersonalizeCustomConcernDto, saves the list as JSON in shared preferences under
 * "Custom_selected_arraylist" and passes name, id, active flag and count as extras. Back simply
 * finishes.
 */
package com.ixnodex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixnodex.activity.R;
import com.ixnodex.dto.PersonaliseIngredientDtoCust;
import com.ixnodex.dto.PersonalizeCustomConcernDto;
import com.ixnodex.dto.PersonalizeIngredientJsonDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;

import java.util.ArrayList;

public class CreateNewConcernActivity extends Activity implements View.OnClickListener {

	private EditText editTextCreateNew;
	private ImageView imageViewBack;
	private TextView textViewNext, textViewCreateNewConcern;
	private int custConcernId;
	private String concernName;
	private PersonaliseIngredientDtoCust personalizeIngredientDto;
	private ArrayList<PersonalizeIngredientJsonDto> selectedIngredientList;
	/**
	 * Reused buffer, cleared after each hand-off or failure so a second tap does not append to the
	 * previous result.
	 */
	private ArrayList<PersonalizeCustomConcernDto> custSelectedIngredientList = new ArrayList<PersonalizeCustomConcernDto>();
	private SharedPreferences pref;
	private Gson gson = new Gson();
	private String json;
	private boolean isActive;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_new_concern);
		initViews();
	}

	private void initViews() {
		// getExtras() returns null when the intent carries no extras, so a caller must supply
		// these three.
		concernName = getIntent().getExtras().getString("concern_name");
		custConcernId = getIntent().getExtras().getInt("cust_concern_id");
		isActive = getIntent().getExtras().getBoolean("isActive");
		pref = getSharedPreferences("IxnoDex", MODE_PRIVATE);
		editTextCreateNew = (EditText) findViewById(R.id.edtxt_create_concern);
		imageViewBack = (ImageView) findViewById(R.id.imgVw_back);
		textViewNext = (TextView) findViewById(R.id.txt_next);
		textViewCreateNewConcern = (TextView) findViewById(R.id.txt_create_new_concren);

		// A non-empty name means rename mode: the field is prefilled and the title changes.
		if (concernName != null && !concernName.equals("")) {
			editTextCreateNew.setText(concernName);
			textViewCreateNewConcern.setText("Rename Concern");
		} else {
			textViewCreateNewConcern.setText("Name your Concern");
		}
		imageViewBack.setOnClickListener(this);
		textViewNext.setOnClickListener(this);
		// The cursor appears on touch and is hidden on Done; returning false lets the EditText
		// still handle the touch for focus and caret placement.
		editTextCreateNew.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					editTextCreateNew.setCursorVisible(true);
				}
				return false;
			}
		});
		editTextCreateNew.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, final int actionId, KeyEvent event) {
				// Done is consumed by returning true; other actions go to default handling.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					editTextCreateNew.setCursorVisible(false);
					hideKeyboard();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgVw_back:
			finish();
			break;
		case R.id.txt_next:
			// Any non-empty text proceeds, including whitespace; the name is only passed on in the
			// intent, not sent in the request.
			if (!(editTextCreateNew.getText().toString()).equals("")) {
				new GetCustomIngredientListAsyncTask().execute();
			} else {
				Toast.makeText(CreateNewConcernActivity.this, "Please Enter Concern Name!", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	// async task class for getting personalize customize ingredient list by id
	private class GetCustomIngredientListAsyncTask extends AsyncTask<String, Void, String> {
		private String result;
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(CreateNewConcernActivity.this, AlertDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(getResources().getString(R.string.please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... strings) {
			// The ingredient list is identified by device id and concern id alone.
			result = AppController
					.getInstance()
					.getServiceManager()
					.getInRFoodDataService()
					.getResponse(
							"http://api.grocery.example/foodapi/values/Get_custconcerningredientlist?udid="
									+ GlobalSettings.deviceId + "&customconcernid=" + custConcernId);
			Log.e(" Custom Ingredient URL", "http://api.grocery.example/foodapi/values/Get_custconcerningredientlist?udid="
							+ GlobalSettings.deviceId + "&customconcernid=" + custConcernId);
			return result;
		}

		@Override
		protected void onPostExecute(String res) {
			super.onPostExecute(res);
			try {
				// An empty response and a null DTO both show the same message and keep the user on
				// this screen.
				if (!res.equalsIgnoreCase("")) {
					personalizeIngredientDto = AppController.getInstance().getServiceManager().getInRFoodDataService()
							.getPersonalizeIngredientListCust(res);
					if (personalizeIngredientDto != null) {
						selectedIngredientList = personalizeIngredientDto.getIngredient();
						// Copies id, name and advisory; add(i, ...) appends in order because the
						// buffer is empty at this point.
						for (int i = 0; i < selectedIngredientList.size(); i++) {
							PersonalizeCustomConcernDto custSelectedIngriDto = new PersonalizeCustomConcernDto();
							custSelectedIngriDto.setId(selectedIngredientList.get(i).getIngId());
							custSelectedIngriDto.setName(selectedIngredientList.get(i).getName());
							custSelectedIngriDto.setAdvisory(selectedIngredientList.get(i).getAdvisory());
							custSelectedIngredientList.add(i, custSelectedIngriDto);
						}
						// Saved before the activity starts; the count is read before clear(),
						// which empties the list that was just serialized without affecting the
						// stored JSON.
						saveFavList(custSelectedIngredientList);
						Log.e("SELECTED CONCERN INGRI SIZE++++", "" + custSelectedIngredientList.size());
						Intent i = new Intent(CreateNewConcernActivity.this, CustomIngredientListActivity.class);
						i.putExtra("concern_name", editTextCreateNew.getText().toString());
						i.putExtra("cust_concern_id", custConcernId);
						i.putExtra("isActive", isActive);
						i.putExtra("count", custSelectedIngredientList.size());
						custSelectedIngredientList.clear();
						startActivity(i);
					} else {
						Toast.makeText(CreateNewConcernActivity.this, "Unable to load ingredients. Please try again.", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(CreateNewConcernActivity.this, "Unable to load ingredients. Please try again.", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				custSelectedIngredientList.clear();
				Toast.makeText(CreateNewConcernActivity.this, "Unable to load ingredients. Please try again.", Toast.LENGTH_SHORT).show();
			}
			// Dismissed on every path, including the catch.
			progressDialog.dismiss();
		}

	}
	
	 
	 /**
	  * Toggles the soft keyboard; used after Done so it closes when editing ends.
	  */
	 private void hideKeyboard() {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager
					.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
		}
	/**
	 * commit() writes synchronously, so the JSON is stored before startActivity opens the next
	 * screen.
	 */
	private void saveFavList(ArrayList<PersonalizeCustomConcernDto> arraylist) {
		json = gson.toJson(arraylist);
		pref.edit().putString("Custom_selected_arraylist", json).commit();
	}
}
