/*
 * Builds and sends the app's storefront GraphQL queries and mutations for the checkout, the
 * customer, addresses, discount codes and product variants, plus one REST call for delivery
 * options. Most methods build a request from AppUtils.queryDirectives() and a query definition,
 * hand it to the application's graph client, and pass the response to a handler class together
 * with the caller's callback. The app's current checkout is shared state: several methods call
 * recreateCheckout and stop when it is null. Hand-built queries write "query", the directives and
 * " {" into a StringBuilder, let a QueryRoot built over that builder add nodes, and then append
 * the closing brace.
 */
package app.shopify

import android.content.Context
import android.text.TextUtils
import androidx.constraintlayout.core.state.EmailMutationDefinition
import androidx.constraintlayout.core.state.ListingFieldSets
import checkouts.CheckoutCreateDefinition
import checkouts.CustomerAssociateDefinition
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.android.volley.Response
import org.json.JSONObject
import com.belrito.BelritoApplication
import definitions.CheckoutUpdateDefinition
import definitions.LineItemsQueryDefinition
import shopifyapi.QueryResult
import api.RetryHandler
import api.ApiModels as Schema
import io.realm.Realm
import models.PickupLocation as VariantModel
import products.ProductFieldSets
import app.callbacks2.CallbackAdapter
import queries.ErrorCallbackAdapter
import queries.FieldSets
import queries.NodeDefinitions
import queries.StatusFieldSets
import com.google.gson.reflect.TypeToken as TypeReference
import shipping.AddressMutations
import shipping.ShippingAddressMutation
import shop.graphql.EntityId
import shop.graphql.Input
import analytics.AppUtils
import analytics.BasketUtils
import analytics.BooleanCallback
import analytics.ProductMapper
import java.util.Collections
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min

object CheckoutGraphQlService {

    @JvmStatic
    fun sendValueMutation(value: String?, callback: ResultCallback) {
        val definition = ValueMutationDefinition(value)
        // Unlike the other methods here, this one passes an empty directive list, and it starts
        // MutationResultCallback with 0.
        val mBuilder = Schema.mutation(Collections.emptyList(), definition)
        BelritoApplication.instance.graphClient().mutateGraph(mBuilder)
            .enqueue(MutationResultCallback(callback, mBuilder, 0))
    }

    @JvmStatic
    fun fetchCheckoutWithRetry(context: Context, callback: ValueCallback2) {
        // buildCheckoutQuery runs first. Without a checkout it calls recreateCheckout and returns
        // null, and that null is passed to queryGraph unchanged.
        val call = BelritoApplication.instance.graphClient().queryGraph(buildCheckoutQuery())
        val unit = TimeUnit.MILLISECONDS
        // The caller's callback is given both to this retry condition and to ShippingRatesHandler,
        // which is the handler the call reports to.
        val retryCondition = ReadyCheckFunction(callback)
        // Up to 12 attempts, starting after one second and growing by a factor of 1.2
        val retryHandler = RetryHandler(12, unit.toMillis(1000L), 1.2f, retryCondition, null)
        call.enqueueWithRetry(null, retryHandler, ShippingRatesHandler(callback, context))
    }

    @JvmStatic
    fun buildCheckoutQuery(): Schema.QueryRoot? {
        val app = BelritoApplication.instance
        // With no checkout, recreation is started and null is returned, so every caller has to
        // deal with a missing query. loadCheckout reports false in that case.
        if (app.checkout == null) {
            app.recreateCheckout()
            return null
        }
        val directives = AppUtils.queryDirectives()
        // Example: with directives d1 and d2 the text begins "query d1 d2 {", and with none it
        // begins "query {".
        val builder = StringBuilder("query")
        for (directive in directives) {
            builder.append(" $directive")
        }
        builder.append(" {")
        val mBuilder = Schema.QueryRoot(builder)
        mBuilder.node(BelritoApplication.instance.checkout.id, NodeDefinitions.CHECKOUT)
        // The closing brace is appended only after node(...) has run on the root built over this
        // same builder, so it has to stay after that call.
        builder.append('}')
        return mBuilder
    }

