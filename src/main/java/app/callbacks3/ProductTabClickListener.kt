/*
 * Opens a product tab on click by passing the title, HTML description and optional image fixed at
 * construction to the activity's showTab.
 */
package app.callbacks3

import android.view.View
import com.belrito.base.activity.BaseProductDetailActivity

class ProductTabClickListener(
    private val activity: BaseProductDetailActivity,
    private val tabTitle: String,
    private val htmlDescription: String,
    private val image: String?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.showTab(tabTitle, htmlDescription, image)
    }
}
