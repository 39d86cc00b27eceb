package com.brilalia.event;

import com.brilalia.api.entity.game.Game;

/**
 * Posted when a newer copy of a game enters the entities cache.
 */
public class GameUpdatedEvent {

    /**
     * The newer copy of the game, as now held in the cache.
     */
    public final Game game;

    public GameUpdatedEvent(Game game) {
        this.game = game;
    }
}
