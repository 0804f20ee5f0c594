/*
 * Opens the product link's URL in CommonShowcaseUrlActivity, passing the url and a "bottom"
 * transition value as extras; a link with a null URL makes the click do nothing. Both building the
 * intent and starting it use the detail activity's currentActivity().
 */
package app.callbacks3

import android.content.Intent
import android.view.View

import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.CommonShowcaseUrlActivity

import models.ProductLinkHolder

class ShowcaseUrlClickListener(val productLink: ProductLinkHolder, val activity: BaseProductDetailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val url = productLink.getUrl()
        if (url != null) {
            val intent = Intent(activity.currentActivity(), CommonShowcaseUrlActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("pendingTransation", "bottom")
            activity.currentActivity().startActivity(intent)
        }
    }
}
