/*
 * Feeds the basket screen's RecyclerView from one ordered list of string keys, itemKeys, which
 * loadItems builds from the application-wide basketItems map and the home config held in basket.
 * Each key is either a basket item key or one of the markers EMPTY_BASKET, FAVORITE,
 * RECENTLY_VIEWED and FEATURED. getItemViewType maps each key to a view type from 0 to 4,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it in.
 * Basket rows read their count from quantities, while widget rows pass product lists through
 * bindBasketWidget or request featured products asynchronously. After the basket changes,
 * loadItems must run again (directly, or through refresh or reload), because itemKeys is rebuilt
 * only there.
 */
package com.belrito.base.adapter;

import calls.ApiCallTask;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;

import model.FeatureFlags;
import model.FontSize;
import model.MenuItem;
import model.PostDelayedAction;
import model.Product;
import models.Variant;
import model.Widget;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import fonts.FontHelper;

import services.GraphQueryCallback;

import org.jetbrains.annotations.NotNull;

import analytics.AppUtils;
import analytics.BasketUtils;

import t.d_2;
import t.h_2;

import app.R;

import app.callbacks3.NavigationClickListener;

import handlers.FeaturedWidgetCallback;

import app.listeners.BasketDecrementListener;
import app.listeners.BasketIncrementListener;
import app.listeners.BasketRemoveListener;
import app.listeners.BasketQuantityDialogListener;
import app.listeners.MultiClickListener;

import api.ApiCall;
import api.ApiModels;

/**
 * Uses the base ViewHolder type because it returns five different holder classes. onBindViewHolder
 * casts the holder by the view type of its position, so onCreateViewHolder and getItemViewType
 * must agree on every type number.
 */
