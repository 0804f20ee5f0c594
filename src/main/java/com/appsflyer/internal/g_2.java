package com.appsflyer.internal;

import android.content.SharedPreferences;

/** App code the shrinker placed here: a(preferences, key, value) stores a string setting. */
public final class g_2 {
    private g_2() {
    }

    public static void a(SharedPreferences preferences, String key, String value) {
        // apply writes to disk in the background, but the new value shows in reads at once.
        preferences.edit().putString(key, value).apply();
    }
}
