package com.brilalia.event;

/**
 * Posted after a notification action has been sent to the server, so open game screens reload.
 */
public class OnPushageActionPosted {
}
