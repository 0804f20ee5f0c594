package model;

import android.content.Context;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class Country {
    public String code;
    public boolean hasProvinces;
    /** The country's display name and its currency, when known (set by ProductMapper.toCountry). */
    public String name;
    public Currency currency;


    /** Countries whose addresses take a province/state in the storefront. */
    private static final Set<String> WITH_PROVINCES = new HashSet<>(Arrays.asList("AE", "AR", "AU", "BR", "CA", "CL", "CN", "CO", "EG", "ES", "GT", "HK", "ID", "IE",
            "IN", "IT", "JP", "KR", "MX", "MY", "NG", "NZ", "PA", "PE", "PH", "PT", "RO", "RU", "TH", "US", "ZA"));

    /**
     * The code alone decides hasProvinces; name and currency stay null here.
     */
    public Country(Context context, String code) {
        this.code = code;
        // Locale.ROOT upper-casing makes "us" match "US" under any device locale; a null code
        // means no provinces.
        this.hasProvinces = code != null && WITH_PROVINCES.contains(code.toUpperCase(Locale.ROOT));
    }

    /** The ISO country code (code). */
    public String getCountryCode() { return code; }
}
