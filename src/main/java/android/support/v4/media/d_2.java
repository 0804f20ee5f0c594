package android.support.v4.media;

import java.text.Collator;
import java.util.Locale;

/** App helper the shrinker placed in this package. */
public final class d_2 {
    private d_2() {
    }

    /** A collator for the language and country, e.g. ("tr", "TR"). */
    public static Collator c(String language, String country) {
        // Sorting with this collator follows the locale's rules, which can differ from
        // String.compareTo.
        return Collator.getInstance(new Locale(language, country));
    }
}
