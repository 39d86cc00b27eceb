/*
 * Holds the app token in memory, backed by shared preferences and fetched from the API when both
 * are empty. getAppToken fills the field from preferences first, and only then starts a network
 * fetch. That fetch reports back through setAppToken, which stores the token, persists it and
 * posts a SetAppTokenEvent on the bus. The retrievingAppToken flag allows one fetch at a time, and
 * blockingGetAppToken polls the field while that fetch runs.
 */
package com.brilalia.session;

import android.os.Handler;
import android.os.Looper;

import com.google.common.base.Strings;
import com.brilalia.BaseActivity;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.Callback2;
import com.brilalia.api.response.GetAppTokenResponse;
import com.brilalia.event.SetAppTokenEvent;
import com.brilalia.fragment.dialog.Dialogs;
import com.brilalia.util.MainSharedPreferences;

import retrofit.client.Response;

import timber.log.Timber;

/** App global session data - such as authorization appToken, appConfig ... */
public class AppSession {

    private static AppSession instance;

    /**
     * Set when a fetch starts and cleared in that request's finish callback.
     */
    private boolean retrievingAppToken = false;
    private String appToken;

    private AppSession() {
    }

    public static AppSession getAppSession() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    public boolean hasAppToken() {
        // Going through the getter rather than hasAppTokenInternal means this check can load from
        // preferences or start a fetch.
        return !Strings.isNullOrEmpty(getAppToken()); // Update from shared preferences and call retrieve() if required
    }

    public String getAppToken() {
        if (!hasAppTokenInternal()) {
            appToken = MainApp.sharedPreferences.getString(MainSharedPreferences.PropertyKey.APP_TOKEN);
        }

        // If preferences hold no token either, a fetch starts and this call still returns the
        // empty value; the token arrives later through setAppToken.
        if (!hasAppTokenInternal()) {
            retrieveAppToken();
        }

        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
        MainApp.sharedPreferences.putString(MainSharedPreferences.PropertyKey.APP_TOKEN, appToken);
        Timber.d("App token set");
        MainApp.bus.post(new SetAppTokenEvent(appToken));
    }

    /**
     * Reads only the field, with no preference read or fetch as a side effect.
     */
    public boolean hasAppTokenInternal() {
        return !Strings.isNullOrEmpty(appToken);
    }

    private void retrieveAppToken() {
        if (!retrievingAppToken) {
            retrievingAppToken = true;
            MainApp.apiServices.getAppToken(new Callback2<GetAppTokenResponse>(false) {
                @Override
                protected void finish() {
                    // Clearing the flag in finish rather than in success2 lets a later getAppToken
                    // start another fetch once this one ends.
                    super.finish();
                    retrievingAppToken = false;
                }

                @Override
                public void success2(GetAppTokenResponse getAppTokenResponse, Response response) {
                    setAppToken(getAppTokenResponse.appToken);
                }
            });
        }
    }

    public String blockingGetAppToken() {
        if (!retrievingAppToken) {
            long blockTime = 0L;
            // Reads the kept token, or starts a fetch when there is none.
            getAppToken();
            // Polls every 100 ms. After 1,200 sleeps blockTime is exactly 120,000 and still
            // passes; after the 1,201st it is 120,100, and the limit below ends the wait.
            while (true) {
                if (hasAppTokenInternal()) {
                    return getAppToken(); // all done, we have token
                }

                blockTime += 100L;
                try {
                    Timber.v(String.format("Waiting for appToken. Sleeping for %f seconds.", (float) blockTime / 1000));
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    Timber.e(e, "");
                    return blockingGetAppToken();
                }

                // Give up after two minutes of waiting
                if (blockTime > 1000L * 60 * 2) {
                    Timber.e(new Exception("Waiting for token for too long!"), "");
                    // The wait runs on a request thread; dialogs are shown on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (BaseActivity.activity != null) {
                                Dialogs.getOkDialogBuilder(BaseActivity.activity, MainApp.context.getString(R.string.err_server_failure)).show();
                            }
                        }
                    });
                    // Callers get null on timeout.
                    return null;
                }
            }
        } else {
            // While a fetch is already running, this returns the current value at once without
            // waiting, which may be null.
            return getAppToken();
        }
    }

}
