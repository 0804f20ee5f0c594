/*
 * Joins product-page service calls. Each outcome, whatever its value or arguments, posts a
 * ServiceCompletionRunnable on the UI thread with the shared counter, both completion handlers and
 * the page callback.
 */
package app.callbacks3

import analytics.BooleanCallback
import app.handlers.CallCounter
import app.handlers.CompletionHandler
import app.shopify.ValueCallback2
import com.belrito.base.activity.BaseProductDetailActivity

class ProductServicesCallback(
    private val activity: BaseProductDetailActivity,
    private val serviceCallCount: CallCounter,
    private val handleServiceComplete: CompletionHandler,
    private val idServiceComplete: CompletionHandler,
    private val pageServicesOnComplete: BooleanCallback
) : ValueCallback2 {

    /**
     * value and args are ignored, so a failed call counts toward completion the same as a
     * successful one.
     */
    override fun onOutcome(value: Boolean, vararg args: Any?) {
        activity.runOnUiThread(
            ServiceCompletionRunnable(serviceCallCount, handleServiceComplete, idServiceComplete, pageServicesOnComplete)
        )
    }

    /** One service call on this side of the join (no counter: its answer completes the side). */
    constructor(
        activity: BaseProductDetailActivity,
        handleServiceComplete: CompletionHandler,
        idServiceComplete: CompletionHandler,
        pageServicesOnComplete: BooleanCallback
    ) : this(activity, CallCounter(), handleServiceComplete, idServiceComplete, pageServicesOnComplete)
}
