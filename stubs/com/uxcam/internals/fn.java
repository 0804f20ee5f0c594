// Stands in for the UXCam SDK (com.uxcam:uxcam), which no registry reachable here serves.
// Only the surface the app calls: handing a screenshot of the screen to the session recorder.
package com.uxcam.internals;

import android.graphics.Bitmap;

/** The session's screen recorder; here it records nothing (there is no UXCam service). */
public final class fn {
    /** Takes a screenshot for the recording; then done is told (the stand-in keeps nothing and tells it at once). */
    public static void b(fn recorder, Bitmap screenshot, cj done) {
        if (done != null)
            done.a();
    }

    /** Hands a text (a screen or event name) to the recording; the stand-in keeps nothing. */
    public static void d(fn recorder, String text) {
    }
}
