/*
 * Shows the detail screen for one product that is read from the local Realm store by the
 * "productId" extra, and closes at once if no product is stored. onCreate binds everything in
 * order: prices, stock, variant selector, content tabs, size chart, review rating, customization,
 * recommendations and recently viewed items. Slow work goes through the network and returns
 * through callback objects built with this activity, which write into its public fields. EventBus
 * subscriber methods handle media paging, variant selection, quick add and fullscreen video, and a
 * result launcher brings the video position back. onResume sends a product-view event to each
 * enabled analytics provider, and onDestroy releases the web view and the media players.
 */
package com.belrito.theme1.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.R
import base.VariantTypeRunnable
import org.greenrobot.eventbus.EventBus
import cache.DiskCacheStrategy
import cartevents.QuickAddEvent
import app.callbacks2.CollectionQuery
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.airbnb.lottie.LottieAnimationView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.appsflyer.AppsFlyerLib
import com.fatboyindustrial.gsonjodatime.DateTimeConverter
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.t_2
import com.google.android.exoplayer2.ui.w_2
import com.google.android.exoplayer2.ui.y_2
import com.google.gson.GsonBuilder
import com.belrito.BelritoApplication
import com.belrito.base.CommonVariant
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.base.adapter.ProductDetailImagePagerAdapter
import com.belrito.base.adapter.RecommendedProductsAdapter
import com.belrito.base.model.Media
import com.belrito.base.util.ActivityFunction
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyChatButton
import com.belrito.base.view.ShopneyFavoriteView
import app.callbacks3.PageServicesCallback
import app.callbacks3.ProductServicesCallback
import app.callbacks3.ResultCallbackAdapter
import app.callbacks3.ShareClickListener
import com.fatboyindustrial.gsonjodatime.Converters
import branch.BranchEvent
import deeplink.CurrencyCode
import branch.BranchEventType
import fonts.FontHelper
import app.theme1.listener.ProductDetailLayoutListener
import app.theme1.listener.ProductDetailLoadCallback
import app.theme1.listener.ProductDetailResultCallback
import app.theme1.listener.QuantityDecrementListener
import app.theme1.listener.QuantityIncrementListener
import app.theme1.listener.RatingResultCallback
import app.theme1.listener.SetPagerItemRunnable
import app.theme1.listener.VariantClickListener
import events.BasketUpdatedEvent
import events.ImagePagerHideEvent
import events.MediaUrlEvent
import events.VariantDeselectEvent
import events.VariantSelectEvent
import events.VideoOpenEvent
import uievents.CartClickEvent
import api.ApiCall
import api.ApiModels
import shop.graphql.EntityId
import images.ImageLoader
import images.ImageRequest
import imageoptions.LoadOptions
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.ContentMetadata
import io.realm.Realm
import io.swagger.client.api.IntegrationEndpointsApi
import io.swagger.client.model.ThemeConfigDTO
import java.util.Collections
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import app.analytics.KlaviyoClient
import app.analytics.ProductPayload
import app.analytics.ProfilePayload
import app.callbacks.ClickAction
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import model.FeatureFlags
import model.FontSize
import models.MetafieldValue
import model.Product
import models.ProductStatus
import model.SizeChartClickListener
import models.SizeChartListType
import models.Variant
import models.VariantStockState
import app.shopify.CheckoutGraphQlService
import app.shopify.PageFetchCallback
import app.shopify.ProductReviewSummaryCallback
import app.shopify.RecommendationCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import recommendation.ProductIdRequest
import app.handlers.CallCounter
import app.handlers.CompletionHandler
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import sizechart.SizeChartInfo
import calls.ApiCallTask
import tracking.TrackingSdk
import analytics.AnalyticsHelper
import analytics.AnalyticsTracker
import analytics.AppUtils
import analytics.BasketUtils
import analytics.HideOnAnimationEndListener

/**
 * Keeps nearly every view as a field so that the listener and callback objects given `this` can
 * reach them later. The lateinit fields are assigned in onCreate, so reading one before that
 * throws UninitializedPropertyAccessException. When the product is missing, onCreate returns early
 * and those fields are never assigned.
 */
@ActivityFunction
class Theme1ProductDetailActivity : BaseProductDetailActivity() {
    lateinit var imagePager: ViewPager
    lateinit var imagePagerIndicator: ScrollingPagerIndicator
    /**
     * This field stays nullable. onPause, onStop, onDestroy and the MediaUrlEvent handler all
     * check it for null before use, so a screen with no pager adapter still runs through its
     * lifecycle.
     */
    @JvmField var imagePagerAdapter: ProductDetailImagePagerAdapter? = null
    /**
     * This is assigned once in onCreate from the local store and read with `!!` throughout. Every
     * method that dereferences it assumes onCreate did not take the early-finish path.
     */
    @JvmField var product: Product? = null

    /** The shown product (for Java callers that read it through a getter). */
    fun getProduct(): Product? = product
    lateinit var productInfoTabs: LinearLayout
    lateinit var customizeLayout: LinearLayout
    lateinit var customizeText: BelritoTextView
    lateinit var customizeIcon: ImageView
    lateinit var plusButton: ImageView
    lateinit var minusButton: ImageView
    /**
     * onActivityResult compares incoming request codes with this value. A match together with
     * RESULT_OK moves the image pager to the returned position.
     */
    var productRequestCode = 1
    lateinit var summaryLayout: ViewGroup
    lateinit var detailScroll: NestedScrollView
    lateinit var productNameText: BelritoTextView
    lateinit var priceText: BelritoTextView
    lateinit var salePriceText: BelritoTextView
    lateinit var unitPriceText: BelritoTextView
    @JvmField var favoriteView: ShopneyFavoriteView? = null
    lateinit var quantityText: BelritoTextView
    lateinit var amountText: BelritoTextView
    lateinit var addToCartText: BelritoTextView
    lateinit var vendorText: BelritoTextView
    lateinit var chatButton: FrameLayout
    /**
     * The same WebView instance is used for the tab pages or the plain description. It is kept
     * here so that onPause, onResume and onDestroy can pause, resume and destroy it.
     */
    var webView: WebView? = null
    lateinit var stockText: BelritoTextView
    lateinit var noRecommendedView: View
    lateinit var recommendedProductsAdapter: RecommendedProductsAdapter
    lateinit var relatedProductsRecycler: RecyclerView
    lateinit var addToCartRoot: ViewGroup
    @JvmField var addToCartAnimation: LottieAnimationView? = null
    lateinit var recommendedTitle: BelritoTextView
    var relatedLayoutManager: LinearLayoutManager? = null
    /**
     * The adapter is given this same list instance in onCreate rather than a new list.
     */
    var recommendedProducts: ArrayList<Product> = ArrayList()
    /**
     * This is read from the "productId" intent extra and used as the key for the local product
     * lookup. It is also passed as the handle for the review summary request.
     */
    @JvmField var productId: String? = null
    lateinit var variantQuantityText: BelritoTextView
    lateinit var variantQuantityIcon: ImageView
    lateinit var instalmentLayout: LinearLayout
    lateinit var instalmentTitle: BelritoTextView
    lateinit var instalmentImage: ImageView
    @JvmField var isReloading = false
    /**
     * This is registered near the end of onCreate, and the VideoOpenEvent handler launches it. A
     * VideoOpenEvent handled before that registration would find the property uninitialized.
     */
    lateinit var videoLauncher: ActivityResultLauncher<Intent>
    lateinit var animationImage: ImageView
    lateinit var variantLayout: FrameLayout
    /**
     * This is evaluated during instance construction, before onCreate runs, from the theme config
     * in the default Realm instance. When it is true, onCreate hides both the quantity row and its
     * divider.
     */
    var isQuantityHidden = BasketUtils.getThemeConfig(Realm.getDefaultInstance()).isQuantityHidden()
    /**
     * This stays null until a VariantSelectEvent arrives and goes back to null on a
     * VariantDeselectEvent. The quick-add handler ignores it and always uses the first variant.
     */
    @JvmField var selectedVariant: Variant? = null
    lateinit var variantBackground: ViewGroup
    lateinit var commonVariant: CommonVariant
    /**
     * Its lowStock flag is set when any variant has a non-empty inventory message. The flag is
     * passed to CommonVariant as showLowStock.
     */
    lateinit var variantStockState: VariantStockState
    @JvmField var productStatus: ProductStatus? = null