    @JvmStatic
    fun buildCheckoutMutation(id: EntityId?, input: Schema.CheckoutUpdateInput?): Schema.ApiRequest {
        // Only builds the mutation; nothing is sent here.
        return Schema.mutation(AppUtils.queryDirectives(), CheckoutUpdateDefinition(id, input))
    }

    @JvmStatic
    fun associateCustomerWithCheckout(
        callback: ResultCallback
    ) {
        // Holds the stored customer's access token. It is null when no customer is stored or the
        // customer has no token.
        val checkoutId = BasketUtils.findCustomer(Realm.getDefaultInstance())?.getAccessToken()

        // TextUtils.isEmpty is true for both null and "", so a missing token, an empty token or a
        // missing checkout all take the else branch.
        if (!TextUtils.isEmpty(checkoutId) && BelritoApplication.instance.checkout != null) {
            val mBuilder =
                Schema.mutation(AppUtils.queryDirectives(), CustomerAssociateDefinition(checkoutId))
            BelritoApplication.instance.graphClient()
                .mutateGraph(mBuilder)
                .enqueue(
                    RecommendationCallback(
                        callback,
                        mBuilder
                    )
                )
        } else {
            // The skipped call is reported under the associate mutation's name, and the callback
            // then gets false, so the caller hears back even though no request went out.
            AuthErrorReporter.report(
                "token is empty or checkout is null",
                "didn't call service",
                "Shopify",
                "checkoutCustomerAssociateV2",
                null
            )
            callback.onResult(false)
        }
    }

    @JvmStatic
    fun buildNodeQuery(id: EntityId?): Schema.QueryRoot {
        val directives = AppUtils.queryDirectives()
        val builder = StringBuilder("query")
        for (directive in directives) {
            builder.append(" $directive")
        }
        builder.append(" {")
        val mBuilder = Schema.QueryRoot(builder)
        mBuilder.node(id, NodeDefinitions.DETAILS)
        builder.append('}')
        return mBuilder
    }

    @JvmStatic
    fun updateCheckoutLineItems(
        callback: ResultCallback?
    ) {
        // Collects one line item per cart entry, in the map's insertion order.
        val lineItemId = ArrayList<Schema.LineItem>()
        val map: LinkedHashMap<String, Int> =
            BelritoApplication.instance.cartQuantities()
        val keys = map.keys
        for (key in keys) {
            val quantity = map[key]
            // Entries with quantity 0 or below are skipped. For example, {"a": 2, "b": 0} yields a
            // single item for a with quantity 2.
            if (quantity!! >= 1)
                lineItemId.add(
                    Schema.LineItem(
                        quantity.toInt(),
                        EntityId(
                            key
                        )
                    )
                )
        }
        // If there is no current market, or the market has no country code, no mutation is sent
        // and the callback is not called.
        if (BelritoApplication.instance.currentMarket() != null && BelritoApplication.instance.currentMarket()
                .countryCode != null
        ) {
            val checkout =
                Schema.CheckoutBuilder()
            // The market's country code is converted and wrapped as the builder's cartId input.
            checkout.cartId = Input.of(
                Schema.CartResponse(
                    Schema.CartConverter.fromGraphQl(
                        BelritoApplication.instance.currentMarket()
                            .countryCode
                    )
                )
            )
            // The list is passed even when every entry was skipped, so it may be empty.
            checkout.lineItems = Input.ofNullable(lineItemId)
            val mBuilder =
                Schema.mutation(AppUtils.queryDirectives(), CheckoutCreateDefinition(checkout))
            BelritoApplication.instance.graphClient().mutateGraph(mBuilder)
                .enqueue(ResultPoster(mBuilder, callback))
        }
    }

