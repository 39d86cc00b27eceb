/*
 * Game outcome: attacker win, defender win or draw.
 */
package com.brilalia.api.entity.game;

public enum GameResult {
    attacker_won,
    defender_won,
    draw,
}
