/*
 * Tests joining and leaving another user's board from its screen. openAsNewUser has one user
 * create the board, signs up a second user who can join it through the API, finds the board by
 * searching its title and opens BoardActivity on tab 1 with the board the search returned. The
 * three tests then join an open board by its header button, leave a joined board from the menu,
 * and join a limited board by entering its password.
 */
package com.brilalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brilalia.api.entity.board.AccessMode;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.response.BoardsResponse;
import com.brilalia.api.response.JoinBoardResponse;
import com.brilalia.api.response.PlayersResponse;
import com.brilalia.util.BoardActivityIntent;
import com.micromobs.android.floatlabel.FloatLabelEditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class JoinBoardTest extends BoardsTestCase {
    /** Opens another user's board as its BoardActivityIntent does, on the players tab, signed in as a new user (a player of it if joined). */
    private static BoardActivity openAsNewUser(String name, AccessMode mode, String password, boolean joined) {
        // The creator signs up first; the calls after the second signUp run as the new user, as
        // the checks on that user's name in the players list rely on.
        signUp("Org", uniqueEmail(), "secret1");
        // System.nanoTime keeps the title unique, so the first search hit below is meant to be
        // this board.
        Board board = createBoard(name + "'s ladder " + System.nanoTime(), mode, password);
        signUp(name, uniqueEmail(), "secret1");
        // A null password is passed, as the boards joined this way are public.
        if (joined) AppTestCase.<JoinBoardResponse>call(cb -> MainApp.apiServices.joinBoard(board.id, null, cb));
        BoardsResponse found = call(cb -> MainApp.apiServices.searchBoards(board.title, cb));
        Board seen = found.boards.get(0);
        return start(BoardActivity.class, new BoardActivityIntent(RuntimeEnvironment.getApplication(), seen, 1));
    }

    @Test
    public void joinButtonJoinsAnOpenBoardAndThePlayersListShowsTheNewPlayer() {
        BoardActivity screen = openAsNewUser("Pia", AccessMode.PUBLIC, null, false);
        View join = screen.findViewById(R.id.join_btn);
        assertTrue(join.isShown());
        click(join);
        await("new player listed", () -> texts(screen.findViewById(R.id.board_pager)).contains("Pia Tester"));
        // The screen follows the joined board: its count, and the header button of a player invites.
        await("players count", () -> texts(screen.findViewById(R.id.board_tabs)).contains("Players 2"));
        click(join);
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("InviteUserViaEmailDialog"));
    }

    @Test
    public void aPlayerLeavesTheBoardFromItsMenu() {
        BoardActivity screen = openAsNewUser("Rex", AccessMode.PUBLIC, null, true);
        // openAsNewUser returns only the screen, so the board id is read back from the JSON the
        // intent carries.
        long boardId = Board.fromJson(screen.getIntent().getStringExtra("KEY_TOURNAMENT_JSON")).id;
        View pager = screen.findViewById(R.id.board_pager);
        await("players listed", () -> texts(pager).contains("Rex Tester"));
        Menu menu = menu(screen);
        // The joined user is not the creator, so editing must be hidden.
        assertFalse(menu.findItem(R.id.action_edit_board).isVisible());
        menu.performIdentifierAction(R.id.action_leave_board, 0);
        await("player gone", () -> !texts(pager).contains("Rex Tester"));
        // After leaving, the server's list holds only the creator: two players become one.
        PlayersResponse players = call(cb -> MainApp.apiServices.getBoardPlayers(boardId, null, cb));
        assertEquals(1, players.players.size());
    }

    @Test
    public void joinButtonAsksForThePasswordOfALimitedBoardThenJoinsAndReopensIt() {
        BoardActivity screen = openAsNewUser("Quin", AccessMode.LIMITED, "pw123", false);
        click(screen.findViewById(R.id.join_btn));
        // The join click on a limited board shows the password dialog.
        MaterialDialog dialog = shownDialog();
        ((FloatLabelEditText) dialog.getCustomView().findViewById(R.id.enter_board_password_edit_text_wrapper))
                .getEditText().setText("pw123");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Joining with the password starts the board screen again; peeking waits without
        // consuming, and startNextActivity then builds it.
        await("board reopened", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        BoardActivity reopened = (BoardActivity) startNextActivity();
        await("new player listed", () -> texts(reopened.findViewById(R.id.board_pager)).contains("Quin Tester"));
    }
}
