// Stands in for the UXCam SDK (com.uxcam:uxcam), which no registry reachable here serves.
// Only the surface the app calls: an internal listener (ab_2.a) and the call that hands it a value.
package com.uxcam.internals;

/** A UXCam session part that takes string values (such as a screen name). */
public final class gu {
    /** The last value handed over. */
    public String value;

    public interface ab_2 {
        void a(String value);
    }

    public static void b(gu target, String value) {
        target.value = value;
    }

    /** The last value handed over through {@link #a(String)}. */
    public static String lastValue;

    /** Hands a string value to the session (the stand-in keeps the last one). */
    public static void a(String value) {
        lastValue = value;
    }

    /** The last flag handed over with a value through {@link #a(boolean, String)}. */
    public static boolean lastFlag;

    /** Hands a string value to the session together with an on/off setting (the stand-in keeps both). */
    public static void a(boolean flag, String value) {
        lastFlag = flag;
        lastValue = value;
    }
}
