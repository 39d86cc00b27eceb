/*
 * Drives the board create and edit form end to end against the API server. Each test signs up a
 * fresh user and reaches the CreateEditBoardFragment inside MainActivity in one of three ways: the
 * home create button, an edit link or a create link. It then fills the FloatLabelEditText fields
 * and confirms. A save is judged by the BoardActivity start that follows, whose intent carries the
 * saved board as JSON under KEY_TOURNAMENT_JSON; the header, access mode and password are checked
 * against what was typed. A too-short password must stop at a dialog with no activity started.
 */
package com.brilalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brilalia.api.entity.board.AccessMode;
import com.brilalia.api.entity.board.Board;
import com.brilalia.fragment.CreateEditBoardFragment;
import com.micromobs.android.floatlabel.FloatLabelEditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class BoardFormTest extends BoardsTestCase {
    /**
     * Text goes into the EditText that getEditText returns from the FloatLabelEditText with this
     * id, in the given form.
     */
    private static void type(MainActivity form, int id, String text) {
        ((FloatLabelEditText) form.findViewById(id)).getEditText().setText(text);
    }

    @Test
    public void homeCreateButtonOpensTheFormWhichCreatesTheBoardAndOpensIt() {
        signUp("Gil", uniqueEmail(), "secret1");
        TabNavigationActivity tabs = start(TabNavigationActivity.class, new Intent());
        click(tabs.findViewById(R.id.btn_create_tournament));
        MainActivity form = (MainActivity) startNextActivity();
        assertTrue(fragmentIn(form, R.id.main_content) instanceof CreateEditBoardFragment);
        // nanoTime keeps the title unique, so the header check cannot match a board left by
        // another test on the one shared server.
        String title = "Gil's new ladder " + System.nanoTime();
        type(form, R.id.et_title, title);
        type(form, R.id.et_password, "pw1");
        click(form.findViewById(R.id.btn_tournament_confirmation));
        // Saving goes through the server, so the test waits until a start is queued; peek leaves
        // it in place for startNextActivity to take.
        await("board screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        BoardActivity screen = (BoardActivity) startNextActivity();
        assertTrue(texts(screen.findViewById(R.id.board_header)).contains(title));
        Board board = Board.fromJson(screen.getIntent().getStringExtra("KEY_TOURNAMENT_JSON"));
        // Typing a password without touching the access mode must save the board as LIMITED with
        // that same password.
        assertEquals(AccessMode.LIMITED, board.accessMode);
        assertEquals("pw1", board.password);
    }

    @Test
    public void editLinkOpensTheFilledFormAndTheBoardScreenShowsTheChanges() {
        signUp("Hal", uniqueEmail(), "secret1");
        Board board = createBoard("Hal's ladder " + System.nanoTime(), AccessMode.LIMITED, "pw1");
        // The edit link names the board by id, and the form must load that board and prefill its
        // title before anything is typed.
        MainActivity form = start(MainActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://brilalia.example/boards/" + board.id + "/edit")));
        await("form", () -> fragmentIn(form, R.id.main_content) instanceof CreateEditBoardFragment);
        assertEquals(board.title, ((FloatLabelEditText) form.findViewById(R.id.et_title)).getText());
        // The advanced settings are opened first so the access-mode radio buttons can be clicked.
        click(form.findViewById(R.id.btn_show_advanced_settings));
        click(form.findViewById(R.id.rbt_access_mode_public));
        type(form, R.id.et_title, board.title + " renamed");
        click(form.findViewById(R.id.btn_tournament_confirmation));
        await("board screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        BoardActivity screen = (BoardActivity) startNextActivity();
        assertTrue(texts(screen.findViewById(R.id.board_header)).contains(board.title + " renamed"));
        // The switch from LIMITED to PUBLIC must reach the saved board, not only the new title.
        assertEquals(AccessMode.PUBLIC, Board.fromJson(screen.getIntent().getStringExtra("KEY_TOURNAMENT_JSON")).accessMode);
    }

    @Test
    public void createFormMakesAPublicBoardWithoutAPassword() {
        signUp("Jo", uniqueEmail(), "secret1");
        MainActivity form = start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://brilalia.example/boards/create")));
        type(form, R.id.et_title, "Jo's ladder");
        click(form.findViewById(R.id.btn_tournament_confirmation));
        await("board screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so only its extra is read and no board
        // screen is built.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // With no password and the mode untouched, the board comes back PUBLIC, the counterpart of
        // the LIMITED case above.
        assertEquals(AccessMode.PUBLIC, Board.fromJson(opened.getStringExtra("KEY_TOURNAMENT_JSON")).accessMode);
    }

    @Test
    public void createFormDemandsAPasswordOfThreeCharacters() {
        signUp("Ida", uniqueEmail(), "secret1");
        MainActivity form = start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://brilalia.example/boards/create")));
        type(form, R.id.et_title, "Ida's ladder");
        // Two characters is one short of the three that the dialog below demands.
        type(form, R.id.et_password, "pw");
        click(form.findViewById(R.id.btn_tournament_confirmation));
        assertEquals("The password must have at least 3 characters.",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // No started activity means the board screen was never opened after the rejected save.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
