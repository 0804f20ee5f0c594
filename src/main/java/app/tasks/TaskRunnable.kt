/*
 * Runs one of seven jobs picked by kind, casting the single payload to the type that job expects,
 * so a payload that does not match its kind fails with a ClassCastException. Kind 0 flushes app
 * events under CrashGuard, 1 trims a DiskCache and wakes its waiters, 2 refreshes an activity, 3
 * fills a review fragment's price summary from the application's checkout, 4 shows a toast, 5 runs
 * an optional runnable, and any other kind ends a checkout for a CartWebViewClient.
 */
package app.tasks

import android.graphics.Paint
import android.view.View
import cache.CacheFileFilter
import cache.DiskCache
import com.facebook.internal.Logger
import com.belrito.BelritoApplication
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.fragment.CommonReviewFragment
import app.shopify.SessionInitializer
import app.callbacks3.DelayedUiTask
import com.facebook.LoggingBehavior as LogCategory
import safety.CrashGuard
import ui.ReviewTaskRunnable
import analytics.AlertHelper
import analytics.AppUtils
import analytics.CartWebViewClient
import java.io.File
import java.util.PriorityQueue
import java.util.concurrent.locks.Lock
import app.R

/**
 * payload is Any? because each kind reads it as a different type, and every kind value outside 0
 * to 5 falls through to the checkout-completion branch.
 */
