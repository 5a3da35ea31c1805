package com.ixnodex.activity;

public class RestaurantSubCategoryActivity extends android.app.Activity {
}
