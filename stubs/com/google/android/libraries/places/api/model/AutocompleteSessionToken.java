// Stands in for the Places SDK for Android (com.google.android.libraries.places:places, served only from Google's own Maven repository, not reachable here): groups an autocomplete session's requests.
package com.google.android.libraries.places.api.model;

import java.util.UUID;

public final class AutocompleteSessionToken {
    private final String id;

    private AutocompleteSessionToken(String id) { this.id = id; }

    public static AutocompleteSessionToken newInstance() { return new AutocompleteSessionToken(UUID.randomUUID().toString()); }

    @Override
    public String toString() { return id; }
}
