package com.brilalia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brilalia.api.entity.board.AccessMode;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.response.BoardsResponse;
import com.brilalia.util.BoardActivityIntent;
import com.micromobs.android.floatlabel.FloatLabelEditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class JoinBoardTest extends BoardsTestCase {
    /** Opens another user's board as its BoardActivityIntent does, on the players tab, signed in as a new user. */
    private static BoardActivity openAsNewUser(String name, AccessMode mode, String password) {
        signUp("Org", uniqueEmail(), "secret1");
        Board board = createBoard(name + "'s ladder " + System.nanoTime(), mode, password);
        signUp(name, uniqueEmail(), "secret1");
        BoardsResponse found = call(cb -> MainApp.apiServices.searchBoards(board.title, cb));
        Board seen = found.boards.get(0);
        return start(BoardActivity.class, new BoardActivityIntent(RuntimeEnvironment.getApplication(), seen, 1));
    }

    @Test
    public void joinButtonJoinsAnOpenBoardAndThePlayersListShowsTheNewPlayer() {
        BoardActivity screen = openAsNewUser("Pia", AccessMode.PUBLIC, null);
        View join = screen.findViewById(R.id.join_btn);
        assertTrue(join.isShown());
        click(join);
        await("new player listed", () -> texts(screen.findViewById(R.id.board_pager)).contains("Pia Tester"));
        assertFalse(join.isEnabled());
    }

    @Test
    public void joinButtonAsksForThePasswordOfALimitedBoardThenJoinsAndReopensIt() {
        BoardActivity screen = openAsNewUser("Quin", AccessMode.LIMITED, "pw123");
        click(screen.findViewById(R.id.join_btn));
        MaterialDialog dialog = shownDialog();
        ((FloatLabelEditText) dialog.getCustomView().findViewById(R.id.enter_board_password_edit_text_wrapper))
                .getEditText().setText("pw123");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        await("board reopened", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        BoardActivity reopened = (BoardActivity) startNextActivity();
        await("new player listed", () -> texts(reopened.findViewById(R.id.board_pager)).contains("Quin Tester"));
    }
}
