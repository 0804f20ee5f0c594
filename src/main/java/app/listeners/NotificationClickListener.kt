/*
 * Opens the target of a tapped notification. A product opens when the data has
 * shopifyProductUniqueId; otherwise a category opens when it has categoryId; with neither, nothing
 * happens. In both cases the id is normalized, a progress dialog is shown and the local store is
 * checked. A stored item opens at once and the dialog is hidden. A missing item is fetched first,
 * and the callback gets the dialog, adapter and shared id reference so it can finish the launch.
 */
package app.listeners

import io.realm.Realm

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.adapter.NotificationAdapter
import model.NotificationItem
import analytics.AppUtils
import analytics.BasketUtils as DbHelper
import app.shopify.CheckoutTask as CategoryService
import app.shopify.CheckoutRequest as ProductService
import callbacks.CategoryLoadCallback
import kotlin.jvm.internal.Ref
import shop.graphql.EntityId as ProductRequest

class NotificationClickListener(
    val notification: NotificationItem,
    val adapter: NotificationAdapter
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val hasProductId = (notification.getData() != null && !TextUtils.isEmpty(notification.getDataValue("shopifyProductUniqueId")))
        var id: String? = ""
        if (hasProductId) {
            if (notification.getData() != null) {
                id = notification.getDataValue("shopifyProductUniqueId")
            }
            if (id != null) {
                // Kept in a Ref so the fetch callback shares the same normalized id; it is filled
                // whenever id is non-empty, which the check above already required.
                val productId = Ref.ObjectRef<String?>()
                if (!TextUtils.isEmpty(id)) {
                    productId.element = AppUtils.normalizeId(id)
                }
                val dialog = AppUtils.createProgressDialog(adapter.context)
                dialog.show()
                // Fetch the product first when it is not stored locally yet
                if (DbHelper.findProduct(Realm.getDefaultInstance(), productId.element) == null) {
                    // The dialog stays shown here; ProductCheckCallback takes over once the fetch
                    // reports back.
                    ProductService.fetchProduct(ProductRequest(productId.element), ProductCheckCallback(dialog, adapter, productId))
                } else {
                    val intent = Intent(adapter.context, AppUtils.getActivityClass("productDetail", true))
                    // A one-element array, so the detail screen gets the id both on its own and as
                    // a list of one.
                    val productIds = arrayOf(productId.element)
                    intent.putExtra("productId", productIds[0])
                    intent.putExtra("productIdList", productIds)
                    adapter.context.startActivity(intent)
                    dialog.hide()
                }
            }
        } else {
            val hasCateId = (notification.getData() != null && !TextUtils.isEmpty(notification.getDataValue("categoryId")))
            if (hasCateId) {
                if (notification.getData() != null) {
                    id = notification.getDataValue("categoryId")
                }
                if (id != null) {
                    val categoryId = Ref.ObjectRef<String?>()
                    if (!TextUtils.isEmpty(id)) {
                        categoryId.element = AppUtils.normalizeId(id)
                    }
                    val dialog = AppUtils.createProgressDialog(adapter.context)
                    dialog.show()
                    // Fetch the category first when it is not stored locally yet
                    if (DbHelper.findCollection(Realm.getDefaultInstance(), categoryId.element) == null) {
                        // CategoryLoadCallback receives the same Ref, adapter and dialog to finish
                        // the launch after loading.
                        CategoryService.loadCollections(listOf(categoryId.element), CategoryLoadCallback(adapter, categoryId, dialog))
                    } else {
                        val intent = Intent(adapter.context, CommonCategoryActivity::class.java)
                        intent.putExtra("categoryId", categoryId.element)
                        adapter.context.startActivity(intent)
                        dialog.hide()
                    }
                }
            }
        }
    }
}
