package com.ixnodex.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnodex.activity.R;

/**
 * Full-window page opened from the legal menu: shows the terms of use web page, with a close button.
 */
public class TermsOfServiceFragment extends DialogFragment implements View.OnClickListener {

	private static final String PAGE_URL = "http://www.acmeapp.example/policies/terms-of-use/";

	private View parentView;
	private ImageView backBtn;
	private TextView textViewHeader;
	private WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		parentView = inflater.inflate(R.layout.fragment_web_page, container, false);

		backBtn = (ImageView) parentView.findViewById(R.id.btn_back_web_page);
		textViewHeader = (TextView) parentView.findViewById(R.id.txt_web_page_header);
		webView = (WebView) parentView.findViewById(R.id.webVw_page);

		textViewHeader.setText("Terms of Service");
		backBtn.setOnClickListener(this);

		// Links on the page open in this view rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(PAGE_URL);

		return parentView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_web_page:
			dismiss();
			break;
		default:
			break;
		}
	}
}
