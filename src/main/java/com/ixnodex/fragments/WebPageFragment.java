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
 * Full-window page opened from the legal menu: shows a web page under its title, with a close button.
 */
public abstract class WebPageFragment extends DialogFragment implements View.OnClickListener {

	private final String title;
	private final String pageUrl;

	private View parentView;
	private ImageView backBtn;
	private TextView textViewHeader;
	private WebView webView;

	protected WebPageFragment(String title, String pageUrl) {
		this.title = title;
		this.pageUrl = pageUrl;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		parentView = inflater.inflate(R.layout.fragment_web_page, container, false);

		backBtn = (ImageView) parentView.findViewById(R.id.btn_back_web_page);
		textViewHeader = (TextView) parentView.findViewById(R.id.txt_web_page_header);
		webView = (WebView) parentView.findViewById(R.id.webVw_page);

		textViewHeader.setText(title);
		backBtn.setOnClickListener(this);

		// Links on the page open in this view rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(pageUrl);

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
