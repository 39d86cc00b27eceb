/*
 * A single entry point that forwards app and activity lifecycle, screens, timings, events and
 * logins to the analytics services. Crashlytics logging and Fabric setup run in every build.
 * Google Analytics, Parse and Facebook app events run only when isProd is true. In production,
 * onApplicationCreate must come before sendScreen, sendTiming and sendEvent, since it builds the
 * GA tracker those calls use.
 */
package com.brilalia.tracker;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.parse.Parse;
import com.parse.ParseAnalytics;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SignUpCallback;
import com.brilalia.R;
import com.brilalia.api.entity.User;
import com.brilalia.util.AppVersionUtils;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/** Main entry point class for all trackers */
public class MainTracker {

    private static MainTracker instance;
    /**
     * Read once when the singleton is built, so the result holds for the rest of the process.
     */
    private final boolean isProd = AppVersionUtils.isProductionRelease();

    private MainTracker () {
    }

    public static MainTracker getTracker() {
        if (instance == null) {
            instance = new MainTracker();
        }
        return instance;
    }

    // ---------------------------------------
    // @ lifecycle callbacks
    // ---------------------------------------

    public void onApplicationCreate(Application application) {
        if (isProd) {
            GATracker.getGATracker().onApplicationCreate(application); // Google Analytics
            AdvertisingTracker.onApplicationCreated(application); // Advertising id
            // The Parse app id and client key are read from string resources.
            Parse.initialize(application, application.getString(R.string.parse_tracker_appId), application.getString(R.string.parse_tracker_clientKey));
        }
    }

    public void onActivityCreate(Activity activity) {
		// Fabric starts outside the isProd check, so Crashlytics runs in every build.
		Fabric.with(activity);

        if (isProd) {
            ParseAnalytics.trackAppOpened(activity.getIntent()); // Parse tracker app open
            AppEventsLogger.newLogger(activity).logEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP); // FB activate
        }
    }

	public void onActivityResume(Activity activity) {
        if (isProd) {
            AppEventsLogger.activateApp(activity); // FB resume
        }
	}

	public void onActivityPause(Activity activity) {
        if (isProd) {
            AppEventsLogger.deactivateApp(activity); // FB pause
        }
	}

	// ---------------------------------------
	// @ views tagging section
	// ---------------------------------------

	public void sendScreen(String screenName) {
		// This Crashlytics log runs in every build and leaves a trail of screens in crash reports.
		crashlyticsSendScreen(screenName);

        if (isProd) {
            GATracker.getGATracker().sendScreen(screenName);
            parseSendScreen(screenName);
        }
	}

	private void crashlyticsSendScreen(String screenName) {
		Crashlytics.log(Log.INFO, "screenName", screenName);
	}

	private void parseSendScreen(String screenName) {
		// Parse gets a "navigation" event whose dimensions mark it as a screen and carry its name.
		Map<String, String> dimensions = new HashMap<>();
		dimensions.put("category", "screen");
		dimensions.put("screenName", screenName);
		ParseAnalytics.trackEvent("navigation", dimensions);
	}

	// ---------------------------------------
	// @ timing section
	// ---------------------------------------

	public void sendTiming(GATracker.TimingCategory timingCategory, Long intervalInMilliseconds, String name, String label) {
        if (isProd) {
            GATracker.getGATracker().sendTiming(timingCategory, intervalInMilliseconds, name, label);
        }
	}

	// ---------------------------------------
	// @ events tracking section
	// ---------------------------------------

	public static class EventTracking {

		public enum Category {
			GOOGLE_PLAY,
			APP_ACTION
		}

		public enum Action {
			SHOW
		}
	}

	public void sendEvent(EventTracking.Category category, EventTracking.Action action, String label) {

        if (isProd) {
            GATracker.getGATracker().sendEvent(category, action, label);
        }
    }

    public void onLoggedIn(User user) {
        // String.valueOf stores the user's toString form as a crash report key.
        Crashlytics.setString("current_user", String.valueOf(user));

        if (isProd) {
            // Username and email are set to the same string built from the user id, so each app
            // user id maps to one Parse account name.
            ParseUser parseUser = new ParseUser();
            String email = "tracker+" + user.id + "@mail.example";
            parseUser.setEmail(email);
            parseUser.setPassword(String.valueOf(user.id));
            parseUser.setUsername(email);

            parseUser.signUpInBackground(new SignUpCallback() {
                @Override public void done(ParseException e) {
                    // The callback logs the same message whatever e holds.
                    Timber.d("Logged in background!");
                }
            });
        }
    }
}
