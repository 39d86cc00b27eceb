package com.brilalia.event;

import com.brilalia.api.entity.Sport;

/**
 * Posted when a newer copy of a sport enters the entities cache.
 */
public class SportUpdateEvent {

    /**
     * The newer copy of the sport, as now held in the cache.
     */
    public final Sport sport;

    public SportUpdateEvent(Sport sport) {
        this.sport = sport;
    }
}
