/*
 * Handles a click on one place suggestion. It fills the search field with the suggestion's primary
 * text, closes the dropdown and keyboard, and clears the address and zip fields. It then fetches
 * the place's address components with the shared session token, handing success to a
 * PlaceSelectionHandler.
 */
package app.listeners

import android.view.View

import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.belrito.BelritoApplication

import analytics.AppUtils

import app.callbacks3.PlaceSelectionHandler

import models.PlaceSuggestion

import tasks.DefaultFailureListener

import java.util.Collections
import java.util.Objects

class PlaceClickListener(
    private val adapter: PlaceArrayAdapter,
    private val place: ArrayList<PlaceSuggestion>,
    private val index: Int
) : View.OnClickListener {
    /**
     * Read once at construction; it is null if index is outside the list at that moment.
     */
    private val suggestion: PlaceSuggestion? = place.getOrNull(index)

    override fun onClick(view2: View?) {
        // Uses the item captured when this listener was created, so later changes to the shared
        // list do not alter which place is selected.
        val listener = adapter.placeItemClickListener
        // If the snapshot was null, the list is indexed again, and this throws if the index is
        // still out of range.
        val item = suggestion ?: place[index]
        val placesClient = listener.placesClient
        listener.fragment.run {
            AppUtils.hideKeyboard(getActivity())
            searchField.setText(item.primaryText)
            searchField.dismissDropDown()
            addressField.setText("")
            zipField.setText("")

            val placeFields: List<Place.Field> =
                Collections.singletonList(Place.Field.ADDRESS_COMPONENTS)
            val request = FetchPlaceRequest.builder(Objects.requireNonNull(item.placeId), placeFields)
                .setSessionToken(BelritoApplication.instance.sessionToken)
                .build()

            placesClient.fetchPlace(request)
                .addOnSuccessListener(PlaceSelectionHandler(this))
                .addOnFailureListener(DefaultFailureListener.INSTANCE)
        }
    }
}
