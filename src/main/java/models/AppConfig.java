package models;

public class AppConfig {
    /**
     * Static: one flag for the whole process, shared by every instance.
     */
    public static boolean enabled;

    public static boolean isFilterEnabled() { return enabled; }

    /** Instance read of the flag (Kotlin callers read it as appConfig.enabled). */
    public boolean getEnabled() { return enabled; }
}
