// Stand-in for Google Play services' analytics Tracker (not served here): each hit is written to the log with the tracker's settings.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private final String name;
    private final Map<String, String> settings = new TreeMap<>();

    Tracker(String name) {
        this.name = name;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        set("advertisingIdCollection", String.valueOf(enabled));
    }

    public void enableAutoActivityTracking(boolean enabled) {
        set("autoActivityTracking", String.valueOf(enabled));
    }

    /**
     * Only recorded; the real tracker installs an uncaught exception handler.
     */
    public void enableExceptionReporting(boolean enabled) {
        set("exceptionReporting", String.valueOf(enabled));
    }

    /** Sticks to every later hit, as on the real tracker. */
    public void setScreenName(String screenName) {
        set("screenName", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> params;
        synchronized (settings) {
            params = new TreeMap<>(settings);
        }
        params.putAll(hit);
        Log.i("Tracker", name + " hit " + params);
    }

    private void set(String key, String value) {
        synchronized (settings) {
            settings.put(key, value);
        }
    }
}
