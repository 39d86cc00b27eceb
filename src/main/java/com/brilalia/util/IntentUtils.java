package com.brilalia.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.brilalia.BaseActivity;
import com.brilalia.MainApp;

import timber.log.Timber;

/**
 * Starts outside screens (store page, web pages) from places that hold no Context: the current
 * activity is used while it is in the foreground, otherwise the application context in a new task.
 */
public class IntentUtils {

    /**
     * Opens the app's page in the store app; without one, opens the same page in a browser.
     */
    public static void openGooglePlayOurApp() {
        String packageName = MainApp.context.getPackageName();
        try {
            // Throws when no installed app handles market: uris; the catch then opens the web page
            // instead.
            startViewActivity("market://details?id=" + packageName);
        } catch (ActivityNotFoundException e) {
            // With no browser either, this only logs.
            startActivityToViewUri("https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /**
     * Opens the uri in whatever app handles it; when no app does, this is only logged.
     */
    public static void startActivityToViewUri(String uri) {
        try {
            startViewActivity(uri);
        } catch (ActivityNotFoundException e) {
            Timber.e(e, "No activity to view %s", uri);
        }
    }

    private static void startViewActivity(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        BaseActivity activity = BaseActivity.activity;
        // A visible activity starts the screen in its own task; the application context needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (activity != null && activity.isVisible()) {
            activity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MainApp.context.startActivity(intent);
        }
    }
}
