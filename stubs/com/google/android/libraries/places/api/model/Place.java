// Stands in for the Places SDK for Android (com.google.android.libraries.places:places, served only from Google's own Maven repository, not reachable here): a place with the fields fetched.
package com.google.android.libraries.places.api.model;

public final class Place {
    /** The fields a fetch can ask for (the ones the app asks), with the web service's names. */
    public enum Field {
        /**
         * Only this one field is defined, whereas the SDK's Field has many more.
         */
        ADDRESS_COMPONENTS("address_component");

        public final String webName;

        Field(String webName) { this.webName = webName; }
    }

    private final String id;
    private final AddressComponents addressComponents;

    public Place(String id, AddressComponents addressComponents) {
        this.id = id;
        this.addressComponents = addressComponents;
    }

    public String getId() { return id; }

    public AddressComponents getAddressComponents() { return addressComponents; }
}
