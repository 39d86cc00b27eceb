/*
 * Keeps the logged-in user in memory and in shared preferences as JSON, so getUser can restore it
 * after a restart. Login, refresh and logout all pass through setUser, which writes or removes the
 * stored copy and tags crash reports. Login and logout also post a LoginEvent. The instance
 * registers itself on the bus when it is created, so it receives UserUpdateEvent for the current
 * user's id.
 */
package com.brilalia.session;

import com.crashlytics.android.Crashlytics;
import com.brilalia.BaseActivity;
import com.brilalia.MainApp;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.User;
import com.brilalia.api.response.DeleteSessionResponse;
import com.brilalia.api.response.UserResponse;
import com.brilalia.auth.FacebookAuth;
import com.brilalia.auth.GooglePlusSignInUtil;
import com.brilalia.event.LoginEvent;
import com.brilalia.event.UserUpdateEvent;
import com.brilalia.tracker.MainTracker;
import com.brilalia.util.MainSharedPreferences;
import com.brilalia.util.gson.GsonUtils;
import com.squareup.otto.Subscribe;

import retrofit.client.Response;

public class UserSession {

    private static UserSession instance;
    private User user;

    private UserSession() {
        MainApp.bus.register(this);
    }

    public void doLogout() {
        MainApp.apiServices.signOut(new Callback2<DeleteSessionResponse>(true) {

            @Override
            protected void finish() {
                super.finish();
                // Local logout happens in finish rather than in success2, which does nothing here.
                clear();
            }

            @Override public void success2(DeleteSessionResponse body, Response response) {
            }
        });
    }

    public void clear() {
        setUser(null);

        FacebookAuth.logout();
        GooglePlusSignInUtil.disconnect(BaseActivity.activity, false);

        MainApp.bus.post(new LoginEvent());
    }

    private void logUserInCrashlytics(User user) {
        Crashlytics.setUserIdentifier("user.id=" + user.id);
        Crashlytics.setUserName(user.getUserUtils().getFirstAndLastNames());
    }

    public void onLoggedIn(User user) {
        // The tracker is told about the user before setUser stores it.
        MainTracker.getTracker().onLoggedIn(user);

        setUser(user);
        MainApp.bus.post(new LoginEvent());
    }

    public void refreshUser() {
        if (isLoggedIn()) {
            // The result replaces the user through setUser, so the stored JSON and crash report
            // tags follow the server copy.
            MainApp.apiServices.getUser(getUser().id, new Callback2<UserResponse>(false) {
                @Override public void success2(UserResponse body, Response response) {
                    setUser(body.user);
                }
            });
        }
    }

    public boolean isLoggedIn() {
        return getUser() != null;
    }

    public User getUser() {
        if (user == null) {
            String userJson = MainApp.sharedPreferences.getString(MainSharedPreferences.PropertyKey.USER);
            // With nothing stored the JSON is null and Gson returns null, so the user stays null
            // and the next call reads preferences again.
            user = GsonUtils.gson.fromJson(userJson, User.class);
        }

        return user;
    }

    public void setUser(User user) {
        this.user = user;

        if (user == null) {
            MainApp.sharedPreferences.remove(MainSharedPreferences.PropertyKey.USER);
        } else {
            MainApp.sharedPreferences.putString(MainSharedPreferences.PropertyKey.USER, user.toJson());
            logUserInCrashlytics(user);
        }
    }

	public boolean isCurrentUser(long userId) {
		// isLoggedIn is checked first, so getUser is only dereferenced when it is non-null.
		return isLoggedIn() && userId == getUserSession().getUser().id;
	}

    public static UserSession getUserSession() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

	@Subscribe
	public void onUserUpdatedEvent(UserUpdateEvent event) {
		// Only the in-memory field is replaced. Preferences keep the older JSON until the next
		// setUser.
		if (this.user != null && event.user.id == this.user.id) {
			this.user = event.user;
		}
	}
}
