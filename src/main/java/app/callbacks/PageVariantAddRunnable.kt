/*
 * Begins adding a variant from a page fragment. `run()` shows a wait dialog, then fetches the
 * product by its converted id, with a VariantCallback holding the activity, dialog, variant id,
 * product id and 1.
 */
package app.callbacks

import analytics.AppUtils
import analytics.VariantCallback
import androidx.fragment.app.FragmentActivity
import app.shopify.CheckoutRequest
import com.belrito.base.fragment.CommonPageFragment
import shop.graphql.EntityId

class PageVariantAddRunnable(
    val owner: CommonPageFragment.VariantHandler,
    val productId: String?,
    val variantId: String?,
) :
    Runnable {
    override fun run() {
        // A detached fragment or a null id throws NullPointerException here, before any dialog is
        // shown.
        val context: FragmentActivity = owner.fragment.activity!!
        val product: String = productId!!
        val variant: String = variantId!!
        val waitDialog = AppUtils.createWaitDialog(context)
        waitDialog.show()
        CheckoutRequest.fetchProduct(
            EntityId(AppUtils.toProductId(product)),
            VariantCallback(
                context,
                waitDialog,
                variant,
                product,
                1
            )
        )
    }
}
