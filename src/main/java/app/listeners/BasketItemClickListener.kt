/*
 * On click, opens the row's product, passing the holder's current adapter position, a one-element
 * array holding an empty string, and the source label basket.
 */
package app.listeners

import android.view.View

import analytics.AppUtils

import com.belrito.base.adapter.BasketWidgetAdapter

class BasketItemClickListener(
    private val adapter: BasketWidgetAdapter,
    private val holder: BasketWidgetAdapter.BasketWidgetHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppUtils.openProduct(
            adapter.context,
            holder.getProduct(),
            holder.bindingAdapterPosition,
            arrayOf(""),
            "basket"
        )
    }
}
