package com.brilalia.event;

import com.brilalia.api.entity.board.Board;

/**
 * Posted when a newer copy of a board enters the entities cache.
 */
public class BoardUpdatedEvent {

    /**
     * The newer copy, as now held in the entities cache.
     */
    public final Board board;

    public BoardUpdatedEvent(Board board) {
        this.board = board;
    }
}
