/*
 * Game result as entered and as accounted, with the id of the user who entered it and its status.
 */
package com.brilalia.api.entity.game;

import com.brilalia.api.entity.BaseEntity;

public class Result extends BaseEntity {

    public enum Status {
        blank,
        present,
        accepted,
    }

    public GameResult entered;
    public GameResult accounted;

    public long byUserId;
    public Status status;

}
