/*
 * Stand-in for the app's own backend (not available here): app sessions, sign-in (e-mail and password, and the
 * tokens the Facebook / Google sign-in stand-ins hand over: "facebook-stand-in:<identity id>",
 * "google-stand-in:<identity id>"), sign-out, users, e-mail invites, access tokens (account activation and password
 * change codes), device registration and a user's notifications.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SessionApi {
    private SessionApi() {
    }

    static void register(ApiServer s) {
        Store store = s.store;
        s.openRoute("POST", "/session", r -> {
            Store.Session session = new Store.Session();
            session.appToken = Store.randomCode(32);
            store.sessions.put(session.appToken, session);
            r.session = session;
            JsonObject o = new JsonObject();
            o.addProperty("app_token", session.appToken);
            return o;
        });
        s.route("DELETE", "/session/user", r -> {
            r.session.userId = null;
            return new JsonObject();
        });
        s.route("POST", "/session/user/facebook", r -> userResponse(s, r, providerSignIn(r, "facebook")));
        s.route("POST", "/session/user/google", r -> userResponse(s, r, providerSignIn(r, "google")));
        s.route("POST", "/session/user/email", r -> {
            Store.User u = store.userByEmail(r.string("email"));
            String password = r.string("password");
            if (u == null || u.password == null || !u.password.equals(password)) {
                throw ApiError.notAuthenticated("Wrong e-mail address or password.");
            }
            signIn(r, u);
            return userResponse(s, r, u);
        });

        s.route("POST", "/users", r -> userResponse(s, r, signUp(r)));
        s.route("GET", "/users", r -> {
            List<Store.User> list = new ArrayList<>(store.users.values());
            list.sort(Comparator.comparing(u -> u.name().toLowerCase(Locale.ROOT)));
            return users(s, r, list);
        });
        s.route("POST", "/users/invite", r -> userResponse(s, r, invite(s, r)));
        s.route("GET", "/users/{user_id}", r -> userResponse(s, r, user(r)));
        s.route("PUT", "/users/{user_id}", r -> userResponse(s, r, update(r)));
        s.route("GET", "/users/{user_id}/notifications", r -> {
            Store.User u = user(r);
            if (r.requireUser().id != u.id) throw ApiError.notAuthorized("These are another user's notifications.");
            List<Store.Notification> list = new ArrayList<>();
            for (Store.Notification n : store.notifications.values()) if (n.userId == u.id) list.add(0, n);
            JsonObject o = new JsonObject();
            o.add("notifications", Json.list(list, Json::notification));
            return o;
        });
        s.route("PUT", "/notifications/{notification_id}/delivered", r -> {
            Store.Notification n = store.notifications.get(r.id("notification_id"));
            if (n == null) throw ApiError.notFound("Notification");
            if (r.requireUser().id != n.userId) throw ApiError.notAuthorized("This is another user's notification.");
            if (n.deliveredAt == null) n.deliveredAt = Store.now();
            return new JsonObject();
        });

        s.route("POST", "/access_tokens", r -> {
            String type = accessTokenType(r.string("type"));
            Store.User u = store.userByEmail(r.string("email"));
            if (u == null) throw ApiError.notFound("User with this e-mail address");
            Store.AccessCode c = store.newAccessCode(type, u);
            return accessToken(s, r, c, null);
        });
        s.route("PUT", "/access_tokens/{access_token}", r -> {
            Store.AccessCode c = null;
            for (Store.AccessCode x : store.accessCodes) if (x.code.equals(r.param("access_token")) && !x.used) c = x;
            if (c == null) throw ApiError.notFound("Access token");
            String type = accessTokenType(r.string("type"));
            if (!type.equals(c.type)) throw ApiError.semantic("This code is for " + c.type + ", not " + type + ".");
            Store.User u = store.users.get(c.userId);
            if ("change_password".equals(type)) {
                setPassword(u, r.string("password"));
                u.invited = false;
                signIn(r, u);
            }
            u.activated = true;
            u.updatedAt = Store.now();
            c.used = true;
            return accessToken(s, r, c, u);
        });

        s.route("POST", "/apps/android/{version}/devices", r -> {
            String hardware = r.string("hardware_code");
            Store.Device d = null;
            if (hardware != null) for (Store.Device x : store.devices.values()) if (hardware.equals(x.hardwareCode)) d = x;
            if (d == null) {
                d = new Store.Device();
                d.id = store.nextId("device");
                d.createdAt = Store.now();
                d.hardwareCode = hardware;
                store.devices.put(d.id, d);
            }
            d.registrationCode = r.string("registration_code");
            d.title = r.string("title");
            d.timeZoneCode = r.string("time_zone_code");
            d.langCode = r.string("lang_code");
            d.advertisingCode = r.string("advertising_code");
            d.appVersion = r.param("version");
            d.metadata = Json.object(r.body, "metadata");
            d.updatedAt = Store.now();
            r.session.deviceId = d.id;
            JsonObject device = new JsonObject();
            device.addProperty("id", d.id);
            device.addProperty("created_at", Json.date(d.createdAt));
            device.addProperty("updated_at", Json.date(d.updatedAt));
            JsonObject o = new JsonObject();
            o.add("device", device);
            return o;
        });
    }

    // --- sign-in ------------------------------------------------------------------------------------------------

    /**
     * Signed out: signs in the identity's user, or a user with the e-mail address the provider reports, or a new
     * user. Signed in: links the identity to the current user; an identity of another user moves over only with
     * seize_user=true, otherwise identity_conflict.
     */
    private static Store.User providerSignIn(ApiServer.Request r, String provider) {
        Store store = r.store;
        String token = r.query("access_token");
        String prefix = provider + "-stand-in:";
        if (token == null || !token.startsWith(prefix) || token.length() == prefix.length()) {
            throw ApiError.notAuthenticated("The " + provider + " access token is not valid.");
        }
        String identityId = token.substring(prefix.length());
        boolean seize = "true".equalsIgnoreCase(r.query("seize_user"));
        Store.User current = r.user();
        Store.User owner = store.userByIdentity(provider, identityId);
        Store.Profile profile = store.profiles.get(provider + ":" + identityId);
        Store.User user;
        if (current != null) {
            if (owner != null && owner.id != current.id) {
                if (!seize) {
                    throw new ApiError(409, "identity_conflict", "This " + provider + " account belongs to another user.");
                }
                owner.identities.remove(owner.identity(provider));
                owner.updatedAt = Store.now();
            }
            if (owner == null || owner.id != current.id) {
                current.identities.remove(current.identity(provider));
                addIdentity(store, current, provider, identityId);
            }
            user = current;
        } else if (owner != null) {
            user = owner;
        } else {
            Store.User byEmail = profile == null ? null : store.userByEmail(profile.email);
            if (byEmail != null && byEmail.identity(provider) == null) {
                user = byEmail;
                user.invited = false;
            } else {
                String first = profile != null && profile.firstName != null ? profile.firstName
                        : provider.substring(0, 1).toUpperCase(Locale.ROOT) + provider.substring(1);
                String last = profile != null ? profile.lastName : identityId;
                String email = profile != null && byEmail == null ? profile.email : null;
                user = newUser(store, first, last, email);
            }
            user.activated = true;
            addIdentity(store, user, provider, identityId);
        }
        signIn(r, user);
        return user;
    }

    /** E-mail sign-up; an e-mail address someone invited (no password yet) is taken over by the new account. */
    private static Store.User signUp(ApiServer.Request r) {
        Store store = r.store;
        String email = r.string("email");
        String first = r.string("first_name");
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+")) throw ApiError.invalid("A valid e-mail address is needed.");
        if (first == null || first.trim().isEmpty()) throw ApiError.invalid("The first name is needed.");
        String password = r.string("password");
        if (password == null || password.isEmpty()) throw ApiError.invalid("A password is needed.");
        Store.User u = store.userByEmail(email);
        if (u != null && !(u.invited && u.password == null)) {
            throw new ApiError(422, "email_taken", "The e-mail address " + email.trim() + " is already registered.");
        }
        if (u == null) {
            u = newUser(store, first.trim(), trimmed(r.string("last_name")), email.trim());
        } else {
            u.firstName = first.trim();
            u.lastName = trimmed(r.string("last_name"));
            u.invited = false;
            u.updatedAt = Store.now();
        }
        u.password = password;
        store.newAccessCode("activate_user", u);
        signIn(r, u);
        return u;
    }

    private static void signIn(ApiServer.Request r, Store.User u) {
        r.session.userId = u.id;
        u.lastRequestAt = Store.now();
    }

    static Store.User newUser(Store store, String first, String last, String email) {
        Store.User u = new Store.User();
        u.id = store.nextId("user");
        u.createdAt = Store.now();
        u.updatedAt = u.createdAt;
        u.firstName = first;
        u.lastName = last;
        store.users.put(u.id, u);
        if (email != null) setEmail(store, u, email);
        return u;
    }

    private static void setEmail(Store store, Store.User u, String email) {
        u.email = email;
        Store.Identity i = u.identity("email");
        if (i == null) i = addIdentity(store, u, "email", email);
        i.userCode = email;
    }

    private static Store.Identity addIdentity(Store store, Store.User u, String provider, String userCode) {
        Store.Identity i = new Store.Identity();
        i.id = store.nextId("identity");
        i.createdAt = Store.now();
        i.provider = provider;
        i.userCode = userCode;
        u.identities.add(i);
        u.updatedAt = Store.now();
        return i;
    }

    private static void setPassword(Store.User u, String password) {
        if (password == null || password.isEmpty()) throw ApiError.invalid("A password is needed.");
        u.password = password;
    }

    // --- users --------------------------------------------------------------------------------------------------

    private static Store.User user(ApiServer.Request r) {
        Store.User u = r.store.users.get(r.id("user_id"));
        if (u == null) throw ApiError.notFound("User");
        return u;
    }

    /** Changes only what the body carries; an empty password or e-mail leaves the old one. */
    private static Store.User update(ApiServer.Request r) {
        Store store = r.store;
        Store.User u = user(r);
        Store.User me = r.requireUser();
        if (me.id != u.id) throw ApiError.notAuthorized("You can change only your own profile.");
        String first = r.string("first_name");
        if (first != null) {
            if (first.trim().isEmpty()) throw ApiError.invalid("The first name cannot be empty.");
            u.firstName = first.trim();
        }
        if (r.body.has("last_name")) u.lastName = trimmed(r.string("last_name"));
        String email = trimmed(r.string("email"));
        if (email != null && !email.equalsIgnoreCase(u.email == null ? "" : u.email)) {
            if (!email.matches("[^@\\s]+@[^@\\s]+")) throw ApiError.invalid("A valid e-mail address is needed.");
            if (store.userByEmail(email) != null) {
                throw new ApiError(422, "email_taken", "The e-mail address " + email + " is already registered.");
            }
            setEmail(store, u, email);
        }
        String password = r.string("password");
        if (password != null && !password.isEmpty()) u.password = password;
        JsonObject android = Json.object(Json.object(r.body, "metadata"), "android");
        if (android != null) {
            JsonObject mine = Json.object(u.metadata, "android");
            if (mine == null) u.metadata.add("android", mine = new JsonObject());
            for (Map.Entry<String, JsonElement> e : android.entrySet()) mine.add(e.getKey(), e.getValue());
        }
        u.updatedAt = Store.now();
        return u;
    }

    /** Pre-registers an e-mail address (status invited) and, with a tournament_id, invites it to that board. */
    private static Store.User invite(ApiServer s, ApiServer.Request r) {
        Store store = s.store;
        Store.User me = r.requireUser();
        String provider = r.string("identity_provider");
        if (provider != null && !"email".equals(provider)) throw ApiError.invalid("Only e-mail invitations are possible.");
        String email = trimmed(r.string("email"));
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) throw ApiError.invalid("A valid e-mail address is needed.");
        Long boardId = Json.number(r.body, "tournament_id");
        Store.Board board = null;
        if (boardId != null && boardId != 0) {
            board = store.boards.get(boardId);
            if (board == null) throw ApiError.notFound("Board");
        }
        Store.User u = store.userByEmail(email);
        if (u == null) {
            String first = trimmed(r.string("first_name"));
            u = newUser(store, first != null ? first : email.substring(0, email.indexOf('@')), trimmed(r.string("last_name")), email);
            u.invited = true;
            u.invitedById = me.id;
        }
        if (board != null && store.activePlayer(board, u) == null) BoardApi.createInvite(s, r, board, me, u);
        return u;
    }

    // --- responses ----------------------------------------------------------------------------------------------

    private static JsonObject userResponse(ApiServer s, ApiServer.Request r, Store.User u) {
        JsonObject o = new JsonObject();
        o.add("user", Json.user(s, u, r.user()));
        return o;
    }

    private static JsonObject users(ApiServer s, ApiServer.Request r, List<Store.User> list) {
        Store.User viewer = r.user();
        JsonObject o = new JsonObject();
        o.add("users", Json.list(list, u -> Json.user(s, u, viewer)));
        return o;
    }

    private static JsonObject accessToken(ApiServer s, ApiServer.Request r, Store.AccessCode c, Store.User u) {
        JsonObject t = new JsonObject();
        t.addProperty("type", c.type);
        t.addProperty("created_at", Json.date(c.createdAt));
        if (u != null) t.add("user", Json.user(s, u, r.user()));
        JsonObject o = new JsonObject();
        o.add("access_token", t);
        return o;
    }

    private static String accessTokenType(String type) {
        if (!"change_password".equals(type) && !"activate_user".equals(type)) {
            throw ApiError.invalid("type must be change_password or activate_user.");
        }
        return type;
    }

    private static String trimmed(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }
}
