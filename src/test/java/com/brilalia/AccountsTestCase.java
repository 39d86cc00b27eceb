package com.brilalia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brilalia.api.entity.User;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.micromobs.android.floatlabel.FloatLabelEditText;


import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;


/** Helpers of the start, session and account tests. */
public abstract class AccountsTestCase extends AppTestCase {
    /** Starts the launcher, waits for the app token and returns the screen it shows then. */
    protected static TabNavigationActivity launch() {
        // No launcher category, unlike the start command, so the app gets a plain main intent.
        TabNavigationActivity first = start(TabNavigationActivity.class, new Intent(Intent.ACTION_MAIN));
        awaitAppToken();
        // Answers to what the start asked (sports, the device) come back before anyone logs in.
        quiet();
        // The launcher may hand over to a new TabNavigationActivity and finish. In that case the
        // new one is the screen.
        return first.isFinishing() ? (TabNavigationActivity) startNextActivity() : first;
    }

    protected static Activity open(String link) {
        return start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://brilalia.example/" + link)));
    }

    /** A user signed up and logged in on this device, as the sign-up screen does it. */
    protected static User loggedIn(String email) {
        return signUp("Ann", email, "pw12");
    }

    /** A user signed up on another device: known to the server, not logged in here. */
    protected static void registered(String email) {
        // A fresh session's token is never stored in the app, so this device stays logged out.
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
            // An error status makes this throw, so any non-2xx answer fails the test. The body
            // must be a JSON object.
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The id must name a FloatLabelEditText. The text goes into its inner EditText.
     */
    protected static void type(Activity activity, int id, String text) {
        ((FloatLabelEditText) activity.findViewById(id)).getEditText().setText(text);
    }
}
