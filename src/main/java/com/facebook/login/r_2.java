package com.facebook.login;

import org.greenrobot.eventbus.EventBus;

import events.NavigateEvent;

/** App code the shrinker placed in this package: posts the navigation to a named screen on the bus. */
public final class r_2 {
    /**
     * Uses the bus given, not the default one. Its NavigateEvent subscribers receive the
     * destination.
     */
    public static void b(String destination, EventBus bus) {
        bus.post(new NavigateEvent(destination));
    }
}
