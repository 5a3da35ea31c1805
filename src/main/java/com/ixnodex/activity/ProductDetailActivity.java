/*
 * Runs the product detail screen: five bottom tabs (product, alternate, compare, label, alert)
 * swap fragments into a single frame and restyle the tab bar so one tab looks active. State passes
 * through static fields on GlobalSettings. productDetailFragment records the open tab,
 * currentActivity and upcnumber record where the user came from, and image receives a Base64-style
 * encoding of a chosen photo. onCreate binds the views first. onResume then reads the intent
 * extras and picks the compare or product tab, but only when the recorded tab is 1 or 3.
 * onActivityResult handles a barcode scan result (request 0), a gallery pick (request 1) and a
 * feedback photo file (request 2).
 */
package com.ixnodex.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.minevik.android.FlightRecorder;

import com.flurry.android.FlurryAgent;
import com.ixnodex.fragments.AlternateFragment;
import com.ixnodex.fragments.CompareFragment;
import com.ixnodex.fragments.LabelFragment;
import com.ixnodex.fragments.ProductFragment;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Serves as the click listener for the five bottom tab containers; the back image and the compare
 * info icon get their own anonymous listeners in initViewsHome.
 */
public class ProductDetailActivity extends FragmentActivity implements OnClickListener {

	/**
	 * Assigned in initViewsHome, so it refers to the most recently created instance of this
	 * activity until another one replaces it.
	 */
	public static ProductDetailActivity activity;
	private SharedPreferences pref;
	/**
	 * productCategory, productName and upcnumber start empty and productFlag starts null; onResume
	 * fills them from intent extras, and the alert tab passes productFlag on to Utils.showAlert.
	 */
	public String productCategory = "", productFlag, productName = "",
			upcnumber = "";
	/**
	 * Stays 0 until onResume reads the "prodId" extra.
	 */
	public int productId;
	/**
	 * Visible only on the compare and label tabs; the product and alternate paths set it to GONE.
	 */
	public RelativeLayout relativeLayoutProductDetailHeader;
	private RelativeLayout relativeLayoutParent;
	public LinearLayout linearLayoutBottomTab;

	private LinearLayout

	linearLayoutBottomTabProduct,

	linearLayoutBottomTabAlternate,

	linearLayoutBottomTabCompare,

	linearLayoutBottomTabLabel,

	linearLayoutBottomTabAlert;

	private FrameLayout frameLayout;

	private ImageView imageViewProduct,

	imageViewAlternate,

	imageViewCompare, imageViewInfoCompare,

	imageViewLabel,

	imageViewAlert;

	public ImageView imageViewBack;

	private TextView

	textViewProduct,

	textViewAlternate,

	textViewCompare,

	textViewLabel,

	textViewAlert;

	public TextView textViewAlternateBatch;

	public TextView textViewHeader;
	public String productUpcNum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViewsHome, because every findViewById there resolves
		// against it.
		setContentView(R.layout.product_detail);

