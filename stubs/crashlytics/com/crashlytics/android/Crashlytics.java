// Stand-in for Crashlytics (not served here): crash reports are written to the log with the keys and user set before, not sent.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

import java.util.Map;
import java.util.TreeMap;

/**
 * Keys and user details only go into logException's Android log line; Crashlytics instead sends
 * them with crash reports.
 */
public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    private static final Map<String, String> keys = new TreeMap<>();
    private static String userIdentifier;
    private static String userName;

    public static synchronized void setString(String key, String value) {
        keys.put(key, value);
    }

    public static synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static synchronized void setUserName(String name) {
        userName = name;
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, TAG, tag + ": " + msg);
    }

    public static synchronized void logException(Throwable throwable) {
        Log.e(TAG, "report (user " + userIdentifier + ", " + userName + ", keys " + keys + ")", throwable);
    }

    @Override
    public String toString() {
        return TAG;
    }
}
