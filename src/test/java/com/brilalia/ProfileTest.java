/*
 * Robolectric tests of a user's profile screen, editing one's own profile and the list of all
 * users. The static helpers are shared by the tests: as and logIn change the session and settle
 * around the change; newBoard creates a board as whoever the session holds. nextStarted and
 * openNext take the activities the app started, in the order it started them, and profile opens
 * UserActivity on a given tab and waits until it shows a name. Because boards and invites are
 * created as the session user, each test signs its users up first and leaves the session on the
 * one the test acts as.
 */
package com.brilalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.Identity;
import com.brilalia.api.entity.User;
import com.brilalia.api.request.body.BoardBody;
import com.brilalia.api.request.body.SignInWithEmailBody;
import com.brilalia.api.request.body.UserInviteBody;
import com.brilalia.api.response.BoardResponse;
import com.brilalia.api.response.InviteUserResponse;
import com.brilalia.api.response.UserResponse;
import com.brilalia.fragment.ProfileAndConnectAccountsFragment;
import com.brilalia.fragment.UserBoardsFragment;
import com.brilalia.fragment.dialog.InviteBoardsDialog;
import com.brilalia.session.UserSession;
import com.brilalia.util.MainSharedPreferences;
import com.brilalia.util.UserActivityIntent;
import com.micromobs.android.floatlabel.FloatLabelEditText;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;



/** Jobs 31-33: a user's profile, editing my profile, all users. */
public class ProfileTest extends AppTestCase {
    /** Signs up a new user through the app's services; the app is then logged in as that user. */
    static User as(String firstName) {
        // Settling before and after brackets the session change, so nothing from the old session
        // and nothing the sign-up itself starts is still in flight when the caller goes on.
        settle();
        User user = signUp(firstName, uniqueEmail(), "secret1");
        settle();
        return user;
    }

    /** Logs the app in inside the callback, as its own screens do, so that the answer's current user is the session's. */
    static User logIn(String email, String password) {
        settle();
        // The second lambda runs on the answer body and hands its user to the session; the value
        // returned is that same answer's user.
        User user = AppTestCase.<UserResponse>call(cb -> MainApp.apiServices.signInWithEmail(new SignInWithEmailBody(email, password), cb),
                body -> UserSession.getUserSession().onLoggedIn(body.user)).user;
        settle();
        return user;
    }

    /**
     * Lets the answers to requests in flight (the device registration each session change starts) come in, so that
     * none sent under one session is taken under the next.
     */
    static void settle() {
        // Waits until a device id is stored in shared preferences, which the registration each
        // session change starts is taken to have written.
        await("device registered", () -> MainApp.sharedPreferences.getLong(MainSharedPreferences.PropertyKey.DEVICE_ID, null) != null);
        // After that a fixed 300 ms more by the wall clock: end is now plus 300, and await polls
        // until the clock passes it.
        long end = System.currentTimeMillis() + 300;
        await("answers in flight", () -> System.currentTimeMillis() > end);
    }

    static Board newBoard(String title) {
        BoardBody body = new BoardBody();
        body.title = title;
        body.sportId = 1;
        // The board is created as the current session user, under sport 1.
        return AppTestCase.<BoardResponse>call(cb -> MainApp.apiServices.createBoard(body, cb)).board;
    }

