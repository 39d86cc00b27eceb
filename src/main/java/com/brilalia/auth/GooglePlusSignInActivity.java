package com.brilalia.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.brilalia.BaseActivity;
import com.brilalia.MainApp;
import com.brilalia.api.Callback2;
import com.brilalia.api.response.UserResponse;
import com.brilalia.session.UserSession;
import com.brilalia.util.Utils;

import java.io.IOException;

import retrofit.client.Response;

import timber.log.Timber;

/**
 * Gets a Google access token for the device's Google account and signs in with it. It shows nothing
 * and finishes once the sign-in request is sent; its answer logs the user in as the Facebook sign-in
 * does, while a failure is shown by the API error handling on the screen below.
 */
public class GooglePlusSignInActivity extends BaseActivity {

    /**
     * Carries a LaunchMode, which is Serializable as every enum is.
     */
    private static final String EXTRA_LAUNCH_MODE = "launch_mode";
    /** Lets the server read the Google profile and e-mail address. */
    private static final String SCOPE = "oauth2:profile email";

    public static void startActivity(Activity activity, LaunchMode launchMode) {
        Intent intent = new Intent(activity, GooglePlusSignInActivity.class);
        intent.putExtra(EXTRA_LAUNCH_MODE, launchMode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when started without the extra; signIn then sends false as the sign-in flag.
        final LaunchMode launchMode = (LaunchMode) getIntent().getSerializableExtra(EXTRA_LAUNCH_MODE);
        // The account whose token is requested; read on the main thread before the task starts.
        final String accountName = Utils.getDeviceAccountEmail(this);

        // The token source blocks, so it is asked off the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    // Uses the application context, so the call does not depend on this activity,
                    // which may be finishing.
                    return GoogleAuthUtil.getToken(MainApp.context, accountName, SCOPE);
                } catch (IOException e) {
                    Timber.e(e, "Failed to get a Google access token");
                    // Null means no sign-in request is sent; the activity still finishes.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String token) {
                if (token != null) {
                    signIn(token, launchMode);
                }
                // Finishes whether or not a request was sent; the request's callback does not
                // reference the activity.
                finish();
            }
        }.execute();
    }

    /**
     * Static, so the callback holds no reference to the finished activity.
     */
    private static void signIn(final String token, LaunchMode launchMode) {
        // The flag is true only for LaunchMode.SIGN_IN.
        MainApp.apiServices.signInWithGoogle(token, launchMode == LaunchMode.SIGN_IN, new Callback2<UserResponse>(false) {
            @Override
            public void success2(UserResponse userResponse, Response response) {
                // The token is kept only after the server accepted it, so disconnect clears only a
                // token that signed in.
                GooglePlusSignInUtil.onSignedIn(token);
                UserSession.getUserSession().onLoggedIn(userResponse.user);
            }
        });
    }
}
