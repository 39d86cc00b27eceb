/*
 * Robolectric tests of game push notifications. A rival posts a message through the server, and
 * the test takes the last push the server recorded for the signed-in user and replays it as the
 * GCM receive broadcast. It then runs the GcmIntentService the receiver started and inspects the
 * NotificationManager. setUpGame must run first in each test: it fills me, rival and game.
 * Notifications are found by the place in their big text; their watch reply or button is replayed
 * into MainActivity, and results are read back from the first game's message list as the rival
 * sees it.
 */
package com.brilalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;
import android.view.View;

import com.brilalia.api.entity.User;
import com.brilalia.api.entity.game.Game;
import com.brilalia.util.GcmUtil;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class PushTest extends GamesTestCase {
    private User me;
    private Rival rival;
    private Game game;

    /** Me, on the home screen, with a game against the rival; my phone registered for pushes. */
    private void setUpGame() {
        start(TabNavigationActivity.class, null);
        me = signUpMe("Ann");
        rival = new Rival("Bob");
        game = challenge(boardWith(rival, "Ann's ladder"), rival);
        // Pushes are replayed only after a registration id has been stored.
        await("push registration", () -> !GcmUtil.getStoredRegistrationId().isEmpty());
    }

    /** The rival proposes another place; the server pushes it to my phone, where GCM broadcasts it. */
    private Notification rivalProposesAndPushArrives(String place) {
        return proposesAndPushArrives(rival, game, place, 1);
    }

    /** As rivalProposesAndPushArrives, for this rival's game with me; count: the notifications then shown. */
    private Notification proposesAndPushArrives(Rival rival, Game game, String place, int count) {
        rival.post("/games/" + game.id + "/messages", "{\"type\":\"set_placetime\",\"placetime\":{\"place\":\"" + place + "\"}}");
        // The last push recorded for this user is the one the message above produced.
        List<String> pushes = server.pushages(me.id);
        Context app = RuntimeEnvironment.getApplication();
        // The broadcast carries the app's package as its category and the push payload under
        // "pushage", as the receiver expects from GCM.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("pushage", pushes.get(pushes.size() - 1)));
        // Idling the main looper runs the receiver, which starts the intent service.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric does not run started services by itself, so the service is built from the
        // started intent and given one start command by hand.
        Robolectric.buildService(GcmIntentService.class, service).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // count is the total expected: 1 for a first push, and 2 when a second game's push must
        // sit beside the first game's notification.
        await("notification", () -> shadowOf(notifications).size() == count && shown(notifications, place) != null);
        return shown(notifications, place);
    }

    private static Notification shown(NotificationManager notifications, String place) {
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            // EXTRA_BIG_TEXT may be missing; String.valueOf turns that into "null" instead of
            // throwing. The first notification whose text holds the place is returned, or null.
            if (String.valueOf(n.extras.get(Notification.EXTRA_BIG_TEXT)).contains(place)) return n;
        }
        return null;
    }

    /** Answers a notification from the watch: its reply action, with the text the watch adds to the intent. */
    private static void replyFromWatch(Notification n, String text) {
        // The first wearable action is taken to be the reply action.
        NotificationCompat.Action reply = new NotificationCompat.WearableExtender(n).getActions().get(0);
        Intent intent = new Intent(shadowOf(reply.getActionIntent()).getSavedIntent());
        Bundle results = new Bundle();
        results.putCharSequence(reply.getRemoteInputs()[0].getResultKey(), text);
        // The typed text is stored under the remote input's result key and attached to a copy of
        // the action's intent, which MainActivity then receives.
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), intent, results);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Taps the notification's button: the system opens what its intent names. */
    private static void press(Notification.Action button) {
        Intent tap = shadowOf(button.actionIntent).getSavedIntent();
        Context app = RuntimeEnvironment.getApplication();
        // The tapped intent must resolve to MainActivity before it is started, so a button naming
        // another screen fails here.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        Robolectric.buildActivity(MainActivity.class, new Intent(tap)).setup(); // a copy, as the system hands over
    }

    private String lastMessage(String field) {
        JsonArray messages = rival.get("/games/" + game.id + "/messages").getAsJsonArray("messages");
        // The message list is read as the rival, always for the first game; the last entry is the
        // newest.
        return messages.get(messages.size() - 1).getAsJsonObject().get(field).getAsString();
    }

    @Test
    public void pushShowsNotificationWithItsTitleAndTextAndReportsDelivery() {
        setUpGame();
        Notification n = rivalProposesAndPushArrives("Court 7");
        assertEquals("Bob Rival", n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString().startsWith("Bob Rival proposed Court 7"));
        // The status turns to "delivered" once the app has reported receiving the push.
        await("delivery receipt", () -> "delivered".equals(lastMessage("status")));
    }

    @Test
    public void watchReplyGoesToTheGameOfItsNotification() {
        setUpGame();
        Rival cy = new Rival("Cy");
        Game other = challenge(boardWith(cy, "Ann's second ladder"), cy);
        Notification first = rivalProposesAndPushArrives("Court 7");
        // A second game's notification is shown after the first, so the reply below must take its
        // game from the notification it answers, not from the newest push.
        proposesAndPushArrives(cy, other, "Court 8", 2);
        replyFromWatch(first, "On my way");
        // lastMessage reads the first game, so the reply only counts if it landed there.
        await("reply", () -> "text".equals(lastMessage("type")) && "On my way".equals(lastMessage("text")));
    }

    @Test
    public void openGameRefreshesWhenAPushForItArrives() {
        setUpGame();
        View header = openGame(game).findViewById(R.id.game_detail_header);
        // Before any push the header shows the game's current place.
        await("game", () -> texts(header).startsWith("Court 3\n"));
        rivalProposesAndPushArrives("Court 7");
        // The open screen must update itself from the push, showing the proposed place and an
        // Accept button.
        await("proposal", () -> texts(header).startsWith("Court 7\n") && texts(header).contains("\nAccept\n"));
    }

    @Test
    public void notificationButtonSendsItsRequestAndTheOpenGameRefreshes() {
        setUpGame();
        View header = openGame(game).findViewById(R.id.game_detail_header);
        Notification n = rivalProposesAndPushArrives("Court 7");
        await("proposal", () -> texts(header).contains("\nAccept\n"));
        assertEquals("Accept", n.actions[0].title);
        press(n.actions[0]);
        await("accepted", () -> texts(header).contains("\nAccepted\n"));
        // The button posted an acceptance message to the server, not only a change on screen.
        assertEquals("accept_placetime", lastMessage("type"));
    }

    @Test
    public void buttonOfALaterPushForTheSameGameSendsThatPushsRequest() {
        setUpGame();
        press(rivalProposesAndPushArrives("Court 7").actions[0]);
        await("first acceptance", () -> "accept_placetime".equals(lastMessage("type")));
        // The new proposal becomes the last message, so the await below is only met by a fresh
        // acceptance sent from the second notification's button.
        press(rivalProposesAndPushArrives("Court 9").actions[0]);
        await("second acceptance", () -> "accept_placetime".equals(lastMessage("type")));
    }
}
