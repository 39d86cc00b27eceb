/*
 * Stand-in for the app's own backend (not available here): games and their messages. A game starts with a challenge
 * or a result (POST /tournaments/{id}/games); every message (set_challenge ... unmark_conflict, text) moves its
 * stage, challenge, place/time and result states as the app's GameUtils reads them, and allowed_messages tells each
 * user what he may send next. Counted results change the ladder (see Ladder) by the board's result modes:
 *  - result_mode present: a player's result counts when entered; accepted: when the opponent (or the organiser)
 *    accepts it. The organiser's own entry in a game he does not play counts at once.
 *  - challenge_mode forced_blank: no challenges, games start with a result; blank: results without a challenge
 *    allowed; present: a result needs a challenge first; accepted: it needs the challenge accepted (the defender
 *    accepting the place and time accepts the challenge).
 *  - result_update_mode for changing a counted result: full_recalc re-folds the ladder with the new result in
 *    place; simple_recalc corrects the counts and reorders the two players at their current positions; no_recalc
 *    corrects the counts only.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Serves a game's routes from the shared Store, which holds its maps of games, messages, players
 * and boards, and every change goes through post(). post() first checks the type against
 * allowed(), which works out who may send what from the game's stage, challenge, place/time,
 * result and conflict fields and the board's modes. It then rejects a body whose copied status
 * fields no longer match the game (409) and applies the state change. When a result comes to count
 * or is corrected, a Ladder event goes into the board history (or, under full_recalc, is rewritten
 * in place) and store.refold(b) recomputes the ladder. It then stores the message, pushes it and
 * adds a generated action text. create() posts the supplied messages in order, and if any is
 * refused it removes the game, its messages and its history events and refolds again. Reading a
 * game's messages as one of its players marks the other side's unseen messages as seen.
 */
final class GameApi {
    static final List<String> TYPES = Arrays.asList("text", "set_challenge", "set_placetime", "accept_placetime",
            "set_result", "accept_result", "delete_result", "abort", "reopen", "mark_conflict", "unmark_conflict");
    private static final List<String> RESULTS = Arrays.asList("attacker_won", "defender_won", "draw");

    private GameApi() {
    }

