package com.brilalia.event;

import com.brilalia.api.response.SportsResponse;

/**
 * Posted once the sports list has been loaded into the sports cache.
 */
public class GetSportsEvent {

    /**
     * Posted after the cache was filled, so receivers may read either.
     */
    public final SportsResponse sportsResponse;

    public GetSportsEvent(SportsResponse sportsResponse) {
        this.sportsResponse = sportsResponse;
    }
}
