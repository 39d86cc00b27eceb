package com.brilalia.event;

import com.brilalia.api.entity.Player;

/**
 * Posted when the user picks a player in the player selection dialog; playerType is the value the
 * dialog was opened with.
 */
public class PlayerSelectedEvent {

    /**
     * Echoes the dialog's value, letting a receiver tell several opened dialogs apart.
     */
    public final int playerType;

    public final Player player;

    public PlayerSelectedEvent(int playerType, Player player) {
        this.playerType = playerType;
        this.player = player;
    }
}
