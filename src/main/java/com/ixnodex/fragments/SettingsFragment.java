/*
 * Shows the settings screen as a fragment and sends analytics events each time its view is built.
 * initViews wires eight views to onClick, which dispatches on the view id. About, help and legal
 * open full-screen dialog fragments on the host's support fragment manager. Rate calls
 * RateThisApp, feedback opens the Apptentive message center, and tell-friends launches a share
 * chooser. Back returns to the dashboard, finishes the host activity and clears
 * GlobalSettings.currentActivity.
 */
package com.ixnodex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.minevik.android.FlightRecorder;

import com.apptentive.android.sdk.Apptentive;
import com.flurry.android.FlurryAgent;
import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.R;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.utils.RateThisApp;

/**
 * Handles clicks for all its own rows, so adding a row needs both a listener registration in
 * initViews and a case in onClick.
 */
public class SettingsFragment extends Fragment implements OnClickListener{

	private View parentView;
	private LinearLayout aboutLinearlayout;
	private LinearLayout rateUsLinearlayout;
	private LinearLayout helpLinearlayout;
	private LinearLayout legalLinearlayout;
	private LinearLayout appVersionLinearlayout;
	private LinearLayout sendFeedbackLinearlayout;
	private LinearLayout tellFrindLinearlayout;
	private ImageView imgViewBack;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		parentView = inflater.inflate(R.layout.settings, container, false);

		initViews();

		return parentView;
	}

	private void initViews(){

		// The events are sent from initViews, so they repeat every time the view is recreated, for
		// example when returning from the back stack, not once per fragment instance.
		FlurryAgent.logEvent("INRFood_Setting");
		FlightRecorder.getInstance().trackPageView("INRFood_Setting");
		FlightRecorder.getInstance().trackEvent("INRFood_Setting", "", "", "");
		aboutLinearlayout = (LinearLayout)parentView.findViewById(R.id.ll_about_settings);
		rateUsLinearlayout = (LinearLayout)parentView.findViewById(R.id.ll_rateus_settings);
		helpLinearlayout = (LinearLayout)parentView.findViewById(R.id.ll_help_settings);
		legalLinearlayout = (LinearLayout)parentView.findViewById(R.id.ll_legal_settings);
		appVersionLinearlayout = (LinearLayout)parentView.findViewById(R.id.ll_app_version_settings);
		sendFeedbackLinearlayout = (LinearLayout)parentView.findViewById(R.id.ll_send_feedback_settings);
		tellFrindLinearlayout = (LinearLayout)parentView.findViewById(R.id.ll_tell_friends_settings);
		imgViewBack = (ImageView)parentView.findViewById(R.id.imgVw_back);

		imgViewBack.setOnClickListener(this);
		aboutLinearlayout.setOnClickListener(this);
		rateUsLinearlayout.setOnClickListener(this);
		helpLinearlayout.setOnClickListener(this);
		legalLinearlayout.setOnClickListener(this);
		appVersionLinearlayout.setOnClickListener(this);
		sendFeedbackLinearlayout.setOnClickListener(this);
		tellFrindLinearlayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgVw_back:
			// startActivity only queues the launch, so the dashboard starts after this handler
			// returns and already sees currentActivity cleared, even though the field is reset
			// after the call.
			Intent backIntent = new Intent(getActivity(), DashboardActivity.class);
			startActivity(backIntent);
			getActivity().finish();
			GlobalSettings.currentActivity="";
			break;

		case R.id.ll_about_settings:
			FragmentManager fm = getActivity().getSupportFragmentManager();
			// Each tap shows a new dialog under the shared tag "dialog", and the about, help and
			// legal dialogs all use that same tag.
			DialogFragment dialog = new AboutFragment();
			dialog.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar);

			dialog.show(fm, "dialog");
			break;

		case R.id.ll_rateus_settings:
			// Both calls run on every tap, with onStart always before the check.
			RateThisApp.onStart(getActivity());
			RateThisApp.showRateDialogIfNeeded(getActivity());
			break;

		case R.id.ll_help_settings:
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			DialogFragment dialogg = new HelpFragment();
			dialogg.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar);
			dialogg.show(fragmentManager, "dialog");
			break;

		case R.id.ll_legal_settings:
			FragmentManager fragmentManagerr = getActivity().getSupportFragmentManager();
			DialogFragment dialoggg = new LegalAndPrivacyFragment();
			dialoggg.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar);
			dialoggg.show(fragmentManagerr, "dialog");
			
			break;

		case R.id.ll_app_version_settings:

			break;

		case R.id.ll_send_feedback_settings:
			// The message center is opened with the host activity as its context.
			Apptentive.showMessageCenter(getActivity());
			break;

		case R.id.ll_tell_friends_settings:
			// The share intent carries plain text with a subject and body; createChooser makes the
			// picker appear every time, even when the user has set a default app for sending.
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			String shareBody = "Hey check out this new app I found. It's called AcmeApp and it allows me to find out about the ingredients in our food. Talk about Food Transparency! Ckeck it out at www.acmeapp.example";
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out the AcmeApp App");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));

			break;

		default:
			break;
		}
	}
	/**
	 * Replaces whatever sits in the activity's setting_fragment_layout container with the close
	 * transition, where LegalAndPrivacyFragment uses fade; commit is asynchronous.
	 */
	public void changeFragment(Fragment targetFragment){	
		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.setting_fragment_layout, targetFragment, "fragment").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).commit();
	}
}
