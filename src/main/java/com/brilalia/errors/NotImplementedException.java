package com.brilalia.errors;

/**
 * Marks a feature the app does not provide yet; it is logged, not thrown.
 */
public class NotImplementedException extends RuntimeException {

    /**
     * Message only, no cause; the message is what appears in the log.
     */
    public NotImplementedException(String message) {
        super(message);
    }
}
