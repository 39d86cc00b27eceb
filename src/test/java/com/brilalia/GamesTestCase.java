package com.brilalia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brilalia.api.Callback2;
import com.brilalia.api.entity.User;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.board.ResultMode;
import com.brilalia.api.entity.game.Game;
import com.brilalia.api.entity.message.MessageType;
import com.brilalia.api.request.body.BoardBody;
import com.brilalia.api.request.body.CreateGameBody;
import com.brilalia.api.request.body.MessageBody;
import com.brilalia.api.response.BoardResponse;
import com.brilalia.api.response.GameResponse;
import com.brilalia.util.MainSharedPreferences.PropertyKey;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;


/** Games between me (signed in in the app) and a rival on his own phone. */
abstract class GamesTestCase extends AppTestCase {

    /** The other player's phone: his own app session, talking to the API server stand-in directly. */
    static final class Rival {
        /**
         * Null until the session answers, so the POST /session in the constructor goes out without
         * an X-App-Token header.
         */
        String token;
        final long id;
        /**
         * Set by boardWith when the rival joins a board, and 0 until then; challenge addresses the
         * rival by it.
         */
        long playerId;

        /**
         * The session comes first because the token it returns is sent with the sign-up that
         * follows.
         */
        Rival(String firstName) {
            token = send("POST", "/session", "{}").get("app_token").getAsString();
            id = send("POST", "/users", "{\"first_name\":\"" + firstName + "\",\"last_name\":\"Rival\",\"email\":\""
                    + uniqueEmail() + "\",\"password\":\"secret\"}").getAsJsonObject("user").get("id").getAsLong();
        }

        /**
         * Any status of 400 or more, or an I/O failure, fails the test with the method, path and
         * answer. The answer must be a JSON object.
         */
        JsonObject send(String method, String path, String json) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/v2" + path).openConnection();
                c.setRequestMethod(method);
                if (token != null) c.setRequestProperty("X-App-Token", token);
                if (json != null) {
                    // Only requests with a body turn on output; GET passes null and sends none.
                    c.setDoOutput(true);
                    c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
                }
                // This sends the request and blocks until the status arrives.
                int status = c.getResponseCode();
                // An error status has its body on the error stream, because getInputStream throws
                // for it.
                try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
                    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    if (status >= 400) throw new AssertionError(method + " " + path + ": " + body);
                    return JsonParser.parseString(body).getAsJsonObject();
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }

        JsonObject post(String path, String json) {
            return send("POST", path, json);
        }

        JsonObject get(String path) {
            return send("GET", path, null);
        }
    }

    /**
     * Signs me up (AppTestCase.signUp) once the device registration that the first answers start has ended, so that
     * its answer (no user yet) cannot come after the sign-up and log me out.
     */
    static User signUpMe(String firstName) {
        // The app token must exist before the device registration that the wait below watches can
        // end.
        awaitAppToken();
        await("device registration", () -> MainApp.sharedPreferences.getLong(PropertyKey.DEVICE_ID, null) != null);
        return signUp(firstName, uniqueEmail(), "secret1");
    }

    /** A finger's tap at (x, y) of the view, and the time a single tap needs to be told from a double one. */
    static void tap(View view, float x, float y) {
        // Down and up share the same down time, and the finger lifts 50 ms after touching.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advancing the paused main looper by 500 ms lets a wait for a second tap run out, so the
        // tap counts as single.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Opens the game as the lists do: through MainActivity, which starts the game screen and closes when paused. */
    static GameDetailActivity openGame(Game game) {
        // The intent is built from the activity that is current before MainActivity is created.
        BaseActivity from = BaseActivity.activity;
        // MainActivity goes through its whole life here. The game screen it started stays queued
        // for startNextActivity.
        Robolectric.buildActivity(MainActivity.class, MainActivityIntent.getGameIntent(from, game.id)).setup().pause().stop().destroy();
        return (GameDetailActivity) startNextActivity();
    }

    /** A new board of mine (I am its first player) that the rival joined. */
    static Board boardWith(Rival rival, String title) {
        // A null mode leaves the board at its default.
        return boardWith(rival, title, null);
    }

    /** The same, with results that count when entered (AUTOMATIC, the default) or when accepted (MANUAL). */
    static Board boardWith(Rival rival, String title, ResultMode resultMode) {
        BoardBody body = new BoardBody();
        body.resultMode = resultMode;
        body.sportId = 1;
        body.title = title;
        body.place = "Court 3";
        Board board = AppTestCase.<BoardResponse>call(cb -> MainApp.apiServices.createBoard(body, cb)).board;
        // The rival joins through his own session. The first player in the answer is kept as his
        // player id.
        rival.playerId = rival.post("/tournaments/" + board.id + "/players", "{}")
                .getAsJsonArray("players").get(0).getAsJsonObject().get("id").getAsLong();
        return board;
    }

    /** I challenge the rival, proposing a place and time. */
    static Game challenge(Board board, Rival rival) {
        // 86400000 ms is 24 h, so the proposed time is one day ahead.
        MessageBody challenge = new MessageBody(null, new Date(System.currentTimeMillis() + 86400000L), "Court 3",
                MessageType.set_challenge);
        return AppTestCase.<GameResponse>call(cb -> MainApp.apiServices.createBoardGame(board.id,
                new CreateGameBody(rival.playerId, Collections.singletonList(challenge)), cb)).game;
    }
}
