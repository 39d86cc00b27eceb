/*
 * Holds a single position number, set through the constructor.
 */
package com.brilalia.api.entity;

public class PlayerPosition {

    public int position;

    public PlayerPosition(int position) {
        this.position = position;
    }
}
