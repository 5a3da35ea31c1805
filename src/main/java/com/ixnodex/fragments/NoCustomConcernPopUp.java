/*
 * Shows a yes/no prompt as a dialog fragment. No clears GlobalSettings.currentActivity, opens the
 * dashboard with a "back" extra and finishes the host activity. Yes opens the concern creation
 * screen with an empty name and leaves the host activity running underneath.
 */
package com.ixnodex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixnodex.activity.CreateNewConcernActivity;
import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.R;
import com.ixnodex.global.GlobalSettings;

public class NoCustomConcernPopUp extends DialogFragment implements OnClickListener{

	private View parentView;
	private Button buttonYes;
	private Button buttonNo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		parentView = inflater.inflate(R.layout.no_custom_concern_popup, container, false);
		
		initViews();

		return parentView;
	}
	
	private void initViews(){
		buttonYes = (Button) parentView.findViewById(R.id.btn_yes);
		buttonNo = (Button) parentView.findViewById(R.id.btn_no);
		
		buttonNo.setOnClickListener(this);
		buttonYes.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_no:
			GlobalSettings.currentActivity="";
			Intent backIntent = new Intent(getActivity(), DashboardActivity.class);
			// The dashboard must read this exact key string to see the value.
			backIntent.putExtra("concer_activity", "back");
			startActivity(backIntent);
			// Finishing the host stops back navigation from returning to it; dismiss then removes
			// this dialog.
			getActivity().finish();
			dismiss();
			break;

		case R.id.btn_yes:
			Intent intent=new Intent(getActivity(), CreateNewConcernActivity.class);
			// An empty string is passed instead of omitting the extra, so the receiver gets a
			// non-null name.
			intent.putExtra("concern_name", "");
			startActivity(intent);
			dismiss();
			break;
			
		default:
			break;
		}
	}

}
