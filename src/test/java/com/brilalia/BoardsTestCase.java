package com.brilalia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brilalia.api.EntitiesCache;
import com.brilalia.api.entity.User;
import com.brilalia.api.entity.board.AccessMode;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.request.body.BoardBody;
import com.brilalia.api.request.body.SignInWithEmailBody;
import com.brilalia.api.response.BoardResponse;
import com.brilalia.api.response.UserResponse;
import com.brilalia.session.UserSession;
import com.brilalia.util.MainSharedPreferences;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;


/** Helpers of the board, player and sport job tests. */
public abstract class BoardsTestCase extends AppTestCase {

    /** As AppTestCase.signUp, on a device of its own: see asAnotherDevice. */
    protected static User signUp(String firstName, String email, String password) {
        asAnotherDevice();
        return registered(AppTestCase.signUp(firstName, email, password));
    }

    /** Signs in again with e-mail and password, as the e-mail login does. */
    protected static User signIn(String email, String password) {
        asAnotherDevice();
        return registered(AppTestCase.<UserResponse>call(cb -> MainApp.apiServices.signInWithEmail(new SignInWithEmailBody(email, password), cb),
                body -> UserSession.getUserSession().onLoggedIn(body.user)).user);
    }

    private static void asAnotherDevice() {
        // The app token must be in place before this user's requests are sent.
        awaitAppToken();
        // Answers to requests sent before would come back as the new user and log the app out.
        quiet();
        // Each user stands for another device: nothing the previous one loaded (boards, their tokens) stays cached.
        try {
            // Every Map or Collection field is cleared, so fields added to the cache later are
            // cleared too; other fields keep their values.
            for (Field f : EntitiesCache.class.getDeclaredFields()) {
                f.setAccessible(true);
                Object value = f.get(EntitiesCache.getInstance());
                if (value instanceof Map) ((Map<?, ?>) value).clear();
                if (value instanceof Collection) ((Collection<?>) value).clear();
            }
        } catch (IllegalAccessException e) {
            // Turned into a test failure so callers need not declare it.
            throw new AssertionError(e);
        }
    }

    /** The device registration that the login set off answers as this user; a later login must not meet it. */
    private static User registered(User user) {
        await("device", () -> MainApp.sharedPreferences.getLong(MainSharedPreferences.PropertyKey.DEVICE_ID, null) != null);
        return user;
    }

    /** Creates a board through the app's API services as the signed-in user. */
    protected static Board createBoard(String title, AccessMode mode, String password) {
        // Boards made without a sport use sport id 1.
        return createBoard(1, title, mode, password);
    }

    protected static Board createBoard(long sportId, String title, AccessMode mode, String password) {
        BoardBody body = new BoardBody();
        body.sportId = sportId;
        body.title = title;
        body.accessMode = mode;
        body.password = password;
        BoardResponse response = call(cb -> MainApp.apiServices.createBoard(body, cb));
        return response.board;
    }

    /** The message or custom dialog shown last and still showing (progress dialogs come and go meanwhile). */
    protected static MaterialDialog shownDialog() {
        MaterialDialog shown = null;
        // The last match wins, so a newer dialog beats an older one still showing; null when none
        // is showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof MaterialDialog && d.isShowing()) shown = (MaterialDialog) d;
        return shown;
    }

    /** The board screen's menu, once the activity has filled it. */
    protected static Menu menu(BoardActivity screen) {
        Menu menu = ((Toolbar) screen.findViewById(R.id.header_toolbar)).getMenu();
        // The leave action is taken as the sign that the menu has been filled.
        await("menu", () -> menu.findItem(R.id.action_leave_board) != null);
        return menu;
    }

    /** Clicks a view, then lets the main looper run (ButterKnife's click listeners ignore a second click until then). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of a list that shows this text, as a finger would (down and up on it). */
    protected static void tapRow(RecyclerView list, String text) {
        await("row " + text, () -> row(list, text) != null);
        View row = row(list, text);
        // The row's centre in the list's own coordinates, since getLeft and getTop are relative to
        // the parent.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 10 ms after down keeps the gesture a tap, not a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Zero-height children are skipped: a touch at their centre would land on the edge of
            // a neighbouring row.
            if (child.getHeight() > 0 && texts(child).contains(text)) return child;
        }
        return null;
    }
}
