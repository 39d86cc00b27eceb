/*
 * Checks the home tab and users' games tabs against games set up through the app's own API client
 * and one or more Rival sessions. The first test signs me up, makes a board a rival joins plus a
 * challenge, then checks that the home list shows the game and the board and that tapping above
 * each row opens my profile on the matching tab. The second adds a third player and a game posted
 * with an entered result, then checks that another user's games tab lists both open and finished
 * games.
 */
package com.brilalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brilalia.api.entity.User;
import com.brilalia.api.entity.board.Board;
import com.brilalia.util.UserActivityIntent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeAndGamesTest extends GamesTestCase {
    @Test
    public void homeTabShowsMyGamesAndBoardsUnderHeadersThatOpenMyProfileTabs() {
        User me = signUpMe("Ann");
        Rival rival = new Rival("Bob");
        Board board = boardWith(rival, "Ann's ladder");
        challenge(board, rival);

        TabNavigationActivity home = start(TabNavigationActivity.class, null);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_view);
        // Exactly two children are expected: the game row and the board row.
        await("home list", () -> list.getChildCount() == 2);
        String shown = texts(list);
        // The game row comes first, led by the rival's short name, and the board row follows with
        // its count of two players.
        assertTrue(shown, shown.startsWith("Bob R.\nAnn's ladder\n") && shown.contains("Ann's ladder\n2 players"));

        for (int row = 0; row < 2; row++) {
            View item = list.getChildAt(row);
            // The tap lands 5 pixels above the row, on the header drawn over it, so row 0 (games)
            // must open profile tab 1 and row 1 (boards) tab 0, as the 1 - row assertion checks.
            tap(list, item.getLeft() + 10, item.getTop() - 5);
            UserActivity profile = (UserActivity) startNextActivity();
            assertEquals(me.id, profile.getIntent().getLongExtra("KEY_USER_ID", 0));
            assertEquals(1 - row, ((ViewPager) profile.findViewById(R.id.additional_content_view_pager)).getCurrentItem());
            if (row == 0) {
                View games = profile.findViewById(R.id.recyclerView);
                // Only the games tab's contents are checked, and they are awaited because the list
                // fills after the profile opens.
                await("my games", () -> texts(games).startsWith("Ann T.\nBob R.\n"));
            }
        }
    }

    @Test
    public void anotherUsersGamesTabListsHisGames() {
        signUpMe("Ann");
        Rival bob = new Rival("Bob"), cid = new Rival("Cid");
        Board board = boardWith(bob, "Ann's ladder");
        cid.post("/tournaments/" + board.id + "/players", "{}");
        // bob.playerId + 1 is the id the test expects cid's join to have been given; posting the
        // game with an entered result makes it a finished game of bob's.
        bob.post("/tournaments/" + board.id + "/games", "{\"defender_id\":" + (bob.playerId + 1)
                + ",\"messages\":[{\"type\":\"set_result\",\"result\":{\"entered\":\"attacker_won\"}}]}");
        challenge(board, bob);

        UserActivity profile = start(UserActivity.class, new UserActivityIntent(RuntimeEnvironment.getApplication(), bob.id, 1));
        await("Bob's games", () -> profile.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) profile.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);
        RecyclerView list = (RecyclerView) profile.findViewById(R.id.recyclerView);
        String open = texts(list);
        // Scrolling to the last position makes the list lay out the finished game, whose texts are
        // absent until then.
        list.scrollToPosition(2);
        await("the finished one", () -> texts(list).contains("Cid"));
        assertTrue(open, open.startsWith("Ann T.\nBob R.\n"));
        assertTrue(texts(list), texts(list).contains("Bob R.\nCid R.\n"));
    }
}
