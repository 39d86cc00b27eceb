/*
 * Robolectric tests of a board's players tab and the actions a player row offers. Each test calls
 * tapOtherPlayer, which builds a board through the API services: the organiser creates it and a
 * second user joins it. The helper then opens BoardActivity for that board, taps the other
 * player's row and returns the actions dialog. It fills the shared fields board, screen, org and
 * sam, and reads noNewGames, so that flag must be set before the call. Tests choose an action with
 * pick and check the outcome either in the shown dialogs and list or by reading games and
 * positions back through the same services.
 */
package com.brilalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brilalia.api.entity.Player;
import com.brilalia.api.entity.User;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.request.body.BoardBody;
import com.brilalia.api.response.BaseResponse;
import com.brilalia.api.response.BoardResponse;
import com.brilalia.api.response.BoardsResponse;
import com.brilalia.api.response.JoinBoardResponse;
import com.brilalia.api.response.PlayersResponse;
import com.brilalia.util.BoardActivityIntent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class PlayersTest extends BoardsTestCase {
    private Board board;
    private BoardActivity screen;
    private User org, sam;
    private boolean noNewGames;

    /** Org's board, Sam joined it (position 2); then the one named opens its players tab and taps the other's row. */
    private MaterialDialog tapOtherPlayer(boolean asOrganiser) {
        // signUp leaves the session on the new user, so the board below is created as the
        // organiser.
        String orgEmail = uniqueEmail();
        org = signUp("Org", orgEmail, "secret1");
        BoardBody body = new BoardBody();
        body.sportId = 1;
        // The nanoTime suffix makes the title unique, so the search below can take its first hit
        // as this board.
        body.title = "Org's ladder " + System.nanoTime();
        body.noNewGames = noNewGames;
        Board created = AppTestCase.<BoardResponse>call(cb -> MainApp.apiServices.createBoard(body, cb)).board;
        // Signing up the second user switches the session to them, so joinBoard runs as the
        // joiner.
        sam = signUp("Sam", uniqueEmail(), "secret1");
        JoinBoardResponse joined = call(cb -> MainApp.apiServices.joinBoard(created.id, null, cb));
        // Only the organiser case switches back; otherwise the screen is opened as the joiner.
        if (asOrganiser) signIn(orgEmail, "secret1");
        // The board is read back through search as the current session user, instead of reusing
        // the object createBoard returned.
        BoardsResponse seen = call(cb -> MainApp.apiServices.searchBoards(created.title, cb));
        board = seen.boards.get(0);
        screen = start(BoardActivity.class, new BoardActivityIntent(RuntimeEnvironment.getApplication(), board, 1));
        tapRow((RecyclerView) screen.findViewById(R.id.recycler_view), asOrganiser ? "Sam Tester" : "Org Tester");
        // The tap is handled asynchronously, so the dialog is awaited before it is returned.
        await("dialog", () -> shownDialog() != null);
        return shownDialog();
    }

    private static void pick(MaterialDialog actions, String action) {
        // Each row's view is built from the adapter and searched for the action text; the first
        // row containing it is clicked. Matching is by substring, so a label that appears inside
        // another label's text picks whichever row comes first.
        for (int i = 0; i < actions.getListView().getCount(); i++) {
            if (texts(actions.getListView().getAdapter().getView(i, null, actions.getListView())).contains(action)) {
                shadowOf(actions.getListView()).performItemClick(i);
                return;
            }
        }
        // An action that is not offered fails the test here, instead of leaving the dialog open
        // for later steps.
        throw new AssertionError(action + " not offered");
    }

    @Test
    public void playerRowOffersItsActionsAndTheInfoDialog() {
        MaterialDialog actions = tapOtherPlayer(false);
        assertEquals("Actions for Org Tester", actions.getTitleView().getText().toString());
        pick(actions, "Player info");
        // The info dialog is a new dialog, so the wait excludes the actions dialog that is still
        // the latest until it is replaced.
        await("info", () -> shownDialog() != actions && shownDialog() != null);
        String info = texts(shownDialog().getCustomView());
        // Passing the text as the message shows the whole dialog text when the check fails.
        assertTrue(info, info.contains("Org Tester") && info.contains("Current position: 1"));
    }

    @Test
    public void boardThatTakesNoNewGamesOffersNoChallenge() {
        // Read when tapOtherPlayer builds the BoardBody, so it must be set before that call.
        noNewGames = true;
        String shown = texts(tapOtherPlayer(false).getView());
        // The action dialog itself carries the position and the notice, and no row may mention
        // Challenge.
        assertTrue(shown, shown.contains("Current position: 1") && shown.contains("New games are not allowed") && !shown.contains("Challenge"));
    }

    @Test
    public void challengeActionSendsTheChallenge() {
        pick(tapOtherPlayer(false), "Challenge");
        // The games are read back only after quiet(), so the check sees what the challenge sent.
        quiet();
        BaseResponse games = call(cb -> MainApp.apiServices.getUserGames(sam.id, cb));
        assertEquals(1, games.games.size());
        // The challenge was sent as the joiner, so the game's opponent, seen from the joiner's
        // games, is the organiser.
        assertEquals(org.id, games.games.get(0).getGameUtils().getOpponentPlayer().user.id);
    }

    @Test
    public void enterResultActionCreatesTheGameAndShowsTheEnteredResult() {
        pick(tapOtherPlayer(false), "Enter result");
        // The enter-result dialog replaces the actions dialog, so the wait also requires its win
        // button to exist.
        await("enter result", () -> shownDialog() != null && shownDialog().getCustomView() != null
                && shownDialog().getCustomView().findViewById(R.id.enter_result_result_win) != null);
        click(shownDialog().getCustomView().findViewById(R.id.enter_result_result_win));
        await("entered result", () -> shownDialog() != null && texts(shownDialog().getCustomView()).contains("Congratulations, Sam!"));
        assertTrue(texts(shownDialog().getCustomView()).contains("You won against Org."));
    }

    private static MaterialDialog numberDialog(MaterialDialog actions) {
        // Picks the move action and returns once the dialog holding the number field is the one
        // shown.
        pick(actions, "Move to position");
        await("number dialog", () -> shownDialog() != null && shownDialog().getCustomView() != null
                && shownDialog().getCustomView().findViewById(R.id.dialog_number_value) != null);
        return shownDialog();
    }

    @Test
    public void organiserMovesAPlayerToAPosition() {
        // The first attempt leaves the number empty; the later check, which expects exactly
        // positions 1 and 2, also shows that this attempt moved no one.
        numberDialog(tapOtherPlayer(true)).getActionButton(DialogAction.POSITIVE).performClick(); // no number: nothing is sent
        await("closed", () -> shownDialog() == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // a second tap, not a double one
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // The actions dialog closed with the number dialog, so the row is tapped again to reopen
        // it.
        tapRow(list, "Sam Tester");
        await("actions", () -> shownDialog() != null);
        MaterialDialog move = numberDialog(shownDialog());
        ((EditText) move.getCustomView().findViewById(R.id.dialog_number_value)).setText("1");
        move.getActionButton(DialogAction.POSITIVE).performClick();
        quiet();
        PlayersResponse players = call(cb -> MainApp.apiServices.getBoardPlayers(board.id, null, cb));
        // Each listed player is checked: the joiner must now hold position 1 and the organiser
        // position 2, the reverse of how they joined.
        for (Player p : players.players) assertEquals(p.user.id == sam.id ? 1 : 2, p.position);
        // (?s) lets the dots span line breaks, so the pattern only requires the joiner's row to
        // come before the organiser's in the list text.
        await("list in the new order", () -> texts(list).matches("(?s).*Sam Tester.*Org Tester.*"));
    }
}