public class CommonBasketAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Points at the same map as BelritoApplication.instance.basketItems, not a copy. Counts
     * changed in that map show up at the next bind, but new or removed keys appear only after
     * loadItems rebuilds itemKeys.
     */
    public LinkedHashMap<String, Integer> quantities;
    /**
     * One entry per row, in display order. Basket item keys come first and widget markers follow.
     * An empty basket is a single EMPTY_BASKET marker followed by any widget markers.
     */
    public ArrayList<String> itemKeys;
    public ShopneyProgressBar progressBar;
    /** The basket screen's loading overlay; rows ignore taps while it is visible. */
    public android.widget.RelativeLayout loadingLayout;
    public Context context;
    /**
     * Maps a variant key to the quantity shown before an update. When this map is null or empty,
     * every row hides its oldAmount line. This class only reads it.
     */
    public HashMap<String, Integer> updatedQuantities;
    /**
     * The field initializer runs before the constructor body, so the config is already in place
     * when the constructor calls loadItems. It is read once per adapter, and a null value means no
     * widget rows and the plain empty-basket layout.
     */
    public PostDelayedAction basket = BasketUtils.getConfig(Realm.getDefaultInstance()).getHomeConfig();

    /**
     * Builds the full row list at once through loadItems, so basketItems must already exist when
     * the adapter is created. loadingLayout is not set here.
     */
    public CommonBasketAdapter2(Context context, ShopneyProgressBar progressBar) {
        this.progressBar = progressBar;
        this.context = context;
        loadItems();
    }

    public void loadItems() {
        this.quantities = BelritoApplication.instance.basketItems;
        // A fresh list on every call, so each reload starts from nothing and never piles up old
        // markers.
        itemKeys = new ArrayList<String>();

        // An empty basket still gets one row, the EMPTY_BASKET marker, and it always comes before
        // any widget rows.
        if (quantities.isEmpty()) {
            itemKeys.add("EMPTY_BASKET");
        } else {
            itemKeys.addAll(quantities.keySet());
        }
        if (basket != null) {
            if (basket.isHomeEnabled()) {
                if (basket.getHeader() != null &&
                        basket.getHeader().isNavigationEnabled()) {
                    // With navigation enabled in the header, widget rows are added only while the
                    // basket is empty. Without a header or with navigation off (the else branch),
                    // visible widgets are added after the basket item rows even when the basket
                    // has items.
                    if ((quantities.isEmpty()) &&
                            basket.getWidgets() != null &&
                            basket.getWidgets().size() > 0) {
                        // Widget rows follow the order of the config's widget list, and each
                        // visible widget that qualifies adds one marker.
                        for (Widget widget : basket.getWidgets()) {
                            if (widget.isVisible()) {
                                // FAVORITE and RECENTLY_VIEWED are added only when their stored
                                // product lists are non-empty. FEATURED is always added when
                                // visible, because its products are fetched later, at bind time.
                                if (widget.getType() != null && widget.getType().equals("FAVORITE") &&
                                        !BasketUtils.getFavoriteProducts(Realm.getDefaultInstance()).isEmpty()) {
                                    itemKeys.add("FAVORITE");
                                } else if (widget.getType() != null && widget.getType().equals("RECENTLY_VIEWED") &&
                                        !BelritoApplication.instance.getRecentlyViewed().isEmpty()) {
                                    itemKeys.add("RECENTLY_VIEWED");
                                } else if (widget.getType() != null && widget.getType().equals("FEATURED")) {
                                    itemKeys.add("FEATURED");
                                }
                            }
                        }
                    }
                } else {
                    if (basket.getWidgets() != null && basket.getWidgets().size() > 0) {
                        for (Widget widget : basket.getWidgets()) {
                            if (widget.isVisible()) {
                                if (widget.getType() != null && widget.getType().equals("FAVORITE") &&
                                        !BasketUtils.getFavoriteProducts(Realm.getDefaultInstance()).isEmpty()) {
                                    itemKeys.add("FAVORITE");
                                } else if (widget.getType() != null && widget.getType().equals("RECENTLY_VIEWED") &&
                                        !BelritoApplication.instance.getRecentlyViewed().isEmpty()) {
                                    itemKeys.add("RECENTLY_VIEWED");
                                } else if (widget.getType() != null && widget.getType().equals("FEATURED")) {
                                    itemKeys.add("FEATURED");
                                }
                            }
                        }
                    }
                }
            }
        }
        // Redraws every row, since any key may have moved or changed type.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemKeys.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Markers map to 0 to 3 and any other key, meaning a basket item, maps to 4. For example,
        // keys "a", "b" give types 4, 4, while an empty basket with a visible featured widget
        // gives 0, 3.
        if ("EMPTY_BASKET".equals(itemKeys.get(position))) {
            return 0;
        } else if ("RECENTLY_VIEWED".equals(itemKeys.get(position))) {
            return 1;
        } else if ("FAVORITE".equals(itemKeys.get(position))) {
            return 2;
        } else if ("FEATURED".equals(itemKeys.get(position))) {
            return 3;
        } else {
            return 4;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // The view type is worked out again from the position, so it must match the type the
        // holder was created for, or the cast below fails.
        int type = getItemViewType(position);

        switch (type) {
            case 3:
                FeaturedProductHolder featuredHolder = (FeaturedProductHolder) holder;
                BelritoTextView featuredWidgetTitleTv = featuredHolder.itemView.findViewById(R.id.widgetTitleTv);
                // The title is cleared first so a recycled holder never shows an old title while
                // the request is in flight or when no title is found.
                featuredWidgetTitleTv.setFont(context, AppUtils.getTypeface(context, FontSize.MEDIUM.toString()));
                featuredWidgetTitleTv.setText("");
                if (basket != null && basket.getWidgets() != null) {
                    String featureTitle = "";
                    // The loop overwrites featureTitle on each match, so when several widgets are
                    // FEATURED the last one's title wins.
                    for (Widget widget : basket.getWidgets()) {
                        if ("FEATURED".equals(widget.getType())) {
                            featureTitle = widget.getTitle();
                        }
                    }
                    // With an empty title, no request is made and the row keeps its blank title.
                    if (!TextUtils.isEmpty(featureTitle)) {
                        BelritoBaseActivity activity = (BelritoBaseActivity) context;
                        // The featured URL is derived from the widget title and then captured by
                        // the query lambda below.
                        String url = AppUtils.getFeaturedUrl(featureTitle);
                        // The featured products are loaded asynchronously for every bind of this
                        // row. The callback gets this adapter, the title view and the holder so it
                        // can fill them in when the result comes back. The context must be a
                        // BelritoBaseActivity, or the cast fails.
                        FeaturedWidgetCallback callback = new FeaturedWidgetCallback(this, featuredWidgetTitleTv, featuredHolder);
                        // query for the featured collection, answered through the widget callback
                        ApiModels.ApiRequestBuilder query = ApiModels.query(AppUtils.getContextDirectives(), queryRoot -> AppUtils.defineCollectionQuery(queryRoot, url));
                        // The query is sent through the application's graph client.
                        // GraphQueryCallback receives the original query as well as the widget
                        // callback and the activity.
                        ApiCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
                        GraphQueryCallback graphCallback = new GraphQueryCallback(query, callback, activity);
                        ((ApiCallTask) call).enqueue(graphCallback);
                    }
                }
                break;
            case 4:
                BasketHolder productHolder = (BasketHolder) holder;
                // The variant is looked up again in Realm by the row's item key on every bind.
                Variant prod = BasketUtils.findProductVariant(Realm.getDefaultInstance(), itemKeys.get(position));
                // A variant whose id equals the hide-out-of-stock flag value is shrunk to zero
                // width and height. In that case the row keeps whatever text and listeners it had
                // before.
                if (prod != null && prod.getId() != null && prod.getId().equals(FeatureFlags.getHideOutOfStock())) {
                    productHolder.itemView.getLayoutParams().width = 0;
                    productHolder.itemView.getLayoutParams().height = 0;
                } else {
                    // Size is restored on every normal bind, because holders are recycled. Without
                    // it, a holder once shrunk to zero would stay invisible for whatever item it
                    // shows next.
                    productHolder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    productHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    String variantName = prod.getVariantName();
                    // The store line shows the variant title when there is one, and otherwise the
                    // config's default store name. When both are null, the text is left as it was.
                    String variantNameStr = AppUtils.getVariantTitle(prod, true, !TextUtils.isEmpty(prod.getSubtitle()));
                    if (variantNameStr != null)
                        productHolder.storeName.setText(variantNameStr);
                    else {
                        String name = BasketUtils.getConfig(Realm.getDefaultInstance()).getDefaultStoreName();
                        if (name != null) {
                            productHolder.storeName.setText(name);
                        }
                    }
                    //set product name
                    productHolder.productName.setText(!TextUtils.isEmpty(prod.getName()) ? prod.getName() : "");
                    //set variants name
                    if (TextUtils.isEmpty(variantName)) {
                        productHolder.variantsName.setVisibility(View.GONE);
                    } else {
                        productHolder.variantsName.setVisibility(View.VISIBLE);
                        productHolder.variantsName.setText(TextUtils.isEmpty(variantName) ? "" : variantName);
                    }
                    // The price is formatted from the currency and the price value. A null price
                    // clears the text so that a recycled row does not show the previous item's
                    // price.
                    if (prod.getPrice() != null)
                        productHolder.price.setText(AppUtils.formatPrice(prod.getCurrency(), prod.getPriceValue()));
                    else {
                        productHolder.price.setText("");
                    }
                    // The count is unboxed from quantities, so the row's key must be present in
                    // the map when the row is bound.
                    int quantity = quantities.get(itemKeys.get(position));
                    String quantityStr = String.valueOf(quantity);
                    productHolder.amount.setText(quantityStr);
                    if (updatedQuantities == null || updatedQuantities.size() <= 0) {
                        productHolder.oldAmount.setVisibility(View.GONE);
                    } else {
                        // Only variants listed in updatedQuantities show the note. A current
                        // quantity below 1 shows the sold-out text. Otherwise the update message
                        // has its first placeholder replaced by the earlier quantity and its
                        // second by the current one. For example, a previous value of 5 and a
                        // current quantity of 3 give a message that reads 5 then 3.
                        if (updatedQuantities.keySet().contains(prod.getVariantKey())) {
                            productHolder.oldAmount.setVisibility(View.VISIBLE);
                            productHolder.oldAmount.setText(quantity < 1 ? AppUtils.setSoldOutText(BelritoApplication.instance.getResources().getString(R.string.product_list_text_sold_out)) : BelritoApplication.instance.getResources().getString(R.string.basket_quantity_update).replace("\u00a3#$", String.valueOf(updatedQuantities.get(prod.getVariantKey()))).replace("$#\u00a3", String.valueOf(quantity)));
                        } else {
                            productHolder.oldAmount.setVisibility(View.GONE);
                        }
                    }

                    // Only the first of the variant's images is used. A variant with no images
                    // falls back to the no_product_icon drawable.
                    if (prod.getImages() != null && prod.getImages().size() > 0) {
                        d_2 requestManager3 = h_2.i(this.context).k(prod.getImages().get(0).getUrl());
                        requestManager3.B = z.b_2.SOURCE;
                        requestManager3.l();
                        requestManager3.e(productHolder.productImage);
                    } else {
                        h_2.i(this.context).i(R.drawable.no_product_icon).e(productHolder.productImage);
                    }
                    // Each listener captures this bind's position, the holder and the variant.
                    // Listeners are set again on every bind, so a recycled holder acts on its
                    // current item.
                    productHolder.plusButton.setOnClickListener(new BasketIncrementListener(this, position, productHolder, prod));
                    productHolder.amount.setOnClickListener(new BasketQuantityDialogListener(this, position, prod));
                    productHolder.minusButton.setOnClickListener(new BasketDecrementListener(this, position, productHolder, prod));
                    productHolder.rootLayout.setOnClickListener(new MultiClickListener(this, prod, 0));
                    productHolder.deleteButton.setOnClickListener(new BasketRemoveListener(this, position, prod));
                }
                break;
            case 2:
                FavoritesProductsHolder favoritesProductsHolder = (FavoritesProductsHolder) holder;
                // A copy is passed on, because bindBasketWidget removes entries from the list it
                // receives.
                ArrayList<Product> favoriteProducts = new ArrayList<Product>(BasketUtils.getFavoriteProducts(Realm.getDefaultInstance()));
                BelritoTextView favoriteWidgetTitleTv = favoritesProductsHolder.itemView.findViewById(R.id.widgetTitleTv);
                FontHelper.applyFont(FontSize.MEDIUM,context,favoriteWidgetTitleTv,
                        context);
                // The default favorites title is overridden by the title of any FAVORITES menu
                // item that has one. When several match, the last one wins.
                favoriteWidgetTitleTv.setText(context.getString(R.string.my_profile_action_button_title_my_favorites));
                RealmResults<MenuItem> menuItems = BasketUtils.getMenuItems(Realm.getDefaultInstance());
                for (MenuItem item : menuItems) {
                    if ("FAVORITES".equals(item.getType())) {
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            favoriteWidgetTitleTv.setText(item.getTitle());
                        }
                    }
                }
                bindBasketWidget(favoriteProducts, favoritesProductsHolder.itemView);
                break;
            case 1:
                RecentlyProductHolder recentlyProductHolder = (RecentlyProductHolder) holder;
                BelritoTextView recentlyWidgetTitleTv = recentlyProductHolder.itemView.findViewById(R.id.widgetTitleTv);
                recentlyWidgetTitleTv.setText(context.getString(R.string.my_profile_action_button_title_recently_viewed));
                recentlyWidgetTitleTv.setFont(context, AppUtils.getTypeface(context, FontSize.MEDIUM.toString()));
                // As with favorites, a RECENTLY_VIEWED menu item with a non-empty title replaces
                // the default title, and the last match wins.
                RealmResults<MenuItem> menuItemList = BasketUtils.getMenuItems(Realm.getDefaultInstance());
                for (MenuItem item : menuItemList) {
                    if ("RECENTLY_VIEWED".equals(item.getType())) {
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            ((BelritoTextView) recentlyProductHolder.itemView.findViewById(R.id.widgetTitleTv)).setText(item.getTitle());
                        }
                    }
                }
                // This is a copy for the same reason as the favorites list, so the application's
                // recently viewed list is left untouched.
                ArrayList<Product> recentlyViewed = new ArrayList<Product>(BelritoApplication.instance.getRecentlyViewed());
                bindBasketWidget(recentlyViewed, recentlyProductHolder.itemView);
                break;
            case 0:
                EmptyBasketHolder emptyBasketHolder = (EmptyBasketHolder) holder;
                emptyBasketHolder.itemView.findViewById(R.id.noProductLayout).setVisibility(View.VISIBLE);

                if (basket != null && basket.isHomeEnabled()) {
                    // A size of 1 means the empty-basket row is the only row. It then fills the
                    // screen and shows the go-shopping button. When widget rows follow, it shrinks
                    // to its content, drops the button, shows a divider and uses the widget
                    // message.
                    if (itemKeys.size() == 1) {
                        ((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductTv)).setText(emptyBasketHolder.itemView.getContext().getString(R.string.empty_page_title_cart));
                        ((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductInfoTv)).setText(emptyBasketHolder.itemView.getContext().getString(R.string.empty_page_message_cart));

                        emptyBasketHolder.itemView.findViewById(R.id.noProductBtn).setVisibility(View.VISIBLE);
                        ((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductBtn)).setText(emptyBasketHolder.itemView.getContext().getString(R.string.cart_button_title_go_shopping));

                        AppUtils.setButtonFont(((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductBtn)), AppUtils.getButtonTypeface());
                        ((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductBtn)).setTextColor(AppUtils.getButtonTextColor());

                        emptyBasketHolder.itemView.findViewById(R.id.divider).setVisibility(View.GONE);
                        // Height is set in every branch, because a recycled holder may keep the
                        // height from a previous bind.
                        emptyBasketHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    } else {
                        ((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductTv)).setText(emptyBasketHolder.itemView.getContext().getString(R.string.empty_page_title_cart));
                        ((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductInfoTv)).setText(emptyBasketHolder.itemView.getContext().getString(R.string.empty_page_message_cart_widget));
                        emptyBasketHolder.itemView.findViewById(R.id.noProductBtn).setVisibility(View.GONE);
                        emptyBasketHolder.itemView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
                        emptyBasketHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                } else {
                    ((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductTv)).setText(emptyBasketHolder.itemView.getContext().getString(R.string.empty_page_title_cart));
                    ((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductInfoTv)).setText(emptyBasketHolder.itemView.getContext().getString(R.string.empty_page_message_cart));
                    emptyBasketHolder.itemView.findViewById(R.id.noProductBtn).setVisibility(View.VISIBLE);
                    emptyBasketHolder.itemView.findViewById(R.id.divider).setVisibility(View.GONE);
                    ((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductBtn)).setText(emptyBasketHolder.itemView.getContext().getString(R.string.cart_button_title_go_shopping));

                    // Button font and colour are applied at each bind of this branch, as well as
                    // the font applied once when the holder was created.
                    AppUtils.setButtonFont(((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductBtn)), AppUtils.getButtonTypeface());
                    ((BelritoTextView) emptyBasketHolder.itemView.findViewById(R.id.noProductBtn)).setTextColor(AppUtils.getButtonTextColor());

                    emptyBasketHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                // The listener is attached in every branch, even when the button is hidden.
                emptyBasketHolder.itemView.findViewById(R.id.noProductBtn).setOnClickListener(new NavigationClickListener(this, 2));
                break;
        }
    }

    /**
     * Filters a widget's product list in place and then shows or collapses the row. Products are
     * removed when they are hidden, or when their variant id matches the variant of any basket
     * key. For example, favorites A (hidden), B and C, with C's variant in the basket, leave only
     * B on display.
     */
    public final void bindBasketWidget(ArrayList<Product> products, View itemView) {
        ArrayList<Product> productsFinal = new ArrayList<>();
        for (Product prod : products) {
            // The contains check only stops duplicate hidden entries. Duplicates added by the
            // basket loop below do no harm, because removeAll removes every equal entry anyway.
            if (prod.isHidden() && !productsFinal.contains(prod)) {
                productsFinal.add(prod);
            }
        }
        if (!quantities.isEmpty()) {
            for (String key : quantities.keySet()) {
                for (Product product : products) {
                    // A basket key with no variant gives an empty id, so it matches only a product
                    // whose variant id is empty.
                    Variant variant = BasketUtils.findVariant(Realm.getDefaultInstance(), key);
                    String variantIdString = variant != null ? variant.getId() : "";
                    if (product.getVariantId().equals(variantIdString)) {
                        productsFinal.add(product);
                    }
                }
            }
        }
        if (!productsFinal.isEmpty()) {
            products.removeAll(productsFinal);
        }
        /**
         * hide the widget layout when no products to show
         */
        if (products.size() > 0) {
            // A non-empty widget gets a 20dp top margin and wraps its content, and a new
            // horizontal adapter is set for each bind.
            RecyclerView.LayoutParams llp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            llp.setMargins(0, AppUtils.dpToPx(itemView.getContext(), 20), 0, 0);
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            BasketWidgetAdapter basketWidgetAdapter = new BasketWidgetAdapter(context, products);
            RecyclerView widgetRv = (RecyclerView) itemView.findViewById(R.id.widgetRv);
            itemView.findViewById(R.id.widgetTitleTv).setVisibility(View.VISIBLE);
            widgetRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            widgetRv.setAdapter(basketWidgetAdapter);
        } else {
            // An empty widget is collapsed to zero height with no margins and a hidden title, so
            // it leaves no gap between rows. Because the row may be recycled, the other branch
            // restores the height.
            itemView.getLayoutParams().height = 0;
            itemView.findViewById(R.id.widgetTitleTv).setVisibility(View.GONE);
            RecyclerView.LayoutParams llp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            llp.setMargins(0, 0, 0, 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // All three widget types share basket_widgets_layout and differ only in their holder
        // class. getItemViewType returns only 0 to 4, so the default branch is reached only
        // through other callers.
        switch (viewType) {
            case 3:
                itemView = LayoutInflater.from(context)
                        .inflate(R.layout.basket_widgets_layout, parent, false);
                return new FeaturedProductHolder(itemView);
            case 2:
                itemView = LayoutInflater.from(context)
                        .inflate(R.layout.basket_widgets_layout, parent, false);
                return new FavoritesProductsHolder(itemView);
            case 1:
                itemView = LayoutInflater.from(context)
                        .inflate(R.layout.basket_widgets_layout, parent, false);
                return new RecentlyProductHolder(itemView);
            case 0:
                itemView = LayoutInflater.from(context)
                        .inflate(R.layout.basket_empty_layout, parent, false);
                return new EmptyBasketHolder(itemView);
            case 4:
                itemView = LayoutInflater.from(context)
                        .inflate(R.layout.item_basket, parent, false);
                return new BasketHolder(itemView, context);
            default:
                return new BasketHolder(null, context);
        }
    }

    /**
     * Fonts are applied once here, at creation, rather than on each bind. The button text gets an
     * extra 0.125f argument.
     */
    public static class EmptyBasketHolder extends RecyclerView.ViewHolder {
        public EmptyBasketHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            FontHelper.applyFont(FontSize.MEDIUM,itemView.getContext(),((BelritoTextView) itemView.findViewById(R.id.noProductTv)),
                    itemView.getContext());
            FontHelper.applyFont(FontSize.DEFAULT,itemView.getContext(),((BelritoTextView) itemView.findViewById(R.id.noProductInfoTv)),
                    itemView.getContext());
            FontHelper.applyFont(FontSize.MEDIUM,itemView.getContext(),((BelritoTextView) itemView.findViewById(R.id.noProductBtn)),
                    itemView.getContext(),0.125f);
        }
    }

    public class FeaturedProductHolder extends RecyclerView.ViewHolder {
        public FeaturedProductHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            RecyclerView widgetRv = (RecyclerView) itemView.findViewById(R.id.widgetRv);
        }
    }

    public class FavoritesProductsHolder extends RecyclerView.ViewHolder {
        public FavoritesProductsHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            RecyclerView widgetRv = (RecyclerView) itemView.findViewById(R.id.widgetRv);
        }
    }

    public class RecentlyProductHolder extends RecyclerView.ViewHolder {
        public RecentlyProductHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            RecyclerView widgetRv = (RecyclerView) itemView.findViewById(R.id.widgetRv);
        }
    }

    /**
     * Holds the views of one basket row. The root of item_basket must be a LinearLayout, because
     * itemView is cast to one.
     */
    public static class BasketHolder extends RecyclerView.ViewHolder {
        public ImageView productImage, minusButton, plusButton, deleteButton;
        public BelritoTextView storeName;
        public LinearLayout rootLayout;
        public BelritoTextView productName;
        public BelritoTextView variantsName;
        public BelritoTextView oldAmount;
        public BelritoTextView amount;
        public BelritoTextView price;
        public BelritoTextView quantityTv;
        public Context context;

        public BasketHolder(View itemView, Context context) {
            super(itemView);
            rootLayout = (LinearLayout) itemView;
            variantsName = (BelritoTextView) itemView.findViewById(R.id.productVariantsName);
            productImage = (ImageView) itemView.findViewById(R.id.product_image);
            storeName = (BelritoTextView) itemView.findViewById(R.id.store_name);
            productName = (BelritoTextView) itemView.findViewById(R.id.product_name);
            price = (BelritoTextView) itemView.findViewById(R.id.price);
            amount = (BelritoTextView) itemView.findViewById(R.id.amount);
            oldAmount = (BelritoTextView) itemView.findViewById(R.id.oldAmount);
            quantityTv = (BelritoTextView) itemView.findViewById(R.id.quantity_tv);
            minusButton = (ImageView) itemView.findViewById(R.id.minus);
            plusButton = (ImageView) itemView.findViewById(R.id.plus);
            deleteButton = (ImageView) itemView.findViewById(R.id.delete);
            this.context = context;

            // Fonts are set once per holder, since the same views are reused across binds.
            FontHelper.applyFont(FontSize.DEFAULT,context,variantsName,
                    context);
            FontHelper.applyFont(FontSize.MEDIUM,context,price,
                    context);
            FontHelper.applyFont(FontSize.MEDIUM,context,amount,
                    context);
            FontHelper.applyFont(FontSize.DEFAULT,context,oldAmount,
                    context);
            FontHelper.applyFont(FontSize.DEFAULT,context,quantityTv,
                    context);
            FontHelper.applyFont(FontSize.MEDIUM,context,productName,
                    context);
            FontHelper.applyFont(FontSize.DEFAULT,context,storeName,
                    context);
        }
    }


    /** Rebuilds the rows from the basket (after a basket option was added or removed). */
    public void refresh() {
        loadItems();
    }

    /**
     * Does exactly what refresh does: it rebuilds itemKeys from the current basket and notifies
     * the list.
     */
    public void reload() {
        loadItems();
    }
}
