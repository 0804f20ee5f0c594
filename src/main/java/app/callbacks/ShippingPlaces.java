/*
 * Holds a shipping fragment together with a places client so both travel as one object; it has no
 * behaviour of its own.
 */
package app.callbacks;

import com.google.android.libraries.places.api.net.PlacesClient;
import com.belrito.base.fragment.CommonShippingFragment;

public final class ShippingPlaces {

    public final CommonShippingFragment fragment;
    public final PlacesClient placesClient;

    public ShippingPlaces(CommonShippingFragment fragment, PlacesClient placesClient) {
        this.fragment = fragment;
        this.placesClient = placesClient;
    }
}
