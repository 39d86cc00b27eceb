/*
 * Robolectric tests of the login screen: signing up with e-mail, a taken address, an empty field,
 * Facebook and Google logins and the forgotten password. Each test starts the launcher with
 * launch(), clicks a button, starts the activity that click opened with startNextActivity, then
 * types and clicks there. assertHomeTabsFor waits for the session and checks that the activity
 * started next shows the home tabs. For Facebook and Google the identity id is set on LoginManager
 * or GoogleAuthUtil and registered on the server before the button is clicked.
 */
package com.brilalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brilalia.fragment.EmailLoginFragment;
import com.brilalia.fragment.ResetPasswordFragment;
import com.brilalia.fragment.TabNavigationFragment;
import com.brilalia.session.UserSession;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.GoogleAuthUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4–8: sign up and log in from the login screen, and the forgotten password. */
public class SignInTest extends AccountsTestCase {
    /** Clicks as the user does: ButterKnife takes the next click only after the main looper has run. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Awaiting a condition that is already true still lets the main looper run once.
        await("click handled", () -> true);
    }

    private static MaterialDialog dialog() {
        // Null until a dialog has been shown.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** After a login the launcher is started again and shows the home tabs. */
    private static void assertHomeTabsFor(String name) {
        await("logged in", () -> UserSession.getUserSession().isLoggedIn());
        assertEquals(name, UserSession.getUserSession().getUser().getUserUtils().getFirstAndLastNames());
        // The next started activity is expected to be TabNavigationActivity, showing
        // TabNavigationFragment in main_content.
        assertTrue(fragmentIn((TabNavigationActivity) startNextActivity(), R.id.main_content) instanceof TabNavigationFragment);
    }

    @Test
    public void signUpWithEmail() {
        click(launch(), R.id.signUpWithEmail);
        Activity signUp = startNextActivity();
        type(signUp, R.id.firstName, "Bob");
        type(signUp, R.id.lastName, "Stone");
        type(signUp, R.id.emailAddress, uniqueEmail());
        type(signUp, R.id.password, "pw12");
        click(signUp, R.id.register_button);
        assertHomeTabsFor("Bob Stone");
    }

    @Test
    public void signUpWithATakenEmailOffersEmailLogin() {
        String email = uniqueEmail();
        // The address already has an account, so the sign-up below must be refused.
        registered(email);
        click(launch(), R.id.signUpWithEmail);
        Activity signUp = startNextActivity();
        type(signUp, R.id.firstName, "Bob");
        type(signUp, R.id.emailAddress, email);
        type(signUp, R.id.password, "pw12");
        click(signUp, R.id.register_button);
        await("e-mail taken", () -> dialog() != null && texts(dialog().getView()).contains("already registered"));
        assertEquals("E-mail address already registered", dialog().getTitleView().getText().toString());

        // The positive button leads to the e-mail login form in MainActivity.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(fragmentIn((MainActivity) startNextActivity(), R.id.main_content) instanceof EmailLoginFragment);
    }

    @Test
    public void logInWithEmailRefusesAnEmptyField() {
        String email = uniqueEmail();
        registered(email);
        click(launch(), R.id.loginWithEmail);
        Activity login = startNextActivity();
        type(login, R.id.emailAddress, email);
        // The password is still empty, so the toast is shown and nobody logs in.
        click(login, R.id.enter_button);
        assertEquals("Please enter your e-mail address and password.", ShadowToast.getTextOfLatestToast());

        type(login, R.id.password, "pw12");
        click(login, R.id.enter_button);
        // Logging in after the second click shows the name of the account that registered()
        // created.
        assertHomeTabsFor("Ann");
    }

    @Test
    public void logInWithFacebook() {
        // A unique identity id, and the server knows it with this name, so the login creates or
        // finds exactly that user.
        LoginManager.identityId = "fb-" + uniqueEmail();
        server.setIdentity("facebook", LoginManager.identityId, "Fay", "Book", null);
        click(launch(), R.id.facebookLoginButton);
        assertHomeTabsFor("Fay Book");
    }

    @Test
    public void logInWithGoogle() {
        GoogleAuthUtil.identityId = "g-" + uniqueEmail();
        server.setIdentity("google", GoogleAuthUtil.identityId, "Gus", "Gull", null);
        click(launch(), R.id.googlePlusLoginButton);
        // The Google button opens a sign-in activity first, which must be finished once the login
        // is through.
        Activity signIn = startNextActivity();
        assertHomeTabsFor("Gus Gull");
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void forgottenPasswordSendsTheResetLinkAndOpensGmail() {
        // The address is at gmail.com, and a Gmail package with a launcher activity is installed
        // below; the reset dialog's neutral button is expected to start that activity.
        String email = "user-" + System.nanoTime() + "@gmail.com";
        registered(email);
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo gmail = new PackageInfo();
        gmail.packageName = "com.google.android.gm";
        shadowOf(packages).installPackage(gmail);
        ComponentName inbox = new ComponentName(gmail.packageName, "Inbox");
        shadowOf(packages).addActivityIfNotPresent(inbox);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN and LAUNCHER filter lets the package's launch intent resolve to the inbox
        // activity.
        shadowOf(packages).addIntentFilterForActivity(inbox, launcher);

        click(launch(), R.id.loginWithEmail);
        MainActivity login = (MainActivity) startNextActivity();
        type(login, R.id.emailAddress, email);
        click(login, R.id.forgot_password);
        assertTrue(fragmentIn(login, R.id.main_content) instanceof ResetPasswordFragment);
        click(login, R.id.confirmation_button);
        await("reset dialog", () -> dialog() != null && dialog().isShowing());
        assertTrue(texts(dialog().getView()).startsWith("We have sent you an e-mail with a link to reset your password."));
        // The server now holds a change_password token for the address, which shows the reset
        // request reached it.
        assertTrue(server.accessTokenCode(email, "change_password") != null);

        dialog().getActionButton(DialogAction.NEUTRAL).performClick();
        assertEquals(inbox, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }
}
