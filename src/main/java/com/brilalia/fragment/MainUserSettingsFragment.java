/*
 * Settings screen that shows login-dependent rows, saves a GPS permission toggle to shared
 * preferences, shows the app version, and routes row taps to dialogs or main-activity screens. The
 * login, accounts and logout rows are set from the session in onViewCreated and again on each
 * LoginEvent; onResume updates only the login and logout rows. When a LoginEvent finds the user
 * logged out, the fragment restarts the tab navigation activity and finishes the current one.
 */
package com.brilalia.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.TabNavigationActivity;
import com.brilalia.errors.NotImplementedException;
import com.brilalia.event.LoginEvent;
import com.brilalia.fragment.dialog.Dialogs;
import com.brilalia.session.UserSession;
import com.brilalia.util.AppVersionUtils;
import com.brilalia.util.IntentUtils;
import com.brilalia.util.MainSharedPreferences;
import com.brilalia.util.Utils;
import com.squareup.otto.Subscribe;

import timber.log.Timber;

public class MainUserSettingsFragment extends BaseFragment {

	View loginView;
	View accountsView;
	CheckBox allowGpsCheckbox;
	View logoutView;
	TextView versionView;

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main_user_settings, container, false);
	}

	@Override public void onResume() {
		super.onResume();

		// Null checks let onResume skip the rows when they are unbound.
		if (loginView != null) {
			loginView.setVisibility(UserSession.getUserSession().isLoggedIn() ? View.GONE : View.VISIBLE);
		}
		if (logoutView != null) {
			logoutView.setVisibility(UserSession.getUserSession().isLoggedIn() == false ? View.GONE : View.VISIBLE);
		}
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Defaults to true when the preference was never written.
		allowGpsCheckbox.setChecked(MainApp.sharedPreferences.getBoolean(MainSharedPreferences.PropertyKey.ALLOW_GPS, true));
		// The listener is attached after the initial setChecked, so restoring the saved value does
		// not write it straight back.
		allowGpsCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(CompoundButton v, boolean isChecked) {
				MainApp.sharedPreferences.putBoolean(MainSharedPreferences.PropertyKey.ALLOW_GPS, isChecked);
			}
		});

		showLoginState();
		versionView.setText(AppVersionUtils.getAppVersion(true));
	}

	/**
	 * Assumes bound views: onLoginEvent calls it only while the view exists.
	 */
	private void showLoginState() {
		// Login is visible only while logged out; accounts and logout are visible only while
		// logged in.
		loginView.setVisibility(UserSession.getUserSession().isLoggedIn() ? View.GONE : View.VISIBLE);
		accountsView.setVisibility(UserSession.getUserSession().isLoggedIn() ? View.VISIBLE : View.GONE);
		logoutView.setVisibility(UserSession.getUserSession().isLoggedIn() == false ? View.GONE : View.VISIBLE);
	}

	@Override protected String getFragmentTitle() {
		return getString(R.string.title_settings);
	}

	@Override protected String getFragmentSubtitle() {
		return "";
	}

	@Override protected boolean requireInternet() {
		return false;
	}

	void onTermsAndConditionsClicked() {
		Timber.e(new NotImplementedException("settings_terms_and_conditions: not yet implemented"), "");
		Dialogs.alert(getBaseActivity(), R.string.feature_not_yet_implemented);
	}

	void onLicensesClicked() {
		Timber.e(new NotImplementedException("settings_licenses: not yet implemented"), "");
		Dialogs.alert(getBaseActivity(), R.string.feature_not_yet_implemented);
	}

	void onRateClicked() {
		IntentUtils.openGooglePlayOurApp();
	}

	void onAccountsClicked() {
		getMainActivity().goToProfileAndConnectAccounts();
	}

	void onSportsClicked() {
		getMainActivity().goToFavoriteSportsSelection();
	}

	void onGpsClicked() {
		// performClick toggles the checkbox and fires its change listener, so the new value is
		// also saved to preferences.
		allowGpsCheckbox.performClick();
	}

	void onAboutClicked() {
		Dialogs.showAboutDialog(getActivity());
	}

	void onFeedbackClicked() {
		Utils.sendFeedbackEmail();
	}

	void onLoginClicked() {
		TabNavigationActivity.restartTabNavigationActivity(getActivity(), 1);
	}

	void onLogoutClicked() {
		UserSession.getUserSession().doLogout();
	}

	@SuppressWarnings("unused")
	void onVersionClicked() {
		Toast.makeText(getActivity(), AppVersionUtils.getAppVersion(false), Toast.LENGTH_LONG).show();
	}

	@Subscribe
	public void onLoginEvent(LoginEvent event) {
		// Logged in: refresh the rows if they exist. Logged out: the whole navigation is rebuilt
		// instead.
		if (UserSession.getUserSession().isLoggedIn()) {
			// Under another screen (e.g. accounts) the views are gone; onViewCreated shows the state.
			if (hasViews()) showLoginState();
		} else {
			final FragmentActivity activity = getActivity();
			// The fragment may already be detached, in which case getActivity returns null and
			// nothing is restarted.
			if (activity != null) {
				TabNavigationActivity.restartTabNavigationActivity(activity, 1);
				// Finishing the current activity leaves the restarted tab navigation activity in
				// its place.
				activity.finish();
			}
		}
	}
}
