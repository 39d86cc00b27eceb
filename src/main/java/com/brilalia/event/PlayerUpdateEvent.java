package com.brilalia.event;

import com.brilalia.api.entity.Player;

/**
 * Posted when a newer copy of a player enters the entities cache.
 */
public class PlayerUpdateEvent {

    /**
     * The newer copy of the player, as now held in the cache.
     */
    public final Player player;

    public PlayerUpdateEvent(Player player) {
        this.player = player;
    }
}
