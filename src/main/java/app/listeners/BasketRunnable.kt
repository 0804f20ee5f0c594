/*
 * Runnable that holds three untyped fields plus a flag, where each public constructor fixes the
 * field order and the type code that run switches on. Type 0 dismisses a basket dialog and, when
 * flagged, tracks and opens the product detail screen. Type 1 processes a product list and reports
 * it to a ResultCallback.
 */
package app.listeners

import android.app.AlertDialog
import android.content.Intent

import analytics.AnalyticsHelper
import analytics.AppUtils
import analytics.BasketUtils

import app.shopify.ResultCallback

import com.belrito.base.adapter.BasketWidgetAdapter

class BasketRunnable private constructor(
    private val first:Any,
    private val second:Any,
    private val third:Any,
    private val flag: Boolean,
    private val type:Int
): Runnable{

    constructor(
        dialog: AlertDialog,
        flag: Boolean,
        holder: BasketWidgetAdapter.BasketWidgetHolder,
        adapter: BasketWidgetAdapter
    ) : this(dialog, holder, adapter, flag, 0)

    /**
     * Stores results first, callback second and list third, the order run reads them in.
     */
    constructor(
        flag: Boolean,
        results: Array<Any?>,
        callback: ResultCallback,
        list: List<*>
    ) : this(results, callback, list, flag, 1)

    override fun run() {
        when(type){
            0 -> {
                (first as AlertDialog).dismiss()
                if (flag) {
                    AnalyticsHelper.getInstance()
                        .trackProduct("basketWidget", (second as BasketWidgetAdapter.BasketWidgetHolder).getProduct())
                    val intent = Intent((third as BasketWidgetAdapter).context, AppUtils.getActivityClass("productDetail", true))
                    intent.putExtra("productId", second.getProduct().getProductId())
                    intent.putExtra("position", 0)
                    third.context.startActivity(intent)
                }
            }
            else ->{
                // When flagged, the first element of results is used as the list; otherwise the
                // separately passed list is used, and both paths report success as true.
                if (flag) {
                    BasketUtils.processProducts((first as Array<*>)[0] as List<*>?)
                    (second as ResultCallback).onResult(true, (first)[0])
                } else {
                    BasketUtils.processProducts(third as List<*>)
                    (second as ResultCallback).onResult(true, third)
                }
            }
        }
    }
}