    /**
     * Only two request codes are acted on, and only with RESULT_OK. For productRequestCode,
     * "lastPosition" is read with INITIAL_INDEX (0) as the default, and this path requires a
     * non-null data Intent. For request 700, the quantity field is reset to "1". Any other code or
     * result does nothing beyond the superclass call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == productRequestCode && resultCode == Activity.RESULT_OK) {
            val position = data!!.getIntExtra("lastPosition", INITIAL_INDEX)
            // The page change is posted to run 100 ms later on the handler rather than applied
            // inline. For example, a returned lastPosition of 3 selects page 3 after that delay.
            Handler().postDelayed(SetPagerItemRunnable(this, position), 100)
        } else if (requestCode == 700 && resultCode == Activity.RESULT_OK) {
            amountText.setText("1")
        }
    }
    /**
     * The order matters. The transition is set before super.onCreate, and the layout is inflated
     * before any findViewById. The stored product must exist before anything product-specific is
     * bound. The result launcher is registered last, still inside onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // This sets the enter animation for this screen. onPause sets the mirrored pair for
        // leaving.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        super.onCreate(savedInstanceState)

        AppUtils.setupStatusBar(this)
        setContentView(R.layout.activity_product_detail_theme1)
        // initViews runs directly after setContentView, so the inflated layout already exists when
        // it runs.
        initViews()
        // This is null when the extra is missing. The value is passed unchanged to the store
        // lookup further down.
        productId = intent.getStringExtra("productId")

        val quantityRoot = findViewById<ViewGroup>(R.id.quantityRoot)
        // The quantity root and its divider are hidden together, so no stray separator is left
        // when quantity selection is turned off in the theme config.
        if (isQuantityHidden) {
            quantityRoot.visibility = View.GONE
            findViewById<View>(R.id.quantityDivider).visibility = View.GONE
        }

        relatedProductsRecycler = findViewById(R.id.relatedProductsRecycler)
        recommendedTitle = findViewById(R.id.recommendedProductsRecyclerTitle)
        FontHelper.applyFont(FontSize.DEFAULT, this, recommendedTitle, this)
        recommendedTitle.text = AppUtils.formatTitle(resources.getString(R.string.recommended_products_title))
        // Recommended products scroll horizontally. The adapter shares the recommendedProducts
        // list that the recommendation callback can fill later.
        relatedLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recommendedProductsAdapter = RecommendedProductsAdapter(this, recommendedProducts)
        noRecommendedView = findViewById(R.id.noRecommendedView);
        relatedProductsRecycler.layoutManager = relatedLayoutManager
        relatedProductsRecycler.adapter = recommendedProductsAdapter
        vendorText = findViewById<BelritoTextView>(R.id.vendorTv)
        FontHelper.applyFont(FontSize.DEFAULT, this, vendorText, this)
        val toolbar = findViewById<ViewGroup>(R.id.toolbar)
        addToCartRoot = findViewById(R.id.addToCartRootLy)
        addToCartAnimation = findViewById(R.id.addToCartAnimation)
        favoriteView = findViewById(R.id.favoriteLv)
        priceText = findViewById(R.id.price)
        instalmentLayout = findViewById(R.id.instalment_layout)
        instalmentTitle = findViewById(R.id.instalment_title)
        instalmentImage = findViewById(R.id.instalment_image)
        // This assumes the layout contains the favorite view, because of the `!!`. It then loads
        // the "favorite.json" animation asset into it.
        favoriteView!!.setAnimation("favorite.json")
        salePriceText = findViewById(R.id.salePrice)
        unitPriceText = findViewById(R.id.unitPrice)
        summaryLayout = findViewById(R.id.summaryLy)
        productNameText = findViewById(R.id.product_name)
        val shareIV = findViewById<ImageView>(R.id.share)
        animationImage = findViewById(R.id.animationImage)
        val backButton = findViewById<FrameLayout>(R.id.backBtn)
        val menuButton = findViewById<FrameLayout>(R.id.menu_button)
        imagePager = findViewById(R.id.image_pager)
        imagePagerIndicator = findViewById(R.id.titles)

        addToCartText = findViewById(R.id.addtoCart)
        val feedbackIV = findViewById<ImageView>(R.id.feedback)
        // The feedback icon's drawable is picked by ShopneyChatButton. Whether it is shown depends
        // on the feature config checked below.
        ShopneyChatButton.setImageDrawableByType(this, feedbackIV)

        quantityText = findViewById(R.id.quantity_tv)
        amountText = findViewById(R.id.amount)
        // The quantity starts at "1". A RESULT_OK for request 700 sets it back to this value.
        amountText.setText("1")
        plusButton = findViewById(R.id.plus)
        minusButton = findViewById(R.id.minus)
        chatButton = findViewById(R.id.chat_button)

        val cartButton = findViewById<FrameLayout>(R.id.cart_button)
        // The cart button only posts a CartClickEvent. Whatever subscribes to that event performs
        // the navigation.
        cartButton.setOnClickListener { EventBus.getDefault().post(CartClickEvent()) }
        productInfoTabs = findViewById(R.id.product_info_tabs)
        variantLayout = findViewById(R.id.variant_layout)
        variantBackground = findViewById(R.id.variant_bg)
        detailScroll = findViewById(R.id.detail_scroll)

        stockText = findViewById(R.id.stockTv)
        // The stock badge padding is 12 dp horizontally and 4 dp vertically, each converted to
        // pixels for the current display before being applied.
        val textStockPaddingHorizontal = AppUtils.dpToPx(
            getActivityContext(),
            12
        )
        val textStockPaddingVertical = AppUtils.dpToPx(
            getActivityContext(),
            4
        )
        stockText.setPadding(
            textStockPaddingHorizontal,
            textStockPaddingVertical,
            textStockPaddingHorizontal,
            textStockPaddingVertical
        )
        FontHelper.applyFont(
            FontSize.DEFAULT, getActivityContext(), stockText, getActivityContext()
        )
        FontHelper.applyFont(FontSize.MEDIUM, this, productNameText, this)
        FontHelper.applyFont(FontSize.DEFAULT, this, quantityText, this)
        FontHelper.applyFont(FontSize.DEFAULT, this, salePriceText, this)
        FontHelper.applyFont(FontSize.DEFAULT, this, unitPriceText, this)
        FontHelper.applyFont(FontSize.DEFAULT, this, priceText, this)
        // The add-to-cart label takes the button text colour, the default font and 0.125 letter
        // spacing. Its background drawable is then tinted with the theme colour, so the button
        // follows the shop theme.
        addToCartText.setTextColor(AppUtils.getButtonTextColor())
        addToCartText.setFont(this, AppUtils.getTypeface(this, FontSize.DEFAULT.toString()))
        addToCartText.setSpacing(0.125f)
        FontHelper.applyFont(FontSize.DEFAULT, this, amountText, this)
        addToCartText.background = resources.getDrawable(R.drawable.login_button_bg)
        AppUtils.tintBackground(
            addToCartText, AppUtils.getThemeColor()
        )
        favoriteView!!.setOnClickListener(t_2(this, 5))
        shareIV.setOnClickListener(ShareClickListener(this, 4))
        backButton.visibility = View.VISIBLE
        menuButton.visibility = View.GONE
        // The feedback icon is shown only when the feature config enables feedback. Its click
        // listener is attached in both cases.
        if (BasketUtils.getFeatureConfig(Realm.getDefaultInstance()).isFeedbackEnabled()) {
            feedbackIV.visibility = View.VISIBLE
        } else {
            feedbackIV.visibility = View.GONE
        }
        feedbackIV.setOnClickListener(w_2(this, 2))
        // On this screen the chat button is always hidden and the back button always shown. The
        // menu button is hidden.
        chatButton.visibility = View.GONE
        backButton.setOnClickListener(ClickAction(this, 2))
        // The product is read from the local store, not fetched. If it is absent the activity
        // finishes and goes no further.
        this.product = BasketUtils.findProduct(Realm.getDefaultInstance(), this.productId)
        // This local copy holds the looked-up product. After the null check it is known to be
        // non-null, so the tab code below can pass it without `!!`.
        val requestedProduct = this.product

        // A missing product ends the screen right here. Nothing later in onCreate runs: not the
        // rating setup, the customization row, the recently viewed list, or the video launcher
        // registration.
        if (requestedProduct == null) {
            finish()
            return
        } else {
            val layout = this.productInfoTabs
            // One WebView is created on every path. Tab pages and the plain description both
            // render into it.
            val tabWebView = WebView(this)
            webView = tabWebView

            // Product tabs
            if (BasketUtils.getThemeConfig(Realm.getDefaultInstance()).isProductTabsEnabled()) {
                // This adds 8 dp of bottom padding to the tab container, and only when tabs are
                // enabled.
                val padding10 = AppUtils.dpToPx(this, 8)
                layout.setPadding(0, 0, 0, padding10)
                // Tab building is gated by two CompletionHandler flags, one for the page fetch and
                // one for the collection fetch. finishCallback.onComplete(true) is called where
                // both are set, either inline below or from within the callback objects. For
                // example, when no page or collection needs fetching, the first branch sets the
                // page flag, and the second branch sets the collection flag and then finds both
                // set.
                val finishCallback = PageServicesCallback(this, requestedProduct, tabWebView, layout)
                val isVariantsResolved = CompletionHandler()
                val isMetafieldsResolved = CompletionHandler()
                val ids = ArrayList<String>()
                // This is the product page config from the theme, whatever the variable name
                // suggests. Its product tab list decides which pages are needed. The same config
                // is read again into currentTheme just below.
                val currentLanguage = BasketUtils.getThemeConfig(Realm.getDefaultInstance()).getProductPageConfig()

                //Add Page IDs set in the metafield to be resolved/fetched
                if (currentLanguage?.getProductTabs() != null && !currentLanguage.getProductTabs()!!.isEmpty()) {
                    val currentTheme = BasketUtils.getThemeConfig(Realm.getDefaultInstance()).getProductPageConfig()
                    if (currentTheme != null && currentTheme.getProductTabs() != null) {
                        val pageMetafields = currentTheme.getProductTabs()!!
                        for (metafield in pageMetafields) {
                            // A PAGEID entry is turned into a page global id by appending the
                            // numeric page id to the fixed prefix. Its value must be non-null
                            // because of the `!!`. The `continue` stops a PAGEID entry from also
                            // being tested as a metafield reference.
                            if ("PAGEID" == metafield.getType()) {
                                val metafieldValue: MetafieldValue = metafield.getValue()!!
                                val metafieldPageValueId = metafieldValue.getPageId().toString()
                                val pageId = "gid://shopify/Page/" + metafieldPageValueId
                                // Skip pages that are already stored
                                if (BasketUtils.findPage(pageId) == null) {
                                    ids.add(pageId)
                                }
                                continue
                            }
                            // A PAGEREF_METAFIELD entry names a namespace and key, both required
                            // to be non-null. resolveMetafieldPageUrl turns them into a page id
                            // for this product. An empty result is skipped, and entries of any
                            // other type are ignored.
                            if ("PAGEREF_METAFIELD" == metafield.getType()) {
                                val pageRefMetafield = metafield.getValue()
                                val metafieldPageValueId = pageRefMetafield!!.getNamespace()!!
                                val pageKey = metafield.getValue()!!.getKey()!!
                                val pageId = resolveMetafieldPageUrl(
                                    requestedProduct,
                                    metafieldPageValueId,
                                    pageKey
                                )
                                if (!TextUtils.isEmpty(pageId) && BasketUtils.findPage(pageId) == null) {
                                    ids.add(pageId)
                                }
                            }
                        }
                    }
                }
                // Only page ids that are not already stored are sent, in one call to
                // fetchVariantsByIds. The ProductServicesCallback receives both flags and
                // finishCallback.
                if (!ids.isEmpty()) {
                    CheckoutGraphQlService.fetchVariantsByIds(
                        ids,
                        ProductServicesCallback(
                            this,
                            isVariantsResolved,
                            isMetafieldsResolved,
                            finishCallback
                        )
                    )
                } else {
                    // With nothing to fetch, the page side is marked done at once. Completion
                    // fires here only if the collection side is already marked done.
                    isVariantsResolved.value = true
                    if (isMetafieldsResolved.value) {
                        finishCallback.onComplete(true)
                    }
                }

                //Add collection IDs for tabs that need to be resolved/fetched
                val collection_ids = ArrayList<String>()
                val tags = requestedProduct.getTags()
                for (tag in tags) {
                    if (tag.contains("__tab") && tag.contains(":")) {
                        val parts = tag.split(":")
                        val collectionId = parts[1]
                        // Skip collections that are already stored
                        if (BasketUtils.findCollection(collectionId) == null) {
                            collection_ids.add(collectionId)
                        }
                    }
                }
                if (!collection_ids.isEmpty()) {
                    val counter = CallCounter()
                    // All collection callbacks share one CallCounter, which starts at the number
                    // of collections to fetch. For example, three unstored collections start it at
                    // 3.
                    counter.count = AtomicInteger(collection_ids.size)
                    // Each collection gets its own GraphQL query, enqueued asynchronously. All of
                    // them share the same flags and finishCallback. The flags are passed to
                    // ProductServicesCallback in the opposite order from the page fetch above.
                    for (collectionId in collection_ids) {
                        val collectionIdFinishCallback = ProductServicesCallback(
                            this,
                            counter,
                            isMetafieldsResolved,
                            isVariantsResolved,
                            finishCallback
                        )
                        val query = ApiModels.query(AppUtils.getContextDirectives(), CollectionQuery(collectionId))
                        val call: ApiCall = BelritoApplication.instance.getGraphClient().queryGraph(query)

                        (call as ApiCallTask).enqueue(
                            PageFetchCallback(
                                collectionIdFinishCallback
                            )
                        )
                    }
                } else {
                    // This mirrors the page branch. With no collections to fetch, the collection
                    // side is marked done, and completion fires only if the page side is already
                    // done.
                    isMetafieldsResolved.value = true
                    if (isVariantsResolved.value) {
                        finishCallback.onComplete(true)
                    }
                }
            } else {
                // With product tabs disabled in the theme, only the description is loaded, into
                // the same WebView and container.
                loadDescription(requestedProduct, tabWebView, layout)
            }
            // Instalment info is first bound with the product-level price and currency. A
            // VariantSelectEvent rebinds it with the selected variant's price.
            bindInstalment(instalmentLayout, product!!.getPriceAmount(), product!!.getCurrency(), instalmentTitle, instalmentImage)

            val variants = product!!.getVariants()
            val buildInstock = VariantStockState()
            val shopConfig = BasketUtils.getThemeConfig(Realm.getDefaultInstance()).getInventoryConfig()
            for (variant in variants) {
                if (variant.getQuantityAvailable() != null) {
                    val quantity: Int? = variant.getQuantityAvailable()
                }
                // A single variant with a non-empty inventory message is enough to mark the whole
                // product as low stock.
                if (!TextUtils.isEmpty(variant.getInventoryMessage())) {
                    buildInstock.lowStock = true
                }
            }
            variantStockState = buildInstock
            var quantityLy = findViewById<ViewGroup>(R.id.variant_quantity_layout)
            var stockStatusContainer = findViewById<ViewGroup>(R.id.no_variant_stock_layout)
            // This checks whether a real variant choice exists. It is false only for a product
            // whose single variant has a non-empty option list with an empty first option value,
            // or when variant selection is hidden. For example, one variant with an option value
            // "" uses the no-variant stock layout. One variant with no options, or two variants,
            // uses the variant quantity layout.
            if ((product!!.getVariants().size != 1 || product!!.getVariants()[0].getSelectedOptions() == null || product!!.getVariants()[0].getSelectedOptions().size <= 0 || !TextUtils.isEmpty(
                    product!!.getVariants()[0].getSelectedOptions()[0].getValue()
                )) &&
                !AppUtils.isVariantSelectionHidden(product!!)) {
                quantityLy.visibility = View.VISIBLE
                variantQuantityText = quantityLy.findViewById(R.id.variantQuantityTv)
                variantQuantityIcon = quantityLy.findViewById(R.id.variantQuantityIv)
            }else {
                stockStatusContainer.visibility = View.VISIBLE
                variantQuantityText = stockStatusContainer.findViewById(R.id.variantQuantityTv)
                variantQuantityIcon = stockStatusContainer.findViewById(R.id.variantQuantityIv)
            }
            // Whichever container was chosen above supplies variantQuantityText and
            // variantQuantityIcon. Both are passed on to CommonVariant.
            FontHelper.applyFont(FontSize.DEFAULT, this, variantQuantityText, this)
            // The title is set only when it is non-empty. Otherwise the layout's own text is kept.
            if(!TextUtils.isEmpty(product!!.getTitle())){
                productNameText.text = product!!.getTitle()
            }
            // A compare-at price shows the old price struck through, with the sale price in the
            // highlight colour. Without one, the old price is hidden, and the sale price aligns to
            // start in the neutral colour.
            if (!TextUtils.isEmpty(product!!.getCompareAtPriceText())) {
                priceText.visibility = View.VISIBLE
                priceText.text = product!!.getCompareAtPriceText()
                priceText.paintFlags =
                    priceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                salePriceText.setTextColor(resources.getColor(R.color.base_dark_pink))
            } else {
                priceText.visibility = View.GONE
                salePriceText.gravity = Gravity.START
                salePriceText.setTextColor(resources.getColor(R.color.color_69))
            }
            // The sale price line is hidden entirely when the product has no price text.
            if (!TextUtils.isEmpty(product!!.getPriceText())) {
                salePriceText.visibility = View.VISIBLE
                salePriceText.text = product!!.getPriceText()
            } else {
                salePriceText.visibility = View.GONE
            }
            favoriteView!!.setFavorite  (product!!.isFavorite())
            // CommonVariant is given each view it updates when the selection changes. Its
            // stockLayout uses the same test as the container choice above, written the other way
            // round, so it always points at the container that was made visible.
            commonVariant = CommonVariant(getActivityContext(),product!!)
            commonVariant.addToCartView = addToCartText
            commonVariant.salePriceView = salePriceText
            commonVariant.unitPriceView = unitPriceText
            commonVariant.priceView = priceText
            commonVariant.variantQuantityView = variantQuantityText
            commonVariant.variantQuantityIcon = variantQuantityIcon
            commonVariant.vendorView = vendorText
            commonVariant.showLowStock = variantStockState.lowStock
            commonVariant.stockLayout = if (product!!.getVariants().size == 1 && product!!.getVariants()[0].getSelectedOptions() != null && product!!.getVariants()[0].getSelectedOptions().size > 0 && TextUtils.isEmpty(product!!.getVariants()[0].getSelectedOptions()[0].getValue()) || AppUtils.isVariantSelectionHidden(product!!)) {
                findViewById<View>(R.id.no_variant_stock_layout)
            } else {
                findViewById<View>(R.id.variant_quantity_layout)
            }

            val checkCurrentSelectedVariant = commonVariant
            val layoutTabsPager = variantLayout
            // The selector type must be non-null because of the `!!`. Only the BLOCK type is built
            // here. Every other type is handed to CommonVariant.buildVariantLayout.
            val currentLanguage = BasketUtils.getThemeConfig(Realm.getDefaultInstance()).getVariantSelectorType()!!
            if (currentLanguage == ThemeConfigDTO.VariantSelectorTypeEnum.BLOCK.getValue()) {
                checkCurrentSelectedVariant.variantLayoutType = "type1"
                val mainLayout = LinearLayout(checkCurrentSelectedVariant.context)
                mainLayout.setOrientation(LinearLayout.VERTICAL)
                mainLayout.setGravity(Gravity.CENTER)
                val dividerView = LayoutInflater.from(checkCurrentSelectedVariant.context).inflate(
                    R.layout.layout_divider,
                    mainLayout, false
                )
                // mainLayout is attached to the variant area, and the divider is added first. Each
                // variant type's row is inflated now but is handed, together with mainLayout and
                // its recycler, to a VariantTypeRunnable posted on the main looper 200 ms later.
                layoutTabsPager.addView(mainLayout)
                mainLayout.addView(dividerView)
                val variantTypes = checkCurrentSelectedVariant.product.getVariantTypes()
                for (variantType in variantTypes) {
                    val item = LayoutInflater.from(checkCurrentSelectedVariant.context).inflate(
                        R.layout.item_variant_type_1,
                        mainLayout, false
                    ) as LinearLayout
                    val variantTypeTv = item.findViewById<BelritoTextView>(R.id.variantTypeTv)
                    variantTypeTv.setFont(
                        checkCurrentSelectedVariant.context, AppUtils.getTypeface(
                            checkCurrentSelectedVariant.context,
                            FontSize.DEFAULT.toString()
                        )
                    )
                    variantTypeTv.setText(variantType.getName())
                    val variantInfoRv = item.findViewById<RecyclerView>(R.id.variantInfoRv)
                    variantInfoRv.setLayoutManager(
                        LinearLayoutManager(
                            checkCurrentSelectedVariant.context, LinearLayoutManager.HORIZONTAL, false
                        )
                    )
                    Handler(Looper.getMainLooper()).postDelayed(
                        VariantTypeRunnable(
                            variantInfoRv, checkCurrentSelectedVariant, variantType, mainLayout, item
                        ), 200.toLong()
                    )
                }
                // updateSelection runs immediately, before any of the posted VariantTypeRunnables
                // have run.
                checkCurrentSelectedVariant.updateSelection()
                // The 20 dp gap goes in one of two places. If the stock layout is not visible, it
                // becomes the variant area's bottom padding. If it is visible, it becomes the
                // stock layout's top padding. The visibility is read after updateSelection.
                val last = checkCurrentSelectedVariant.stockLayout
                if (last != null && last.visibility != View.VISIBLE) {
                    layoutTabsPager.setPadding(
                        layoutTabsPager.paddingLeft, layoutTabsPager.paddingTop,
                        layoutTabsPager.paddingRight,
                        AppUtils.dpToPx(checkCurrentSelectedVariant.context, 20)
                    )
                } else {
                    val last = checkCurrentSelectedVariant.stockLayout
                    if (last != null && last.visibility == View.VISIBLE) {
                        val stockGroup = last as ViewGroup
                        stockGroup.setPadding(
                            stockGroup.paddingLeft, AppUtils.dpToPx(checkCurrentSelectedVariant.context, 20),
                            stockGroup.paddingRight,
                            stockGroup.paddingBottom
                        )
                    }
                }
            } else {
                checkCurrentSelectedVariant.buildVariantLayout(layoutTabsPager)
            }
            plusButton.setOnClickListener(QuantityIncrementListener(this))
            minusButton.setOnClickListener(QuantityDecrementListener(this))


            // This is the same variant-choice test again. When it fails, both the variant area and
            // the size chart row are hidden.
            if ((this.product!!.getVariants().size != 1 || this.product!!.getVariants()[0].getSelectedOptions() == null || this.product!!.getVariants()[0].getSelectedOptions().size <= 0 || !TextUtils.isEmpty(
                    this.product!!.getVariants()[0].getSelectedOptions()[0].getValue()
                )) &&
                !AppUtils.isVariantSelectionHidden(this.product!!)
            ) {
                variantLayout.visibility = View.VISIBLE
                val sizechartRoot = findViewById<ViewGroup>(R.id.sizeChartLy)
                // The size chart is considered only when the "sizechart" integration is active.
                // Otherwise the row is hidden.
                if (FeatureFlags.isIntegrationActive("sizechart")) {
                    // Picks the size chart that applies to this product
                    var kiwiChart: SizeChartInfo? = null
                    val chartProduct = this.product
                    // A product whose single variant has an empty first option value gets no chart
                    // search, so kiwiChart stays null and the row is hidden.
                    if (!(chartProduct != null && chartProduct.getVariants() != null && chartProduct.getVariants().size == 1
                                && chartProduct.getVariants()[0].getSelectedOptions() != null
                                && chartProduct.getVariants()[0].getSelectedOptions().size > 0
                                && TextUtils.isEmpty(chartProduct.getVariants()[0].getSelectedOptions()[0].getValue()))
                    ) {
                        // The chart list is parsed from integration config JSON with Gson, using a
                        // registered Joda DateTime adapter. A parse exception sets the list to
                        // null, which leads to no chart being shown.
                        val sizeChartsJson = FeatureFlags.getIntegrationConfig("sizechart", "sizeCharts")
                        var sizeCharts: ArrayList<SizeChartInfo>? = ArrayList()
                        if (!TextUtils.isEmpty(sizeChartsJson)) {
                            try {
                                val listType = SizeChartListType().type
                                val builder = GsonBuilder()
                                builder.registerTypeAdapter(Converters.DATE_TIME_TYPE, DateTimeConverter())
                                sizeCharts = builder.create().fromJson<ArrayList<SizeChartInfo>>(sizeChartsJson, listType)
                            } catch (e: Exception) {
                                sizeCharts = null
                            }
                            if (sizeCharts != null && sizeCharts.size != 0) {
                                // With the "kiwi" provider, the first chart is taken without
                                // checking its conditions. Other providers take the first chart
                                // whose condition type and values match the product, or none if no
                                // chart matches.
                                if (FeatureFlags.isSizeChartProvider("kiwi")) {
                                    kiwiChart = sizeCharts[0]
                                } else {
                                    for (chart in sizeCharts) {
                                        if (FeatureFlags.matchesProduct(chartProduct, null, chart.getConditionType(), chart.getConditionValues())) {
                                            kiwiChart = chart
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // When no chart applies, the row is hidden and its click listener cleared, so
                    // it cannot be tapped.
                    if (kiwiChart == null) {
                        sizechartRoot.visibility = View.GONE
                        sizechartRoot.setOnClickListener(null)
                    } else if (FeatureFlags.isSizeChartProvider("kiwi")) {
                        val kiwiProduct = product!!
                        val currentShopId: String = BasketUtils.getShopConfig(Realm.getDefaultInstance()).getShopDomain()
                        val kiwiChartUrl = Uri.Builder()
                            .scheme("https")
                            .authority("app.kiwisizing.com")
                            .appendPath("size")
                            .appendQueryParameter("shop", currentShopId)
                            .appendQueryParameter("collections", joinNames(kiwiProduct.getCollections()))
                            .appendQueryParameter("tags", joinNames(kiwiProduct.getTags()))
                            .appendQueryParameter("product", AppUtils.extractNumericId(EntityId(kiwiProduct.getId())).toString())
                            .appendQueryParameter("vendor", kiwiProduct.getVendor())
                            .appendQueryParameter("type", kiwiProduct.getProductType())
                            .appendQueryParameter("source", "mobileapp")
                            .build()
                            .toString()
                        kiwiChart.setUrl(kiwiChartUrl)
                        val loadCallback = ProductDetailLoadCallback(this, sizechartRoot, kiwiChart)
                        val stringRequest = StringRequest(
                            Request.Method.GET,
                            kiwiChart.getUrl(), ResultCallbackAdapter(loadCallback, 0),
                            androidx.core.view.inputmethod.a_2(loadCallback)
                        )
                        // Volley's DefaultRetryPolicy arguments are the initial timeout (30000
                        // ms), the maximum retries (1) and the backoff multiplier (1.0). The
                        // multiplier adds 30000 × 1.0 to the timeout, so the single retry waits up
                        // to 60000 ms.
                        val policy = DefaultRetryPolicy(
                            30000, 1,
                            1.0f
                        ) // 30s timeout
                        stringRequest.retryPolicy = policy
                        // The request queue is created on first use and kept in the field, so
                        // later requests reuse it.
                        if (this.requestQueue == null) {
                            this.requestQueue = Volley.newRequestQueue(getActivityContext())
                        }
                        val requestQueue = this.requestQueue
                        requestQueue?.add(stringRequest)
                    } else {
                        // Other providers are shown at once from the parsed chart, with no network
                        // request.
                        bindSizeChart(sizechartRoot, kiwiChart)
                    }
                } else {
                    sizechartRoot.visibility = View.GONE
                }
            } else {
                variantLayout.visibility = View.GONE
                findViewById<View>(R.id.sizeChartLy).visibility = View.GONE
            }
            // The add-to-cart animation loads "addtocart.json". A HideOnAnimationEndListener is
            // attached as its animator listener.
            val animationView = addToCartAnimation
            if (animationView != null) {
                animationView.setAnimation("addtocart.json")
                val doneListener = HideOnAnimationEndListener(animationView)
                animationView.addAnimatorListener(doneListener)
            }

            addToCartText.setOnClickListener(y_2(this, 3))

            // This flag is a nullable Boolean, so it is checked for null before use. The
            // final-sale badge appears only for a product that is available for sale, has tags,
            // and has a tag equal exactly to "finalsale", case-sensitively.
            val enableActions = BasketUtils.getThemeConfig(Realm.getDefaultInstance()).isFinalSaleBadgeEnabled()

            if (this.product!!.isAvailableForSale() && enableActions != null && enableActions && this.product!!.getTags() != null && this.product!!.getTags().size > 0) {
                var list = this.product!!.getTags()
                for (tag in list) {
                    if ("finalsale".equals(tag)) {
                        // The badge reuses the stock text view, coloured with the theme colour and
                        // the button text colour. A duplicate "finalsale" tag just applies the
                        // same settings again.
                        this.stockText.visibility = View.VISIBLE
                        this.stockText.setBackgroundColor(AppUtils.getThemeColor())
                        this.stockText.setTextColor(AppUtils.getButtonTextColor())
                        androidx.constraintlayout.core.state.n_2.b(
                            BelritoApplication.instance.resources,
                            R.string.product_badge_final_sale,
                            this.stockText
                        )
                    }
                }
            }
        }

        // This listener is attached whether or not the tab and variant work above found anything
        // to show. It receives the whole activity.
        summaryLayout.getViewTreeObserver()
            .addOnGlobalLayoutListener(ProductDetailLayoutListener(this))


        //Rating
        val commentNumber: TextView = findViewById<TextView>(R.id.comment_number)
        // The rating row starts hidden, read-only, with a step of 0.1 and a zero count. These
        // defaults stay if the review integration is off or if its setup throws.
        val ratingbarLayout: LinearLayout = findViewById<LinearLayout>(R.id.ratingBarLinearLayoutRB)
        val rating: MaterialRatingBar = findViewById<MaterialRatingBar>(R.id.rating)
        ratingbarLayout.visibility = View.GONE;
        rating.setIsIndicator(true)
        rating.setActivated(false)
        rating.setStepSize(0.1f)
        //Set default value
        commentNumber.setText("(" + 0 + ")")
        rating.setRating(0f)
        // The review request sets the shared API client's access token from the application. It
        // then puts a freshly generated UUID under the request-id header, and the same id is
        // passed to ProductReviewSummaryCallback along with the product handle.
        var apiEndpoint = FeatureFlags.isIntegrationActive("review")
        if (apiEndpoint) {
            var handle = productId
            val callback = RatingResultCallback(this, ratingbarLayout, commentNumber, rating)
            try {
                val app = BelritoApplication.instance
                val apiClient = app.apiClient
                val api = IntegrationEndpointsApi(apiClient)
                apiClient.setAccessToken(app.accessToken)
                val requestId = UUID.randomUUID().toString()
                api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId)
                api.c(handle, ProductReviewSummaryCallback(handle, requestId, callback))
            } catch (e: Exception) {
            }
        }

        // Zakeke
        customizeLayout = findViewById(R.id.customizeLy)
        customizeText = findViewById(R.id.customizeTv)
        customizeIcon = findViewById(R.id.customizeIv)
        FontHelper.applyFont(FontSize.MEDIUM, this, customizeText, this)
        customizeText.setTextColor(AppUtils.getThemeColor())
        customizeIcon.setColorFilter(AppUtils.getThemeColor(), PorterDuff.Mode.SRC_IN)

        // Customization is offered only when this integration is active, the product carries
        // "zakeke-product-tag" but not "zakeke-design-tag", and it is available for sale. The
        // variant select and deselect handlers repeat this same test.
        if (FeatureFlags.isZakekeActive()
            && product!!.getAllTags().contains("zakeke-product-tag")
            && !product!!.getAllTags().contains("zakeke-design-tag")
            && product!!.isAvailableForSale()
        ) {

            val hideAddToCartValue = FeatureFlags.getIntegrationSetting("zakeke", "hideAddToCart")
            // Only the exact string "true" hides the add-to-cart row. Any other value, or null,
            // leaves it visible.
            if ("true" == hideAddToCartValue) {
                addToCartRoot.visibility = View.GONE
            }

            // The numeric part of the product's global id is what the customize click listener
            // receives.
            val id = AppUtils.extractNumericId(EntityId(product!!.getId())).toString()

            customizeLayout.setOnClickListener(VariantClickListener(this, id))
        } else {
            customizeLayout.visibility = View.GONE
            addToCartRoot.visibility = View.VISIBLE
        }

        // Moves the product to the end of the recently viewed list
        val app = BelritoApplication.instance
        val viewedProduct = this.product
        if (viewedProduct != null) {
            try {
                // The product is removed first and then appended, so it appears once and sits last
                // in the list. A null list is left alone. If the update throws, the list is
                // replaced with a new one holding only this product.
                val recentlyViewed = app.recentlyViewed
                if (recentlyViewed != null) {
                    if (recentlyViewed.contains(viewedProduct)) {
                        app.recentlyViewed.remove(viewedProduct)
                    }
                    app.recentlyViewed.add(viewedProduct)
                }
            } catch (e: Exception) {
                app.recentlyViewed = ArrayList()
                app.recentlyViewed.add(viewedProduct)
            }
        }

        // The "animation" extra, false by default, selects the image intro that runs further down.
        val isOrderCompleted = intent.getBooleanExtra("animation", false)

        if (this.product == null) {
            finish()
        } else {
            // Recommendations are requested by the product's EntityId through the graph client.
            // The result reaches ProductDetailResultCallback via RecommendationCallback. When the
            // feature is off in the theme, the whole section is hidden.
            if (BasketUtils.getThemeConfig(Realm.getDefaultInstance()).isRecommendedProductsEnabled()) {
                val id = EntityId(this.product!!.getId())
                val callback = ProductDetailResultCallback(this)
                val query = ApiModels.query(AppUtils.getContextDirectives(), ProductIdRequest(id))
                val call: ApiCall = BelritoApplication.instance.getGraphClient().queryGraph(query)
                (call as ApiCallTask).enqueue(RecommendationCallback(query, callback))
            } else {
                findViewById<View>(R.id.recommendedLy).visibility = View.GONE
            }
        }

        // The recently viewed section shows only when the feature is on and the application's list
        // is non-empty. A copy of that list is shown with the current product removed.
        if (BasketUtils.getFeatureConfig(Realm.getDefaultInstance()).isRecentlyViewedEnabled()) {
            BelritoApplication.instance.getRecentlyViewedProducts()
            if (BelritoApplication.instance.getRecentlyViewedProducts().size > 0) {
                val recentlyViewedProductsRecycler =
                    findViewById<RecyclerView>(R.id.recentlyViewedRecycler)
                recentlyViewedProductsRecycler.layoutManager = LinearLayoutManager(
                    this, LinearLayoutManager.HORIZONTAL, false
                )
                val recentlyViewedTitle =
                    findViewById<BelritoTextView>(R.id.recentlyViewedRecyclerTitle)
                FontHelper.applyFont(FontSize.DEFAULT, this, recentlyViewedTitle, this)
                findViewById<View>(R.id.recentlyViewedLy).visibility = View.VISIBLE
                findViewById<View>(R.id.recentlyViewedRecycler).visibility = View.VISIBLE
                val products: ArrayList<Product> = ArrayList(BelritoApplication.instance.getRecentlyViewedProducts())
                products.remove(this.product)
                // The title is hidden when only the current product was in the list. The recycler
                // itself stays visible and is bound to an empty adapter.
                if (products.size > 0) {
                    recentlyViewedTitle.visibility = View.VISIBLE
                } else {
                    recentlyViewedTitle.visibility = View.GONE
                }
                var finalProducts: ArrayList<Product> = ArrayList()
                // At most the first 20 remaining products are shown. For example, 25 stored
                // entries including this product leave 24 after removal, and indices 0 to 19 are
                // kept.
                if (products.size > 20) {
                    val endIndex = 20
                    for (i in 0 until endIndex) {
                        val item = products[i]
                        finalProducts.add(item)
                    }
                } else {
                    finalProducts = products
                }

                recentlyViewedProductsRecycler.adapter = RecommendedProductsAdapter(this, finalProducts)
            }else {
                findViewById<View>(R.id.recentlyViewedLy).visibility = View.GONE
            }
        }else {
            findViewById<View>(R.id.recentlyViewedLy).visibility = View.GONE
        }

        // The intro loads the product image into the overlay with disk caching off, dims the pager
        // to 10% opacity, and posts a follow-up step 800 ms later. Without the extra, the overlay
        // image is hidden at once.
        if (isOrderCompleted) {
            val request: ImageRequest = ImageLoader.with(this)
                .load(this.product!!.getImageUrl())
            request.diskCacheStrategy = DiskCacheStrategy.NONE
            request.applyOptions(LoadOptions.standard)
            request.into(this.animationImage)

            this.imagePager.setAlpha(0.1f)
            this.getMainHandler().postDelayed(androidx.constraintlayout.helper.widget.a_2(this, 10), 800)
        } else {
            this.animationImage.setVisibility(View.GONE)
        }

        // The ActivityResult API requires registration before the activity reaches STARTED, which
        // is why this happens inside onCreate. The callback acts only when the fullscreen screen
        // returned data.
        videoLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                if (result.data != null) {
                    val pager = imagePager
                    var mCurItem: Int
                    // Finds the pager child that shows the current item
                    var child: View? = null
                    // ViewPager keeps each child's page index in a non-public LayoutParams field,
                    // so reflection reads "position". Decor children are skipped, and the first
                    // child whose position equals currentItem is taken.
                    try {
                        mCurItem = pager.currentItem
                        for (i in 0 until pager.childCount) {
                            val candidate = pager.getChildAt(i)
                            val lp = candidate.layoutParams as ViewPager.LayoutParams

                            val f = lp.javaClass.getDeclaredField("position")
                            f.setAccessible(true)
                            val position = f[lp] as Int

                            if (!lp.isDecor && mCurItem == position) {
                                child = candidate
                                break
                            }
                        }
                    } catch (e: NoSuchFieldException) {
                    } catch (e: IllegalArgumentException) {
                    } catch (e: IllegalAccessException) {
                    }

                    // The matched page must be a RelativeLayout containing the video_player
                    // PlayerView. The player is resumed at "media_position", which defaults to 0
                    // ms.
                    val mPlayerView = (child as RelativeLayout).findViewById<PlayerView>(R.id.video_player)
                    val player: com.google.android.exoplayer2.Player? =
                        mPlayerView.player as com.google.android.exoplayer2.ExoPlayer?
                    if (player != null) {
                        player.seekTo(result.data!!.getLongExtra("media_position", 0))
                    }
                }
            }
    }

    /**
     * Shows the size chart row from an already-resolved chart. The icon is loaded when it has a
     * URL and hidden otherwise. The label is underlined, and the chart title replaces the layout
     * text only when non-empty. Tapping the row opens it through SizeChartClickListener.
     */
    fun bindSizeChart(sizeChartRoot: ViewGroup, sizeChart: SizeChartInfo) {
        val sizeChartContent = findViewById<BelritoTextView>(R.id.sizeChartTv)
        val sizeChartLogo = findViewById<ImageView>(R.id.sizeChartIv)

        if (!TextUtils.isEmpty(sizeChart.getIconUrl())) {
            ImageLoader.with(this).load(sizeChart.getIconUrl()).into(sizeChartLogo)
        } else {
            sizeChartLogo.setVisibility(View.GONE)
        }
        sizeChartContent.setFont(this, AppUtils.getTypeface(this, FontSize.DEFAULT.toString()))
        sizeChartContent.setPaintFlags(sizeChartContent.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        sizeChartRoot.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(sizeChart.getTitle())) {
            sizeChartContent.setText(sizeChart.getTitle())
        }
        sizeChartRoot.setOnClickListener(SizeChartClickListener(this, sizeChart, 2))
    }

