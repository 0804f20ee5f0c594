// Stands in for Firebase Analytics (com.google.firebase:firebase-analytics), which no registry reachable here serves.
// Only the surface the app calls: the measurement client (field a, also read as measurement) and its zza(event, params).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** The measurement client: zza(name, params) logs an event. */
    public final Measurement a = new Measurement();
    public final Measurement measurement = a;

    /**
     * The context is ignored, while Firebase Analytics sets itself up from it.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        a.zza(name, params);
    }

    public static final class Measurement {
        /** Logs the event; there is no Firebase project to send it to here. */
        public void zza(String name, Bundle params) {
            Log.i("FirebaseAnalytics", "event " + name + " " + params);
        }
    }
}
