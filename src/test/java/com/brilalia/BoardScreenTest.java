/*
 * Checks how BoardActivity is reached and what it shows. The routes are a tap in the explore list,
 * a BoardActivityIntent built directly, board links carrying a code and optionally a token and
 * tab, and the password dialog of a private board. Boards are created through the API by one
 * signed-up user. For private boards a second user then signs up, and BoardsTestCase.signUp clears
 * the entity cache so that the board and its token are not already known to the app. Pager indexes
 * are checked against the tab asked for, and an unknown code ends on a not-found dialog followed
 * by the home tabs.
 */
package com.brilalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brilalia.api.entity.board.AccessMode;
import com.brilalia.api.entity.board.Board;
import com.brilalia.fragment.CreateEditBoardFragment;
import com.brilalia.util.BoardActivityIntent;
import com.micromobs.android.floatlabel.FloatLabelEditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class BoardScreenTest extends BoardsTestCase {
    @Test
    public void boardTappedInExploreOpensOnItsPlayersTab() {
        signUp("Ann", uniqueEmail(), "secret1");
        Board board = createBoard("Ann's ladder " + System.nanoTime(), AccessMode.PUBLIC, null);
        // KEY_TAB 0 opens the explore tab, whose recyclerView lists the public board just created.
        TabNavigationActivity tabs = start(TabNavigationActivity.class, new Intent().putExtra("KEY_TAB", 0));
        // tapRow sends a down and an up touch at the row's centre rather than calling a click, as
        // a finger would.
        tapRow((RecyclerView) tabs.findViewById(R.id.recyclerView), board.title);
        BoardActivity screen = (BoardActivity) startNextActivity();
        assertTrue(texts(screen.findViewById(R.id.board_header)).contains(board.title));
        ViewPager pager = (ViewPager) screen.findViewById(R.id.board_pager);
        // A board opened from explore lands on pager item 1, where the creator is then listed as a
        // player.
        assertEquals(1, pager.getCurrentItem());
        await("players listed", () -> texts(pager).contains("Ann Tester"));
    }

    /** Issue 5: BoardActivity shows the board BoardActivityIntent hands it, on the chosen tab. */
    @Test
    public void boardActivityShowsTheGivenBoardOnTheChosenTab() {
        signUp("Bea", uniqueEmail(), "secret1");
        Board board = createBoard("Bea's ladder " + System.nanoTime(), AccessMode.PUBLIC, null);
        // Tab index 0 is passed in, so the pager must not take item 1 as it does when opened from
        // explore.
        BoardActivity screen = start(BoardActivity.class, new BoardActivityIntent(RuntimeEnvironment.getApplication(), board, 0));
        assertTrue(texts(screen.findViewById(R.id.board_header)).contains(board.title));
        ViewPager pager = (ViewPager) screen.findViewById(R.id.board_pager);
        assertEquals(0, pager.getCurrentItem());
        String about = texts(screen.findViewById(R.id.board_about_join_url));
        // The join path in the about text is built from the board's code, not its id.
        assertTrue(about, about.contains("/boards/" + board.code + "/join"));
    }

    @Test
    public void organiserEditOpensTheFilledEditForm() {
        signUp("Ivy", uniqueEmail(), "secret1");
        Board board = createBoard("Ivy's ladder " + System.nanoTime(), AccessMode.PUBLIC, null);
        BoardActivity screen = start(BoardActivity.class, new BoardActivityIntent(RuntimeEnvironment.getApplication(), board, 1));
        // menu waits until the toolbar menu holds its leave item, so the edit action exists when
        // it is fired.
        menu(screen).performIdentifierAction(R.id.action_edit_board, 0);
        MainActivity form = (MainActivity) startNextActivity();
        await("form", () -> fragmentIn(form, R.id.main_content) instanceof CreateEditBoardFragment);
        assertEquals(board.title, ((FloatLabelEditText) form.findViewById(R.id.et_title)).getText());
    }

    @Test
    public void boardLinkWithCodeAndTokenOpensAPrivateBoardOnTheLinkedTab() {
        signUp("Cid", uniqueEmail(), "secret1");
        // A PRIVATE board with a password; the second sign-up that follows acts as another device
        // with nothing cached.
        Board board = createBoard("Cid's private ladder " + System.nanoTime(), AccessMode.PRIVATE, "pass123");
        signUp("Dee", uniqueEmail(), "secret1");
        // The link carries the board's code and token, and tab=games must select pager item 2, as
        // asserted below.
        start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://brilalia.example/boards/" + board.code + "?token=" + board.token + "&tab=games")));
        await("board screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        BoardActivity screen = (BoardActivity) startNextActivity();
        assertTrue(texts(screen.findViewById(R.id.board_header)).contains(board.title));
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.board_pager)).getCurrentItem());
    }

    @Test
    public void privateBoardAsksForItsPasswordBeforeItOpens() {
        signUp("Eli", uniqueEmail(), "secret1");
        Board board = createBoard("Eli's private ladder " + System.nanoTime(), AccessMode.PRIVATE, "pass123");
        signUp("Fay", uniqueEmail(), "secret1");
        start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://brilalia.example/boards/" + board.code)));
        // Without a token the app asks for the password in a MaterialDialog whose custom view
        // names the board.
        await("password dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getCustomView()).contains(board.title));
        ((FloatLabelEditText) dialog.getCustomView().findViewById(R.id.enter_board_password_edit_text_wrapper))
                .getEditText().setText("pass123");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        await("board screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        BoardActivity screen = (BoardActivity) startNextActivity();
        assertTrue(texts(screen.findViewById(R.id.board_header)).contains(board.title));
        // Exactly one MaterialDialog was shown, so the correct password opened the board without a
        // second prompt.
        assertEquals("password dialogs", 1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MaterialDialog).count());
    }

    @Test
    public void boardLinkWithAnUnknownCodeSaysSoThenShowsTheHomeTabs() {
        signUp("Gus", uniqueEmail(), "secret1");
        start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://brilalia.example/boards/no-such-board")));
        // shownDialog skips progress dialogs and returns the last MaterialDialog still showing.
        await("not found", () -> shownDialog() != null);
        assertEquals("This tournament could not be found.", shownDialog().getContentView().getText().toString());
        shownDialog().dismiss();
        // quiet is called after the dismissal and before the started activity is read, so the move
        // to the home tabs is in place.
        quiet();
        assertEquals(TabNavigationActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
