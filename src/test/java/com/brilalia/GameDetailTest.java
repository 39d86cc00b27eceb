package com.brilalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.board.ResultMode;
import com.brilalia.api.entity.game.Game;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GameDetailTest extends GamesTestCase {
    @Test
    public void gameDetailsShowHeaderPlayersBoardAndLog() {
        signUpMe("Ann");
        Rival rival = new Rival("Bob");
        Board board = boardWith(rival, "Ann's ladder");
        Game game = challenge(board, rival);

        start(TabNavigationActivity.class, null);
        GameDetailActivity details = openGame(game);
        View screen = details.findViewById(R.id.game_detail_container);
        await("game log", () -> texts(screen).contains("Game log"));
        assertTrue(texts(screen), texts(screen).matches("Ann T.\nagainst\nBob R.\nCourt 3\nIn 23 hr.\nPending\nEnter the result\n"
                + "Game log\nAnn Tester\nAnn Tester challenged Bob Rival \\(Court 3, .*\\)\nsent at .*\n"));
        await("board", () -> "Ann's ladder".equals(((CollapsingToolbarLayout) details.findViewById(R.id.collapsing_toolbar)).getTitle()));
    }

    @Test
    public void acceptThePlaceAndTimeTheRivalProposedThenSetAnother() {
        signUpMe("Ann");
        Rival rival = new Rival("Bob");
        Game game = challenge(boardWith(rival, "Ann's ladder"), rival);
        rival.post("/games/" + game.id + "/messages",
                "{\"type\":\"set_placetime\",\"placetime\":{\"place\":\"Court 7\",\"start_time\":\"2030-05-01T18:00:00Z\"}}");

        start(TabNavigationActivity.class, null);
        GameDetailActivity details = openGame(game);
        View header = details.findViewById(R.id.game_detail_header);
        await("proposal", () -> texts(header).startsWith("Court 7\n"));
        assertTrue(texts(header), texts(header).contains("\nAccept\n"));
        header.findViewById(R.id.placetimeButton).performClick();
        await("accepted", () -> texts(header).contains("\nAccepted\n"));
        assertEquals("accepted", rival.get("/games/" + game.id).getAsJsonObject("game").getAsJsonObject("placetime").get("status").getAsString());

        header.findViewById(R.id.placetimeLeftContainer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) details.getSupportFragmentManager().findFragmentByTag("PlacetimeDialog")).getView();
        ((EditText) dialog.findViewById(R.id.place)).setText("Court 9");
        dialog.findViewById(R.id.change_button).performClick();
        await("my proposal", () -> texts(header).startsWith("Court 9\n"));
        assertTrue(texts(header), texts(header).contains("\nPending\n"));
    }

    @Test
    public void enterChangeAndConfirmTheResult() {
        signUpMe("Ann");
        Rival rival = new Rival("Bob");
        Game game = challenge(boardWith(rival, "Ann's ladder", ResultMode.MANUAL), rival);

        start(TabNavigationActivity.class, null);
        GameDetailActivity details = openGame(game);
        View header = details.findViewById(R.id.game_detail_header);
        await("game", () -> header.findViewById(R.id.enterFirstResultButton).isShown());
        header.findViewById(R.id.enterFirstResultButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_result_result_win).performClick();
        await("my result", () -> texts(header).endsWith("You won\nView result\n"));

        header.findViewById(R.id.resultLeftContainer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) details.getSupportFragmentManager().findFragmentByTag("ShowEditGameResultDialog")).getView();
        dialog.findViewById(R.id.edit_game_result_draw).performClick();
        dialog.findViewById(R.id.edit_game_result_save_result).performClick();
        await("changed result", () -> texts(header).endsWith("Draw\nView result\n"));

        rival.post("/games/" + game.id + "/messages", "{\"type\":\"set_result\",\"result\":{\"entered\":\"defender_won\"}}");
        View header2 = openGame(game).findViewById(R.id.game_detail_header);
        await("his result", () -> texts(header2).endsWith("You lost\nAccept result\n"));
        header2.findViewById(R.id.resultButton).performClick();
        await("confirmed", () -> texts(header2).endsWith("You lost\n"));
        assertEquals("defender_won", rival.get("/games/" + game.id).getAsJsonObject("game").getAsJsonObject("result").get("accounted").getAsString());
    }

    @Test
    public void motivatorOfTheAnswerShowsAfterAcceptingThePlaceAndTime() {
        signUpMe("Ann");
        Rival rival = new Rival("Bob");
        Game game = challenge(boardWith(rival, "Ann's ladder"), rival);
        rival.post("/games/" + game.id + "/messages", "{\"type\":\"set_placetime\",\"placetime\":{\"place\":\"Court 7\"}}");

        start(TabNavigationActivity.class, null);
        View header = openGame(game).findViewById(R.id.game_detail_header);
        await("proposal", () -> texts(header).contains("\nAccept\n"));
        header.findViewById(R.id.placetimeButton).performClick();
        await("motivator", () -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("It is on: Ann Tester against Bob Rival, Court 7"));
    }
}