    @JvmStatic
    fun updateCheckoutField(
        checkoutId: String?,
        emailId: String?,
        callback: ValueCallback2
    ) {
        // Sends a query, not a mutation: ArticleByHandleQuery is built from both arguments, and
        // the response goes to ArticleByHandleHandler.
        val mBuilder =
            Schema.query(AppUtils.queryDirectives(), ArticleByHandleQuery(checkoutId, emailId))
        BelritoApplication.instance.graphClient().queryGraph(mBuilder)
            .enqueue(ArticleByHandleHandler(callback))
    }

    @JvmStatic
    fun fetchCheckoutByToken(checkIdToken: String?, resultCallback: ValueCallback2) {
        // The token is handed to BlogQuery unchanged, and HandleIntentCallback receives the
        // response along with the caller's callback.
        val mBuilder =
            Schema.query(AppUtils.queryDirectives(), BlogQuery(checkIdToken))
        BelritoApplication.instance.graphClient().queryGraph(mBuilder)
            .enqueue(HandleIntentCallback(resultCallback))
    }

    @JvmStatic
    fun fetchCheckoutLineItems(
        checkoutId: String?,
        resultCallback: BooleanCallback
    ) {
        // The list starts empty and is passed to CollectionsByHandleCallback together with the
        // request and the callback.
        val items = ArrayList<Any?>()

        val mBuilder =
            Schema.query(AppUtils.queryDirectives(), LineItemsQueryDefinition(checkoutId))
        BelritoApplication.instance.graphClient().queryGraph(mBuilder).enqueue(CollectionsByHandleCallback(mBuilder, resultCallback, items))

    }

    @JvmStatic
    fun fetchVariantsInBatches(
        items: ArrayList<String>?,
        resultCallback: BooleanCallback
    ) {
        // A null or empty list sends nothing and reports success at once.
        if (items != null && items.size > 0) {
            val variantIds = arrayListOf<EntityId>()
            items.forEach { variantId -> variantIds.add(EntityId(variantId)) }
            // More than 50 ids are queried in several batches
            if (variantIds.size > 50) {
                // Worked case for 101 ids: 101 / 50 = 2 with remainder 1, giving 3 batches and
                // pageSize 101 / 3 = 33. The batches cover ids 0-33, 33-66 and 66-101, so the last
                // one holds 35.
                val batches = variantIds.size / 50
                val batchesAmount =
                    if (variantIds.size % 50 > 0) batches + 1 else batches
                val pageSize = (variantIds.size / batchesAmount)
                // One counter and the batch count are shared by every batch's callback, while each
                // batch gets its own result list.
                val itemCounter = AtomicInteger()

                for (batchId in 0 until batchesAmount) {
                    val items2 = ArrayList<Any?>()
                    // The last batch also takes the ids left over by the division
                    val batchIds = variantIds.subList(
                        pageSize * batchId,
                        if (batchId == batchesAmount - 1) variantIds.size
                        else min(pageSize * (batchId + 1), variantIds.size)
                    )
                    val directives = AppUtils.queryDirectives()
                    val builder = StringBuilder("query")
                    for (directive in directives) {
                        builder.append(" $directive")
                    }
                    builder.append(" {")
                    val mBuilder = Schema.QueryRoot(builder)
                    // Batched queries ask for FieldSets.VARIANT_FIELDS, while the single query
                    // below asks for ListingFieldSets.PRODUCT_LISTING_FIELDS.
                    mBuilder.nodes(batchIds, FieldSets.VARIANT_FIELDS)
                    builder.append('}')

                    // All batch requests are sent in the loop without waiting, so their responses
                    // may return in any order.
                    BelritoApplication.instance.graphClient().queryGraph(mBuilder)
                        .enqueue(CollectionsByIdsCallback(mBuilder, itemCounter, batchesAmount, resultCallback, items2))
                }
            } else {
                // Fifty ids or fewer go out in one query with no counter, and the response is
                // handled by CollectionsByIdsHandler.
                val items2 = ArrayList<Any?>()
                val directives = AppUtils.queryDirectives()
                val builder = StringBuilder("query")
                for (directive in directives) {
                    builder.append(" $directive")
                }
                builder.append(" {")
                val mBuilder = Schema.QueryRoot(builder)
                mBuilder.nodes(variantIds, ListingFieldSets.PRODUCT_LISTING_FIELDS)
                builder.append('}')

                BelritoApplication.instance.graphClient().queryGraph(mBuilder)
                    .enqueue(CollectionsByIdsHandler(mBuilder, resultCallback, items2))
            }
        } else {
            resultCallback.onResult(true)
        }
    }

