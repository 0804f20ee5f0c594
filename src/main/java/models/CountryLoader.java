package models;

import android.content.Context;

/** The country the shipping form is loaded for: its ISO code, with the context the form is shown in. */
public class CountryLoader {
    public final Context context;
    public final String countryCode;

    /**
     * Keeps a reference to the context for as long as this object is held.
     */
    public CountryLoader(Context context, String countryCode) {
        this.context = context;
        this.countryCode = countryCode;
    }
}
