package com.brilalia.event;

import com.brilalia.api.entity.User;

/**
 * Posted after a user account has been deleted; user is the object that was passed to the
 * deletion.
 */
public class UserDeletedEvent {

    /**
     * The object passed to the deletion, as the class comment states.
     */
    public final User user;

    public UserDeletedEvent(User user) {
        this.user = user;
    }
}
