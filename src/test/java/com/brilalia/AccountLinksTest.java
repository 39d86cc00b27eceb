package com.brilalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brilalia.api.entity.Identity;
import com.brilalia.api.entity.User;
import com.brilalia.api.response.UserResponse;
import com.brilalia.fragment.ChangePasswordFragment;
import com.brilalia.fragment.MainLoginFragment;
import com.brilalia.session.UserSession;
import com.brilalia.util.MainSharedPreferences.PropertyKey;
import com.facebook.login.LoginManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 9–11: the e-mailed links, logging out, connecting Facebook to the account. */
public class AccountLinksTest extends AccountsTestCase {
    /**
     * The latest dialog from any source, cast; callers expect the app's latest dialog to be a
     * MaterialDialog.
     */
    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Builds the email sign-in body by plain concatenation, so the email and password must hold no
     * quotes or backslashes.
     */
    private static String signIn(String email, String password) {
        return "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}";
    }

    @Test
    public void passwordLinkSetsANewPasswordForALoggedOutUser() {
        String email = uniqueEmail();
        // Known to the server but not logged in here, so the link is used by a logged-out user.
        registered(email);
        launch();
        // Asks the server, with the app's token, for a change_password token; the next line reads
        // back its code to build the link.
        http("POST", "access_tokens", MainApp.sharedPreferences.getString(PropertyKey.APP_TOKEN),
                "{\"type\":\"change_password\",\"email\":\"" + email + "\"}");
        MainActivity link = (MainActivity) open("password/" + server.accessTokenCode(email, "change_password"));
        assertTrue(fragmentIn(link, R.id.main_content) instanceof ChangePasswordFragment);

        type(link, R.id.password, "secret5");
        link.findViewById(R.id.btn_ok).performClick();
        await("logged in", () -> UserSession.getUserSession().isLoggedIn());
        String otherDevice = http("POST", "session", null, "{}").get("app_token").getAsString();
        // A new app session, acting as another device, signs in with the new password; a user in
        // the answer proves the server stored it.
        assertTrue(http("POST", "session/user/email", otherDevice, signIn(email, "secret5")).has("user"));
    }

    @Test
    public void activationLinkActivatesTheAccountAndShowsTheProfile() {
        String email = uniqueEmail();
        User user = loggedIn(email);
        launch();
        open("activate/" + server.accessTokenCode(email, "activate_user"));
        await("activated", () -> dialog() != null);
        assertTrue(texts(dialog().getView()).startsWith("Your account has been activated. Welcome!"));
        // The activation token is gone once used.
        assertNull(server.accessTokenCode(email, "activate_user"));
        // The next screen gets the user's id as KEY_USER_ID; 0 would mean the extra was missing.
        assertEquals(user.id, startNextActivity().getIntent().getLongExtra("KEY_USER_ID", 0));
    }

    @Test
    public void logOutFromSettings() {
        loggedIn(uniqueEmail());
        launch().findViewById(R.id.settings).performClick();
        startNextActivity().findViewById(R.id.logoutView).performClick();
        await("logged out", () -> !UserSession.getUserSession().isLoggedIn());
        assertTrue(fragmentIn((TabNavigationActivity) startNextActivity(), R.id.main_content) instanceof MainLoginFragment);
        // The server no longer ties the app token to a user, so the sports answer lacks
        // current_user_id.
        assertFalse(http("GET", "sports", MainApp.sharedPreferences.getString(PropertyKey.APP_TOKEN), null).has("current_user_id"));
    }

    @Test
    public void logOutFromTheLinkAsksFirst() {
        loggedIn(uniqueEmail());
        launch();
        open("logout");
        // Compares only the first shown text line, the question.
        assertEquals("Do you really want to sign out?", texts(dialog().getView()).split("\n")[0]);
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(UserSession.getUserSession().isLoggedIn());

        open("logout");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        await("logged out", () -> !UserSession.getUserSession().isLoggedIn());
    }

    @Test
    public void connectFacebookToTheAccountFromSettings() {
        User user = loggedIn(uniqueEmail());
        launch().findViewById(R.id.settings).performClick();
        Activity settings = startNextActivity();
        settings.findViewById(R.id.accountsView).performClick();
        await("accounts screen", () -> settings.findViewById(R.id.facebook_login_button) != null);
        LoginManager.identityId = "fb-" + uniqueEmail();
        settings.findViewById(R.id.facebook_login_button).performClick();

        AlertDialog merge = ShadowAlertDialog.getLatestAlertDialog();
        // Ann Tester is the name loggedIn gives its user through signUp.
        assertTrue(shadowOf(merge).getMessage().toString().startsWith("Merge with account Ann Tester"));
        merge.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("merged", () -> settings.isFinishing());
        User merged = AppTestCase.<UserResponse>call(cb -> MainApp.apiServices.getUser(user.id, cb)).user;
        assertNotNull(merged.getUserUtils().getIdentity(Identity.Provider.facebook));
        assertEquals(user.id, UserSession.getUserSession().getUser().id);
    }
}
