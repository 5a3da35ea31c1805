package com.ixnodex.service;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.ixnodex.activity.R;
import com.ixnodex.dto.DeviceIdDto;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.serviceimpl.InRFoodDataServiceImpl;

import co.minevik.android.FlightRecorder;

/**
 * The application: holds the data service, the image loader and the device id.
 */
public class AppController extends Application implements ServiceManager,
		ServiceContext {
	private static AppController instance;
	private InRFoodDataService inRFoodDataService;
	private ImageLoader imageLoader;

	public static AppController getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		FlightRecorder.getInstance().setAuthentication(
				getString(R.string.flight_recorder_access_key),
				getString(R.string.flight_recorder_secret_key));
		FlightRecorder.getInstance().startFlight();
		inRFoodDataService = new InRFoodDataServiceImpl(this);
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
			private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});

		SharedPreferences pref = getSharedPreferences(GlobalSettings.PREFS_NAME, MODE_PRIVATE);
		GlobalSettings.deviceId = pref.getString(GlobalSettings.PREFS_DEVICE_ID, null);
		if (GlobalSettings.deviceId == null) {
			new DeviceIdAsyncTask().execute();
		}
	}

	public ServiceManager getServiceManager() {
		return this;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	@Override
	public ServiceContext getServiceContext() {
		return this;
	}

	@Override
	public InRFoodDataService getInRFoodDataService() {
		return inRFoodDataService;
	}

	@Override
	public Application getApplication() {
		return this;
	}

	/**
	 * Gets a device id from Get_udid and keeps it in the prefs; the first run also marks
	 * isDeviceIdNull, so that the compare screens show their info dialog once.
	 */
	private class DeviceIdAsyncTask extends AsyncTask<Void, Void, DeviceIdDto> {
		@Override
		protected DeviceIdDto doInBackground(Void... params) {
			String result = inRFoodDataService
					.getResponse(GlobalSettings.REGISTER_DEVICE_ID_URL);
			return inRFoodDataService.saveDeviceId(result);
		}

		@Override
		protected void onPostExecute(DeviceIdDto deviceIdDto) {
			if (deviceIdDto != null && deviceIdDto.getUDID() != null) {
				getSharedPreferences(GlobalSettings.PREFS_NAME, MODE_PRIVATE).edit()
						.putString(GlobalSettings.PREFS_DEVICE_ID, deviceIdDto.getUDID())
						.commit();
				GlobalSettings.deviceId = deviceIdDto.getUDID();
				GlobalSettings.isDeviceIdNull = true;
			}
		}
	}
}