    /**
     * The WebView is destroyed and its field cleared, and the favorite view reference is dropped.
     * Every non-null media player held by the pager adapter is released. All of this happens
     * before super.onDestroy.
     */
    override fun onDestroy() {
        val view = webView
        if (view != null) {
            view.destroy()
            webView = null
        }
        if (favoriteView != null) {
            favoriteView = null
        }
        val adapter = imagePagerAdapter
        if (adapter != null) {
            val players = adapter.players
            if (players != null && players.size > 0) {
                for (player in adapter.players) {
                    player?.release()
                }
            }
        }
        super.onDestroy()
    }

    /**
     * Selects the pager page whose media URL matches the event URL. The query string is cut from
     * both sides before comparing, so "a.jpg?w=100" matches a stored "a.jpg?v=2". The first match
     * wins. With no match, an empty URL, or no adapter, the current page is unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: MediaUrlEvent) {
        if (!TextUtils.isEmpty(e.url)) {
            val adapter = imagePagerAdapter
            if (adapter != null) {
                val mediaList = adapter.mediaList
                val url = e.url
                var index: Int? = null
                if (mediaList != null && url != null) {
                    val sanitizedUrl = url.split("?")[0]
                    for (media: Media in mediaList) {
                        if (media.getUrl() != null) {
                            val mediaUrl = media.getUrl() as String
                            if (sanitizedUrl == mediaUrl.split("?")[0]) {
                                index = mediaList.indexOf(media)
                                break
                            }
                        }
                    }
                }
                index?.let {
                    imagePager.setCurrentItem(it)
                }
            }
        }
    }

    /**
     * The WebView and all pager players are paused before the superclass call. The reverse slide
     * transition is set afterwards for the exit.
     */
    override fun onPause() {
        webView?.onPause()
        imagePagerAdapter?.pausePlayers()
        super.onPause();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Players are paused here as well, so they also stop when the screen stops without a separate
     * pause.
     */
    override fun onStop() {
        imagePagerAdapter?.pausePlayers()
        super.onStop()
    }

    /**
     * The WebView is resumed on every return to the screen. Each enabled analytics provider then
     * receives a product-view event, and none is sent if the product is null.
     */
    override fun onResume() {
        super.onResume()

        webView?.onResume()

        //Analytics Event
        AnalyticsTracker.getInstance()

        val product = this.product
        product?.let {

            // Screen view
            AnalyticsHelper.getInstance().trackScreen(this, AnalyticsHelper.ListType.PRODUCT_DETAIL.toString() + "/" + product.getTitle())
            val screenHelper = AnalyticsHelper.getInstance()
            val screen = screenHelper.screenInfo
            screen.setTitle(product.getTitle())
            screenHelper.updateScreen(screen)

            // Facebook
            val facebookHelper = AnalyticsHelper.getInstance()
            // The content id sent to the providers is the numeric part of the product's global id.
            // A null price is logged as 0.0 to Facebook.
            val contentId = AppUtils.extractNumericId(EntityId(product.getId())).toString()
            product.getTitle()
            val currency = product.getCurrency()
            val price = product.getPrice()
            if (facebookHelper.facebookEnabled) {
                val bundle = Bundle()
                bundle.putString("fb_content_id", contentId)
                bundle.putString("fb_currency", currency)
                val value: Double = price ?: 0.0
                facebookHelper.facebookLogger.logger.logEvent("fb_mobile_content_view", value, bundle)
            }

            //Klaviyo
            if (FeatureFlags.isKlaviyoActive()) {
                // The event carries product properties and customer properties built from payload
                // objects. If building it throws, null is passed on to buildTrackUrl and a request
                // is still sent.
                var eventObject: JSONObject? = null
                try {
                    eventObject = KlaviyoClient.createEvent("Product Viewed")
                    eventObject.put("properties", KlaviyoClient.toJsonObject(ProductPayload(product)))
                    eventObject.put("customer_properties", KlaviyoClient.toJsonObject(ProfilePayload()))
                } catch (e: Exception) {
                    eventObject = null
                }
                KlaviyoClient.sendRequest(KlaviyoClient.buildTrackUrl(eventObject))
            }

            // Product detail tracking
            if (FeatureFlags.isTrackingActive()) {
                // A product counts as discounted when its compare-at price is non-null and
                // non-zero. In that case, price is the compare-at value and discountedPrice is the
                // current price. For example, price 80 with compare-at 100 sends 100 and 80, while
                // compare-at 0.0 sends 80 and null.
                val discounted = product.getCompareAtPrice() != null && product.getCompareAtPrice() != 0.0
                val client = TrackingSdk.getInstance()
                val id = "" + AppUtils.extractNumericId(EntityId(product.getId()))
                val listPrice: Double = if (discounted) product.getCompareAtPrice() else product.getPrice()
                val discountedPrice: Double? = if (discounted) product.getPrice() else null
                val trackingCurrency = product.getCurrency()
                val params = HashMap<String, Any?>()
                params["entity"] = "products"
                params["id"] = id
                params["variant"] = null
                params["price"] = listPrice
                params["discountedPrice"] = discountedPrice
                params["currency"] = trackingCurrency
                params["supplierId"] = null
                params["path"] = null
                client.channel.send("productDetail", params)
            }

            //Adjust
            val adjustHelper = AnalyticsHelper.getInstance()
            if (FeatureFlags.isAdjustActive()) {
                val discounted = product.getCompareAtPrice() != null && product.getCompareAtPrice() != 0.0
                // The event token comes from the "product_view" entry of the Adjust token map.
                // Nothing is tracked when the map is null. Prices follow the discounted rule
                // above, sent as strings, and discountedPrice is an empty string when there is no
                // discount.
                if (adjustHelper.adjustTokens != null) {
                    val event = AdjustEvent(adjustHelper.adjustTokens["product_view"])
                    val id = "" + AppUtils.extractNumericId(EntityId(product.getId()))
                    event.addCallbackParameter("productId", id)
                    event.addPartnerParameter("productId", id)
                    val eventPrice = (if (discounted) product.getCompareAtPrice() else product.getPrice()).toString()
                    event.addCallbackParameter("price", eventPrice)
                    event.addPartnerParameter("price", eventPrice)
                    val eventDiscountedPrice = if (discounted) {
                        product.getPrice().toString()
                    } else {
                        ""
                    }
                    event.addCallbackParameter("discountedPrice", eventDiscountedPrice)
                    event.addPartnerParameter("discountedPrice", eventDiscountedPrice)
                    val eventCurrency = product.getCurrency()
                    event.addCallbackParameter("currency", eventCurrency)
                    event.addPartnerParameter("currency", eventCurrency)
                    Adjust.trackEvent(event)
                }
            }

            //Branch io
            if (FeatureFlags.isBranchActive()) {
                // The same discounted rule sets the price and discountedPrice custom metadata,
                // with an empty string when there is no discount. The object is logged as a
                // VIEW_ITEM event described as "PRODUCT VIEW", using the application context.
                val discounted = product.getCompareAtPrice() != null && product.getCompareAtPrice() != 0.0
                val branchObject = BranchUniversalObject()
                branchObject.i = "PRODUCT VIEW"
                branchObject.a = AppUtils.extractNumericId(EntityId(product.getId())).toString()
                branchObject.m = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC
                branchObject.p = branchObject.m
                val metadata = ContentMetadata()
                val id = AppUtils.extractNumericId(EntityId(product.getId())).toString()
                metadata.C.put("productId", id)
                val branchPrice = (if (discounted) product.getCompareAtPrice() else product.getPrice()).toString()
                metadata.C.put("price", branchPrice)
                val branchDiscountedPrice = if (discounted) product.getPrice().toString() else ""
                metadata.C.put("discountedPrice", branchDiscountedPrice)
                val branchCurrency = product.getCurrency()
                metadata.C.put("currency", branchCurrency)
                branchObject.l = metadata
                (if (discounted) product.getCompareAtPrice() else product.getPrice()).toDouble()
                CurrencyCode.valueOf(product.getCurrency())
                val event = BranchEvent(BranchEventType.VIEW_ITEM)
                Collections.addAll(event.contentItems, branchObject)
                event.setDescription("PRODUCT VIEW")
                event.logEvent(BelritoApplication.instance.applicationContext)
            }

            //Appsflyer
            if (FeatureFlags.isAppsFlyerActive()) {
                // Only non-null fields go into the map, so a product without a type or currency
                // still logs "af_content_view" with the remaining values.
                val values = HashMap<String, Any>()
                if (product.getId() != null) {
                    values["af_content_id"] = product.getId()
                }
                if (product.getTitle() != null) {
                    values["af_content"] = product.getTitle()
                }
                if (product.getPrice() != null) {
                    values["af_price"] = product.getPrice()
                }
                if (product.getCurrency() != null) {
                    values["af_currency"] = product.getCurrency()
                }
                if (product.getProductType() != null) {
                    values["af_content_type"] = product.getProductType()
                }
                AppsFlyerLib.getInstance()
                    .logEvent(BelritoApplication.instance.applicationContext, "af_content_view", values)
            }

            //Firebase Analytics
            val firebaseHelper = AnalyticsHelper.getInstance()
            if (FeatureFlags.isFirebaseActive()) {
                // The view_item bundle carries the currency, the price amount as value, and an
                // items entry built for one unit of this product.
                val bundle = Bundle()
                bundle.putString("currency", product.getCurrency())
                bundle.putDouble("value", product.getPriceAmount())
                bundle.putParcelable("items", firebaseHelper.buildItems(product.getId(), product.getTitle(), 1, product.getPriceAmount()))
                firebaseHelper.firebaseAnalytics.a.zza("view_item", bundle)
            }
        }
    }

    /**
     * Quick add always puts one unit of the first variant in the cart, whatever the current
     * selection. It requires the product to have at least one variant. A BasketUpdatedEvent is
     * then posted so listeners can refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: QuickAddEvent) {
        if (this.product != null) {
            BelritoApplication.instance.addToCart(
                product!!.getVariants()[0].getId(),
                1
            )
            EventBus.getDefault().post(BasketUpdatedEvent())
        }
    }

    /**
     * With no thread mode given, EventBus runs this on the posting thread. It clears the selection
     * and shows the customize row again under the same product test as onCreate. It never hides
     * the row.
     */
    @Subscribe
    fun onVariantDeselectEvent(e: VariantDeselectEvent?) {
        selectedVariant = null

        if (FeatureFlags.isZakekeActive()
            && product!!.getAllTags().contains("zakeke-product-tag")
            && !product!!.getAllTags().contains("zakeke-design-tag")
            && product!!.isAvailableForSale()
        ) {
            customizeLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Also runs on the posting thread. Instalment info is rebound with the variant's price and
     * currency. An unavailable variant hides the customize row. Otherwise the row is shown again
     * only when the integration and tag test from onCreate passes.
     */
    @Subscribe
    fun onVariantSelectEvent(e: VariantSelectEvent) {
        selectedVariant = e.variant
        bindInstalment(instalmentLayout, e.variant!!.getPriceAmount(), selectedVariant!!.getCurrency(), instalmentTitle, instalmentImage)
        if (!selectedVariant!!.isAvailableForSale()) {
            customizeLayout.visibility = View.GONE
        } else if (FeatureFlags.isZakekeActive()
            && product!!.getAllTags().contains("zakeke-product-tag")
            && !product!!.getAllTags().contains("zakeke-design-tag")
            && product!!.isAvailableForSale()
        ) {
            customizeLayout.visibility = View.VISIBLE
        }

        if (selectedVariant!!.getCustomization() != null) {
            val stockQuantity: Int? = BelritoApplication.instance.getStockMap()[selectedVariant!!.getId()]
        }
    }

    /**
     * Only the page indicator is hidden. The pager itself stays visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: ImagePagerHideEvent) {
        imagePagerIndicator.setVisibility(View.GONE)
    }

    /**
     * Opens the fullscreen player with the media and its current position. When it returns, the
     * callback registered in onCreate seeks the matching page's player to the returned position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: VideoOpenEvent) {
        val i = Intent(getActivityContext(), VideoFullscreenActivity::class.java)
        i.putExtra("media", e.media)
        i.putExtra("media_position", e.position)
        videoLauncher.launch(i)
    }

    companion object {
        /**
         * This is the default page index used when a product result arrives without
         * "lastPosition".
         */
        const val INITIAL_INDEX: Int = 0
    }
}
