// Stands in for the Places SDK for Android (com.google.android.libraries.places:places, served only from Google's own Maven repository, not reachable here): a place details request.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public final class FetchPlaceRequest {
    private final String placeId;
    private final List<Place.Field> placeFields;
    private final AutocompleteSessionToken sessionToken;

    private FetchPlaceRequest(String placeId, List<Place.Field> placeFields, AutocompleteSessionToken sessionToken) {
        this.placeId = placeId;
        this.placeFields = placeFields;
        this.sessionToken = sessionToken;
    }

    public String getPlaceId() { return placeId; }

    public List<Place.Field> getPlaceFields() { return placeFields; }

    public AutocompleteSessionToken getSessionToken() { return sessionToken; }

    public static Builder builder(String placeId, List<Place.Field> placeFields) { return new Builder(placeId, placeFields); }

    public static final class Builder {
        private final String placeId;
        private final List<Place.Field> placeFields;
        private AutocompleteSessionToken sessionToken;

        Builder(String placeId, List<Place.Field> placeFields) { this.placeId = placeId; this.placeFields = placeFields; }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) { this.sessionToken = sessionToken; return this; }

        public FetchPlaceRequest build() { return new FetchPlaceRequest(placeId, placeFields, sessionToken); }
    }
}
