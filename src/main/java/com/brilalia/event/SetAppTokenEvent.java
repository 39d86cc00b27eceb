package com.brilalia.event;

/**
 * Posted when the app receives a new app token.
 */
public class SetAppTokenEvent {

    /**
     * The token as received; this event does not store it anywhere.
     */
    public final String appToken;

    public SetAppTokenEvent(String appToken) {
        this.appToken = appToken;
    }
}
