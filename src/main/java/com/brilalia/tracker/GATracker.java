/*
 * Wraps one Google Analytics tracker and builds its screen view, timing and event hits, all of
 * which go out through send. onApplicationCreate must run first, because trackerInstance stays
 * null until then and every sending method uses it.
 */
package com.brilalia.tracker;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brilalia.R;

import java.util.Map;

public class GATracker {

	private static GATracker instance;
	private Tracker trackerInstance;

	private GATracker() {
	}

	public static GATracker getGATracker() {
		if (instance == null) {
			instance = new GATracker();
		}
		return instance;
	}

	public void onApplicationCreate(Context context) {
		// The tracker's settings come from the ga_tracker XML resource.
		trackerInstance = GoogleAnalytics.getInstance(context).newTracker(R.xml.ga_tracker);
		trackerInstance.enableAdvertisingIdCollection(true); // give ability to track advertising id
		trackerInstance.enableAutoActivityTracking(true);
		trackerInstance.enableExceptionReporting(true);
	}

	// ---------------------------------------
	// @ screen tracking
	// ---------------------------------------

	public void sendScreen(String screenName) {
		// The screen name is set on the tracker itself, so later hits from it carry this name
		// until another sendScreen replaces it.
		trackerInstance.setScreenName(screenName);
		send(new HitBuilders.ScreenViewBuilder().build());
	}

	// ---------------------------------------
	// @ basic tracking

	protected void send(Map<String, String> hits) {
		trackerInstance.send(hits);
	}

	// ---------------------------------------
	// @ timing tracking
	// ---------------------------------------

	public void sendTiming(TimingCategory timingCategory, Long intervalInMilliseconds, String name, String label) {
		// The category is the enum name, for example REQUEST_TIME, and the value is the interval
		// in milliseconds.
		send(new HitBuilders.TimingBuilder()
				.setCategory(timingCategory.toString())
				.setValue(intervalInMilliseconds)
				.setVariable(name)
				.setLabel(label)
				.build());
	}

	public enum TimingCategory {
		REQUEST_TIME
	}

	// ---------------------------------------
	// @ event tracking
	// ---------------------------------------

	public void sendEvent(MainTracker.EventTracking.Category category, MainTracker.EventTracking.Action action, String label) {
		// Category and action are sent as their enum names, for example APP_ACTION and SHOW.
		send(new HitBuilders.EventBuilder()
				.setCategory(category.toString())
				.setAction(action.toString())
				.setLabel(label)
				.build());
	}

}