class TaskRunnable(@JvmField val payload: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val h = payload as FlushReason
                // Returns silently while CrashGuard marks AppEventQueue as crashing, and a
                // Throwable from flush is handed to CrashGuard rather than thrown out of run.
                if (CrashGuard.isCrashing(AppEventQueue::class.java)) return
                try {
                    AppEventQueue.flush(h)
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(e, AppEventQueue::class.java)
                }
            }
            1 -> {
                val cache = payload as DiskCache
                var size: Long
                var count: Long
                // The pending flag is cleared under the cache's lock and before the scan starts,
                // so a change to it made while the scan runs is not overwritten here.
                val lock: Lock = cache.lock
                lock.lock()
                try {
                    cache.isTrimPending = false
                } finally {
                    lock.unlock()
                }
                try {
                    Logger.Companion.log(LogCategory.CACHE, DiskCache.TAG, "trim started")
                    // Each listed file becomes a CacheEntry in the queue while size sums lengths
                    // in bytes and count tallies files; which entries leave first depends on
                    // CacheEntry's ordering.
                    val files = PriorityQueue<DiskCache.CacheEntry>()
                    size = 0L
                    var fs: Array<File>?
                    fs = cache.directory.listFiles(CacheFileFilter.INSTANCE)
                    if (fs != null) {
                        count = 0
                        for (i in fs) {
                            val entry = DiskCache.CacheEntry(i)
                            files.add(entry)
                            Logger.Companion.log(
                                LogCategory.CACHE,
                                DiskCache.TAG,
                                "  trim considering time=" + entry.modifiedTime + " name=" + entry.file.name
                            )
                            size += i.length()
                            count++
                        }
                    } else {
                        count = 0
                    }
                    // Remove queued entries until the cache fits its size and file-count limits
                    while (size > 1048576 || count > 1024) {
                        // The limits are 1048576 bytes and 1024 files, and removal goes on until
                        // both hold. Example: 1100 files totalling 900000 bytes break only the
                        // count limit, so the first 76 queued entries are deleted whatever their
                        // size.
                        val toRemove = files.remove().file
                        Logger.Companion.log(LogCategory.CACHE, DiskCache.TAG, "  trim removing " + toRemove.name)
                        // The length is read before delete so the running size drops by the bytes
                        // this file held.
                        val toRemoveSize = toRemove.length()
                        size -= toRemoveSize
                        count--
                        toRemove.delete()
                    }
                } finally {
                    // This runs even when listing or deleting throws, so threads waiting on the
                    // cache's condition are woken once the trim ends either way.
                    val lock1: Lock = cache.lock
                    lock1.lock()
                    try {
                        cache.condition.signalAll()
                    } finally {
                        lock1.unlock()
                    }
                }
            }
            2 -> {
                val activity = payload as BelritoBaseActivity
                activity.refreshViews()
            }
            3 -> {
                val h = payload as CommonReviewFragment
                // The summary is built in order: show the layouts and loading view, take the
                // checkout, set the tax, discount, gift card and credit rows, reconcile the
                // totals, then hide the loading view and post a follow-up. Later blocks overwrite
                // texts and visibilities set by earlier ones, so the last block to touch a view
                // decides what shows.
                h.detailLayout.visibility = View.VISIBLE
                // strike through the original total
                h.oldTotalText.paintFlags = h.oldTotalText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                h.loadingView.visibility = View.VISIBLE
                // The fragment's checkout is replaced by the application's current one before any
                // price is read from it.
                h.checkout = BelritoApplication.instance.checkout
                if (!h.requiresShipping()) {
                    h.shippingLayout.visibility = View.GONE
                }
                // The tax row is hidden when taxes are already in the prices or total zero, and
                // the subtotal label then names subtotal and tax joined by a plus sign.
                if (h.checkout.taxesIncluded() || (!h.checkout.taxesIncluded() && h.checkout.totalTax().amount().toDouble() == 0.0)) {
                    h.taxLayout.visibility = View.GONE
                    h.subtotalLabel.text =
                        h.getString(R.string.checkout_title_subtotal) + "+" + h.getString(R.string.checkout_title_tax)
                }
                if (BelritoApplication.instance.hasDiscount()) {
                    h.oldTotalText.visibility = View.VISIBLE
                    // The pre-discount total is subtotal, plus shipping unless there is no
                    // shipping line or free shipping applies, plus tax when taxes are not
                    // included; a missing subtotal or shipping line counts as "0". Example:
                    // subtotal 50, shipping 5 and excluded tax 4.5 give 59.5, shown struck
                    // through. The gift card, credit and final blocks recompute the same sum.
                    val d1 = AppUtils.parseAmount(
                        if (BelritoApplication.instance.checkout.subtotalPrice() != null
                        ) BelritoApplication.instance.checkout.subtotalPrice().amount()
                        else "0"
                    )
                    val d2 = AppUtils.parseAmount(
                        if ((BelritoApplication.instance.checkout.shippingLine() != null && !BelritoApplication.instance.hasFreeShipping())
                        ) BelritoApplication.instance.checkout.shippingLine().price().amount()
                        else "0"
                    )
                    var totalPrice = d1 + d2
                    if (!BelritoApplication.instance.checkout.taxesIncluded()) totalPrice += AppUtils.parseAmount(
                        BelritoApplication.instance.checkout.totalTax().amount()
                    )
                    h.oldTotalText.text = AppUtils.formatPrice(totalPrice, h.checkout.currencyCode().toString())
                    // A positive rate shows as its formatted price; a zero or negative rate, or no
                    // rate, puts the free label in both shipping views, and free shipping forces
                    // that label even over a positive rate.
                    if (h.shippingRate != null) {
                        if (AppUtils.parseAmount(
                                h.shippingRate.price().amount()
                            ) > 0
                        ) h.shippingPriceText.text = AppUtils.formatPrice(
                            h.shippingRate.price().amount(), h.shippingRate.price().currencyCode().toString()
                        ) else {
                            h.shippingPriceText.text = h.getString(R.string.checkout_title_review_free)
                            h.shippingSummaryText.text = h.getString(R.string.checkout_title_review_free)
                        }
                        if (BelritoApplication.instance.hasFreeShipping()) {
                            h.shippingPriceText.text = h.getString(R.string.checkout_title_review_free)
                            h.shippingSummaryText.text = h.getString(R.string.checkout_title_review_free)
                        }
                    } else {
                        h.shippingPriceText.text = h.getString(R.string.checkout_title_review_free)
                        h.shippingSummaryText.text = h.getString(R.string.checkout_title_review_free)
                    }
                    // The discount is subtotal minus discounted subtotal, e.g. 50 - 45 = 5. At 0
                    // or below the rows are hidden, yet the text is still written and may later be
                    // replaced by the final reconciliation.
                    val discountValue = AppUtils.parseAmount(BelritoApplication.instance.checkout.subtotalPrice().amount()) - AppUtils.parseAmount(
                        BelritoApplication.instance.checkout.discountedSubtotal().amount()
                    )
                    if (discountValue <= 0) {
                        h.discountLayout.visibility = View.GONE
                        h.discountText.visibility = View.GONE
                    }
                    h.discountText.text = "-" + AppUtils.formatPrice(discountValue, h.checkout.currencyCode().toString())
                }
                // This block runs independently of the discount block, so with both a discount and
                // a gift card its visibility and text choices replace those made above.
                if (BelritoApplication.instance.hasGiftCard()) {
                    val d1 = AppUtils.parseAmount(
                        if (BelritoApplication.instance.checkout.subtotalPrice() != null
                        ) BelritoApplication.instance.checkout.subtotalPrice().amount()
                        else "0"
                    )
                    val d2 = AppUtils.parseAmount(
                        if ((BelritoApplication.instance.checkout.shippingLine() != null && !BelritoApplication.instance.hasFreeShipping())
                        ) BelritoApplication.instance.checkout.shippingLine().price().amount()
                        else "0"
                    )
                    var totalPrice = d1 + d2
                    if (!BelritoApplication.instance.checkout.taxesIncluded()) totalPrice += AppUtils.parseAmount(
                        BelritoApplication.instance.checkout.totalTax().amount()
                    )
                    val discountValue = AppUtils.parseAmount(BelritoApplication.instance.checkout.subtotalPrice().amount()) - AppUtils.parseAmount(
                        BelritoApplication.instance.checkout.discountedSubtotal().amount()
                    )
                    // Here the old total shows only for a positive discount; otherwise it and both
                    // discount views are hidden.
                    if (discountValue > 0) {
                        h.oldTotalText.visibility = View.VISIBLE
                        h.oldTotalText.text = AppUtils.formatPrice(totalPrice, h.checkout.currencyCode().toString())
                    } else {
                        h.oldTotalText.visibility = View.GONE
                        h.discountText.visibility = View.GONE
                        h.discountLayout.visibility = View.GONE
                    }
                    if (h.shippingRate != null) {
                        if (AppUtils.parseAmount(
                                h.shippingRate.price().amount()
                            ) > 0
                        ) h.shippingPriceText.text = AppUtils.formatPrice(
                            h.shippingRate.price().amount(), h.shippingRate.price().currencyCode().toString()
                        ) else {
                            h.shippingPriceText.text = h.getString(R.string.checkout_title_review_free)
                            h.shippingSummaryText.text = h.getString(R.string.checkout_title_review_free)
                        }
                    } else {
                        h.shippingPriceText.text = h.getString(R.string.checkout_title_review_free)
                        h.shippingSummaryText.text = h.getString(R.string.checkout_title_review_free)
                    }
                    h.discountText.text = "-" + AppUtils.formatPrice(
                        discountValue, h.checkout.currencyCode().toString()
                    )
                    if (BelritoApplication.instance.hasFreeShipping()) {
                        h.shippingPriceText.text = h.getString(R.string.checkout_title_review_free)
                        h.shippingSummaryText.text = h.getString(R.string.checkout_title_review_free)
                    }
                }
                // With neither a discount nor a gift card the old total is INVISIBLE, keeping its
                // layout space, while the discount rows are GONE.
                if (!BelritoApplication.instance.hasDiscount() && !BelritoApplication.instance.hasGiftCard()) {
                    h.oldTotalText.visibility = View.INVISIBLE
                    if (h.shippingRate != null) {
                        if (AppUtils.parseAmount(
                                h.shippingRate.price().amount()
                            ) > 0
                        ) h.shippingPriceText.text = AppUtils.formatPrice(
                            h.shippingRate.price().amount(), h.shippingRate.price().currencyCode().toString()
                        ) else {
                            h.shippingPriceText.text = h.getString(R.string.checkout_title_review_free)
                            h.shippingSummaryText.text = h.getString(R.string.checkout_title_review_free)
                        }
                    } else {
                        h.shippingPriceText.text = h.getString(R.string.checkout_title_review_free)
                        h.shippingSummaryText.text = h.getString(R.string.checkout_title_review_free)
                    }
                    h.discountText.visibility = View.GONE
                    h.discountLayout.visibility = View.GONE
                }
                var endTotalValue: Double
                // endTotalValue is the checkout's total price either way, read from the
                // application's checkout here and from the fragment's in the else branch; only
                // this branch shows the credit rows, the pre-credit old total and the credit
                // amount with a minus sign.
                if (BelritoApplication.instance.hasCredit()) {
                    h.creditLayout.visibility = View.VISIBLE
                    h.creditText.visibility = View.VISIBLE
                    h.creditLabel.visibility = View.VISIBLE
                    val d1 = AppUtils.parseAmount(
                        if (BelritoApplication.instance.checkout.subtotalPrice() != null
                        ) BelritoApplication.instance.checkout.subtotalPrice().amount()
                        else "0"
                    )
                    val d2 = AppUtils.parseAmount(
                        if ((BelritoApplication.instance.checkout.shippingLine() != null && !BelritoApplication.instance.hasFreeShipping())
                        ) BelritoApplication.instance.checkout.shippingLine().price().amount()
                        else "0"
                    )
                    var totalPrice = d1 + d2
                    if (!BelritoApplication.instance.checkout.taxesIncluded()) totalPrice += AppUtils.parseAmount(
                        BelritoApplication.instance.checkout.totalTax().amount()
                    )
                    h.oldTotalText.text = AppUtils.formatPrice(totalPrice, h.checkout.currencyCode().toString())
                    h.oldTotalText.visibility = View.VISIBLE
                    val loyaltyCreditValue = AppUtils.creditAmount()
                    h.creditText.text = "-" + AppUtils.formatPrice(
                        loyaltyCreditValue, BelritoApplication.instance.checkout.currencyCode().toString()
                    )
                    var trueEndPrice = AppUtils.parseAmount(
                        BelritoApplication.instance.checkout.totalPrice().amount()
                    )
                    endTotalValue = trueEndPrice
                } else {
                    h.creditLayout.visibility = View.GONE
                    h.creditText.visibility = View.GONE
                    h.creditLabel.visibility = View.GONE
                    endTotalValue = AppUtils.parseAmount(
                        h.checkout.totalPrice().amount()
                    )
                }
                // Final reconciliation compares the recomputed pre-discount total exactly, as
                // doubles, with endTotalValue. When they differ it shows the discount rows with
                // totalPrice - endTotalValue - creditAmount(), overriding any earlier hiding, and
                // creditAmount() is subtracted whether or not hasCredit() holds. Example: 59.5
                // before, 44.5 final and credit 10 show a discount of 5.
                val d1 = AppUtils.parseAmount(
                    if (BelritoApplication.instance.checkout.subtotalPrice() != null
                    ) BelritoApplication.instance.checkout.subtotalPrice().amount()
                    else "0"
                )
                val d2 = AppUtils.parseAmount(
                    if ((BelritoApplication.instance.checkout.shippingLine() != null && !BelritoApplication.instance.hasFreeShipping())
                    ) BelritoApplication.instance.checkout.shippingLine().price().amount()
                    else "0"
                )
                var totalPrice = d1 + d2
                if (!BelritoApplication.instance.checkout.taxesIncluded()) totalPrice += AppUtils.parseAmount(
                    BelritoApplication.instance.checkout.totalTax().amount()
                )
                if (totalPrice == endTotalValue) {
                    h.oldTotalText.visibility = View.INVISIBLE
                } else {
                    var tempSubAndTax = totalPrice - endTotalValue
                    tempSubAndTax -= AppUtils.creditAmount()
                    h.discountText.text = "-" + AppUtils.formatPrice(
                        tempSubAndTax, h.checkout.currencyCode().toString()
                    )
                    h.discountText.visibility = View.VISIBLE
                    h.discountLayout.visibility = View.VISIBLE
                    h.oldTotalText.visibility = View.VISIBLE
                    h.oldTotalText.text = AppUtils.formatPrice(totalPrice, h.checkout.currencyCode().toString())
                }
                // The subtotal uses its own currency code, while tax and total use the checkout's
                // currency code.
                h.subtotalText.text = AppUtils.formatPrice(
                    BelritoApplication.instance.checkout.subtotalPrice().amount(), BelritoApplication.instance.checkout.subtotalPrice().currencyCode().toString()
                )
                h.taxText.text = AppUtils.formatPrice(
                    h.checkout.totalTax().amount(), h.checkout.currencyCode().toString()
                )
                // A negative final total is displayed as 0.0, while endTotalValue itself keeps its
                // value.
                h.totalText.text = AppUtils.formatPrice(
                    if (endTotalValue < 0) 0.0 else endTotalValue,
                    h.checkout.currencyCode().toString()
                )
                h.loadingView.visibility = View.GONE
                // The total turns base_dark_pink whenever an old total is visible and color_26
                // otherwise, so this check has to follow every visibility change above.
                if (h.oldTotalText.visibility == View.VISIBLE) h.totalText.setTextColor(
                    h.hostActivity().resources.getColor(R.color.base_dark_pink)
                ) else h.totalText.setTextColor(h.hostActivity().resources.getColor(R.color.color_26))
                // post queues ReviewTaskRunnable with kind 0 on the scroll view's message queue,
                // so it runs only after this method has returned and every summary view holds its
                // final value.
                h.scrollView.post(ReviewTaskRunnable(h, 0))
            }
            4 -> {
                val h = payload as String
                // The toast uses SessionInitializer.context, so this kind needs nothing but the
                // message string.
                AppUtils.showToast(SessionInitializer.context, h)
            }
            5 -> {
                // A null payload is allowed and makes this kind a no-op.
                val h = payload as Runnable?
                h?.run()
            }
            else -> {
                val h = payload as CartWebViewClient
                var helper: AlertHelper?
                var listener: DelayedUiTask?
                AppUtils.setCurrentUser(null)
                BelritoApplication.instance.clearSession()
                helper = AlertHelper(h.activity)
                listener = DelayedUiTask(h, 2)
                helper.showOrderSuccessDialog(listener)
                h.checkoutDone = true
            }
        }
    }
}
