/*
 * Writes one string preference with commit, which saves synchronously, so the value is stored by
 * the time the method returns.
 */
package app.callbacks3;

import android.content.SharedPreferences;

public final class PreferenceUtils {
    public static void savePreference(SharedPreferences sharedPreferences, String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }
}
