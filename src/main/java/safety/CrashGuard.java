package safety;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

/** Crash shield for the analytics SDK's own work: a class that crashed before is skipped. */
public final class CrashGuard {
    private CrashGuard() {
    }

    public static boolean isCrashing(Object o) {
        return CrashShieldHandler.isObjectCrashing(o);
    }

    /**
     * Hands the caught throwable to the shield, which records the object as crashing.
     */
    public static void handleThrowable(Throwable e, Object o) {
        CrashShieldHandler.handleThrowable(e, o);
    }
}
