/*
 * User account with name, avatar, status, linked identities, admin and delete flags, inviter and
 * last request time.
 */
package com.brilalia.api.entity;

import com.brilalia.util.UserUtils;

import java.util.Date;
import java.util.List;

public class User extends BaseDbEntity {

    public enum UserStatus {
        invited,
        deleted,
        offline,
        online,
    }

    public String firstName;
    public String lastName;
    public String avatarUrl;
    public UserStatus status;
    public List<Identity> identities;
    public boolean isAdmin;
    public boolean canDelete;
    /**
     * Boxed, so a missing inviter stays null.
     */
    public Long invitedById;
    public Date lastRequestAt;

    /**
     * Transient so Gson skips it; created on the first getUserUtils call and then reused.
     */
    private transient UserUtils userUtils;

    public UserUtils getUserUtils() {
        if(userUtils == null) {
            userUtils = new UserUtils(this);
        }

        return userUtils;
    }

}
