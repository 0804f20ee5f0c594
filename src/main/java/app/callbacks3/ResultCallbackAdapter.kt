/*
 * Adapts three callback interfaces onto one object whose target type depends on which interface is
 * used: a ProductDetailLoadCallback for Volley responses, a String customer for request building,
 * and for outcomes an activity or fragment chosen by callbackType. Outcome work that touches the
 * UI is posted through runOnUiThread as a task object.
 */
package app.callbacks3

import android.text.TextUtils

import com.android.volley.Response
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.fragment.CommonShippingFragment

import api.ApiModels
import app.shopify.ValueCallback2
import app.theme1.listener.ProductDetailLoadCallback
import app.callbacks2.ParserAndWriterHub

class ResultCallbackAdapter(val target: Any, val callbackType: Int) : Response.Listener<String>, ValueCallback2, ApiModels.ApiCallback2 {
    override fun onResponse(response: String?) {
        val handle = response as String?
        if(!TextUtils.isEmpty(handle)) {
            (target as ProductDetailLoadCallback).onLoaded(true)
        } else {
            (target as ProductDetailLoadCallback).onLoaded(false)
        }
    }

    override fun onOutcome(success: Boolean, vararg args: Any?) {
        when(callbackType){
            1 -> {
                val activity = target as CommonChooseAdressActivity
                if (success && args != null) {
                    activity.runOnUiThread(ResultCallback(activity, args, 0))
                } else {
                    activity.showError()
                }
            }
            2 -> {
                val activity = target as CommonLoginActivity
                activity.runOnUiThread(LoginCallback(activity, success))
            }
            else -> {
                val fragment = target as CommonShippingFragment
                // args[0] must be a List; the first shipping rate is selected only when the call
                // succeeded and the list has items, otherwise ShippingTask runs on the UI thread
                // if the fragment is still attached.
                if (success && !(args[0] as List<*>).isEmpty()) {
                    fragment.selectShippingRate((args[0] as List<*>)[0] as ApiModels.ShippingRate)
                } else {
                    if (fragment.activity != null) {
                        fragment.activity?.runOnUiThread(ShippingTask(fragment, args, 1))
                    }
                }
            }
        }
    }

    override fun define(builder: ApiModels.ApiRequestBuilder) {
        // Here target must be a String, which is written as the customer using the address writer.
        ApiModels.writeCustomer(builder, target as String, ParserAndWriterHub.ADDRESS_WRITER)
    }
}
