package com.ixnodex.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnodex.activity.R;

/**
 * Full-window help opened from settings: how to search, scan, compare and personalise.
 */
public class HelpFragment extends DialogFragment implements View.OnClickListener {

	private View parentView;
	private ImageView backBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		parentView = inflater.inflate(R.layout.fragment_help, container, false);

		backBtn = (ImageView) parentView.findViewById(R.id.btn_back_help);
		backBtn.setOnClickListener(this);

		return parentView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_help:
			dismiss();
			break;
		default:
			break;
		}
	}
}
