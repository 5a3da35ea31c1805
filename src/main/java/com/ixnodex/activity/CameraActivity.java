package com.ixnodex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnodex.activity.R;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;
import com.ixnodex.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Captures up to three photos per category into GlobalSettings.SD_CARD_LOCATION; Done uploads
 * every file in that directory and then deletes it, keeping the photos whose upload failed.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback,
		OnClickListener
{
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private int numberOfImages;
	private Camera camera;

	private ImageView imageViewFrontOfPackage, imageViewIngredients,
			imageViewNutritionFacts, imageViewTakePhoto;
	private TextView textViewFrontOfPackage, textViewIngredients,
			textViewNutritionFacts, textViewDone;
	/**
	 * A category click sets exactly one of these flags; the package category starts selected.
	 */
	private boolean isPackage = true, isIngredients = false,
			isNutrition = false;

	/**
	 * Shots taken per category, each capped at 3.
	 */
	private int countPackage = 0, countIngredients = 0, countNutrition = 0;
	/**
	 * Set before each capture request and read when the JPEG arrives, so it names the most
	 * recently requested shot.
	 */
	private String filename;
	private String frontPackImage = "", ingredient = "", nutrition = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_take_photo);
		initViews();
	}

	/**
	 * intial views uses in this activity
	 */
	private void initViews()
	{
		getWindow().setFormat(PixelFormat.UNKNOWN);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// Push buffers are needed for a camera preview on older platform versions; newer ones
		// ignore this setting.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		imageViewFrontOfPackage = (ImageView) findViewById(R.id.imgVw_front_package);
		imageViewIngredients = (ImageView) findViewById(R.id.imgVw_ingredients);
		imageViewNutritionFacts = (ImageView) findViewById(R.id.imgVw_nutrition_facts);
		imageViewTakePhoto = (ImageView) findViewById(R.id.imgVw_take_photo);

		textViewFrontOfPackage = (TextView) findViewById(R.id.txt_front_of_package_count);
		textViewIngredients = (TextView) findViewById(R.id.txt_ingredients_count);
		textViewNutritionFacts = (TextView) findViewById(R.id.txt_nutrition_facts_count);
		textViewDone = (TextView) findViewById(R.id.txt_done_capture);
		imageViewFrontOfPackage
				.setBackgroundResource(R.drawable.product_icon_gray);
		imageViewFrontOfPackage.setOnClickListener(this);
		imageViewIngredients.setOnClickListener(this);
		imageViewNutritionFacts.setOnClickListener(this);
		imageViewTakePhoto.setOnClickListener(this);
		textViewDone.setOnClickListener(this);
		// mkdir creates only the last path element, so the parent directory must already exist.
		File file = new File(GlobalSettings.SD_CARD_LOCATION);

		if (file != null && !file.exists())
		{
			file.mkdir();
			Log.i("OnCreate", "directory created");
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Frees the camera for other apps while paused; surfaceCreated opens it again.
		if (camera != null)
		{
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		// The null check makes this a no-op when onPause has already released the camera.
		if (camera != null)
		{
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onBackPressed()
	{
		// Asks whether to leave; only leaving clears the scanned code.
		showExitDialog();
	}

	/**
	 * A non-null shutter callback makes the device play the shutter sound.
	 */
	ShutterCallback shutterCallback = new ShutterCallback()
	{
		public void onShutter()
		{
			Log.d("", "onShutter'd");
		}
	};

	PictureCallback rawCallback = new PictureCallback()
	{
		public void onPictureTaken(byte[] data, Camera camera)
		{
			Log.d("", "onPictureTaken - raw");
		}
	};

	/**
	 * camera call back of capture image
	 */
	PictureCallback jpegCallback = new PictureCallback()
	{
		public void onPictureTaken(byte[] data, Camera camera)
		{
			File file = new File(GlobalSettings.SD_CARD_LOCATION, filename);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;

			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			FileOutputStream outStream = null;
			try
			{
				outStream = new FileOutputStream(file);
				outStream.write(data);
				outStream.flush();
				outStream.close();
				System.out.println("saved");
				Log.d("Log",
						"onPictureTaken - wrote bytes: " + data.length);
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			} finally
			{
				if (outStream != null)
				{
					try
					{
						outStream.close();
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
			// Preview stops after takePicture, so it is restarted here; only now is another
			// capture allowed.
			camera.startPreview();
			safeToTakePicture = true;
		}
	};
	/**
	 * True only while the preview runs and no capture is pending.
	 */
	private boolean safeToTakePicture = false;

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height)
	{
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		camera = Camera.open();
		try
		{
			camera.setPreviewDisplay(surfaceHolder);
			// Rotates only the on-screen preview to portrait; the saved JPEG bytes are not
			// rotated.
			camera.setDisplayOrientation(90);
			camera.startPreview();
			safeToTakePicture = true;
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder)
	{
		if (camera != null)
		{
			camera.stopPreview();
			camera = null;
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Selects this category, shows its icon gray, and restores the other two icons.
		case R.id.imgVw_front_package:
			isPackage = true;
			isIngredients = false;
			isNutrition = false;
			imageViewFrontOfPackage
					.setBackgroundResource(R.drawable.product_icon_gray);
			imageViewIngredients
					.setBackgroundResource(R.drawable.ingredient_icon);
			imageViewNutritionFacts
					.setBackgroundResource(R.drawable.nutrition_facts_icon);
			break;

		case R.id.imgVw_ingredients:
			isIngredients = true;
			isPackage = false;
			isNutrition = false;
			imageViewFrontOfPackage.setBackgroundResource(R.drawable.product_icon);
			imageViewIngredients
					.setBackgroundResource(R.drawable.ingredient_icon_gray);
			imageViewNutritionFacts
					.setBackgroundResource(R.drawable.nutrition_facts_icon);
			break;

		case R.id.imgVw_nutrition_facts:
			isNutrition = true;
			isIngredients = false;
			isPackage = false;
			imageViewFrontOfPackage.setBackgroundResource(R.drawable.product_icon);
			imageViewIngredients
					.setBackgroundResource(R.drawable.ingredient_icon);
			imageViewNutritionFacts
					.setBackgroundResource(R.drawable.nutrition_facts_icon_gray);
			break;

		/**
		 * take photos
		 */
		case R.id.imgVw_take_photo:
			// Ignores presses while no camera is open or a capture is pending.
			if (!safeToTakePicture || camera == null)
			{
				break;
			}
			if (isPackage || isIngredients || isNutrition)
			{
				System.out.println("Take Photo");

				if (isPackage)
				{
					// The count rises before the capture request, so file numbers start at 1: the
					// third shot is "package3_<millis>.jpg", and a fourth press only shows a
					// toast.
					if (countPackage < 3)
					{
						countPackage++;
						filename = "package" + countPackage + "_"
								+ System.currentTimeMillis() + ".jpg";

						// Capture runs asynchronously; the counter and label update without
						// waiting for the picture.
						new TakePictureAsynTask().execute();

						System.out.println("Package count" + countPackage);

						// The first shot shows " 1 ", later ones "2/3" and "3/3".
						if (countPackage > 1)
						{
							textViewFrontOfPackage.setText(countPackage + "/3");
						} else
						{
							textViewFrontOfPackage.setText(" "
									+ String.valueOf(countPackage) + " ");
						}
					} else
					{
						Toast.makeText(this, "Select other option",
								Toast.LENGTH_SHORT).show();

					}
				} else if ((isIngredients))
				{

					if (countIngredients < 3)
					{
						countIngredients++;
						filename = "ingredients" + countIngredients + "_"
								+ System.currentTimeMillis() + ".jpg";

						new TakePictureAsynTask().execute();

						System.out.println("Ingredients count"
								+ countIngredients);

						if (countIngredients > 1)
						{
							textViewIngredients.setText(countIngredients
									+ "/3");
						} else
						{
							textViewIngredients.setText(" "
									+ String.valueOf(countIngredients) + " ");
						}
					} else
					{
						Toast.makeText(this, "Select other option",
								Toast.LENGTH_SHORT).show();

					}
				} else
				{
					if (countNutrition < 3)
					{
						countNutrition++;
						filename = "nutrition" + countNutrition + "_"
								+ System.currentTimeMillis() + ".jpg";

						new TakePictureAsynTask().execute();

						System.out.println("Nutrition count" + countNutrition);

						if (countNutrition > 1)
						{
							textViewNutritionFacts.setText(countNutrition
									+ "/3");
						} else
						{
							textViewNutritionFacts.setText(" "
									+ String.valueOf(countNutrition) + " ");
						}
					} else
					{
						Toast.makeText(this, "Select other option",
								Toast.LENGTH_SHORT).show();

					}

				}

			} else
			{
				dialog();
			}
			break;

		case R.id.txt_done_capture:

			// Uploads only if a category is selected, otherwise clears the code; either way the
			// done dialog closes the screen.
			if (isPackage || isIngredients || isNutrition)
			{
				new postPictureAsyncTask().execute();
			} else
			{
				GlobalSettings.upcnumber = "";
			}

			dialogDone();
			break;
		}
	}

	/**
	 * The progress dialog spans only the takePicture request, not the saving of the JPEG.
	 */
	private class TakePictureAsynTask extends AsyncTask<String, Void, String>
	{
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			progressDialog = new ProgressDialog(CameraActivity.this);
			progressDialog.setMessage(getResources().getString(
					R.string.please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params)
		{
			if (safeToTakePicture)
			{
				// Cleared before the request, so repeated presses are skipped until jpegCallback
				// sets it again (the callback may come before takePicture returns).
				safeToTakePicture = false;
				camera.takePicture(shutterCallback, rawCallback, jpegCallback);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			progressDialog.dismiss();

		}

	}

	/**
	 * Uploads every file found in the directory, not only this session's shots, then deletes the
	 * directory.
	 */
	private class postPictureAsyncTask extends AsyncTask<String, Void, String>
	{
		private ProgressDialog progressDialog;
		String result;
		File dir;
		int number;
		boolean failed;

		@Override
		protected String doInBackground(String... params)
		{
			String date;
			dir = new File(GlobalSettings.SD_CARD_LOCATION);

			File[] files = dir.listFiles();
			numberOfImages = files.length;

			result = AppController.getInstance().getServiceManager()
					.getInRFoodDataService()
					.getResponse("http://mobileapi.productapp.example/productapi/values/Get_numberofproductimage?udid=" + GlobalSettings.deviceId);

			Log.d("add", "add" + "http://mobileapi.productapp.example/productapi/values/Get_numberofproductimage?udid=" + GlobalSettings.deviceId);
			if (result == null)
			{
				failed = true;
				return null;
			}
			try
			{
				JSONObject jsonRootObject = new JSONObject(result);
				JSONObject jsonObject = jsonRootObject.getJSONObject("Product");
				// The reply is read as {"Product":{"number":n}}, and every image in the batch is
				// sent with n+1, so n=4 sends "5".
				number = jsonObject.getInt("number");
				Log.d("number", "number" + number);

				String path;
				for (int i = 0; i < numberOfImages; i++)
				{

					path = getImageInBase64(files[i]);

					// The category comes from the file name; a name matching none keeps the
					// previous file's flags.
					if (files[i].getName().contains("package"))
					{
						frontPackImage = "YES";
						nutrition = "";
						ingredient = "";
					} else if (files[i].getName().contains("ingredients"))
					{
						frontPackImage = "";
						nutrition = "";
						ingredient = "YES";
					} else if (files[i].getName().contains("nutrition"))
					{
						frontPackImage = "";
						nutrition = "YES";
						ingredient = "";
					}

					// The timestamp is the text between the first "_" and ".jpg", so
					// "package2_1234.jpg" gives 1234.
					date = Utils.convertTimestamp(Long.valueOf(files[i]
							.getName().split("_")[1].replace(".jpg", "")));
					result = AppController
							.getInstance()
							.getServiceManager()
							.getInRFoodDataService()
							.postAddNewProduct(GlobalSettings.deviceId, path, "Android", frontPackImage, ingredient, nutrition, String.valueOf(number + 1),date, GlobalSettings.upcnumber);
					// An empty result is a post that did not get through; a sent photo goes.
					if (result.equals(""))
					{
						failed = true;
					} else
					{
						files[i].delete();
					}
					
					
					Log.d("add", "add" + GlobalSettings.deviceId + path
							+ "Android" + frontPackImage + ingredient
							+ nutrition + String.valueOf(number + 1) + date
							+ GlobalSettings.upcnumber);

				}
				
				
				// Runs only after the reply parsed and every file was posted; photos that did not
				// get through stay for the next upload.
				if (!failed)
				{
					Utils.deleteDirectory(dir);
				}
				

			} catch (JSONException e)
			{
				failed = true;
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);

			if (failed)
			{
				Toast.makeText(CameraActivity.this, "Upload failed, please try again",
						Toast.LENGTH_SHORT).show();
				GlobalSettings.upcnumber = "";
				return;
			}

			Log.d("saved", "savedproduct save successfully.");
			
			GlobalSettings.upcnumber = "";
		}

	}

	private void showExitDialog()
	{
		View dialoglayout = getLayoutInflater().inflate(
				R.layout.dialog_exit_confirmation, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The btn_cancel button leaves the screen; btn_continue only closes the dialog.
		Button buttonOk = (Button) dialoglayout.findViewById(R.id.btn_cancel);
		Button buttonContinue = (Button) dialoglayout
				.findViewById(R.id.btn_continue);
		builder.setView(dialoglayout);
		final AlertDialog alertDialog = builder.show();
		buttonOk.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				GlobalSettings.upcnumber = "";
				finish();
				alertDialog.dismiss();
			}
		});
		buttonContinue.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				alertDialog.dismiss();
			}
		});
	}

	private void dialog()
	{
		View dialoglayout = getLayoutInflater().inflate(
				R.layout.dialog_choose_category, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		Button buttonOk = (Button) dialoglayout.findViewById(R.id.btn_ok);
		builder.setView(dialoglayout);
		final AlertDialog alertDialog = builder.show();
		buttonOk.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				alertDialog.dismiss();
			}
		});
	}

	private void dialogDone()
	{
		View dialoglayout = getLayoutInflater().inflate(R.layout.dialog_done,
				null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialoglayout);
		final AlertDialog alertDialogDone = builder.show();
		Handler handler = new Handler();

		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// Closes the dialog and the activity 2000 ms after the dialog appears.
				finish();
				alertDialogDone.dismiss();
			}
		}, 2000);
	}

	/**
	 * convert a file to base64 and compress the file if size > 1.5MB
	 * 
	 * @param file
	 *            - File to be converted
	 * @return base 64 string
	 */
	private String getImageInBase64(File file)
	{
		Bitmap bm = null;
		try
		{
			file.length();
			Uri outputFileUri = Uri.fromFile(file);
			String fileLocation = outputFileUri.getPath();
			Log.i("FileURL", fileLocation);

			File f = new File(fileLocation);

			long filesize = f.length();
			Log.d("filesize", "filesize" + filesize);

			BitmapFactory.Options options = new BitmapFactory.Options();
			// Files over 1,500,000 bytes decode at a quarter of their width and height, so
			// 4000x3000 becomes 1000x750; smaller files decode at full size.
			if (filesize > 1500000)
			{
				options.inSampleSize = 4;
			} else
			{
				options.inSampleSize = 1;
			}

			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(fileLocation, bounds);

			bm = BitmapFactory.decodeFile(fileLocation, options);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// bm stays null if decoding threw.
		return Utils.Encode(bm);
	}
}
