package com.ixnodex.inrfoodscanner.sample;

public class ScannerActivity extends android.app.Activity {
}
