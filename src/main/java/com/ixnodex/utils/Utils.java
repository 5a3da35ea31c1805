/*
 * Collects static helpers shared by the app's screens: unit conversion and rounding, keyboard and
 * network checks, file and bitmap handling, timestamp formatting, an input filter for short
 * decimals, an expand animation and a feedback dialog. The feedback flow is the one with shared
 * state. showAlert stores the product id and flag in static fields, and the option handlers set
 * feedbackParameter. The submit button copies the typed text into feedback before starting
 * SendfeedbackAsyncTask, which reads all of them plus GlobalSettings values when it posts. The
 * photo chooser reached from that dialog hands its result to the calling activity through
 * startActivityForResult.
 */
package com.ixnodex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnodex.activity.R;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Utils
{
	/**
	 * Holds the last answer written by the Yes or No button of alertDialog; it starts empty and
	 * keeps the previous answer until another button is clicked.
	 */
	static String result = "";


	/**
	 * Set false once an option in the feedback dialog has switched to the submit panel, and set
	 * back to true whenever a submit click is handled.
	 */
	public static boolean isNext=true;
	/**
	 * Product id and flag from the latest showAlert call, plus the chosen option code and typed
	 * text; SendfeedbackAsyncTask reads these statics, so they must be set before it runs.
	 */
	public static int productId;
	public static String productFlag,feedback,feedbackParameter;

	// this function is used "delete directory" created in sd card.

	public static boolean deleteDirectory(File path)
	{
		// Children are removed first because File.delete only succeeds on an empty directory; each
		// nested result is ignored, and only the final delete of path decides the return value,
		// which is false when path did not exist.
		if (path.exists())
		{
			File[] files = path.listFiles();
			for (int i = 0; i < files.length; i++)
			{
				if (files[i].isDirectory())
				{
					// Recurses depth first, so a subdirectory's contents are gone before that
					// subdirectory is deleted at the end of its own call.
					deleteDirectory(files[i]);
				}
				else
				{
					files[i].delete();
				}
			}
			Log.i("Delete", "Deleted: ");
		}
		return (path.delete());
	}

	public static float dp2px(Resources resources, float dp)
	{
		final float scale = resources.getDisplayMetrics().density;
		// Multiplies by the screen density and adds 0.5 so a later cast to int rounds to nearest;
		// 10dp at density 1.5 gives 15.5, which truncates to 15.
		return dp * scale + 0.5f;
	}

	/** this method is used to get the pixels from SP */
	public static float sp2px(Resources resources, float sp) {
		// scaledDensity also reflects the user's font size setting, so 14sp at scaledDensity 2.0
		// gives 28px.
		final float scale = resources.getDisplayMetrics().scaledDensity;
		return sp * scale;
	}

	public static double round(double value, int places) {
		if (places < 0)
			throw new IllegalArgumentException();

		// Scales to an integer, rounds half up with Math.round and scales back: round(3.14159, 2)
		// uses factor 100, giving 314.159, then 314, then 3.14; a negative places count is
		// rejected above.
		long factor = (long) Math.pow(10, places);
		value = value * factor;
		long tmp = Math.round(value);
		return (double) tmp / factor;
	}

	/**
	 * this method is used to hide keyboard
	 * 
	 * @param activitiy
	 */
	public static void hideSoftKeyboard(Activity activitiy) {
		// Any exception is caught and printed, so when no view has focus the call does nothing
		// instead of crashing.
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) activitiy
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activitiy.getCurrentFocus()
					.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * this method is used to show the keyboard
	 * 
	 * @param activity
	 * @param txtName
	 */
	public static void showSoftKeyboard(Activity activity, View txtName) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline to
		// show it.
		imm.showSoftInput(txtName, InputMethodManager.SHOW_IMPLICIT);
	}

	/** this method checks whether the keyboard is shown or not */
	public static boolean isKeyboardShown(View rootView) {
		// Threshold in dp, scaled by density below: at density 2 the keyboard counts as shown once
		// more than 256px of the root view is covered.
		final int softKeyboardHeight = 128;
		Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame(r);
		DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
		// The visible display frame shrinks when the keyboard opens, so the gap between the root
		// view's bottom and the frame's bottom approximates the keyboard height.
		int heightDiff = rootView.getBottom() - r.bottom;
		boolean isShown = heightDiff > softKeyboardHeight * dm.density;
		Log.d("InrFood", "isKeyboardShown ? " + isShown + ", heightDiff:"
				+ heightDiff + ", density:" + dm.density + "root view height:"
				+ rootView.getHeight() + ", rect:" + r);
		return isShown;
	}

	/**
	 * This method is used to check network status
	 * 
	 * @param context
	 */

	public static boolean haveNetworkConnection(Context context)
	{
		boolean HaveConnectedWifi = false;
		boolean HaveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		// Only networks whose type name is WIFI or MOBILE, ignoring case, are counted; a connected
		// network of any other type leaves both flags false.
		for (NetworkInfo ni : netInfo)
		{
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					HaveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					HaveConnectedMobile = true;
		}
		return HaveConnectedWifi || HaveConnectedMobile;
	}

	public static String showAlert(final Activity activity, int proId,
			final String proFlag) {
		// Clears GlobalSettings.image left from earlier feedback, because SendfeedbackAsyncTask
		// sends whatever it holds at submit time; the product data stored next is also read by
		// that task.
		GlobalSettings.image = "";
		productId = proId;
		productFlag = proFlag;

		// Created on the calling thread, so showAlert must run on a thread with a Looper, normally
		// the UI thread, where the delayed panel switches will then run.
		final Handler handler = new Handler();
		final Dialog alertDialog = new Dialog(activity);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		alertDialog.setContentView(R.layout.alert);

		final LinearLayout linearLayoutOption = (LinearLayout) alertDialog
				.findViewById(R.id.ll_alert_option);

		final RelativeLayout linearLayoutPP = (RelativeLayout) alertDialog
				.findViewById(R.id.rr_product_name);

		final RelativeLayout linearLayoutPN = (RelativeLayout) alertDialog
				.findViewById(R.id.rr_nutrition_information);
		final RelativeLayout linearLayoutPI = (RelativeLayout) alertDialog
				.findViewById(R.id.rr_ingredient_information);
		final RelativeLayout linearLayoutOther = (RelativeLayout) alertDialog
				.findViewById(R.id.rr_other);

		final ImageView imageViewCheck1 = (ImageView) alertDialog
				.findViewById(R.id.imgVw_alert_check1);
		// Each check image tracks its state in its tag, "check" or "uncheck", which the option
		// handlers test instead of the drawable.
		imageViewCheck1.setTag("uncheck");

		final ImageView imageViewCheck2 = (ImageView) alertDialog
				.findViewById(R.id.imgVw_alert_check2);
		imageViewCheck2.setTag("uncheck");

		final ImageView imageViewCheck3 = (ImageView) alertDialog
				.findViewById(R.id.imgVw_alert_check3);
		imageViewCheck3.setTag("uncheck");

		final ImageView imageViewCheck4 = (ImageView) alertDialog
				.findViewById(R.id.imgVw_alert_check4);
		imageViewCheck4.setTag("uncheck");

		final LinearLayout linearLayoutSubmit = (LinearLayout) alertDialog
				.findViewById(R.id.ll_submit_photo);

		final TextView textViewAlertSelectedOption = (TextView) alertDialog
				.findViewById(R.id.txt_alert_selected_option);

		final EditText editTextFeedback = (EditText) alertDialog
				.findViewById(R.id.edtxt_alert_feedback);
		editTextFeedback.requestFocus();

		final ImageView imageViewCapture = (ImageView) alertDialog
				.findViewById(R.id.imgVw_alert_capture_photo);

		final Button buttonNext = (Button) alertDialog.findViewById(R.id.btn_alert_next);
		// The button starts with the cancel label; its click handler compares the label against
		// that string to choose between closing the dialog and submitting.
		buttonNext.setText(activity.getResources().getString(R.string.button_cancel));

		alertDialog.show();
		alertDialog.setCancelable(true);

		linearLayoutPP.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Selecting an option shows its checked icon, unchecks the other icons, records
				// the code PP in feedbackParameter and relabels the button Submit; 800ms later the
				// option list is hidden and the submit panel shown. The three handlers below
				// follow the same steps with the codes PN, PI and other.
				if (imageViewCheck1.getTag().equals("uncheck")) {
					imageViewCheck1.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.pink_checked));
					imageViewCheck2.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.pink_unchecked));
					imageViewCheck3.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.pink_unchecked));
					imageViewCheck4.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.pink_unchecked));
					imageViewCheck1.setTag("check");
					textViewAlertSelectedOption.setText(activity.getResources()
							.getString(R.string.alert_option1));
					feedbackParameter = "PP";
					buttonNext.setText("Submit");
					hideSoftKeyboard(activity);
					handler.postDelayed(new Runnable() {
						public void run() {
							linearLayoutOption.setVisibility(View.GONE);
							linearLayoutSubmit.setVisibility(View.VISIBLE);
							isNext = false;
						}
					}, 800);
				} else {
					// Clicking a checked option unchecks it and clears the selected label, but
					// leaves feedbackParameter and the button label as they were.
					imageViewCheck1.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.pink_unchecked));
					imageViewCheck1.setTag("uncheck");
					textViewAlertSelectedOption.setText("");
				}
			}
		});
		linearLayoutPN.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (imageViewCheck2.getTag().equals("uncheck")) {
					imageViewCheck2.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.pink_checked));
					imageViewCheck1.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.pink_unchecked));
					imageViewCheck3.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.pink_unchecked));
					imageViewCheck4.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.pink_unchecked));
					imageViewCheck2.setTag("check");
					textViewAlertSelectedOption.setText(activity.getResources()
							.getString(R.string.alert_option2));
					feedbackParameter = "PN";
					buttonNext.setText("Submit");
					hideSoftKeyboard(activity);
					handler.postDelayed(new Runnable() {
						public void run() {
							linearLayoutOption.setVisibility(View.GONE);
							linearLayoutSubmit.setVisibility(View.VISIBLE);
							isNext = false;
						}
					}, 800);
				} else {
					imageViewCheck2.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.pink_unchecked));
					imageViewCheck2.setTag("uncheck");
					textViewAlertSelectedOption.setText("");
				}
			}
		});
		linearLayoutPI.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (imageViewCheck3.getTag().equals("uncheck")) {
					imageViewCheck3.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.pink_checked));
					imageViewCheck1.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.pink_unchecked));
					imageViewCheck2.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.pink_unchecked));
					imageViewCheck4.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.pink_unchecked));
					imageViewCheck3.setTag("check");
					textViewAlertSelectedOption.setText(activity.getResources()
							.getString(R.string.alert_option3));
					feedbackParameter = "PI";
					buttonNext.setText("Submit");
					hideSoftKeyboard(activity);
					handler.postDelayed(new Runnable() {
						public void run() {
							linearLayoutOption.setVisibility(View.GONE);
							linearLayoutSubmit.setVisibility(View.VISIBLE);
							isNext = false;
						}
					}, 800);
				} else {
					imageViewCheck3.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.pink_unchecked));
					imageViewCheck3.setTag("uncheck");
					textViewAlertSelectedOption.setText("");
				}
			}
		});
		linearLayoutOther.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (imageViewCheck4.getTag().equals("uncheck")) {
					imageViewCheck4.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.pink_checked));
					imageViewCheck1.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.pink_unchecked));
					imageViewCheck2.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.pink_unchecked));
					imageViewCheck3.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.pink_unchecked));
					imageViewCheck4.setTag("check");
					textViewAlertSelectedOption.setText(activity.getResources()
							.getString(R.string.alert_option4));
					feedbackParameter = "other";
					buttonNext.setText("Submit");
					hideSoftKeyboard(activity);
					handler.postDelayed(new Runnable() {
						public void run() {
							linearLayoutOption.setVisibility(View.GONE);
							linearLayoutSubmit.setVisibility(View.VISIBLE);
							isNext = false;
						}
					}, 800);
				} else {
					imageViewCheck4.setImageDrawable(activity.getResources()
							.getDrawable(R.drawable.pink_unchecked));
					imageViewCheck4.setTag("uncheck");
					textViewAlertSelectedOption.setText("");
				}
			}
		});
		
		editTextFeedback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editTextFeedback.setCursorVisible(true);
				showSoftKeyboard(activity, editTextFeedback);
				editTextFeedback.setCursorVisible(true);
			}
		});

		imageViewCapture.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens the gallery or camera chooser; the picked image comes back to the
				// activity's onActivityResult, not to this dialog.
				showCaptureDialog(activity);
			}
		});

		buttonNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// A label still equal to the cancel string, ignoring case, means no option has
				// relabelled the button, so the click only dismisses.
				if (buttonNext.getText().toString().equalsIgnoreCase(
						activity.getResources().getString(R.string.button_cancel))) {
					alertDialog.dismiss();
				} else {
					feedback = editTextFeedback.getText().toString();
					// Empty text keeps the dialog open with a toast; otherwise the text already
					// copied into the static feedback field is posted in the background, and the
					// dialog closes at once without waiting for the reply.
					if (!feedback.equalsIgnoreCase("")) {
						hideSoftKeyboard(activity);
						new SendfeedbackAsyncTask().execute();
						alertDialog.dismiss();
					} else {
						Toast.makeText(AppController.getInstance(),
								"Please leave your feedback", Toast.LENGTH_SHORT)
								.show();
					}
					// Reset whether or not the submit went ahead.
					isNext = true;
				}

			}
		});
		return editTextFeedback.getText().toString();
	}

	// *****This method is used to select the option to capture the image from
	// gallery or from camera****//
	private static void showCaptureDialog(final Activity activity) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setIcon(android.R.drawable.ic_dialog_alert);
		alert.setTitle("Select");
		View v = activity.getLayoutInflater().inflate(R.layout.select_photo,
				null);
		LinearLayout txtUploadImage = (LinearLayout) v
				.findViewById(R.id.ll_gallery);
		LinearLayout txtTakePhoto = (LinearLayout) v
				.findViewById(R.id.ll_open_camera);

		alert.setView(v);

		final AlertDialog dialog = alert.create();

		dialog.show();

		// The gallery choice starts an external image pick with request code 1, while the camera
		// choice below uses request code 2, so the activity can tell the two results apart.
		txtUploadImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				Intent i = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				activity.startActivityForResult(i, 1);
			}
		});

		txtTakePhoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes into a fixed file name under the feedback folder, so each
				// capture replaces the previous Feedback.jpg; with EXTRA_OUTPUT set, the full
				// image goes to that file rather than into the result intent.
				String filename = "Feedback.jpg";
				File outputFile = new File(
						GlobalSettings.SD_CARD_LOCATION_FEEDBACK, filename);
				outputFile.length();
				Uri outputFileUri = Uri.fromFile(outputFile);

				Log.i("PUT EXTRA", outputFileUri.toString());
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
				activity.startActivityForResult(cameraIntent, 2);
			}
		});
	}
	
	/**
	 * This method decodes an image file into a bitmap, sampled down by a
	 * factor of 4.
	 * 
	 * @return bitmap : bitmap object, or null if the file is not found
	 */

	public static Bitmap decodeFile(File f) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 4 keeps every fourth pixel in each direction, so a 4000x3000 photo
			// decodes to 1000x750, a sixteenth of the memory.
			options.inSampleSize = 4;
			FileInputStream fis = new FileInputStream(f);
			try {
				// decodeStream returns null when the data cannot be decoded, and a missing file is
				// caught below, so callers must handle a null bitmap.
				bitmap = BitmapFactory.decodeStream(fis, null, options);
			} finally {
				// The stream is closed in finally whether decoding succeeds or throws; errors from
				// close are ignored.
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		} catch (FileNotFoundException e) {
		}
		return bitmap;
	}

	// *****This method is used to change bitmap to string for hitting
	// webservice****//
	public static String Encode(Bitmap bit) {
		String base64 = "";
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// JPEG at quality 45 keeps the upload small at some loss of detail; the bytes are then
			// Base64 encoded so they can travel as text in the web service request.
			bit.compress(Bitmap.CompressFormat.JPEG, 45, bos);
			byte[] data = bos.toByteArray();
			base64 = Base64.encodeBytes(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns an empty string if compression or encoding throws.
		return base64;
	}

	/**
	 * This 'convertTimestamp()' method is used for converting the given time
	 * stamp from milliseconds to string
	 */
	public static String convertTimestamp(long timeStamp) {
		Calendar cal = Calendar.getInstance();
		TimeZone tz = TimeZone.getDefault();
		cal.add(Calendar.MILLISECOND, tz.getOffset(cal.getTimeInMillis()));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Formats in the device's default time zone; a timeStamp of 0 on a device set to UTC
		// yields 1970-01-01 00:00:00.
		Date currenTimeZone = new Date(timeStamp);
		Log.d("time", "time" + sdf.format(currenTimeZone));
		return sdf.format(currenTimeZone).toString();
	}

	 public static String alertDialog(Context act, String msg) {
		// show() returns right away; the buttons only store yes or no in the static result when
		// they are clicked.
		new AlertDialog.Builder(act)
				.setTitle("Alert")
				.setMessage(msg)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								result = "yes";
								dialog.dismiss();
							}
						})
				.setNegativeButton(android.R.string.no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Utils.result = "no"; // Saving the user's
														// response
								dialog.dismiss();
							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();
		return result;
	}

	/**
	 * This filter() limits input to at most 2 digits before the decimal point
	 * and at most 2 digits after it.
	 */
	public static InputFilter[] filter(){
		InputFilter[] filters = new InputFilter[] {
				

				new InputFilter() {
				    @Override
				    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				        // Runs on every edit: deletions, where end equals start, pass untouched,
				        // while an insertion is applied to a copy of the current text and the
				        // whole result is tested.
				        if(end > start) {

				            String destTxt = dest.toString();
				            String resultingTxt = destTxt.substring(0, dstart) +
				                    source.subSequence(start, end) +
				                    destTxt.substring(dend);
				            // The pattern needs a leading digit and allows one more digit, then an
				            // optional point with up to two digits: 5, 12, 12. and 12.34 pass,
				            // while 123, .5 and 1.234 fail.
				            if (!resultingTxt.matches ("^\\d(\\d{0,1}(\\.\\d{0,2})?)?")) {
				                // Returning an empty string drops the inserted characters;
				                // returning null keeps the edit as typed.
				                return "";
				            }
				        }
				        return null;
				    }

				}};
		
		return filters;
		
	}
	
	
	
	
	public static void expand(final View v) {
	    // Measures with the parent's exact width and an unbounded height to find the full height
	    // the view wants before it is collapsed.
	    v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
	            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	    final int targetHeight = v.getMeasuredHeight();

	    // Height is forced to 0 before the view becomes visible, so it starts fully collapsed
	    // rather than showing at full size for a frame.
	    v.getLayoutParams().height = 0;
	    v.setVisibility(View.VISIBLE);
	    Animation a = new Animation()
	    {
	        @Override
	        protected void applyTransformation(float interpolatedTime, Transformation t) {
	            // Each frame sets the height to the interpolated fraction of the target, such as
	            // 100px at 0.25 of a 400px view; on the last frame it becomes WRAP_CONTENT so
	            // later content changes can still resize the view.
	            v.getLayoutParams().height = interpolatedTime == 1
	                    ? ViewGroup.LayoutParams.WRAP_CONTENT
	                    : (int)(targetHeight * interpolatedTime);
	            v.requestLayout();
	        }

	        @Override
	        public boolean willChangeBounds() {
	            return true;
	        }
	    };

	    // Expansion speed of 1dp/ms
	    a.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
	    // The duration set above equals the height in dp, so a 300px target at density 2 takes
	    // 150ms.
	    v.startAnimation(a);
	}
	
	/**
	 * Posts the feedback from the static fields through the app's data service on a background
	 * thread, then reports the outcome with a toast on the main thread.
	 */
	public static class SendfeedbackAsyncTask extends AsyncTask<String, Void, String> {
		/**
		 * Instance field, separate from the static Utils.result; it holds the service reply.
		 */
		String result = "";

		@Override
		protected String doInBackground(String... arg0) {
			result = AppController
					.getInstance()
					.getServiceManager()
					.getInRFoodDataService()
					.postAlertFeedback(
							GlobalSettings.deviceId,
							feedback, GlobalSettings.image,
							feedbackParameter,
							String.valueOf(productId), productFlag);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Only a reply equal to this exact JSON text, ignoring case, counts as success; any
			// other reply shows Try again.
			if (result
					.equalsIgnoreCase("{\"Alertus\":{\"number\":1}}")) {
				Toast.makeText(AppController.getInstance(),
						"Feedback submitted successfully",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(AppController.getInstance(), "Try again",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
