/*
 * Shows a two-column product grid for a category, collection, showcase, all-products, search,
 * recently viewed or favorites list, picking the loading path, sort controls, empty-state text and
 * analytics from the "from" argument. onCreateView reads that source, builds the header, the
 * quick-sort strip and the sort sheet, attaches the grid adapter and then calls loadItems.
 * loadItems either shows a skeleton and starts an asynchronous load, with results going to the
 * callback from createLoadCallback, or fills the adapter at once from recently viewed products.
 * Paging and sort state (cursor, currentPage, sortOption, collectionId, filterQuery) live in the
 * base class and are reset whenever a new sort is chosen. Between onStart and onStop the fragment
 * is on EventBus, so filter, search suggestion, cart and product click events reach it on the main
 * thread.
 */
package com.belrito.theme1.fragment

import app.callbacks.ClickDispatchListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.appsflyer.AppsFlyerLib
import com.google.android.exoplayer2.ui.l0_2
import com.belrito.BelritoApplication
import com.belrito.base.adapter.CommonSortListAdapter
import com.belrito.base.fragment.BaseListFragment
import com.belrito.base.util.FragmentFunction
import com.belrito.base.view.GridSpacingItemDecoration
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyCountdownTimer
import com.belrito.base.view.ShopneyProgressBar
import com.belrito.base.view.ShopneyQuickSortView
import com.belrito.theme1.adapter.Theme1ItemListAdapter
import model.FeatureFlags
import model.FontSize
import model.Product
import model.QueryOptions
import events.CartRefreshEvent
import events.FilterEvent
import g9.SearchSuggestionEvent
import h3.CategoryLoadCallback
import h9.ProductClickEvent
import filters.FilterParser
import io.realm.Realm
import io.realm.RealmQuery
import java.util.Locale
import java.util.Objects
import app.analytics.BasePayload
import app.analytics.KlaviyoClient
import app.analytics.ProfilePayload
import fonts.FontHelper
import m1.ActionListener
import m1.ActionListenerImpl
import app.shopify.SessionInitializer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import analytics.AnalyticsHelper
import analytics.AppUtils
import analytics.BasketUtils
import analytics.OnResultListener
import analytics.ProductListCallback
import app.shopify.ResultCallback
import app.R
import org.greenrobot.eventbus.EventBus
import images.ImageLoader
import t9.EmptyButtonListener
import t9.ItemCallback
import t9.ScrollListener
import t9.SortAdapterListener
import v9.Animator2
import app.callbacks3.CountdownHideListener
import app.callbacks3.FilterClickListener
import app.callbacks3.ProductHost
import app.callbacks3.SortClickListener
import animation.AnimationType
import animation.AnimatorFactory

/**
 * The fragment holds nullable view references that onCreateView fills and onDestroy clears. Most
 * methods dereference them with !!, so they must only run while the view exists.
 */
@FragmentFunction
class Theme1CategoryFragment : BaseListFragment() {
    /**
     * Inflated view root, and the scope for every findViewById here; it is nulled in onDestroy.
     */
    var rootView: View? = null

    /**
     * Product list given to the grid adapter. loadItems and onResume assign it a new ArrayList
     * rather than clearing it, so an adapter built earlier may still point at the old instance.
     */
    var productList: ArrayList<Product>? = null

    /**
     * Value of the "from" argument. It is compared against CATEGORY, ALL_PRODUCT, SHOWCASE,
     * ALL_COLLECTION, SEARCH, RECENTLY_VIEWED and FAVORITES; when it is null, loadItems does
     * nothing and the catalogue header is still built.
     */
    var source: String? = null

    /**
     * The noProductLayout container, shown when the current list has no items and hidden
     * otherwise.
     */
    var emptyLayout: LinearLayout? = null

    var noProductParentLayout: View? = null
    var noProductImage: ImageView? = null
    var noProductTitle: BelritoTextView? = null
    var noProductInfo: BelritoTextView? = null
    var noProductButton: BelritoTextView? = null

    var menuName: String? = null
    var gridLayoutManager: GridLayoutManager? = null

    var page: Int = 0

    var listMode: Int = 0

    var sortKey: Int = 0

    var progressBar: ShopneyProgressBar? = null

    /**
     * Handle returned by SkeletonBuilder.show(), set each time a remote load starts for a
     * catalogue or search source.
     */
    var skeletonLoader: ActionListener? = null
    var sortByListLayout: LinearLayout? = null
    var rootLayout: LinearLayout? = null
    var searchAndSortView: View? = null

    var sortTextView : BelritoTextView? = null

    var quickSortView : ShopneyQuickSortView? = null
    /**
     * Set only when the quick-sort strip is added in onCreateView. The sort sheet callback checks
     * it for null before trying to sync the strip's highlight.
     */
    var quickSortListener: ResultCallback? = null
    /**
     * Duration passed to all four show and hide animators, so the sheet and its backdrop move in
     * step.
     */
    var animDuration: Int = 750
    /**
     * When true, setupSortList keeps the current sortOption instead of reading it again from the
     * "sortKey" argument.
     */
    var sortKeyRestored: Boolean = false

