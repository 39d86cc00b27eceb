/*
 * Stand-in for the app's own backend (not available here): its in-memory state. Users, identities, app sessions,
 * devices, sports, boards ("tournaments" on the wire), players, games, game messages, board invites, notifications,
 * access tokens (activation / password change codes) and the push messages the backend would hand to GCM.
 * Nothing is persisted; reset() empties it.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    static final class Session {
        String appToken;
        Long userId;
        Long deviceId;
        /** Boards this app session unlocked with the board password or token. */
        final Set<Long> unlockedBoards = new HashSet<>();
    }

    static final class Identity {
        long id;
        Date createdAt;
        String provider; // email, facebook, google
        String userCode; // e-mail address, or the provider's identity id
    }

    static final class User {
        long id;
        Date createdAt, updatedAt, lastRequestAt;
        String firstName, lastName, email, password;
        boolean invited, activated;
        Long invitedById;
        final List<Identity> identities = new ArrayList<>();
        final JsonObject metadata = new JsonObject();

        Identity identity(String provider) {
            for (Identity i : identities) if (i.provider.equals(provider)) return i;
            return null;
        }

        String name() {
            return lastName == null || lastName.isEmpty() ? firstName : firstName + " " + lastName;
        }
    }

    static final class Device {
        long id;
        Date createdAt, updatedAt;
        String registrationCode, hardwareCode, title, timeZoneCode, langCode, advertisingCode, appVersion;
        JsonObject metadata;
    }

    static final class Sport {
        long id;
        String title, color;
    }

    static final class Board {
        long id, sportId, ownerId;
        Date createdAt, updatedAt;
        String title, topic, place, code, password, token;
        String accessMode = "public", challengeMode = "blank", resultMode = "present", resultUpdateMode = "simple_recalc";
        Integer levelsUp, levelsDown;
        boolean noDraws, noJoins, noNewGames, noGameActions;
        JsonObject metadata;
        /** Everything that moves players on the ladder, in order; the ladder is folded from it. */
        final List<Ladder.Event> history = new ArrayList<>();
        Ladder ladder = new Ladder();
    }

    static final class Player {
        long id, boardId, userId;
        Date createdAt, updatedAt;
        boolean left;
    }

    static final class Game {
        long id, boardId, attackerId, defenderId; // attacker/defender are player ids
        Date createdAt, updatedAt;
        String stage = "open";
        String challenge = "blank";
        String place;
        Date startTime;
        long placetimeBy;
        String placetimeStatus = "blank";
        String entered, accounted;
        long resultBy;
        String resultStatus = "blank";
        boolean conflict;
        long conflictBy;
        int initialAttacker, initialDefender;
        final List<Long> messageIds = new ArrayList<>();

        boolean completed() {
            return accounted != null || "aborted".equals(stage);
        }
    }

    static final class Message {
        long id, gameId, senderId;
        Date createdAt, sentAt, deliveredAt, seenAt;
        String type, text, actionText;
        String status = "sent";
    }

    static final class Invite {
        long id, boardId, senderId, receiverId;
        Date createdAt, updatedAt;
        String status = "pending";
    }

    static final class Notification {
        long id, userId;
        Long boardId;
        Date createdAt, deliveredAt;
        String type, text, url;
    }

    static final class AccessCode {
        String code, type, email;
        long userId;
        Date createdAt;
        boolean used;
    }

    /** Profile a sign-in stand-in reports for an identity id (test hook ApiServer.setIdentity). */
    static final class Profile {
        String firstName, lastName, email;
    }

    /** A push the backend would hand to GCM for one device. */
    static final class Push {
        long userId, deviceId;
        String registrationCode, json;
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String CODE_CHARS = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    final Map<String, Session> sessions = new HashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Device> devices = new LinkedHashMap<>();
    final Map<Long, Sport> sports = new LinkedHashMap<>();
    final Map<Long, Board> boards = new LinkedHashMap<>();
    final Map<Long, Player> players = new LinkedHashMap<>();
    final Map<Long, Game> games = new LinkedHashMap<>();
    final Map<Long, Message> messages = new LinkedHashMap<>();
    final Map<Long, Invite> invites = new LinkedHashMap<>();
    final Map<Long, Notification> notifications = new LinkedHashMap<>();
    final List<AccessCode> accessCodes = new ArrayList<>();
    final Map<String, Profile> profiles = new HashMap<>();
    final List<Push> pushes = new ArrayList<>();
    private final Map<String, Long> lastIds = new HashMap<>();
    String latestAppVersion;
    boolean forceUpdate;

    Store() {
        clear();
    }

    void clear() {
        sessions.clear();
        users.clear();
        devices.clear();
        sports.clear();
        boards.clear();
        players.clear();
        games.clear();
        messages.clear();
        invites.clear();
        notifications.clear();
        accessCodes.clear();
        profiles.clear();
        pushes.clear();
        lastIds.clear();
        latestAppVersion = null;
        forceUpdate = false;
        loadSports();
    }

    long nextId(String kind) {
        long id = lastIds.getOrDefault(kind, 0L) + 1;
        lastIds.put(kind, id);
        return id;
    }

    static String randomCode(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
        return sb.toString();
    }

    static Date now() {
        return new Date();
    }

    // --- sports data file -------------------------------------------------------------------------------------

    /**
     * Reads sports.json: the path in system property api.server.sports, else stubs/api-server/sports.json under the
     * working directory (the project root under Maven), else sports.json on the classpath.
     */
    private void loadSports() {
        JsonArray list;
        try {
            String configured = System.getProperty("api.server.sports");
            Path file = Paths.get(configured != null ? configured : "stubs/api-server/sports.json");
            if (Files.isRegularFile(file)) {
                list = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonArray();
            } else {
                InputStream in = Store.class.getResourceAsStream("/sports.json");
                if (in == null) throw new IllegalStateException("sports.json not found (looked at " + file.toAbsolutePath() + " and the classpath)");
                try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    list = JsonParser.parseReader(reader).getAsJsonArray();
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read sports.json", e);
        }
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            Sport s = new Sport();
            s.id = o.get("id").getAsLong();
            s.title = o.get("title").getAsString();
            s.color = o.get("color").getAsString();
            sports.put(s.id, s);
        }
    }

    // --- look-ups and access rules ----------------------------------------------------------------------------

    User userByEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) {
            if (u.email != null && u.email.equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    User userByIdentity(String provider, String userCode) {
        for (User u : users.values()) {
            Identity i = u.identity(provider);
            if (i != null && i.userCode.equals(userCode)) return u;
        }
        return null;
    }

    Player activePlayer(Board b, User u) {
        if (u == null) return null;
        for (Player p : players.values()) {
            if (p.boardId == b.id && p.userId == u.id && !p.left) return p;
        }
        return null;
    }

    List<Player> activePlayers(Board b) {
        List<Player> list = new ArrayList<>();
        for (Long id : b.ladder.order) list.add(players.get(id));
        return list;
    }

    List<Game> boardGames(Board b) {
        List<Game> list = new ArrayList<>();
        for (Game g : games.values()) if (g.boardId == b.id) list.add(g);
        return list;
    }

    /** The player's game that is neither aborted nor has a counted result; null if none. */
    Game openGame(Player p) {
        for (Game g : games.values()) {
            if ((g.attackerId == p.id || g.defenderId == p.id) && !g.completed()) return g;
        }
        return null;
    }

    List<Invite> pendingInvites(Board b, User receiver) {
        List<Invite> list = new ArrayList<>();
        if (receiver == null) return list;
        for (Invite i : invites.values()) {
            if (i.boardId == b.id && i.receiverId == receiver.id && "pending".equals(i.status)) list.add(i);
        }
        return list;
    }

    boolean canEdit(Board b, User u) {
        return u != null && b.ownerId == u.id;
    }

    boolean canView(Board b, Session s, User u) {
        return !"private".equals(b.accessMode) || canEdit(b, u) || activePlayer(b, u) != null
                || !pendingInvites(b, u).isEmpty() || (s != null && s.unlockedBoards.contains(b.id));
    }

    /** Whether the viewer may be a player without showing a password or token first (a player already is). */
    boolean canJoin(Board b, Session s, User u) {
        return u != null && !b.noJoins && ("public".equals(b.accessMode) || activePlayer(b, u) != null
                || canEdit(b, u) || !pendingInvites(b, u).isEmpty() || (s != null && s.unlockedBoards.contains(b.id)));
    }

    boolean mayKnowToken(Board b, Session s, User u) {
        return "public".equals(b.accessMode) || canEdit(b, u) || activePlayer(b, u) != null
                || !pendingInvites(b, u).isEmpty() || (s != null && s.unlockedBoards.contains(b.id));
    }

    /** A board token shown in a query unlocks the board for this app session. */
    void unlockWithToken(Board b, Session s, String token) {
        if (token != null && token.equals(b.token)) s.unlockedBoards.add(b.id);
    }

    void refold(Board b) {
        b.ladder = Ladder.fold(this, b);
    }

    /** Devices currently signed in as this user (through their app session) that have a GCM registration id. */
    List<Device> pushDevices(long userId) {
        List<Device> list = new ArrayList<>();
        for (Session s : sessions.values()) {
            if (s.userId != null && s.userId == userId && s.deviceId != null) {
                Device d = devices.get(s.deviceId);
                if (d != null && d.registrationCode != null && !list.contains(d)) list.add(d);
            }
        }
        return list;
    }

    void push(long userId, String json) {
        for (Device d : pushDevices(userId)) {
            Push p = new Push();
            p.userId = userId;
            p.deviceId = d.id;
            p.registrationCode = d.registrationCode;
            p.json = json;
            pushes.add(p);
        }
    }

    AccessCode newAccessCode(String type, User u) {
        AccessCode c = new AccessCode();
        c.code = randomCode(24);
        c.type = type;
        c.userId = u.id;
        c.email = u.email;
        c.createdAt = now();
        accessCodes.add(c);
        return c;
    }
}
