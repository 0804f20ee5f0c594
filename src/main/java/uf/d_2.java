package uf;

import android.content.SharedPreferences;
import android.util.Log;

import tracking.TrackingEvent;

/**
 * App code the shrinker placed here: the tracker that download tracking reports through. a is the
 * tracking host whose preferences (c) keep the install referrer extras; d(event) records an event.
 */
public final class d_2 {
    public final Host a;

    public d_2(SharedPreferences preferences) {
        // The preferences go to the host; the tracker keeps no other state.
        this.a = new Host(preferences);
    }

    /** Records the event; no tracking server is configured to send it to. */
    public void d(TrackingEvent event) {
        // Only logs the fields, in insertion order; nothing is sent or queued.
        Log.i("Tracker", "track " + event.values);
    }

    /** The tracking host: c is its preferences. */
    public static final class Host {
        public final SharedPreferences c;

        public Host(SharedPreferences c) {
            this.c = c;
        }
    }
}
