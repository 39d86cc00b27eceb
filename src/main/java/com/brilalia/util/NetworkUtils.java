package com.brilalia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.brilalia.MainApp;

import java.util.Map;

/**
 * Network helpers: a fixed cache policy for Volley responses and a connection check.
 */
public class NetworkUtils {

    /** After this the cached response is still served, but refreshed in the background. */
    private static final long SOFT_TTL_MILLIS = 3 * 60 * 1000L;

    /** After this the cached response is not served any more. */
    private static final long TTL_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * Cache entry for a response whatever its Cache-Control/Expires headers say: the entry is
     * fresh for SOFT_TTL_MILLIS and usable for TTL_MILLIS from now. ETag, Date and Last-Modified
     * are kept so that a revalidation can still be conditional.
     */
    public static Cache.Entry parseIgnoreCacheHeaders(NetworkResponse response) {
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = headers.get("ETag");
        entry.serverDate = parseDate(headers.get("Date"));
        entry.lastModified = parseDate(headers.get("Last-Modified"));
        // Example: a response at now = 1,000,000 ms is fresh until 1,180,000 (3 min = 180,000 ms)
        // and served until 87,400,000 (24 h = 86,400,000 ms later).
        entry.softTtl = now + SOFT_TTL_MILLIS;
        entry.ttl = now + TTL_MILLIS;
        // All headers are kept, so a response served from the cache carries the same headers.
        entry.responseHeaders = headers;
        return entry;
    }

    private static long parseDate(String headerValue) {
        // A missing header gives 0, which Volley reads as no date; parseDateAsEpoch also yields 0
        // for an unparseable value.
        return headerValue == null ? 0 : HttpHeaderParser.parseDateAsEpoch(headerValue);
    }

    /**
     * Whether the device has a network connection right now (needs ACCESS_NETWORK_STATE).
     */
    public static boolean isConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) MainApp.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is only connecting counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
