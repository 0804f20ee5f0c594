package com.belrito;

/** Build settings. */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.belrito";
    /** The token that identifies this app to the backend. */
    public static final String APP_TOKEN = "belrito-live-app-token-5f2c9a71";
    /** The backend root; runs and tests on this machine replace it with the setting belrito.basePath. */
    public static final String BASE_PATH = "https://api.example.invalid";
}
