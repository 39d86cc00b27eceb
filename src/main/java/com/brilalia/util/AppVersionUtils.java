/*
 * Acts on version directives sent by the server by tracking them and showing dialogs on the
 * current activity, and reads the installed package's version name and code. isAppVersionChanged
 * compares the installed code with the one stored in shared preferences, which is written
 * elsewhere once device registration succeeds. Version text for display is assembled from string
 * resources and a build time.
 */
package com.brilalia.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brilalia.BaseActivity;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.entity.AppAction;
import com.brilalia.fragment.dialog.Dialogs;
import com.brilalia.tracker.MainTracker;

import timber.log.Timber;

public class AppVersionUtils {

	public static void checkVersionAction(AppAction appAction) {
		// Nothing is shown or tracked unless the current activity is visible.
		if (!BaseActivity.activity.isVisible())
			return;

		final String msg = appAction.msg;
		final AppAction.Action action = appAction.action;
		if (action == null) {
			return;
		}

		MainTracker.getTracker().sendEvent(
				MainTracker.EventTracking.Category.APP_ACTION,
				MainTracker.EventTracking.Action.SHOW,
				action.toString());

		// inform and mention_update both show a plain info dialog; suggest_update can be
		// dismissed, while force_update cannot be cancelled and offers only the button that opens
		// the store listing.
		switch (action) {
			case inform:
				Dialogs.info(BaseActivity.activity, msg);
				break;
			case mention_update:
				Dialogs.info(BaseActivity.activity, msg);
				break;
			case suggest_update:
				new AlertDialog.Builder(BaseActivity.activity)
						.setTitle(R.string.dialog_title_mention_update)
						.setMessage(msg)
						.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								IntentUtils.openGooglePlayOurApp();
							}
						})
						.setCancelable(true)
						.show();
				break;
			case force_update:
				new AlertDialog.Builder(BaseActivity.activity)
						.setTitle(R.string.dialog_title_force_update)
						.setMessage(msg)
						.setPositiveButton(R.string.dialog_update, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								IntentUtils.openGooglePlayOurApp();
							}
						})
						.setCancelable(false)
						.show();
				break;
		}
	}

	public static String getAppVersionName() {
		String name = "";
		try {
			PackageInfo pInfo = getPackageInfo();
			name = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Timber.e(e, "");
		}
		// Falls back to an empty name when the package lookup fails.
		return name;
	}

	private static PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
		return MainApp.context.getPackageManager().getPackageInfo(MainApp.context.getPackageName(), 0);
	}

	public static boolean isAppVersionChanged() {
		boolean appVersionChanged = false;

		// The MIN_VALUE default means a fresh install with nothing stored always counts as
		// changed.
		int storedAppVersion = MainApp.sharedPreferences.getInt(MainSharedPreferences.PropertyKey.APP_VERSION, Integer.MIN_VALUE);
		int currentAppVersion = getAppVersionCode();

		if (storedAppVersion != currentAppVersion) {
			Timber.d("App version changed.");
			appVersionChanged = true;
		}
		return appVersionChanged;
	}

	public static int getAppVersionCode() {
		int version = 0;
		try {
			PackageInfo pInfo = getPackageInfo();
			version = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Timber.e(e, "");
		}
		// Returns 0 when the package lookup fails.
		return version;
	}

	public static boolean isProductionRelease() {
		return true;
	}

	/**
	 * shortVersion picks the shorter template; the long one also gets fixed build values and the
	 * build time formatted in the device's locale and time zone.
	 */
	public static String getAppVersion(boolean shortVersion) {
		return shortVersion
				? String.format(MainApp.context.getString(R.string.about_version_value_nots),
				"1.5.25")
				: String.format(MainApp.context.getString(R.string.about_version_value),
				"1.5.25",
				10525,
				"6d4777c",
				DateTimeUtils.format(DateTimeUtils.getBuildTime())
		);
	}

}