		initViewsHome();

	}


	@Override
	protected void onResume(){
		super.onResume();

		// Any exception thrown anywhere in this block is caught and discarded, so the tab
		// selection below can be skipped without a trace.
		try{
		
			// Each resume logs the same event name as an analytics event and page view on both
			// trackers, before and regardless of the tab check.
			FlurryAgent.logEvent("INRFood_Productdetail");

			FlightRecorder.getInstance().trackPageView("INRFood_Productdetail");

			FlightRecorder.getInstance().trackEvent("INRFood_Productdetail", "", "", "");

		// Tab selection reruns only when the recorded tab is product (1) or compare (3); after
		// alternate (2), label (4) or alert (5) a resume leaves the current fragment in place.
		if(GlobalSettings.productDetailFragment == 1 || GlobalSettings.productDetailFragment == 3){

			// The preference file is opened in private mode; device_id is copied into the global
			// so other code can read it.
			pref = getSharedPreferences("IxnoDex",	MODE_PRIVATE);

			// device_id is null when it was never stored under IxnoDex.
			GlobalSettings.deviceId = pref.getString("device_id",	null);

			
			Bundle bundle = getIntent().getExtras();

			if (bundle != null) {				

				productId = bundle.getInt("prodId");

				productFlag = bundle.getString("prodFlag");

				productCategory = bundle.getString("prodCat");

				productName = bundle.getString("prodName");

				// upcnumber is replaced only when the "upc" extra is non-empty. Only the
				// search/compare branch below keeps that value, because the other three branches
				// overwrite it with GlobalSettings.upcnumber.
				if(!bundle.getString("upc").equalsIgnoreCase(""))
					upcnumber = bundle.getString("upc");

				Log.d("Bundle", "Bundle :" + productId + ":" + productFlag + ":"+ productCategory + ":" + productName+ ":" + upcnumber);

			}

			// currentActivity is matched case-insensitively against string resources. From the
			// scan-product screen the compare tab opens with the global UPC. From search, or with
			// tab 3 recorded, the compare tab opens with the UPC from the extra. From
			// scan-barcode, or from any other source, the product tab opens with the global UPC.
			if(GlobalSettings.currentActivity.equalsIgnoreCase(getResources().getString(R.string.scan_product))){
				upcnumber = GlobalSettings.upcnumber;
				// Styling comes before the fragment swap so the header and tab highlight already
				// match when the new fragment appears.
				setCompareUI();

				changeFragment(new CompareFragment());
			} else if(GlobalSettings.currentActivity.equalsIgnoreCase(getResources().getString(R.string.search)) || GlobalSettings.productDetailFragment == 3 ){
				setCompareUI();

				changeFragment(new CompareFragment());
			}else if(GlobalSettings.currentActivity.equalsIgnoreCase(getResources().getString(R.string.scan_barcode))){
				upcnumber = GlobalSettings.upcnumber;
				setProductUI();

				changeFragment(new ProductFragment());
			}else{
				upcnumber = GlobalSettings.upcnumber;
				setProductUI();

				changeFragment(new ProductFragment());
			}

			Log.d("UPC", "UPC"+GlobalSettings.upcnumber);
		}
		}catch(Exception e){

		}
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();

	}
	

	/**
	 * Binds every view of the tab bar and header and wires the listeners; it must run after
	 * setContentView, and it sets activity first because the back listener hands it to
	 * Utils.hideSoftKeyboard.
	 */
	private void initViewsHome() {		
		
		activity = this;

		relativeLayoutParent = (RelativeLayout) findViewById(R.id.rr_product_detail_parent);
		
		linearLayoutBottomTab = (LinearLayout) findViewById(R.id.ll_product_bottom_tabs);

		linearLayoutBottomTabProduct = (LinearLayout) findViewById(R.id.ll_product_tab);

		linearLayoutBottomTabAlternate = (LinearLayout) findViewById(R.id.ll_alternate_tab);

		linearLayoutBottomTabCompare = (LinearLayout) findViewById(R.id.ll_compare_tab);

		linearLayoutBottomTabLabel = (LinearLayout) findViewById(R.id.ll_label_tab);

		linearLayoutBottomTabAlert = (LinearLayout) findViewById(R.id.ll_alert_tab);
		
		textViewHeader = (TextView) findViewById(R.id.txt_product_detail_header);
		
		relativeLayoutProductDetailHeader = (RelativeLayout) findViewById(R.id.rr_product_detail_header);
		
		imageViewBack = (ImageView) findViewById(R.id.imgVw_back_product_detail);

		frameLayout = (FrameLayout) findViewById(R.id.product_detail_layout);

		/**
		 * Center Image View
		 */
		imageViewProduct = (ImageView) findViewById(R.id.imgVw_product);

		imageViewAlternate = (ImageView) findViewById(R.id.imgVw_alternate);

		imageViewCompare = (ImageView) findViewById(R.id.imgVw_compare);
		
		imageViewInfoCompare = (ImageView) findViewById(R.id.img_info);

		imageViewLabel = (ImageView) findViewById(R.id.imgVw_label);

		imageViewAlert = (ImageView) findViewById(R.id.imgVw_alert);

		/**
		 * Bottom Text View
		 */
		textViewProduct = (TextView) findViewById(R.id.txt_product);

		textViewAlternate = (TextView) findViewById(R.id.txt_alternate);

		textViewCompare = (TextView) findViewById(R.id.txt_compare);

		textViewLabel = (TextView) findViewById(R.id.txt_label);

		textViewAlert = (TextView) findViewById(R.id.txt_alert);

		textViewAlternateBatch = (TextView) findViewById(R.id.txt_alternate_batch);
		
		// All five tab containers share this activity as listener; onClick tells them apart by
		// view id.
		linearLayoutBottomTabProduct.setOnClickListener(this);

		linearLayoutBottomTabAlternate.setOnClickListener(this);

		linearLayoutBottomTabCompare.setOnClickListener(this);

		linearLayoutBottomTabLabel.setOnClickListener(this);

		linearLayoutBottomTabAlert.setOnClickListener(this);

		// The back image does not leave the screen. It restores the product tab's styling, resets
		// the info icon image, hides the header and shows a fresh ProductFragment.
		imageViewBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Utils.hideSoftKeyboard(activity);

				imageViewProduct.setImageResource(R.drawable.tab_product_active);

				imageViewAlternate.setImageResource(R.drawable.tab_alternate);

				imageViewCompare.setImageResource(R.drawable.tab_compare);
				
				imageViewInfoCompare.setImageResource(R.drawable.info_icon);

				imageViewLabel.setImageResource(R.drawable.tab_label);

				imageViewAlert.setImageResource(R.drawable.tab_alert);

				textViewProduct.setTextColor(getResources().getColor(R.color.white));

				textViewAlternate.setTextColor(getResources().getColor(R.color.white_transparent));

				textViewCompare.setTextColor(getResources().getColor(R.color.white_transparent));

				textViewLabel.setTextColor(getResources().getColor(R.color.white_transparent));

				textViewAlert.setTextColor(getResources().getColor(R.color.white_transparent));

				linearLayoutBottomTabProduct.setBackgroundColor(getResources().getColor(R.color.transparent));

				linearLayoutBottomTabAlternate.setBackgroundColor(getResources().getColor(R.color.grey));

				linearLayoutBottomTabCompare.setBackgroundColor(getResources().getColor(R.color.grey));

				linearLayoutBottomTabAlert.setBackgroundColor(getResources().getColor(R.color.grey));

				linearLayoutBottomTabLabel.setBackgroundColor(getResources().getColor(R.color.grey));
				
				// Recording tab 1 lets a later onResume rerun its source-based tab selection
				// instead of keeping this fragment.
				GlobalSettings.productDetailFragment = 1;

				changeFragment(new ProductFragment());
				relativeLayoutProductDetailHeader.setVisibility(View.GONE);
			}
		});
		
		// Each tap builds a new untitled dialog with a transparent window background; back or an
		// outside touch can cancel it, and tapping its image dismisses it.
		imageViewInfoCompare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(ProductDetailActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialog.setContentView(R.layout.compare_info_dialog);
				dialog.setCancelable(true);
				ImageView imageView = (ImageView) dialog.findViewById(R.id.imgVw_compare_info);
				imageView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				
				dialog.show();
			}
		});


	}

	@Override
	public void onClick(View v) {

		// Each tab case restyles all five tabs so exactly one is active, with its active icon,
		// white text and transparent background, while the rest get the plain icon,
		// white_transparent text and grey background. Each case also records its number in
		// GlobalSettings.productDetailFragment: 1 product, 2 alternate, 3 compare, 4 label, 5
		// alert.
		switch (v.getId()) {
		case R.id.ll_product_tab:
			setProductUI();
			
			GlobalSettings.productDetailFragment = 1;

			changeFragment(new ProductFragment());
			break;

		case R.id.ll_alternate_tab:
			// The header is hidden here, yet its text is still set to the alternate title.
			relativeLayoutProductDetailHeader.setVisibility(View.GONE);
			textViewHeader.setText(getResources().getString(R.string.alternate));
			
			imageViewProduct.setImageResource(R.drawable.tab_product);

			imageViewAlternate.setImageResource(R.drawable.tab_alternate_active);

			imageViewCompare.setImageResource(R.drawable.tab_compare);

			imageViewLabel.setImageResource(R.drawable.tab_label);

			imageViewAlert.setImageResource(R.drawable.tab_alert);

			textViewProduct.setTextColor(getResources().getColor(R.color.white_transparent));

			textViewAlternate.setTextColor(getResources().getColor(R.color.white));

			textViewCompare.setTextColor(getResources().getColor(R.color.white_transparent));

			textViewLabel.setTextColor(getResources().getColor(R.color.white_transparent));

			textViewAlert.setTextColor(getResources().getColor(R.color.white_transparent));

			linearLayoutBottomTabProduct.setBackgroundColor(getResources().getColor(R.color.grey));

			linearLayoutBottomTabAlternate.setBackgroundColor(getResources().getColor(R.color.transparent));

			linearLayoutBottomTabCompare.setBackgroundColor(getResources().getColor(R.color.grey));

			linearLayoutBottomTabAlert.setBackgroundColor(getResources().getColor(R.color.grey));

			linearLayoutBottomTabLabel.setBackgroundColor(getResources().getColor(R.color.grey));

			GlobalSettings.productDetailFragment = 2;
			changeFragment(new AlternateFragment());
			break;

		case R.id.ll_compare_tab:
			
			setCompareUI();

			// commit only schedules the transaction, so the tab number 3 and isLeftProduct are
			// already set by the time the new CompareFragment's lifecycle runs.
			changeFragment(new CompareFragment());
			
			GlobalSettings.productDetailFragment = 3;
			GlobalSettings.isLeftProduct = true;
			break;

		case R.id.ll_label_tab:
			// INVISIBLE keeps the info icon's space in the header but hides it, since it belongs
			// to the compare view; setCompareUI shows it again.
			relativeLayoutProductDetailHeader.setVisibility(View.VISIBLE);
			imageViewInfoCompare.setVisibility(View.INVISIBLE);
			textViewHeader.setText(getResources().getString(R.string.label));
			imageViewProduct.setImageResource(R.drawable.tab_product);

			imageViewAlternate.setImageResource(R.drawable.tab_alternate);

			imageViewCompare.setImageResource(R.drawable.tab_compare);

			imageViewLabel.setImageResource(R.drawable.tab_label_active);

			imageViewAlert.setImageResource(R.drawable.tab_alert);

			textViewProduct.setTextColor(getResources().getColor(R.color.white_transparent));

			textViewAlternate.setTextColor(getResources().getColor(R.color.white_transparent));

			textViewCompare.setTextColor(getResources().getColor(R.color.white_transparent));

			textViewLabel.setTextColor(getResources().getColor(R.color.white));

			textViewAlert.setTextColor(getResources().getColor(R.color.white_transparent));

			linearLayoutBottomTabProduct.setBackgroundColor(getResources().getColor(R.color.grey));

			linearLayoutBottomTabAlternate.setBackgroundColor(getResources().getColor(R.color.grey));

			linearLayoutBottomTabCompare.setBackgroundColor(getResources().getColor(R.color.grey));

			linearLayoutBottomTabAlert.setBackgroundColor(getResources().getColor(R.color.grey));

			linearLayoutBottomTabLabel.setBackgroundColor(getResources().getColor(R.color.transparent));
			
			GlobalSettings.productDetailFragment = 4;
			changeFragment(new LabelFragment());
			
			break;

		// Unlike the other tabs, alert keeps the current fragment: it only restyles the bar, makes
		// sure the feedback directory exists and opens Utils.showAlert for this product.
		case R.id.ll_alert_tab:

			imageViewProduct.setImageResource(R.drawable.tab_product);

			imageViewAlternate.setImageResource(R.drawable.tab_alternate);

			imageViewCompare.setImageResource(R.drawable.tab_compare);

			imageViewLabel.setImageResource(R.drawable.tab_label);

			imageViewAlert.setImageResource(R.drawable.tab_alert_active);

			textViewProduct.setTextColor(getResources().getColor(R.color.white_transparent));

			textViewAlternate.setTextColor(getResources().getColor(R.color.white_transparent));

			textViewCompare.setTextColor(getResources().getColor(R.color.white_transparent));

			textViewLabel.setTextColor(getResources().getColor(R.color.white_transparent));

			textViewAlert.setTextColor(getResources().getColor(R.color.white));

			linearLayoutBottomTabProduct.setBackgroundColor(getResources().getColor(R.color.grey));

			linearLayoutBottomTabAlternate.setBackgroundColor(getResources().getColor(R.color.grey));

			linearLayoutBottomTabCompare.setBackgroundColor(getResources().getColor(R.color.grey));

			linearLayoutBottomTabAlert.setBackgroundColor(getResources().getColor(R.color.transparent));

			linearLayoutBottomTabLabel.setBackgroundColor(getResources().getColor(R.color.grey));
			
			GlobalSettings.productDetailFragment = 5;
			
			// mkdir creates only the last directory of the path, not any missing parents.
			File file = new File( GlobalSettings.SD_CARD_LOCATION_FEEDBACK);

			if (file !=null && !file.exists()) {

				file.mkdir();

				Log.i("OnCreate","directory created");

			}

			Utils.showAlert(this,productId, productFlag);
			break;

		default:

			break;

		}
	}
	
	/**
	 * Styles the bar for the product tab and hides the header; it does not touch
	 * productDetailFragment, which callers set themselves.
	 */
	public void setProductUI() {
		relativeLayoutProductDetailHeader.setVisibility(View.GONE);
		imageViewProduct.setImageResource(R.drawable.tab_product_active);

		imageViewAlternate.setImageResource(R.drawable.tab_alternate);

		imageViewCompare.setImageResource(R.drawable.tab_compare);

		imageViewLabel.setImageResource(R.drawable.tab_label);

		imageViewAlert.setImageResource(R.drawable.tab_alert);

		textViewProduct.setTextColor(getResources().getColor(R.color.white));

		textViewAlternate.setTextColor(getResources().getColor(R.color.white_transparent));

		textViewCompare.setTextColor(getResources().getColor(R.color.white_transparent));

		textViewLabel.setTextColor(getResources().getColor(R.color.white_transparent));

		textViewAlert.setTextColor(getResources().getColor(R.color.white_transparent));

		linearLayoutBottomTabProduct.setBackgroundColor(getResources().getColor(R.color.transparent));

		linearLayoutBottomTabAlternate.setBackgroundColor(getResources().getColor(R.color.grey));

		linearLayoutBottomTabCompare.setBackgroundColor(getResources().getColor(R.color.grey));

		linearLayoutBottomTabAlert.setBackgroundColor(getResources().getColor(R.color.grey));

		linearLayoutBottomTabLabel.setBackgroundColor(getResources().getColor(R.color.grey));
	
	}
	
	/**
	 * Shows the header with the compare title and a visible info icon, and marks compare as the
	 * active tab.
	 */
	private void setCompareUI() {
		relativeLayoutProductDetailHeader.setVisibility(View.VISIBLE);
		imageViewInfoCompare.setVisibility(View.VISIBLE);
		textViewHeader.setText(getResources().getString(R.string.compare));
		
		imageViewProduct.setImageResource(R.drawable.tab_product);

		imageViewAlternate.setImageResource(R.drawable.tab_alternate);

		imageViewCompare.setImageResource(R.drawable.tab_compare_active);

		imageViewLabel.setImageResource(R.drawable.tab_label);

		imageViewAlert.setImageResource(R.drawable.tab_alert);

		textViewProduct.setTextColor(getResources().getColor(R.color.white_transparent));

		textViewAlternate.setTextColor(getResources().getColor(R.color.white_transparent));

		textViewCompare.setTextColor(getResources().getColor(R.color.white));

		textViewLabel.setTextColor(getResources().getColor(R.color.white_transparent));

		textViewAlert.setTextColor(getResources().getColor(R.color.white_transparent));

		linearLayoutBottomTabProduct.setBackgroundColor(getResources().getColor(R.color.grey));

		linearLayoutBottomTabAlternate.setBackgroundColor(getResources().getColor(R.color.grey));

		linearLayoutBottomTabCompare.setBackgroundColor(getResources().getColor(R.color.transparent));

		linearLayoutBottomTabAlert.setBackgroundColor(getResources().getColor(R.color.grey));

		linearLayoutBottomTabLabel.setBackgroundColor(getResources().getColor(R.color.grey));

	}
	
	/**
	 * Replaces whatever fragment sits in product_detail_layout and tags the new one "fragment", so
	 * a lookup by that tag finds the current tab's fragment. The transaction is not added to the
	 * back stack, so the back key closes the activity rather than stepping back through tabs.
	 */
	public void changeFragment(Fragment targetFragment) {

		FragmentTransaction ft = getSupportFragmentManager()

		.beginTransaction()

		.replace(R.id.product_detail_layout, targetFragment, "fragment")

		.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.commit();
	}
	/**
	 * Clearing currentActivity and upcnumber keeps this visit's source screen and code from
	 * steering the next entry into this activity.
	 */
	@Override
	public void onBackPressed() {

		GlobalSettings.currentActivity = "" ;
		GlobalSettings.upcnumber = "";
		finish();
		super.onBackPressed();

	}

	/**
	 * Dispatches on the request code the caller used: 0 carries a scanner result in extras, 2
	 * rereads the feedback photo file from disk, and 1 resolves a picked gallery image to a file
	 * path.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);

		if(requestCode == 0){

			if (resultCode == RESULT_OK) {
				// The scanned text is passed to SearchActivity as its "upc" extra; this activity
				// itself stays open.
				String contents = intent.getStringExtra("SCAN_RESULT");
				String format = intent.getStringExtra("SCAN_RESULT_FORMAT");

				// Handle successful scan
				Toast toast = Toast.makeText(this, "Content:" + contents + " Format:" + format, Toast.LENGTH_LONG);
				toast.show();

				Intent intentSearch = new Intent(this, SearchActivity.class );
				intentSearch.putExtra("upc", contents);
				startActivity(intentSearch);
			} else if (resultCode == RESULT_CANCELED) {
				// Handle cancel
				final LayoutInflater inflater = getLayoutInflater();
				final View dialoglayout = inflater.inflate(R.layout.dialog_add_product, null);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				Button buttonNotNow = (Button) dialoglayout.findViewById(R.id.btn_not_now);
				Button buttonSure = (Button) dialoglayout.findViewById(R.id.btn_sure);
				builder.setView(dialoglayout); 

				// builder.show() returns the AlertDialog it displays, which the two button
				// handlers need in order to dismiss it.
				final AlertDialog alertDialog = builder.show();
				
				buttonNotNow.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						GlobalSettings.upcnumber = "";
						alertDialog.dismiss();
						finish();
					}
				});
				
				buttonSure.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {

						alertDialog.dismiss();
						Intent intentCamera = new Intent(ProductDetailActivity.this, CameraActivity.class);
						startActivity(intentCamera);
						finish();
					}
				});
			}

		} else if (requestCode == 2) {

			try { 

				// The photo is read from Feedback.jpg in the feedback directory; f below points to
				// the same path.
				File file = new File(GlobalSettings.SD_CARD_LOCATION_FEEDBACK, "Feedback.jpg");

				file.length();

				String fileLocation = Uri.fromFile(file).getPath();

				Log.i("FileURL",fileLocation);

				BitmapFactory.Options options = new BitmapFactory.Options();

				// inSampleSize 4 divides each side by 4, so a 3264x2448 photo decodes to 816x612,
				// about one sixteenth of the pixels.
				options.inSampleSize = 4;

				File f = new File(fileLocation);

				f.length();

				BitmapFactory.Options bo = new BitmapFactory.Options();

				// With inJustDecodeBounds set, this decode only fills bo's size fields and returns
				// no bitmap.
				bo.inJustDecodeBounds = true;

				BitmapFactory.decodeFile(fileLocation, bo);

				Bitmap bmpnew = BitmapFactory.decodeFile(fileLocation, options);


				ExifInterface exifreader = new ExifInterface(fileLocation);

				int orientation;

				String orientString = exifreader.getAttribute(ExifInterface.TAG_ORIENTATION);

				// A missing orientation tag is treated as ORIENTATION_NORMAL.
				orientation = orientString != null ? Integer .parseInt(orientString) : ExifInterface.ORIENTATION_NORMAL;

				int rotationAngle = 90;

				if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
					rotationAngle = 90;

				if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
					rotationAngle = 180;

				if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
					rotationAngle = 270;

				Matrix matrix = new Matrix();

				// The rotation pivots on the bitmap's center, and createBitmap applies it with
				// filtering. A 90 or 270 degree turn swaps the sides, so 816x612 becomes 612x816.
				matrix.setRotate(rotationAngle, (float) bmpnew .getWidth() / 2,	(float) bmpnew.getHeight() / 2);

				Bitmap rotatedBmp = Bitmap.createBitmap(bmpnew,	0, 0,bmpnew.getWidth(), bmpnew.getHeight(),matrix, true);

				Log.i("Image Details", "Image Camera Width: "+ rotatedBmp.getWidth() + " Height: "+ rotatedBmp.getHeight());

				// The encoded image is kept globally for other screens. The rotated bitmap is then
				// written back over Feedback.jpg at JPEG quality 100, so the file becomes the
				// downsampled, rotated copy.
				GlobalSettings.image = Utils.Encode(rotatedBmp);

				Log.d("Base64", "Base64"+GlobalSettings.image);

				rotatedBmp.compress(CompressFormat.JPEG, 100, new FileOutputStream(f));

				// Asks the VM to reclaim the full and rotated bitmaps before continuing.
				System.gc();

			} catch (Exception e) {

				// Any failure, such as a missing file or an undecodable image, is logged here and
				// leaves GlobalSettings.image as it was.
				e.printStackTrace();
				Log.e("onActivityResult", e.toString());

			}
		}else if (requestCode == 1) {

			// The gallery path runs only when the pick succeeded and returned an intent; otherwise
			// the result is ignored.
			if (resultCode == RESULT_OK) {

				if (null != intent) {

					try {

						// Get the Image from data

						Uri selectedImage = intent.getData();

						// The MediaStore DATA column gives the picked image's file path, which
						// Utils.decodeFile needs as a File.
						String[] filePathColumn = { MediaStore.Images.Media.DATA };

						// Get the cursor

						Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);

						// Move to first row

						cursor.moveToFirst();

						// With a one-column projection, this index points at the DATA column of
						// the first row.
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

						String imgDecodableString = cursor.getString(columnIndex);

						cursor.close();
						System.out.println("picture path====+++++++ :" + imgDecodableString);
						// The decoded gallery image is encoded and stored globally, replacing any
						// earlier image.
						GlobalSettings.image = Utils.Encode(Utils.decodeFile(new File( imgDecodableString)));

						Log.d("Base64", "Base64"+GlobalSettings.image);

					} catch (Exception e) {
						e.printStackTrace();
						Log.e("onActivityResult", e.toString());
					}
				}
			}
		}
	}
}
