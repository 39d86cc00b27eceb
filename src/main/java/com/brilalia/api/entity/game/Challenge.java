/*
 * Challenge state of a game: blank, present or accepted.
 */
package com.brilalia.api.entity.game;

import com.brilalia.api.entity.BaseEntity;

public class Challenge extends BaseEntity {

    public enum Status {
        blank,
        present,
        accepted,
    }

    public Status status;

}
