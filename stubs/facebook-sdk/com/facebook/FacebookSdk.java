// Stand-in for the Facebook SDK's FacebookSdk (Facebook sign-in is not used here): remembers that the SDK was set up.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
        Log.i("FacebookSdk", "stand-in SDK initialized for " + applicationContext.getPackageName());
    }

    /** False until sdkInitialize ran; the stand-in LoginButton refuses to sign in before that, as the SDK does. */
    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }
}
