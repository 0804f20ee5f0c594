/*
 * Applies a finished load to one of two screens, chosen by which public constructor built the
 * runnable. Variant 0 is the address picker's pickup list and variant 1 is the notification feed.
 * Both read an untyped payload array and cast its slots on use, so the producer must keep this
 * layout. For variant 0, slot 0 holds the pickup locations. For variant 1, slots 0, 1 and 2 hold
 * the page number, the new notification items and the more-pages flag.
 */
package app.callbacks3

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AppUtils
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.adapter.LocalPickUpAdapter
import com.belrito.base.adapter.NotificationAdapter
import com.belrito.base.fragment.CommonNotificationFragment
import io.realm.RealmList
import models.PickupLocation
import model.NotificationItem

@Suppress("UNCHECKED_CAST", "SENSELESS_COMPARISON")
class ListUpdateRunnable private constructor(
    val target: Any?,
    val success: Boolean,
    val payload: Array<Any?>?,
    val variant: Int
) : Runnable {

    /**
     * Each public constructor fixes the variant, so a target can only be paired with its own
     * branch.
     */
    constructor(activity: CommonChooseAdressActivity, success: Boolean, payload: Array<Any?>?) : this(activity, success, payload, 0)
    constructor(success: Boolean, fragment: CommonNotificationFragment, payload: Array<Any?>?) : this(fragment, success, payload, 1)

    override fun run() {
        when (variant) {
            0 -> {
                val host = target as CommonChooseAdressActivity;
                // Nothing happens on failure, on a null or empty payload, or on an empty location
                // list. The saved selection is then left as it was.
                if (success && payload != null && payload.size > 0 && (payload[0] as List<PickupLocation>).isNotEmpty()) {
                    // A saved id is kept when any returned location has the same id. With no saved
                    // id, the first location becomes the selection.
                    if (!TextUtils.isEmpty(AppUtils.getSelectedPickupLocationId())) {
                        var found = false;
                        val list = payload[0] as List<PickupLocation>;
                        for (pickup in list) {
                            if (pickup.getId().equals(AppUtils.getSelectedPickupLocationId())) { found = true; break; }
                        }
                        // The stored pickup location is gone, so fall back to the first one.
                        if (!found) {
                            AppUtils.clearSelectedPickupLocation();
                            // The location list is known to be non-empty here.
                            AppUtils.setSelectedPickupLocation((payload[0] as List<PickupLocation>)[0]);
                            // The adapter is refreshed right after the selection changes, and
                            // again below once the new list is set.
                            if (host.pickUpRecycler != null &&
                                host.pickUpRecycler.adapter != null) {
                                host.pickUpRecycler.adapter!!.notifyDataSetChanged();
                            }
                        }
                    } else {
                        AppUtils.setSelectedPickupLocation((payload[0] as List<PickupLocation>)[0]);
                        if (host.pickUpRecycler != null &&
                            host.pickUpRecycler.adapter != null) {
                            host.pickUpRecycler.adapter!!.notifyDataSetChanged();
                        }
                    }
                    // The cast assumes the recycler's adapter is a LocalPickUpAdapter. Its
                    // locations are replaced by the new list, not merged.
                    if (host.pickUpRecycler != null
                        && host.pickUpRecycler.adapter != null
                    ) {
                        val adapter = host.pickUpRecycler.adapter as LocalPickUpAdapter;
                        adapter.locations = payload[0] as List<PickupLocation>;
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            else -> {
                val host = target as CommonNotificationFragment;
                if (success) {
                    // The first load builds the adapter from slot 1 and attaches it with a
                    // vertical LinearLayoutManager. If the fragment has no activity, isFirstLoad
                    // stays true and the next successful load tries again.
                    if (host.isFirstLoad) {
                        val activity = host.activity
                        host.notificationAdapter = if (activity != null) NotificationAdapter(activity, payload!![1] as RealmList<NotificationItem>?, false) else null
                        val act = host.activity
                        if (act != null) {
                            host.notificationRecycler.layoutManager = LinearLayoutManager(act)
                            host.notificationRecycler.adapter = host.notificationAdapter
                            host.isFirstLoad = false
                        }
                    } else {
                        // Later pages append slot 1 to the adapter's existing list.
                        val current = host.notificationAdapter
                        if (current != null) {
                            val newItems = payload!![1] as RealmList<NotificationItem>?
                            if (newItems != null) {
                                current.notifications?.addAll(newItems)
                            }
                            // Range example: 20 items before and 10 new gives size 30, so
                            // positions 20 through 29 are reported as inserted. With fullRefresh
                            // set, the whole list is redrawn instead.
                            if (current.fullRefresh) {
                                current.notifyDataSetChanged()
                            } else if (newItems != null) {
                                val items = current.notifications
                                if (items != null) {
                                    current.notifyItemRangeInserted(items.size - newItems.size, newItems.size)
                                }
                            }
                        }
                    }
                    // Paging state is updated after both first and later loads. On failure none of
                    // these fields change, so isLoading keeps its value.
                    host.page = payload!![0] as Int
                    host.isLoading = false
                    host.hasMore = payload[2] as Boolean
                }
            }
        }
    }
}
