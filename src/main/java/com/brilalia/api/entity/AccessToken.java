/*
 * Access token linked to a user; Type lists password-change and activation purposes.
 */
package com.brilalia.api.entity;

public class AccessToken extends BaseEntity {

    public enum Type {
        change_password,
        activate_user,
    }

    public User user;
}