    @JvmStatic
    fun fetchCheckoutStatus(checkoutId: String?, resultCallback: ValueCallback2) {
        // A null id answers false with an empty string as the value, and nothing is sent.
        if (checkoutId == null) {
            resultCallback.onOutcome(false, "")
            return
        }
        val directives = AppUtils.queryDirectives()
        val builder = StringBuilder("query")
        for (directive in directives) {
            builder.append(" $directive")
        }
        builder.append(" {")
        val mBuilder = Schema.QueryRoot(builder)
        // byId takes the raw string id here, whereas fetchOrderByCheckoutId passes an EntityId's
        // value.
        mBuilder.byId(checkoutId, StatusFieldSets.STATUS_FIELDS)
        builder.append('}')
        BelritoApplication.instance.graphClient().queryGraph(mBuilder)
            .enqueue(CheckoutStatusHandler(mBuilder, resultCallback))
    }

    /** Whether the checkout is complete ("isCheckoutComplete": its node has an order status URL); the web checkout polls it. */
    @JvmStatic
    fun fetchOrderByCheckoutId(checkoutId: EntityId?, resultCallback: ValueCallback2) {
        if (checkoutId == null) {
            // Unlike fetchCheckoutStatus, a null id here answers false with no value at all.
            resultCallback.onOutcome(false)
            return
        }
        val builder = StringBuilder("query")
        for (directive in AppUtils.queryDirectives()) {
            builder.append(" $directive")
        }
        builder.append(" {")
        val mBuilder = Schema.QueryRoot(builder)
        mBuilder.byId(checkoutId.value, StatusFieldSets.STATUS_FIELDS)
        builder.append('}')
        // This is the same query as fetchCheckoutStatus; only the handler, CheckoutCompleteCheck,
        // differs.
        BelritoApplication.instance.graphClient().queryGraph(mBuilder)
            .enqueue(CheckoutCompleteCheck(mBuilder, resultCallback))
    }

    @JvmStatic
    fun fetchDeliveryOptions(context: Context?, callback: ResultCallback) {
        // Without a checkout there is no token for the URL, so false is reported before any
        // request is made.
        if (BelritoApplication.instance.checkout == null) {
            callback.onResult(false)
            return
        }

        // A new Volley queue is created on every call.
        val queue: RequestQueue = Volley.newRequestQueue(context)

        // If the system property is set, it replaces the https store origin. Either way, the path
        // /api/checkouts/<checkout token>/delivery_options.json is appended.
        val compoundUrl = StringBuilder(System.getProperty("belrito.deliveryOptionsUrl", "https://" + BasketUtils.findStore(Realm.getDefaultInstance()).getDomain()))
            .append("/api/checkouts/")
            .append(AppUtils.checkoutToken(BelritoApplication.instance.checkout.id))
            .append("/delivery_options.json")
            .toString()

        val request: JsonObjectRequest = object : JsonObjectRequest(
            Request.Method.GET, compoundUrl, null,
            CallbackAdapter(callback) as Response.Listener<JSONObject>, ErrorCallbackAdapter(callback)
        ) {
            // Volley asks for headers when it performs the request, so the store is read from
            // Realm at that point, not when the URL was built.
            override fun getHeaders(): Map<String, String> {
                val header = hashMapOf(
                    "content-type" to "application/json", "accepts" to "*/*"
                )
                header.put(
                    "x-shopify-checkout-version",
                    "2019-03-18"
                )
                // Carries the storefront access token of the stored store.
                header.put("X-Shopify-Storefront-Access-Token", BasketUtils.findStore(Realm.getDefaultInstance()).getStorefrontAccessToken())

                return header
            }
        }

        // The request is only queued here; its result reaches the callback through the two
        // adapters passed above.
        queue.add(request)

    }

