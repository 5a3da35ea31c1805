/*
 * Shows the result screen after a concern is created or updated, with the concern's name and an
 * on/off toggle, and a way back to DashboardActivity. initViews reads every value from the
 * launching Intent's extras, fills the views, and wires the toggle only after setting it. Each
 * later flip by the user updates concernActive and starts ChangeConcernStatusAsyncTask, which
 * sends the new state with id, concernId and concernType to the web service. The task stores its
 * dialog in statusProgressDialog so onDestroy can close it if the screen goes away while the
 * request runs.
 */
package com.ixnodex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;

public class CustomConcernActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Filled once from Intent extras in initViews; concernId and concernType go into the status
	 * request as they arrive.
	 */
	private String concernName,concernType1,concernType,concernId;
	private TextView textViewConcernName,textviewCanTurn,textviewYourConcern,textviewConcernUpadted,textviewUdateCreate;
	private ToggleButton concernSwitch;
	private LinearLayout linearLayoutconcernUpdated;
	/**
	 * Starts from the concern_active extra and is overwritten by each toggle change before the
	 * request reads it.
	 */
	private boolean concernActive;
	private Button buttonBackConcernlist;
	private int id;
	private int concernCustId;
	/**
	 * Dialog of the latest status task, kept so onDestroy can close it; null until the first
	 * toggle.
	 */
	private ProgressDialog statusProgressDialog;
	private LinearLayout linearLayoutBottomTabHome;
	private LinearLayout linearLayoutBottomTabFavorites;
	private LinearLayout linearLayoutBottomTabPersonalize;
	private LinearLayout linearLayoutBottomTabHistory;
	private LinearLayout linearLayoutBottomTabSettings;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cuctom_concern_layout);

		initViews();
	}

	private void initViews() {
		// Every extra read here assumes the Intent carries a Bundle; if getExtras() returns null
		// this throws before any view is set up.
		concernName=getIntent().getExtras().getString("concern_name");
		concernType1 = getIntent().getExtras().getString("CONCERN_TYPE");
		id= getIntent().getExtras().getInt("id");
		concernActive = getIntent().getExtras().getBoolean("concern_active");
		concernCustId = getIntent().getExtras().getInt("concern_cust_id");
		concernType = getIntent().getExtras().getString("concern_type");
		concernId = getIntent().getExtras().getString("concern_id");
		
		textviewUdateCreate = (TextView)findViewById(R.id.txt_concern_update_create);
		textviewConcernUpadted = (TextView)findViewById(R.id.txt_concern_updated_succesfully);
		
		
		// Picks the wording: a CONCERN_TYPE of new_created in any case gives the Created text, any
		// other value the Updated text; a missing CONCERN_TYPE throws here.
		if(concernType1.equalsIgnoreCase("new_created")){
		textviewUdateCreate.setText("Concern Created");
		textviewConcernUpadted.setText("Your Concern is now successfully Created!");
		}else{
			textviewUdateCreate.setText("Concern Updated");
			textviewConcernUpadted.setText("Your Concern is now successfully Updated!");
		}

		textViewConcernName = (TextView) findViewById(R.id.txt_updated_concern_name);
		concernSwitch = (ToggleButton) findViewById(R.id.switch_upadated_concern);
		buttonBackConcernlist=(Button)findViewById(R.id.btn_back_concernlist);
		
		linearLayoutconcernUpdated = (LinearLayout) findViewById(R.id.linear_layout_concern_updated);
		textviewConcernUpadted = (TextView) findViewById(R.id.txt_concern_updated_succesfully);
		textviewCanTurn = (TextView) findViewById(R.id.txt_you_can_turn_it_on_of);
		textviewYourConcern = (TextView) findViewById(R.id.txt_your_concern_list);

		textViewConcernName.setText(concernName);
		
		// The state is set before the listener below is attached, so showing the initial value
		// sends no request.
		if(concernActive){
			concernSwitch.setChecked(true);
		}else{
			concernSwitch.setChecked(false);
		}

		buttonBackConcernlist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent =new Intent(CustomConcernActivity.this, DashboardActivity.class);
				// This extra makes DashboardActivity start on the personalize tab; onBackPressed
				// sends no extras, so the system back key lands on the home tab.
				intent.putExtra("concer_activity", "back");
				startActivity(intent);
				finish();
			}
		});
		
		concernSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
            	 buttonView.setChecked(true);
            	 
            	concernActive=true;
            } else {
            	buttonView.setChecked(false);
            	concernActive=false;
            }
            
           // One request per change, e.g. on then off quickly starts two tasks, each reading
           // concernActive when its doInBackground runs.
           new ChangeConcernStatusAsyncTask().execute();
            }
        });

	}

	@Override
	public void onClick(View v) {

	}
	
	 @Override
		public void onBackPressed() {
			Intent intent = new Intent(this, DashboardActivity.class);
			startActivity(intent);

			finish();
		}

	 @Override
	 protected void onDestroy() {
		 if (statusProgressDialog != null && statusProgressDialog.isShowing()) {
			 statusProgressDialog.dismiss();
		 }
		 super.onDestroy();
	 }
	 
	 private class ChangeConcernStatusAsyncTask extends AsyncTask<String, Void, String> {
			private ProgressDialog progressDialog;
			private String result;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog = new ProgressDialog(
						CustomConcernActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
				progressDialog.setMessage("Please wait...");
				progressDialog.show();
				// Shared with onDestroy so a dialog still showing is dismissed along with the
				// activity.
				statusProgressDialog = progressDialog;
			}

			@Override
			protected String doInBackground(String... strings) {
				// Runs on a worker thread; the query carries the device id from GlobalSettings and
				// isactive as true or false, e.g. switching off sends isactive=false.
				result = AppController
						.getInstance()
						.getServiceManager()
						.getInRFoodDataService()
						.getResponse(
								"http://mobileapi.example/foodapi/values/Set_concerns?udid=" + GlobalSettings.deviceId + "&id=" + id+ "&isactive=" + concernActive
										+ "&concernid=" + concernId + "&concerntype=" + concernType
										);
				System.out.println(" URL " + result);
				return result;
			}

			@Override
			protected void onPostExecute(String res) {
				super.onPostExecute(res);

				Log.e(" Concern status change Response:--", res);

				try {
					if (!res.equalsIgnoreCase("")) {
						
					}
					
					
				} catch (Exception e) {
					e.printStackTrace();
			}
				// Reached whether or not the check above throws, since the catch swallows any
				// exception.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
	        
	 }
 		
}