    static void register(ApiServer s) {
        Store store = s.store;
        s.route("GET", "/games/{game_id}", r -> gameResponse(s, r, viewableGame(r)));
        s.route("GET", "/games/{game_id}/messages", r -> {
            Store.Game g = viewableGame(r);
            Store.User me = r.user();
            List<Store.Message> list = new ArrayList<>();
            for (Long id : g.messageIds) {
                Store.Message m = store.messages.get(id);
                if (me != null && m.senderId != me.id && isPlayer(store, g, me) && m.seenAt == null) {
                    m.seenAt = Store.now();
                    if (m.deliveredAt == null) m.deliveredAt = m.seenAt;
                    m.status = "seen";
                }
                list.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("messages", Json.list(list, Json::message));
            return o;
        });
        s.route("POST", "/games/{game_id}/messages", r -> {
            Store.Game g = viewableGame(r);
            Store.User me = r.requireUser();
            String type = type(r.body);
            Store.Message m = post(s, g, me, type, r.body);
            JsonObject o = gameResponse(s, r, g);
            o.add("message", Json.message(m));
            String motivator = messageMotivator(store, g, type);
            if (motivator != null) o.add("motivator", Json.motivator(motivator));
            return o;
        });
        s.route("POST", "/tournaments/{board_id}/games", r -> gameResponse(s, r, create(s, r)));
        s.route("GET", "/tournaments/{board_id}/games", r -> {
            Store.Board b = BoardApi.viewableBoard(r);
            return games(s, r, store.boardGames(b));
        });
        s.route("GET", "/users/{user_id}/games", r -> {
            long userId = r.id("user_id");
            if (!store.users.containsKey(userId)) throw ApiError.notFound("User");
            List<Store.Game> list = new ArrayList<>();
            for (Store.Game g : store.games.values()) {
                Store.Board b = store.boards.get(g.boardId);
                if (!store.canView(b, r.session, r.user())) continue;
                if (store.players.get(g.attackerId).userId == userId || store.players.get(g.defenderId).userId == userId) list.add(g);
            }
            return games(s, r, list);
        });
        s.route("PUT", "/messages/{message_id}/delivered", r -> {
            Store.Message m = store.messages.get(r.id("message_id"));
            if (m == null) throw ApiError.notFound("Message");
            Store.User me = r.requireUser();
            Store.Game g = store.games.get(m.gameId);
            if (!isPlayer(store, g, me) || m.senderId == me.id) throw ApiError.notAuthorized("This message was not sent to you.");
            if (m.deliveredAt == null) {
                m.deliveredAt = Store.now();
                if ("sent".equals(m.status)) m.status = "delivered";
            }
            return new JsonObject();
        });
    }

    // --- creating games and posting messages ----------------------------------------------------------------------

    /**
     * A game between the sender's player (or attacker_id, for the organiser) and defender_id, started by its messages:
     * the first must be set_challenge or set_result. If a message is refused the game is not created.
     */
    private static Store.Game create(ApiServer s, ApiServer.Request r) {
        Store store = s.store;
        Store.User me = r.requireUser();
        Store.Board b = BoardApi.viewableBoard(r);
        boolean organiser = store.canEdit(b, me);
        JsonElement messages = r.body.get("messages");
        if (messages == null || !messages.isJsonArray() || messages.getAsJsonArray().size() == 0) {
            throw ApiError.invalid("A game needs its first message (set_challenge or set_result).");
        }
        JsonArray bodies = messages.getAsJsonArray();
        for (JsonElement body : bodies) if (!body.isJsonObject()) throw ApiError.invalid("Each message must be a JSON object.");
        String first = type(bodies.get(0).getAsJsonObject());
        if (!"set_challenge".equals(first) && !"set_result".equals(first)) {
            throw ApiError.semantic("A game starts with set_challenge or set_result.");
        }
        Long attackerId = Json.number(r.body, "attacker_id");
        Store.Player attacker;
        if (attackerId != null && attackerId != 0) {
            attacker = store.players.get(attackerId);
            if (attacker == null || attacker.boardId != b.id || attacker.left) throw ApiError.notFound("Attacker");
            if (attacker.userId != me.id && !organiser) throw ApiError.notAuthorized("Only the organiser starts games for others.");
        } else {
            attacker = store.activePlayer(b, me);
            if (attacker == null) throw ApiError.semantic("Join the board first.");
        }
        Long defenderId = Json.number(r.body, "defender_id");
        Store.Player defender = defenderId == null ? null : store.players.get(defenderId);
        if (defender == null || defender.boardId != b.id) throw ApiError.notFound("Defender");
        Store.User attackerUser = store.users.get(attacker.userId);
        String refusal = BoardApi.challengeRefusal(store, b, attackerUser, defender, organiser);
        if (refusal != null) throw ApiError.semantic(refusal);

        Store.Game g = new Store.Game();
        g.id = store.nextId("game");
        g.boardId = b.id;
        g.attackerId = attacker.id;
        g.defenderId = defender.id;
        g.createdAt = Store.now();
        g.updatedAt = g.createdAt;
        g.initialAttacker = b.ladder.position(attacker.id);
        g.initialDefender = b.ladder.position(defender.id);
        store.games.put(g.id, g);
        try {
            for (JsonElement body : bodies) {
                JsonObject o = body.getAsJsonObject();
                post(s, g, me, type(o), o);
            }
        } catch (ApiError e) {
            store.games.remove(g.id);
            for (Long id : g.messageIds) store.messages.remove(id);
            b.history.removeIf(ev -> ev.gameId == g.id);
            store.refold(b);
            throw e;
        }
        b.updatedAt = g.updatedAt;
        return g;
    }

    private static String type(JsonObject body) {
        String type = Json.string(body, "type");
        if (type == null || !TYPES.contains(type)) throw ApiError.invalid("type must be one of " + TYPES + ".");
        return type;
    }

    /** Checks that the sender may send this message now and that the game is as he saw it, then applies it. */
    static Store.Message post(ApiServer s, Store.Game g, Store.User u, String type, JsonObject body) {
        Store store = s.store;
        Store.Board b = store.boards.get(g.boardId);
        if (!allowed(store, g, u).contains(type)) throw ApiError.semantic("'" + type + "' is not possible in this game now.");
        checkSnapshot(g, body);
        String text = Json.string(body, "text");
        text = text == null || text.trim().isEmpty() ? null : text.trim();
        if ("text".equals(type) && text == null) throw ApiError.invalid("The message has no text.");
        boolean player = isPlayer(store, g, u);
        boolean organiser = store.canEdit(b, u);
        switch (type) {
            case "set_challenge":
                placetime(g, u, body, false);
                g.challenge = "present";
                break;
            case "set_placetime":
                placetime(g, u, body, true);
                break;
            case "accept_placetime":
                g.placetimeStatus = "accepted";
                if ("present".equals(g.challenge)) g.challenge = "accepted";
                break;
            case "set_result": {
                String result = Json.string(Json.object(body, "result"), "entered");
                if (result == null || !RESULTS.contains(result)) throw ApiError.invalid("result.entered must be one of " + RESULTS + ".");
                if (b.noDraws && "draw".equals(result)) throw ApiError.invalid("This board allows no draws.");
                boolean countsNow = "present".equals(b.resultMode) || (organiser && !player);
                String old = g.accounted;
                g.entered = result;
                g.resultBy = u.id;
                g.resultStatus = "present";
                if (old != null) {
                    g.accounted = countsNow ? result : null;
                    correct(store, b, g, old, g.accounted);
                } else if (countsNow) {
                    account(store, b, g);
                }
                if (organiser && !player && g.accounted != null) g.resultStatus = "accepted";
                break;
            }
            case "accept_result":
                if (g.accounted == null) account(store, b, g);
                g.resultStatus = "accepted";
                break;
            case "delete_result": {
                String old = g.accounted;
                g.entered = null;
                g.accounted = null;
                g.resultBy = 0;
                g.resultStatus = "blank";
                g.conflict = false;
                if (old != null) correct(store, b, g, old, null);
                break;
            }
            case "abort":
                g.stage = "aborted";
                break;
            case "reopen":
                for (long id : new long[]{g.attackerId, g.defenderId}) {
                    Store.Player p = store.players.get(id);
                    if (p.left) throw ApiError.semantic(name(store, p.userId) + " left the board.");
                    if (store.openGame(p) != null) throw ApiError.semantic(name(store, p.userId) + " has another open game.");
                }
                g.stage = "open";
                break;
            case "mark_conflict":
                g.conflict = true;
                g.conflictBy = u.id;
                break;
            case "unmark_conflict":
                g.conflict = false;
                break;
        }
        Store.Message m = new Store.Message();
        m.id = store.nextId("message");
        m.gameId = g.id;
        m.senderId = u.id;
        m.type = type;
        m.text = text;
        m.actionText = actionText(store, g, u, type);
        m.createdAt = Store.now();
        m.sentAt = m.createdAt;
        store.messages.put(m.id, m);
        g.messageIds.add(m.id);
        g.updatedAt = m.createdAt;
        Pushes.message(s, g, m);
        return m;
    }

    private static void placetime(Store.Game g, Store.User u, JsonObject body, boolean required) {
        JsonObject pt = Json.object(body, "placetime");
        String place = Json.string(pt, "place");
        java.util.Date start = Json.parseDate(pt == null ? null : pt.get("start_time"));
        if (place != null && place.trim().isEmpty()) place = null;
        if (place == null && start == null) {
            if (required) throw ApiError.invalid("placetime needs a place or a start_time.");
            return;
        }
        if (place != null) g.place = place.trim();
        if (start != null) g.startTime = start;
        g.placetimeBy = u.id;
        g.placetimeStatus = "present";
    }

    /** The state fields a MessageBody copies from the game the sender saw must still hold. */
    private static void checkSnapshot(Store.Game g, JsonObject body) {
        if (differs(body, "game_status", g.stage) || differs(body, "game_challenge_status", g.challenge)
                || differs(body, "game_placetime_status", g.placetimeStatus) || differs(body, "game_result_status", g.resultStatus)
                || differs(body, "game_result_accounted", g.accounted)) {
            throw new ApiError(409, "semantic", "The game has changed meanwhile; reload it and try again.");
        }
    }

    private static boolean differs(JsonObject body, String name, String actual) {
        String seen = Json.string(body, name);
        return seen != null && !seen.equals(actual);
    }

    private static void account(Store store, Store.Board b, Store.Game g) {
        g.accounted = g.entered;
        b.history.add(Ladder.Event.result(g.id, g.accounted));
        store.refold(b);
    }

    private static void correct(Store store, Store.Board b, Store.Game g, String from, String to) {
        if (Objects.equals(from, to)) return;
        if ("full_recalc".equals(b.resultUpdateMode)) Ladder.rewrite(b, g.id, to);
        else b.history.add(Ladder.Event.correct(g.id, from, to, b.resultUpdateMode));
        store.refold(b);
    }

    // --- what a user may send ---------------------------------------------------------------------------------------

    /** Whether the user plays in this game and is still on the board. */
    static boolean isPlayer(Store store, Store.Game g, Store.User u) {
        if (u == null) return false;
        for (long id : new long[]{g.attackerId, g.defenderId}) {
            Store.Player p = store.players.get(id);
            if (p.userId == u.id && !p.left) return true;
        }
        return false;
    }

    /** The message types this user may send in the game now (the game's allowed_messages for him). */
    static List<String> allowed(Store store, Store.Game g, Store.User u) {
        List<String> out = new ArrayList<>();
        Store.Board b = store.boards.get(g.boardId);
        if (u == null) return out;
        boolean player = isPlayer(store, g, u);
        boolean attacker = player && store.players.get(g.attackerId).userId == u.id;
        boolean organiser = store.canEdit(b, u);
        if (!player && !organiser) return out;
        out.add("text");
        if ("aborted".equals(g.stage)) {
            if (organiser) out.add("reopen");
            return out;
        }
        boolean counted = g.accounted != null, entered = g.entered != null;
        if (!entered && !"forced_blank".equals(b.challengeMode)) {
            if (attacker && "blank".equals(g.challenge)) out.add("set_challenge");
            out.add("set_placetime");
            if ("present".equals(g.placetimeStatus) && player && g.placetimeBy != u.id) out.add("accept_placetime");
        }
        if (entered || organiser || challengeMet(b, g)) out.add("set_result");
        if (entered && !g.conflict && g.resultBy != u.id && (player || organiser) && (!counted || "present".equals(g.resultStatus))) {
            out.add("accept_result");
        }
        if (entered && (organiser || (!counted && g.resultBy == u.id))) out.add("delete_result");
        if (!counted && (organiser || (player && !b.noGameActions))) out.add("abort");
        if (entered && player && !g.conflict && g.resultBy != u.id) out.add("mark_conflict");
        if (g.conflict && (organiser || g.conflictBy == u.id)) out.add("unmark_conflict");
        return out;
    }

    private static boolean challengeMet(Store.Board b, Store.Game g) {
        switch (b.challengeMode) {
            case "present":
                return !"blank".equals(g.challenge);
            case "accepted":
                return "accepted".equals(g.challenge);
            default:
                return true;
        }
    }

    // --- texts derived from the game ----------------------------------------------------------------------------

    static String name(Store store, long userId) {
        Store.User u = store.users.get(userId);
        return u == null ? "?" : u.name();
    }

    private static String attackerName(Store store, Store.Game g) {
        return name(store, store.players.get(g.attackerId).userId);
    }

    private static String defenderName(Store store, Store.Game g) {
        return name(store, store.players.get(g.defenderId).userId);
    }

    static String placetimeText(Store.Game g) {
        SimpleDateFormat f = new SimpleDateFormat("EEE d MMM yyyy, HH:mm 'UTC'", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        String when = g.startTime == null ? null : f.format(g.startTime);
        if (g.place == null) return when;
        return when == null ? g.place : g.place + ", " + when;
    }

    private static String resultText(Store store, Store.Game g, String result) {
        if ("attacker_won".equals(result)) return attackerName(store, g) + " won";
        if ("defender_won".equals(result)) return defenderName(store, g) + " won";
        return "draw";
    }

    private static String actionText(Store store, Store.Game g, Store.User u, String type) {
        String who = u.name();
        switch (type) {
            case "set_challenge":
                return who + " challenged " + defenderName(store, g) + (g.placetimeBy == u.id ? " (" + placetimeText(g) + ")" : "");
            case "set_placetime":
                return who + " proposed " + placetimeText(g);
            case "accept_placetime":
                return who + " accepted " + placetimeText(g);
            case "set_result":
                return who + " entered the result: " + resultText(store, g, g.entered);
            case "accept_result":
                return who + " confirmed the result: " + resultText(store, g, g.accounted);
            case "delete_result":
                return who + " deleted the result";
            case "abort":
                if (store.players.get(g.attackerId).userId == u.id) return who + " cancelled the challenge";
                if (store.players.get(g.defenderId).userId == u.id) return who + " rejected the challenge";
                return who + " cancelled the game";
            case "reopen":
                return who + " reopened the game";
            case "mark_conflict":
                return who + " disputes the result";
            case "unmark_conflict":
                return who + " closed the dispute";
            default:
                return null;
        }
    }

    static String statusText(Store store, Store.Game g) {
        if ("aborted".equals(g.stage)) return "Cancelled";
        if (g.conflict) return "Result disputed";
        if (g.accounted != null) {
            String result = "draw".equals(g.accounted) ? "Draw" : resultText(store, g, g.accounted);
            return "accepted".equals(g.resultStatus) ? result + ", confirmed" : result;
        }
        if (g.entered != null) return "Result entered by " + name(store, g.resultBy) + ", waiting for confirmation";
        if ("accepted".equals(g.placetimeStatus)) return "Game on: " + placetimeText(g);
        if ("present".equals(g.placetimeStatus)) {
            boolean byAttacker = store.players.get(g.attackerId).userId == g.placetimeBy;
            return "Waiting for " + (byAttacker ? defenderName(store, g) : attackerName(store, g)) + " to accept " + placetimeText(g);
        }
        if (!"blank".equals(g.challenge)) return attackerName(store, g) + " challenged " + defenderName(store, g);
        return "Open";
    }

    /** What a counted result did on the ladder (the game's motivator); null while no result counts. */
    static String resultMotivator(Store store, Store.Game g) {
        Store.Board b = store.boards.get(g.boardId);
        int[] before = b.ladder.before.get(g.id), after = b.ladder.after.get(g.id);
        if (g.accounted == null || before == null || after == null) return null;
        String a = attackerName(store, g), d = defenderName(store, g);
        if ("draw".equals(g.accounted)) {
            return Arrays.equals(before, after)
                    ? "A draw on " + b.title + ": " + a + " stays at #" + after[0] + ", " + d + " at #" + after[1] + "."
                    : "A draw on " + b.title + ": " + a + " is now #" + after[0] + ", " + d + " #" + after[1] + ".";
        }
        boolean attackerWon = "attacker_won".equals(g.accounted);
        String winner = attackerWon ? a : d, loser = attackerWon ? d : a;
        int w = attackerWon ? 0 : 1, l = 1 - w;
        if (after[w] < before[w]) {
            return winner + " climbs from #" + before[w] + " to #" + after[w] + " on " + b.title + "; " + loser
                    + " moves down to #" + after[l] + ".";
        }
        if (before[w] < before[l] && Arrays.equals(before, after)) {
            return winner + " defends #" + after[w] + " on " + b.title + " against " + loser + ".";
        }
        return winner + " beats " + loser + " on " + b.title + "; " + winner + " is #" + after[w] + ", " + loser + " #" + after[l] + ".";
    }

    /** The motivator a posted message earns, from the game as it is now; null for messages that earn none. */
    private static String messageMotivator(Store store, Store.Game g, String type) {
        Store.Board b = store.boards.get(g.boardId);
        String a = attackerName(store, g), d = defenderName(store, g);
        int pa = b.ladder.position(g.attackerId), pd = b.ladder.position(g.defenderId);
        switch (type) {
            case "set_challenge":
                return a + " (#" + pa + ") challenges " + d + " (#" + pd + ") on " + b.title + ": "
                        + (pa > pd ? "a win takes " + a + " up to #" + pd + "." : d + " takes #" + pa + " with a win.");
            case "accept_placetime":
                return "It is on: " + a + " against " + d + ", " + placetimeText(g) + ".";
            case "set_result":
            case "accept_result":
                if (g.accounted != null) return resultMotivator(store, g);
                boolean byAttacker = store.players.get(g.attackerId).userId == g.resultBy;
                return "The result counts once " + (byAttacker ? d : a) + " confirms it.";
            default:
                return null;
        }
    }

    // --- responses ----------------------------------------------------------------------------------------------

    private static Store.Game viewableGame(ApiServer.Request r) {
        Store.Game g = r.store.games.get(r.id("game_id"));
        if (g == null) throw ApiError.notFound("Game");
        if (!r.store.canView(r.store.boards.get(g.boardId), r.session, r.user())) throw ApiError.notAuthorized("This board is private.");
        return g;
    }

    /** The game, also side-loaded in games (the app reads games[0] after a result), with its board and players. */
    private static JsonObject gameResponse(ApiServer s, ApiServer.Request r, Store.Game g) {
        Store store = s.store;
        JsonObject game = Json.game(s, g, r.session, r.user());
        JsonArray games = new JsonArray();
        games.add(game);
        JsonObject o = new JsonObject();
        o.add("game", game);
        o.add("games", games);
        o.add("tournaments", Json.list(List.of(store.boards.get(g.boardId)), b -> Json.board(s, b, r.session, r.user())));
        o.add("players", Json.list(List.of(store.players.get(g.attackerId), store.players.get(g.defenderId)),
                p -> Json.player(s, p, r.user())));
        return o;
    }

    /** Open games first, then the most recently changed. */
    private static JsonObject games(ApiServer s, ApiServer.Request r, List<Store.Game> list) {
        list.sort(Comparator.comparing((Store.Game g) -> g.completed()).thenComparing(g -> g.updatedAt, Comparator.reverseOrder()));
        JsonObject o = new JsonObject();
        o.add("games", Json.list(list, g -> Json.game(s, g, r.session, r.user())));
        return o;
    }
}
