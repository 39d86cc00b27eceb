/*
 * Stand-in for the app's own backend (not available here): sports, and boards (called tournaments on the wire) with their
 * access modes (public / limited / private), passwords and tokens, listing / search / filters, players (join, leave,
 * organiser moves, the pyramid challenge range) and board invites.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class BoardApi {
    private static final List<String> ACCESS_MODES = Arrays.asList("public", "limited", "private");
    private static final List<String> CHALLENGE_MODES = Arrays.asList("forced_blank", "blank", "present", "accepted");
    private static final List<String> RESULT_MODES = Arrays.asList("present", "accepted");
    private static final List<String> RESULT_UPDATE_MODES = Arrays.asList("full_recalc", "simple_recalc", "no_recalc");

    private BoardApi() {
    }

    static void register(ApiServer s) {
        Store store = s.store;
        s.route("GET", "/sports", r -> {
            JsonObject o = new JsonObject();
            o.add("sports", Json.list(store.sports.values(), sport -> Json.sport(s, sport)));
            return o;
        });
        s.route("GET", "/tournaments", r -> list(s, r));
        s.route("POST", "/tournaments", r -> {
            Store.User me = r.requireUser();
            Store.Board b = new Store.Board();
            apply(store, b, r);
            b.id = store.nextId("board");
            b.createdAt = b.updatedAt;
            b.ownerId = me.id;
            b.token = Store.randomCode(16);
            store.boards.put(b.id, b);
            // The organiser plays on his new board.
            join(s, r, b, me);
            return boardResponse(s, r, b);
        });
        s.route("GET", "/tournaments/{board_id}", r -> {
            Store.Board b = board(r);
            store.unlockWithToken(b, r.session, r.query("token"));
            return boardResponse(s, r, b);
        });
        s.route("PUT", "/tournaments/{board_id}", r -> {
            Store.Board b = board(r);
            if (!store.canEdit(b, r.requireUser())) throw ApiError.notAuthorized("Only the organiser can change this board.");
            apply(store, b, r);
            return boardResponse(s, r, b);
        });
        s.route("POST", "/tournaments/{board_id}/tournament_password", r -> {
            Store.Board b = board(r);
            String value = r.string("value");
            if (b.password != null && !b.password.isEmpty() && (value == null || !b.password.equals(value.trim()))) {
                throw ApiError.notAuthorized("Wrong password.");
            }
            r.session.unlockedBoards.add(b.id);
            JsonObject o = new JsonObject();
            o.add("tournaments", Json.list(List.of(b), x -> Json.board(s, x, r.session, r.user())));
            return o;
        });
        s.route("GET", "/tournaments/{board_id}/players", r -> {
            Store.Board b = viewableBoard(r);
            JsonObject o = new JsonObject();
            o.add("players", Json.list(store.activePlayers(b), p -> Json.player(s, p, r.user())));
            o.add("tournaments", Json.list(List.of(b), x -> Json.board(s, x, r.session, r.user())));
            return o;
        });
        s.route("POST", "/tournaments/{board_id}/players", r -> {
            Store.Board b = board(r);
            Store.User me = r.requireUser();
            store.unlockWithToken(b, r.session, r.query("token"));
            if (store.activePlayer(b, me) != null) throw ApiError.semantic("You already play on this board.");
            if (b.noJoins && !store.canEdit(b, me)) throw ApiError.semantic("This board takes no new players.");
            if (!store.canJoin(b, r.session, me)) throw ApiError.notAuthorized("This board needs its password, its link or an invitation.");
            Store.Player p = join(s, r, b, me);
            JsonObject o = new JsonObject();
            o.add("players", Json.list(List.of(p), x -> Json.player(s, x, me)));
            o.add("tournaments", Json.list(List.of(b), x -> Json.board(s, x, r.session, me)));
            return o;
        });
        s.route("POST", "/tournaments/{board_id}/tournament_invites", r -> {
            Store.Board b = board(r);
            Store.User me = r.requireUser();
            if (store.activePlayer(b, me) == null && !store.canEdit(b, me)) {
                throw ApiError.notAuthorized("Only players and the organiser can invite to this board.");
            }
            Long receiverId = Json.number(r.body, "receiver_id");
            Store.User receiver = receiverId == null ? null : store.users.get(receiverId);
            if (receiver == null) throw ApiError.notFound("User");
            if (store.activePlayer(b, receiver) != null) throw ApiError.semantic(receiver.name() + " already plays on this board.");
            Store.Invite i = createInvite(s, r, b, me, receiver);
            JsonObject o = new JsonObject();
            o.add("tournament_invite", Json.invite(i));
            o.add("tournaments", Json.list(List.of(b), x -> Json.board(s, x, r.session, me)));
            return o;
        });
        s.route("GET", "/users/{user_id}/tournaments", r -> {
            long userId = r.id("user_id");
            if (!store.users.containsKey(userId)) throw ApiError.notFound("User");
            List<Store.Board> list = new ArrayList<>();
            for (Store.Board b : store.boards.values()) {
                if (!store.canView(b, r.session, r.user())) continue;
                if (b.ownerId == userId || store.activePlayer(b, store.users.get(userId)) != null) list.add(0, b);
            }
            return boards(s, r, list);
        });
        s.route("GET", "/players/{player_id}", r -> {
            Store.Player p = player(r);
            Store.Board b = store.boards.get(p.boardId);
            if (!store.canView(b, r.session, r.user())) throw ApiError.notAuthorized("This board is private.");
            return playerResponse(s, r, p, false);
        });
        s.route("PUT", "/players/{player_id}", r -> {
            Store.Player p = player(r);
            Store.Board b = store.boards.get(p.boardId);
            if (!store.canEdit(b, r.requireUser())) throw ApiError.notAuthorized("Only the organiser can move players.");
            if (p.left) throw ApiError.semantic("This player left the board.");
            Long position = Json.number(r.body, "position");
            if (position == null) throw ApiError.invalid("position is needed.");
            b.history.add(Ladder.Event.move(p.id, (int) Math.max(1, Math.min(b.ladder.order.size(), position))));
            store.refold(b);
            p.updatedAt = Store.now();
            b.updatedAt = p.updatedAt;
            return playerResponse(s, r, p, true);
        });
        s.route("DELETE", "/players/{player_id}", r -> {
            Store.Player p = player(r);
            Store.Board b = store.boards.get(p.boardId);
            Store.User me = r.requireUser();
            if (p.userId != me.id && !store.canEdit(b, me)) throw ApiError.notAuthorized("You can only take yourself off a board.");
            if (p.left) throw ApiError.semantic("This player left the board already.");
            leave(store, p);
            JsonObject o = new JsonObject();
            o.add("tournaments", Json.list(List.of(b), x -> Json.board(s, x, r.session, me)));
            return o;
        });
    }

    // --- boards -------------------------------------------------------------------------------------------------

    /** All filters combine: code (with token), sport_ids, user_ids[], query. Private boards show only to who may see them. */
    private static JsonObject list(ApiServer s, ApiServer.Request r) {
        Store store = s.store;
        String code = r.query("code");
        String query = r.query("query");
        List<String> sportIds = r.queryAll("sport_ids");
        List<String> userIds = r.queryAll("user_ids[]");
        List<Store.Board> list = new ArrayList<>();
        for (Store.Board b : store.boards.values()) {
            if (code != null) {
                if (!code.trim().equalsIgnoreCase(b.code)) continue;
                store.unlockWithToken(b, r.session, r.query("token"));
            } else if (!store.canView(b, r.session, r.user())) {
                continue;
            }
            if (!sportIds.isEmpty() && !sportIds.contains(String.valueOf(b.sportId))) continue;
            if (!userIds.isEmpty() && !playsAny(store, b, userIds)) continue;
            if (query != null && !matches(store, b, query)) continue;
            list.add(0, b);
        }
        return boards(s, r, list);
    }

    private static boolean playsAny(Store store, Store.Board b, List<String> userIds) {
        for (Store.Player p : store.activePlayers(b)) if (userIds.contains(String.valueOf(p.userId))) return true;
        return false;
    }

    private static boolean matches(Store store, Store.Board b, String query) {
        String text = String.join(" ", b.title, String.valueOf(b.topic), String.valueOf(b.place), b.code,
                store.sports.get(b.sportId).title).toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) if (!text.contains(word)) return false;
        return true;
    }

    /** Takes the board settings from a BoardBody (create and update send the whole body). */
    private static void apply(Store store, Store.Board b, ApiServer.Request r) {
        String title = r.string("title");
        if (title == null || title.trim().isEmpty()) throw ApiError.invalid("The board needs a title.");
        Long sportId = Json.number(r.body, "sport_id");
        if (sportId == null || !store.sports.containsKey(sportId)) throw ApiError.invalid("Unknown sport.");
        String access = choice(r, "access_mode", ACCESS_MODES, "public");
        String password = r.string("password");
        password = password == null || password.trim().isEmpty() || "public".equals(access) ? null : password.trim();
        if (!"public".equals(access) && password == null) throw ApiError.invalid("A limited or private board needs a password.");
        String code = r.string("code");
        code = code == null || code.trim().isEmpty() ? null : code.trim();
        if (code != null && !code.matches("[A-Za-z0-9_-]+")) throw ApiError.invalid("The code may hold letters, digits, - and _ only.");
        if (code != null && boardByCode(store, code, b) != null) throw ApiError.invalid("The code " + code + " is taken.");
        JsonObject extra = Json.object(r.body, "extra_settings");
        Integer up = level(Json.number(extra, "levels_up")), down = level(Json.number(extra, "levels_down"));

        b.title = title.trim();
        b.topic = r.string("topic");
        b.place = r.string("place");
        b.sportId = sportId;
        b.accessMode = access;
        b.password = password;
        b.challengeMode = choice(r, "challenge_mode", CHALLENGE_MODES, "blank");
        b.resultMode = choice(r, "result_mode", RESULT_MODES, "present");
        b.resultUpdateMode = choice(r, "result_update_mode", RESULT_UPDATE_MODES, "simple_recalc");
        b.levelsUp = up;
        b.levelsDown = down;
        b.noDraws = Json.bool(r.body, "no_draws");
        b.noJoins = Json.bool(r.body, "no_joins");
        b.noNewGames = Json.bool(r.body, "no_new_games");
        b.noGameActions = Json.bool(r.body, "no_game_actions");
        b.metadata = Json.object(r.body, "metadata");
        b.code = code != null ? code : b.code != null ? b.code : freeCode(store, b);
        b.updatedAt = Store.now();
    }

    private static String choice(ApiServer.Request r, String name, List<String> allowed, String fallback) {
        String value = r.string(name);
        if (value == null) return fallback;
        if (!allowed.contains(value)) throw ApiError.invalid(name + " must be one of " + allowed + ".");
        return value;
    }

    /** Pyramid levels: -1 = none, 1..254 = that many levels, 255 or absent = unlimited. */
    private static Integer level(Long value) {
        if (value == null) return null;
        if (value < -1 || value > 255) throw ApiError.invalid("Pyramid levels go from -1 to 255.");
        return value.intValue();
    }

    private static Store.Board boardByCode(Store store, String code, Store.Board except) {
        for (Store.Board b : store.boards.values()) {
            if (b != except && code.equalsIgnoreCase(b.code)) return b;
        }
        return null;
    }

    /** A code from the title: "Friday Squash!" gives friday-squash, then friday-squash-2 if that is taken. */
    private static String freeCode(Store store, Store.Board b) {
        String base = b.title.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-+|-+$", "");
        if (base.isEmpty()) base = "board";
        String code = base;
        for (int n = 2; boardByCode(store, code, b) != null; n++) code = base + "-" + n;
        return code;
    }

    private static Store.Board board(ApiServer.Request r) {
        Store.Board b = r.store.boards.get(r.id("board_id"));
        if (b == null) throw ApiError.notFound("Board");
        return b;
    }

    static Store.Board viewableBoard(ApiServer.Request r) {
        Store.Board b = board(r);
        r.store.unlockWithToken(b, r.session, r.query("token"));
        if (!r.store.canView(b, r.session, r.user())) throw ApiError.notAuthorized("This board is private.");
        return b;
    }

    private static JsonObject boardResponse(ApiServer s, ApiServer.Request r, Store.Board b) {
        JsonObject board = Json.board(s, b, r.session, r.user());
        JsonArray side = new JsonArray();
        side.add(board);
        JsonObject o = new JsonObject();
        o.add("tournament", board);
        o.add("tournaments", side);
        return o;
    }

    private static JsonObject boards(ApiServer s, ApiServer.Request r, List<Store.Board> list) {
        JsonObject o = new JsonObject();
        o.add("tournaments", Json.list(list, b -> Json.board(s, b, r.session, r.user())));
        return o;
    }

    // --- players ------------------------------------------------------------------------------------------------

    private static Store.Player player(ApiServer.Request r) {
        Store.Player p = r.store.players.get(r.id("player_id"));
        if (p == null) throw ApiError.notFound("Player");
        return p;
    }

    private static JsonObject playerResponse(ApiServer s, ApiServer.Request r, Store.Player p, boolean allPlayers) {
        Store.Board b = s.store.boards.get(p.boardId);
        JsonObject o = new JsonObject();
        o.add("player", Json.player(s, p, r.user()));
        if (allPlayers) o.add("players", Json.list(s.store.activePlayers(b), x -> Json.player(s, x, r.user())));
        o.add("tournaments", Json.list(List.of(b), x -> Json.board(s, x, r.session, r.user())));
        return o;
    }

    /** The user takes the last position; his pending invitations to the board are used up; the organiser hears of it. */
    private static Store.Player join(ApiServer s, ApiServer.Request r, Store.Board b, Store.User u) {
        Store store = s.store;
        Store.Player p = new Store.Player();
        p.id = store.nextId("player");
        p.boardId = b.id;
        p.userId = u.id;
        p.createdAt = Store.now();
        store.players.put(p.id, p);
        b.history.add(Ladder.Event.join(p.id));
        store.refold(b);
        b.updatedAt = p.createdAt;
        for (Store.Invite i : store.pendingInvites(b, u)) {
            i.status = "accepted";
            i.updatedAt = p.createdAt;
        }
        if (b.ownerId != u.id) {
            Pushes.notify(s, b.ownerId, "player_joined", b.title,
                    u.name() + " joined " + b.title + " at position " + b.ladder.position(p.id) + ".", b, null);
        }
        return p;
    }

    /** The player's open game is aborted and the players below him move up one. */
    static void leave(Store store, Store.Player p) {
        Store.Board b = store.boards.get(p.boardId);
        Store.Game open = store.openGame(p);
        if (open != null) {
            open.stage = "aborted";
            open.updatedAt = Store.now();
        }
        p.left = true;
        p.updatedAt = Store.now();
        b.history.add(Ladder.Event.leave(p.id));
        store.refold(b);
        b.updatedAt = p.updatedAt;
    }

    /**
     * Why this user may not start a game against the player now, or null if he may: he must play on the board, both
     * must be free of open games, the board must take new games, and the player must be within the board's pyramid
     * range (levels_up / levels_down: -1 none, 255 or absent unlimited). The organiser may pass over the last two.
     */
    static String challengeRefusal(Store store, Store.Board b, Store.User u, Store.Player target, boolean organiser) {
        if (u == null) return "Please sign in first.";
        Store.Player me = store.activePlayer(b, u);
        if (me == null) return "Join the board first.";
        if (target.left) return "This player left the board.";
        if (me.id == target.id) return "You cannot play against yourself.";
        if (b.noNewGames && !organiser) return "This board takes no new games.";
        if (store.openGame(me) != null) return "Finish your open game first.";
        if (store.openGame(target) != null) return "This player has an open game.";
        if (organiser) return null;
        int mine = Ladder.level(b.ladder.position(me.id)), theirs = Ladder.level(b.ladder.position(target.id));
        if (theirs < mine && !within(b.levelsUp, mine - theirs)) return "This player is too far up the pyramid.";
        if (theirs > mine && !within(b.levelsDown, theirs - mine)) return "This player is too far down the pyramid.";
        return null;
    }

    private static boolean within(Integer levels, int distance) {
        return levels == null || levels == 255 || (levels >= 0 && distance <= levels);
    }

    // --- invites ------------------------------------------------------------------------------------------------

    /** A pending invitation (reused if one exists) lets the receiver see and join the board; he is notified. */
    static Store.Invite createInvite(ApiServer s, ApiServer.Request r, Store.Board b, Store.User sender, Store.User receiver) {
        Store store = s.store;
        for (Store.Invite i : store.pendingInvites(b, receiver)) return i;
        Store.Invite i = new Store.Invite();
        i.id = store.nextId("invite");
        i.boardId = b.id;
        i.senderId = sender.id;
        i.receiverId = receiver.id;
        i.createdAt = Store.now();
        store.invites.put(i.id, i);
        Pushes.notify(s, receiver.id, "tournament_invite", "Invitation",
                sender.name() + " invites you to " + b.title + ".", b, Pushes.joinAction(s, b));
        return i;
    }
}
