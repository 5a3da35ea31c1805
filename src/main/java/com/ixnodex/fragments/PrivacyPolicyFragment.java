package com.ixnodex.fragments;

/**
 * Full-window page opened from the legal menu: shows the privacy policy web page.
 */
public class PrivacyPolicyFragment extends WebPageFragment {

	public PrivacyPolicyFragment() {
		super("Privacy Policy", "http://www.acmeapp.example/policies/acmeapp-inc-privacy-policy/");
	}
}
