/*
 * Runs a personalization screen with three modes, picked by segmented buttons and tracked in
 * checkcount: custom concerns, overview preferences, and daily nutrient values. Each mode loads
 * through an AsyncTask that fetches a raw response in doInBackground, then parses it and fills the
 * shared list view or the ViewPager in onPostExecute, behind a modal progress dialog. One text
 * view toggles Edit/Done, and Done in a mode uploads that mode's edits. Daily values are sorted
 * into three page lists by nutrient name, and loadFragments turns them into pager pages. A static
 * personalizeFragment field exposes the live instance.
 */
package com.ixnodex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.minevik.android.FlightRecorder;

import com.flurry.android.FlurryAgent;
import com.ixnodex.activity.CreateNewConcernActivity;
import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.R;
import com.ixnodex.adapter.DailyValueAdapter;
import com.ixnodex.adapter.PersonalizeConcernListAdapter;
import com.ixnodex.adapter.PersonalizeOverviewDetailAdapter;
import com.ixnodex.adapter.PersonalizeOverviewListAdapter;
import com.ixnodex.adapter.TestFragmentAdapter;
import com.ixnodex.dto.ConcernDto;
import com.ixnodex.dto.ConcernJsonDto;
import com.ixnodex.dto.DailyJsonPersonalize;
import com.ixnodex.dto.DailyValueDto;
import com.ixnodex.dto.DailyValueJsonDto;
import com.ixnodex.dto.OverviewDto;
import com.ixnodex.dto.OverviewJsonDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;
import com.ixnodex.utils.DialogCloseListener;
import com.ixnodex.viewpager.CirclePageIndicator;

import java.util.ArrayList;

/**
 * Handles every click itself through one onClick switch on view ids. It implements
 * DialogCloseListener so a dialog can hand an edited daily-value list back through
 * handleDialogClose, which re-sorts the list and rebuilds the visible pages.
 */
public class PersonalizeFragment extends Fragment implements View.OnClickListener,DialogCloseListener{

	private TextView textViewFat, textViewVitamints;
	private LinearLayout linearLayoutConcern, linearlayoutBtton,
			daily_value_fragment;
	private int fLimit = 0;
	private int lLimit = 20;
	private PersonalizeConcernListAdapter personalizeConcernListAdapter;
	private PersonalizeOverviewDetailAdapter personalizeOverviewDetailAdapter;
	private PersonalizeOverviewListAdapter personaliseOverviewListAdapter;
	private DailyValueAdapter dailyValueAdapter;
	private DailyJsonPersonalize dailyJsonPersonalize = new DailyJsonPersonalize();
	/**
	 * Current mode of the screen: 0 shows concerns, 1 shows overview preferences, 2 shows daily
	 * values. The tab handlers and the display methods set it. The Edit/Done, Reset and tab-switch
	 * branches of onClick read it, so one control does different work in each mode.
	 */
	int checkcount = 0;
	private Fragment fragment = null;
	private Button buttonConcerns, buttonOverview, buttonDailyValues;
	/**
	 * Public so code outside the class can reach them. The visible label of textviewEdit ("Edit"
	 * or "Done") is itself the editing state that onClick compares against, so changing that
	 * wording changes behaviour.
	 */
	public TextView textviewEdit,textviewReset;
	private TextView texViewrCreateNew;
	private ListView listViewConcern;
	private ImageView imgViewBack;
	
	/**
	 * The pager holds the daily-value pages that loadFragments builds. Both fields are replaced
	 * each time initViews runs, so any reference held across an initViews call points at the old
	 * adapter.
	 */
	public ViewPager mPager;
	public TestFragmentAdapter mAdapter;
	private CirclePageIndicator mIndicator;

	/**
	 * Points at the most recently initialised instance. initViews sets it, and onDestroyView
	 * clears it only while it still points at this instance, so destroying an older instance does
	 * not unset a newer one. handleDialogClose rebuilds pages through this field rather than
	 * through this.
	 */
	public static PersonalizeFragment personalizeFragment;
	private RelativeLayout relativeLayoutTop;
	private View parentView;
	/**
	 * Private preferences file. initViews reads the profile fields from it, and displayDailyValue
	 * writes the downloaded_first marker to it.
	 */
	private SharedPreferences pref;

	private OverviewDto overviewDto;

	private ConcernDto concernDto;
	
	/**
	 * Full daily-value list from the last parsed daily-value response, and null until one has been
	 * parsed. handleDialogClose, loadPersonalizeArraylist, loadChangedArrayList and
	 * SetNewDailyValuesAsyncTask dereference it directly, so they need a daily-value load to have
	 * finished first.
	 */
	public ArrayList<DailyValueJsonDto> dailyValueArraylist;

	/**
	 * Names of the nutrients shown on the first daily-value page. The three name lists share no
	 * entry, so a nutrient lands in at most one of dailyValueList, fatsList or vitaminList, and a
	 * name in none of them appears on no page. ArrayList.contains matches exactly and
	 * case-sensitively. The list is filled by an instance initializer of an anonymous ArrayList
	 * subclass, so each fragment instance gets its own list.
	 */
	ArrayList<String> dalilyValueStringArr = new ArrayList<String>() {

		{
			add("Calories");
			add("Total Carbohydrate");
			add("Protein");
			add("Dietary Fiber");
			add("Sugar");
			add("Cholesterol");
			add("Vitamins");
			add("Sodium");

		}
	};

	/**
	 * Names of the nutrients routed to fatsList and shown on the single FatsFragment page.
	 */
	ArrayList<String> fatsStringArr = new ArrayList<String>() {
		{
			add("Total Fat");
			add("Saturated Fat");
			add("Un Saturated Fat");
			add("Mono Saturated Fat");
			add("Poly Saturated Fat");
			add("Trans Fat");

		}
	};

	/**
	 * Names routed to vitaminList. All three vitamin pages receive the whole of vitaminList as
	 * their argument.
	 */
	ArrayList<String> vitaminStringsArr = new ArrayList<String>() {
		{
			add("Vitamin A");
			add("Vitamin C");
			add("Vitamin D");
			add("Vitamin E");
			add("Vitamin K");
			add("Biotin");
			add("Folic Acid");
			add("Pantothenic acid");
			add("Vitamin B1");
			add("Vitamin B12");
			add("Vitamin B2");
			add("Vitamin B3");
			add("Vitamin B6");
			add("Calcium");
			add("Copper");
			add("Iodine");
			add("Iron");
			add("Magnesium");
			add("Manganese");
			add("Molybdenum");
			add("Phosphorus");
			add("Selenium");
			add("Zinc");
			add("Chloride");
			add("Chromium");
			add("Riboflavin");
			add("Potassium");
			add("Thiamin");
			add("Niacin");

		}
	};
	
	/**
	 * Per-page lists filled by the name-sorting loops. handleDialogClose and
	 * loadPersonalizeArraylist clear all three before refilling them. loadFragments passes each
	 * list to its page under its own bundle key.
	 */
	ArrayList<DailyValueJsonDto> dailyValueList = new ArrayList<DailyValueJsonDto>();
	ArrayList<DailyValueJsonDto> fatsList = new ArrayList<DailyValueJsonDto>();
	ArrayList<DailyValueJsonDto> vitaminList = new ArrayList<DailyValueJsonDto>();

	
	/**
	 * Scratch lists used to regroup overview items. Items whose isGoodBad() is false are collected
	 * in the bad list and go first, then the true ones, each group keeping its incoming order.
	 */
	ArrayList<OverviewJsonDto> overviewarrayGoodValues = new ArrayList<OverviewJsonDto>();
	ArrayList<OverviewJsonDto> overviewarrayBadValues = new ArrayList<OverviewJsonDto>();
	/**
	 * Concerns whose type is exactly "I", collected by ConcernsAsyncTask. Edit in concern mode
	 * shows only these. When the list is empty, Edit opens the no-custom-concern popup instead.
	 */
	ArrayList<ConcernJsonDto> customConcernarraylist = new ArrayList<ConcernJsonDto>();
	/**
	 * The list from the last overview response, reordered in place. The overview adapters are
	 * built on this same list object, and Edit in overview mode filters it in place.
	 */
	ArrayList<OverviewJsonDto> overviewarraylist;
	ArrayList<ConcernJsonDto> concernarraylist;
	DailyValueDto dailyValueDto;
	
