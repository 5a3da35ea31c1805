// Stand-in for the legacy AdMob SDK (com.google.ads), which no registry serves: a banner View that stays empty, since no ad service is reached.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/** Loads nothing: the banner stays empty. */
	public void loadAd(AdRequest request) {
	}
}
