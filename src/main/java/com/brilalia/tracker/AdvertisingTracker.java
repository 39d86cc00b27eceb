/*
 * Looks up the device advertising id on a background thread and keeps it in a static field that
 * other code can read later.
 */
package com.brilalia.tracker;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import timber.log.Timber;

public class AdvertisingTracker {

    /**
     * Null until onPostExecute runs, and an empty string if the lookup threw.
     */
    private static String advertisingId;

    public static void onApplicationCreated(final Context context) {

        new AsyncTask<Void, Void, String>() {

            @Override protected String doInBackground(Void... params) {

                try {
                    // This lookup blocks, which is why it runs in doInBackground and not on the
                    // main thread.
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    return adInfo.getId();

                } catch (Exception e) {
                    Timber.e(e, ""); // Do nothing, device cannot get id
                }
                return "";
            }

            protected void onPostExecute(String result) {
                advertisingId = result;
                Timber.d("AdvertisingId = " + advertisingId);
            }
        }.execute();
    }

    public static String getAdvertisingId() {
        return advertisingId;
    }
}
