// Stand-in for the Facebook SDK's AppEventsLogger: app events are written to the log, not sent.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

/**
 * Events and activations only reach the Android log; the Facebook SDK sends them to Facebook.
 */
public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    private final String packageName;

    private AppEventsLogger(Context context) {
        this.packageName = context.getPackageName();
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName) {
        Log.i(TAG, packageName + ": event " + eventName);
    }

    public static void activateApp(Context context) {
        Log.i(TAG, context.getPackageName() + ": app activated by " + context.getClass().getSimpleName());
    }

    public static void deactivateApp(Context context) {
        Log.i(TAG, context.getPackageName() + ": app deactivated by " + context.getClass().getSimpleName());
    }
}
