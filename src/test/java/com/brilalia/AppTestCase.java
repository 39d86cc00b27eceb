package com.brilalia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilalia.api.ApiServicesWrapper;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.User;
import com.brilalia.api.request.body.CreateUserBody;
import com.brilalia.api.response.CreateUserResponse;
import com.brilalia.session.AppSession;
import com.brilalia.session.UserSession;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.GoogleAuthUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import timber.log.Timber;

/**
 * Runs the app as MainApp starts it, against the API server stand-in; resets the app's static state after each test
 * (Robolectric keeps one class loader, and with it every singleton, across tests).
 */
@RunWith(AppTestRunner.class)
@Config(shadows = {ShadowSSLCertificateSocketFactory.class, ShadowRxPlatformDependent.class}, instrumentedPackages = "rx.internal.util")
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTestCase {
    // One server serves the whole JVM. Unique emails keep tests from meeting each other's users.
    protected static final ApiServer server = ApiServer.start();
    /** The sign-in stand-ins' identities as a new process has them; some tests sign in as another. */
    private static final String facebookIdentity = LoginManager.identityId, googleIdentity = GoogleAuthUtil.identityId;

    /** Runs the main looper until the condition holds; network calls answer on other threads. */
    protected static void await(String what, BooleanSupplier condition) {
        // Wall-clock limit of 20 seconds, checked after each pass.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Answers from network threads are posted to the main looper, so it must run for them
            // to land.
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after idling, so even a condition that already holds runs the looper once.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void awaitAppToken() {
        await("app token", () -> AppSession.getAppSession().hasAppTokenInternal());
    }

    /** Calls the API through the app's own services and returns the body of its answer. */
    protected static <T> T call(java.util.function.Consumer<Callback2<T>> request) {
        return call(request, body -> { });
    }

    /** As call(request), handing the answer to onSuccess where the app's own success2 would use it. */
    protected static <T> T call(java.util.function.Consumer<Callback2<T>> request, java.util.function.Consumer<T> onSuccess) {
        AtomicReference<Object> result = new AtomicReference<>();
        request.accept(new Callback2<T>(false) {
            @Override
            public void success2(T body, Response response) {
                // onSuccess runs before the result is set, so its work is done by the time call
                // returns.
                onSuccess.accept(body);
                result.set(body);
            }

            @Override
            public void failure(RetrofitError error) {
                // A null body never ends the wait and times out. Only the error's type tells
                // failure from success.
                result.set(error);
            }
        });
        await("API answer", () -> result.get() != null);
        if (result.get() instanceof RetrofitError) throw new AssertionError("API call failed", (RetrofitError) result.get());
        @SuppressWarnings("unchecked") T body = (T) result.get();
        return body;
    }

    protected static String uniqueEmail() {
        // Eight characters of a random UUID keep one run's users apart on the shared server.
        return "user-" + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
    }

    /** Signs up a new user through the app's own API services; the app session is then logged in as it. */
    protected static User signUp(String firstName, String email, String password) {
        awaitAppToken();
        quiet(); // an answer to an earlier request would carry the new user before the app knows it
        CreateUserResponse response = call(cb -> MainApp.apiServices.createUser(
                new CreateUserBody(firstName, "Tester", email, password), cb),
                body -> UserSession.getUserSession().onLoggedIn(body.user));
        return response.user;
    }

    protected static <A extends Activity> A start(Class<A> activityClass, Intent intent) {
        // setup() creates, starts and resumes the activity, as the system would before showing it.
        ActivityController<A> controller = Robolectric.buildActivity(activityClass, intent).setup();
        return controller.get();
    }

    /** The activity the app started last, created and resumed as the system would, with a copy of its intent. */
    protected static Activity startNextActivity() {
        // Taking the intent removes it, so each call returns the next started activity in order.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity was started");
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), new Intent(next));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until no request is running and the main looper is idle, so that no answer reaches the next test. */
    protected static void quiet() {
        try {
            // Reflects into Retrofit's private fields. The API proxy's handler is an inner class
            // of RestAdapter, whose outer instance holds the HTTP executor, so renamed fields
            // there break this.
            Object restHandler = Proxy.getInvocationHandler(field(MainApp.apiServices, ApiServicesWrapper.class, "api"));
            ThreadPoolExecutor http = (ThreadPoolExecutor) field(field(restHandler, restHandler.getClass(), "this$0"), RestAdapter.class, "httpExecutor");
            ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            // Quiet means 200 ms in a row with an idle looper and no active worker, polled every
            // 20 ms. Any activity restarts the clock.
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

    protected static Fragment fragmentIn(FragmentActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** All texts shown under a view, in layout order. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collectTexts(view, out);
        return out.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped and each text ends with a newline, so split("\n")[0] is the
        // first visible text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A device has an ANDROID_ID (the device registration's hardware code); Robolectric leaves it unset. */
    @Before
    public void setAndroidId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
    }

    @Before
    public void showAppLog() {
        // mvn test -Dapp.log=true prints the app's log (Timber, android.util.Log) to the console.
        if (Boolean.getBoolean("app.log")) ShadowLog.stream = System.out;
    }

    @After
    public void resetAppState() throws Exception {
        // Waits first so that late answers cannot write into freshly reset state. The finally
        // block resets even if waiting fails.
        try {
            quiet();
        } finally {
            resetStatics();
        }
    }

    private static void resetStatics() throws Exception {
        // Trees planted during the test would otherwise keep logging in the next one.
        Timber.uprootAll();
        LoginManager.identityId = facebookIdentity;
        GoogleAuthUtil.identityId = googleIdentity;
        // Each named class must declare this static field. Boolean fields become false and all
        // others null, so a field of another primitive type would throw.
        for (String[] field : new String[][]{
                {"com.brilalia.session.AppSession", "instance"},
                {"com.brilalia.session.UserSession", "instance"},
                {"com.brilalia.session.UserSessionSingleRefresh", "refreshed"},
                {"com.brilalia.util.SportsCache", "instance"},
                {"com.brilalia.util.GpsUtil", "instance"},
                {"com.brilalia.api.EntitiesCache", "instance"},
                {"com.brilalia.api.BrilaliaApi", "instance"},
                {"com.brilalia.api.BrilaliaApi", "userAgentString"},
                {"com.brilalia.tracker.MainTracker", "instance"},
                {"com.brilalia.tracker.GATracker", "instance"},
                {"com.brilalia.MainApp", "loginPendingIntent"},
                {"com.brilalia.auth.GooglePlusSignInUtil", "accessToken"},
                {"com.brilalia.tracker.AdvertisingTracker", "advertisingId"},
                {"com.brilalia.BaseActivity", "activity"}}) {
            // Class.forName also initializes the class if no test has done so yet.
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, f.getType() == boolean.class ? (Object) false : null);
        }
        // Dialogs' duplicate check remembers the last message and its time; a new process starts with neither.
        Object duplicationDetector = field(null, Class.forName("com.brilalia.fragment.dialog.Dialogs"), "duplicationDetector");
        Field lastText = duplicationDetector.getClass().getDeclaredField("lastText"), lastTime = duplicationDetector.getClass().getDeclaredField("lastTime");
        lastText.setAccessible(true);
        lastTime.setAccessible(true);
        lastText.set(duplicationDetector, null);
        lastTime.set(duplicationDetector, 0L);
        // The Parse SDK (MainTracker) refuses a second initialize in one class loader.
        Method resetParse = Class.forName("com.parse.ParsePlugins").getDeclaredMethod("reset");
        resetParse.setAccessible(true);
        resetParse.invoke(null);
        Class<?> parseCorePlugins = Class.forName("com.parse.ParseCorePlugins");
        Method getInstance = parseCorePlugins.getDeclaredMethod("getInstance"), reset = parseCorePlugins.getDeclaredMethod("reset");
        getInstance.setAccessible(true);
        reset.setAccessible(true);
        reset.invoke(getInstance.invoke(null));
        // Otherwise bus registrations from earlier activities and objects would still receive this
        // test's events.
        for (String name : new String[]{"handlersByType", "producersByType"}) {
            Field f = MainApp.bus.getClass().getDeclaredField(name);
            f.setAccessible(true);
            ((Map<?, ?>) f.get(MainApp.bus)).clear();
        }
    }
}
