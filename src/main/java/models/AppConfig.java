package models;

public class AppConfig {
    public static boolean enabled;

    public static boolean isFilterEnabled() { return enabled; }
}
