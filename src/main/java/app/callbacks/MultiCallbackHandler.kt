/*
 * Routes callbacks from several interfaces to one `owner` object, which each method casts to the
 * type it needs; a handler built around the wrong owner type fails with ClassCastException only
 * when that callback fires. The basket and review callbacks post their UI work through
 * `runOnUiThread`. The Branch callback turns referring parameters into a ScanActivity launch and
 * closes the owner activity. `define` appends a whole GraphQL mutation, arguments and selection
 * set, to the request's shared builder in a fixed order.
 */
package app.callbacks

import analytics.BooleanFlagCallback
import android.content.Intent
import android.util.Log
import app.shopify.ValueCallback2
import com.appsflyer.internal.AFa1dSDK
import com.appsflyer.internal.AFd1cSDK
import com.appsflyer.internal.AFe1zSDK
import com.belrito.BelritoApplication
import com.belrito.base.activity.BranchActivity
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.ScanActivity
import com.belrito.base.fragment.CommonReviewFragment
import com.belrito.base.view.ShopneyTabbar
import shop.graphql.EntityId
import shop.graphql.GraphQlWriter
import org.json.JSONException
import org.json.JSONObject
import api.ApiModels
import sync.SyncGuard
import text.StringAppender

/**
 * Shared callback for several interfaces; each method expects [owner] to be of the type it casts to.
 */
