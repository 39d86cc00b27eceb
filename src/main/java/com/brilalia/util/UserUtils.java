/*
 * Display helpers for one User: finding a linked identity by provider, a localized status label,
 * and name forms from short to fully unique. getUniqueName compares against another user's
 * UserUtils and picks the shortest form that tells the two apart.
 */
package com.brilalia.util;

import com.google.common.base.Joiner;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.entity.Identity;
import com.brilalia.api.entity.User;

import java.util.List;

public class UserUtils {
    private final User user;


    public UserUtils(User user) {
        this.user = user;
    }

    /**
     * Returns the first identity with this provider, or null when the list is missing or holds
     * none.
     */
    public Identity getIdentity(Identity.Provider provider) {
        List<Identity> identities = user.identities;
        if(identities != null) {
            for (Identity identity : identities) {
                if (identity.provider == provider) {
                    return identity;
                }
            }
        }
        return null;
    }

    public String getUserCode(Identity.Provider provider) {
        String userCode;
        Identity identity = getIdentity(provider);
        userCode = identity != null ? identity.userCode : null;
        return userCode;
    }

    public String getStatusString() {
        String userStatus;
        // A null status and any enum value not listed both map to the unknown label.
        if(user.status == null) {
            userStatus = MainApp.resources.getString(R.string.unknown);
        } else {
            switch (user.status) {
                case invited:
                    userStatus = MainApp.resources.getString(R.string.invited);
                    break;
                case deleted:
                    userStatus = MainApp.resources.getString(R.string.deleted);
                    break;
                case offline:
                    userStatus = MainApp.resources.getString(R.string.offline);
                    break;
                case online:
                    userStatus = MainApp.resources.getString(R.string.online);
                    break;
                default:
                    userStatus = MainApp.resources.getString(R.string.unknown);
            }
        }
        return userStatus;
    }

    public String getUniqueName(User otherUser) {
        String userName;
        // Requires a non-null first name on this user, and comparisons ignore case. Example: Ann
        // Lee vs Ann Kim gives "Ann L."; Ann Lee vs Ann Lim share "Ann L." but differ in full
        // name, giving "Ann Lee".
        if(!user.firstName.equalsIgnoreCase(otherUser.firstName)) {
            userName = user.firstName;
        } else { // same first name: fall back to longer forms until the two users differ
            UserUtils otherUserUtils = otherUser.getUserUtils();
            if (!getShortName().equalsIgnoreCase(otherUserUtils.getShortName())) {
                userName = getShortName();
            } else {
                if (!getFirstAndLastNames().equalsIgnoreCase(otherUserUtils.getFirstAndLastNames())) {
                    userName = getFirstAndLastNames();
                } else {
                    // same full name -> distinguish by user id
                    userName = getFirstAndLastNames() + "#" + user.id;
                }
            }
        }

        return userName;
    }

    public String getShortName() {
        String lastNameShort = null;
        if(user.lastName != null && user.lastName.length() > 0) {
            // The last name's initial, upper-cased with a period: "lee" becomes "L."; when it
            // stays null, the Joiner leaves just the first name.
            lastNameShort = user.lastName.substring(0, 1).toUpperCase() + '.';
        }
        String fullNameShort = Joiner.on(" ").skipNulls().join(user.firstName, lastNameShort);
        return fullNameShort;
    }

    public String getFirstAndLastNames() {
        // skipNulls leaves out a missing part, so a user with no last name gets the first name
        // alone with no trailing space.
        String name = Joiner.on(" ").skipNulls().join(user.firstName, user.lastName);
        return name;
    }
}
