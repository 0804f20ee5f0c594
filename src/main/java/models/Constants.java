package models;

/** Values the screens share while the app runs. */
public final class Constants {
    /** The ISO code of the country picked for shipping (set by the country picker). */
    public static String countryCode;

    /**
     * The constructor is private, so only the static members are used.
     */
    private Constants() {
    }

    /** The Places API key the app is built with (none in this build; the Places stand-in does not check it). */
    public static String placesApiKey = "";
    /** Read before a session gets its token (MultiActionRunnable 1); its value is not read. */
    public static final int DEFAULT = 0;
}