    /**
     * Fetch an array of line item variants by their ids
     * @param items - an array with String ids to fetch
     * @param callback - the callback for the result of the request
     */
    @JvmStatic
    fun fetchVariantsByIds(
        items: ArrayList<String>,
        callback: ValueCallback2
    ) {
        // Each string id is wrapped as an EntityId, keeping the given order.
        val variantIdsToFetch = arrayListOf<EntityId>()
        items.forEach {
            variantIdsToFetch.add(EntityId(it))
        }

        val directives = AppUtils.queryDirectives()
        val builder = StringBuilder("query")
        for (directive in directives) {
            builder.append(" $directive")
        }
        builder.append(" {")
        val mBuilder = Schema.QueryRoot(builder)
        // Asks for ProductFieldSets.PRODUCT_FIELDS on every node. ShippingLinesCallback is given
        // the callback before the request, the reverse of its order in applyDiscountCode.
        mBuilder.nodes(variantIdsToFetch, ProductFieldSets.PRODUCT_FIELDS)
        builder.append('}')
        BelritoApplication.instance.graphClient().queryGraph(mBuilder)
            .enqueue(ShippingLinesCallback(callback, mBuilder))
    }

    @JvmStatic
    fun fetchById(id: EntityId?, callback: ValueCallback2) {
        val mBuilder =
            Schema.query(AppUtils.queryDirectives(), NodeQueryDefinition(id))
        BelritoApplication.instance.graphClient().queryGraph(mBuilder)
            .enqueue(CheckoutByIdHandler(mBuilder, callback))
    }

    @JvmStatic
    fun updateCheckoutCustomerInfo(
        email: String?,
        passwd: String?,
        callback: ValueCallback2
    ) {
        // The email and password go into the credentials object inside the CustomerLoginQuery
        // mutation, and LoginHandler receives the callback.
        val credentials =
            Schema.CustomerCredentials(email, passwd)
        val mBuilder =
            Schema.mutation(AppUtils.queryDirectives(), CustomerLoginQuery(credentials))
        BelritoApplication.instance.graphClient().mutateGraph(mBuilder)
            .enqueue(
                LoginHandler(
                    callback,
                    mBuilder
                )
            )
    }

    @JvmStatic
    fun fetchOrderByCheckoutId(address: Schema.Address, addressCallback: ValueCallback2) {
        val addressId = address.id
        // Uses the stored customer's access token, or "" when no customer is stored; the mutation
        // is sent in both cases.
        val token = if (BasketUtils.findCustomer(Realm.getDefaultInstance()) != null)
            BasketUtils.findCustomer(Realm.getDefaultInstance()).getAccessToken() else ""
        val mBuilder =
            Schema.mutation(AppUtils.queryDirectives(), CustomerDefaultAddressUpdateQuery(token, addressId))
        BelritoApplication.instance.graphClient()
            .mutateGraph(mBuilder)
            .enqueue(
                AddressDiscountCallback(
                    mBuilder, addressCallback, 0
                )
            )
    }

    @JvmStatic
    fun buildAddressMutation(address: Schema.AddressInput?): Schema.ApiRequest? {
        val checkout = BelritoApplication.instance.checkout
        // This branch is taken only when a checkout exists and explicitly says shipping is not
        // required. A null flag falls through to the shipping address mutation below.
        if (checkout != null && checkout.getRequiresShipping() != null && !BelritoApplication.instance.checkout.getRequiresShipping()) {
            return Schema.mutation(AppUtils.queryDirectives(), AddressMutations(address, 3))
        }
        val app = BelritoApplication.instance
        // Reached with a null checkout: recreation is started and null is returned.
        if (app.checkout == null) {
            app.recreateCheckout()
            return null
        }
        return Schema.mutation(AppUtils.queryDirectives(), ShippingAddressMutation(address))
    }

