package com.brilalia.event;

/**
 * Posted whenever the user logs in or out; receivers read the new state from UserSession.
 */
public class LoginEvent {
}
