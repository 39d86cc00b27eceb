package com.brilalia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;

import com.brilalia.api.ApiServicesWrapper;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.User;
import com.brilalia.api.request.body.CreateUserBody;
import com.brilalia.api.response.CreateUserResponse;
import com.brilalia.session.UserSession;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.micromobs.android.floatlabel.FloatLabelEditText;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.RestAdapter;
import retrofit.client.Response;

/**
 * Host parts for the start, session and account tests: Parse may be set up once per class loader (each test's MainApp
 * sets it up again), RxJava asks the JVM's class loader, not the sandbox's, for android.os.Build, and network answers
 * of one test must not land in the next.
 */
@Config(shadows = AccountsTestCase.ShadowPlatformDependent.class, instrumentedPackages = "rx.internal.util")
public abstract class AccountsTestCase extends AppTestCase {
    @Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
    public static class ShadowPlatformDependent {
        @Implementation
        protected static ClassLoader getSystemClassLoader() {
            return ShadowPlatformDependent.class.getClassLoader();
        }
    }

    @BeforeClass
    public static void forgetParse() throws Exception {
        java.lang.reflect.Method reset = Class.forName("com.parse.ParsePlugins").getDeclaredMethod("reset");
        reset.setAccessible(true);
        reset.invoke(null);
    }

    /** Waits until no request of this test is still running, so that no answer reaches the next test. */
    @After
    public void settle() throws Exception {
        try {
            quiet();
        } finally {
            forgetParse();
        }
    }

    /** Waits until no request is running and the main looper is idle. */
    protected static void quiet() {
        try {
            Object restHandler = Proxy.getInvocationHandler(field(MainApp.apiServices, ApiServicesWrapper.class, "api"));
            ThreadPoolExecutor http = (ThreadPoolExecutor) field(field(restHandler, restHandler.getClass(), "this$0"), RestAdapter.class, "httpExecutor");
            ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            for (long quiet = System.currentTimeMillis(); System.currentTimeMillis() - quiet < 200; Thread.sleep(20)) {
                if (!shadowOf(Looper.getMainLooper()).isIdle() || http.getActiveCount() + tasks.getActiveCount() > 0) {
                    shadowOf(Looper.getMainLooper()).idle();
                    quiet = System.currentTimeMillis();
                }
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The activity the app started last, with the intent the system would hand it (a copy, not the app's object). */
    protected static Activity next() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity was started");
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), new Intent(next));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the launcher, waits for the app token and returns the screen it shows then. */
    protected static TabNavigationActivity launch() {
        TabNavigationActivity first = start(TabNavigationActivity.class, new Intent(Intent.ACTION_MAIN));
        awaitAppToken();
        await("first screen", () -> true);
        return first.isFinishing() ? (TabNavigationActivity) next() : first;
    }

    protected static Activity open(String link) {
        return start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://brilalia.example/" + link)));
    }

    /** A user signed up and logged in on this device, as the sign-up screen does it. */
    protected static User loggedIn(String email) {
        awaitAppToken();
        quiet(); // an answer to an earlier request would carry the new user before the app knows it
        AtomicReference<User> user = new AtomicReference<>();
        MainApp.apiServices.createUser(new CreateUserBody("Ann", "Tester", email, "pw12"), new Callback2<CreateUserResponse>(false) {
            @Override
            public void success2(CreateUserResponse body, Response response) {
                UserSession.getUserSession().onLoggedIn(body.user);
                user.set(body.user);
            }
        });
        await("sign-up", () -> user.get() != null);
        return user.get();
    }

    /** A user signed up on another device: known to the server, not logged in here. */
    protected static void registered(String email) {
        String token = http("POST", "session", null, "{}").get("app_token").getAsString();
        http("POST", "users", token, "{\"first_name\":\"Ann\",\"email\":\"" + email + "\",\"password\":\"pw12\"}");
    }

    /** Calls the API server stand-in directly, as another client would. */
    protected static JsonObject http(String method, String path, String appToken, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/v2/" + path).openConnection();
            c.setRequestMethod(method);
            if (appToken != null) c.setRequestProperty("X-App-Token", appToken);
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((FloatLabelEditText) activity.findViewById(id)).getEditText().setText(text);
    }
}
