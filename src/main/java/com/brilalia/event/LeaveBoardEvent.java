package com.brilalia.event;

import com.brilalia.api.entity.Player;
import com.brilalia.api.entity.board.Board;

/**
 * Posted when a player leaves (or is removed from) a board.
 */
public class LeaveBoardEvent {

    private final Board board;

    private final Player player;

    /**
     * The player is the one who left or was removed, not necessarily the app's user.
     */
    public LeaveBoardEvent(Board board, Player player) {
        this.board = board;
        this.player = player;
    }

    public Board getBoard() {
        return board;
    }

    public Player getPlayer() {
        return player;
    }
}
