/*
 * Holds one process-wide Volley request queue and builds the value for the HTTP User-Agent header.
 * getInstance creates the single instance on first use from the application context, and that step
 * also sets the base API URL. httpUserAgentString builds its string once from device build data
 * and package data, then returns the stored value on every later call.
 */
package com.brilalia.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.common.base.Joiner;
import com.brilalia.MainApp;
import com.brilalia.R;

public class BrilaliaApi {
    private final RequestQueue requestQueue;

    private static BrilaliaApi instance;
    public static String API_URL;
    private static String userAgentString;

    private BrilaliaApi(Context context) {
        // API_URL is static but is set in the instance constructor, so it is only valid after the
        // first getInstance call (a request reads it once it is on the queue).
        API_URL = "https://" + context.getString(R.string.server_name) + "/api/v2/";
        requestQueue = Volley.newRequestQueue(context);

    }

    /**
     * Creates the instance lazily, so every later call returns the same object and the same
     * request queue.
     */
    public static BrilaliaApi getInstance() {
        if (instance == null) {
            instance = new BrilaliaApi(MainApp.context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Builds the string only on the first call. Example: if the package is found with versionName
     * 2.1 and versionCode 42, the result is "Brilalia-android / <package> v2.1 (b42; <release>;
     * <manufacturer>; <model>)".
     */
    public static String httpUserAgentString() {
        if (userAgentString == null) {
            String platform = "Brilalia-android";
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String release = Build.VERSION.RELEASE;

            String appId = null;
            String appVersion = null;
            try {
                PackageInfo packageInfo = MainApp.context.getPackageManager()
                        .getPackageInfo(MainApp.context.getPackageName(), 0);
                appId = packageInfo.packageName;
                appVersion = "b" + packageInfo.versionCode;
                platform = String.format("Brilalia-android / %s v%s", appId, packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException ignore) {
            }

            // skipNulls leaves out any null part rather than printing "null". If the package
            // lookup failed, appVersion is still null, so only release, manufacturer and model
            // appear, after the bare platform name.
            String formatAppVersion = Joiner.on("; ").skipNulls().join(appVersion, release, manufacturer, model);
            userAgentString = String.format("%s (%s)", platform, formatAppVersion);
        }
        return userAgentString;
    }

}
