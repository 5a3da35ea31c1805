package com.ixnodex.fragments;

/**
 * Full-window page opened from the legal menu: shows the terms of use web page.
 */
public class TermsOfServiceFragment extends WebPageFragment {

	public TermsOfServiceFragment() {
		super("Terms of Service", "http://www.acmeapp.example/policies/terms-of-use/");
	}
}
