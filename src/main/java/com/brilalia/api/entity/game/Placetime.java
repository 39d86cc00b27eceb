/*
 * Proposed place and start time for a game, with proposer id and status.
 */
package com.brilalia.api.entity.game;

import com.brilalia.api.entity.BaseEntity;

import java.util.Date;

public class Placetime extends BaseEntity {

    public enum Status {
        blank,
        present,
        accepted,
    }

    public String place;
    public Date startTime;
    public long byUserId;
    public Status status;

    /**
     * Only place and time are set; byUserId and status keep their defaults.
     */
    public Placetime(String place, Date startTime) {
        this.place = place;
        this.startTime = startTime;
    }
}
