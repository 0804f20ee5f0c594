/*
 * Runs one of four unrelated jobs picked by kind, casting payload and extra to the types that job
 * needs, so a mismatched pair fails with a ClassCastException. Kind 0 persists app events, 1 runs
 * a runnable and settles a future, 2 shows an error alert, and any other kind loads products.
 */
package app.tasks

import io.realm.Realm

import api.Schema
import callback.ResultConsumer
import com.belrito.base.fragment.CommonReviewFragment
import concurrent.SettableTask
import app.shopify.ProductResultForwarder
import io.realm.RealmList
import java.util.Locale
import model.Product
import safety.CrashGuard
import analytics.AlertHelper
import analytics.BasketUtils
import analytics.ProductMapper

class ActionRunnable(
    @JvmField val payload: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val h = payload as AccessTokenAppId
                val i = extra as AppEventCollection
                // Does nothing while CrashGuard marks AppEventQueue as crashing, and any Throwable
                // from persisting goes to CrashGuard instead of out of run.
                if (CrashGuard.isCrashing(AppEventQueue::class.java)) return
                try {
                    AppEventStore.persistEvents(h, i)
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(e, AppEventQueue::class.java)
                }
            }
            1 -> {
                val h = payload as Runnable
                val i = extra as SettableTask.Completion
                // complete the owning task with the runnable's outcome
                try {
                    // Only Exception is caught, so an Error from the runnable propagates and
                    // leaves the future unset.
                    h.run()
                    (i as SettableTask.PendingCompletion).future.set(null)
                } catch (ex: Exception) {
                    (i as SettableTask.PendingCompletion).future.setException(ex)
                }
            }
            2 -> {
                val h = payload as CommonReviewFragment
                val i = extra as Array<*>?
                val r = AlertHelper(
                    h.hostActivity()
                )
                // When extra is null or empty, the title's error string is also the message;
                // otherwise extra's first element is cast to String.
                r.showAlert(
                    h.getString(base.R.string.ann_error_has_occured),
                    if (i != null && i.isNotEmpty()) i[0] as String? else h.getString(base.R.string.ann_error_has_occured),
                    h.getString(
                        base.R.string.button_title_ok
                    ).uppercase(Locale.getDefault()), null, false
                )
            }
            else -> {
                val h = payload as Schema.ProductHolder
                val i = extra as ResultConsumer
                val results = RealmList<Product>()
                // With no items the consumer gets two nulls and no load starts; otherwise the
                // mapped requests go to BasketUtils with a forwarder holding the holder, an empty
                // result list and the consumer.
                if (h.products().items().isNotEmpty()) {
                    val requestPairs = ProductMapper.mapProducts(h.products().items())
                    Realm.getDefaultInstance().close()
                    BasketUtils.loadProducts(
                        requestPairs, ProductResultForwarder(h, results, i)
                    )
                } else i.accept(null, null)
            }
        }
    }
}
