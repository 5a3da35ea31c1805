/*
 * Runs the app's main screen: a bottom bar of five tabs that swap fragments into one container, an
 * ad area, and routing to other screens on return. onCreate picks the starting tab from the
 * concer_activity extra: present means personalize, absent or no extras means home. Each tab tap
 * stores a marker in GlobalSettings.currentActivity, which onBackPressed reads to decide whether
 * back exits and onResume reads to decide which screen to open. A static activity field points at
 * the running instance, and crash reporting is registered on every resume.
 */
package com.ixnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.ixnodex.fragments.FavoritesFragment;
import com.ixnodex.fragments.HistoryFragment;
import com.ixnodex.fragments.HomeFragment;
import com.ixnodex.fragments.PersonalizeFragment;
import com.ixnodex.fragments.SettingsFragment;
import com.ixnodex.global.GlobalSettings;

import net.hockeyapp.android.CrashManager;

public class DashboardActivity extends FragmentActivity implements
		View.OnClickListener,AdListener {

	/**
	 * Static handle to the live dashboard. It is set in onCreate and onResume and cleared in
	 * onDestroy only while it still refers to the instance being destroyed, so an older instance
	 * cannot null out a newer one.
	 */
	public static DashboardActivity activity;
	private LinearLayout linearLayoutBottomTabHome;
	private LinearLayout linearLayoutBottomTabFavorites;
	private LinearLayout linearLayoutBottomTabPersonalize;
	private LinearLayout linearLayoutBottomTabHistory;
	private LinearLayout linearLayoutBottomTabSettings,linearLayoutAdView;
	/**
	 * Icons and labels of the five tabs, recoloured together on every tab switch.
	 */
	ImageView imageViewHome, imageViewFavorite, imageViewPersonalize,
			imageViewHistory, imageViewSetting;
	TextView textViewHome, textViewFavorite, textViewPersonalize,
			textViewHistory, textViewSetting;
	
	 private AdView adView;
	 /**
	  * Holds the concer_activity extra; any non-null value selects the personalize start.
	  */
	 private String activityType=null;
	 private InterstitialAd interstitial;

	private boolean isHidden = false;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);
		activity = this;
		// Only a fresh start clears the shared tab marker; a restored instance leaves
		// GlobalSettings.currentActivity as it is.
		if (savedInstanceState == null) {
			GlobalSettings.currentActivity = "";
		}

		try {
			// getExtras() is null when the dashboard starts without extras, as
			// CustomConcernActivity's onBackPressed does; the resulting NullPointerException is
			// caught below and falls back to the home tab.
			activityType = getIntent().getExtras().getString("concer_activity");
			if (activityType != null) {

				initViewsHomeWithoutAdd();
				// initViewsHomeWithoutAdd has already committed a PersonalizeFragment, so this
				// replace puts a second, fresh one in the container.
				changeFragment(new PersonalizeFragment());

			} else {

				initViewsHome();
				changeFragment(new HomeFragment());

			}

		} catch (NullPointerException e) {
			initViewsHome();
			changeFragment(new HomeFragment());

		}
	}

	/**
	 * Binds the tab bar views and ad container and routes all five tab clicks to onClick; it
	 * leaves icons and colours as the layout sets them and does not touch currentActivity.
	 */
	private void initViewsHome() {
		linearLayoutBottomTabHome = (LinearLayout) findViewById(R.id.ll_bottom_home_tab);
		linearLayoutBottomTabFavorites = (LinearLayout) findViewById(R.id.ll_bottom_favorites_tab);
		linearLayoutBottomTabPersonalize = (LinearLayout) findViewById(R.id.ll_bottom_personalize_tab);
		linearLayoutBottomTabHistory = (LinearLayout) findViewById(R.id.ll_bottom_history_tab);
		linearLayoutBottomTabSettings = (LinearLayout) findViewById(R.id.ll_bottom_settings_tab);
		
		// Ad container, shown for home and hidden by onClick for the other four tabs.
		linearLayoutAdView = (LinearLayout) findViewById(R.id.ll_ad_view);
		linearLayoutAdView.setVisibility(View.VISIBLE);

		imageViewHome = (ImageView) findViewById(R.id.imgVw_home);
		imageViewFavorite = (ImageView) findViewById(R.id.imgVw_favourite);
		imageViewPersonalize = (ImageView) findViewById(R.id.imgVw_personalize);
		imageViewHistory = (ImageView) findViewById(R.id.imgVw_history);
		imageViewSetting = (ImageView) findViewById(R.id.imgVw_setting);

		textViewHome = (TextView) findViewById(R.id.txt_home);
		textViewFavorite = (TextView) findViewById(R.id.txt_favourite);
		textViewPersonalize = (TextView) findViewById(R.id.txt_personalize);
		textViewHistory = (TextView) findViewById(R.id.txt_history);
		textViewSetting = (TextView) findViewById(R.id.txt_setting);

		linearLayoutBottomTabHome.setOnClickListener(this);
		linearLayoutBottomTabFavorites.setOnClickListener(this);
		linearLayoutBottomTabPersonalize.setOnClickListener(this);
		linearLayoutBottomTabHistory.setOnClickListener(this);
		linearLayoutBottomTabSettings.setOnClickListener(this);
	}
	
	
	/**
	 * Binds the same views as initViewsHome, then selects the personalize tab: it stores the
	 * personalize marker, loads PersonalizeFragment and paints that tab green and the rest grey.
	 */
	private void initViewsHomeWithoutAdd() {
		linearLayoutBottomTabHome = (LinearLayout) findViewById(R.id.ll_bottom_home_tab);
		linearLayoutBottomTabFavorites = (LinearLayout) findViewById(R.id.ll_bottom_favorites_tab);
		linearLayoutBottomTabPersonalize = (LinearLayout) findViewById(R.id.ll_bottom_personalize_tab);
		linearLayoutBottomTabHistory = (LinearLayout) findViewById(R.id.ll_bottom_history_tab);
		linearLayoutBottomTabSettings = (LinearLayout) findViewById(R.id.ll_bottom_settings_tab);
		
		linearLayoutAdView = (LinearLayout) findViewById(R.id.ll_ad_view);
		
		

		imageViewHome = (ImageView) findViewById(R.id.imgVw_home);
		imageViewFavorite = (ImageView) findViewById(R.id.imgVw_favourite);
		imageViewPersonalize = (ImageView) findViewById(R.id.imgVw_personalize);
		imageViewHistory = (ImageView) findViewById(R.id.imgVw_history);
		imageViewSetting = (ImageView) findViewById(R.id.imgVw_setting);

		textViewHome = (TextView) findViewById(R.id.txt_home);
		textViewFavorite = (TextView) findViewById(R.id.txt_favourite);
		textViewPersonalize = (TextView) findViewById(R.id.txt_personalize);
		textViewHistory = (TextView) findViewById(R.id.txt_history);
		textViewSetting = (TextView) findViewById(R.id.txt_setting);

		linearLayoutBottomTabHome.setOnClickListener(this);
		linearLayoutBottomTabFavorites.setOnClickListener(this);
		linearLayoutBottomTabPersonalize.setOnClickListener(this);
		linearLayoutBottomTabHistory.setOnClickListener(this);
		linearLayoutBottomTabSettings.setOnClickListener(this);
		
		
			GlobalSettings.currentActivity = getResources().getString(R.string.personalize);
			changeFragment(new PersonalizeFragment());

			linearLayoutAdView.setVisibility(View.VISIBLE);

			imageViewHome.setImageResource(R.drawable.tab_home);
			imageViewFavorite.setImageResource(R.drawable.tab_favorites);
			imageViewPersonalize
					.setImageResource(R.drawable.tab_personalize_green);
			imageViewHistory.setImageResource(R.drawable.tab_recents);
			imageViewSetting.setImageResource(R.drawable.tab_settings);

			textViewHome.setTextColor(getResources().getColor(R.color.grey));
			textViewFavorite.setTextColor(getResources().getColor(R.color.grey));
			textViewPersonalize
					.setTextColor(getResources().getColor(R.color.green));
			textViewHistory.setTextColor(getResources().getColor(R.color.grey));
			textViewSetting.setTextColor(getResources().getColor(R.color.grey));
		
		
	}

	/**
	 * Every case follows one pattern: store the tab's marker, replace the fragment, show the ad
	 * area only for home, and set one icon and label green and the other four grey. Changing how a
	 * tab looks means editing all five cases, plus initViewsHomeWithoutAdd for personalize.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_bottom_home_tab:
			// Home stores an empty marker, and that empty value is what lets onBackPressed leave
			// the screen.
			GlobalSettings.currentActivity = "";
			changeFragment(new HomeFragment());

			linearLayoutAdView.setVisibility(View.VISIBLE);

			imageViewHome.setImageResource(R.drawable.tab_home_green);
			imageViewFavorite.setImageResource(R.drawable.tab_favorites);
			imageViewPersonalize.setImageResource(R.drawable.tab_personalize);
			imageViewHistory.setImageResource(R.drawable.tab_recents);
			imageViewSetting.setImageResource(R.drawable.tab_settings);

			textViewHome.setTextColor(getResources().getColor(R.color.green));
			textViewFavorite.setTextColor(getResources().getColor(R.color.grey));
			textViewPersonalize
					.setTextColor(getResources().getColor(R.color.grey));
			textViewHistory.setTextColor(getResources().getColor(R.color.grey));
			textViewSetting.setTextColor(getResources().getColor(R.color.grey));

			break;
		case R.id.ll_bottom_favorites_tab:
			GlobalSettings.currentActivity = getResources().getString(R.string.fav);
			changeFragment(new FavoritesFragment());
			linearLayoutAdView.setVisibility(View.GONE);

			imageViewHome.setImageResource(R.drawable.tab_home);
			imageViewFavorite.setImageResource(R.drawable.tab_favorites_green);
			imageViewPersonalize.setImageResource(R.drawable.tab_personalize);
			imageViewHistory.setImageResource(R.drawable.tab_recents);
			imageViewSetting.setImageResource(R.drawable.tab_settings);

			textViewHome.setTextColor(getResources().getColor(R.color.grey));
			textViewFavorite.setTextColor(getResources().getColor(R.color.green));
			textViewPersonalize
					.setTextColor(getResources().getColor(R.color.grey));
			textViewHistory.setTextColor(getResources().getColor(R.color.grey));
			textViewSetting.setTextColor(getResources().getColor(R.color.grey));

			break;
		case R.id.ll_bottom_personalize_tab:

			
				GlobalSettings.currentActivity = getResources().getString(R.string.personalize);
				changeFragment(new PersonalizeFragment());

				linearLayoutAdView.setVisibility(View.GONE);

				imageViewHome.setImageResource(R.drawable.tab_home);
				imageViewFavorite.setImageResource(R.drawable.tab_favorites);
				imageViewPersonalize
						.setImageResource(R.drawable.tab_personalize_green);
				imageViewHistory.setImageResource(R.drawable.tab_recents);
				imageViewSetting.setImageResource(R.drawable.tab_settings);

				textViewHome.setTextColor(getResources().getColor(R.color.grey));
				textViewFavorite.setTextColor(getResources().getColor(R.color.grey));
				textViewPersonalize
						.setTextColor(getResources().getColor(R.color.green));
				textViewHistory.setTextColor(getResources().getColor(R.color.grey));
				textViewSetting.setTextColor(getResources().getColor(R.color.grey));

			
			break;
		case R.id.ll_bottom_history_tab:

			GlobalSettings.currentActivity = getResources().getString(R.string.history);
			changeFragment(new HistoryFragment());

			linearLayoutAdView.setVisibility(View.GONE);

			imageViewHome.setImageResource(R.drawable.tab_home);
			imageViewFavorite.setImageResource(R.drawable.tab_favorites);
			imageViewPersonalize.setImageResource(R.drawable.tab_personalize);
			imageViewHistory.setImageResource(R.drawable.tab_history_green);
			imageViewSetting.setImageResource(R.drawable.tab_settings);

			textViewHome.setTextColor(getResources().getColor(R.color.grey));
			textViewFavorite.setTextColor(getResources().getColor(R.color.grey));
			textViewPersonalize
					.setTextColor(getResources().getColor(R.color.grey));
			textViewHistory.setTextColor(getResources().getColor(R.color.green));
			textViewSetting.setTextColor(getResources().getColor(R.color.grey));
			break;
		case R.id.ll_bottom_settings_tab:

			
				GlobalSettings.currentActivity = getResources().getString(R.string.settings);
				changeFragment(new SettingsFragment());

				linearLayoutAdView.setVisibility(View.GONE);

				imageViewHome.setImageResource(R.drawable.tab_home);
				imageViewFavorite.setImageResource(R.drawable.tab_favorites);
				imageViewPersonalize.setImageResource(R.drawable.tab_personalize);
				imageViewHistory.setImageResource(R.drawable.tab_recents);
				imageViewSetting.setImageResource(R.drawable.tab_setting_green);

				textViewHome.setTextColor(getResources().getColor(R.color.grey));
				textViewFavorite
						.setTextColor(getResources().getColor(R.color.grey));
				textViewPersonalize.setTextColor(getResources().getColor(
						R.color.grey));
				textViewHistory
						.setTextColor(getResources().getColor(R.color.grey));
				textViewSetting
						.setTextColor(getResources().getColor(R.color.green));

			break;

		default:
			break;
		}

	}

	/**
	 * Back exits only from the home tab (empty marker) and ends the Flurry session first; on any
	 * other tab the key is consumed and nothing happens.
	 */
	@Override
	public void onBackPressed() {
		if(GlobalSettings.currentActivity.equalsIgnoreCase(""))
		{
			FlurryAgent.onEndSession(this);
			super.onBackPressed();	
		}
		
	}
	
	private void showAds()
	{
		adView = new AdView(this, AdSize.SMART_BANNER, GlobalSettings.AD_PUB_ID);
        // Add the adView to it.
	linearLayoutAdView.addView(adView);
        // Initiate a generic request to load it with an ad.
        adView.loadAd(new AdRequest());
        
        //create an interstitial ad
        interstitial = new InterstitialAd(this, GlobalSettings.AD_PUB_ID);
        
    	//create an request to load the ad
        AdRequest adRequest = new AdRequest();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(this);
	}
	
	@Override
    public void onReceiveAd(Ad ad) {
        Log.d("OK", "Received ad");
        if (ad == interstitial){
            interstitial.show();
        }
    }
	
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
    }

    @Override
    public void onDismissScreen(Ad d) { }

    @Override
    public void onLeaveApplication(Ad d) { }

    @Override
    public void onPresentScreen(Ad d) { }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Another Dashboard destroyed above this one cleared activity, so it is set again here.
		activity = this;
		Log.d("UPC", "UPC" + GlobalSettings.upcnumber);
		
		try {
			// Routes on return from shared GlobalSettings state. With the compare_foods marker, a
			// true isCompareScanSearch1Act or isCompareScanSearch2Act opens CompareActivity, and
			// both false open ProductDetailActivity. With the scan_barcode marker, a non-empty
			// upcnumber or upcnumber1 opens ProductDetailActivity. For example, compare_foods with
			// flag 1 false and flag 2 true takes the second branch to CompareActivity. Every
			// target receives upcnumber as the upc extra.
			if (GlobalSettings.currentActivity.equalsIgnoreCase(getResources()
					.getString(R.string.compare_foods))
					&& GlobalSettings.isCompareScanSearch1Act) {

				Intent intentSearch = new Intent(DashboardActivity.this,
						CompareActivity.class);
				intentSearch.putExtra("upc", GlobalSettings.upcnumber);
				startActivity(intentSearch);

			} else if (GlobalSettings.currentActivity.equalsIgnoreCase(getResources()
					.getString(R.string.compare_foods))
					&& GlobalSettings.isCompareScanSearch2Act) {

				Intent intentSearch = new Intent(DashboardActivity.this,
						CompareActivity.class);
				intentSearch.putExtra("upc", GlobalSettings.upcnumber);
				startActivity(intentSearch);

			} else if (GlobalSettings.currentActivity.equalsIgnoreCase(getResources()
					.getString(R.string.compare_foods))
					&& !GlobalSettings.isCompareScanSearch1Act) {

				Intent intentSearch = new Intent(DashboardActivity.this,
						ProductDetailActivity.class);
				intentSearch.putExtra("upc", GlobalSettings.upcnumber);
				startActivity(intentSearch);

			} else if (GlobalSettings.currentActivity.equalsIgnoreCase(getResources()
					.getString(R.string.compare_foods))
					&& !GlobalSettings.isCompareScanSearch2Act) {

				Intent intentSearch = new Intent(DashboardActivity.this,
						ProductDetailActivity.class);
				intentSearch.putExtra("upc", GlobalSettings.upcnumber);
				startActivity(intentSearch);

			} else if (GlobalSettings.currentActivity.equalsIgnoreCase(getResources()
					.getString(R.string.scan_barcode))
					&& (!GlobalSettings.upcnumber.equalsIgnoreCase("") || !GlobalSettings.upcnumber1
							.equalsIgnoreCase(""))) {

				Intent intentSearch = new Intent(DashboardActivity.this,
						ProductDetailActivity.class);
				intentSearch.putExtra("upc", GlobalSettings.upcnumber);
				startActivity(intentSearch);
			}
		} catch (Exception e) {
			// Any exception, such as a null marker or UPC, skips routing but still lets crash
			// registration below run.
			e.printStackTrace();
		}
		
		// HockeyApp crash reporting
		checkForCrashes();
		
	}
	
	private void checkForCrashes() {
        // Passes the app_id string resource as the identifier; because onResume calls this, it
        // repeats on every resume.
        CrashManager.register(this, getResources().getString(R.string.app_id));
    }

	@Override
	protected void onDestroy() {
		// The identity check matters when two dashboards exist, since a newer one may already hold
		// the field.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	/**
	 * Replaces whatever is in main_fragment, tagging the new fragment "fragment" and fading it in.
	 * commit() throws IllegalStateException once the activity has saved its state, so call this
	 * only while the activity is active.
	 */
	public void changeFragment(Fragment targetFragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_fragment, targetFragment, "fragment")
				.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
				.commit();
	}
}
