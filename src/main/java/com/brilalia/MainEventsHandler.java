/*
 * Subscribes itself to the app-wide event bus for global events.
 */
package com.brilalia;

import com.squareup.otto.Bus;

public class MainEventsHandler
{
    public void register(final Bus bus)
    {
        MainApp.bus.register(this);
    }
}
