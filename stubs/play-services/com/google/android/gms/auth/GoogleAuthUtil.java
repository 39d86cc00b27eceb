// Stand-in for Google Play services' GoogleAuthUtil (Google sign-in is not used here): hands out Google access tokens made on this machine.
//
// The signed-in identity is GoogleAuthUtil.identityId (a static the tests may set; default "1"), whatever
// device account the app asks for. getToken returns "google-stand-in:<identity id>"; the API server stand-in
// maps that identity id to a user (made on its first sign-in). clearToken drops a token handed out before.
package com.google.android.gms.auth;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class GoogleAuthUtil {

    public static final String TOKEN_PREFIX = "google-stand-in:";

    /** Identity that the next token signs in as. */
    public static volatile String identityId = "1";

    private static final Set<String> issuedTokens = new HashSet<>();

    /** Blocks like the real token source does, so call it off the main thread. */
    public static String getToken(Context context, String accountName, String scope) throws IOException {
        // No main-thread check here, unlike Play services, which throws IllegalStateException
        // there.
        if (scope == null || scope.isEmpty()) {
            throw new IOException("no scope given");
        }
        String token = TOKEN_PREFIX + identityId;
        synchronized (issuedTokens) {
            issuedTokens.add(token);
        }
        Log.i("GoogleAuthUtil", "stand-in Google token for account " + accountName + " (" + scope + ") as identity " + identityId);
        return token;
    }

    public static void clearToken(Context context, String token) {
        boolean cleared;
        synchronized (issuedTokens) {
            cleared = issuedTokens.remove(token);
        }
        Log.i("GoogleAuthUtil", cleared ? "stand-in Google token cleared" : "stand-in Google token was not handed out");
    }
}
