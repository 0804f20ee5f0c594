/*
 * Opens a description tab in the product detail activity with the title, HTML and extra data given
 * at construction.
 */
package app.callbacks3

import android.view.View

import com.belrito.base.activity.BaseProductDetailActivity

class ProductTabClickListener2(val activity: BaseProductDetailActivity, val tabTitle: String, val htmlDescription: String, val extraData: String?) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.openDescriptionTab(tabTitle, htmlDescription, extraData)
    }
}
