// Stands in for the Places SDK for Android (com.google.android.libraries.places:places, served only from Google's own Maven repository, not reachable here): a place's address components.
package com.google.android.libraries.places.api.model;

import java.util.List;

public final class AddressComponents {
    private final List<AddressComponent> list;

    public AddressComponents(List<AddressComponent> list) { this.list = list; }

    public List<AddressComponent> asList() { return list; }
}