    /**
     * Starts a load for the current source. Catalogue sources and search show a skeleton and hand
     * results to createLoadCallback asynchronously. Recently viewed fills the adapter
     * synchronously. Any other value, FAVORITES included, only resets productList, because
     * favorites are filled in onResume.
     */
    fun loadItems() {
        if (source != null) {
            productList = ArrayList()
            // Catalogue sources re-read menuId and menuName from the arguments on every call, so a
            // reload after a sort change still targets the same menu.
            if (source == "CATEGORY" || source == "ALL_PRODUCT" || source == "SHOWCASE" || source == "ALL_COLLECTION") {
                this.menuId = arguments!!.getString("menuId")
                menuName = arguments!!.getString("menuName")

                // The skeleton covers the recycler using whatever listAdapter is current, which
                // after reloadAdapter is the newly built adapter.
                if (this.recyclerView != null) {
                    val skeletonBuilder = ActionListenerImpl.SkeletonBuilder(
                        this.recyclerView!!
                    )
                    skeletonBuilder.adapter = this.listAdapter
                    skeletonBuilder.itemLayoutRes = R.layout.item_skeleton_news
                    skeletonLoader = skeletonBuilder.show()
                }
                // A non-empty collectionId, for example "123", takes the collection path that also
                // applies filterQuery. An empty or null id queries the whole catalogue with just
                // the cursor and sortOption.
                if (!TextUtils.isEmpty(collectionId)) {
                    this.loadProductListWithQuery()
                } else {
                    this.loadProductList()
                }
            } else if (source == "SEARCH") {
                if (this.recyclerView != null) {
                    val skeletonBuilder = ActionListenerImpl.SkeletonBuilder(
                        this.recyclerView!!
                    )
                    skeletonBuilder.adapter = this.listAdapter
                    skeletonBuilder.itemLayoutRes = R.layout.item_skeleton_news
                    this.skeletonLoader = skeletonBuilder.show()
                }
                searchProducts()
            } else if (source == "RECENTLY_VIEWED") {
                // Recently viewed products come straight from the application object, so the
                // adapter's items are replaced and redrawn right away, with no progress bar or
                // skeleton.
                productList = BelritoApplication.instance!!.getRecentlyViewedProducts()
                (this.listAdapter as Theme1ItemListAdapter).items = productList

                this.listAdapter!!.notifyDataSetChanged()

                // With zero products the empty-state layout is shown; with one or more it is
                // hidden.
                if (productList!!.size < 1) {
                    emptyLayout!!.visibility = View.VISIBLE
                } else {
                    emptyLayout!!.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Fades the dim backdrop and slides the sort sheet down at the same time. Each view is set to
     * GONE only in onAnimationEnd, so it stays laid out while animating, and a cancelled animation
     * leaves it visible.
     */
    fun hideSortView() {
        val fadeOutAnimator = AnimatorFactory.create(AnimationType.FadeOut)
        fadeOutAnimator.duration = this.animDuration
        fadeOutAnimator.listeners.add(object : Animator2.AnimatorListener {
            override fun onAnimationEnd(animator: Animator2) {
                searchAndSortView!!.visibility = View.GONE
            }

            override fun onAnimationStart(animator: Animator2) {

            }

            override fun onAnimationCancel(animator: Animator2) {

            }
        })
        fadeOutAnimator.playOn(searchAndSortView)

        // The sheet slides out using the same duration as the backdrop fade, so both finish
        // together.
        val slideOutDownAnimator = AnimatorFactory.create(AnimationType.SlideOutDown)
        slideOutDownAnimator.duration = this.animDuration
        slideOutDownAnimator.listeners.add(object : Animator2.AnimatorListener {
            override fun onAnimationEnd(animator: Animator2) {
                sortByListLayout!!.visibility = View.GONE
            }

            override fun onAnimationStart(animator: Animator2) {

            }

            override fun onAnimationCancel(animator: Animator2) {

            }
        })
        slideOutDownAnimator.playOn(sortByListLayout)
    }

    /**
     * Builds the sort sheet for catalogue sources. Search, recently viewed and favorites return at
     * once, and for those sources a sheet is only built later, when a FilterEvent arrives.
     */
    fun setupSortList() {
        when (source) {
            "SEARCH", "RECENTLY_VIEWED", "FAVORITES" -> return
            else -> {
                this.sortByListLayout =
                    rootView!!.findViewById(R.id.sortByListLy)
                searchAndSortView = rootView!!.findViewById(R.id.search_and_sort_alpha_view)

                // Unless a sort was restored, the initial sort comes from the "sortKey" argument
                // and may be null.
                if (!sortKeyRestored) {
                    sortOption =
                        arguments!!.getSerializable("sortKey") as QueryOptions?
                }

                // ALL_PRODUCT asks buildSortList for a different option set than the other
                // catalogue sources. The quick-sort mapping below assumes the returned list has at
                // least four entries.
                val sortList: ArrayList<QueryOptions> = if (source == "ALL_PRODUCT") {
                    this.buildSortList(
                        true,
                        false
                    )
                } else {
                    this.buildSortList(
                        false,
                        false
                    )
                }

                // With no preset sort, the first option becomes the default. An empty sort list
                // would throw here.
                if (this.sortOption == null) {
                    this.sortOption = sortList[0]
                }

                this.sortListAdapter = CommonSortListAdapter(
                    obtainContext(),
                    source, sortOption, sortList,
                    object : OnResultListener {
                        // Runs when a row in the sort sheet is picked. It first mirrors the choice
                        // on the quick-sort strip, then stores the option and reloads. The strip's
                        // options map to entries 0, 3 and 1 of its sortList, the same order used
                        // for the labels in onCreateView.
                        override fun onResult(selectedOption: QueryOptions?) {
                            val quickSortCallback = quickSortListener
                            if (quickSortCallback != null) {
                                // highlight the quick sort option that matches the chosen sort
                                val view = (quickSortCallback as ItemCallback).fragment.quickSortView!!
                                val title = selectedOption!!.title
                                val selectedView: View? = if (title == (view.sortList[0] as QueryOptions).title) {
                                    view.firstOptionView
                                } else if (title == (view.sortList[3] as QueryOptions).title) {
                                    view.secondOptionView
                                } else if (title == (view.sortList[1] as QueryOptions).title) {
                                    view.thirdOptionView
                                } else {
                                    null
                                }
                                // A choice that matches a strip option first tells the strip's own
                                // listener, then repaints every option view.
                                if (selectedView != null) {
                                    val viewListener = view.quickSortListener
                                    if (viewListener != null) {
                                        (viewListener as ItemCallback).onSortSelected(false)
                                    }
                                    // The matching option gets its colour: orange for first, red
                                    // for second, blue for third. All others go back to the
                                    // neutral background. For example, picking the title of
                                    // sortList[3] turns secondOptionView red, resets the other two
                                    // and makes second the defaultQuickView.
                                    for (optionView in view.optionViews) {
                                        if (optionView.id == selectedView.id) {
                                            val currentView = view.defaultQuickView
                                            // An option that is already the highlighted one is
                                            // skipped, so it keeps its current drawable.
                                            if (currentView != null && currentView.id == optionView.id) {
                                                continue
                                            }
                                            val id = selectedView.id
                                            if (id == view.firstOptionView.id) {
                                                optionView.background = ContextCompat.getDrawable(
                                                    view.context, R.drawable.rounded_quick_sort_bg2_orange
                                                )
                                            } else if (id == view.secondOptionView.id) {
                                                optionView.background = ContextCompat.getDrawable(
                                                    view.context, R.drawable.rounded_quick_sort_bg2_red
                                                )
                                            } else if (id == view.thirdOptionView.id) {
                                                optionView.background = ContextCompat.getDrawable(
                                                    view.context, R.drawable.rounded_quick_sort_bg2_blue
                                                )
                                            }
                                            view.defaultQuickView = selectedView
                                            continue
                                        }
                                        optionView.background = ContextCompat.getDrawable(
                                            view.context, R.drawable.rounded_quick_sort_bg1
                                        )
                                    }
                                } else {
                                    // A choice that is not on the strip clears every highlight and
                                    // leaves no default option.
                                    for (optionView in view.optionViews) {
                                        optionView.background = ContextCompat.getDrawable(
                                            view.context, R.drawable.rounded_quick_sort_bg1
                                        )
                                        view.defaultQuickView = null
                                    }
                                }
                                (quickSortListener as ItemCallback).onSortSelected(false)
                            }
                            // sortOption must be set before applySort or reloadAdapter, because
                            // both read it to build the next query.
                            sortOption = selectedOption
                            // Filterable lists restart paging at 0 when advanced search is on and
                            // at 1 otherwise, then re-query through applySort with the progress
                            // bar. Other lists rebuild the adapter and reload from the start.
                            if (isFilterable()) {

                                if (FeatureFlags.isAdvancedSearchEnabled()) {
                                    currentPage = 0
                                } else {
                                    currentPage = 1
                                }

                                applySort(
                                    progressBar, true,
                                    sortOption,
                                    quickSortListener
                                )
                            } else {
                                reloadAdapter()
                            }

                            // The sheet closes after every choice, whichever reload path was
                            // taken.
                            hideSortView()
                        }
                    }
                )
                // The sort options are shown as a vertical list backed by sortListAdapter.
                val sortRV = rootView!!.findViewById<RecyclerView>(R.id.sortRv)
                sortRV.layoutManager = LinearLayoutManager(obtainContext())
                sortRV.adapter = this.sortListAdapter

                sortByListLayout!!.setOnClickListener(
                    l0_2(
                        this, 4
                    )
                )

                sortTextView!!.setOnClickListener(
                    SortClickListener(
                        this, 3
                    )
                )
            }
        }
    }

    /**
     * Queries the whole catalogue from the current cursor with the current sort. reloadAdapter
     * clears the cursor first, so a reload starts from the beginning. The cast requires the
     * fragment's context to be an Activity.
     */
    fun loadProductList() {
        this.progressBar!!.visibility = View.VISIBLE
        SessionInitializer.searchProducts(
            obtainContext() as Activity, cursor, sortOption, createLoadCallback(), null
        )
    }

    /**
     * Same as loadProductList, but limited to collectionId and narrowed by filterQuery, with
     * sortOption passed as well.
     */
    fun loadProductListWithQuery() {
        this.progressBar!!.visibility = View.VISIBLE
        SessionInitializer.filterProducts(
            obtainContext() as Activity, cursor, collectionId, createLoadCallback(), sortOption, null, filterQuery
        )
    }

    /**
     * Every load path calls this for a fresh callback, so a subclass can override it to change how
     * results are handled.
     */
    open fun createLoadCallback(): ProductListCallback {
        return CategoryLoadCallback(this)
    }

    /**
     * Builds a new adapter over productList and resets the cursor and currentPage to 0, then calls
     * loadItems. loadItems replaces productList for catalogue sources.
     */
    fun reloadAdapter() {
        listAdapter = Theme1ItemListAdapter(
            obtainContext(),
            productList,
            source
        )
        cursor = null
        currentPage = 0
        loadItems()
    }

    /**
     * The host activity must implement ProductHost or the cast throws. currentPage and cursor are
     * passed through so the activity can page the search.
     */
    fun searchProducts() {
        this.progressBar!!.visibility = View.VISIBLE
        (this.activity as ProductHost).loadSearchResults(
            this.currentPage,
            this.cursor,
            this.sortOption,
            this.createLoadCallback()
        )
    }

    /**
     * Visibility is set to VISIBLE before each animation starts, because hideSortView left these
     * views GONE.
     */
    fun showSortView() {
        searchAndSortView!!.visibility = View.VISIBLE

        val fadeInAnimator = AnimatorFactory.create(AnimationType.FadeIn)
        fadeInAnimator.duration = this.animDuration
        fadeInAnimator.playOn(searchAndSortView)

        sortByListLayout!!.visibility = View.VISIBLE

        val slideInUpAnimator = AnimatorFactory.create(AnimationType.SlideInUp)
        slideInUpAnimator.duration = this.animDuration
        slideInUpAnimator.playOn(sortByListLayout)
    }

    /**
     * Order matters here. source must be read first, since every branch depends on it. The
     * recycler and adapter must exist before setupSortList and loadItems, and the empty-state
     * views are configured before loadItems can toggle them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        this.rootView = inflater.inflate(R.layout.fragment_category_theme1, container, false)
        this.source = arguments!!.getString("from")

        // Opening recently viewed sends an analytics event when that feature flag is on. If
        // building the JSON throws, a null event is still passed to buildTrackUrl.
        if (!TextUtils.isEmpty(source) && "RECENTLY_VIEWED" == source) {
            if (FeatureFlags.isKlaviyoEnabled()) {
                val eventObject: JSONObject? = try {
                    val event = KlaviyoClient.createEvent("Recently-Viewed Viewed")
                    event.put("properties", KlaviyoClient.toJsonObject(BasePayload()))
                    event.put("customer_properties", KlaviyoClient.toJsonObject(ProfilePayload()))
                    event
                } catch (e: Exception) {
                    null
                }
                KlaviyoClient.sendRequest(KlaviyoClient.buildTrackUrl(eventObject))
            }
        }

        // Catalogue sources, and a null source, get a header with sort, filter and search controls
        // plus an optional countdown or quick-sort strip. Search, favorites and recently viewed
        // skip it.
        this.recyclerView = rootView!!.findViewById<RecyclerView>(R.id.recyclerView)
        if(source == null || (source != "SEARCH" && source != "FAVORITES" && source != "RECENTLY_VIEWED")) {
            this.recyclerView!!.requestLayout()

            rootLayout = rootView!!.findViewById(R.id.rootLy)
            sortTextView = rootView!!.findViewById(R.id.sortTv)
            val searchTextView: BelritoTextView = rootView!!.findViewById(R.id.searchTv)
            sortTextView!!.setTextFont(obtainContext(), AppUtils.getTypeface(obtainContext(), FontSize.MEDIUM.toString()))
            searchTextView.setTextFont(obtainContext(), AppUtils.getTypeface(obtainContext(), FontSize.MEDIUM.toString()))

            searchTextView.setOnClickListener(FilterClickListener(this, 3))

            // The header root starts GONE; only code outside this fragment could make it visible.
            rootLayout!!.visibility = View.GONE

            this.filterTextView = rootView!!.findViewById(R.id.filterTv)
            FontHelper.applyFont(
                FontSize.MEDIUM, obtainContext(),
                this.filterTextView, obtainContext()
            )
            this.setFilterBubble(this.filterTextView)

            // The same option list as in setupSortList is built again here to label the quick-sort
            // strip.
            val sortList: ArrayList<QueryOptions> = if (source == "ALL_PRODUCT") {
                this.buildSortList(
                    true,
                    false
                )
            } else {
                this.buildSortList(
                    false,
                    false
                )
            }

            // The strip shows entries 0, 3 and 1 as its first, second and third options, with the
            // first highlighted orange. A sort list with fewer than four entries would throw at
            // sortList[3].
            quickSortView = ShopneyQuickSortView(obtainContext()).apply {
                setSortList(sortList)
                firstOptionTextView.text = sortList[0].title
                secondOptionTextView.text = sortList[3].title
                thirdOptionTextView.text = sortList[1].title
                defaultQuickView = firstOptionView
                defaultQuickView.background = ContextCompat.getDrawable(context, R.drawable.rounded_quick_sort_bg2_orange)
            }

            // collections with a countdown get a timer header
            if (AppUtils.hasCountdown(
                    this.collectionId
                )
            ) {
                //Creating Countdown Timer View

                val countdownTimerContainer = rootLayout!!
                // The countdown header is inflated without a parent and added to rootLayout below,
                // once its timer width is set.
                val countdownTimerView = (obtainContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.countdown_category_layout, null
                )

                val countdownTimer =
                    countdownTimerView.findViewById<ShopneyCountdownTimer>(R.id.countdownTimer)

                countdownTimer.setType(2)
                var countdownListener: CountdownHideListener? = null
                // The timer starts only when the collection's countdown settings have an endDate.
                // When hideWhenFinished is also true, the divider is hidden and a
                // CountdownHideListener is attached; otherwise the listener passed stays null.
                if (AppUtils.getCountdownSettings(
                        BelritoApplication.instance!!.countdownSettingsList,
                        this.collectionId
                    ).endDate != null
                ) {
                    if (AppUtils.getCountdownSettings(
                            BelritoApplication.instance!!.countdownSettingsList,
                            this.collectionId
                        ).hideWhenFinished != null &&
                        AppUtils.getCountdownSettings(
                            BelritoApplication.instance!!.countdownSettingsList,
                            this.collectionId
                        ).hideWhenFinished
                    ) {
                        countdownTimer.setHideWhenFinished(
                            AppUtils.getCountdownSettings(
                                BelritoApplication.instance!!.countdownSettingsList,
                                this.collectionId
                            ).hideWhenFinished
                        )
                        countdownTimerView.findViewById<View>(R.id.countdownTimer_divider).visibility =
                            View.GONE
                        countdownListener = CountdownHideListener(countdownTimerView)
                    }
                    countdownTimer.setTextColor(
                        AppUtils.getCountdownSettings(
                            BelritoApplication.instance!!.countdownSettingsList,
                            this.collectionId
                        ).textColor
                    )
                    countdownTimer.setCountdownTimerListener(countdownListener)
                    countdownTimer.startCountdown(
                        AppUtils.getCountdownSettings(
                            BelritoApplication.instance!!.countdownSettingsList,
                            this.collectionId
                        ).endDate
                    )
                }

                // The timer gets two thirds of the screen width; for example, a 1080 px screen
                // gives 720 px.
                val width: Int = 2 * AppUtils.getScreenWidth(obtainContext()) / 3
                val countdownTimerParams = countdownTimer.layoutParams
                countdownTimerParams.width = width
                countdownTimer.layoutParams = countdownTimerParams

                // This branch runs only for collections with a countdown, so those collections
                // never get the quick-sort strip.
                countdownTimerContainer.addView(countdownTimerView)
            } else if (!isFilterable() && BasketUtils.getThemeSettings(
                    Realm.getDefaultInstance()
                ).isQuickSortEnabled()
            ) {
                // The strip is added only with no countdown, a non-filterable list and quick sort
                // enabled in the theme settings. The same ItemCallback is kept in
                // quickSortListener, so the sort sheet can find the strip again.
                rootLayout!!.addView(quickSortView)
                val quickSortCallback = ItemCallback(this)
                quickSortListener = quickSortCallback
                quickSortView!!.setQuickSortListener(quickSortCallback)
            }
        }

        // menuName is read here so the category empty-state message can use it before loadItems
        // runs.
        this.menuName = arguments!!.getString("menuName")

        this.progressBar =
            rootView!!.findViewById<ShopneyProgressBar>(R.id.progressBar)
        // The sheet and backdrop are looked up for every source, because setupSortList returns
        // early for search and list sources but FilterEvent still toggles them.
        this.sortByListLayout = rootView!!.findViewById<LinearLayout>(R.id.sortByListLy)
        val sortListTitleTextView =
            rootView!!.findViewById<BelritoTextView>(R.id.sortListTitleTv)
        FontHelper.applyFont(
            FontSize.MEDIUM,
            this.context,
            sortListTitleTextView,
            this.context
        )

        searchAndSortView = rootView!!.findViewById(R.id.search_and_sort_alpha_view)

        productList = ArrayList()
        // Converting 0 dp gives 0 px, so the grid decoration adds no extra spacing value while
        // still handling two spans.
        val bottomPadding = AppUtils.dpToPx(obtainContext(), 0)
        gridLayoutManager = GridLayoutManager(obtainContext(), 2)
        this.recyclerView!!.layoutManager = gridLayoutManager
        this.recyclerView!!.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                bottomPadding,
                true
            )
        )
        // The adapter wraps the empty productList created just above until the first load arrives.
        this.listAdapter = Theme1ItemListAdapter(
            obtainContext(),
            productList, this.source
        )
        this.recyclerView!!.adapter = this.listAdapter
        this.recyclerView!!.addOnScrollListener(
            ScrollListener(
                this
            )
        )

        // setupSortList needs sortTextView, which exists only for sources that built the header.
        // The sources it returns early for are exactly those without a header.
        this.setupSortList()

        emptyLayout = rootView!!.findViewById<LinearLayout>(R.id.noProductLayout)
        noProductParentLayout = rootView!!.findViewById(R.id.no_product_parent_ly)
        noProductImage = rootView!!.findViewById<ImageView>(R.id.noProductIv)
        noProductTitle = rootView!!.findViewById<BelritoTextView>(R.id.noProductTv)
        noProductInfo = rootView!!.findViewById<BelritoTextView>(R.id.noProductInfoTv)
        noProductButton = rootView!!.findViewById<BelritoTextView>(R.id.noProductBtn)
        FontHelper.applyFont(
            FontSize.MEDIUM,
            obtainContext(),
            noProductTitle,
            obtainContext()
        )
        FontHelper.applyFont(
            FontSize.DEFAULT,
            obtainContext(),
            noProductInfo,
            obtainContext()
        )
        FontHelper.applyFont(
            FontSize.MEDIUM,
            obtainContext(),
            noProductButton,
            obtainContext(), 0.125f
        )

        AppUtils.setButtonBackground(
            noProductButton,
            AppUtils.getButtonColor()
        )

        noProductButton!!.setTextColor(AppUtils.getButtonTextColor())

        noProductButton!!.setOnClickListener(
            EmptyButtonListener(
                this
            )
        )

        //default image
        ImageLoader.with(obtainContext())
            .load(R.drawable.no_product_place_holder).into(
                noProductImage
            )

        // Each source replaces the default placeholder text, image and button. ALL_PRODUCT only
        // hides the button and keeps the default texts.
        if (this.source == "FAVORITES") {
            ImageLoader.with(obtainContext()).load(R.drawable.no_favourite_place_holder)
                .into(
                    noProductImage
                )
            noProductTitle!!.text = getString(R.string.empty_page_title_favorites).uppercase(
                Locale.getDefault()
            )
            noProductInfo!!.text = getString(R.string.empty_page_message_favorites)
            noProductButton!!.text =
                getString(R.string.empty_page_buton_title_start_browsing).uppercase(
                    Locale.getDefault()
                )
        } else if (this.source == "RECENTLY_VIEWED") {
            noProductTitle!!.text = getString(R.string.empty_page_title_recently_viewed).uppercase(
                Locale.getDefault()
            )
            noProductInfo!!.text =
                getString(R.string.empty_page_message_recently_viewed)
            ImageLoader.with(obtainContext()).load(R.drawable.no_recently_place_holder)
                .into(
                    noProductImage
                )
            noProductButton!!.text =
                getString(R.string.empty_page_buton_title_start_browsing).uppercase(
                    Locale.getDefault()
                )
        } else if (this.source == "SEARCH") {
            noProductTitle!!.text = getString(R.string.empty_page_title_search_no_result).uppercase(
                Locale.getDefault()
            )
            noProductInfo!!.text = getString(R.string.empty_page_message_search)
            noProductButton!!.visibility = View.GONE
            //no search results place holder
            ImageLoader.with(obtainContext()).load(R.drawable.no_search_icon)
                .into(
                    noProductImage
                )
        } else if (this.source == "ALL_PRODUCT") {
            noProductButton!!.visibility = View.GONE
        } else if (this.source == "CATEGORY" || this.source == "ALL_COLLECTION") {
            // A category message names the menu in upper case when menuName is known. Otherwise it
            // falls back to the collection title stored in Realm, and if neither is present the
            // layout's default text stays.
            if (menuName != null) {
                noProductInfo!!.text =
                    getString(R.string.empty_page_message_no_items_in).replace(
                        "£#$", menuName!!.uppercase(
                            Locale.getDefault()
                        )
                    )
            } else if (!TextUtils.isEmpty(
                    this.collectionId
                ) && BasketUtils.findCollectionById(Realm.getDefaultInstance(), this.collectionId) != null && !TextUtils.isEmpty(
                    BasketUtils.findCollectionById(
                        Realm.getDefaultInstance(),
                        this.collectionId
                    ).getTitle()
                )
            ) {
                noProductInfo!!.text =
                    getString(R.string.empty_page_message_no_items_in).replace(
                        "£#$", BasketUtils.findCollectionById(
                            Realm.getDefaultInstance(), this.collectionId
                        ).getTitle().uppercase(Locale.getDefault())
                    )
            }
            noProductButton!!.visibility = View.GONE
        }

        // Loading starts only after the adapter, sort sheet and empty-state views are ready, so
        // the result callbacks can use them.
        this.loadItems()

        // Logs a list view by source. Search logs nothing here, and recently viewed also sends
        // trackListView.
        val analyticsHelper = AnalyticsHelper.getInstance()
        val activity: FragmentActivity? = this.activity
        if (source != null) {
            when (source) {
                "SEARCH" -> {
                }
                "RECENTLY_VIEWED" -> {
                    val listName = AnalyticsHelper.ListType.RECENTLY_LIST.toString()

                    analyticsHelper.logListView(activity, listName)

                    AnalyticsHelper.getInstance().trackListView(listName, null)
                }
                "FAVORITES" -> {
                    val listName2 = AnalyticsHelper.ListType.FAVORITES_LIST.toString()

                    analyticsHelper.logListView(activity, listName2)
                }
                else -> {
                    val listName = AnalyticsHelper.ListType.PRODUCT_LIST.toString()

                    analyticsHelper.logListView(activity, listName)
                }
            }
        }

        // collection view analytics
        if (source != null && source != "FAVORITES" && source != "RECENTLY_VIEWED" && !TextUtils.isEmpty(
                this.collectionId
            )
        ) {
            // The collection is looked up in Realm. When it is missing but a menu name is known,
            // the raw collectionId and menuName are logged. When both are missing, the method
            // returns early and the AppsFlyer event is skipped.
            val collectionId = this.collectionId
            val collectionName = this.menuName

            val collection = BasketUtils.findCollectionById(Realm.getDefaultInstance(), collectionId)
            if (collection == null && !TextUtils.isEmpty(collectionName)) {
                AnalyticsHelper.getInstance().logCollectionName(collectionName)
                AnalyticsHelper.getInstance().setCurrentCollectionId(collectionId)
                AnalyticsHelper.getInstance().logCollectionViewed(collectionId)
                AnalyticsHelper.getInstance().logCollectionContent(collectionId)
                KlaviyoClient.trackCollectionViewed(collectionId, collectionName)
            } else {
                if (collection == null) {
                    return this.rootView
                }
                // A collection found in Realm is logged with its normalised id and its stored
                // title, not the menu name.
                AnalyticsHelper.getInstance().logCollectionName(collection.getTitle())
                KlaviyoClient.trackCollectionViewed(AppUtils.normalizeId(collection.getCollectionId()), collection.getTitle())
                AnalyticsHelper.getInstance().setCurrentCollectionId(AppUtils.normalizeId(collection.getCollectionId()))
                AnalyticsHelper.getInstance().logCollectionViewed(AppUtils.normalizeId(collection.getCollectionId()))
                AnalyticsHelper.getInstance().logCollectionContent(AppUtils.normalizeId(collection.getCollectionId()))
            }
            // af_content prefers the Realm title and falls back to menuName; af_content_id is the
            // raw collectionId, not the normalised one.
            if (FeatureFlags.isAppsFlyerEnabled()) {
                val eventValues = HashMap<String, Any?>()
                if (!TextUtils.isEmpty(collectionId) && BasketUtils.findCollectionById(Realm.getDefaultInstance(), collectionId) != null) {
                    eventValues["af_content"] = BasketUtils.findCollectionById(Realm.getDefaultInstance(), collectionId).getTitle()
                } else if (!TextUtils.isEmpty(collectionName)) {
                    eventValues["af_content"] = collectionName
                }
                if (!TextUtils.isEmpty(collectionId)) {
                    eventValues["af_content_id"] = collectionId
                }
                AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance!!.applicationContext, "af_list_view", eventValues)
            }
        } else if (Objects.equals(source, "FAVORITES")) {
            // Favorites reach this branch because the collection block excludes them; this is the
            // only place their list view is tracked.
            AnalyticsHelper.getInstance().trackListView(AnalyticsHelper.ListType.FAVORITES_LIST.toString(), null)
        }

        return this.rootView
    }

    /**
     * Detaches the adapter from the recycler and drops view, sort and quick-sort references. A
     * load callback or event arriving after this sees nulls, and the !! dereferences here would
     * throw.
     */
    override fun onDestroy() {
        if (this.listAdapter != null) {
            this.listAdapter = null
        }
        if (this.recyclerView != null) {
            this.recyclerView!!.adapter = null
            this.recyclerView = null
        }
        skeletonLoader = null
        progressBar = null
        rootView = null
        emptyLayout = null
        noProductButton = null
        noProductTitle = null
        noProductImage = null
        menuId = null
        noProductInfo = null
        gridLayoutManager = null
        rootLayout = null
        searchAndSortView = null
        sortOption = null
        sortTextView = null
        quickSortListener = null
        quickSortView = null

        super.onDestroy()
    }

    /**
     * Fills the search empty state with a suggestion. A non-empty suggestion is bolded inside the
     * message, and the button becomes a visible search for it. An empty suggestion hides the
     * button and restores the plain search message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SearchSuggestionEvent) {
        if (!TextUtils.isEmpty(event.suggestion)) {
            var emptyPageText = getString(R.string.search_no_result_text_suggestion)
                .replace("\"£#$\"", "<b>\"" + event.suggestion + "\"</b>")
            // The message holds bold markup, so it is parsed with Html.fromHtml rather than set as
            // plain text.
            noProductInfo!!.text = Html.fromHtml(emptyPageText)

            noProductButton!!.setOnClickListener(
                com.google.android.exoplayer2.ui.k0_2(
                    event,
                    4
                )
            )
            // The button template is uppercased before the suggestion is inserted, so the
            // suggestion keeps its own case. setAllCaps(false) stops the view from uppercasing it
            // again.
            noProductButton!!.setAllCaps(false)

            val buttonText: String = getString(R.string.search_filter_search_button).uppercase(
                Locale.getDefault()
            ).replace("£#$", event.suggestion)
            noProductButton!!.text = buttonText

            noProductButton!!.visibility = View.VISIBLE
        } else {
            noProductButton!!.visibility = View.GONE
            noProductInfo!!.setOnClickListener(null)
            noProductInfo!!.text = getString(R.string.empty_page_message_search)
        }
    }

    /**
     * Runs on every return to the screen, so favorites, empty state and quick-sort visibility
     * reflect changes made elsewhere.
     */
    override fun onResume() {
        super.onResume()

        if (this.source != null && this.source == "FAVORITES") {
            // Favorites are reread from Realm each time and a new adapter is attached, so a
            // product removed on another screen is gone when the user comes back.
            productList = ArrayList()
            productList!!.addAll(BasketUtils.getFavoriteProducts(Realm.getDefaultInstance()))

            this.listAdapter = Theme1ItemListAdapter(
                obtainContext(),
                productList, this.source
            )

            this.recyclerView!!.adapter = this.listAdapter

            if (productList!!.size > 0) {
                emptyLayout!!.visibility = View.GONE
            } else {
                emptyLayout!!.visibility = View.VISIBLE
            }
        }

        // The quick-sort strip is shown only for lists without a countdown and only when the theme
        // enables quick sort.
        if (!AppUtils.hasCountdown(
                collectionId
            )) {
            if (quickSortView != null && BasketUtils.getThemeSettings(Realm.getDefaultInstance()).isQuickSortEnabled()) {
                quickSortView!!.visibility = View.VISIBLE
            }
        }

        // For search with either filter feature on: when no filtered products are present and the
        // list is filterable, the empty state shows filter-specific no-result texts.
        if ((FeatureFlags.isSearchFilterEnabled()
                    || FeatureFlags.isAdvancedSearchEnabled()) &&
            "SEARCH" == this.source
        ) {
            if (this.filteredProducts != null && this.filteredProducts!!.size > 0) {
                //hide the no search results option
                emptyLayout!!.visibility = View.GONE
            } else {
                if (this.isFilterable()) {
                    emptyLayout!!.visibility = View.VISIBLE
                }

                // With advanced search, items already in the adapter also count as results and
                // hide the empty state.
                if (FeatureFlags.isAdvancedSearchEnabled()) {
                    if (this.listAdapter != null &&
                        (this.listAdapter as Theme1ItemListAdapter).items != null &&
                        (this.listAdapter as Theme1ItemListAdapter).items!!.size > 0
                    ) {
                        //hide the no search results option
                        emptyLayout!!.visibility = View.GONE
                    } else {
                        if (this.isFilterable()) {
                            emptyLayout!!.visibility = View.VISIBLE
                        }
                    }
                }

                noProductTitle!!.text = getString(R.string.empty_page_title_search_no_result).uppercase(
                    Locale.getDefault()
                )
                noProductInfo!!.text = getString(R.string.empty_page_message_filter)

                // The empty-state parent is set to fill the screen, with a 50 dp top margin.
                val params = CoordinatorLayout.LayoutParams(-1, -1)
                params.setMargins(0, AppUtils.dpToPx(obtainContext(), 50), 0, 0)
                noProductParentLayout!!.layoutParams = params
                emptyLayout!!.setOnClickListener(null)
            }
        }

        // This final check can override the visibility set above. A filterable collection hides
        // the strip when the basic search filter is off; otherwise the countdown and theme rules
        // decide.
        if(!FeatureFlags.isSearchFilterEnabled() && collectionId != null && this.isFilterable()){
            quickSortView?.let { it.visibility = View.GONE }
        }
        else if(!AppUtils.hasCountdown(collectionId) && quickSortView != null){
            if (BasketUtils.getThemeSettings(Realm.getDefaultInstance()).isQuickSortEnabled()) {
                quickSortView!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Unregistering first prevents a second register call on the same subscriber, which EventBus
     * rejects by throwing.
     */
    override fun onStart() {
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().register(this)
        super.onStart()
    }

    /**
     * Unregistered in onStop, so no events are handled while the fragment is not visible.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Toggles the sort sheet. If no sort adapter exists yet, as for search, one is built first.
     * CATEGORY and SEARCH select their first option as the sort. FILTER parses the options from
     * the event's JSON and keeps the current sort. Any other source gets a null option list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FilterEvent) {
        val filterJson = event.filterData
        val source = event.source
        if (this.sortListAdapter == null) {
            val sortOptionsList: ArrayList<QueryOptions>?
            when {
                source.equals("CATEGORY") -> {
                    sortOptionsList = this.buildSortList(
                        false,
                        false
                    )
                    this.sortOption = sortOptionsList!![0]
                }
                source.equals("SEARCH") -> {
                    sortOptionsList = this.buildSortList(
                        false,
                        true
                    )

                    this.sortOption = sortOptionsList!![0]
                }
                source.equals("FILTER") -> {
                    sortOptionsList = FilterParser.parseSortOptions(
                        filterJson
                    )
                }
                else -> sortOptionsList = null
            }
            val sortRV = rootView!!.findViewById<RecyclerView>(R.id.sortRv)
            sortRV.layoutManager = LinearLayoutManager(obtainContext())
            this.sortListAdapter = CommonSortListAdapter(
                obtainContext(),
                source, this.sortOption, sortOptionsList,
                SortAdapterListener(this)
            )

            sortRV.adapter = this.sortListAdapter

            sortByListLayout!!.setOnClickListener(
                ClickDispatchListener(
                    this, 1
                )
            )
        }
        // The sheet's current visibility decides the direction, so repeated events open and close
        // it in turn.
        if (sortByListLayout!!.visibility == View.VISIBLE) {
            hideSortView()
        } else {
            showSortView()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProductClickEvent) {
        if (this.listAdapter != null) {
            this.listAdapter!!.itemCount
            // not supported while the list adapter is attached
            throw NullPointerException()
        } else {
            val realm = Realm.getDefaultInstance()
            realm.checkIfValid()

            val product = RealmQuery(realm, Product::class.java).findAll().i.a(true, null)
            val productSku = product as Product

            //moving to detail
            val i = Intent(obtainContext(), AppUtils.getActivityClass("productDetail", true))
            i.putExtra("productId", productSku.getProductId())
            i.putExtra("position", 0)
            obtainContext().startActivity(i)
        }
    }

    /**
     * A cart refresh rebuilds the sort sheet and reloads from the first page with a new adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CartRefreshEvent) {
        this.setupSortList()
        this.reloadAdapter()
    }

    companion object{
        const val zeroConstant: Int = 0
    }
}
