package com.appsflyer.internal;

import android.content.SharedPreferences;

/** App code the shrinker placed here: b(preferences, key) removes a setting. */
public final class f_2 {
    private f_2() {
    }

    public static void b(SharedPreferences preferences, String key) {
        // apply writes to disk in the background, but the removal shows in reads at once.
        preferences.edit().remove(key).apply();
    }
}
