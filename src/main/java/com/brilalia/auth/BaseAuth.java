package com.brilalia.auth;

/**
 * Base of the sign-in helpers; {@link Type} names the sign-in screens.
 */
public abstract class BaseAuth {

    /**
     * Only names screens; nothing in this class attaches behavior to the values.
     */
    public enum Type {
        MAIN_LOGIN,
        EMAIL_LOGIN,
        EMAIL_SIGNUP,
    }
}
