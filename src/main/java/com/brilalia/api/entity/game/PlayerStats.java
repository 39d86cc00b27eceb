/*
 * Attacker and defender positions recorded at one point of a game.
 */
package com.brilalia.api.entity.game;

import com.brilalia.api.entity.BaseEntity;

public class PlayerStats extends BaseEntity {

    public Stats attacker;
    public Stats defender;

    public static class Stats extends BaseEntity {
        public long position;
    }

}
