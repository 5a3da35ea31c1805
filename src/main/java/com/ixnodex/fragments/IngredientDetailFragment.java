/*
 * Shows the details of one ingredient. initViews binds the views, sets up four collapsible panels
 * (function, origin, health effects, other uses) and, when arguments are present, starts
 * IngredientDetailAsyncTask. That task shows a blocking progress dialog, fetches details for the
 * first entry of the passed list on a worker thread, then parses the reply and fills in the name,
 * category, status colour and panel texts. The panels act as an accordion: each arrow ImageView's
 * tag, "arrow_up" or "arrow_down", is the only record of whether its panel is open, and opening
 * one panel closes the other three. Function starts open.
 */
package com.ixnodex.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.R;
import com.ixnodex.dto.IngredientsDto;
import com.ixnodex.dto.IngredientsUsageDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;

import java.util.ArrayList;

public class IngredientDetailFragment extends Fragment implements View.OnClickListener {

	/**
	 * The fragment keeps this ScrollView pinned to the bottom after every layout pass; see the
	 * listener at the end of initViews.
	 */
	private ScrollView scrollView;
	/**
	 * This LayoutInflater.
	 */
	private LayoutInflater layoutInflater;

	/**
	 * This is a RelativeLayout.
	 */
	private RelativeLayout relativeLayoutMainFunction, relativeLayoutMainOrigin, relativeLayoutMainHealth,
			relativeLayoutMainOther, relativeLayoutFunction, relativeLayoutOrigin, relativeLayoutHealth,
			relativeLayoutOther;

	private LinearLayout linearLayoutDetail;

	/**
	 * This is a ImageView.
	 */
	private ImageView imageViewBack, imageViewFunction, imageViewOrigin, imageViewHealth, imageViewOther,
			imageViewShowHideFunction, imageViewShowHideOrigin, imageViewShowHideHealth, imageViewShowHideOther;

	/**
	 * This is a View.
	 */
	private View parentView, viewStatus;

	/**
	 * This is a TextView.
	 */
	private TextView textViewIngName, textViewCatName, textViewFunction, textViewOrigin, textViewHealth, textViewOther,
			textViewDescriptionFunction, textViewDescriptionOrigin, textViewDescriptionHealth, textViewDescriptionOther;

	/**
	 * Replaced by the list passed in the arguments; only the element at index 0 is ever read.
	 */
	private ArrayList<IngredientsUsageDto> ingArrList = new ArrayList<IngredientsUsageDto>();

	/**
	 * Replaced by the parsed result in onPostExecute, so it may become null when parsing yields
	 * nothing.
	 */
	private IngredientsDto ingredientDto = new IngredientsDto();

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false; initViews needs parentView set before it looks up any
		// child.
		parentView = inflater.inflate(R.layout.ingredient_detail_fragment, container, false);
		initViews();

