// Stand-in for Google Play services' GooglePlayServicesUtil (not served here): the stand-in services live in the app itself.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    /** The stand-in services run in-process, so they are there whenever there is a context to use them from. */
    public static int isGooglePlayServicesAvailable(Context context) {
        return context != null ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }
}
