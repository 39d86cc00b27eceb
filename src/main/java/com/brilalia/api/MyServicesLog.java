/*
 * Sends Retrofit's log messages to Timber at debug level.
 */
package com.brilalia.api;

import retrofit.RestAdapter;

import timber.log.Timber;

public class MyServicesLog implements RestAdapter.Log {
    @Override
    public void log(String message) {
        Timber.d(message);

    }
}
