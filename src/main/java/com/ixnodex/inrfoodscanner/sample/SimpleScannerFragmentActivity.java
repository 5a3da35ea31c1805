/*
 * Android activity that, after the base onCreate, sets the activity_simple_scanner_fragment layout
 * as its whole content view.
 */
package com.ixnodex.inrfoodscanner.sample;

import android.app.Activity;
import android.os.Bundle;

import com.ixnodex.activity.R;

public class SimpleScannerFragmentActivity extends Activity {

	@Override 
	public void onCreate(Bundle b) { 
		super.onCreate(b); 
		setContentView(R.layout.activity_simple_scanner_fragment); 
	}
}
