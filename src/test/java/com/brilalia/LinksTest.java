/*
 * Tests that links handled by MainActivity start the right screens, also when the user must log in
 * first, that PublicUrl parses public paths and reads back the URLs MainActivityIntent builds, and
 * that the shared Gson date adapter reads what it writes. link builds a VIEW intent aimed at
 * MainActivity, and several helpers shared with ProfileTest set up users and boards and take the
 * next started intents.
 */
package com.brilalia;

import static com.brilalia.AppLocation.UrlParam.TAB;
import static com.brilalia.AppLocation.UrlParam.TOKEN;
import static com.brilalia.AppLocation.UrlType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.brilalia.ProfileTest.nextStarted;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.User;
import com.brilalia.fragment.MainLoginFragment;
import com.brilalia.util.gson.GsonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

/** Job 39 (links through MainActivity and PublicUrl) and issue 4's URL and date checks. */
public class LinksTest extends AppTestCase {
    /**
     * The explicit component sends the intent straight to MainActivity, while the Uri carries the
     * path and query that it parses.
     */
    static Intent link(String path) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://brilalia.example/" + path),
                RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    @Test
    public void linksOpenTheirScreensAndUnknownOnesTheHomeTab() {
        User me = ProfileTest.as("Ann");
        Board board = ProfileTest.newBoard("Ann's ladder");
        start(MainActivity.class, link("members/" + me.id + "?tab=games"));
        // tab=games must map to profile tab 1; the defaults passed to the extra getters differ
        // from the expected values, so a missing extra fails.
        Intent profile = nextStarted();
        assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(me.id, profile.getLongExtra("KEY_USER_ID", 0));
        assertEquals(1, profile.getIntExtra("KEY_TAB_ID", 0));
        start(MainActivity.class, link("boards/" + board.code + "?tab=about"));
        AtomicReference<Intent> boardScreen = new AtomicReference<>();
        // nextStarted is polled; while it returns null, compareAndSet(null, null) leaves the
        // reference null and the check stays false, and the first non-null intent is stored and
        // ends the wait.
        await("board", () -> boardScreen.compareAndSet(null, nextStarted()) && boardScreen.get() != null);
        // tab=about must map to board tab 0; the default 1 makes a missing extra fail.
        assertEquals(0, boardScreen.get().getIntExtra("KEY_TOURNAMENT_TAB", 1));
        start(MainActivity.class, link("no/such/place"));
        Intent home = nextStarted();
        // An unknown path starts the tabs screen on tab 1.
        assertEquals(TabNavigationActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("KEY_TAB", 0));
    }

    @Test
    public void aLoggedOutUserLogsInFirstAndThenTheLinkOpens() throws Exception {
        // Starting logged out, the tabs screen finishes once the app token arrives, and
        // startNextActivity builds what it started before the link comes in.
        TabNavigationActivity first = start(TabNavigationActivity.class, null);
        awaitAppToken();
        await("restart", first::isFinishing);
        startNextActivity();
        MainActivity linked = start(MainActivity.class, link("members/42?tab=stats"));
        shadowOf(linked).setIsTaskRoot(false); // the launcher's screen is below
        assertTrue(fragmentIn(linked, R.id.main_content) instanceof MainLoginFragment);
        quiet(); // answers to what the start asked (sports, the device) come back before anyone logs in
        // Logging in from the login screen the link showed is what lets the kept link open later.
        ProfileTest.click(linked, R.id.facebookLoginButton);
        await("logged in", linked::isFinishing);
        ProfileTest.openNext(); // the tabs, restarted by the login, hand on the kept link
        ProfileTest.openNext();
        Intent profile = nextStarted();
        // The link's id 42 and tab=stats, mapped to profile tab 2, both survive the login.
        assertEquals(42, profile.getLongExtra("KEY_USER_ID", 0));
        assertEquals(2, profile.getIntExtra("KEY_TAB_ID", 0));
    }

