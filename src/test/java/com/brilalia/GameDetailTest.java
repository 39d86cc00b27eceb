/*
 * Drives GameDetailActivity for a challenge between the signed-up user and a Rival, checking what
 * its header and detail views show against what the server stores. gameScreen fills the shared
 * fields rival and game and must run first in each test. serverGame then reads the game back as
 * the rival to confirm each change was saved. The rival posts messages to the game to propose a
 * place and time or enter a result. The tests answer through the header buttons and the placetime
 * and result dialogs, and then check the motivator dialogs that follow.
 */
package com.brilalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.brilalia.api.entity.board.ResultMode;
import com.brilalia.api.entity.game.Game;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GameDetailTest extends GamesTestCase {
    /**
     * A set_placetime message from the rival proposing Court 7, for the tests where there is a
     * proposal to accept.
     */
    private static final String PROPOSAL = "{\"type\":\"set_placetime\",\"placetime\":{\"place\":\"Court 7\"}}";
    private Rival rival;
    private Game game;

    /** I challenge Bob on my board, he answers (if rivalMessage is given), and I open the game from the home tab. */
    private GameDetailActivity gameScreen(ResultMode resultMode, String rivalMessage) {
        signUpMe("Ann");
        rival = new Rival("Bob");
        game = challenge(boardWith(rival, "Ann's ladder", resultMode), rival);
        // Posting before the screen starts makes the message part of the game as it is first
        // loaded.
        if (rivalMessage != null) rival.post("/games/" + game.id + "/messages", rivalMessage);
        start(TabNavigationActivity.class, null);
        return openGame(game);
    }

    private JsonObject serverGame() {
        // Read through the rival's session, so it shows what the server stored rather than the
        // app's own state.
        return rival.get("/games/" + game.id).getAsJsonObject("game");
    }

    /**
     * Dialog fragments are added by a fragment transaction, so the main looper is idled before the
     * tag lookup.
     */
    private static View dialog(GameDetailActivity screen, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    @Test
    public void gameDetailsShowHeaderPlayersBoardAndLog() {
        GameDetailActivity screen = gameScreen(null, null);
        View details = screen.findViewById(R.id.game_detail_container);
        await("game log", () -> texts(details).contains("Game log"));
        // The log line's time and the sent-at stamp vary, so the text is matched as a regex, with
        // the parentheses escaped.
        assertTrue(texts(details), texts(details).matches("Ann T.\nagainst\nBob R.\nCourt 3\nIn 23 hr.\nPending\n"
                + "Enter the result\nGame log\nAnn Tester\nAnn Tester challenged Bob Rival \\(Court 3, .*\\)\nsent at .*\n"));
        CollapsingToolbarLayout board = (CollapsingToolbarLayout) screen.findViewById(R.id.collapsing_toolbar);
        await("board", () -> "Ann's ladder".equals(board.getTitle()));
    }

    @Test
    public void acceptThePlaceAndTimeTheRivalProposedThenSetAnother() {
        GameDetailActivity screen = gameScreen(null, PROPOSAL);
        View header = screen.findViewById(R.id.game_detail_header);
        // Until the proposal is loaded, the header shows the challenge's Court 3, so both the new
        // place and the Accept button are awaited.
        await("proposal", () -> texts(header).startsWith("Court 7\n") && texts(header).contains("\nAccept\n"));
        header.findViewById(R.id.placetimeButton).performClick();
        await("accepted", () -> texts(header).contains("\nAccepted\n"));
        assertEquals("accepted", serverGame().getAsJsonObject("placetime").get("status").getAsString());

        // Tapping the header's place and time side opens PlacetimeDialog for a counter proposal,
        // which then shows as Pending.
        header.findViewById(R.id.placetimeLeftContainer).performClick();
        View dialog = dialog(screen, "PlacetimeDialog");
        ((EditText) dialog.findViewById(R.id.place)).setText("Court 9");
        dialog.findViewById(R.id.change_button).performClick();
        await("my proposal", () -> texts(header).startsWith("Court 9\n") && texts(header).contains("\nPending\n"));
    }

    @Test
    public void enterChangeAndConfirmTheResult() {
        GameDetailActivity screen = gameScreen(ResultMode.MANUAL, null);
        View header = screen.findViewById(R.id.game_detail_header);
        await("game", () -> header.findViewById(R.id.enterFirstResultButton).isShown());
        header.findViewById(R.id.enterFirstResultButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_result_result_win).performClick();
        await("my result", () -> texts(header).endsWith("You won\nView result\n"));

        header.findViewById(R.id.resultLeftContainer).performClick();
        View dialog = dialog(screen, "ShowEditGameResultDialog");
        dialog.findViewById(R.id.edit_game_result_draw).performClick();
        dialog.findViewById(R.id.edit_game_result_save_result).performClick();
        await("changed result", () -> texts(header).endsWith("Draw\nView result\n"));

        // The rival then enters his own result, defender_won, which the screen shows as a loss to
        // accept.
        rival.post("/games/" + game.id + "/messages", "{\"type\":\"set_result\",\"result\":{\"entered\":\"defender_won\"}}");
        // The game is opened again so that the screen loads the rival's new message.
        View header2 = openGame(game).findViewById(R.id.game_detail_header);
        await("his result", () -> texts(header2).endsWith("You lost\nAccept result\n"));
        header2.findViewById(R.id.resultButton).performClick();
        await("confirmed", () -> texts(header2).endsWith("You lost\n"));
        // Accepting makes the rival's entry the accounted result on the server.
        assertEquals("defender_won", serverGame().getAsJsonObject("result").get("accounted").getAsString());
    }

    @Test
    public void resultEnteredOnTheGameScreenShowsItsMotivatorOnce() {
        View header = gameScreen(null, null).findViewById(R.id.game_detail_header);
        await("game", () -> header.findViewById(R.id.enterFirstResultButton).isShown());
        header.findViewById(R.id.enterFirstResultButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_result_result_win).performClick();
        await("result entered", () -> texts(header).endsWith("You won\n"));
        // quiet is called before counting, so a second motivator dialog showing late would still
        // be counted.
        quiet();
        String motivator = serverGame().getAsJsonObject("motivator").get("text").getAsString();
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains(motivator)).count());
    }

    @Test
    public void motivatorOfTheAnswerShowsAfterAcceptingThePlaceAndTime() {
        View header = gameScreen(null, PROPOSAL).findViewById(R.id.game_detail_header);
        await("proposal", () -> texts(header).contains("\nAccept\n"));
        header.findViewById(R.id.placetimeButton).performClick();
        // Accepting the place and time brings up the answer's motivator, naming both players and
        // the accepted court.
        await("motivator", () -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).startsWith("It is on: Ann Tester against Bob Rival, Court 7"));
    }
}
