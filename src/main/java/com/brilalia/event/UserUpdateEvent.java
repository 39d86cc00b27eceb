package com.brilalia.event;

import com.brilalia.api.entity.User;

/**
 * Posted when a newer copy of a user enters the entities cache.
 */
public class UserUpdateEvent {

    /**
     * The newer copy of the user, as now held in the cache.
     */
    public final User user;

    public UserUpdateEvent(User user) {
        this.user = user;
    }
}