    @Test
    public void withTheAppNotRunningTheLinkOpensAfterTheLogin() throws Exception {
        // Only the app token exists here: no screen is started before the link.
        awaitAppToken();
        MainActivity linked = start(MainActivity.class, link("members/42?tab=stats"));
        quiet();
        ProfileTest.click(linked, R.id.facebookLoginButton);
        await("logged in", linked::isFinishing);
        ProfileTest.openNext(); // the home tabs hand on the kept link
        ProfileTest.openNext();
        assertEquals(42, nextStarted().getLongExtra("KEY_USER_ID", 0));
    }

    @Test
    public void publicUrlsParseAndAppUrlsRoundTrip() {
        // Each row is compared as a list with one built from the parsed URL, so a single assertion
        // shows all six values; for example "boards/12/edit" must give BOARDS_EDIT with id 12L and
        // the rest null.
        Object[][] cases = {
                // path, type, id, code, tab, token
                {"", HOME, null, null, null, null},
                {"dashboard", DASHBOARD, null, null, null, null},
                {"boards/create", BOARDS_CREATE, null, null, null, null},
                {"boards/12/edit", BOARDS_EDIT, 12L, null, null, null},
                {"boards/ab-1/join?token=tk", BOARD_JOIN, null, "ab-1", null, "tk"},
                {"boards/ab-1?tab=games", BOARD, null, "ab-1", "games", null},
                {"members/me/games", MEMBER_ME_GAMES, null, null, null, null},
                {"members/7?tab=stats", MEMBER, 7L, null, "stats", null},
                {"members/7/settings", OTHER_SETTINGS, 7L, null, null, null},
                {"login/email", EMAIL_LOGIN, null, null, null, null},
                {"activate/c0de", ACTIVATE_USER, null, "c0de", null, null},
                {"players/3/challenge", PLAYER_CHALLENGE, 3L, null, null, null},
                {"sports/4/boards", SPORT_BOARDS, 4L, null, null, null},
                {"games/9/result/accept", GAME_ACCEPT_RESULT, 9L, null, null, null},
                {"games/9/conflict/delete", GAME_UNMARK_CONFLICT, 9L, null, null, null},
                {"feedback", OTHER_FEEDBACK, null, null, null, null},
                {"no/such/place", UNKNOWN, null, null, null, null}};
        for (Object[] c : cases) {
            PublicUrl url = new PublicUrl(Uri.parse("https://brilalia.example/" + c[0]));
            assertEquals(Arrays.asList(c), Arrays.asList(c[0], url.getUrlType(), url.getId(), url.getCode(),
                    url.getUrlParam(TAB), url.getUrlParam(TOKEN)));
        }
        // Every type except UNKNOWN is built as an intent with code "c-1" and id 5 and parsed
        // back; the id and code are expected only when the type's path segments include ID or
        // CODE.
        for (AppLocation.UrlType type : AppLocation.UrlType.values()) {
            if (type == UNKNOWN) continue;
            PublicUrl url = new PublicUrl(new MainActivityIntent(RuntimeEnvironment.getApplication(), type, "c-1", 5L).getData());
            Long id = type.pathSegments.contains(AppLocation.PathSegment.ID) ? 5L : null;
            String code = type.pathSegments.contains(AppLocation.PathSegment.CODE) ? "c-1" : null;
            assertEquals(Arrays.asList(type, id, code), Arrays.asList(url.getUrlType(), url.getId(), url.getCode()));
        }
    }

    @Test
    public void dateAdapterReadsWhatItWrites() {
        Date date = new Date(1435689900000L);
        // The date must be written as the UTC string with a Z suffix asserted next and read back
        // to an equal Date; a JSON null must read as a null Date.
        String json = GsonUtils.gson.toJson(date);
        assertEquals("\"2015-06-30T18:45:00Z\"", json);
        assertEquals(date, GsonUtils.gson.fromJson(json, Date.class));
        assertNull(GsonUtils.gson.fromJson("null", Date.class));
    }
}
