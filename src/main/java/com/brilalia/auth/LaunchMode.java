package com.brilalia.auth;

/**
 * What a sign-in activity is started for.
 */
public enum LaunchMode {
    /**
     * signIn compares against this value; any other or null mode sends false.
     */
    SIGN_IN,
}
