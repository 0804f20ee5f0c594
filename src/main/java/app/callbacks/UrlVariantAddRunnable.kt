/*
 * Same flow as the page version, started from a URL fragment. `run()` shows a wait dialog, then
 * fetches the product, passing the activity, dialog, variant id, product id and 1 to
 * VariantCallback.
 */
package app.callbacks

import analytics.AppUtils
import analytics.VariantCallback
import androidx.fragment.app.FragmentActivity
import app.shopify.CheckoutRequest
import com.belrito.base.fragment.CommonUrlFragment
import shop.graphql.EntityId

class UrlVariantAddRunnable(
    val owner: CommonUrlFragment.VariantHandler,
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
