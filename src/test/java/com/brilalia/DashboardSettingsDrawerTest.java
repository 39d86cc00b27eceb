/*
 * Exercises the dashboard tab, the settings screen and the navigation drawer through their
 * clickable rows. Results are read from started intents, toasts, dialogs and shared preferences.
 * Users and boards come from ProfileTest helpers; in the dashboard test a second user joins the
 * first user's board, so one notification is waiting when the first user logs back in. The drawer
 * test starts signed out and checks the items twice, across a re-creation. It then signs in while
 * the same screen is open and expects the signed-in item list and user name.
 */
package com.brilalia;

import static com.brilalia.ProfileTest.click;
import static com.brilalia.ProfileTest.nextStarted;
import static com.brilalia.ProfileTest.openNext;
import static com.brilalia.ProfileTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalia.adapter.NavigationDrawerAdapter.NavigationDrawerItem;
import com.brilalia.api.entity.Identity;
import com.brilalia.api.entity.User;
import com.brilalia.api.response.JoinBoardResponse;
import com.brilalia.fragment.CreateEditBoardFragment;
import com.brilalia.fragment.MainUserSettingsFragment;
import com.brilalia.util.MainSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 34-36: the dashboard tab, Settings and the navigation drawer. */
public class DashboardSettingsDrawerTest extends AppTestCase {
    @Test
    public void dashboardShowsMyCardAndNotificationCountAndOpensItsTiles() throws Exception {
        User ann = ProfileTest.as("Ann");
        long board = ProfileTest.newBoard("Ann's ladder").id;
        ProfileTest.as("Bob");
        // Bob joining Ann's board is what raises Ann's notification count to 1 below.
        AppTestCase.<JoinBoardResponse>call(cb -> MainApp.apiServices.joinBoard(board, null, cb));
        // Ann logs back in with her e-mail identity's user code and password, so the dashboard
        // opens as her.
        ProfileTest.logIn(ann.getUserUtils().getUserCode(Identity.Provider.email), "secret1");
        // The dashboard link goes through MainActivity, which starts TabNavigationActivity, taken
        // here as the next started activity.
        start(MainActivity.class, LinksTest.link("dashboard"));
        TabNavigationActivity home = (TabNavigationActivity) startNextActivity();
        // The expected text puts name, label and count on consecutive lines of the home screen.
        await("notification count", () -> shown(home).contains("Ann Tester\nNotifications\n1\n"));
        click(home, R.id.create_tournament);
        assertTrue(fragmentIn((MainActivity) openNext(), R.id.main_content) instanceof CreateEditBoardFragment);
        click(home, R.id.settings);
        assertTrue(fragmentIn((MainActivity) openNext(), R.id.main_content) instanceof MainUserSettingsFragment);
        click(home, R.id.feedback);
        // Feedback starts a chooser; the mail intent carrying the recipient is wrapped in its
        // EXTRA_INTENT.
        Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@brilalia.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        click(home, R.id.user_info);
        // The user card opens the signed-in user's own profile, identified by KEY_USER_ID.
        assertEquals(ann.id, nextStarted().getLongExtra("KEY_USER_ID", 0));
        click(home, R.id.invite_friends);
        // Invite friends shows a dialog fragment instead of starting an activity, so it is found
        // by its tag.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("InviteDialog"));
    }

    @Test
    public void settingsRowsOpenTheirActions() {
        User me = ProfileTest.as("Ann");
        MainActivity settings = start(MainActivity.class, LinksTest.link("members/" + me.id + "/settings"));
        // Signed in, the settings list starts with the profile rows, offers Sign out and has no
        // Sign in.
        assertTrue(shown(settings).contains("Profile and accounts\nFavorite sports\n"));
        assertTrue(shown(settings).contains("Send feedback\nSign out\nVersion\nVersion 1.5.25\n"));
        assertFalse(shown(settings).contains("Sign in"));
        click(settings, R.id.gpsView);
        // The read defaults to true, so the assertion only passes if the gps row's click stored
        // false under ALLOW_GPS.
        assertFalse(MainApp.sharedPreferences.getBoolean(MainSharedPreferences.PropertyKey.ALLOW_GPS, true));
        click(settings, R.id.settings_terms_and_conditions);
        // Terms and licenses both answer with a not-available dialog rather than opening anything.
        assertTrue(dialogShown().contains("not available yet"));
        click(settings, R.id.settings_licenses);
        assertTrue(dialogShown().contains("not available yet"));
        click(settings, R.id.settings_about);
        assertTrue(dialogShown().startsWith("About\nBrilalia\n"));
        click(settings, R.id.version_row);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Version 1.5.25 (10525), build 6d4777c"));
        click(settings, R.id.settings_rate);
        // Rating opens the store page through the market scheme for the app's package.
        assertEquals("market://details?id=com.brilalia", nextStarted().getDataString());
        click(settings, R.id.settings_feedback);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        click(settings, R.id.logoutView);
        // Sign out finishes the settings screen and then starts the home tabs.
        await("logged out", settings::isFinishing);
        Intent restart = nextStarted();
        assertEquals(TabNavigationActivity.class.getName(), restart.getComponent().getClassName());
        // The login screen replaces the app's task, so no other screen stays below it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    /**
     * Reads the most recent dialog's whole window, so its title and content both count.
     */
    static String dialogShown() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Titles come from the adapter items, one per line, so rows that are not laid out still count;
     * getTitle gives a string resource id.
     */
    static String drawer(MainActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.listView);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            items.append(activity.getString(((NavigationDrawerItem) list.getItemAtPosition(i)).getTitle())).append('\n');
        }
        return items.toString();
    }

    @Test
    public void drawerListsItemsBySessionState() {
        awaitAppToken();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // Signed out, the drawer offers Sign in and none of the personal items.
        assertEquals("Sign in\nTournaments\nSettings\nFeedback\n", drawer(screen.get()));
        // The items are added in onActivityCreated: a re-created screen has a new drawer, listing them once.
        MainActivity main = screen.recreate().get();
        assertEquals("Sign in\nTournaments\nSettings\nFeedback\n", drawer(main));
        ((ListView) main.findViewById(R.id.listView)).performItemClick(null, 2, 0);
        await("settings", () -> shown(main).contains("Sign in\nFavorite sports\n"));
        assertFalse(shown(main).contains("Sign out"));
        click(main, R.id.loginView);
        // Sign in on the settings screen starts TabNavigationActivity rather than a login screen
        // of its own.
        assertEquals(TabNavigationActivity.class.getName(), nextStarted().getComponent().getClassName());
        User me = ProfileTest.as("Ann");
        // Signing in while the screen is open updates it in place: the drawer lists the signed-in
        // items, and Sign in is gone.
        assertEquals("My games\nMy tournaments\nTournaments\nSettings\nInvite friends\nFeedback\n", drawer(main));
        assertEquals("Ann Tester", ((TextView) main.findViewById(R.id.userName)).getText().toString());
        assertTrue(shown(main).startsWith("Settings\nProfile and accounts\n"));
        assertTrue(shown(main).contains("Sign out"));
        click(main, R.id.userInfoContainer);
        assertEquals(me.id, nextStarted().getLongExtra("KEY_USER_ID", 0));
        ((ListView) main.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        // Position 0 is My games, which opens the tab navigation with KEY_TAB_ID 1.
        assertEquals(1, nextStarted().getIntExtra("KEY_TAB_ID", 0));
    }
}