    @JvmStatic
    fun fetchCheckoutByCustomer(email: String?, resultCallback: ValueCallback2) {
        val app = BelritoApplication.instance
        // Without a checkout, recreation starts and the callback is never called for this request.
        if (app.checkout == null) {
            app.recreateCheckout()
            return
        }
        val mBuilder =
            Schema.mutation(AppUtils.queryDirectives(), EmailMutationDefinition(email))
        BelritoApplication.instance.graphClient().mutateGraph(mBuilder)
            .enqueueOn(null, CheckoutEmailHandler(mBuilder, resultCallback))
    }

    /**
     * The stored customer's default address ("getCustomerDefaultAddress"), asked with that
     * customer's access token: the callback gets the address as its first value, or false.
     */
    @JvmStatic
    fun fetchCustomer(customerId: String?, resultCallback: ValueCallback2) {
        // Looks up the stored Customer whose id matches. If there is no such customer or it has no
        // token, the callback gets false.
        val token = Realm.getDefaultInstance().where(models.Customer::class.java).equalTo("id", customerId).findFirst()?.getAccessToken()
        if (token == null) {
            resultCallback.onOutcome(false)
            return
        }
        val query = Schema.query(AppUtils.queryDirectives(), Schema.QueryDefinition { root ->
            Schema.writeCustomer(root, token) { fields ->
                fields.startField("defaultAddress")
                // This text is appended raw, so it must remain a valid selection set for the
                // defaultAddress field written just before it.
                fields.queryBuilder.append("{id,firstName,lastName,company,address1,address2,city,province,zip,country,phone}")
            }
        })
        BelritoApplication.instance.graphClient().queryGraph(query).enqueue { result ->
            val address = (result as? QueryResult.QuerySuccess<*>)?.let { ((it.response.data as Schema.QueryResponse).getCustomer()?.getField("defaultAddress")) }
            if (address != null) resultCallback.onOutcome(true, address) else resultCallback.onOutcome(false)
        }
    }

    @JvmStatic
    fun fetchCustomerOrders(token: String?, resultCallback: ValueCallback2) {
        val mBuilder =
            Schema.mutation(AppUtils.queryDirectives(), CustomerAssociateDefinition(token))
        BelritoApplication.instance.graphClient().mutateGraph(mBuilder)
            .enqueue(EmailUpdateHandler(mBuilder, resultCallback))
    }

    /**
     * A new address saved from the checkout's address list (GuestCheckoutTask): it is set as the
     * basket's checkout shipping address (as the address step's form is), and the callback gets
     * the outcome.
     */
    @JvmStatic
    fun fetchCheckoutByInput(address: Schema.Address, callback: ValueCallback2) {
        val input = Schema.AddressInput()
        // Only non-empty strings are copied, so an address2 of "" or any non-string value is left
        // unset on the input.
        for (field in listOf("firstName", "lastName", "address1", "address2", "city", "province", "zip", "country", "phone"))
            (address.getValue(field) as? String)?.takeIf { it.isNotEmpty() }?.let { input.set(field, it) }
        // buildAddressMutation returns null when there is no checkout, and the callback then gets
        // false.
        val request = buildAddressMutation(input) ?: run {
            callback.onOutcome(false)
            return
        }
        executeMutation(request, callback)
    }

    @JvmStatic
    fun executeMutation(
        request: Schema.ApiRequest?,
        callback: ValueCallback2
    ) {
        // UpdateShippingAddressCallback receives both the request and the callback;
        // fetchCheckoutByInput also sends its mutation through this method.
        BelritoApplication.instance.graphClient()
            .mutateGraph(request)
            .enqueue(UpdateShippingAddressCallback(request, callback))
    }

    @JvmStatic
    fun applyDiscountCode(checkout: String?, resultCallback: ValueCallback2) {
        val app = BelritoApplication.instance
        val mBuilder: Schema.ApiRequest?
        if (app.checkout == null) {
            app.recreateCheckout()
            mBuilder = null
        } else {
            mBuilder =
                Schema.mutation(AppUtils.queryDirectives(), DiscountCodeApplyQuery(checkout))
        }
        if (null != mBuilder) {
            BelritoApplication.instance.graphClient().mutateGraph(mBuilder)
                .enqueueOn(null, ShippingLinesCallback(mBuilder, resultCallback))
        }
    }

