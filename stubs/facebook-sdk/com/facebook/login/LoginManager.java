// Stand-in for the Facebook SDK's LoginManager: signs in on this machine, without Facebook.
//
// The signed-in identity is LoginManager.identityId (a static the tests may set; default "1"). A sign-in
// hands the app the access token "facebook-stand-in:<identity id>"; the API server stand-in maps that
// identity id to a user (made on its first sign-in). logOut() ends the session on this device.
package com.facebook.login;

import android.util.Log;

import com.facebook.AccessToken;

public class LoginManager {

    public static final String TOKEN_PREFIX = "facebook-stand-in:";

    /** Identity that the next sign-in signs in as. */
    public static volatile String identityId = "1";

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Signs identityId in: makes its access token and makes it the current one. */
    public AccessToken logIn() {
        AccessToken accessToken = new AccessToken(TOKEN_PREFIX + identityId);
        AccessToken.setCurrentAccessToken(accessToken);
        Log.i("LoginManager", "stand-in Facebook sign-in as identity " + identityId);
        return accessToken;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Log.i("LoginManager", "stand-in Facebook session ended");
    }
}