class MultiCallbackHandler(val owner: Any) : ValueCallback2,
    ShopneyTabbar.Listener,
    AFd1cSDK, SyncGuard.Action,
    io.branch.referral.e_2.a_2,
    BooleanFlagCallback, ApiModels.MutationDefinition {

    /**
     * Delegates to the owner's `perform()` and returns its result unchanged.
     */
    override fun execute(): Any? = (owner as app.MKRequest.PendingRequest).perform()

    /**
     * `isReload` is ignored; the basket is always updated, and posting through `runOnUiThread`
     * keeps the view work on the main thread whatever thread calls this.
     */
    override fun refreshBasket(isReload: Boolean) {
        val activity = owner as CommonBasketActivity
        activity.runOnUiThread { activity.updateBasket() }
    }

    override fun onRemoteConfigUpdateFinished(sdk: AFe1zSDK?) {
        // Forwards the owner and the received argument to a static method of the owner's class.
        AFa1dSDK.b(owner as AFa1dSDK, sdk)
    }

    override fun onOutcome(isSuccess: Boolean, vararg objects: Any?) {
        val fragment = owner as CommonReviewFragment
        if (isSuccess) {
            // A detached fragment has no activity, and `requireActivity` would then throw, so the
            // result is dropped instead.
            if (fragment.activity == null) return
            fragment.requireActivity()
                .runOnUiThread { fragment.showReviews(objects) }
        } else {
            if (fragment.activity == null) return
            fragment.requireActivity()
                .runOnUiThread { fragment.showError(objects) }
        }
    }

    // Opens the deep link target once Branch has finished initialising
    override fun b(referringParams: JSONObject?, error: io.branch.referral.h_2?) {
        val activityBB = owner as BranchActivity
        if (error == null) {
            try {
                val launchIntent = Intent(activityBB, ScanActivity::class.java)
                if (referringParams!!.has("\$android_deeplink_path")) {
                    launchIntent.putExtra(
                        "launchUrl", referringParams.get("\$android_deeplink_path").toString()
                    )
                    BelritoApplication.instance.deepLinkUrl =
                        referringParams.get("\$android_deeplink_path").toString()
                } else if (referringParams.has("\$deeplink_path")) {
                    launchIntent.putExtra(
                        "launchUrl", referringParams.get("\$deeplink_path").toString()
                    )
                    BelritoApplication.instance.deepLinkUrl =
                        referringParams.get("\$deeplink_path").toString()
                } else if (referringParams.has("\$canonical_url")) {
                    launchIntent.putExtra(
                        "launchUrl", referringParams.get("\$canonical_url").toString()
                    )
                    BelritoApplication.instance.deepLinkUrl =
                        referringParams.get("\$canonical_url").toString()
                }
                // Finishing right after the launch takes BranchActivity off the back stack.
                activityBB.startActivity(launchIntent)
                activityBB.finish()
            } catch (e: JSONException) {
                Log.i("BRANCH SDK catch", "" + e.localizedMessage)
                activityBB.finish()
                throw RuntimeException(e)
            }
            Log.i("BRANCH SDK", referringParams.toString())
        } else {
            Log.i("BRANCH SDK", error.c as String)
        }
    }

    // Writes the checkoutAttributesUpdateV2 mutation for the current checkout
    override fun define(request: ApiModels.ApiRequest) {
        // The checkout id comes from the application's current checkout, not from `input`.
        val input = owner as ApiModels.CheckoutAttributesInput
        val checkoutId: EntityId = BelritoApplication.instance.checkout.id
        request.addField("checkoutAttributesUpdateV2")
        request.builder.append("(checkoutId:")
        GraphQlWriter.appendQuoted(request.builder, checkoutId.value)
        request.builder.append(",input:")
        val bld = request.builder
        bld.append('{')
        // `separator` starts empty so the first written field has no leading comma; every field
        // written afterwards sets it. For example, with `note` = "hi" and an empty
        // `customAttributes` list, the input comes out as `{note:` + quoted "hi" +
        // `,customAttributes:[]}`.
        var separator = ""
        // Only fields marked present are written; a present field whose value is null writes the
        // literal `null`, which differs from leaving the field out.
        if (input.note.present) {
            bld.append(separator)
            separator = ","
            bld.append("note:")
            val noteValue: Any? = input.note.value
            if (noteValue != null) {
                GraphQlWriter.appendQuoted(bld, noteValue as String)
            } else {
                bld.append("null")
            }
        }
        if (input.customAttributes.present) {
            bld.append(separator)
            separator = ","
            bld.append("customAttributes:")
            val attrsValue: Any? = input.customAttributes.value
            if (attrsValue != null) {
                bld.append('[')
                @Suppress("UNCHECKED_CAST")
                val iterator = (attrsValue as List<ApiModels.AttributeInput>).iterator()
                // An empty list writes []; otherwise every entry is written, separated by commas.
                if (iterator.hasNext()) {
                    // `append("")` only returns the builder, so the first entry gets no comma and
                    // each later entry is preceded by one.
                    iterator.next().appendTo(bld.append(""))
                    while (iterator.hasNext()) {
                        iterator.next().appendTo(bld.append(','))
                    }
                }
                bld.append(']')
            } else {
                bld.append("null")
            }
        }
        // This is the last field, so `separator` is read here but not updated afterwards.
        if (input.allowPartialAddresses.present) {
            bld.append(separator)
            bld.append("allowPartialAddresses:")
            val partialAddressValue: Any? = input.allowPartialAddresses.value
            if (partialAddressValue != null) {
                // The value is appended unquoted, e.g. `true`.
                bld.append(partialAddressValue)
            } else {
                bld.append("null")
            }
        }
        // Closes the input object; the next two lines close the argument list and open the
        // selection set.
        bld.append('}')
        request.builder.append(')')
        request.builder.append('{')
        val fields = request.builder
        // Nested Field: checkout { webUrl note ready }
        fields.append("checkout")
        fields.append('{')
        // `FieldBuilder` wraps the same builder, so its fields land between the braces of
        // `checkout`.
        val nw: ApiModels.FieldBuilder = ApiModels.FieldBuilder(fields)
        nw.addField("webUrl")
        nw.addField("note")
        nw.addField("ready")
        fields.append('}')
        // checkoutUserErrors
        StringAppender.appendParts(fields, ',', "checkoutUserErrors", '{', "code")
        StringAppender.appendParts(fields, ',', "field", ',', "message")
        fields.append('}')
        // Closes the mutation's selection set that was opened after the arguments.
        request.builder.append('}')
    }
}
