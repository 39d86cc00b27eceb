/*
 * Stand-in for the app's own backend (not available here): what it tells users. Notifications (board invitations,
 * a new player on your board) are kept per user; game messages and notifications become pushages (the JSON of the
 * GCM "pushage" extra the app's GcmIntentService reads) for the devices signed in as the receiver. Nothing is sent
 * anywhere: ApiServer.pushages(userId) hands them to a test. Action buttons carry an api_hint whose path, relative
 * to the API root, names this server's own endpoints (POST games/{id}/messages, POST tournaments/{id}/players).
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

final class Pushes {
    /**
     * Host of the app's own links (string GAME_OF_TACTICS_HOSTNAME / config_domain); the paths are the app's
     * AppLocation ones: games/{id}, games/{id}/placetime/accept, games/{id}/result/accept, boards/{code}[/join].
     */
    static final String APP_URL = "https://brilalia.example";
    private static final List<String> URGENT = Arrays.asList("set_challenge", "set_result", "accept_result", "abort");

    private Pushes() {
    }

    /** A pushage to the other player of the game, with buttons for the acceptances open to him. */
    static void message(ApiServer s, Store.Game g, Store.Message m) {
        Store store = s.store;
        Store.Board b = store.boards.get(g.boardId);
        Store.User sender = store.users.get(m.senderId);
        for (long playerId : new long[]{g.attackerId, g.defenderId}) {
            Store.Player p = store.players.get(playerId);
            if (p.userId == m.senderId || store.pushDevices(p.userId).isEmpty()) continue;
            Store.User to = store.users.get(p.userId);
            String text = m.actionText == null ? m.text : m.text == null ? m.actionText : m.actionText + ": " + m.text;
            int unread = 0;
            for (Long id : g.messageIds) {
                Store.Message x = store.messages.get(id);
                if (x.senderId != to.id && x.deliveredAt == null) unread++;
            }
            JsonObject o = pushage("message_matter", to.id, sender.name(), text, m.sentAt);
            o.addProperty("image_url", s.baseUrl + Images.PREFIX + "users/" + sender.id + ".png");
            o.addProperty("subtext", b.title);
            o.addProperty("content_info", "#" + b.ladder.position(p.id));
            o.addProperty("count", unread);
            o.addProperty("priority", URGENT.contains(m.type) ? 1 : 0);
            o.add("matter", matter(m.id, g.id));
            o.addProperty("main_action_url", APP_URL + "/games/" + g.id);
            JsonArray actions = new JsonArray();
            List<String> allowed = GameApi.allowed(store, g, to);
            if (allowed.contains("accept_placetime")) actions.add(acceptAction(s, g, "accept_placetime", "placetime/accept", "Accept"));
            if (allowed.contains("accept_result")) actions.add(acceptAction(s, g, "accept_result", "result/accept", "Confirm"));
            o.add("actions", actions);
            store.push(to.id, Json.GSON.toJson(o));
        }
    }

    /** Keeps a notification for the user and pushes it to his devices. */
    static void notify(ApiServer s, long userId, String type, String title, String text, Store.Board b, JsonObject action) {
        Store store = s.store;
        Store.Notification n = new Store.Notification();
        n.id = store.nextId("notification");
        n.userId = userId;
        n.type = type;
        n.text = text;
        n.boardId = b.id;
        n.url = APP_URL + "/boards/" + b.code;
        n.createdAt = Store.now();
        store.notifications.put(n.id, n);
        if (store.pushDevices(userId).isEmpty()) return;
        JsonObject o = pushage("notification_matter", userId, title, text, n.createdAt);
        o.addProperty("image_url", s.baseUrl + Images.PREFIX + "sports/" + b.sportId + ".png");
        o.addProperty("subtext", b.title);
        int count = 0;
        for (Store.Notification x : store.notifications.values()) if (x.userId == userId && x.deliveredAt == null) count++;
        o.addProperty("count", count);
        o.addProperty("priority", 0);
        o.add("matter", matter(n.id, 0));
        o.addProperty("main_action_url", n.url);
        JsonArray actions = new JsonArray();
        if (action != null) actions.add(action);
        o.add("actions", actions);
        store.push(userId, Json.GSON.toJson(o));
    }

    /** Button that joins the board with its token. */
    static JsonObject joinAction(ApiServer s, Store.Board b) {
        return action("Join", APP_URL + "/boards/" + b.code + "/join?token=" + b.token,
                "tournaments/" + b.id + "/players?token=" + b.token, new JsonObject());
    }

    /** Button that posts an acceptance with the game's current state, so a stale button is refused. */
    private static JsonObject acceptAction(ApiServer s, Store.Game g, String type, String link, String title) {
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("game_status", g.stage);
        body.addProperty("game_challenge_status", g.challenge);
        body.addProperty("game_placetime_status", g.placetimeStatus);
        body.addProperty("game_result_status", g.resultStatus);
        if (g.accounted != null) body.addProperty("game_result_accounted", g.accounted);
        return action(title, APP_URL + "/games/" + g.id + "/" + link,
                "games/" + g.id + "/messages", body);
    }

    private static JsonObject action(String title, String url, String path, JsonObject body) {
        JsonObject hint = new JsonObject();
        hint.addProperty("method", "POST");
        hint.addProperty("path", path);
        hint.addProperty("body", Json.GSON.toJson(body));
        JsonObject o = new JsonObject();
        o.addProperty("icon", "ic_action_accept");
        o.addProperty("title", title);
        o.addProperty("url", url);
        o.add("api_hint", hint);
        return o;
    }

    private static JsonObject pushage(String type, long userId, String title, String text, java.util.Date when) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("timestamp", Json.date(when));
        o.addProperty("title", title);
        o.addProperty("text", text);
        o.addProperty("ticker", title + ": " + text);
        o.addProperty("only_for_user_id", userId);
        return o;
    }

    private static JsonObject matter(long id, long gameId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("game_id", gameId);
        return o;
    }
}
