package com.ixnodex.myitems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.R;
import com.ixnodex.fragments.AboutFragment;
import com.ixnodex.fragments.HelpFragment;
import com.ixnodex.fragments.LegalAndPrivacyFragment;
import com.ixnodex.fragments.PrivacyPolicyFragment;
import com.ixnodex.fragments.TermsOfServiceFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends MyItemsRun {

	/** Rate us asks for a rating and opens the store page; Send feedback opens the message centre. */
	@Test
	public void rateUsAndMessageCentre() {
		DashboardActivity home = launch();
		click(home, R.id.ll_bottom_settings_tab);

		click(home, R.id.ll_rateus_settings);
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate this app", shadowOf(rate).getTitle().toString());
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertView(home, "https://play.google.com/store/apps/details?id=" + home.getPackageName());

		click(home, R.id.ll_send_feedback_settings);
		assertEquals("Message Center", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	/** About with its links and review, Legal & Privacy with Terms, Privacy and the disclaimer, and Help. */
	@Test
	public void aboutLegalAndHelpOpen() {
		DashboardActivity home = launch();
		click(home, R.id.ll_bottom_settings_tab);

		click(home, R.id.ll_about_settings);
		AboutFragment about = shown(home, AboutFragment.class);
		about.getView().findViewById(R.id.ll_reviews).performClick();
		answer("Review Us", "Review Now");
		assertView(home, "https://play.google.com/store/apps/details?id=com.example.shop");
		about.getView().findViewById(R.id.ll_likeus).performClick();
		answer("Facebook", "Like Us");
		assertView(home, "https://facebook.com/exampleshop");
		about.getView().findViewById(R.id.ll_fallows).performClick();
		answer("Twitter", "Follow Us");
		assertView(home, "https://twitter.com/exampleshop");
		about.getView().findViewById(R.id.btn_back_about).performClick();
		idle();
		assertTrue(about.getDialog() == null || !about.getDialog().isShowing());

		click(home, R.id.ll_legal_settings);
		LegalAndPrivacyFragment legal = shown(home, LegalAndPrivacyFragment.class);
		legal.getView().findViewById(R.id.ll_terms_ofservice).performClick();
		idle();
		assertPage(shown(home, TermsOfServiceFragment.class), "http://www.acmeapp.example/policies/terms-of-use/");
		legal.getView().findViewById(R.id.ll_privacy_policy).performClick();
		idle();
		assertPage(shown(home, PrivacyPolicyFragment.class),
				"http://www.acmeapp.example/policies/acmeapp-inc-privacy-policy/");
		legal.getView().findViewById(R.id.ll_disclaimer).performClick();
		Dialog disclaimer = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) disclaimer.findViewById(R.id.text_enter_your_info)).getText().toString()
				.startsWith("By using ACMEAPP"));
		disclaimer.findViewById(R.id.btn_gotit).performClick();
		assertTrue(!disclaimer.isShowing());

		click(home, R.id.ll_help_settings);
		HelpFragment help = shown(home, HelpFragment.class);
		assertTrue(help.getDialog().isShowing());
		assertEquals(View.VISIBLE, help.getView().findViewById(R.id.btn_back_help).getVisibility());
	}

	/** The dialog fragment last shown under the tag "dialog", which must be of the given type and showing. */
	private static <T extends DialogFragment> T shown(DashboardActivity home, Class<T> type) {
		idle();
		DialogFragment fragment = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
		assertEquals(type, fragment.getClass());
		assertTrue(fragment.getDialog().isShowing());
		return type.cast(fragment);
	}

	/** The latest alert shows the title; its positive button, with the given label, is pressed. */
	private static void answer(String title, String button) {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(alert).getTitle().toString());
		assertEquals(button, alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(!alert.isShowing());
	}

	private static void assertView(DashboardActivity home, String url) {
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	private static void assertPage(DialogFragment page, String url) {
		assertEquals(url, shadowOf((WebView) page.getView().findViewById(R.id.webVw_page)).getLastLoadedUrl());
	}
}
