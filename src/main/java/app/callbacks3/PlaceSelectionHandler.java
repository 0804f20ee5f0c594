/*
 * Serves two callers through one owner object. As a Places OnSuccessListener, it fills the
 * shipping form from a fetched place. A first pass selects a country whose short name is in the
 * app's available country codes. A second pass fills city, province and postal code, depending on
 * whether that country has provinces, and a fresh autocomplete session token is then stored. As a
 * ValueCallback2, it posts the forgot-password result to the activity's UI thread as a
 * DialogActionRunnable2.
 */
package app.callbacks3;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.shopify.ValueCallback2;
import model.Country;

// Handles the forgot password result and the place details fetched for the shipping form
public final class PlaceSelectionHandler implements ValueCallback2, OnSuccessListener {
    /**
     * Holds a CommonShippingFragment for onSuccess or a CommonForgotPasswordActivity for onOutcome;
     * each method casts to its own type.
     */
    public final Object owner;

    public PlaceSelectionHandler(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object obj) {
        FetchPlaceResponse fetchPlaceResponse = (FetchPlaceResponse) obj;
        CommonShippingFragment shippingFragment = (CommonShippingFragment) owner;
        shippingFragment.getClass();

        // Stays null when no component matches, which sends the second pass down the no-province
        // rules.
        Country matchingCountryContainer = null;
        if (fetchPlaceResponse.getPlace().getAddressComponents() != null) {
            for (AddressComponent component : fetchPlaceResponse.getPlace().getAddressComponents().asList()) {
                // The check uses String.contains, e.g. a code list "DE,FR" accepts short name
                // "FR"; if several components match, each is selected in turn and the last one
                // wins.
                if (component.getTypes().contains("country") && !TextUtils.isEmpty(component.getShortName()) && !TextUtils.isEmpty(BelritoApplication.instance.availableCountryCodes) && BelritoApplication.instance.availableCountryCodes.contains(component.getShortName())) {
                    shippingFragment.countryEditText.setText(component.getName());
                    matchingCountryContainer = new Country(shippingFragment.getContext(), component.getShortName());
                    shippingFragment.selectCountry(matchingCountryContainer);
                }
            }
        }
        if (fetchPlaceResponse.getPlace().getAddressComponents() != null) {
            // Example for a country without provinces: components ordered
            // [administrative_area_level_1 "Region", locality "Town"] first write "Region", then
            // "Town"; in reverse order "Region" is skipped because localityFound is already true.
            boolean localityFound = false;
            for (AddressComponent component : fetchPlaceResponse.getPlace().getAddressComponents().asList()) {
                // Countries without provinces put the state-level name into the city field only
                // when no locality has been found; a locality always takes the city field.
                if (matchingCountryContainer == null || !matchingCountryContainer.hasProvinces) {
                    if (component.getTypes().contains("locality")) {
                        shippingFragment.cityEditText.setText(component.getName());
                        localityFound = true;
                    } else if (!localityFound && component.getTypes().contains("administrative_area_level_1")) {
                        shippingFragment.cityEditText.setText(component.getName());
                    }
                } else {
                    if (component.getTypes().contains("locality")) {
                        shippingFragment.cityEditText.setText(component.getName());
                    }
                    if (component.getTypes().contains("administrative_area_level_1")) {
                        // With provinces, the locality and the state-level name go to separate
                        // fields whatever their order.
                        shippingFragment.provinceEditText.setText(component.getName());
                    }
                }
                if (component.getTypes().contains("postal_code")) {
                    // Postal codes are written under either rule, using the component's full name.
                    shippingFragment.zipCodeEditText.setText(component.getName());
                }
            }
        }

        // Replaced after every successful fetch, so the next autocomplete requests use a new
        // session token.
        BelritoApplication.instance.autocompleteSessionToken = AutocompleteSessionToken.newInstance();
    }

    @Override
    public final void onOutcome(boolean success, Object[] args) {
        CommonForgotPasswordActivity activity = (CommonForgotPasswordActivity) owner;
        activity.getClass();
        activity.runOnUiThread(new DialogActionRunnable2(activity, success, args));
    }
}
