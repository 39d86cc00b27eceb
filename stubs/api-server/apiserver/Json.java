/*
 * Stand-in for the app's own backend (not available here): the wire form of its records, as the app's entities read
 * them through GsonUtils.gson (lower_case_with_underscores keys, the @SerializedName names, dates
 * "yyyy-MM-dd'T'HH:mm:ss'Z'" in UTC). Fields that depend on who asks (can_edit, playing, token, can_be_challenged,
 * allowed_messages, ...) are computed for the session's user.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.Date;
import java.util.List;

final class Json {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    /** How long after the last request a user still counts as online. */
    private static final long ONLINE_MILLIS = 5 * 60 * 1000L;

    private Json() {
    }

    static String date(Date d) {
        return d == null ? null : DATE.format(d.toInstant());
    }

    static Date parseDate(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.getAsJsonPrimitive().isNumber()) return new Date(e.getAsLong());
        String s = e.getAsString();
        try {
            return Date.from(Instant.parse(s));
        } catch (RuntimeException ignored) {
            try {
                return Date.from(OffsetDateTime.parse(s).toInstant());
            } catch (RuntimeException e2) {
                throw ApiError.invalid("Bad date: " + s + " (expected yyyy-MM-ddTHH:mm:ssZ)");
            }
        }
    }

    static String string(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonObject object(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static Long number(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        if (e == null || e.isJsonNull()) return null;
        try {
            return e.getAsLong();
        } catch (RuntimeException x) {
            throw ApiError.invalid(name + " must be a number.");
        }
    }

    static boolean bool(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static void dates(JsonObject o, long id, Date createdAt, Date updatedAt) {
        o.addProperty("id", id);
        o.addProperty("created_at", date(createdAt));
        o.addProperty("updated_at", date(updatedAt != null ? updatedAt : createdAt));
    }

    static <T> JsonArray list(Collection<T> items, java.util.function.Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(f.apply(t));
        return a;
    }

    // --- entities -----------------------------------------------------------------------------------------------

    static JsonObject user(ApiServer server, Store.User u, Store.User viewer) {
        JsonObject o = new JsonObject();
        dates(o, u.id, u.createdAt, u.updatedAt);
        boolean self = viewer != null && viewer.id == u.id;
        o.addProperty("first_name", u.firstName);
        o.addProperty("last_name", u.lastName);
        o.addProperty("avatar_url", server.baseUrl + Images.PREFIX + "users/" + u.id + ".png");
        String status = u.invited ? "invited"
                : u.lastRequestAt != null && System.currentTimeMillis() - u.lastRequestAt.getTime() < ONLINE_MILLIS ? "online" : "offline";
        o.addProperty("status", status);
        JsonArray identities = new JsonArray();
        for (Store.Identity i : u.identities) {
            // The e-mail address is shown to its owner only.
            if ("email".equals(i.provider) && !self) continue;
            JsonObject io = new JsonObject();
            dates(io, i.id, i.createdAt, null);
            io.addProperty("provider", i.provider);
            io.addProperty("user_code", i.userCode);
            io.addProperty("access_token", !"email".equals(i.provider) || u.password != null);
            identities.add(io);
        }
        o.add("identities", identities);
        o.addProperty("is_admin", false); // no request makes anyone an admin
        if (u.invitedById != null) o.addProperty("invited_by_id", u.invitedById);
        o.addProperty("last_request_at", date(u.lastRequestAt));
        if (self && u.metadata.size() > 0) o.add("metadata", u.metadata);
        return o;
    }

    static JsonObject sport(ApiServer server, Store.Sport s) {
        Store store = server.store;
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("title", s.title);
        o.addProperty("image_url", server.baseUrl + Images.PREFIX + "sports/" + s.id + ".png");
        o.addProperty("dark_image_url", server.baseUrl + Images.PREFIX + "sports/" + s.id + "-dark.png");
        java.util.Set<Long> playing = new java.util.HashSet<>();
        int boards = 0, games = 0;
        for (Store.Board b : store.boards.values()) {
            if (b.sportId != s.id) continue;
            boards++;
            games += store.boardGames(b).size();
            for (Store.Player p : store.activePlayers(b)) playing.add(p.userId);
        }
        o.addProperty("player_count", playing.size());
        o.addProperty("game_count", games);
        o.addProperty("tournament_count", boards);
        return o;
    }

    static JsonObject board(ApiServer server, Store.Board b, Store.Session session, Store.User viewer) {
        Store store = server.store;
        JsonObject o = new JsonObject();
        dates(o, b.id, b.createdAt, b.updatedAt);
        o.addProperty("title", b.title);
        o.addProperty("topic", b.topic);
        o.addProperty("place", b.place);
        o.add("sport", sport(server, store.sports.get(b.sportId)));
        o.addProperty("result_mode", b.resultMode);
        o.addProperty("access_mode", b.accessMode);
        o.addProperty("challenge_mode", b.challengeMode);
        o.addProperty("result_update_mode", b.resultUpdateMode);
        o.addProperty("color_hex", store.sports.get(b.sportId).color);
        o.addProperty("game_count", store.boardGames(b).size());
        o.addProperty("player_count", b.ladder.order.size());
        JsonObject extra = new JsonObject();
        extra.addProperty("levels_up", b.levelsUp);
        extra.addProperty("levels_down", b.levelsDown);
        o.add("extra_settings", extra);
        Store.Player mine = store.activePlayer(b, viewer);
        if (mine != null) o.add("player", player(server, mine, viewer));
        List<Store.Invite> invites = store.pendingInvites(b, viewer);
        o.addProperty("invite_id", invites.isEmpty() ? 0 : invites.get(0).id);
        o.add("invites", list(invites, Json::invite));
        o.addProperty("playing", mine != null);
        o.addProperty("code", b.code);
        boolean canEdit = store.canEdit(b, viewer);
        if (canEdit) o.addProperty("password", b.password);
        o.addProperty("no_new_games", b.noNewGames);
        o.addProperty("no_game_actions", b.noGameActions);
        o.addProperty("no_joins", b.noJoins);
        o.addProperty("no_draws", b.noDraws);
        o.addProperty("can_edit", canEdit);
        o.addProperty("can_join", store.canJoin(b, session, viewer));
        o.addProperty("password_present", b.password != null && !b.password.isEmpty());
        o.addProperty("can_view", store.canView(b, session, viewer));
        o.addProperty("bg_image_url", server.baseUrl + Images.PREFIX + "tournaments/" + b.id + ".png");
        if (store.mayKnowToken(b, session, viewer)) o.addProperty("token", b.token);
        return o;
    }

    static JsonObject player(ApiServer server, Store.Player p, Store.User viewer) {
        Store store = server.store;
        Store.Board b = store.boards.get(p.boardId);
        JsonObject o = new JsonObject();
        dates(o, p.id, p.createdAt, p.updatedAt);
        o.add("user", user(server, store.users.get(p.userId), viewer));
        int position = b.ladder.position(p.id);
        int[] s = b.ladder.stats(p.id);
        o.addProperty("position", position);
        o.addProperty("wins", s[0]);
        o.addProperty("loses", s[1]);
        o.addProperty("draws", s[2]);
        o.addProperty("highest_position", s[3]);
        o.addProperty("highest_rating", String.valueOf(s[3] == 0 ? 0 : Ladder.level(s[3])));
        Store.Game open = store.openGame(p);
        o.addProperty("pending_game_id", open == null ? 0 : open.id);
        o.addProperty("can_be_challenged", BoardApi.challengeRefusal(store, b, viewer, p, false) == null);
        return o;
    }

    static JsonObject invite(Store.Invite i) {
        JsonObject o = new JsonObject();
        dates(o, i.id, i.createdAt, i.updatedAt);
        o.addProperty("tournament_id", i.boardId);
        o.addProperty("sender_id", i.senderId);
        o.addProperty("receiver_id", i.receiverId);
        o.addProperty("status", i.status);
        return o;
    }

    static JsonObject game(ApiServer server, Store.Game g, Store.Session session, Store.User viewer) {
        Store store = server.store;
        Store.Board b = store.boards.get(g.boardId);
        JsonObject o = new JsonObject();
        dates(o, g.id, g.createdAt, g.updatedAt);
        o.add("tournament", board(server, b, session, viewer));
        o.addProperty("tournament_id", g.boardId);
        o.add("attacker", player(server, store.players.get(g.attackerId), viewer));
        o.add("defender", player(server, store.players.get(g.defenderId), viewer));
        o.addProperty("status_text", GameApi.statusText(store, g));
        o.add("allowed_messages", list(GameApi.allowed(store, g, viewer), t -> new com.google.gson.JsonPrimitive(t)));
        String motivator = GameApi.resultMotivator(store, g);
        if (motivator != null) o.add("motivator", motivator(motivator));
        o.add("initial_player_stats", stats(g.initialAttacker, g.initialDefender));
        int[] now = {b.ladder.position(g.attackerId), b.ladder.position(g.defenderId)};
        int[] before = g.accounted != null && b.ladder.before.containsKey(g.id) ? b.ladder.before.get(g.id) : now;
        int[] after = g.accounted != null && b.ladder.after.containsKey(g.id) ? b.ladder.after.get(g.id) : now;
        o.add("before_player_stats", stats(before[0], before[1]));
        o.add("after_player_stats", stats(after[0], after[1]));
        JsonObject result = new JsonObject();
        result.addProperty("entered", g.entered);
        result.addProperty("accounted", g.accounted);
        result.addProperty("by_user_id", g.resultBy);
        result.addProperty("status", g.resultStatus);
        o.add("result", result);
        JsonObject challenge = new JsonObject();
        challenge.addProperty("status", g.challenge);
        o.add("challenge", challenge);
        JsonObject placetime = new JsonObject();
        placetime.addProperty("place", g.place);
        placetime.addProperty("start_time", date(g.startTime));
        placetime.addProperty("by_user_id", g.placetimeBy);
        placetime.addProperty("status", g.placetimeStatus);
        o.add("placetime", placetime);
        JsonObject stage = new JsonObject();
        stage.addProperty("status", g.stage);
        o.add("stage", stage);
        return o;
    }

    static JsonObject motivator(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        return o;
    }

    private static JsonObject stats(int attacker, int defender) {
        JsonObject a = new JsonObject();
        a.addProperty("position", attacker);
        JsonObject d = new JsonObject();
        d.addProperty("position", defender);
        JsonObject o = new JsonObject();
        o.add("attacker", a);
        o.add("defender", d);
        return o;
    }

    static JsonObject message(Store.Message m) {
        JsonObject o = new JsonObject();
        dates(o, m.id, m.createdAt, null);
        o.addProperty("game_id", m.gameId);
        o.addProperty("sender_id", m.senderId);
        o.addProperty("type", m.type);
        o.addProperty("text", m.text);
        o.addProperty("action_text", m.actionText);
        o.addProperty("sent_at", date(m.sentAt));
        o.addProperty("delivered_at", date(m.deliveredAt));
        o.addProperty("seen_at", date(m.seenAt));
        o.addProperty("status", m.status);
        return o;
    }

    static JsonObject notification(Store.Notification n) {
        JsonObject o = new JsonObject();
        dates(o, n.id, n.createdAt, null);
        o.addProperty("type", n.type);
        o.addProperty("text", n.text);
        o.addProperty("url", n.url);
        if (n.boardId != null) o.addProperty("tournament_id", n.boardId);
        o.addProperty("delivered_at", date(n.deliveredAt));
        return o;
    }
}