		return parentView;
	}

	private void initViews() {

		scrollView = (ScrollView) parentView.findViewById(R.id.scrollVw_ing_detail);
		linearLayoutDetail = (LinearLayout) parentView.findViewById(R.id.ll_detail_main);
		imageViewBack = (ImageView) parentView.findViewById(R.id.imgVw_back_frm_ing_detail);
		textViewIngName = (TextView) parentView.findViewById(R.id.txt_ing_detail_name);
		textViewCatName = (TextView) parentView.findViewById(R.id.txt_ing_detail_category);
		viewStatus = (View) parentView.findViewById(R.id.view_ing_detail_status);

		relativeLayoutMainFunction = (RelativeLayout) parentView.findViewById(R.id.rr_function);
		imageViewFunction = (ImageView) parentView.findViewById(R.id.imgVw_function);
		textViewFunction = (TextView) parentView.findViewById(R.id.txt_function);
		imageViewShowHideFunction = (ImageView) parentView.findViewById(R.id.imgVw_show_hide_function);
		relativeLayoutFunction = (RelativeLayout) parentView.findViewById(R.id.rr_function_description);
		textViewDescriptionFunction = (TextView) parentView.findViewById(R.id.txt_function_desc);
		// Function begins expanded: its tag is "arrow_up" and its description is made visible
		// here, while its green or black look comes from the layout until the first toggle.
		imageViewShowHideFunction.setTag("arrow_up");
		relativeLayoutFunction.setVisibility(View.VISIBLE);

		relativeLayoutMainOrigin = (RelativeLayout) parentView.findViewById(R.id.rr_origin);
		imageViewOrigin = (ImageView) parentView.findViewById(R.id.imgVw_origin);
		textViewOrigin = (TextView) parentView.findViewById(R.id.txt_origin);
		imageViewShowHideOrigin = (ImageView) parentView.findViewById(R.id.imgVw_show_hide_origin);
		relativeLayoutOrigin = (RelativeLayout) parentView.findViewById(R.id.rr_origin_description);
		textViewDescriptionOrigin = (TextView) parentView.findViewById(R.id.txt_origin_desc);
		// Origin, health and other begin collapsed by tag only; whether their descriptions show at
		// first depends on the layout.
		imageViewShowHideOrigin.setTag("arrow_down");

		relativeLayoutMainHealth = (RelativeLayout) parentView.findViewById(R.id.rr_health);
		imageViewHealth = (ImageView) parentView.findViewById(R.id.imgVw_health_effect);
		textViewHealth = (TextView) parentView.findViewById(R.id.txt_health_effect);
		imageViewShowHideHealth = (ImageView) parentView.findViewById(R.id.imgVw_show_hide_health_effect);
		relativeLayoutHealth = (RelativeLayout) parentView.findViewById(R.id.rr_health_effect_description);
		textViewDescriptionHealth = (TextView) parentView.findViewById(R.id.txt_health_effect_desc);
		imageViewShowHideHealth.setTag("arrow_down");

		relativeLayoutMainOther = (RelativeLayout) parentView.findViewById(R.id.rr_other);
		imageViewOther = (ImageView) parentView.findViewById(R.id.imgVw_other);
		textViewOther = (TextView) parentView.findViewById(R.id.txt_other);
		imageViewShowHideOther = (ImageView) parentView.findViewById(R.id.imgVw_show_hide_other);
		relativeLayoutOther = (RelativeLayout) parentView.findViewById(R.id.rr_other_description);
		textViewDescriptionOther = (TextView) parentView.findViewById(R.id.txt_other_desc);
		imageViewShowHideOther.setTag("arrow_down");

		// Clicks go to the whole header rows and the back icon; onClick tells them apart by id.
		imageViewBack.setOnClickListener(this);
		relativeLayoutMainFunction.setOnClickListener(this);
		relativeLayoutMainOrigin.setOnClickListener(this);
		relativeLayoutMainHealth.setOnClickListener(this);
		relativeLayoutMainOther.setOnClickListener(this);

		// With no arguments no fetch runs and the labels keep the text the layout gives them.
		Bundle bundle = getArguments();

		if (bundle != null) {

			// The caller must put an ArrayList of IngredientsUsageDto under the key "ingArrList"
			// with at least one element, because the task sends only the id of element 0.
			ingArrList = (ArrayList<IngredientsUsageDto>) bundle.getSerializable("ingArrList");
			Log.d("Ing Size", "Ing Size" + ingArrList.size());
			// Started from initViews, so the fetch and its dialog run again each time the view is
			// recreated.
			new IngredientDetailAsyncTask().execute();
		}

		// A global layout listener fires on every layout pass and is never removed, so each
		// relayout, such as expanding a panel, scrolls to the bottom again; post delays the scroll
		// until the current layout finishes.
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				scrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollView.fullScroll(View.FOCUS_DOWN);
					}
				});
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgVw_back_frm_ing_detail:
			// Back button: if currentActivity, compared ignoring case, is not the
			// ingredient_detail string, the host activity is closed; otherwise the static
			// DashboardActivity.activity replaces this fragment with HistoryFragment.
			if (!GlobalSettings.currentActivity
					.equalsIgnoreCase(getResources().getString(R.string.ingredient_detail))) {
				getActivity().finish();
			} else {
				DashboardActivity.activity.changeFragment(new HistoryFragment());
			}

			break;
		case R.id.rr_function:
			// A tag of "arrow_up" means the panel is open, so a tap collapses it and leaves all
			// four closed.
			if (imageViewShowHideFunction.getTag().equals("arrow_up")) {
				invisibleFunction();
			} else {
				// Opening: show this description and collapse the other three. For example, with
				// origin open, tapping function hides origin, leaves health and other closed and
				// makes function green with an up arrow.
				relativeLayoutFunction.setVisibility(View.VISIBLE);
				invisibleOrigin();
				invisibleHealth();
				invisibleOther();

				imageViewShowHideFunction.setTag("arrow_up");
				textViewFunction.setTextColor(getResources().getColor(R.color.green));
				imageViewFunction.setImageResource(R.drawable.function_ico_green);
				imageViewShowHideFunction.setImageResource(R.drawable.arrow_up);
			}

			break;
		case R.id.rr_origin:
			if (imageViewShowHideOrigin.getTag().equals("arrow_up")) {
				invisibleOrigin();
			} else {
				// The other branches collapse their siblings before showing their own panel; the
				// result is the same because each helper touches only its own views.
				invisibleFunction();
				invisibleHealth();
				invisibleOther();

				relativeLayoutOrigin.setVisibility(View.VISIBLE);

				imageViewShowHideOrigin.setTag("arrow_up");
				textViewOrigin.setTextColor(getResources().getColor(R.color.green));
				imageViewOrigin.setImageResource(R.drawable.origin_green);
				imageViewShowHideOrigin.setImageResource(R.drawable.arrow_up);
			}

			break;
		case R.id.rr_health:
			if (imageViewShowHideHealth.getTag().equals("arrow_up")) {
				invisibleHealth();
			} else {
				invisibleFunction();
				invisibleOrigin();
				invisibleOther();

				relativeLayoutHealth.setVisibility(View.VISIBLE);
				imageViewShowHideHealth.setTag("arrow_up");
				textViewHealth.setTextColor(getResources().getColor(R.color.green));
				imageViewHealth.setImageResource(R.drawable.health_green);
				imageViewShowHideHealth.setImageResource(R.drawable.arrow_up);
			}

			break;
		case R.id.rr_other:
			if (imageViewShowHideOther.getTag().equals("arrow_up")) {
				invisibleOther();
			} else {
				invisibleFunction();
				invisibleOrigin();
				invisibleHealth();

				relativeLayoutOther.setVisibility(View.VISIBLE);

				imageViewShowHideOther.setTag("arrow_up");
				textViewOther.setTextColor(getResources().getColor(R.color.green));
				imageViewOther.setImageResource(R.drawable.other_green);
				imageViewShowHideOther.setImageResource(R.drawable.arrow_up);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * This method is used to make invisible to the function's descriptions .
	 */
	private void invisibleFunction() {
		// Each invisible helper resets visibility, tag, text colour and both icons together so the
		// tag always matches what is drawn; calling it on a panel that is already closed changes
		// nothing.
		relativeLayoutFunction.setVisibility(View.GONE);
		imageViewShowHideFunction.setTag("arrow_down");
		textViewFunction.setTextColor(getResources().getColor(R.color.black));
		imageViewFunction.setImageResource(R.drawable.function_ico_black);
		imageViewShowHideFunction.setImageResource(R.drawable.arrow_down);
	}

	/**
	 * This method is used to make invisible to the origin's descriptions .
	 */
	private void invisibleOrigin() {
		relativeLayoutOrigin.setVisibility(View.GONE);
		imageViewShowHideOrigin.setTag("arrow_down");
		textViewOrigin.setTextColor(getResources().getColor(R.color.black));
		imageViewOrigin.setImageResource(R.drawable.origin_black);
		imageViewShowHideOrigin.setImageResource(R.drawable.arrow_down);
	}

	/**
	 * This method is used to make invisible to the other's descriptions .
	 */
	private void invisibleOther() {
		relativeLayoutOther.setVisibility(View.GONE);
		imageViewShowHideOther.setTag("arrow_down");
		textViewOther.setTextColor(getResources().getColor(R.color.black));
		imageViewOther.setImageResource(R.drawable.other_black);
		imageViewShowHideOther.setImageResource(R.drawable.arrow_down);
	}

	/**
	 * This method is used to make invisible to the health's descriptions .
	 */
	private void invisibleHealth() {
		relativeLayoutHealth.setVisibility(View.GONE);
		imageViewShowHideHealth.setTag("arrow_down");
		textViewHealth.setTextColor(getResources().getColor(R.color.black));
		imageViewHealth.setImageResource(R.drawable.health_black);
		imageViewShowHideHealth.setImageResource(R.drawable.arrow_down);
	}

	/*
	 * This class is used to get ingredient detail
	 */
	private class IngredientDetailAsyncTask extends AsyncTask<String, Void, String> {
		/**
		 * Created in onPreExecute and dismissed in onPostExecute, so it covers the whole request
		 * and parse.
		 */
		private ProgressDialog progressDialog;
		String result;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Built from getActivity(), so the fragment must be attached when the task starts.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getResources().getString(R.string.please_wait));
			// Not cancelable: the user cannot dismiss it and must wait until onPostExecute runs.
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			// Runs on the worker thread: the query string is built from GlobalSettings.deviceId
			// and the id of the first list entry, and the raw reply goes back to onPostExecute.
			result = AppController.getInstance().getServiceManager()
					.getInRFoodDataService()
					.getResponse("http://mobileapi.foodservice.example/foodapi/values/Get_ingredientdetails?udid="
							+ GlobalSettings.deviceId + "&ingredientid=" + ingArrList.get(0).getId());
			Log.d("ing", "inghttp://mobileapi.foodservice.example/foodapi/values/Get_ingredientdetails?udid="
					+ GlobalSettings.deviceId + "&ingredientid=" + ingArrList.get(0).getId());

			return result;
		}

		@Override
		protected void onPostExecute(String res) {

			super.onPostExecute(res);

			try {

				// An empty reply skips parsing and leaves every label unchanged; the dialog is
				// still dismissed below.
				if (!res.equalsIgnoreCase("")) {
					// Parses the reply into an IngredientsDto; when the result is null no view is
					// changed.
					ingredientDto = AppController.getInstance().getServiceManager()
							.getInRFoodDataService().getIngredientsList(res);

					if (ingredientDto != null) {
						textViewIngName.setText(ingredientDto.getIngredientDetails().getName());
						textViewCatName.setText(ingredientDto.getIngredientDetails().getIngCat());
						Log.d("cat", "cat" + ingredientDto.getIngredientDetails().getIngCat());

						// The advisory code sets the status bar colour: 1 is green, 2 red and 3
						// yellow. Any other value keeps the layout's background, so a value of 4
						// shows no colour change.
						if (ingredientDto.getIngredientDetails().getAdvisory() == 1) {
							viewStatus.setBackgroundColor(getResources().getColor(R.color.green));
						} else if (ingredientDto.getIngredientDetails().getAdvisory() == 2) {
							viewStatus.setBackgroundColor(getResources().getColor(R.color.red));
						} else if (ingredientDto.getIngredientDetails().getAdvisory() == 3) {
							viewStatus.setBackgroundColor(getResources().getColor(R.color.yellow));
						}

						// All four description texts are filled at once, whichever panel is open
						// at the time.
						textViewDescriptionFunction.setText(ingredientDto.getIngredientDetails().getIng_function());
						textViewDescriptionOrigin.setText(ingredientDto.getIngredientDetails().getOrigin());
						textViewDescriptionHealth.setText(ingredientDto.getIngredientDetails().getHealth_Effects());
						textViewDescriptionOther.setText(ingredientDto.getIngredientDetails().getOther_Uses());
						Log.d("Detail Ing",
								"Detail Ing" + ingredientDto.getIngredientDetails().getIng_function() + "/"
										+ ingredientDto.getIngredientDetails().getOrigin() + "/"
										+ ingredientDto.getIngredientDetails().getHealth_Effects() + "/"
										+ ingredientDto.getIngredientDetails().getOther_Uses());
					}
				}
			} catch (Exception e) {
				// Any exception while parsing or filling stops the updates where it happened; the
				// views set before that point keep their new values.
				e.printStackTrace();
				progressDialog.dismiss();
			}
			// Normal path: the dialog closes after the views are filled, or right away for an
			// empty reply.
			progressDialog.dismiss();

		}
	}

}
