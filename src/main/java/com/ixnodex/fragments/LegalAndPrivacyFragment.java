/*
 * Presents a legal menu as a dialog fragment whose back image, three rows and click routing are
 * wired once in onCreateView through initViews. The terms and privacy rows each open another
 * dialog fragment on the host activity's support fragment manager. The disclaimer row builds a
 * plain platform Dialog instead, whose text carries two tappable spans that open a browser.
 * changeFragment swaps a fragment into a container of the host activity's layout.
 */
package com.ixnodex.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnodex.activity.R;

/**
 * The class is its own click listener for all four views, and onClick tells them apart by view id.
 */
public class LegalAndPrivacyFragment extends DialogFragment implements
		OnClickListener {
	private View parentView;
	private RelativeLayout termsLayout;
	private RelativeLayout privacyLayout;
	private RelativeLayout disclaimerLayout;
	private ImageView backBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the dialog framework attaches the returned view itself.
		parentView = inflater.inflate(R.layout.legal_privacy, container, false);

		initViews();

		return parentView;
	}

	/**
	 * Must run after parentView is inflated; each cast assumes the layout defines the id with that
	 * widget type, otherwise the cast or the following setOnClickListener throws.
	 */
	private void initViews(){
		termsLayout = (RelativeLayout) parentView.findViewById(R.id.ll_terms_ofservice);
		privacyLayout = (RelativeLayout)parentView.findViewById(R.id.ll_privacy_policy);
		disclaimerLayout = (RelativeLayout)parentView.findViewById(R.id.ll_disclaimer);
		backBtn = (ImageView)parentView.findViewById(R.id.btn_back_privacy);

		backBtn.setOnClickListener(this);
		termsLayout.setOnClickListener(this);
		privacyLayout.setOnClickListener(this);
		disclaimerLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_privacy:
			dismiss();
			break;

		// Each tap creates and shows a new instance under the shared tag "dialog", so repeated
		// taps can stack copies.
		case R.id.ll_terms_ofservice:
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			DialogFragment dialog = new TermsOfServiceFragment();
			// setStyle is called before show so the theme is in place when the dialog window is
			// created.
			dialog.setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar);
			dialog.show(fragmentManager, "dialog");
			break;

		case R.id.ll_privacy_policy:
			FragmentManager fragmentManagerr = getActivity().getSupportFragmentManager();
			DialogFragment dialogg = new PrivacyPolicyFragment();
			dialogg.setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar);
			dialogg.show(fragmentManagerr, "dialog");
			break;

		case R.id.ll_disclaimer:
			showBaseConfirmationDialog();
			break;
		default:
			break;
		}
	}
	/**
	 * The target container id must exist in the host activity's layout; commit only schedules the
	 * transaction, which runs later on the main thread.
	 */
	public void changeFragment(Fragment targetFragment){
		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.setting_fragment_layout, targetFragment, "fragment").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
	}

	public void showBaseConfirmationDialog() {

		// A plain Dialog is not managed by the fragment manager, so it is not recreated after a
		// configuration change the way the other two dialogs are.
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// With cancel disabled, the back key and outside touches do nothing, so the "got it"
		// button is the only way to close it.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.disclaimer_popup_layout);
		Button buttonGotit = (Button) dialog.findViewById(R.id.btn_gotit);
		String text = "By using ACMEAPP,you acknowledge that you have read,understood and agreed to <u><FONT COLOR=\"#000000\" >Privacy Policy</Font></u> and <u><FONT COLOR=\"#000000\" >terms of use.</Font></u>";
		// fromHtml turns the underline and font tags into spans and drops the markup, so any
		// offset into the result counts only visible characters.
		Spanned underlineStr = Html.fromHtml(text);
		final TextView textview = (TextView) dialog.findViewById(R.id.text_enter_your_info);


	    // fromHtml returns an immutable Spanned; wrapping it in a SpannableString keeps its
	    // underline and color spans and allows clickable spans to be added.
	    SpannableString ss = new SpannableString(underlineStr);	
	    ClickableSpan privacySpan = new ClickableSpan() {
	  	      @Override
	  	      public void onClick(View textView) {
	  	          String policyUrl = "http://www.acmeapp.example/policies/acmeapp-inc-privacy-policy/";
	  	          Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(policyUrl));
	  	          startActivity(browserIntent);
	  	      }
	  	  };
	  	  ClickableSpan termsSpan = new ClickableSpan() {
	  	      @Override
	  	      public void onClick(View textView) {
	  	          String policyUrl = "http://www.acmeapp.example/policies/terms-of-use/";
	  	          Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(policyUrl));
	  	          startActivity(browserIntent);
	  	      }
	  	  };
	  	  // Offsets cover "Privacy Policy" and "terms of use" in the rendered text
	  	  ss.setSpan(privacySpan, 77, 91, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	  	  // The end index is exclusive; with EXCLUSIVE_EXCLUSIVE, text inserted at either edge
	  	  // does not extend the span.
	  	  ss.setSpan(termsSpan, 96, 108, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	      textview.setText(ss);
	      // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan
	      // handlers.
	      textview.setMovementMethod(LinkMovementMethod.getInstance());
	      buttonGotit.setOnClickListener(new OnClickListener() {

	          @Override
	          public void onClick(View v) {
	              // The dialog is final so this anonymous listener can capture it.
	              dialog.dismiss();

	          }
	      });

	      dialog.show();
	}
}
