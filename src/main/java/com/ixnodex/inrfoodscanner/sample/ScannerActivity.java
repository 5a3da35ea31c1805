package com.ixnodex.inrfoodscanner.sample;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ixnodex.activity.R;
import com.ixnodex.global.GlobalSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a UPC or EAN barcode from the camera preview. The code goes into the GlobalSettings field
 * that the screen which opened the scanner reads in its onResume (see storeCode); then the
 * scanner finishes. Cancel or back finishes without a code.
 */
public class ScannerActivity extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback, View.OnClickListener
{
	private SurfaceView surfaceView;
	private Button buttonCancel;

	private Camera camera;
	private Camera.Size previewSize;
	/**
	 * True while the preview surface exists, so onResume can start the preview itself.
	 */
	private boolean hasSurface = false;
	/**
	 * Set on the first decoded frame; frames that are already queued are then ignored.
	 */
	private boolean isScanned = false;

	private MultiFormatReader multiFormatReader;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanner);

		surfaceView = (SurfaceView) findViewById(R.id.surfaceVw_scanner);
		buttonCancel = (Button) findViewById(R.id.btn_cancel_scanner);
		surfaceView.getHolder().addCallback(this);
		buttonCancel.setOnClickListener(this);

		List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
		formats.add(BarcodeFormat.UPC_A);
		formats.add(BarcodeFormat.UPC_E);
		formats.add(BarcodeFormat.EAN_8);
		formats.add(BarcodeFormat.EAN_13);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		camera = Camera.open();
		Camera.Parameters parameters = camera.getParameters();
		if (parameters.getSupportedFocusModes() != null
				&& parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
		{
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			camera.setParameters(parameters);
		}
		previewSize = parameters.getPreviewSize();
		// Only the on-screen preview turns to portrait; the frames stay in the sensor's landscape.
		camera.setDisplayOrientation(90);
		camera.setPreviewCallback(this);
		if (hasSurface)
		{
			startPreview(surfaceView.getHolder());
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Frees the camera for other apps while paused; onResume opens it again.
		if (camera != null)
		{
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_cancel_scanner:
			finish();
			break;
		default:
			break;
		}
	}

	private void startPreview(SurfaceHolder holder)
	{
		try
		{
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	// Methods of SurfaceHolder.Callback
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		hasSurface = true;
		if (camera != null)
		{
			startPreview(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		hasSurface = false;
	}

	// Method of Camera.PreviewCallback: data is an NV21 frame whose first width * height bytes
	// are the luminance.
	@Override
	public void onPreviewFrame(byte[] data, Camera camera)
	{
		if (isScanned || data == null)
		{
			return;
		}
		int width = previewSize.width;
		int height = previewSize.height;

		Result result = decode(data, width, height);
		if (result == null)
		{
			// A barcode held across the portrait screen runs top to bottom in the frame.
			result = decode(rotate(data, width, height), height, width);
		}
		if (result != null)
		{
			isScanned = true;
			storeCode(result.getText());
			finish();
		}
	}

	private Result decode(byte[] luminance, int width, int height)
	{
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0,
				width, height, false);
		try
		{
			return multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		}
		catch (ReaderException e)
		{
			return null;
		}
		finally
		{
			multiFormatReader.reset();
		}
	}

	/**
	 * The luminance plane turned 90 degrees clockwise: height columns by width rows.
	 */
	private byte[] rotate(byte[] data, int width, int height)
	{
		byte[] rotated = new byte[width * height];
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				rotated[x * height + height - 1 - y] = data[y * width + x];
			}
		}
		return rotated;
	}

	/**
	 * Puts the code where the opener reads it, told apart by currentActivity. compare_foods:
	 * CompareActivity (entered with isCompareActivity set) reads upcnumberAct, or upcnumber1Act for
	 * its right slot (isProduct2Act). scan_product (CompareFragment, SearchActivity): upcnumber, or
	 * upcnumber1 for the right slot (isProduct2). Any other opener (scan_barcode from Home and the
	 * product screen, search_scan from search) reads upcnumber.
	 */
	private void storeCode(String code)
	{
		if (GlobalSettings.currentActivity.equalsIgnoreCase(getResources().getString(R.string.compare_foods)))
		{
			if (GlobalSettings.isCompareActivity)
			{
				if (GlobalSettings.isProduct2Act)
				{
					GlobalSettings.upcnumber1Act = code;
				}
				else
				{
					GlobalSettings.upcnumberAct = code;
				}
			}
			else if (GlobalSettings.isCompareFragment && GlobalSettings.isProduct2)
			{
				GlobalSettings.upcnumber1 = code;
			}
			else
			{
				GlobalSettings.upcnumber = code;
			}
		}
		else if (GlobalSettings.currentActivity.equalsIgnoreCase(getResources().getString(R.string.scan_product)))
		{
			if (GlobalSettings.isProduct2)
			{
				GlobalSettings.upcnumber1 = code;
			}
			else
			{
				GlobalSettings.upcnumber = code;
			}
		}
		else
		{
			GlobalSettings.upcnumber = code;
		}
	}
}
