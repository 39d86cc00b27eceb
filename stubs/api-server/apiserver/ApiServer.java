/*
 * Stand-in for the app's own backend, which cannot be had here: the HTTPS JSON API the app reaches at
 * https://<API_HOSTNAME>/api/v2/ (Retrofit, ApiServices) and https://<server_name>/api/v2/ (Volley, the paths of a
 * notification action's ApiHint). Serves on localhost (port 18443 by default) with the PKCS12 key named by system
 * properties api.server.keystore / api.server.keystore.password (alias localhost); state is in memory.
 *
 * From a test or a launcher:  ApiServer server = ApiServer.start();  ...  server.reset();  ...  server.stop();
 * Test hooks: accessTokenCode (the activation / password codes the server would e-mail), setIdentity (the profile a
 * Facebook or Google sign-in stand-in reports), pushages (what the server would push to a user's devices),
 * setLatestAppVersion (makes responses carry an update app_action).
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiServer {
    public static final int PORT = 18443;
    static final String API_PREFIX = "/api/v2";

    private static ApiServer running;

    final Store store = new Store();
    final String baseUrl;
    private final HttpsServer http;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();

    /** Starts the server on port 18443, or returns the one already running. */
    public static synchronized ApiServer start() {
        return start(PORT);
    }

    public static synchronized ApiServer start(int port) {
        if (running == null) running = new ApiServer(port);
        return running;
    }

    private ApiServer(int port) {
        baseUrl = "https://localhost:" + port;
        SessionApi.register(this);
        BoardApi.register(this);
        GameApi.register(this);
        try {
            http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            http.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        } catch (IOException | java.security.GeneralSecurityException e) {
            throw new IllegalStateException("API server stand-in cannot start on port " + port, e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    private static SSLContext sslContext() throws IOException, java.security.GeneralSecurityException {
        String file = System.getProperty("api.server.keystore");
        String password = System.getProperty("api.server.keystore.password");
        if (file == null || password == null) {
            throw new IllegalStateException("set system properties api.server.keystore and api.server.keystore.password");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keyStore.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    public void stop() {
        synchronized (ApiServer.class) {
            http.stop(0);
            executor.shutdownNow();
            try {
                executor.awaitTermination(2, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (running == this) running = null;
        }
    }

    /** Forgets every session, user, board, game, message, code and push; the sports are read again. */
    public void reset() {
        synchronized (store) {
            store.clear();
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    // --- test hooks ---------------------------------------------------------------------------------------------

    /**
     * The newest unused code the server made for this e-mail address and type ("activate_user" or
     * "change_password"), i.e. what its e-mail would carry; null if none.
     */
    public String accessTokenCode(String email, String type) {
        synchronized (store) {
            for (int i = store.accessCodes.size() - 1; i >= 0; i--) {
                Store.AccessCode c = store.accessCodes.get(i);
                if (!c.used && c.type.equals(type) && c.email != null && c.email.equalsIgnoreCase(email)) return c.code;
            }
            return null;
        }
    }

    /**
     * The profile the Facebook or Google sign-in stand-in reports for an identity id ("facebook" or "google"); used
     * when that identity signs in for the first time. Without it the user is named after the provider.
     */
    public void setIdentity(String provider, String identityId, String firstName, String lastName, String email) {
        synchronized (store) {
            Store.Profile p = new Store.Profile();
            p.firstName = firstName;
            p.lastName = lastName;
            p.email = email;
            store.profiles.put(provider + ":" + identityId, p);
        }
    }

    /** JSON of every pushage the server sent to the devices signed in as this user (GCM "pushage" extra), oldest first. */
    public List<String> pushages(long userId) {
        synchronized (store) {
            List<String> list = new ArrayList<>();
            for (Store.Push p : store.pushes) if (p.userId == userId) list.add(p.json);
            return list;
        }
    }

    /**
     * Apps whose User-Agent version is older than this get app_action suggest_update (force_update if force) on
     * every response; null turns it off.
     */
    public void setLatestAppVersion(String versionName, boolean force) {
        synchronized (store) {
            store.latestAppVersion = versionName;
            store.forceUpdate = force;
        }
    }

    // --- routing ------------------------------------------------------------------------------------------------

    interface Handler {
        JsonObject handle(Request r);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final boolean open; // no app token needed
        final Handler handler;

        Route(String method, String pattern, boolean open, Handler handler) {
            this.method = method;
            this.segments = pattern.substring(1).split("/");
            this.open = open;
            this.handler = handler;
        }

        Map<String, String> match(String[] path) {
            if (path.length != segments.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                if (segments[i].startsWith("{")) params.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                else if (!segments[i].equals(path[i])) return null;
            }
            return params;
        }
    }

    void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler));
    }

    void openRoute(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
    }

    /** One API call: path parameters, query, JSON body, and the app session of its X-App-Token. */
    static final class Request {
        final Store store;
        final String method;
        final Map<String, List<String>> query;
        final JsonObject body;
        Map<String, String> params;
        Store.Session session;

        Request(Store store, String method, Map<String, List<String>> query, JsonObject body) {
            this.store = store;
            this.method = method;
            this.query = query;
            this.body = body;
        }

        Store.User user() {
            return session == null || session.userId == null ? null : store.users.get(session.userId);
        }

        Store.User requireUser() {
            Store.User u = user();
            if (u == null) throw ApiError.notAuthenticated("Please sign in first.");
            return u;
        }

        String query(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        List<String> queryAll(String name) {
            List<String> values = query.get(name);
            return values == null ? new ArrayList<>() : values;
        }

        long id(String name) {
            try {
                return Long.parseLong(params.get(name));
            } catch (NumberFormatException e) {
                throw new ApiError(404, "bad_path", "Bad id: " + params.get(name));
            }
        }

        String param(String name) {
            return params.get(name);
        }

        String string(String name) {
            return Json.string(body, name);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            if (path.startsWith(Images.PREFIX) && "GET".equals(exchange.getRequestMethod())) {
                out = Images.png(store, path);
                contentType = "image/png";
            } else {
                out = Json.GSON.toJson(call(exchange, path)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            out = Json.GSON.toJson(errorBody(e)).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = Json.GSON.toJson(errorBody(new ApiError(500, "semantic", "Server error: " + e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject errorBody(ApiError e) {
        JsonObject error = new JsonObject();
        error.addProperty("code", e.code);
        error.addProperty("msg", e.getMessage());
        JsonObject o = new JsonObject();
        o.add("error", error);
        return o;
    }

    private JsonObject call(HttpExchange exchange, String path) throws IOException {
        if (!path.startsWith(API_PREFIX + "/")) throw new ApiError(404, "bad_path", "No such path: " + path);
        String[] segments = path.substring(API_PREFIX.length() + 1).split("/");
        for (int i = 0; i < segments.length; i++) segments[i] = URLDecoder.decode(segments[i], "UTF-8");
        String method = exchange.getRequestMethod();
        Route found = null;
        Map<String, String> params = null;
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> p = route.match(segments);
            if (p == null) continue;
            pathKnown = true;
            if (route.method.equals(method)) {
                found = route;
                params = p;
                break;
            }
        }
        if (found == null) {
            throw new ApiError(pathKnown ? 405 : 404, "bad_path", "No " + method + " " + path);
        }
        Map<String, List<String>> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject body = parseBody(exchange.getRequestBody());
        synchronized (store) {
            Request r = new Request(store, method, query, body);
            r.params = params;
            String token = exchange.getRequestHeaders().getFirst("X-App-Token");
            r.session = token == null ? null : store.sessions.get(token);
            if (!found.open && r.session == null) {
                throw ApiError.notAuthenticated(token == null ? "Missing X-App-Token header." : "Unknown app token.");
            }
            Store.User before = r.user();
            if (before != null) before.lastRequestAt = Store.now();
            JsonObject response = found.handler.handle(r);
            if (r.session != null) {
                if (r.session.userId != null) response.addProperty("current_user_id", r.session.userId);
                if (r.session.deviceId != null) response.addProperty("current_device_id", r.session.deviceId);
            }
            JsonObject action = appAction(exchange.getRequestHeaders().getFirst("User-Agent"));
            if (action != null) response.add("app_action", action);
            return response;
        }
    }

    private static Map<String, List<String>> parseQuery(String raw) throws IOException {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return query;
    }

    private static JsonObject parseBody(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) return e.getAsJsonObject();
            if (e.isJsonNull()) return new JsonObject();
        } catch (RuntimeException ignored) {
            // reported below
        }
        throw new ApiError(400, "record_invalid", "The body is not a JSON object.");
    }

    /** "Brilalia-android / <package> v1.5.25 (b10525; ...)" older than the latest version gets an update action. */
    private JsonObject appAction(String userAgent) {
        if (store.latestAppVersion == null || userAgent == null) return null;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(" v([0-9][0-9.]*)").matcher(userAgent);
        if (!m.find() || compareVersions(m.group(1), store.latestAppVersion) >= 0) return null;
        JsonObject o = new JsonObject();
        o.addProperty("action", store.forceUpdate ? "force_update" : "suggest_update");
        o.addProperty("msg", "Version " + store.latestAppVersion + " is available; you have " + m.group(1) + ".");
        return o;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
