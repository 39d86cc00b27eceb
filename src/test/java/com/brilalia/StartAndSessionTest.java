/*
 * Drives the app under Robolectric against the local API server to check start-up and the rules
 * that come with every answer: the home screen for a signed-in user, push registration, the cached
 * sports catalogue and favourite sports, an app token read back from the preferences, the app's
 * session following the server's, and update prompts. Each test calls launch to get a
 * TabNavigationActivity, then either clicks through the screens or makes its own requests with
 * call and http. The app's side is read from MainApp.sharedPreferences and UserSession. The
 * server's side is read from its answers or changed through the server hooks.
 */
package com.brilalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.brilalia.api.entity.Sport;
import com.brilalia.api.entity.User;
import com.brilalia.api.response.SportsResponse;
import com.brilalia.api.response.UserResponse;
import com.brilalia.fragment.MainLoginFragment;
import com.brilalia.fragment.TabNavigationFragment;
import com.brilalia.session.AppSession;
import com.brilalia.session.UserSession;
import com.brilalia.util.MainSharedPreferences.PropertyKey;
import com.brilalia.util.gson.GsonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

/** Jobs 1–3 (start, push registration, sports) and the session and update-prompt rules every answer carries. */
public class StartAndSessionTest extends AccountsTestCase {
    /**
     * Reads a string the app keeps in its shared preferences, such as the app token or the push
     * registration id, so a test can compare what the app stored with what the server reports.
     */
    private static String pref(PropertyKey key) {
        return MainApp.sharedPreferences.getString(key);
    }

    /** Any request: each answer goes through the app's Callback2. */
    private static SportsResponse sports() {
        // The server adds current_user_id, current_device_id and any app_action to each answer
        // made with a session, so this request is a cheap way to let the app see those fields.
        return call(cb -> MainApp.apiServices.getSports(cb));
    }

    @Test
    public void launcherShowsTheHomeTabsWhenLoggedIn() {
        loggedIn(uniqueEmail());
        TabNavigationActivity home = launch();
        assertTrue(fragmentIn(home, R.id.main_content) instanceof TabNavigationFragment);
        assertTrue(texts(home.findViewById(R.id.main_content)).contains("Ann Tester"));
    }

    @Test
    public void deviceRegistersForPushOnceAfterStart() {
        TabNavigationActivity login = launch();
        // The device id reaches the preferences some time after launch, so the test polls for it
        // instead of reading it right away.
        await("device registered", () -> MainApp.sharedPreferences.getLong(PropertyKey.DEVICE_ID, null) != null);
        String registrationId = pref(PropertyKey.GCM_REG_ID);
        assertTrue(registrationId, registrationId.startsWith("gcm-stand-in-"));
        // The server knows the device: its answers now name it.
        assertEquals(MainApp.sharedPreferences.getLong(PropertyKey.DEVICE_ID, null),
                sports().currentDeviceId);

        // Opening the e-mail login screen starts another activity in the same process, and the
        // registration id kept before it must come out unchanged.
        login.findViewById(R.id.loginWithEmail).performClick();
        startNextActivity();
        assertEquals("a screen of the same app version keeps the registration", registrationId, pref(PropertyKey.GCM_REG_ID));
    }

    @Test
    public void sportsAreCachedAndFavouritesChosenInSettingsAreSavedToTheUser() {
        User user = loggedIn(uniqueEmail());
        launch().findViewById(R.id.settings).performClick();
        Activity settings = startNextActivity();
        settings.findViewById(R.id.sportsView).performClick();
        await("sports screen", () -> settings.findViewById(R.id.favorite_sports_list) != null);
        ListView list = settings.findViewById(R.id.favorite_sports_list);
        // The list holds one row per sport in the catalogue cached under PropertyKey.SPORTS, so
        // its row count must equal the size of the cached catalogue.
        assertEquals("the catalogue loaded after the token is kept", list.getCount(),
                GsonUtils.gson.fromJson(pref(PropertyKey.SPORTS), SportsResponse.class).sports.size());
        // The sport at position 1 is read before the click so that its id can be compared with the
        // single favourite the server saves.
        Sport tennis = (Sport) list.getItemAtPosition(1);
        shadowOf(list).performItemClick(1);
        settings.findViewById(R.id.continue_button).performClick();

        assertTrue(startNextActivity() instanceof TabNavigationActivity);
        // The user is read back from the server, not from the app's session, so the check proves
        // that the continue button sent the favourites.
        List<Sport> saved = AppTestCase.<UserResponse>call(cb -> MainApp.apiServices.getUser(user.id, cb)).user.getMetadata().getFavoriteSports();
        assertEquals(1, saved.size());
        assertEquals(tennis.id, saved.get(0).id);
    }

    @Test
    public void aRequestTakesTheKeptAppTokenWhenTheSessionHoldsNone() throws Exception {
        launch();
        // A session with no token in memory and no fetch running; the token is kept in the preferences.
        Field instance = AppSession.class.getDeclaredField("instance");
        // The field is private, so setAccessible is needed before the write; null is passed as the
        // target because the field is static.
        instance.setAccessible(true);
        instance.set(null, null);
        assertFalse(sports().sports.isEmpty()); // answered within the call's wait, not after two minutes
    }

    @Test
    public void sessionFollowsTheUserTheServerReports() {
        loggedIn(uniqueEmail());
        launch();
        // The app token from launch authenticates the raw HTTP calls below, so they act on the
        // same server session that the app uses.
        String appToken = pref(PropertyKey.APP_TOKEN);

        // Signed out on the server: the next answer logs the app out and the launcher shows the login screen.
        http("DELETE", "session/user", appToken, null);
        // This request only triggers the check: the app learns of the sign-out from the session
        // fields the server adds to this answer.
        sports();
        assertFalse(UserSession.getUserSession().isLoggedIn());
        assertTrue(fragmentIn((TabNavigationActivity) startNextActivity(), R.id.main_content) instanceof MainLoginFragment);

        // Signed in on the server only: the app signs the server session out.
        String email = uniqueEmail();
        registered(email);
        http("POST", "session/user/email", appToken, "{\"email\":\"" + email + "\",\"password\":\"pw12\"}");
        sports();
        // The app sends its sign-out after the answer arrives, so the test polls the server until
        // its sports answer no longer names a user.
        await("server sign-out", () -> !http("GET", "sports", appToken, null).has("current_user_id"));
        assertFalse(UserSession.getUserSession().isLoggedIn());
    }

    @Test
    public void serverUpdatePromptsAskToUpdateFromTheStore() {
        try {
            // The server compares this with the version in the app's User-Agent: 1.5.25 against
            // 9.0 differs at the first part, 1 < 9, so every answer carries suggest_update while
            // force is false.
            server.setLatestAppVersion("9.0", false);
            launch();
            AlertDialog suggested = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(suggested).isCancelable());
            assertEquals("Version 9.0 is available; you have 1.5.25.", shadowOf(suggested).getMessage().toString());

            // With force set, the next answer carries force_update instead, and the dialog it
            // raises must not be cancelable.
            server.setLatestAppVersion("9.0", true);
            sports();
            AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
            assertFalse(shadowOf(forced).isCancelable());
            forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await("button handled", () -> true);
            // The positive button must open the store page for the app's package by a market: URI.
            assertEquals("market://details?id=com.brilalia",
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        } finally {
            // Runs in finally so that a failed assertion does not leave every later answer
            // carrying an update action; null turns the action off.
            server.setLatestAppVersion(null, false);
        }
    }
}
