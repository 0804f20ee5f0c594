/*
 * Autocomplete adapter for place suggestions. Its filter runs on a worker thread, asks the Places
 * client for predictions for the typed text and blocks up to 120 seconds; publishResults then
 * swaps the shared list and refreshes the view. getView binds each suggestion's texts and attaches
 * a PlaceClickListener, which fetches the chosen place with the same session token kept on the
 * application instance.
 */
package app.listeners

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.LinearLayout

import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.belrito.BelritoApplication
import com.belrito.base.view.BelritoTextView

import analytics.AppUtils

import app.callbacks.ShippingPlaces

import models.Constants
import model.FontSize
import models.PlaceSuggestion

import fonts.FontHelper

import app.R

import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * activity is used only to post notifyDataSetChanged; placeItemClickListener is public because
 * PlaceClickListener reads it.
 */
class PlaceArrayAdapter(private var activity:Activity,
                        context: Context,
                        private val layoutResourceId: Int,
                        private val mPlacesClient: PlacesClient,
                        val placeItemClickListener: ShippingPlaces)
    : ArrayAdapter<PlaceSuggestion>(context, layoutResourceId) {

    /**
     * This list is shared by the filter and getView, and publishResults replaces it with the
     * filtered list on the UI thread.
     */
    private var places: ArrayList<PlaceSuggestion> = arrayListOf()

    /**
     * Cached views for one row, stored in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        var primaryText: BelritoTextView? = null
        var secondaryText: BelritoTextView? = null
        var layout: LinearLayout? = null
    }

    /**
     * Amounts to places.size: a non-empty list gives i = 0 and returns its size, while an empty
     * one gives 1 and returns 0.
     */
    override fun getCount(): Int {
        val i = if (places.isNotEmpty()) 0 else 1
        return if (i == 0) places.size else 0
    }

    /**
     * Returns null for an empty list rather than throwing; a non-empty list is indexed directly,
     * so an out-of-range position still throws.
     */
    override fun getItem(position: Int): PlaceSuggestion? {
        val i = if (places.isNotEmpty()) 0 else 1
        return if (i == 0) places[position] else null
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * A null constraint yields results with null values and count 0, which publishResults
             * treats as invalidation.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                if (constraint != null) {
                    // Query the autocomplete API for the entered constraint
                    val newPlaces: ArrayList<PlaceSuggestion> = arrayListOf()
                    // Blocks this worker thread until the Places query finishes, fails or times
                    // out.
                    val predictions = getAutocomplete(constraint)
                    val size: Int = predictions.size
                    for (i in 0 until size) {
                        val prediction = predictions[i]
                        // The style spans are dropped by toString, so only plain text is stored.
                        newPlaces.add(
                            PlaceSuggestion(
                                prediction.placeId,
                                prediction.getPrimaryText(StyleSpan(Typeface.BOLD)).toString(),
                                prediction.getSecondaryText(
                                    StyleSpan(
                                        Typeface.NORMAL
                                    )
                                ).toString()
                            )
                        )
                    }
                    // Assign the data to the FilterResults
                    results.values = newPlaces
                    results.count = newPlaces.size
                }
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Values are null only when the constraint was null, and the previous list is kept
                // then.
                if (results?.values != null) {
                    @Suppress("UNCHECKED_CAST")
                    places = results.values as ArrayList<PlaceSuggestion>
                }
                // A positive count refreshes the rows; zero predictions or a null constraint
                // invalidates the data set.
                if (results != null && results.count > 0) {
                    activity.runOnUiThread { notifyDataSetChanged() }
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
    }

    /**
     * Returns predictions for the text, or an empty list when the task fails, times out or is
     * interrupted; those exceptions are only printed.
     */
    private fun getAutocomplete(seq: CharSequence): List<AutocompletePrediction> {
        var results: List<AutocompletePrediction> = emptyList()
        TextUtils.isEmpty(Constants.placesApiKey)

        // Reuse the application's autocomplete session token, creating it on first use
        val application = BelritoApplication.instance
        if (application.sessionToken == null) {
            application.sessionToken = AutocompleteSessionToken.newInstance()
        }

        // Create a new programmatic Place Autocomplete request in Places SDK for Android
        val newRequest = FindAutocompletePredictionsRequest.builder()
            .setSessionToken(BelritoApplication.instance.sessionToken).setQuery(seq.toString()).build()
        // The task starts at once, and Tasks.await below waits for it.
        val putresult = mPlacesClient.findAutocompletePredictions(newRequest)
        try {
            // This method is called on a worker thread the Google Play services API
            Tasks.await(putresult, 120, TimeUnit.SECONDS)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: TimeoutException) {
            e.printStackTrace()
        }
        // isSuccessful is false while the task is incomplete, so after a timeout this falls
        // through to the empty list.
        if (putresult.isSuccessful) {
            val findAutocompletePredictionsResponse =
                putresult.result
            if (findAutocompletePredictionsResponse != null) {
                results = findAutocompletePredictionsResponse.autocompletePredictions
            }
        }
        return results
    }

    /**
     * Inflates a new row and caches a ViewHolder, or reuses the holder in a recycled row's tag,
     * then binds the suggestion only when the list is non-empty.
     */
    override fun getView(position: Int, covertView: View?, parent: ViewGroup): View {

        val convertView: View
        val viewHolder: ViewHolder = if (covertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResourceId, parent, false)
            ViewHolder().apply {
                layout = convertView.findViewById<View>(R.id.place_layout) as LinearLayout
                primaryText = convertView.findViewById<View>(R.id.searchFullText) as BelritoTextView
                // Only the primary text goes through FontHelper; the secondary text sets its font
                // directly via AppUtils.
                FontHelper.applyFont(
                    FontSize.MEDIUM,
                    context, primaryText, context
                )
                secondaryText = convertView.findViewById<View>(R.id.searchFullText2) as BelritoTextView
                secondaryText?.setFont(
                    context,
                    AppUtils.getFont(
                        context,
                        FontSize.MEDIUM.toString()
                    )
                )

                // The else branch reads this tag back when the list passes the row in again.
                convertView.tag = this

            }
        } else {
            convertView = covertView
            covertView.tag as ViewHolder
        }

        if (places.isNotEmpty()) {
            viewHolder.primaryText?.text = places[position].primaryText
            viewHolder.secondaryText?.text = places[position].secondaryText

            // The listener keeps the suggestion at this position, so a later filtering pass does
            // not change which place a click selects.
            viewHolder.layout?.setOnClickListener(PlaceClickListener(this,places, position))
        }

        return convertView
    }

}
