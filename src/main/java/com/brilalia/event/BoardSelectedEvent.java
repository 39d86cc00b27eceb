package com.brilalia.event;

import com.brilalia.api.entity.board.Board;

/**
 * Posted when the user picks a board in a board list dialog.
 */
public class BoardSelectedEvent {

    /**
     * The board that was picked, as the dialog listed it.
     */
    public final Board board;

    public BoardSelectedEvent(Board board) {
        this.board = board;
    }
}
