/*
 * Application class holding process-wide statics: the API service, resources, shared preferences,
 * application context, the pending login intent and the Otto event bus. The constructor registers
 * bus subscribers before onCreate runs. onCreate then sets up logging, crash reporting, images,
 * the statics, analytics, Facebook and the API services, and only after that checks the app token
 * and the Facebook login state. Other code reads these statics directly, so they are usable only
 * after onCreate has set them.
 */
package com.brilalia;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.brilalia.api.ApiServices;
import com.brilalia.api.ApiServicesErrorHandler;
import com.brilalia.api.CachedApiServices;
import com.brilalia.api.MyServicesLog;
import com.brilalia.api.XAppTokenRequestInterceptor;
import com.brilalia.auth.FacebookAuth;
import com.brilalia.event.SetAppTokenEvent;
import com.brilalia.session.AppSession;
import com.brilalia.session.UserSession;
import com.brilalia.tracker.MainTracker;
import com.brilalia.util.ConfiguredImageLoader;
import com.brilalia.util.MainSharedPreferences;
import com.brilalia.util.SportsCache;
import com.brilalia.util.gson.GsonUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import io.fabric.sdk.android.Fabric;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

import timber.log.Timber;

public class MainApp extends Application
{
    public static ApiServices apiServices;

    public static Resources resources;
    public static MainSharedPreferences sharedPreferences;
    public static Context context;
    /**
     * Set by MainActivity.openUrl when a link needs a login first; it keeps the original intent
     * with its data.
     */
    public static Intent loginPendingIntent;

    /**
     * ThreadEnforcer.ANY lets any thread post and register; Otto delivers each event on the thread
     * that posts it.
     */
    public static final Bus bus = new Bus(ThreadEnforcer.ANY);

    public MainApp()
    {
        // Register global event handlers on the bus
        new MainEventsHandler().register(bus);
        // The application itself listens for SetAppTokenEvent, which warms up the sports cache.
        MainApp.bus.register(this);
        Iconify.with(new FontAwesomeModule());
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
        Fabric.with(this, new Crashlytics());

        // Setup image loader
        ConfiguredImageLoader.configure(this);

        // Set base context and resources
        context = getApplicationContext();
        resources = context.getResources();
        sharedPreferences = new MainSharedPreferences(context);

        // Setup analytics tracker.
        MainTracker.getTracker().onApplicationCreate(this);

        // Setup Facebook SDK
        FacebookSdk.sdkInitialize(getApplicationContext());

        // Setup API services
        createApiServices();

        // Check appToken
        AppSession.getAppSession().getAppToken();

        // Init facebook on login
        if (UserSession.getUserSession().isLoggedIn())
            FacebookAuth.onUserLoggedIn(UserSession.getUserSession().getUser());
        else
            FacebookAuth.logout();
    }

    public void createApiServices()
    {
        // Every request goes through XAppTokenRequestInterceptor and is parsed with the shared
        // GsonUtils.gson. Failures go to ApiServicesErrorHandler.
        final RestAdapter.Builder builder = new RestAdapter.Builder()
            .setEndpoint("https://" + getString(R.string.API_HOSTNAME) + "/api/v2/")
            .setRequestInterceptor(new XAppTokenRequestInterceptor())
            .setConverter(new GsonConverter(GsonUtils.gson))
            .setErrorHandler(new ApiServicesErrorHandler())
            .setLog(new MyServicesLog());
        final RestAdapter restAdapter = builder.build();
        // The Retrofit proxy is wrapped in CachedApiServices, and all callers use it through the
        // static field; calling this again replaces that field.
        apiServices = new CachedApiServices(restAdapter.create(ApiServices.class));
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Resources are read again so that later lookups through the static use the new
        // configuration.
        resources = context.getResources();
    }

    // === Events ===

    @Subscribe
    public void onSetAppTokenEvent(final SetAppTokenEvent ignore)
    {
        // The sports cache singleton is first touched only once an app token exists.
        SportsCache.getInstance();
    }
}
