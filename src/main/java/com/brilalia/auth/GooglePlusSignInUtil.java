package com.brilalia.auth;

import android.content.Context;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.SignInButton;

/**
 * Google sign-in helpers for the login screens and the logout.
 */
public class GooglePlusSignInUtil {

    /** Google access token of the last sign-in, until disconnect. */
    private static String accessToken;

    public static void setGooglePlusButtonText(SignInButton signInButton, String text) {
        signInButton.setText(text);
    }

    /**
     * Synchronized with disconnect, so its check and clearing always see one consistent token.
     */
    static synchronized void onSignedIn(String googleAccessToken) {
        accessToken = googleAccessToken;
    }

    /**
     * Drops the Google access token of the last sign-in, so the next Google sign-in gets a new one.
     * The token source grants nothing beyond the token, so revokeAccess changes nothing more.
     */
    public static synchronized void disconnect(Context context, boolean revokeAccess) {
        if (accessToken != null) {
            // Removes the token from Google's token cache on the device, so the next getToken
            // fetches a fresh one.
            GoogleAuthUtil.clearToken(context, accessToken);
            // A second disconnect then does nothing.
            accessToken = null;
        }
    }
}
