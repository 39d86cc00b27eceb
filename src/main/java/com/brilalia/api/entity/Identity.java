/*
 * Login identity for a user, naming its provider (email, Facebook or Google) and code.
 */
package com.brilalia.api.entity;

public class Identity extends BaseDbEntity {

    public enum Provider {
        email,
        facebook,
        google,
    }

    public Provider provider;
    public String userCode;
    public boolean accessToken;

}
