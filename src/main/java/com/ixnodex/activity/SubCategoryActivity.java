package com.ixnodex.activity;

public class SubCategoryActivity extends android.app.Activity {
}
