/*
 * Checks the test host first (package name, app name string, SDK 35), then that a value written
 * with savePreference is read back through a fresh handle to the same preferences file.
 */
package app.callbacks3;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs first-commit code on the Robolectric host: manifest, aapt resources and SDK 35 together. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {
    @Test
    public void savedPreferenceIsReadBackFromTheAppsStore() {
        Application application = RuntimeEnvironment.getApplication();
        // These three asserts fail fast if the manifest, resources or SDK level differ from what
        // the app expects.
        assertEquals("com.belrito", application.getPackageName());
        assertEquals("Belrito", application.getString(app.R.string.app_name));
        assertEquals(35, android.os.Build.VERSION.SDK_INT);

        SharedPreferences prefs = application.getSharedPreferences("test", Context.MODE_PRIVATE);
        PreferenceUtils.savePreference(prefs, "initialDataJson", "{\"a\":1}");
        // A second lookup by the same name shows the value is in the store, not only in the
        // writer's object.
        SharedPreferences reread = application.getSharedPreferences("test", Context.MODE_PRIVATE);
        assertEquals("{\"a\":1}", reread.getString("initialDataJson", null));
    }
}