	/**
	 * Inflates the layout and logs the page view to two analytics trackers on every view creation.
	 * It then wires all views and starts in concern mode; checkcount's initial 0 already matches
	 * that mode.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		parentView = inflater.inflate(R.layout.personalize, container, false);
		FlurryAgent.logEvent("INRFood_Personalize");
		FlightRecorder.getInstance().trackPageView("INRFood_Personalize");
		FlightRecorder.getInstance().trackEvent("INRFood_Personalize", "", "",
				"");
		initViews();
		// Only concerns are fetched here. Overview and daily values load when their tab buttons
		// are clicked.
		new ConcernsAsyncTask().execute();
		
		return parentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (personalizeFragment == this) {
			personalizeFragment = null;
		}
	}

	/**
	 * initViews
	 */
	public void initViews() {

		// Rebinds every view and listener and creates a fresh TestFragmentAdapter on each call.
		// Callers that run it again (tab switches, reset dialogs, Done) therefore drop the old
		// adapter field. It also reloads the stored profile into GlobalSettings. It starts no data
		// load itself, so a caller must follow it with a task or loadFragments to show content.
		personalizeFragment = this;

		mAdapter = new TestFragmentAdapter(getFragmentManager());
		mPager = (ViewPager) parentView.findViewById(R.id.pager2);
		mPager.requestFocus();
		mIndicator = (CirclePageIndicator) parentView.findViewById(R.id.indicator);
		mIndicator.requestFocus();
		
		buttonConcerns = (Button) parentView.findViewById(R.id.btn_concerns);
		buttonOverview = (Button) parentView.findViewById(R.id.btn_overview);
		buttonDailyValues = (Button) parentView.findViewById(R.id.btn_dailyvalues);
		listViewConcern = (ListView) parentView
				.findViewById(R.id.listVw_personalize);
		textviewEdit = (TextView) parentView.findViewById(R.id.edit_textview);
		texViewrCreateNew = (TextView) parentView
				.findViewById(R.id.txt_create_new);
		linearLayoutConcern = (LinearLayout) parentView.findViewById(R.id.linear_layout_cretae_new);
		relativeLayoutTop = (RelativeLayout) parentView.findViewById(R.id.relativelayout_top_lable);
		linearlayoutBtton = (LinearLayout) parentView
				.findViewById(R.id.linearlayout_btton);
		imgViewBack = (ImageView) parentView.findViewById(R.id.imgVw_back);
		textviewReset = (TextView) parentView.findViewById(R.id.textview_reset);

		imgViewBack.setOnClickListener(this);
		buttonConcerns.setOnClickListener(this);
		buttonOverview.setOnClickListener(this);
		buttonDailyValues.setOnClickListener(this);
		textviewEdit.setOnClickListener(this);
		linearLayoutConcern.setOnClickListener(this);
		textviewReset.setOnClickListener(this);
		

		// Profile fields default to an empty string when they were never saved.
		pref = getActivity().getSharedPreferences(
				"IxnoDex", android.content.Context.MODE_PRIVATE);

		GlobalSettings.userName = pref.getString("name", "");
		GlobalSettings.userWeight = pref.getString("weight", "");
		GlobalSettings.userheightFit = pref.getString("height_fit", "");
		GlobalSettings.userheightInch = pref.getString("height_inch", "");
		GlobalSettings.userGender = pref.getString("gender", "");
		GlobalSettings.userActivityLevel = pref.getString("activity_level", "");
		GlobalSettings.userDob = pref.getString("dob", "");
		// downloaded_first defaults to null, not to an empty string. displayDailyValue treats null
		// as the first visit and shows the personalization prompt exactly then.
		GlobalSettings.inDailyValue = pref.getString("downloaded_first", null);
	
		
		// Touching the list hides the keyboard. Returning false leaves the touch unconsumed, so
		// the list still scrolls and receives item clicks.
		listViewConcern.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftKeyboard(getActivity());
				return false;
			}
		});

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int page) {

			}

			@Override
			public void onPageScrolled(int page, float page1, int pos) {

			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the circle indicator on the page the user swiped to. The indicator is read
				// back from the pager's current item after the set.
				mPager.setCurrentItem(position);
				mIndicator.setCurrentItem(mPager.getCurrentItem());
			}
		});
	}

	/**
	 * Dispatches on the clicked view's id. The Reset and Edit/Done branches then branch again on
	 * checkcount.
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.imgVw_back:

			// Clears the current-activity marker, opens the dashboard, and finishes the host
			// activity so it is removed from the back stack.
			GlobalSettings.currentActivity = "";

			Intent backIntent = new Intent(getActivity(),
					DashboardActivity.class);
			startActivity(backIntent);
			getActivity().finish();
			break;
			
		case R.id.textview_reset:
			
			// Reset acts only in daily-value mode (2) or overview mode (1). In concern mode a
			// click does nothing.
			if(checkcount == 2) {
				showResetDialogForDailyValue();
			} else if (checkcount == 1) {
				showResetDialogForOveriew();
			}
			
			break;

		case R.id.edit_textview:

			if (checkcount == 0) {

				// Done in concern mode reloads every concern from the server, which swaps the
				// custom-only edit adapter back to the full list, and shows the Create New row
				// again.
				if (textviewEdit.getText().equals("Done")) {
					new ConcernsAsyncTask().execute();
					textviewEdit.setText("Edit");
					linearLayoutConcern.setVisibility(View.VISIBLE);
				} else {

					// Edit in concern mode shows only custom concerns, using adapter mode 0, and
					// hides Create New. With no custom concerns it shows the popup and the label
					// stays Edit.
					if (customConcernarraylist.size() > 0) {
						personalizeConcernListAdapter = new PersonalizeConcernListAdapter(
								customConcernarraylist, getActivity(), 0);
						listViewConcern.setAdapter(personalizeConcernListAdapter);
						linearLayoutConcern.setVisibility(View.GONE);
						textviewEdit.setText("Done");
					
					} else {
						
						showNoCustomConcernPopup();
					}
				}
				
			} else if (checkcount == 1) {
				
				if(textviewEdit.getText().equals("Done")) {
					
					hideSoftKeyboard(getActivity());
					
					// The checked items come from the detail adapter, which exists only after an
					// Edit click in overview mode has built it.
					ArrayList<OverviewJsonDto> overviewDetailArrayList = personalizeOverviewDetailAdapter.getCheckedItems();

					// check selected string array size
			        Log.e("SIZE++++", "Selected Items Size: " + overviewDetailArrayList.size());

			        // An empty selection sends nothing, and the label stays Done.
			        if (overviewDetailArrayList != null && overviewDetailArrayList.size() != 0) {

			            String overviewId = "";
			            String overviewValue = "";
			            String overviewIsActive ="";
			            String overviewIsGreater = "";
			            

			            // Builds four parallel comma-separated strings, one entry per checked item
			            // in list order. For example, two items with ids 3 and 7 give overviewId
			            // "3,7". Each of the four checks skips the comma after the last index, so
			            // no string ends with a separator. The server matches entries across the
			            // four strings by position, so they must stay aligned.
			            for (int i = 0; i < overviewDetailArrayList.size(); i++) {
			            	overviewId += overviewDetailArrayList.get(i).getOverviewID();
			            	overviewValue += overviewDetailArrayList.get(i).getDefault_value();
			            	overviewIsActive += overviewDetailArrayList.get(i).isActive();
			            	overviewIsGreater += overviewDetailArrayList.get(i).isGreater();

			                if (i != overviewDetailArrayList.size() - 1) {
			                	overviewId += ",";
			                }

			                if (i != overviewDetailArrayList.size() - 1) {
			                	overviewValue += ",";
			                }
			                
			                if (i != overviewDetailArrayList.size() - 1) {
			                	overviewIsActive += ",";
			                }

			                if (i != overviewDetailArrayList.size() - 1) {
			                	overviewIsGreater += ",";
			                }
			                

			            }

			            // The update task sends the four strings in this order. On a non-empty
			            // reply it resets the label to Edit and reloads the overview list.
			            new UpdateOverviewAsyncTask().execute(overviewId,
			            		overviewValue,
			            		overviewIsActive,
			            		overviewIsGreater);
			        }
			        
					 				
				} else {
					
					// Edit in overview mode rebuilds the list for editing. It drops entries whose
					// default value is the string "-1" and entries whose overview name contains
					// "Free", then regroups the rest with isGoodBad() false first. This reads
					// overviewarraylist, so an overview load must have finished.
					overviewarrayGoodValues.clear();
					overviewarrayBadValues.clear();
					
					for(int i = 0; i<overviewarraylist.size(); i++) {
						if(!overviewarraylist.get(i).getDefault_value().equals("-1")) {
							if(!overviewarraylist.get(i).getOverview().contains("Free")){
							if(overviewarraylist.get(i).isGoodBad()) {
								overviewarrayGoodValues.add(overviewarraylist.get(i));
							} else {
								overviewarrayBadValues.add(overviewarraylist.get(i));
							}
						}
						}
						
					}
					
					// Clearing is possible here because the kept items were already copied into
					// the two scratch lists. Dropped items stay out of overviewarraylist until
					// OverviewAsyncTask replaces it.
					overviewarraylist.clear();
					overviewarraylist.addAll(overviewarrayBadValues);
					overviewarraylist.addAll(overviewarrayGoodValues);
					
					personalizeOverviewDetailAdapter = new PersonalizeOverviewDetailAdapter(
							overviewarraylist, getActivity(),
							listViewConcern);
					listViewConcern.setAdapter(personalizeOverviewDetailAdapter);
					
					textviewEdit.setText("Done");

					
				}

			}
			else {
				
				
				// Done in daily-value mode leaves editing, starts uploading every value, and
				// rebuilds the views. It then reloads the page group named by
				// GlobalSettings.fragmentName. The upload runs in the background, so the pages are
				// rebuilt from the local dailyValueArraylist without waiting for the server's
				// reply.
				if (textviewEdit.getText().equals("Done")) {
					hideSoftKeyboard(getActivity());
					GlobalSettings.isEdit = false;
					textviewEdit.setText("Edit");
					textviewReset.setVisibility(View.GONE);
					new SetNewDailyValuesAsyncTask().execute();
					initViews();
					// Any of the three vitamin page names maps to group 2, which rebuilds all
					// three vitamin pages together. A name matching none of the five loads no
					// group.
					if(GlobalSettings.fragmentName.equals("DefaultDailyValuesFragment")) {
						loadFragments(0);
					} else if(GlobalSettings.fragmentName.equals("FatsFragment")) {
						loadFragments(1);
					} else if(GlobalSettings.fragmentName.equals("VitaminsFragmentOne")) {
						loadFragments(2);
					} else if(GlobalSettings.fragmentName.equals("VitaminFragmentTwo")) {
						loadFragments(2);
					} else if(GlobalSettings.fragmentName.equals("VitaminFragmentThree")) {
						loadFragments(2);
					}
					
				} else {
					textviewReset.setVisibility(View.VISIBLE);
					// The global edit flag is set before the current group is rebuilt, so pages
					// created by loadFragments here see it already true. Reset is shown only while
					// editing.
					GlobalSettings.isEdit = true;
					if(GlobalSettings.fragmentName.equals("DefaultDailyValuesFragment")) {
						loadFragments(0);
					} else if(GlobalSettings.fragmentName.equals("FatsFragment")) {
						loadFragments(1);
					} else if(GlobalSettings.fragmentName.equals("VitaminsFragmentOne")) {
						loadFragments(2);
					} else if(GlobalSettings.fragmentName.equals("VitaminFragmentTwo")) {
						loadFragments(2);
					} else if(GlobalSettings.fragmentName.equals("VitaminFragmentThree")) {
						loadFragments(2);
					}
					
					textviewEdit.setText("Done");
				}
			
			}
			break;

		// Before switching, the header is set for concern mode. If editing is in progress (label
		// Done, compared case-insensitively), the switch is held back by an alert. Ok keeps the
		// current mode, and Cancel discards the edit and switches through displayConcern.
		case R.id.btn_concerns:
			
			hideSoftKeyboard(getActivity());
			imgViewBack.setVisibility(View.VISIBLE);
			textviewReset.setVisibility(View.GONE);
			textviewEdit.setVisibility(View.VISIBLE);
			if(textviewEdit.getText().toString().equalsIgnoreCase("Done")) {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			builder.setMessage("Please click on done to save!")
					.setCancelable(false).setTitle("Alert")
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							
							// In daily-value mode, Ok undoes the header changes made just before
							// the alert: the back arrow is hidden and Reset is shown again.
							if(checkcount == 2) {
								
								imgViewBack.setVisibility(View.GONE);
								textviewReset.setVisibility(View.VISIBLE);
								
							} else if (checkcount == 1) {
								
							}

						}
					})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									
									// Cancel rebuilds views first, so displayConcern works on the
									// fresh pager adapter.
									initViews();
									displayConcern();
									

								}
							});
			AlertDialog alert = builder.create();
			alert.show();
			}
			else {
				// With no edit in progress, switches straight to concern mode. It highlights the
				// left button, empties the pager and the daily-value list, shows the concern list
				// with Create New, and reloads concerns.
				buttonConcerns.setBackgroundResource(R.drawable.left_active);
				buttonConcerns.setTextColor(getResources().getColor(R.color.white));
				buttonOverview.setBackgroundResource(R.drawable.middle);
				buttonOverview.setTextColor(getResources().getColor(R.color.black));
				buttonDailyValues.setBackgroundResource(R.drawable.right);
				buttonDailyValues.setTextColor(getResources().getColor(R.color.black));
				checkcount = 0;
				mAdapter.removeAllFragment();
				mAdapter.notifyDataSetChanged();
				// dailyValueArraylist is null until a daily-value load, hence the check. After
				// clear() it stays non-null but empty.
				if(dailyValueArraylist!=null) {
					dailyValueArraylist.clear();
				}
				linearLayoutConcern.setVisibility(View.VISIBLE);
				listViewConcern.setVisibility(View.VISIBLE);
				new ConcernsAsyncTask().execute();
				textviewEdit.setText("Edit");
			}
			break;

		case R.id.btn_overview:

			// Switching to overview has no Done check. It hides Edit, Reset and back, rebuilds
			// views, highlights the middle button, empties the pager and reloads the overview
			// list.
			hideSoftKeyboard(getActivity());
			textviewEdit.setVisibility(View.GONE);
			textviewReset.setVisibility(View.GONE);
			imgViewBack.setVisibility(View.GONE);
			initViews();
			buttonConcerns.setBackgroundResource(R.drawable.left);
			buttonConcerns.setTextColor(getResources().getColor(R.color.black));
			buttonOverview.setBackgroundResource(R.drawable.middle_active);
			buttonOverview.setTextColor(getResources().getColor(R.color.white));
			buttonDailyValues.setBackgroundResource(R.drawable.right);
			buttonDailyValues.setTextColor(getResources().getColor(R.color.black));
			checkcount = 1;
			mAdapter.removeAllFragment();
			mAdapter.notifyDataSetChanged();
			linearLayoutConcern.setVisibility(View.GONE);
			listViewConcern.setVisibility(View.VISIBLE);
			new OverviewAsyncTask().execute();
			textviewEdit.setText("Edit");
			break;

		case R.id.btn_dailyvalues:
			
			textviewEdit.setVisibility(View.VISIBLE);
			imgViewBack.setVisibility(View.GONE);
			textviewReset.setVisibility(View.GONE);
			// Clicking the tab again while already in daily-value mode only hides the keyboard.
			// From another mode it calls displayDailyValue, which reloads from the server and may
			// show the first-visit prompt.
			if(checkcount == 2) {
				hideSoftKeyboard(getActivity());
			} else {
				displayDailyValue();
			}
			
			
			break;

		case R.id.linear_layout_cretae_new:
			Intent intent = new Intent(getActivity(),
					CreateNewConcernActivity.class);
			// An empty concern_name extra is passed when a new concern is created.
			intent.putExtra("concern_name", "");
			startActivity(intent);
			break;

		}
	}
	
	/**
	 * Offers three choices. "This Daily Value" resets only the nutrient named in
	 * GlobalSettings.nutritionName, and while that name is empty it shows a toast and changes
	 * nothing. "All Daily Value" resets every value. Cancel rebuilds the views and closes the
	 * dialog.
	 */
	private void showResetDialogForDailyValue() {

		hideSoftKeyboard(getActivity());
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Reset");
		builder.setMessage("Reset back to default?");
		builder.setPositiveButton("This Daily Value",new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				if(GlobalSettings.nutritionName.equalsIgnoreCase("")) {
					Toast.makeText(getActivity(), "Please modify at least one value.", Toast.LENGTH_SHORT).show();
				}
				else {
				
				// The order matters. The old adapter is emptied and notified while still
				// reachable, the fields are nulled, and initViews creates fresh ones. The task
				// starts only after that, because its onPostExecute calls loadFragments, which
				// uses mAdapter, mPager and mIndicator.
				mAdapter.removeAllFragment();
				mAdapter.notifyDataSetChanged();
				mIndicator.notifyDataSetChanged();
				mPager = null;
				mIndicator = null;
				mAdapter = null;
				initViews();
				new ResetOneDailyValuesAsyncTask().execute();
				}
			}
		});
		builder.setNeutralButton("All Daily Value",new DialogInterface.OnClickListener() {

			
			public void onClick(DialogInterface dialog, int which) {
				
				mAdapter.removeAllFragment();
				mAdapter.notifyDataSetChanged();
				mIndicator.notifyDataSetChanged();
				mPager = null;
				mIndicator = null;
				mAdapter = null;
				initViews();
				new ResetAllDailyValuesAsyncTask().execute();
			}
		});
		builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

			
			public void onClick(DialogInterface dialog, int which) {
				
				// Cancel still re-runs initViews, which replaces the pager adapter field before
				// the dialog closes.
				initViews();
				dialog.cancel();
			}
		});
		builder.create().show();
	
	}
	
	/**
	 * Mirrors the daily-value reset dialog. "This preference" resets the overview whose id is in
	 * GlobalSettings.overViewID. "All preferences" sets that id to 0 first, then sends the same
	 * reset request through DefaultOverviewAsyncTask. Both choices clear and recreate the pager
	 * objects before starting their task.
	 */
	private void showResetDialogForOveriew() {

		hideSoftKeyboard(getActivity());
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Reset");
		builder.setMessage("Reset back to default?");
		builder.setPositiveButton("This preference",new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				mAdapter.removeAllFragment();
				mAdapter.notifyDataSetChanged();
				mIndicator.notifyDataSetChanged();
				mPager = null;
				mIndicator = null;
				mAdapter = null;
				initViews();
				
				new ResetOneOverviewAsyncTask().execute();
				

			}
		});
		builder.setNeutralButton("All preferences",new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				mAdapter.removeAllFragment();
				mAdapter.notifyDataSetChanged();
				mIndicator.notifyDataSetChanged();
				mPager = null;
				mIndicator = null;
				mAdapter = null;
				initViews();
				GlobalSettings.overViewID = 0;
				new DefaultOverviewAsyncTask().execute();

			}
		});
		builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				initViews();
				dialog.cancel();

			}
		});
		builder.create().show();

	}


	/**
	 * Switches to daily-value mode. It highlights the right button, leaves edit state and empties
	 * the pager. It then starts the load with "false", so the task opens the first page group
	 * instead of the group last viewed.
	 */
	private void displayDailyValue() {

		buttonConcerns.setBackgroundResource(R.drawable.left);
		buttonConcerns.setTextColor(getResources().getColor(R.color.black));
		buttonOverview.setBackgroundResource(R.drawable.middle);
		buttonOverview.setTextColor(getResources().getColor(R.color.black));
		buttonDailyValues.setBackgroundResource(R.drawable.right_active);
		buttonDailyValues.setTextColor(getResources().getColor(R.color.white));
		checkcount = 2;
		textviewEdit.setText("Edit");
		GlobalSettings.isEdit = false;
		mAdapter.removeAllFragment();
		mAdapter.notifyDataSetChanged();
		mIndicator.notifyDataSetChanged();
		// overviewarraylist stays null until an overview load, hence the check before clearing it.
		if(overviewarraylist!=null) {
			overviewarraylist.clear();
		}
		
		new DailyValuesAsyncTask().execute("false");
		
		// On the first daily-value visit (no downloaded_first preference) it shows the
		// personalization prompt and saves "downloaded" with commit, a synchronous write. Later
		// visits therefore skip the prompt. The Later button changes only the in-memory field, not
		// this saved value.
		if(GlobalSettings.inDailyValue == null ) {
			showBaseConfirmationDialog();
			GlobalSettings.inDailyValue = "downloaded";
			pref.edit().putString("downloaded_first", GlobalSettings.inDailyValue).commit();
			Log.e("DAILY---VALUE", GlobalSettings.inDailyValue);
		} else {
			
			Log.e("DAILY---VALUE", GlobalSettings.inDailyValue);
		}
		// The shared list view and the Create New row are hidden, because daily values are shown
		// in the pager instead.
		listViewConcern.setVisibility(View.GONE);
		linearLayoutConcern.setVisibility(View.GONE);
	}

	/**
	 * Puts the screen into overview mode and starts the overview load. Unlike the overview tab
	 * handler, it does not call initViews or touch the header controls.
	 */
	private void displayOverview() {

		buttonConcerns.setBackgroundResource(R.drawable.left);
		buttonConcerns.setTextColor(getResources().getColor(R.color.black));
		buttonOverview.setBackgroundResource(R.drawable.middle_active);
		buttonOverview.setTextColor(getResources().getColor(R.color.white));
		buttonDailyValues.setBackgroundResource(R.drawable.right);
		buttonDailyValues.setTextColor(getResources().getColor(R.color.black));
		checkcount = 1;
		mAdapter.removeAllFragment();
		mAdapter.notifyDataSetChanged();
		
		linearLayoutConcern.setVisibility(View.GONE);
		listViewConcern.setVisibility(View.VISIBLE);
		new OverviewAsyncTask().execute();
	}

	/**
	 * Puts the screen into concern mode and reloads concerns. The Cancel choice of the
	 * unsaved-changes alert uses it after initViews.
	 */
	private void displayConcern() {

		buttonConcerns.setBackgroundResource(R.drawable.left_active);
		buttonConcerns.setTextColor(getResources().getColor(R.color.white));
		buttonOverview.setBackgroundResource(R.drawable.middle);
		buttonOverview.setTextColor(getResources().getColor(R.color.black));
		buttonDailyValues.setBackgroundResource(R.drawable.right);
		buttonDailyValues.setTextColor(getResources().getColor(R.color.black));
		checkcount = 0;
		mAdapter.removeAllFragment();
		mAdapter.notifyDataSetChanged();
		
		linearLayoutConcern.setVisibility(View.VISIBLE);
		listViewConcern.setVisibility(View.VISIBLE);
		new ConcernsAsyncTask().execute();
		textviewEdit.setText("Edit");
	}

	/**
	 * Loads the device's overview preferences and lists them through
	 * PersonalizeOverviewListAdapter. onPreExecute shows a non-cancelable progress dialog.
	 * onPostExecute dismisses it after the try/catch, so it closes even when parsing throws.
	 */
	private class OverviewAsyncTask extends AsyncTask<String, Void, String> {

		private String result;
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			progressDialog = new ProgressDialog(getActivity(),
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(getResources().getString(R.string.please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... parama) {

			// The request carries only the device id from GlobalSettings. The raw response string
			// goes back to onPostExecute, which parses it on the UI thread.
			result = AppController.getInstance().getServiceManager()
					.getInRFoodDataService()
					.getResponse("http://api.foodshop.example/foodapi/values/Get_overviewinfo?udid="+GlobalSettings.deviceId);
			Log.e("OVERVIEW LIST URL", "http://api.foodshop.example/foodapi/values/Get_overviewinfo?udid="+GlobalSettings.deviceId);
			Log.e("OVERVIEW LIST RES", result);

			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(String res) {

			super.onPostExecute(res);
			
			try {
				
				// An empty response skips parsing and leaves the list and the Reset visibility as
				// they were. An overview DTO without a list only logs.
				if(!res.equalsIgnoreCase("")) {
				
				overviewDto = AppController.getInstance().getServiceManager()
						.getInRFoodDataService().getOverviewList(res);
				if(overviewDto.getOverview()!=null) {
					
					overviewarraylist = overviewDto.getOverview();
					overviewarrayGoodValues.clear();
					overviewarrayBadValues.clear();
					// Splits by isGoodBad(), false items first, then true ones, each group in
					// server order. For example, [A true, B false, C true] becomes [B, A, C]. The
					// same regrouping appears in every overview task, so the list always shows in
					// this order.
					for(int i = 0; i<overviewarraylist.size(); i++) {
						
						if(overviewarraylist.get(i).isGoodBad()) {
							overviewarrayGoodValues.add(overviewarraylist.get(i));
						} else {
							overviewarrayBadValues.add(overviewarraylist.get(i));
						}
						
					}
					
					overviewarraylist.clear();
					overviewarraylist.addAll(overviewarrayBadValues);
					overviewarraylist.addAll(overviewarrayGoodValues);
					
					personaliseOverviewListAdapter = new PersonalizeOverviewListAdapter(
							overviewarraylist, getActivity(), listViewConcern);
					listViewConcern.setAdapter(personaliseOverviewListAdapter);
				} else {
					Log.e("---NO-VALUE--", "************");
				}

				textviewReset.setVisibility(View.GONE);
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
			progressDialog.dismiss();
		}
	}

	/**
	 * Loads all concerns, lists them with adapter mode 1, and collects the custom ones (type "I")
	 * that Edit mode works on.
	 */
	private class ConcernsAsyncTask extends AsyncTask<String, Void, String> {

		private String result;
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity(),
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(getResources().getString(R.string.please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... parama) {

			result = AppController.getInstance().getServiceManager()
					.getInRFoodDataService()
					.getResponse("http://api.foodshop.example/foodapi/values/Get_concerninfo?udid="+GlobalSettings.deviceId);
			System.out.println(" Concern URL " + result);

			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(String res) {

			super.onPostExecute(res);
			Log.e(" Concern List:--", res);
			try {
				
				if(!res.equalsIgnoreCase("")) {

				concernDto = AppController.getInstance().getServiceManager()
						.getInRFoodDataService()
						.getPersonalizeConcernList(res);
				
				if(concernDto.getConcern()!=null) {
				
				// The custom list is cleared before refilling, so repeated loads do not add the
				// same concerns again.
				customConcernarraylist.clear();
				concernarraylist=concernDto.getConcern();

				personalizeConcernListAdapter = new PersonalizeConcernListAdapter(
						concernarraylist, getActivity(), 1);
				listViewConcern.setAdapter(personalizeConcernListAdapter);
				
				for(int i = 0; i<concernarraylist.size(); i++) {
					
					// The type comparison is exact and case-sensitive. A concern with a null type
					// throws here, and the catch below only prints the error.
					if(concernarraylist.get(i).getConcernType().equals("I")) {
						customConcernarraylist.add(concernarraylist.get(i));
					}
				}
				
				// Edit is made visible when at least one custom concern exists. This method never
				// hides it when there are none.
				if(customConcernarraylist.size()>0) {
					
					textviewEdit.setVisibility(View.VISIBLE);
					
				}
				
				} else {
					Log.e("---NO-VALUE--", "************");
				}
				}

			} catch (Exception e1) {

				e1.printStackTrace();
			}

			progressDialog.dismiss();
		}

	}

	/**
	 * Loads all daily values and sorts them into the three page lists. Its one argument picks the
	 * page group opened afterwards: "false" (any case) opens the first group, and any other value
	 * reopens the group named by GlobalSettings.fragmentName.
	 */
	private class DailyValuesAsyncTask extends AsyncTask<String, Void, String> {

		private String result;
		private ProgressDialog progressDialog;
		private String strRes;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getResources().getString(R.string.please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			
			// params[0] is read on the background thread and kept for onPostExecute, so execute
			// must be given at least one argument or this index throws.
			strRes = params[0];
			result = AppController.getInstance().getServiceManager()
					.getInRFoodDataService()
					.getResponse("http://api.foodshop.example/foodapi/values/Get_dialyvaluesinfo?udid="+GlobalSettings.deviceId);
			System.out.println(" URL " + result);

			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(String res) {



			super.onPostExecute(res);
			System.out.println(" Daily Values Response: " + res);
			Log.e(" Daily Values Response:--", res);

			try {

				// An empty response does nothing, and a null DTO only logs. A null list leaves the
				// pager as it was. The list view and Create New row are hidden only once a list
				// has been sorted.
				if(!res.equalsIgnoreCase("")) {
				
				dailyValueDto = AppController.getInstance().getServiceManager()
						.getInRFoodDataService().getPersonalizeDailyValue(res);
				
				if(dailyValueDto!=null) {
				
				dailyValueArraylist = dailyValueDto.getDailyvalue();
				
				if(dailyValueArraylist!=null) {
					
					
				// Each entry goes to the first name list that contains its nutrient name, checked
				// in the order daily, fats, vitamins. Entries are appended to the page lists here.
				for(int i = 0; i<dailyValueArraylist.size(); i++) {
					
					String nutritionName = dailyValueArraylist.get(i).getNutrientsName();
					
					if(dalilyValueStringArr.contains(nutritionName)) {
						dailyValueList.add(dailyValueArraylist.get(i));
					}	else if(fatsStringArr.contains(nutritionName)) {
						fatsList.add(dailyValueArraylist.get(i));
						
					} else if(vitaminStringsArr.contains(nutritionName)) {
						vitaminList.add(dailyValueArraylist.get(i));
						
					}
					
					}
								
				
				listViewConcern.setVisibility(View.GONE);
				linearLayoutConcern.setVisibility(View.GONE);
				
				if(strRes.equalsIgnoreCase("false")) {
					loadFragments(0);	
					
				} else {
					
					Log.e("In Else----", "****");
					if(GlobalSettings.fragmentName.equals("DefaultDailyValuesFragment")) {
						loadFragments(0);
					} else if(GlobalSettings.fragmentName.equals("FatsFragment")) {
						loadFragments(1);
					} else if(GlobalSettings.fragmentName.equals("VitaminsFragmentOne")) {
						loadFragments(2);
					} else if(GlobalSettings.fragmentName.equals("VitaminFragmentTwo")) {
						loadFragments(2);
					} else if(GlobalSettings.fragmentName.equals("VitaminFragmentThree")) {
						loadFragments(2);
					}
				}
				
				
			}
			
				} else {
					Log.e("NO--VALUE--", "************");
				}
		}

			} catch (Exception e1) {

				e1.printStackTrace();
			}

			progressDialog.dismiss();

		}
	}
	
	/**
	 * Sends the overview reset with the current GlobalSettings.overViewID, which is 0 when started
	 * from "All preferences", and shows the returned list as OverviewAsyncTask does. Unlike the
	 * other overview tasks, it hides Reset even when the response is empty, because that line sits
	 * outside the empty check.
	 */
	private class DefaultOverviewAsyncTask extends AsyncTask<String, Void, String> {

		private String result;
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			progressDialog = new ProgressDialog(getActivity(),
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(getResources().getString(R.string.please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... parama) {

			result = AppController.getInstance().getServiceManager()
					.getInRFoodDataService()
					.getResponse("http://api.foodshop.example/foodapi/values/Get_resetoverviewinfo?udid="+GlobalSettings.deviceId+"&overviewid="+GlobalSettings.overViewID);
			Log.e("OVERVIEW DEFAULT LIST URL", "http://api.foodshop.example/foodapi/values/Get_resetoverviewinfo?udid="+GlobalSettings.deviceId+"&overviewid="+GlobalSettings.overViewID);
			Log.e("OVERVIEW DEFAULT LIST RES", result);

			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(String res) {

			super.onPostExecute(res);
			
			try {
				
				if(!res.equalsIgnoreCase("")) {
				
				overviewDto = AppController.getInstance().getServiceManager()
						.getInRFoodDataService().getOverviewList(res);
				if(overviewDto.getOverview()!=null) {
					
					overviewarraylist = overviewDto.getOverview();
					overviewarrayGoodValues.clear();
					overviewarrayBadValues.clear();
					for(int i = 0; i<overviewarraylist.size(); i++) {
						
						if(overviewarraylist.get(i).isGoodBad()) {
							overviewarrayGoodValues.add(overviewarraylist.get(i));
						} else {
							overviewarrayBadValues.add(overviewarraylist.get(i));
						}
						
					}
					
					overviewarraylist.clear();
					overviewarraylist.addAll(overviewarrayBadValues);
					overviewarraylist.addAll(overviewarrayGoodValues);
					
					personaliseOverviewListAdapter = new PersonalizeOverviewListAdapter(
							overviewarraylist, getActivity(), listViewConcern);
					listViewConcern.setAdapter(personaliseOverviewListAdapter);
				} else {
					Log.e("---NO-VALUE--", "************");
				}

				}
				
				// Runs for any response that reaches this point, including an empty one.
				textviewReset.setVisibility(View.GONE);

			} catch (Exception e) {

				e.printStackTrace();
			}
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Resets every daily value on the server, re-sorts the returned list into the page lists, and
	 * rebuilds pages. It reopens the group named by GlobalSettings.fragmentName, unlike a
	 * DailyValuesAsyncTask started with "false", which opens the first group.
	 */
	private class ResetAllDailyValuesAsyncTask extends AsyncTask<String, Void, String> {

		private String result;
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getResources().getString(R.string.please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... parama) {

			result = AppController.getInstance().getServiceManager()
					.getInRFoodDataService()
					.getResponse("http://api.foodshop.example/foodapi/values/Get_resetdailvalues?udid="+GlobalSettings.deviceId);
			Log.e("Reset-DAILY_VALUE", "http://api.foodshop.example/foodapi/values/Get_resetdailvalues?udid="+GlobalSettings.deviceId);
			System.out.println(" URL " + result);

			return result;
		}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(String res) {

			super.onPostExecute(res);
			System.out.println(" Daily Values Response: " + res);
			Log.e(" Daily Values Response:--", res);
			
			try {

				if(!res.equalsIgnoreCase("")) {

				dailyValueDto = AppController.getInstance().getServiceManager()
						.getInRFoodDataService().getPersonalizeDailyValue(res);
				
				// The nesting matches DailyValuesAsyncTask: an empty response does nothing, a null
				// DTO logs, and a null list changes nothing.
				if(dailyValueDto!=null) {
				
				dailyValueArraylist = dailyValueDto.getDailyvalue();
				
				if(dailyValueArraylist!=null) {
					
				for(int i = 0; i<dailyValueArraylist.size(); i++) {
					
					String nutritionName = dailyValueArraylist.get(i).getNutrientsName();
					
					if(dalilyValueStringArr.contains(nutritionName)) {
						dailyValueList.add(dailyValueArraylist.get(i));
					}	else if(fatsStringArr.contains(nutritionName)) {
						fatsList.add(dailyValueArraylist.get(i));
						
					} else if(vitaminStringsArr.contains(nutritionName)) {
						vitaminList.add(dailyValueArraylist.get(i));
						
					}
					
					}
								
				
				listViewConcern.setVisibility(View.GONE);
				linearLayoutConcern.setVisibility(View.GONE);
				Log.e("In Else----", "****");
				if(GlobalSettings.fragmentName.equals("DefaultDailyValuesFragment")) {
					loadFragments(0);
				} else if(GlobalSettings.fragmentName.equals("FatsFragment")) {
					loadFragments(1);
				} else if(GlobalSettings.fragmentName.equals("VitaminsFragmentOne")) {
					loadFragments(2);
				} else if(GlobalSettings.fragmentName.equals("VitaminFragmentTwo")) {
					loadFragments(2);
				} else if(GlobalSettings.fragmentName.equals("VitaminFragmentThree")) {
					loadFragments(2);
				}
				
				
			}
			
				} else {
				Log.e("NO--VALUE--", "************");
			}
				} 
		}

			catch (Exception e1) {

				e1.printStackTrace();
			}

			progressDialog.dismiss();

		
	}
}
	
	/**
	 * Resets only the nutrient named in GlobalSettings.nutritionName and rebuilds pages the same
	 * way as the reset-all task. The caller checks that this name is non-empty before starting it.
	 */
	private class ResetOneDailyValuesAsyncTask extends AsyncTask<String, Void, String> {

		private String result;
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getResources().getString(R.string.please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... parama) {

			result = AppController.getInstance().getServiceManager()
					.getInRFoodDataService()
					.getResponse("http://api.foodshop.example/foodapi/values/Get_resetdailvaluesbynutritions?udid="+GlobalSettings.deviceId+"&nutritionname="+GlobalSettings.nutritionName);
			Log.e("Reset-ONE-DAILY_VALUE", "http://api.foodshop.example/foodapi/values/Get_resetdailvaluesbynutritions?udid="+GlobalSettings.deviceId+"&nutritionname="+GlobalSettings.nutritionName);
			System.out.println(" URL " + result);

			return result;
		}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(String res) {

			super.onPostExecute(res);
			System.out.println(" Daily Values Response: " + res);
			Log.e(" Daily Values Response:--", res);
			
			try {
				
				if(!res.equalsIgnoreCase("")) {

				dailyValueDto = AppController.getInstance().getServiceManager()
						.getInRFoodDataService().getPersonalizeDailyValue(res);
				
				if(dailyValueDto!=null) {
				
				dailyValueArraylist = dailyValueDto.getDailyvalue();
				
				if(dailyValueArraylist!=null) {
					
				for(int i = 0; i<dailyValueArraylist.size(); i++) {
					
					String nutritionName = dailyValueArraylist.get(i).getNutrientsName();
					
					if(dalilyValueStringArr.contains(nutritionName)) {
						dailyValueList.add(dailyValueArraylist.get(i));
					}	else if(fatsStringArr.contains(nutritionName)) {
						fatsList.add(dailyValueArraylist.get(i));
						
					} else if(vitaminStringsArr.contains(nutritionName)) {
						vitaminList.add(dailyValueArraylist.get(i));
						
					}
					
					}
								
				
				listViewConcern.setVisibility(View.GONE);
				linearLayoutConcern.setVisibility(View.GONE);
				Log.e("In Else----", "****");
				if(GlobalSettings.fragmentName.equals("DefaultDailyValuesFragment")) {
					loadFragments(0);
				} else if(GlobalSettings.fragmentName.equals("FatsFragment")) {
					loadFragments(1);
				} else if(GlobalSettings.fragmentName.equals("VitaminsFragmentOne")) {
					loadFragments(2);
				} else if(GlobalSettings.fragmentName.equals("VitaminFragmentTwo")) {
					loadFragments(2);
				} else if(GlobalSettings.fragmentName.equals("VitaminFragmentThree")) {
					loadFragments(2);
				}
				
				
			}
			
				} else {
				Log.e("NO--VALUE--", "************");
			}
				} 
		}

			catch (Exception e1) {

				e1.printStackTrace();
			}

			progressDialog.dismiss();

		
	}
}
	
	
	/**
	 * Resets the single overview whose id is in GlobalSettings.overViewID, then shows the returned
	 * list with the usual false-first grouping, and hides Reset on a non-empty reply.
	 */
	private class ResetOneOverviewAsyncTask extends AsyncTask<String, Void, String> {

		private String result;
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			progressDialog = new ProgressDialog(getActivity(),
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(getResources().getString(R.string.please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... parama) {

			// The id is read from GlobalSettings on the background thread, at the time the request
			// runs.
			Log.e("OVERVIEW DEFAULT VALUE", ""+GlobalSettings.overViewID);
			 
			result = AppController.getInstance().getServiceManager()
					.getInRFoodDataService()
					.getResponse("http://api.foodshop.example/foodapi/values/Get_resetoverviewinfo?udid="+GlobalSettings.deviceId+"&overviewid="+GlobalSettings.overViewID);
			Log.e("OVERVIEW LIST URL", "http://api.foodshop.example/foodapi/values/Get_resetoverviewinfo?udid="+GlobalSettings.deviceId+"&overviewid="+GlobalSettings.overViewID);
			Log.e("OVERVIEW LIST RES", result);

			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(String res) {

			super.onPostExecute(res);
			
			try {
				
				if(!res.equalsIgnoreCase("")) {
				
				overviewDto = AppController.getInstance().getServiceManager()
						.getInRFoodDataService().getOverviewList(res);
				if(overviewDto.getOverview()!=null) {
					
					overviewarraylist = overviewDto.getOverview();
					overviewarrayGoodValues.clear();
					overviewarrayBadValues.clear();
					
					for(int i = 0; i<overviewarraylist.size(); i++) {
						
						if(overviewarraylist.get(i).isGoodBad()) {
							overviewarrayGoodValues.add(overviewarraylist.get(i));
						} else {
							overviewarrayBadValues.add(overviewarraylist.get(i));
						}
						
					}
					
					overviewarraylist.clear();
					overviewarraylist.addAll(overviewarrayBadValues);
					overviewarraylist.addAll(overviewarrayGoodValues);
					
					personaliseOverviewListAdapter = new PersonalizeOverviewListAdapter(
							overviewarraylist, getActivity(), listViewConcern);
					listViewConcern.setAdapter(personaliseOverviewListAdapter);
					
					
					
				} else {
					Log.e("---NO-VALUE--", "************");
				}

				textviewReset.setVisibility(View.GONE);
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
			progressDialog.dismiss();
		}
	}
	
	
	/**
	 * Uploads the whole daily-value set as one request. doInBackground scans dailyValueArraylist
	 * once and compares each name case-insensitively against a fixed chain of names. It copies the
	 * matching entry's getNutritients() value into a local, and the locals become query
	 * parameters.
	 */
	private class SetNewDailyValuesAsyncTask extends AsyncTask<String, Void, String> {

		private String result;
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getResources().getString(R.string.please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... parama) {
			
			// Every parameter starts at 0, so a nutrient absent from the list is sent as 0.0.
			// Java's double-to-string conversion always adds a decimal, giving values such as
			// "65.0" for 65.
			double calory = 0, totalFat = 0, saturated_fat = 0, un_saturated_fat = 0, trans_fat = 0, cholesterol = 0, sodium = 0;
			double potassium = 0, total_carbohydrate = 0, sugar = 0, dietary_fiber = 0, protein = 0;
			double vitamina = 0, vitaminc = 0, iron = 0, vitamind = 0, vitamine = 0, vitamink = 0;
			double calcium = 0, thiamin = 0, riboflavin = 0, niacin = 0, vitaminb6 = 0, vitaminb12 = 0;
			double biotin = 0, pantothenic_acid = 0, phosphorus = 0, iodine = 0, magnesium = 0;
			double zinc = 0, selenium = 0, copper = 0, manganese = 0, chromium = 0, molybdenum = 0, chloride = 0;
			double folic_acid = 0, fluoride = 0; double monofat = 0, polyfat = 0;
			
			
			// Each match overwrites its local, so if a name appears twice the later entry's value
			// is the one sent.
			for(int i = 0; i<dailyValueArraylist.size(); i++) {
				
				if(dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Calories")) {
					calory = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Sodium")) {
				    sodium = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Total Carbohydrate")) {
					total_carbohydrate = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Protein")) {
					protein = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Dietary Fiber")) {
					dietary_fiber = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Sugar")) {
					sugar = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Cholesterol")) {
					cholesterol = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Total Fat")) {
					totalFat = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Saturated Fat")) {
					saturated_fat = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Un Saturated Fat")) {
					un_saturated_fat = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Mono Saturated Fat")) {
					monofat = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Poly Saturated Fat")) {
					polyfat = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Trans Fat")) {
					trans_fat = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Vitamin A")) {
					vitamina = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Vitamin C")) {
					vitaminc = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Vitamin D")) {
					vitamind = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Vitamin E")) {
					vitamine = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Vitamin K")) {
					vitamink = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Biotin")) {
					biotin = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Folic Acid")) {
					folic_acid = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Pantothenic acid")) {
					pantothenic_acid = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Thiamin")) {
					thiamin = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Vitamin B12")) {
					vitaminb12 = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Vitamin B2")) {
					dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Vitamin B3")) {
					dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Vitamin B6")) {
					vitaminb6 = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Vitamin B12")) {
					vitaminb12 = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Calcium")) {
					calcium = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Copper")) {
					copper = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Iodine")) {
					iodine = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Iron")) {
					iron = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Magnesium")) {
					magnesium = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Manganese")) {
					manganese = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Molybdenum")) {
					molybdenum = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Phosphorus")) {
					phosphorus = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Selenium")) {
					selenium = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Zinc")) {
					zinc = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().trim().equalsIgnoreCase("Chloride")) {
					chloride = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Chromium")) {
					chromium = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Riboflavin")) {
					riboflavin = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Potassium")) {
					potassium = dailyValueArraylist.get(i).getNutritients();
				} else  if (dailyValueArraylist.get(i).getNutrientsName().equalsIgnoreCase("Niacin")) {
					niacin = dailyValueArraylist.get(i).getNutritients();
				}
				
			} 
			
			
			// All values go into one query string in a fixed parameter order. The reply comes back
			// unparsed, and onPostExecute only checks whether it is empty.
			result = AppController.getInstance().getServiceManager().getInRFoodDataService().
					getResponse("http://api.foodshop.example/foodapi/values/Set_personalizedailyvalues?udid="+GlobalSettings.deviceId+"&calories="+calory+"&total_fat="+totalFat+"&saturated_fat="+saturated_fat+"&trans_fat="+trans_fat+
							"&cholesterol="+cholesterol+"&sodium="+sodium+"&potassium="+potassium+"&total_carbohydrate="+total_carbohydrate+"&sugar="+sugar+
							"&dietary_fiber="+dietary_fiber+"&protein="+protein+"&vitamina="+vitamina+"&vitaminc="+vitaminc +"&calcium="+calcium+
							"&iron="+iron+"&vitamind="+vitamind+"&vitamine="+vitamine+"&vitamink="+vitamink +"&thiamin="+thiamin+"&riboflavin="+riboflavin+
							"&niacin="+niacin+"&vitaminb6="+vitaminb6+"&vitaminb12="+vitaminb12 +"&biotin="+biotin+"&pantothenic_acid="+pantothenic_acid+
							"&phosphorus="+phosphorus+"&iodine="+iodine+"&magnesium="+magnesium +"&zinc="+zinc+"&selenium="+selenium+"&copper="+copper+"&manganese="+manganese+
							"&chromium="+chromium+"&molybdenum="+molybdenum+"&chloride="+chloride +"&folic_acid="+folic_acid+"&fluoride="+fluoride
							+"&mono_saturated_fat="+monofat+"&poly_saturated_fat="+polyfat+"&un_saturated_fat="+un_saturated_fat);
			
			System.out.println(" URL http://api.foodshop.example/foodapi/values/Set_personalizedailyvalues?udid="+GlobalSettings.deviceId+"&calories="+calory+"&total_fat="+totalFat+"&saturated_fat="+saturated_fat+"&trans_fat="+trans_fat+
							"&cholesterol="+cholesterol+"&sodium="+sodium+"&potassium="+potassium+"&total_carbohydrate="+total_carbohydrate+"&sugar="+sugar+
							"&dietary_fiber="+dietary_fiber+"&protein="+protein+"&vitamina="+vitamina+"&vitaminc="+vitaminc +"&calcium="+calcium+
							"&iron="+iron+"&vitamind="+vitamind+"&vitamine="+vitamine+"&vitamink="+vitamink +"&thiamin="+thiamin+"&riboflavin="+riboflavin+
							"&niacin="+niacin+"&vitaminb6="+vitaminb6+"&vitaminb12="+vitaminb12 +"&biotin="+biotin+"&pantothenic_acid="+pantothenic_acid+
							"&phosphorus="+phosphorus+"&iodine="+iodine+"&magnesium="+magnesium +"&zinc="+zinc+"&selenium="+selenium+"&copper="+copper+"&manganese="+manganese+
							"&chromium="+chromium+"&molybdenum="+molybdenum+"&chloride="+chloride +"&folic_acid="+folic_acid+"&fluoride="+fluoride
							+"&mono_saturated_fat="+monofat+"&poly_saturated_fat="+polyfat+"&un_saturated_fat="+un_saturated_fat);
			System.out.println(" URL " + result);

			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(String res) {

			super.onPostExecute(res);
			
			System.out.println(" SET Daily Values Response: " + res);
			Log.e(" SET Daily Values Response::--", res);

			try {
				
				// A non-empty reply puts the label back to Edit and clears the global edit flag.
				// The Done click that started this task had already set both.
				if(!res.equalsIgnoreCase("")) {
				
				
					textviewEdit.setText("Edit");
					GlobalSettings.isEdit = false;
			}
			} catch (Exception e1) {

				e1.printStackTrace();
			}

			progressDialog.dismiss();
	}
	}


	/**
	 * Takes four comma-joined strings in the order id, value, isactive, isgreater and sends each
	 * as its own query parameter. It needs at least four arguments, or the array reads throw.
	 * Unlike the other tasks, its progress dialog is left cancelable.
	 */
	private class UpdateOverviewAsyncTask extends AsyncTask<String, Void, String> {

		private String result;
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			progressDialog = new ProgressDialog(getActivity(),
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(getResources().getString(R.string.please_wait));
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... parama) {

			String overviewId = parama[0];
			String overviewValue = parama[1];
			String overviewIsActive = parama[2];
			String overviewIsGreater = parama[3];
			Log.e("PARA::::::", overviewId);
			result = AppController.getInstance().getServiceManager()
					.getInRFoodDataService()
					.getResponse("http://api.foodshop.example/foodapi/values/Set_overview?udid="+GlobalSettings.deviceId+"&overviewid="+overviewId+"&value="+overviewValue+"&isactive="+overviewIsActive+"&isgreater="+overviewIsGreater);
			Log.e("IS GREATER*****************", overviewIsGreater);
			Log.e("UPDATE_OVERVIEW_URL ", "http://api.foodshop.example/foodapi/values/Set_overview?udid="+GlobalSettings.deviceId+"&overviewid="+overviewId+"&value="+overviewValue+"&isactive="+overviewIsActive+"&isgreater="+overviewIsGreater);
			Log.e("UPDATE_OVERVIEW_RES ", result);

			return result;
			
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(String res) {

			super.onPostExecute(res);
			Log.e(" UPDATE OVERVIEW URL RESULT:--", res);

			try {
				
				// On a non-empty reply it reloads the overview list, which replaces the edit
				// adapter with the list adapter. execute runs the new task's onPreExecute right
				// away, so its progress dialog appears before this task's dialog is dismissed
				// below.
				if(!res.equalsIgnoreCase("")) {
				
					textviewEdit.setText("Edit");
					
					new OverviewAsyncTask().execute();
					
				}
				else {
					Log.e("---NO-VALUE--", "************");
				}

			} catch (Exception e1) {

				e1.printStackTrace();
			}

			progressDialog.dismiss();

		}

	}
	
	/**
	 * Called through DialogCloseListener with the edited list. It copies that list into
	 * dailyValueArraylist, clears and re-sorts the three page lists using trimmed names, and
	 * rebuilds the current page group through the static instance. If the caller passes
	 * dailyValueArraylist itself, clear() empties it before addAll, and the result is an empty
	 * list.
	 */
	public void handleDialogClose(DialogInterface dialog, ArrayList<DailyValueJsonDto> dailyValueArraylist1) {
		
		mAdapter.removeAllFragment();
		mAdapter.notifyDataSetChanged();
		dailyValueArraylist.clear();
		dailyValueArraylist.addAll(dailyValueArraylist1);
        dailyValueList.clear();
        fatsList.clear();
        vitaminList.clear();
		if(dailyValueArraylist != null) {

			
		for(int i = 0; i<dailyValueArraylist.size(); i++) {
			
			String nutritionName = dailyValueArraylist.get(i).getNutrientsName();
			
			dailyValueArraylist.get(i).getNutritients();
			
			
			// Names are trimmed before matching, so stray spaces around a name still find its page
			// list.
			if(dalilyValueStringArr.contains(nutritionName.trim())) {
				dailyValueList.add(dailyValueArraylist.get(i));
			}	else if(fatsStringArr.contains(nutritionName.trim())) {
				fatsList.add(dailyValueArraylist.get(i));
				Log.e("fatsList+++SIZE", ""+fatsList.size());
			} else if(vitaminStringsArr.contains(nutritionName.trim())) {
				vitaminList.add(dailyValueArraylist.get(i));
				Log.e("vitaminList+++SIZE", ""+vitaminList.size());
			}
			
			}
			
		// Uses personalizeFragment rather than this. The two are the same object only while this
		// is the most recently initialised instance.
		if(GlobalSettings.fragmentName.equals("DefaultDailyValuesFragment")) {
			personalizeFragment.loadFragments(0);
		} else if(GlobalSettings.fragmentName.equals("FatsFragment")) {
			personalizeFragment.loadFragments(1);
		} else if(GlobalSettings.fragmentName.equals("VitaminsFragmentOne")) {
			personalizeFragment.loadFragments(2);
		} else if(GlobalSettings.fragmentName.equals("VitaminFragmentTwo")) {
			personalizeFragment.loadFragments(2);
		} else if(GlobalSettings.fragmentName.equals("VitaminFragmentThree")) {
			personalizeFragment.loadFragments(2);
		}	
		}
    }
	
	
	/**
	 * Performs the same copy and re-sort as handleDialogClose, but matches untrimmed names and
	 * empties the pager adapter without calling loadFragments. It also shares the same-list edge
	 * case: passing dailyValueArraylist itself leaves it empty.
	 */
	public void loadPersonalizeArraylist(ArrayList<DailyValueJsonDto> dailyValueArraylist1) {
		
		dailyValueArraylist.clear();
		dailyValueArraylist.addAll(dailyValueArraylist1);
        dailyValueList.clear();
        fatsList.clear();
        vitaminList.clear();
        mAdapter.removeAllFragment();
		mAdapter.notifyDataSetChanged();
		if(dailyValueArraylist != null) {

			
		for(int i = 0; i<dailyValueArraylist.size(); i++) {
			
			String nutritionName = dailyValueArraylist.get(i).getNutrientsName();
			
			dailyValueArraylist.get(i).getNutritients();
			
			
			if(dalilyValueStringArr.contains(nutritionName)) {
				dailyValueList.add(dailyValueArraylist.get(i));
				Log.e("ailyValueList+++SIZE", ""+dailyValueList.size());
			}	else if(fatsStringArr.contains(nutritionName)) {
				fatsList.add(dailyValueArraylist.get(i));
				Log.e("fatsList+++SIZE", ""+fatsList.size());
			} else if(vitaminStringsArr.contains(nutritionName)) {
				vitaminList.add(dailyValueArraylist.get(i));
				Log.e("vitaminList+++SIZE", ""+vitaminList.size());
			}
			
			}
		
		}	
		
    }
	
	/**
	 * Rebuilds the pager for one group. 0 gives one DefaultDailyValuesFragment with
	 * dailyValueList, and 1 gives one FatsFragment with fatsList. Any other value gives three
	 * vitamin pages, each receiving the whole vitaminList. Every page also gets
	 * dailyValueArraylist under "daily_value_array". The indicator is shown only for the
	 * three-page group.
	 */
	public void loadFragments(int check) {
		
		if(check == 0) {
			
			mAdapter.removeAllFragment();
			mAdapter.notifyDataSetChanged();
			mIndicator.notifyDataSetChanged();
			Fragment fragment = null;
			// The loop runs once. It keeps the same shape as the three-page branch, where the
			// switch picks one page class per pass.
			for (int i = 0; i < 1; i++) {
				/** Create a object of Fragment */
				Bundle value = new Bundle();
				switch (i) {
				case 0:
					fragment = new DefaultDailyValuesFragment();
					value.putSerializable("daily_value_array_list", dailyValueList);
					value.putSerializable("daily_value_array", dailyValueArraylist);
					fragment.setArguments(value);
					
					break;
				
				}
				mAdapter.addFragment(fragment);
			}
			
			
			// Setting the adapter after filling it makes the pager build its pages from the new
			// set. The indicator is hidden because there is only one page.
			mPager.setAdapter(mAdapter);
			mIndicator.setVisibility(View.GONE);
		} else if(check == 1) {
			
			Fragment fragment = null;
			mAdapter.removeAllFragment();
			mAdapter.notifyDataSetChanged();
			mIndicator.notifyDataSetChanged();
			for (int i = 0; i < 1; i++) {
				/** Create a object of Fragment */
				
				switch (i) {
				case 0:
					fragment = new FatsFragment();
					Bundle value = new Bundle();
					value.putSerializable("fat_array_list", fatsList);
					value.putSerializable("daily_value_array", dailyValueArraylist);
					fragment.setArguments(value);
					break;
				
				}
				mAdapter.addFragment(fragment);
			}
			
			
			mPager.setAdapter(mAdapter);
			mIndicator.setVisibility(View.GONE);
		} else {
			
			Fragment fragment = null;
			mAdapter.removeAllFragment();
			mAdapter.notifyDataSetChanged();
			mIndicator.notifyDataSetChanged();

			// i runs from 0 to 2, one vitamin page per pass, and each pass gets its own Bundle so
			// the pages do not share arguments.
			for (int i = 0; i <= 2; i++) {
				/** Create a object of Fragment */
				
				Bundle value = new Bundle();
				switch (i) {
				case 0:
					fragment = new VitaminsFragmentOne();
					value.putSerializable("vitamin_array_list", vitaminList);
					value.putSerializable("daily_value_array", dailyValueArraylist);
					fragment.setArguments(value);
					break;
				case 1:
					fragment = new VitaminFragmentTwo();
					value.putSerializable("vitamin_array_list", vitaminList);
					value.putSerializable("daily_value_array", dailyValueArraylist);
					fragment.setArguments(value);
					break;
				case 2:
					fragment = new VitaminFragmentThree();
					value.putSerializable("vitamin_array_list", vitaminList);
					value.putSerializable("daily_value_array", dailyValueArraylist);
					fragment.setArguments(value);
					break;
				
				}

				mAdapter.addFragment(fragment);

			}
			
			mIndicator.setVisibility(View.VISIBLE);
			mPager.setAdapter(mAdapter);
			// The indicator is bound after the pager has its adapter, so it reads the three-page
			// count.
			mIndicator.setViewPager(mPager);
		
		}
	}
	
	/**
	 * Overwrites dailyValueArraylist entry by entry at the same index. The given list must be no
	 * longer than the current one or set() throws, and entries beyond its length are kept
	 * unchanged. The page lists and pages are not re-sorted here.
	 */
	public void loadChangedArrayList(ArrayList<DailyValueJsonDto> daliValueArrayl) {
		
		for(int i = 0; i<daliValueArrayl.size(); i++)  {
			
			dailyValueArraylist.set(i, daliValueArrayl.get(i));
			
		}
		
		
	}
	
	/**
	 * Hides the keyboard for whichever view has focus. getCurrentFocus returns null when no view
	 * is focused, and a null activity also throws. Either NullPointerException is caught and
	 * ignored, so in those cases the call does nothing.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		
		try {
        InputMethodManager inputMethodManager = 
                (InputMethodManager) activity.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
        
        		inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
        		
		}catch(NullPointerException NPE){
			
			
		}
      
  }
	
	/**
	 * Shows a non-cancelable dialog without a title. The personalize button closes it and opens
	 * the user-info dialog. Later closes it and sets GlobalSettings.inDailyValue to "False" in
	 * memory only, while the saved preference keeps the value written by displayDailyValue.
	 */
	public void showBaseConfirmationDialog() {

		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.personalise_daily_value_popup);

		Button buttonPersonalize = (Button) dialog
				.findViewById(R.id.btn_personalize_daily_value);
		TextView textviewLater = (TextView) dialog
				.findViewById(R.id.text_later);

		buttonPersonalize.setOnClickListener(new View.OnClickListener() {
			private Intent mIntent;

			@Override
			public void onClick(View v) {

				dialog.dismiss();

				showPersonalizePopup();

			}
		});

		textviewLater.setOnClickListener(new View.OnClickListener() {
			private Intent mIntent;

			@Override
			public void onClick(View v) {

				GlobalSettings.inDailyValue = "False";

				dialog.dismiss();

			}
		});
		
		dialog.show();

	}
	
	/**
	 * Shows UserInfoFragment as a dialog with the Holo light no-action-bar theme, through the
	 * activity's support fragment manager under the tag "dialog".
	 */
	private void showPersonalizePopup(){
		FragmentManager fm = getActivity(). getSupportFragmentManager();
		UserInfoFragment dialog = new UserInfoFragment();
		dialog.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar);
		dialog.show(fm, "dialog");
	}
	
	/**
	 * Shows NoCustomConcernPopUp the same way as showPersonalizePopup. setCancelable(false) keeps
	 * back presses and outside taps from closing it.
	 */
	public void showNoCustomConcernPopup(){
		FragmentManager fm = getActivity(). getSupportFragmentManager();
		NoCustomConcernPopUp dialog = new NoCustomConcernPopUp();
		dialog.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar);
		dialog.setCancelable(false);
		dialog.show(fm, "dialog");
	}
	

}
