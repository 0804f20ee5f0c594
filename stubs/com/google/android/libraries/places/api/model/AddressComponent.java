// Stands in for the Places SDK for Android (com.google.android.libraries.places:places, served only from Google's own Maven repository, not reachable here): one part of an address (its long and short name and types such as "locality", "country").
package com.google.android.libraries.places.api.model;

import java.util.List;

public final class AddressComponent {
    private final String name, shortName;
    private final List<String> types;

    public AddressComponent(String name, String shortName, List<String> types) {
        this.name = name;
        this.shortName = shortName;
        this.types = types;
    }

    public String getName() { return name; }

    public String getShortName() { return shortName; }

    public List<String> getTypes() { return types; }
}