    static Intent nextStarted() {
        // Each call removes one intent from the queue of started activities, so successive calls
        // return them in the order they were started, and null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity the app started last from a plain copy of its intent, as the system hands it over. */
    static Activity openNext() throws ClassNotFoundException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The activity class is found from the intent's component name and checked to be an
        // Activity before it is started with a copy of the intent.
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), new Intent(next));
    }

    static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        await("click", () -> true); // lets the debounced click listeners take the next click
    }

    static UserActivity profile(long userId, int tab) {
        UserActivity profile = start(UserActivity.class, new UserActivityIntent(RuntimeEnvironment.getApplication(), userId, tab));
        // A line ending in the last name that signUp gives means the header has loaded the user.
        await("profile", () -> shown(profile).contains("Tester\n"));
        return profile;
    }

    @Test
    public void profileShowsBoardsGamesAndInfoAndOpensFacebookAndGooglePages() {
        // The session is left on this user, so the two identity sign-ins below link a Facebook and
        // a Google identity to them.
        User me = as("Ann");
        AppTestCase.<UserResponse>call(cb -> MainApp.apiServices.signInWithFacebook("facebook-stand-in:fb-ann", false, cb));
        AppTestCase.<UserResponse>call(cb -> MainApp.apiServices.signInWithGoogle("google-stand-in:g-ann", false, cb));
        newBoard("Ann's ladder");
        // Opens on tab 2, which the ViewPager check below confirms.
        UserActivity profile = profile(me.id, 2);
        await("tabs", () -> shown(profile).contains("Ann's ladder") && shown(profile).contains("Member since"));
        assertTrue(shown(profile).contains("No games yet.\n"));
        assertTrue(shown(profile).contains("My tournaments\nMy games\nMy info\n"));
        assertEquals(2, ((ViewPager) profile.findViewById(R.id.additional_content_view_pager)).getCurrentItem());
        click(profile, R.id.btnOpenFacebook);
        // The page that is opened is built from the identity id given when that account was
        // linked.
        assertEquals("https://www.facebook.com/fb-ann", nextStarted().getDataString());
        click(profile, R.id.btnOpenGoogle);
        assertEquals("https://plus.google.com/g-ann", nextStarted().getDataString());
        click(profile, R.id.fab);
        // The floating button on one's own profile opens the link for creating a board.
        assertEquals("https://brilalia.example/boards/create/", nextStarted().getDataString());
    }

    @Test
    public void infoTabNamesWhoInvitedTheUser() {
        as("Ann");
        // The invite is sent as the session user and returns the invited, preregistered user,
        // whose profile should name the inviter.
        User invited = AppTestCase.<InviteUserResponse>call(cb -> MainApp.apiServices.inviteUserWithPreregistration(
                new UserInviteBody(Identity.Provider.email, "Zed", "Tester", uniqueEmail(), 0), cb)).user;
        UserActivity profile = profile(invited.id, 2);
        await("inviter", () -> shown(profile).contains("Status: invited\nInvited by Ann Tester\n"));
        // The user comes again (any answer about them does) and the profile closes before the inviter's name does;
        // the controller's steps would first run what waits on the main looper, so the system's calls close it.
        MainApp.bus.post(new UserResponse(invited));
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(profile);
        system.callActivityOnStop(profile);
        system.callActivityOnDestroy(profile);
        // Work still queued runs only after the activity is destroyed; the test passes if nothing
        // fails while it runs.
        quiet();
    }

    @Test
    public void emptyBoardsTabSendsMeToSportsAndOffersAnInviteForOthers() {
        User bob = as("Bob");
        // Signing up the second user last leaves the session on them, so the first user's profile
        // is someone else's.
        User me = as("Ann");
        UserActivity mine = profile(me.id, 0);
        await("empty", () -> shown(mine).contains("Find a tournament"));
        // On one's own profile the empty state leads to the boards link.
        click(mine, R.id.no_tournaments_container);
        assertEquals("https://brilalia.example/boards/", nextStarted().getDataString());
        // The board is created after the tab has loaded, so it only shows once the list is
        // refreshed.
        newBoard("Ann's ladder");
        mine.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof UserBoardsFragment)
                .forEach(f -> ((UserBoardsFragment) f).onRefresh()); // pulled down
        await("my board", () -> shown(mine).contains("Ann's ladder") && !shown(mine).contains("Find a tournament"));
        UserActivity bobs = profile(bob.id, 0);
        await("empty", () -> shown(bobs).contains("This player is not playing"));
        // On someone else's profile the floating button is hidden.
        assertEquals(View.GONE, bobs.findViewById(R.id.fab).getVisibility());
        click(bobs, R.id.no_tournaments_container);
        // On someone else's profile the same empty container offers an invite dialog instead of a
        // link.
        assertTrue(bobs.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof InviteBoardsDialog));
    }

    @Test
    public void editMyProfileSavesNameEmailAndPassword() throws Exception {
        User me = as("Ann");
        // The edit button on one's own profile starts another activity, which openNext then
        // starts.
        click(profile(me.id, 0), R.id.edit_user);
        MainActivity edit = (MainActivity) openNext();
        assertTrue(fragmentIn(edit, R.id.main_content) instanceof ProfileAndConnectAccountsFragment);
        // Save stays disabled until a field has changed.
        assertFalse(edit.findViewById(R.id.save_profile_view).isEnabled());
        String email = uniqueEmail();
        ((FloatLabelEditText) edit.findViewById(R.id.first_name_view)).getEditText().setText("Anna");
        ((FloatLabelEditText) edit.findViewById(R.id.email_view)).getEditText().setText(email);
        ((FloatLabelEditText) edit.findViewById(R.id.password_view)).getEditText().setText("secret2");
        assertTrue(edit.findViewById(R.id.save_profile_view).isEnabled());
        click(edit, R.id.save_profile_view);
        // Saving finishes the edit screen.
        await("saved and back", edit::isFinishing);
        // A login with the new e-mail address and password can only succeed if both were saved,
        // and the name it returns shows the first name was saved too.
        assertEquals("Anna", logIn(email, "secret2").firstName);
    }

    @Test
    public void usersListOpensTheTappedUser() {
        User bob = as("Bob");
        as("Ann");
        // The members link opens the all-users list in MainActivity.
        MainActivity users = start(MainActivity.class, LinksTest.link("members/"));
        ListView list = (ListView) users.findViewById(R.id.listView);
        // A one-element array, so the lambda can record the index it finds.
        int[] bobAt = {-1};
        await("users", () -> {
            // Each poll scans every row, because the list fills asynchronously; the second user's
            // row may be anywhere.
            for (int i = 0; i < list.getCount(); i++) if (((User) list.getItemAtPosition(i)).id == bob.id) bobAt[0] = i;
            return bobAt[0] >= 0;
        });
        assertTrue(shown(users).startsWith("All players\n"));
        list.performItemClick(null, bobAt[0], 0);
        Intent opened = nextStarted();
        assertEquals(UserActivity.class.getName(), opened.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check, since no id returned from sign-up
        // is 0 here.
        assertEquals(bob.id, opened.getLongExtra("KEY_USER_ID", 0));
    }
}
