/*
 * Tests three ways of inviting: from the drawer, from a board's header button and from the boards
 * section of a profile with no boards. dialogView waits until a DialogFragment with the given tag
 * exists and has a view, then returns that view. inviteByEmail types the address, confirms and
 * returns the text that confirmation() finds among the dialogs shown. The drawer and board header
 * invitations go through inviteByEmail; the empty profile picks a board in InviteBoardsDialog and
 * checks the toast.
 */
package com.brilalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brilalia.api.entity.User;
import com.brilalia.api.entity.board.AccessMode;
import com.brilalia.api.entity.board.Board;
import com.brilalia.util.BoardActivityIntent;
import com.brilalia.util.UserActivityIntent;
import com.micromobs.android.floatlabel.FloatLabelEditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InviteTest extends BoardsTestCase {
    /**
     * The tag doubles as the await label, so a timeout names the dialog that never appeared.
     */
    private static View dialogView(FragmentActivity activity, String tag) {
        await(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView() != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Types the address into the e-mail invitation, sends it and returns the confirmation shown. */
    private static String inviteByEmail(View dialog, String email) {
        ((FloatLabelEditText) dialog.findViewById(R.id.invite_user_via_email_input_email)).getEditText().setText(email);
        // Clicking the confirmation layout sends the invitation.
        click(dialog.findViewById(R.id.invite_user_via_email_list_layout_confirmation));
        await("confirmation", () -> confirmation() != null);
        return confirmation();
    }

    private static String confirmation() {
        // Scans every dialog recorded as shown and returns the first MaterialDialog whose content
        // ends with "invited."; it returns null until such a dialog exists, which is what
        // inviteByEmail polls on.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MaterialDialog && ((MaterialDialog) d).getContentView().getText().toString().endsWith("invited.")) {
                return ((MaterialDialog) d).getContentView().getText().toString();
            }
        }
        return null;
    }

    @Test
    public void drawerInvitesAFriendToTheAppByEmail() {
        signUp("Jo", uniqueEmail(), "secret1");
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://brilalia.example/boards")));
        // Clicking item position 4 of the drawer list opens the dialog tagged InviteDialog, which
        // is awaited next.
        shadowOf((ListView) main.findViewById(R.id.listView)).performItemClick(4);
        click(dialogView(main, "InviteDialog").findViewById(R.id.invite_via_email));
        View dialog = dialogView(main, "InviteUserViaEmailDialog");
        String texts = texts(dialog);
        assertTrue(texts, texts.startsWith("Invite by e-mail\nInvite a friend to Brilalia."));
        // The domain is made from System.nanoTime so each run invites a fresh address.
        assertEquals("Kim Lee has been invited.", inviteByEmail(dialog, "kim.lee@" + System.nanoTime() + ".example"));
    }

    @Test
    public void boardHeaderInvitesAFriendToTheBoardByEmailThenReopensIt() {
        signUp("Max", uniqueEmail(), "secret1");
        // A public board with no password, created by the signed-in user.
        Board board = createBoard("Max's ladder " + System.nanoTime(), AccessMode.PUBLIC, null);
        BoardActivity screen = start(BoardActivity.class, new BoardActivityIntent(RuntimeEnvironment.getApplication(), board, 1));
        // A player's click on the header button answers with the invitation.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.join_btn).getVisibility());
        click(screen.findViewById(R.id.join_btn));
        View dialog = dialogView(screen, "InviteUserViaEmailDialog");
        assertTrue(texts(dialog).contains("Invite a friend to this tournament."));
        assertTrue(inviteByEmail(dialog, uniqueEmail()).endsWith("has been invited."));
        // Peeking does not consume the started intent; the next line takes it and checks that the
        // board screen was started again.
        await("board reopened", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(BoardActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyProfileInvitesThatUserToOneOfMyBoards() {
        User other = signUp("Ned", uniqueEmail(), "secret1");
        signUp("Ola", uniqueEmail(), "secret1");
        Board board = createBoard("Ola's ladder " + System.nanoTime(), AccessMode.PUBLIC, null);
        UserActivity profile = start(UserActivity.class, new UserActivityIntent(RuntimeEnvironment.getApplication(), other.id, 0));
        // The container is looked up inside the lambda because the boards tab's views may not
        // exist yet.
        await("empty boards", () -> profile.findViewById(R.id.no_tournaments_container) != null
                && profile.findViewById(R.id.no_tournaments_container).getVisibility() == View.VISIBLE);
        // Each array receives the view's window position as x then y; with the tab strip at y 200
        // and 48 high, the hint must sit at y 248 or lower.
        int[] hint = new int[2], tabs = new int[2];
        profile.findViewById(R.id.no_tournaments_hint).getLocationInWindow(hint);
        View strip = profile.findViewById(R.id.additional_content_pager_tabs);
        strip.getLocationInWindow(tabs);
        assertTrue("hint below the tabs", hint[1] >= tabs[1] + strip.getHeight());
        // Clicking the empty container opens InviteBoardsDialog listing my boards.
        click(profile.findViewById(R.id.no_tournaments_container));
        View dialog = dialogView(profile, "InviteBoardsDialog");
        ListView boards = (ListView) dialog.findViewById(R.id.list_view);
        await("my boards", () -> boards.getAdapter().getCount() > 0);
        // The first of my boards is the only one created in this test, so the toast must name its
        // title.
        shadowOf(boards).performItemClick(0);
        await("invited", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invited member to '" + board.title + "' board.", ShadowToast.getTextOfLatestToast());
    }
}
