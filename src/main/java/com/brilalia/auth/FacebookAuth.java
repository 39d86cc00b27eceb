package com.brilalia.auth;

import com.facebook.login.LoginManager;
import com.brilalia.api.entity.Identity;
import com.brilalia.api.entity.User;

import java.util.Arrays;
import java.util.List;

/**
 * Keeps the Facebook session of the device in step with the app's user.
 */
public class FacebookAuth extends BaseAuth {

    /** Read permissions asked for by every Facebook login button. */
    public static final List<String> FACEBOOK_PERMISSIONS = Arrays.asList("public_profile", "email");

    /**
     * A user without a Facebook identity has no use for a Facebook session, so it is ended.
     */
    public static void onUserLoggedIn(User user) {
        // A user with a Facebook identity keeps the device session as it is; nothing is started
        // here.
        if (user.getUserUtils().getIdentity(Identity.Provider.facebook) == null) {
            logout();
        }
    }

    public static void logout() {
        // Ends the Facebook SDK session on the device only; the app's own session is not touched
        // here.
        LoginManager.getInstance().logOut();
    }
}
