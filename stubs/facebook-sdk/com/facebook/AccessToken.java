// Stand-in for the Facebook SDK's AccessToken: the token the stand-in sign-in hands out, and the one currently signed in.
package com.facebook;

public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /** The token of the Facebook session on this device, or null when signed out. */
    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * Held in memory only; the SDK also persists it.
     */
    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    @Override
    public String toString() {
        return "AccessToken{" + token + "}";
    }
}
