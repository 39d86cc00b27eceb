/*
 * Registers the device for Google Cloud Messaging and reports it to the backend, keeping the
 * registration id and app version code in shared preferences. registerGcm is the entry point. It
 * reuses a stored id, fetches a new one on a background thread, or reports a null id when Play
 * Services is missing. onAppVersionChanged clears the id so that a fresh one is requested.
 */
package com.brilalia.util;

import android.os.AsyncTask;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.common.base.Strings;
import com.brilalia.BaseActivity;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.Callback2;
import com.brilalia.api.request.body.PostDevicesBody;
import com.brilalia.api.response.PostDeviceResponse;
import com.brilalia.tracker.AdvertisingTracker;

import java.io.IOException;

import retrofit.client.Response;

import timber.log.Timber;

public class GcmUtil {

	public static String GOOGLE_PLAY_SERVICES_PACKAGE_NAME = "com.google.android.gms";

	public static String registerGCM() throws IOException {

		// Stays null when registration is refused with a SecurityException; the caller still sends
		// the null to the backend.
		String registrationId = null;
		try {
			// Google Cloud Messaging
			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(MainApp.context);
			registrationId = gcm.register(MainApp.context.getString(R.string.gcm_app_key));
		} catch (SecurityException e) {
			Timber.e(e, "Failed to GCM register");
		}
		return registrationId;
	}

	public static String getStoredRegistrationId() {
		// A missing or empty stored id is normalised to an empty string, which registerGcm treats
		// as no registration.
		String gcmRegId = MainApp.sharedPreferences.getString(MainSharedPreferences.PropertyKey.GCM_REG_ID, "");

		if (Strings.isNullOrEmpty(gcmRegId)) {
			Timber.d("Registration not found.");
			gcmRegId = "";
		}

		return gcmRegId;
	}

	public static void onAppVersionChanged() {
		// Clearing first forces registerGcm to fetch a new id instead of reusing the old one.
		clearGcmRegId();
		registerGcm();
	}

	private static void clearGcmRegId() {
		MainApp.sharedPreferences.putString(MainSharedPreferences.PropertyKey.GCM_REG_ID, "");
	}

	public static boolean checkPlayServices() {
		boolean result = true;
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(BaseActivity.activity);
		if (resultCode != ConnectionResult.SUCCESS) {
			L.e("Google Play Services is not available on this device. GCM will not be available");
			result = false;
		}
		return result;
	}

	public static void sendRegistrationIdToBackend(final String registrationId, BaseActivity activity) {
		final String deviceHardwareCode = Utils.getHardwareUniqueId();
		final String deviceName = Utils.getDeviceName();
		PostDevicesBody postDevicesBody = new PostDevicesBody(registrationId,
				deviceHardwareCode,
				AdvertisingTracker.getAdvertisingId(),
				deviceName);

		String appVersionName = AppVersionUtils.getAppVersionName();

		Callback2<PostDeviceResponse> postDeviceResponseCallback = new Callback2<PostDeviceResponse>(false) {
			@Override
			public void success2(PostDeviceResponse postDeviceResponse, Response response) {
				// Stored only on backend success, so a failed post leaves preferences unchanged;
				// the device id from the reply is kept too.
				GcmUtil.storeRegistrationId(registrationId);
				MainApp.sharedPreferences.putLong(MainSharedPreferences.PropertyKey.DEVICE_ID, postDeviceResponse.device.id);
			}
		};
		MainApp.apiServices.postDeviceInfo(appVersionName, postDevicesBody, postDeviceResponseCallback);
	}

	public static void storeRegistrationId(final String registrationId) {
		MainApp.sharedPreferences.putString(MainSharedPreferences.PropertyKey.GCM_REG_ID, registrationId);
		// Saving the current version code alongside the id is what makes isAppVersionChanged
		// return false afterwards.
		MainApp.sharedPreferences.putInt(MainSharedPreferences.PropertyKey.APP_VERSION, AppVersionUtils.getAppVersionCode());
	}

	public static void getNewRegistrationId() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String regId;
				// registerGCM blocks on a network call, so it runs in doInBackground; an
				// IOException skips the backend post.
				try {
					regId = GcmUtil.registerGCM();
					Timber.d("registrationId " + regId);
					GcmUtil.sendRegistrationIdToBackend(regId, BaseActivity.activity);
				} catch (IOException e) {
					e.printStackTrace();
					Timber.e(e, "");
					regId = "";
				}
				return regId;
			}

			@Override
			protected void onPostExecute(String gcmRegistrationId) {
				Timber.d("gcmRegistrationId: " + gcmRegistrationId);
				super.onPostExecute(gcmRegistrationId);
			}
		}.execute();
	}

	public static void registerGcm() {
		if (GcmUtil.checkPlayServices()) {
			String storedRegistrationId = GcmUtil.getStoredRegistrationId();

			if (Strings.isNullOrEmpty(storedRegistrationId)) {
				GcmUtil.getNewRegistrationId();
			} else {
				GcmUtil.sendRegistrationIdToBackend(storedRegistrationId, BaseActivity.activity);
			}
		} else {
			GcmUtil.sendRegistrationIdToBackend(null, BaseActivity.activity);
		}

	}

}
