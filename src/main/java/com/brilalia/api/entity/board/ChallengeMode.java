/*
 * Challenge mode values for a board, including a forced blank state.
 */
package com.brilalia.api.entity.board;

public enum ChallengeMode {
    forced_blank,
    blank,
    present,
    accepted,
}