    /**
     * The TypeToken subclass keeps the generic type ArrayList<VariantModel> at run time, so Gson
     * can read a JSON array into that list type.
     */
    class ItemListTypeToken : TypeReference<ArrayList<VariantModel>>()

    /**
     * Adapts a BooleanCallback to ResultCallback and drops any extra values.
     */
    class BooleanCallbackAdapter(val callback: BooleanCallback) :
        ResultCallback {
        override fun onResult(success: Boolean, vararg object2: Any?) {
            callback.onResult(success)
        }
    }

    /**
     * Maps the nodes of one successful query into variants, adds them to items, saves them, and
     * then passes on whether the save succeeded.
     */
    class MergeItemsSimpleTask(
        val queryResult: QueryResult<*>,
        val items: ArrayList<Any?>,
        val resultCallback: BooleanCallback
    ) : Runnable {

        override fun run() {
            // The cast throws if the result is not a QuerySuccess, so this task must run only for
            // successful results.
            val rb =
                (queryResult as QueryResult.QuerySuccess<*>).response.data as Schema.QueryResponse
            val responseProducts =
                rb.getNodes()

            // Mapping uses the application's variantConfig as it stands when the task runs.
            items.addAll(ProductMapper.mapVariants(responseProducts, BelritoApplication.instance.variantConfig))

            val list = items
            Realm.getDefaultInstance().close()
            BasketUtils.saveVariants(
                list,
                object : ResultCallback {
                    override fun onResult(success: Boolean, vararg object2: Any?) {
                        resultCallback.onResult(success)
                    }
                }
            )
        }
    }

    /**
     * Batch version of MergeItemsSimpleTask: the shared counter and the batch count decide whether
     * a batch's save result reaches the caller.
     */
    class MergeItemsTask(
        val queryResult: QueryResult<*>,
        val items: ArrayList<Any?>,
        val itemsProcessedCount: AtomicInteger,
        val itemCount: Int,
        val resultCallback: BooleanCallback
    ) : Runnable {

        override fun run() {
            val rb =
                (queryResult as QueryResult.QuerySuccess<*>).response.data as Schema.QueryResponse
            val responseProducts =
                rb.getNodes()

            items.addAll(ProductMapper.mapVariants(responseProducts, BelritoApplication.instance.variantConfig))

            val list = items
            Realm.getDefaultInstance().close()
            BasketUtils.saveVariants(
                list,
                object : ResultCallback {
                    override fun onResult(success: Boolean, vararg object2: Any?) {
                        // Reports only when the processed count equals the number of batches
                        val processedCount = itemsProcessedCount.get()
                        if (processedCount == itemCount) {
                            resultCallback.onResult(success)
                        }
                    }
                }
            )
        }
    }

    /** Fetches and stores the product of the handle (product(handle:)); the callback is told whether it was found. */
    @JvmStatic
    fun getProductByHandle(handle: String?, callback: analytics.BooleanFlagCallback) {
        analytics.LinkNavigator.fetchProductByHandle(handle, callback)
    }

    /**
     * Loads the basket's checkout anew (its node, as buildCheckoutQuery asks it) and keeps it as the
     * app's checkout; the callback hears whether it came. Without a checkout none is asked for.
     */
    @JvmStatic
    fun loadCheckout(callback: ResultCallback) {
        val query = buildCheckoutQuery()
        if (query == null) {
            callback.onResult(false)
            return
        }
        BelritoApplication.instance.graphClient().queryGraph(query)
            .enqueue(CheckoutStatusHandler(query, ValueCallback2 { ok, args ->
                if (ok && args[0] is Schema.Cart)
                    BelritoApplication.instance.setCheckout(args[0] as Schema.Cart)
                callback.onResult(ok && args[0] is Schema.Cart)
            }))
    }
}
