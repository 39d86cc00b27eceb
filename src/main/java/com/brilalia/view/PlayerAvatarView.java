/*
 * Shows a player's user avatar with the player's position as badge text, and hides itself when
 * there is no player; the drawing is left to UserAvatarView's setters.
 */
package com.brilalia.view;

import android.content.Context;
import android.util.AttributeSet;

import com.brilalia.api.entity.Player;

public class PlayerAvatarView extends UserAvatarView {

    public PlayerAvatarView(Context context) {
        super(context);
    }

    public PlayerAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PlayerAvatarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setPlayer(Player player) {
        // A null player only sets GONE, and the user and badge from the last call stay set. A
        // player at position 3 gets the badge "3", with online status hidden.
        setVisibility(player == null ? GONE : VISIBLE);
        if (player != null) {
            setUser(player.user);
            setAvatarBadgeText(Integer.toString(player.position));
            setOnlineStatusVisibility(false);
        }
    }
}
